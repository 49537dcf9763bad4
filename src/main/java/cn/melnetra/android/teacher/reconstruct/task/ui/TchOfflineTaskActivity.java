/*
 * Shows one task's details as two swipeable pages, submission status and the question list, under
 * a tab bar built from custom tab views. onCreate reads the task from the intent, builds both
 * fragments, links the ViewPager to the TabLayout, and then replaces each tab with an inflated
 * layout whose parent view carries its index as a tag. Tapping the already selected second tab
 * toggles a pop-up of three question orderings. Choosing one records it in selectItem, passes it
 * to the question fragment through OnPopClickListener, hides the pop-up and relabels the tab. The
 * title bar's right button opens an academic report for the task.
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
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.adapter.FragmentPagesAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.fragment.TchTaskQuestionFragment;
import cn.melnetra.android.teacher.listener.OnPopClickListener;
import cn.melnetra.android.teacher.reconstruct.task.fragment.TchSubmitStatusFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业详情
 */

public class TchOfflineTaskActivity extends BaseActivity {
    TabLayout tabLayout;
    ViewPager mViewpager;
    RelativeLayout popLayout;
    TextView tv_task_question;
    TextView tv_wrong_question;
    TextView tv_vote_question;

    /**
     * Read from the "TASK" intent extra in onCreate; its id feeds both fragments, the report
     * screen and the collect-report markers.
     */
    public TaskInfoBean taskInfoBean;
    /**
     * Decides which pop-up entry showPopLayout highlights next; the three get* handlers set it.
     */
    private int selectItem = 0;//0是任务，1是错题，2是投票
    /**
     * Tab labels by page index, in the same order the fragments are added in onCreate.
     * chageTabView reads titles[i] for each tab, so this array needs at least as many entries as
     * there are tabs.
     */
    private String[] titles = {"提交情况", "作业列表"};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * mTabOnClickListener sets this to the question fragment when the second tab is tapped while
     * already selected. The pop-up handlers call it without a null check.
     */
    private OnPopClickListener listener;

    public void setOnPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the tab index from the tag that chageTabView put on the parent view. For example,
     * tapping tab 1 while it is already selected toggles the pop-up and makes the question
     * fragment the listener. Any other tap hides the pop-up and selects that tab, and the
     * ViewPager follows the selection.
     */
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (position == 1 && tabLayout.getTabAt(position).isSelected()) {
                TchTaskQuestionFragment fragment = (TchTaskQuestionFragment) fragments.get(position);
                setOnPopClickListener(fragment);
                showPopLayout();
            } else {
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                popLayout.setVisibility(View.GONE);
                tab.select();
            }

