/*
 * Lets a teacher pick one of their classes and browse four pages about that class's wrong-question
 * revisions: distribution, pending review, not revised and revised. onCreate asks
 * ReviseManagerPresenter for the teacher's classes; saveClasses selects the first class, builds
 * the four fragments in the fixed order of titles and links the tab strip and ShapeIndicatorView
 * to the pager. Tapping the title opens a popup list of classes, and choosing a different one
 * pushes its id into every fragment through updateFragmentDate. changeTabView redraws the tabs
 * with a pending-count badge from pengdingNum.
 */
package cn.melnetra.android.teacher.reconstruct.wrong.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.common.view.ShapeIndicatorView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.ClassAdapter;
import cn.melnetra.android.teacher.adapter.FragmentPagesAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.fragment.TchHasRevisedQuestionFragment;
import cn.melnetra.android.teacher.fragment.TchQuestionDistributionFragment;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.ReviseManagerPresenter;
import cn.melnetra.android.teacher.reconstruct.wrong.fragment.TchNoRevisQuestionFragment;
import cn.melnetra.android.teacher.reconstruct.wrong.fragment.TchRevisingQuestionFragment;
import cn.melnetra.android.teacher.view.IReviseManagerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TchReviseManagerActivity extends BaseActivity implements IReviseManagerView{

    ViewPager mViewPager;
    TabLayout tabLayout;
    TextView pageTitle;
    private List<ClazzBean> clazzList;
    /**
     * Index in clazzList of the class being shown; ClassAdapter receives it and the popup ignores
     * taps on this same index.
     */
    private int currentClass = 0;
    /**
     * Id of the class being shown; set from the first class in saveClasses and updated when
     * another class is picked.
     */
    public String currentId;
    /**
     * Count shown as a badge on the second tab by changeTabView; zero leaves the badge as the
     * layout has it.
     */
    public int pengdingNum;
    private ReviseManagerPresenter presenter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Order must match the fragments added in saveClasses and the casts in updateFragmentDate.
     */
    private String[] titles = {"错题分布", "待审阅","未订正", "已订正" };

    @Override
    protected  int getLayoutResource(){
        return R.layout.activity_tch_revise_manager;
    }
    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        presenter = new ReviseManagerPresenter(this,this);

        // The current teacher's id selects which classes the presenter loads.
        String teacherId = TeacherUserBiz.getCurrentTch(this).getId();
        showLoading();
        presenter.getTeacherClasses(teacherId);
    }

    @Override
    public void saveClasses(List<ClazzBean> clazzBeans) {
        clazzList = clazzBeans;
        // With no classes, no fragments or adapter are created, so the pager and tabs stay empty.
        if (clazzBeans.isEmpty()) {
            return;
        }
        pageTitle.setText(clazzBeans.get(0).getName());
        currentId = clazzBeans.get(0).getId();


        fragments.add(new TchQuestionDistributionFragment());
        fragments.add(new TchRevisingQuestionFragment());
        fragments.add(new TchNoRevisQuestionFragment());
        fragments.add(new TchHasRevisedQuestionFragment());


        FragmentPagesAdapter adapter = new FragmentPagesAdapter(getSupportFragmentManager(),fragments, titles);
        mViewPager.setAdapter(adapter);
        // Keeps all four pages alive, so each stored fragment instance stays in place for
        // updateFragmentDate.
        mViewPager.setOffscreenPageLimit(fragments.size());

        final ShapeIndicatorView tabIndicator = (ShapeIndicatorView) findViewById(R.id.custom_indicator);
        // Tabs are created from the adapter, which was given titles, rather than by
        // setupWithViewPager; ShapeIndicatorView then follows both the tab strip and the pager.
        tabLayout.setTabsFromPagerAdapter(mViewPager.getAdapter());
        tabIndicator.setupWithTabLayout(tabLayout);
        tabIndicator.setupWithViewPager(mViewPager);
    }

    public void changeTabView() {
        // Assumes the tab strip already has one tab per fragment, as saveClasses creates.
        for(int i = 0; i < fragments.size(); i++) {
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.tab_item, null);

            TextView title = (TextView) view.findViewById(R.id.tv_tab_name);
            TextView count = (TextView) view.findViewById(R.id.ct_tab_count);
            title.setText(titles[i]);

            // Only the second tab, pending review, shows a count, and only when pengdingNum is
            // non-zero.
            if(i == 1 && pengdingNum != 0){
                count.setText(pengdingNum+"");
                count.setVisibility(View.VISIBLE);
            }

            tabLayout.getTabAt(i).setCustomView(null);
            tabLayout.getTabAt(i).setCustomView(view);
        }
    }


    void showClazzList(){
        showPopupWindow(pageTitle);//显示popupwindow 并传入点击的 view
    }

    private void showPopupWindow(View anchor){
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_window_class,null);
        // The last argument makes the popup focusable, so it takes key and touch focus while open.
        final PopupWindow popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_kong));
        // The vertical offset is half the gap between the action bar and the title, e.g. a 56 px
        // bar and a 20 px title push the list 18 px below the title.
        popupWindow.showAsDropDown(anchor, 0, (getSupportActionBar().getHeight() - pageTitle.getHeight())/2);

        ListView listView = (ListView) popupView.findViewById(R.id.pop_listview);
        listView.setAdapter(new ClassAdapter(this, clazzList ,currentClass));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Picking the class already shown does nothing and leaves the popup open.
                if (currentClass != position){
                    pageTitle.setText(clazzList.get(position).getName());
                    currentId = clazzList.get(position).getId();
                    currentClass = position;
                    popupWindow.dismiss();
                    updateFragmentDate(currentId);
                }

            }
        });
    }


    /**
     * The fixed indexes and casts depend on the order the fragments were added in saveClasses.
     */
    private void updateFragmentDate(String classId){
        ((TchQuestionDistributionFragment) fragments.get(0)).update(classId);
        ((TchRevisingQuestionFragment) fragments.get(1)).updateList(classId);
        ((TchNoRevisQuestionFragment) fragments.get(2)).updateList(classId);
        ((TchHasRevisedQuestionFragment) fragments.get(3)).updateList(classId);
    }
}
