/*
 * Shows one homework task as three tabbed pages and drives a chain of loads before building them.
 * onCreate either takes the homework from the intent or fetches it by id in the background. Then
 * initData, initContent, initQuestion and loadMarkProgress run in turn. When a load method returns
 * false, the chain stops, and the matching event handler later resumes it from that step. The
 * mark-progress event ends the chain by calling initLayout, which builds the pager and tabs.
 * Tapping the already selected third tab toggles a pop-up whose three entries are forwarded to
 * that tab's fragment, and the options menu offers a report once marking is complete.
 */
package cn.melnetra.android.teacher.mark;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.model.QuestionBiz;
import cn.melnetra.android.common.model.entity.homework.TeacherHomeworkInfo;
import cn.melnetra.android.common.model.entity.mark.ObjectiveQuestionOptionStatus;
import cn.melnetra.android.common.module.homework.OnHomeworkQuestionLoadEvent;
import cn.melnetra.android.common.view.ShapeIndicatorView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.ActivityUtil;
import cn.melnetra.android.teacher.main.OffLineTaskActivity;
import cn.melnetra.android.teacher.main.TaskQuestionFragment;
import cn.melnetra.android.teacher.mark.async.GetHomeworkInfoJob;
import cn.melnetra.android.teacher.mark.async.GetVoteCountJob;
import cn.melnetra.android.teacher.mark.async.GetVoteDetailEvent;
import cn.melnetra.android.teacher.mark.async.OnGetHomeworkContentEvent;
import cn.melnetra.android.teacher.mark.async.OnGetHomeworkInfoEvent;
import cn.melnetra.android.teacher.mark.async.OnGetHomeworkMarkProgressEvent;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业内容
 */
public class HomeworkContentActivity extends BaseActivity {
    /**
     * Intent extra keys read in onCreate: the full homework object under BUNDLE_HOME_WORK, or only
     * its id under BUNDLE_HOME_WORK_ID.
     */
    public static final String BUNDLE_HOME_WORK = "homework";
    public static final String BUNDLE_HOME_WORK_ID = "homework_id";
    public static final String BUNDLE_TEACHER_HOME_WORK = "BUNDLE_TEACHER_HOME_WORK";

