/*
 * Shows a teacher's wrong-question pages for one class at a time, with a class picker in a popup.
 * Once the activity exists it requests the teacher's classes. saveClasses then titles the page
 * with the first class, builds four child pages in a ViewPager and links them to the TabLayout. A
 * click on rl_favorite opens a dropdown under pageTitle. Picking a different class there updates
 * the title, currentId and currentClass, and tells each page to reload for that class id.
 * changeTabView redraws every tab with a custom view that holds a title, a count badge and an
 * indicator.
 */
package cn.melnetra.android.teacher.reconstruct.login.ui.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.ClassAdapter;
import cn.melnetra.android.teacher.adapter.FragmentPagesAdapter;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.fragment.TchHasRevisedQuestionFragment;
import cn.melnetra.android.teacher.fragment.TchQuestionDistributionFragment;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.ReviseManagerPresenter;
import cn.melnetra.android.teacher.reconstruct.login.ui.MainActivity;
import cn.melnetra.android.teacher.reconstruct.wrong.fragment.TchNoRevisQuestionFragment;
import cn.melnetra.android.teacher.reconstruct.wrong.fragment.TchRevisingQuestionFragment;
import cn.melnetra.android.teacher.view.IReviseManagerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class WrongTopicFragment extends BaseFragment implements IReviseManagerView {

    ViewPager mViewPager;
    TabLayout tabLayout;
    TextView pageTitle;
    ImageView imgLage;
    private MainActivity mActivity;
    /**
     * Index into clazzList of the class shown in the title. It starts at 0 to match saveClasses
     * choosing the first entry.
     */
    private int currentClass = 0;
    private PopupWindow window;
    private List<ClazzBean> clazzList;
    private ReviseManagerPresenter presenter;
    private WrongTopicFragment instance;
    /**
     * Count put on the badge of tab index 1 by changeTabView, but only when it is non-zero.
     */
    public int pengdingNum;
    /**
     * Child pages in tab order. updateFragmentDate casts them by index, so positions 0 to 3 must
     * keep the types added in saveClasses.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] titles = {"错题分布", "待审阅", "未订正", "已订正"};
    /**
     * Null until saveClasses receives a non-empty list.
     */
    public String currentId;//班级id
    /**
     * Makes changeTabView paint tab 0's indicator unconditionally on its first call only.
     */
    boolean firstShow = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a MainActivity, or this cast throws ClassCastException.
        mActivity = (MainActivity) getActivity();
        instance = this;

        presenter = new ReviseManagerPresenter(mActivity, instance);
        // Loads classes for the logged-in teacher's id, with showLoading called before the
        // request.
        String id = TeacherUserBiz.getCurrentTch(mActivity).getId();
        showLoading();
        presenter.getTeacherClasses(id);
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.activity_tch_revise_manager;
    }

    @Override
    public void saveClasses(List<ClazzBean> clazzList) {
        this.clazzList = clazzList;

        // With an empty class list the pages are never created.
        if (clazzList.isEmpty()) {
            return;
        }
        // The first class becomes current, which agrees with currentClass starting at 0.
        pageTitle.setText(this.clazzList.get(0).getName());
        currentId = clazzList.get(0).getId();

        // Clearing first keeps the list at exactly four pages if a class list arrives more than
        // once.
        fragments.clear();
        fragments.add(new TchQuestionDistributionFragment());
        fragments.add(new TchRevisingQuestionFragment());
        fragments.add(new TchNoRevisQuestionFragment());
        fragments.add(new TchHasRevisedQuestionFragment());

        // The child fragment manager is used because the pages live inside this fragment.
        FragmentPagesAdapter adapter = new FragmentPagesAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count (4) keeps every page alive off screen, so
        // updateFragmentDate can reach pages that were never scrolled to.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // Height 0 hides the built-in indicator; each tab's custom view draws its own.
        tabLayout.setSelectedTabIndicatorHeight(0);

        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Shows the indicator on the selected tab and hides it on the others. The loop
                // returns at the first tab without a custom view, so before changeTabView has run,
                // a selection changes no indicator.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View view = tabLayout.getTabAt(i).getCustomView();
                    if (view == null) return;//自定义视图尚未设置
                    View indicator = view.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        indicator.setBackgroundColor(Color.parseColor("#51CCBA"));
                        indicator.setVisibility(View.VISIBLE);
                    } else {
                        indicator.setVisibility(View.INVISIBLE);
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Click target that the view binder wires to rl_favorite; it anchors the popup below
     * pageTitle.
     */
    void showClazzList() {
        showPopupWindow(pageTitle);
    }

    /**
     * Rebuilds each tab's custom view from tab_item and needs the tabs made in saveClasses; with
     * an empty fragments list the loop does nothing. Example: pengdingNum 5 puts "5" on tab 1's
     * badge, while 0 leaves the badge as the layout has it.
     */
    public void changeTabView() {

        for (int i = 0; i < fragments.size(); i++) {

            View view = LayoutInflater.from(mActivity).inflate(R.layout.tab_item, null);
            TextView tabItemName = (TextView) view.findViewById(R.id.tv_tab_name);
            TextView count = (TextView) view.findViewById(R.id.ct_tab_count);
            View indicator = view.findViewById(R.id.tab_item_indicator);
            tabItemName.setText(titles[i]);

            if (i == 1) {
                if (pengdingNum != 0) {
                    count.setText(pengdingNum + "");
                    count.setVisibility(View.VISIBLE);
                }
            }

            if (i == 0) {
                if (firstShow) {
                    indicator.setBackgroundColor(Color.parseColor("#51CCBA"));
                    firstShow = false;
                }
            }

            // Later calls highlight only the tab that is selected at that moment.
            if (i == tabLayout.getSelectedTabPosition()) {
                indicator.setBackgroundColor(Color.parseColor("#51CCBA"));
            }
            tabLayout.getTabAt(i).setCustomView(null);
            tabLayout.getTabAt(i).setCustomView(view);
        }

    }

    private void showPopupWindow(View view) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        //获取状态栏高度
        Rect frame = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        //状态栏高度
        int statusBarHeights = outMetrics.heightPixels - frame.height();

        //加载布局
        View vPopupWindow = mActivity.getLayoutInflater().inflate(R.layout.pop_window_class, null);
        // 创建一个PopupWindow
        // 参数1：contentView 指定PopupWindow的内容
        // 参数2：width 指定PopupWindow的width
        // 参数3：height 指定PopupWindow的height
        int width = mActivity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        // The popup spans the display width and is as tall as the display less 100 and the status
        // bar, e.g. 1920 - 100 - 72 = 1748.
        int height = mActivity.getWindow().getWindowManager().getDefaultDisplay().getHeight() - 100 - statusBarHeights;
        window = new PopupWindow(vPopupWindow, width,
                height);
        // However the popup is dismissed, this restores the down icon that replaced the arrow icon
        // after showing.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgLage.setImageResource(R.drawable.catalog_down);
            }
        });

        ListView listView = (ListView) vPopupWindow.findViewById(R.id.pop_listview);
        LinearLayout layout = (LinearLayout) vPopupWindow.findViewById(R.id.layout_ppw);

        // The adapter receives currentClass along with the class list.
        ClassAdapter adapter = new ClassAdapter(mActivity, clazzList, currentClass);
        listView.setAdapter(adapter);
        // A tap on the layout_ppw container closes the popup.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (window != null && window.isShowing()) window.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Choosing the class already shown does nothing and leaves the popup open. For
                // example, with currentClass 0 a tap on row 0 is ignored, while a tap on row 2
                // switches to the third class and reloads all four pages.
                if (currentClass != position) {
                    pageTitle.setText(clazzList.get(position).getName());
                    currentId = clazzList.get(position).getId();
                    currentClass = position;
                    window.dismiss();
                    updateFragmentDate(currentId);
                }
            }
        });


        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#22222222")));
        window.setFocusable(true);
        window.update();
        window.showAsDropDown(view, 0, 0);
        // The icon switches to the arrow only when the popup actually shows; the dismiss listener
        // switches it back.
        if (window != null && window.isShowing()) {
            imgLage.setImageResource(R.drawable.catalog_arrow);
        }
    }

    /**
     * Sends the new class id to each page by position, so the order must match the list built in
     * saveClasses.
     */
    private void updateFragmentDate(String id) {
        ((TchQuestionDistributionFragment) fragments.get(0)).update(id);
        ((TchRevisingQuestionFragment) fragments.get(1)).updateList(id);
        ((TchNoRevisQuestionFragment) fragments.get(2)).updateList(id);
        ((TchHasRevisedQuestionFragment) fragments.get(3)).updateList(id);
    }

    public String getCurrentId() {
        return currentId;
    }
}