            // Only page 1 has a question type. For page 0 the value 0 is passed, and changeStatus
            // leaves that tab's label alone.
            int questionType = 0;
            if (position == 1){
                questionType = ((TchTaskQuestionFragment) fragments.get(position)).getQuestionType();
            }
            changeStatus(position, questionType);
        }
    };

    /**
     * Walks every tab's custom view. The tab at position takes its label from questionType when it
     * is page 1: 0 gives the task list, 1 the wrong-question order, 2 the third ordering label,
     * and any other value keeps the current text. Each tab's arrow points up while the pop-up is
     * visible and down otherwise. This relies on chageTabView having given every tab a custom
     * view.
     */
    public void changeStatus(int position, int questionType) {
        for (int i = 0; i < fragments.size(); i++) {
            View view = tabLayout.getTabAt(i).getCustomView();
            final TextView textView = (TextView) view.findViewById(R.id.tab_textView);
            final ImageView img = (ImageView) view.findViewById(R.id.tab_imageview);
            if (position == i) {
                if (position == 1){
                    if (questionType == 0){
                        textView.setText("作业列表");
                    }else if (questionType == 1){
                        textView.setText("错题排序");
                    }else if(questionType == 2){
                        textView.setText("叮题排序");
                    }
                }
                if (popLayout.getVisibility() == View.VISIBLE) {
                    img.setImageResource(R.drawable.wrong_up);
                } else {
                    img.setImageResource(R.drawable.wrong_down);
                }
            } else {
                if (popLayout.getVisibility() == View.VISIBLE) {
                    img.setImageResource(R.drawable.wrong_up);
                } else {
                    img.setImageResource(R.drawable.wrong_down);
                }
            }
        }
    }

    /**
     * Toggles the pop-up: GONE becomes VISIBLE, and any other state becomes GONE. The entry
     * matching selectItem is then coloured teal and the other two black. A selectItem outside 0 to
     * 2 leaves the colours unchanged.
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
                tv_wrong_question.setTextColor(Color.BLACK);
                tv_vote_question.setTextColor(Color.BLACK);
                break;
            case 1:
                tv_task_question.setTextColor(Color.BLACK);
                tv_wrong_question.setTextColor(Color.parseColor("#FF51CCBA"));
                tv_vote_question.setTextColor(Color.BLACK);
                break;
            case 2:
                tv_task_question.setTextColor(Color.BLACK);
                tv_wrong_question.setTextColor(Color.BLACK);
                tv_vote_question.setTextColor(Color.parseColor("#FF51CCBA"));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_offline_task;
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.title_ll_right:
                // The right icon is reset to the plain version before the click is recorded, so a
                // red icon set by initRight is replaced.
                initTitleBarRightIcon(R.drawable.collect_report);
                // 记录软件数据
                Util.collectReportClick(TeacherApplication.getInstance(), taskInfoBean.getId());
                AcademicReportWebViewActivity.show(this, taskInfoBean.getId());
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must put a TaskInfoBean under "TASK"; if that extra is absent, the
        // getName call on the next line throws.
        taskInfoBean = (TaskInfoBean) getIntent().getSerializableExtra("TASK");
        initTitle(taskInfoBean.getName());
        setTitleBgWhite();
        // 记录软件数据
        Util.setFirstCollectRed(TeacherApplication.getInstance(), taskInfoBean.getId());
        // The order here fixes the page indexes used everywhere else: 0 is submission status and 1
        // is the question list, which the click handler casts to TchTaskQuestionFragment.
        fragments.add(TchSubmitStatusFragment.newInstance(taskInfoBean.getId(), taskInfoBean,0));
        fragments.add(TchTaskQuestionFragment.newInstance(taskInfoBean.getId()));
        mViewpager.setAdapter(new FragmentPagesAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setTabsFromPagerAdapter(mViewpager.getAdapter());
        // Keeping every page offscreen-alive means neither fragment is torn down when switching
        // tabs, so the question fragment keeps its state for pop-up calls.
        mViewpager.setOffscreenPageLimit(fragments.size());
        // 将TabLayout与ViewPager绑定在一起
        tabLayout.setupWithViewPager(mViewpager);
        // 设置Tab是自动填充满屏幕的
        tabLayout.setTabMode(TabLayout.MODE_FIXED);


        // The built-in indicator is hidden; each custom tab view draws its own tab_item_indicator
        // instead.
        tabLayout.setSelectedTabIndicatorHeight(0);
        // This must run after setupWithViewPager, which rebuilds the tabs from the adapter and
        // would discard custom views set earlier.
        chageTabView();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Colours and shows the selected tab's indicator and hides the others. INVISIBLE
                // keeps their space, so the labels don't shift. If any tab lacks a custom view,
                // the whole pass stops.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View inflate = tabLayout.getTabAt(i).getCustomView();
                    if (inflate == null) {
                        return;
                    }
                    View view = inflate.findViewById(R.id.tab_item_indicator);

                    if (i == tab.getPosition()) {

                        view.setBackgroundColor(Color.parseColor("#51CCBA"));
                        view.setVisibility(View.VISIBLE);
                    } else {


                        view.setVisibility(View.INVISIBLE);
                    }
                    // The second tab, the one with the arrow, gets a 20-pixel right margin on its
                    // indicator, and every other tab gets none. The new params are copied from the
                    // old ones, so width and height carry over.
                    if (i == 1) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(view.getLayoutParams());
                        layoutParams.setMargins(0, 0, 20, 0);
                        layoutParams.gravity = Gravity.CENTER;
                        view.setLayoutParams(layoutParams);
                    } else {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(view.getLayoutParams());
                        layoutParams.setMargins(0, 0, 0, 0);
                        layoutParams.gravity = Gravity.CENTER;
                        view.setLayoutParams(layoutParams);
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
     * Chooses the right title icon. Nothing is set while the completed count is zero; otherwise
     * the icon is red or plain depending on Util.showCollectRed for this task id and position.
     */
    public void initRight(int position) {
        if (taskInfoBean.getCompletedCount() == 0)
            return;
        if (Util.showCollectRed(TeacherApplication.getInstance(), taskInfoBean.getId(), position)) {
            initTitleBarRightIcon(R.drawable.collect_report_red);
        } else {
            initTitleBarRightIcon(R.drawable.collect_report);
        }
    }

    /**
     * Makes sure only the first build colours tab 0's indicator; later calls to chageTabView leave
     * it uncoloured.
     */
    boolean firstShow = true;

    /**
     * Inflates tab_view_item for each tab and shows the arrow image only on the last tab. It then
     * tags the tab's parent view with its index so mTabOnClickListener can tell which tab was
     * tapped.
     */
    private void chageTabView() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                //设置tab自定义的布局
                View inflate = View.inflate(this, R.layout.tab_view_item, null);
                TextView v = (TextView) inflate.findViewById(R.id.tab_textView);
                View line = inflate.findViewById(R.id.tab_item_indicator);
                ImageView img = (ImageView) inflate.findViewById(R.id.tab_imageview);
                if (i != tabLayout.getTabCount() - 1) {
                    img.setVisibility(View.GONE);
                }
                if (i == 0 && firstShow) {
                    line.setBackgroundColor(Color.parseColor("#51CCBA"));
                    firstShow = false;
                }
                v.setGravity(Gravity.CENTER);
                v.setText(titles[i]);
                tab.setCustomView(inflate);
                if (tab.getCustomView() != null) {
                    View tabView = (View) tab.getCustomView().getParent();
                    tabView.setTag(i);
                    tabView.setOnClickListener(mTabOnClickListener);
                }
            }
        }
    }

    /**
     * Records entry 0 for the next highlight, tells the question fragment, hides the pop-up and
     * relabels the current page. The label only changes when the current page is index 1.
     */
    void getTaskQuestion() {
        selectItem = 0;
        listener.onItemClick(0);
        popLayout.setVisibility(View.GONE);
        changeStatus(mViewpager.getCurrentItem(), 0);
    }

    /**
     * Same steps as getTaskQuestion, with entry 1.
     */
    void getWrongQuestion() {
        selectItem = 1;
        listener.onItemClick(1);
        popLayout.setVisibility(View.GONE);
        changeStatus(mViewpager.getCurrentItem(), 1);
    }

    /**
     * Same steps as getTaskQuestion, with entry 2.
     */
    void getVoteQuestion() {
        selectItem = 2;
        listener.onItemClick(2);
        popLayout.setVisibility(View.GONE);
        changeStatus(mViewpager.getCurrentItem(), 2);
    }

}
