/*
 * Hosts a three-page task screen: a ViewPager holding a submission-status fragment, a marking
 * fragment and a question-list fragment, tied to a TabLayout whose tabs use a custom view with
 * text, an arrow image and an indicator bar. onCreate reads the TaskInfoBean from the intent extra
 * "TASK", builds the fragments and tabs, and registers a listener that moves the indicator.
 * Clicking the already-selected third tab toggles popLayout, a sort menu. Each of its three items
 * sets selectItem, passes the choice to the question-list fragment through OnPopClickListener, and
 * relabels that tab through changeStatus. The fragments and titles share index order, which every
 * index-based lookup here relies on.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.bean.SimpleStudentBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.adapter.FragmentPagesAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.fragment.TchTaskQuestionFragment;
import cn.melnetra.android.teacher.listener.OnPopClickListener;
import cn.melnetra.android.teacher.reconstruct.task.fragment.TchSubmitStatusFragment;
import cn.melnetra.android.teacher.reconstruct.task.fragment.TchTaskMarkFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TchOnlineTaskActivity extends BaseActivity {
    /**
     * Assigned in the tab click handler immediately before showPopLayout opens the menu. The three
     * menu handlers call it without a null check, so the menu must be reached through that path.
     */
    private OnPopClickListener listener;

    public void setOnPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_online_task;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    TabLayout tabLayout;
    ViewPager mViewpager;
    /**
     * Tab titles in page order. The adapter receives this array and chageTabView reads titles[i]
     * for tab i, so its length must match fragments.
     */
    private String[] titles = {"提交情况", "作业批改", "作业列表"};
    public TaskInfoBean taskInfoBean;
    private List<Fragment> fragments = new ArrayList<>();
    RelativeLayout popLayout;
    TextView tv_task_question;
    TextView tv_vote_question;
    TextView tv_wrong_question;
    /**
     * Sort option last chosen in the menu: 0 task questions, 1 wrong questions, 2 vote questions,
     * matching the value sent to listener.onItemClick. It only decides which menu item
     * showPopLayout highlights.
     */
    private int selectItem = 0;

    /**
     * Toggles the menu: GONE becomes VISIBLE and any other state, INVISIBLE included, becomes
     * GONE. It then colors the item at selectItem with the highlight color and the other two
     * black; for example, selectItem 1 highlights tv_wrong_question.
     */
    public void showPopLayout() {
        if (popLayout.getVisibility() == View.GONE) {
            popLayout.setVisibility(View.VISIBLE);
        } else {
            popLayout.setVisibility(View.GONE);
        }
        switch (selectItem) {
            case 0:
                tv_task_question.setTextColor(Color.parseColor("#FF51CCBA"));
                tv_vote_question.setTextColor(Color.BLACK);
                tv_wrong_question.setTextColor(Color.BLACK);
                break;
            case 1:
                tv_vote_question.setTextColor(Color.BLACK);
                tv_wrong_question.setTextColor(Color.parseColor("#FF51CCBA"));
                tv_task_question.setTextColor(Color.BLACK);
                break;
            case 2:
                tv_vote_question.setTextColor(Color.parseColor("#FF51CCBA"));
                tv_wrong_question.setTextColor(Color.BLACK);
                tv_task_question.setTextColor(Color.BLACK);
                break;

        }
    }

    /**
     * Walks every tab's custom view, so chageTabView must have run first. When the third tab is
     * the selected one, its text is set from questionType; values other than 0, 1 or 2 leave the
     * text unchanged. Every arrow shows up while the menu is visible and down otherwise. Example:
     * changeStatus(2, 1) with the menu hidden gives tab 2 the second sort label and a down arrow.
     */
    public void changeStatus(int selected, int questionType) {
        for (int i = 0; i < fragments.size(); i++) {
            // getCustomView must be non-null here. The loop bound is fragments.size(), which
            // equals the tab count because the tabs come from the adapter built on the same list.
            View view = tabLayout.getTabAt(i).getCustomView();
            TextView tv_tab_item = (TextView) view.findViewById(R.id.tab_textView);
            ImageView iv_tab_item = (ImageView) view.findViewById(R.id.tab_imageview);
            if (selected == i) {
                if (selected == 2) {
                    if (questionType == 0) {
                        tv_tab_item.setText("作业列表");
                    } else if (questionType == 1) {
                        tv_tab_item.setText("错题排序");
                    } else if (questionType == 2) {
                        tv_tab_item.setText("叮题排序");
                    }
                }
                if (popLayout.getVisibility() == View.VISIBLE) {
                    iv_tab_item.setImageResource(R.drawable.wrong_up);
                } else {
                    iv_tab_item.setImageResource(R.drawable.wrong_down);
                }
            } else {
                if (popLayout.getVisibility() == View.VISIBLE) {
                    iv_tab_item.setImageResource(R.drawable.wrong_up);
                } else {
                    iv_tab_item.setImageResource(R.drawable.wrong_down);
                }
            }
        }
    }

    @Override

    public void onClickEvent(View v) {
        // title_ll_left closes the screen. title_ll_right resets the icon to the plain report
        // drawable, calls Util.collectReportClick with the task id, and opens
        // AcademicReportWebViewActivity for that task. Any other id is ignored.
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.title_ll_right:
                initTitleBarRightIcon(R.drawable.collect_report);
                Util.collectReportClick(TeacherApplication.getInstance(), taskInfoBean.getId());
                AcademicReportWebViewActivity.show(this, taskInfoBean.getId());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting intent must carry the task under "TASK"; the title, the fragment arguments
        // and the report id all read taskInfoBean without a null check.
        taskInfoBean = (TaskInfoBean) getIntent().getSerializableExtra("TASK");
        initTitle(taskInfoBean.getName());
        setTitleBgWhite();
        Util.setFirstCollectRed(TeacherApplication.getInstance(), taskInfoBean.getId());
        // This order fixes the page indices: 0 is the status fragment that getStudents casts, 1 is
        // marking, and 2 is the question list that the tab click handler casts to
        // TchTaskQuestionFragment.
        fragments.add(TchSubmitStatusFragment.newInstance(taskInfoBean.getId(), taskInfoBean, 1));
        fragments.add(TchTaskMarkFragment.newInstance(taskInfoBean));
        fragments.add(TchTaskQuestionFragment.newInstance(taskInfoBean.getId()));
        FragmentPagesAdapter mAdapter = new FragmentPagesAdapter(getSupportFragmentManager(), fragments, titles);
        mViewpager.setAdapter(mAdapter);
        tabLayout.setTabsFromPagerAdapter(mViewpager.getAdapter());
        // A limit equal to the page count keeps every page's view alive when the user moves to
        // another page.
        mViewpager.setOffscreenPageLimit(fragments.size());
        // setupWithViewPager repopulates the tabs from the adapter. That is why chageTabView
        // installs the custom tab views afterwards rather than before.
        tabLayout.setupWithViewPager(mViewpager);
        // 设置TabLayout的模式
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // With the built-in indicator at zero height, the custom tab_item_indicator is the only
        // visible selection marker.
        tabLayout.setSelectedTabIndicatorHeight(0);
        chageTabView();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Shows the selected tab's indicator in the accent color and hides the others. The
                // method returns at the first tab without a custom view, leaving the remaining
                // tabs as they were.
                for (int j = 0; j < tabLayout.getTabCount(); j++) {
                    View view = tabLayout.getTabAt(j).getCustomView();
                    if (view == null) {
                        return;
                    }
                    View mIndicator = view.findViewById(R.id.tab_item_indicator);

                    if (j == tab.getPosition()) {
                        mIndicator.setBackgroundColor(Color.parseColor("#51CCBA"));
                        mIndicator.setVisibility(View.VISIBLE);
                    } else {
                        mIndicator.setVisibility(View.INVISIBLE);//顺便把未选中的也设置了
                    }
                    // Only the last tab shows the arrow image, and here its indicator gets a right
                    // margin of 20 pixels while the others get none. Copying the existing params
                    // keeps the indicator's width and height.
                    if (j == 2) {
                        //设置跳转指示器的宽高
                        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(mIndicator.getLayoutParams());
                        para.setMargins(0, 0, 20, 0);
                        para.gravity = Gravity.CENTER;
                        mIndicator.setLayoutParams(para);
                    } else {
                        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(mIndicator.getLayoutParams());
                        para.setMargins(0, 0, 0, 0);
                        para.gravity = Gravity.CENTER;
                        mIndicator.setLayoutParams(para);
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
     * The icon is updated only when completedCount is non-zero; with zero completions the right
     * icon is left unchanged. Util.showCollectRed chooses between the red and plain drawables for
     * this task id and position.
     */
    public void initRight(int position) {
        if (taskInfoBean.getCompletedCount() != 0) {
            if (Util.showCollectRed(TeacherApplication.getInstance(), taskInfoBean.getId(), position)) {
                initTitleBarRightIcon(R.drawable.collect_report_red);
            } else {
                initTitleBarRightIcon(R.drawable.collect_report);
            }
        }
    }

    /**
     * Relies on page 0 being the TchSubmitStatusFragment built in onCreate.
     */
    public List<SimpleStudentBean> getStudents() {
        TchSubmitStatusFragment statusFragment = (TchSubmitStatusFragment) fragments.get(0);
        return statusFragment.getStudents();
    }

    /**
     * Makes the first tab's indicator get its color on the first call to chageTabView only.
     */
    boolean firstShow = true;

    /**
     * Replaces each tab's view with tab_view_item, hides the arrow image on every tab but the
     * last, and sets the text from titles by index. The custom view's parent is the tab's own
     * view; it is tagged with the index and given mTabOnClickListener, so tab clicks pass through
     * that handler.
     */
    private void chageTabView() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                View view = View.inflate(this, R.layout.tab_view_item, null);
                TextView textView = (TextView) view.findViewById(R.id.tab_textView);
                ImageView imageView = (ImageView) view.findViewById(R.id.tab_imageview);
                View mIndicator = view.findViewById(R.id.tab_item_indicator);
                if (i != tabLayout.getTabCount() - 1) {
                    imageView.setVisibility(View.GONE);
                }
                textView.setGravity(Gravity.CENTER);
                textView.setText(titles[i]);
                if (i == 0 && firstShow) {
                    mIndicator.setBackgroundColor(Color.parseColor("#51CCBA"));
                    firstShow = false;
                }
                tabAt.setCustomView(view);
                if (tabAt.getCustomView() != null) {
                    View tabView = (View) tabAt.getCustomView().getParent();
                    tabView.setTag(i);
                    tabView.setOnClickListener(mTabOnClickListener);
                }
            }
        }
    }

    public void changTitle(int position) {
    }

    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the tab index set in chageTabView.
            int tag = (Integer) v.getTag();
            // 再次点击已选中的列表页时切换弹出的排序菜单
            if (tag == 2 && tabLayout.getTabAt(tag).isSelected()) {
                // The question-list fragment is made the menu listener before the menu opens, so
                // the three menu handlers have a receiver to call.
                TchTaskQuestionFragment fragment = (TchTaskQuestionFragment) fragments.get(tag);
                setOnPopClickListener(fragment);
                showPopLayout();
            } else {
                TabLayout.Tab tabAt = tabLayout.getTabAt(tag);
                // Hides the menu before switching tabs, so a menu opened on the third tab does not
                // stay over another page.
                popLayout.setVisibility(View.GONE);
                tabAt.select();
            }
            // Only the third tab needs a questionType, read back from its fragment so the label
            // matches the fragment's current sort. The other tabs pass 0, which changeStatus
            // ignores for them.
            int questionType = tag == 2 ? ((TchTaskQuestionFragment) fragments.get(tag)).getQuestionType() : 0;
            changeStatus(tag, questionType);
        }

    };

    /**
     * Records option 0 for the highlight, notifies the listener and hides the menu. changeStatus
     * runs after hiding, so every arrow flips to down and the selected tab is relabelled.
     */
    void getTaskQuestion() {
        selectItem = 0;
        listener.onItemClick(0);
        popLayout.setVisibility(View.GONE);
        changeStatus(mViewpager.getCurrentItem(), 0);
    }

    /**
     * Same sequence as getTaskQuestion, for option 1.
     */
    void getWrongQuestion() {
        selectItem = 1;
        listener.onItemClick(1);
        popLayout.setVisibility(View.GONE);
        changeStatus(mViewpager.getCurrentItem(), 1);
    }

    /**
     * Same sequence as getTaskQuestion, for option 2.
     */
    void getVoteQuestion() {
        selectItem = 2;
        listener.onItemClick(2);
        popLayout.setVisibility(View.GONE);
        changeStatus(mViewpager.getCurrentItem(), 2);
    }
}