    /**
     * Controls whether the report menu item is visible; it starts at TYPE_EMPTY and only initData
     * switches it to TYPE_SHOW.
     */
    int type = TYPE_EMPTY;
    public static int TYPE_EMPTY = 1;
    public static int TYPE_SHOW = 2;

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_homework_content;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * taskId and teacherHomework are marked for state saving; homework is not, and onCreate
     * reloads it from the intent each time.
     */
    @State public int taskId;
    @State public TeacherHomework teacherHomework;
    public TeacherHomeworkInfo homework;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homework = (TeacherHomeworkInfo) getIntent().getSerializableExtra(BUNDLE_HOME_WORK);
        // The loading view stays up until hideLoading runs in the info event handler or in
        // initLayout.
        showLoading();
        if (homework == null) {
            // With no homework object, only the id is known; a missing extra gives 0. initData
            // then waits for OnGetHomeworkInfoEvent.
            taskId = getIntent().getIntExtra(BUNDLE_HOME_WORK_ID, 0);
            TeacherApplication.getJobManager().addJobInBackground(new GetHomeworkInfoJob(taskId));
        } else {
            taskId = homework.getId();
            initData(homework);
        }
    }

    /**
     * Every handler here compares the event's task id with taskId, so results for another task are
     * ignored.
     */
    public void onEventMainThread(OnGetHomeworkInfoEvent event) {
        if (event.getTaskId() == taskId) {
            hideLoading();
            homework = event.getInfo();
            initData(homework);
        }
    }

    public void onEventMainThread(OnGetHomeworkContentEvent event) {
        if (event.getTaskId() == taskId) {
            // false tells loadHomeworkContents this is a repeat call after the contents arrived,
            // not the first attempt.
            initContent(false);
        }
    }

    public void onEventMainThread(OnHomeworkQuestionLoadEvent event) {
        if (taskId == event.getTaskId()) {
            initQuestion();
        }
    }

    public void onEventMainThread(OnGetHomeworkMarkProgressEvent event) {
        if (taskId == event.getTaskId()) {
            // Last step of the chain: the progress is stored on teacherHomework before initLayout
            // builds the pages that read it.
            teacherHomework.setMarkProgress(event.getResult());
            initLayout();
        }
    }

    void initData(TeacherHomeworkInfo homework) {
        // 如果批改数和完成数相同并且大于0，则显示查看报告
        if (homework.getMarkedCount() > 0 && homework.getMarkedCount() == homework.getCompletedCount()) {
            type = TYPE_SHOW;
            // Invalidating the menu makes onPrepareOptionsMenu run again and read the new type.
            postUpdateMenu();
        }
        QuestionBiz.setActionBarTitle(homework.getTitle(), getSupportActionBar());
        // teacherHomework must exist before initContent, which dereferences it.
        teacherHomework = new TeacherHomework(homework);
        initContent(true);
    }

    void initContent(boolean isFirst) {
        // true means the contents are already available, so the chain continues at once instead of
        // waiting for OnGetHomeworkContentEvent.
        if (teacherHomework.loadHomeworkContents(isFirst)) {
            initQuestion();
        }
    }

    void initQuestion() {
        if (teacherHomework.loadQuestion()) {
            teacherHomework.loadMarkProgress();
        }
    }

    void initLayout() {
        hideLoading();//把加载框先隐藏掉
        // Page order must match titles, and index 2 must be the TaskQuestionFragment because the
        // tab click listener casts fragments.get(2) to that type.
        fragments.add(new HomeworkCountFragment());
        fragments.add(new ObjectiveQuestionListFragment());
        fragments.add(new TaskQuestionFragment());

        FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        ShapeIndicatorView shapeIndicatorView = (ShapeIndicatorView) findViewById(R.id.custom_indicator);
        tabLayout.setTabsFromPagerAdapter(viewPager.getAdapter());
        shapeIndicatorView.setupWithTabLayout(tabLayout);
        shapeIndicatorView.setupWithViewPager(viewPager);
        // Each tab gets a custom view; the arrow image shows only on the last tab, so with three
        // tabs, indexes 0 and 1 hide it.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View view = View.inflate(this, R.layout.tab_view_item, null);
                TextView textView = (TextView) view.findViewById(R.id.tab_textView);
                ImageView imageView = (ImageView) view.findViewById(R.id.tab_imageview);
                if (i != tabLayout.getTabCount() - 1) {
                    imageView.setVisibility(View.GONE);
                }
                textView.setGravity(Gravity.CENTER);
                textView.setText(titles[i]);
                // Tab 0 starts in the selected colour to match the pager's first page;
                // changeStatus recolours later.
                if (i == 0) {
                    textView.setTextColor(getResources().getColor(R.color.c_white));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.text_green));
                }
                tab.setCustomView(view);
                if (tab.getCustomView() != null) {
                    // The custom view's parent is the whole tab view; tagging it with the index
                    // lets mTabOnClickListener know which tab was tapped.
                    View tabView = (View) tab.getCustomView().getParent();
                    tabView.setTag(i);
                    tabView.setOnClickListener(mTabOnClickListener);
                }
            }
        }
        // Swiping between pages restyles the tabs the same way a tab tap does.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeStatus(position);
            }
        });
    }

    /**
     * Tapping the third tab while it is already selected points the pop-up listener at its
     * fragment and toggles the pop-up. Any other tap hides the pop-up and selects the tab.
     * changeStatus then refreshes the colours and arrows for the new pop-up state.
     */
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (Integer) v.getTag();
            if (tag == 2) {
                if (tabLayout.getTabAt(tag).isSelected()) {
                    TaskQuestionFragment fragment = (TaskQuestionFragment) fragments.get(tag);
                    setOnPopClickListener(fragment);
                    showPopLayout();
                } else {
                    TabLayout.Tab tab = tabLayout.getTabAt(tag);
                    popLayout.setVisibility(View.GONE);
                    tab.select();
                }
            } else {
                TabLayout.Tab tab = tabLayout.getTabAt(tag);
                popLayout.setVisibility(View.GONE);
                tab.select();
            }
            changeStatus(tag);
        }
    };

    @Bind(R.id.sliding_tabs)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    public ViewPager viewPager;
    String[] titles = new String[]{"提交情况", "作业批改", "作业列表"};
    List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * This is only set just before showPopLayout in the tab listener, and the three pop-up
     * handlers dereference it.
     */
    private OffLineTaskActivity.OnPopClickListener listener;

    /**
     * The tapped tab's text turns white and the others green. Every arrow points up while the
     * pop-up is visible and down otherwise. This relies on each tab already having the custom view
     * set in initLayout.
     */
    public void changeStatus(int tag) {
        ImageView imegeView;
        TextView textView;
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = tab.getCustomView();
            textView = (TextView) view.findViewById(R.id.tab_textView);
            imegeView = (ImageView) view.findViewById(R.id.tab_imageview);
            if (tag == i) {
                textView.setTextColor(getResources().getColor(R.color.c_white));
                if (popLayout.getVisibility() == View.VISIBLE) {
                    imegeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_white_up));
                } else {
                    imegeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_white_down));
                }
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_green));
                if (popLayout.getVisibility() == View.VISIBLE) {
                    imegeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_white_up));
                } else {
                    imegeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_white_down));
                }
            }
        }
    }

    /**
     * 加载tab的viewpager
     */
    class TabPageIndicatorAdapter extends FragmentPagerAdapter {
        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The manager may return a fragment it already holds instead of the one from getItem;
            // storing it keeps fragments pointing at the live instances that the tab listener
            // casts and calls.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // This is 0 until initLayout fills the list, and 3 after it.
            return fragments.size();
        }
    }

    @Bind(R.id.ll_pop_window)
    RelativeLayout popLayout;

    @OnClick(R.id.tv_task_question)
    void getTaskQuestion() {
        // Each pop-up entry sends its index, 0, 1 or 2, to the fragment, then hides the pop-up, so
        // changeStatus turns the arrows back down.
        listener.onItemClick(0);
        popLayout.setVisibility(View.GONE);
        changeStatus(viewPager.getCurrentItem());
    }

    @OnClick(R.id.tv_wrong_question)
    void getWrongQuestion() {
        listener.onItemClick(1);
        popLayout.setVisibility(View.GONE);
        changeStatus(viewPager.getCurrentItem());
    }

    @OnClick(R.id.tv_vote_question)
    void getVoteQuestion() {
        listener.onItemClick(2);
        popLayout.setVisibility(View.GONE);
        changeStatus(viewPager.getCurrentItem());
    }

    public void setOnPopClickListener(OffLineTaskActivity.OnPopClickListener listener) {
        this.listener = listener;
    }

    public void showPopLayout() {
        // Toggles the pop-up: GONE becomes VISIBLE and anything else becomes GONE.
        if (popLayout.getVisibility() == View.GONE) {
            popLayout.setVisibility(View.VISIBLE);
        } else {
            popLayout.setVisibility(View.GONE);
        }
    }


    public void showVoteDetail(int serial, boolean objective, String number) {
        showLoading();
        // Resolves the question id and sub-question index from the serial and objective flag.
        // number travels with the job and is read back from the result event.
        int qId = teacherHomework.getSerialQuestion(serial, objective).getRunTImeQuestion().getQuestionId();
        int index = teacherHomework.getSerialSubQuestion(serial, objective).getIndex();
        TeacherApplication.getJobManager().addJobInBackground(new GetVoteCountJob(taskId, qId, index, number));
    }

    public void onEventMainThread(GetVoteDetailEvent event) {
        // Loading is hidden even when no student chose the option; the dialog opens only if at
        // least one name was collected.
        hideLoading();

        ArrayList<String> list = new ArrayList<>();
        for (ObjectiveQuestionOptionStatus.StudentsEntity item : event.getResult()) {
            list.add(item.getRealName());
        }
        if (list.size() > 0) {
            ObjectQuestionChoiceSummaryDialog dialog = ObjectQuestionChoiceSummaryDialog.newInstance(event.getNumber(), list);
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // onPrepareOptionsMenu runs on every invalidate, so the menu is inflated only when the
        // report item is not there yet, which avoids duplicate items.
        if (menu.findItem(R.id.show_report) == null) {
            getMenuInflater().inflate(R.menu.menu_homework_report, menu);
        }
        MenuItem showReport = menu.findItem(R.id.show_report);
        if (type == TYPE_EMPTY) {
            showReport.setVisible(false);
        } else if (type == TYPE_SHOW) {
            showReport.setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    void postUpdateMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case R.id.show_report:
                // The report item is only visible after initData has run, and by then homework has
                // been assigned.
                ActivityUtil.gotoShowReport(this, homework.getId());
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }
}
