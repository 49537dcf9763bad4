/*
 * Shows one offline task as two tabbed pages: submission status and the task question list.
 * onCreate reads the task id and title from the intent and queues GetNoSubmitStuJob. The pages,
 * pager adapter and custom tab views are built only when the job's GetNoSubmitStuEvent arrives on
 * the main thread, which also stores the submitted and unsubmitted student lists. The field tag
 * holds the current tab index and is shared by tab taps, page swipes and the pop-up menu handlers,
 * and each of them calls changeStatus to restyle the tabs. Tapping the second tab while it is
 * already selected toggles a pop-up menu that forwards the chosen index to the
 * TaskQuestionFragment. Errors from the job arrive as ThrowableEvent and are shown as a toast.
 */
package cn.melnetra.android.teacher.main;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.model.domain.StuSubmitStat;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.ShapeIndicatorView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;
import cn.melnetra.android.teacher.main.nets.GetNoSubmitStuEvent;
import cn.melnetra.android.teacher.main.nets.GetNoSubmitStuJob;

import java.util.ArrayList;
import java.util.List;

public class OffLineTaskActivity extends BaseActivity {

    @Bind(R.id.fragment_container)
    public ViewPager viewPager;

    @Bind(R.id.sliding_tabs)
    TabLayout tabLayout;
    @Bind(R.id.tv_task_name)
    TextView taskTitle;
    @Bind(R.id.ll_pop_window)
    RelativeLayout popLayout;
    public String taskId;
    /**
     * Index of the tab last tapped or the page last swiped to; the pop-up handlers reuse it when
     * restyling the tabs.
     */
    private int tag;
    /**
     * Both lists stay null until GetNoSubmitStuEvent is handled.
     */
    public List<StuSubmitStat.BaseStudent> submitedList;
    public List<StuSubmitStat.BaseStudent> noSubmitList;
    /**
     * Pages in tab order: index 0 is StudentSubmitFragment and index 1 is TaskQuestionFragment;
     * instantiateItem swaps in the instances the pager actually attaches.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private BaseFragmentAdapter adapter;

    /**
     * Set only when the selected task-question tab is tapped, so the three menu handlers need that
     * tap to have happened first.
     */
    private OnPopClickListener listener;

    /**
     * One handler serves every custom tab view; it reads the tab index from the view tag set in
     * onEventMainThread.
     */
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tag = (int) v.getTag();
            // A tap on tab 1 while it is already selected toggles the pop-up instead of switching
            // pages. A tap with tag 0 hides the pop-up and selects tab 0.
            if (tag == 1 && tabLayout.getTabAt(tag).isSelected()) {
                TaskQuestionFragment fragment = (TaskQuestionFragment) fragments.get(tag);
                setOnPopClickListener(fragment);
                showPopLayout();
            } else {
                TabLayout.Tab mselectedTab = tabLayout.getTabAt(tag);
                popLayout.setVisibility(View.GONE);
                mselectedTab.select();
            }
            // Runs after the visibility change, so the arrows match the pop-up's new state.
            changeStatus(tag);
        }
    };

    /**
     * Receives the menu choice as 0, 1 or 2, matching the three menu items' handlers below.
     */
    public interface OnPopClickListener {
        void onItemClick(int tag);
    }

    public void setOnPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    /**
     * Colours the tab at tag white and the other tabs green. Every tab gets the same arrow: up
     * while the pop-up is visible, down while it is hidden. Each tab's custom view must already be
     * set, which happens in onEventMainThread.
     */
    public void changeStatus(int tag) {

        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View textLayout = tab.getCustomView();
            TextView textView = (TextView) textLayout.findViewById(R.id.tab_textView);
            ImageView imageView = (ImageView) textLayout.findViewById(R.id.tab_imageview);
            if (tag == i) {
                textView.setTextColor(getResources().getColor(R.color.c_white));
                if (popLayout.getVisibility() == View.VISIBLE)//当前PopWindow显示,箭头向上
                    imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_white_up));
                else//当前PopWindow未显示，箭头向下
                    imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_white_down));
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_green));
                if (popLayout.getVisibility() == View.VISIBLE)//当前PopWindow显示,箭头向上
                    imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_white_up));
                else//当前PopWindow未显示，箭头向下
                    imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_white_down));
            }
        }
    }

    // Toggles the pop-up menu's visibility
    public void showPopLayout() {
        if (popLayout.getVisibility() == View.GONE)
            popLayout.setVisibility(View.VISIBLE);
        else
            popLayout.setVisibility(View.GONE);
    }

    /**
     * Each menu item sends its own index, hides the pop-up, then restyles with the unchanged tag
     * so the arrow turns back down.
     */
    @OnClick(R.id.tv_task_question)
    void getTaskQuestion() {
        listener.onItemClick(0);
        popLayout.setVisibility(View.GONE);
        changeStatus(tag);
    }

    @OnClick(R.id.tv_wrong_question)
    void getWrongQuestion() {
        listener.onItemClick(1);
        popLayout.setVisibility(View.GONE);
        changeStatus(tag);
    }

    @OnClick(R.id.tv_vote_question)
    void getVoteQuestion() {
        listener.onItemClick(2);
        popLayout.setVisibility(View.GONE);
        changeStatus(tag);
    }

    public String title;

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_off_line_task;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar title is cleared because the task title is shown in taskTitle.
        getSupportActionBar().setTitle("");
        taskId = getIntent().getStringExtra("TASKID");
        title = getIntent().getStringExtra("TITLE");
        taskTitle.setText(title);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        // Pages are not built here; they are built when this job's GetNoSubmitStuEvent is handled.
        TeacherApplication.getJobManager().addJobInBackground(new GetNoSubmitStuJob(taskId));
    }

    /**
     * Tab labels indexed by page position; getPageTitle and the tab setup index it directly, so it
     * needs an entry for every fragment.
     */
    private String[] titles = new String[]{"提交情况", "作业列表"};

    public void onEventMainThread(GetNoSubmitStuEvent event) {
        StuSubmitStat submitStat = event.getSubmitStat();
        submitedList = submitStat.getSubmitList();
        noSubmitList = submitStat.getNoSubmitList();
        // Fragments are added only after both lists are stored.
        fragments.add(new StudentSubmitFragment());
        fragments.add(new TaskQuestionFragment());
        // With two pages, a limit of 2 keeps both pages alive while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        adapter = new BaseFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        ShapeIndicatorView shapeIndicatorView = (ShapeIndicatorView) findViewById(R.id.custom_indicator);
        tabLayout.setTabsFromPagerAdapter(viewPager.getAdapter());
        // The custom indicator follows both tab selection and page scrolling.
        shapeIndicatorView.setupWithTabLayout(tabLayout);
        shapeIndicatorView.setupWithViewPager(viewPager);

        // Replaces each tab's content with tab_view_item. The first tab starts white and the
        // others green. Only the last tab keeps its arrow, so with two tabs only tab 1 shows one.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            View textLayout = View.inflate(this, R.layout.tab_view_item, null);
            TextView textView = (TextView) textLayout.findViewById(R.id.tab_textView);
            if (i == 0) {
                textView.setTextColor(getResources().getColor(R.color.c_white));
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_green));
            }
            ImageView imageView = (ImageView) textLayout.findViewById(R.id.tab_imageview);
            if (i != tabLayout.getTabCount() - 1) {
                imageView.setVisibility(View.GONE);
            }
            textView.setGravity(Gravity.CENTER);
            textView.setText(titles[i]);
            tab.setCustomView(textLayout);
            if (tab.getCustomView() != null) {
                // Tag and listener go on the custom view's parent, the tab's own view, so a tap
                // anywhere on the tab reaches mTabOnClickListener.
                View tabView = (View) tab.getCustomView().getParent();
                tabView.setTag(i);
                tabView.setOnClickListener(mTabOnClickListener);
            }
        }
        // Swiping between pages restyles the tabs the same way a tab tap does.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Updating tag here makes the menu handlers restyle around the page now showing.
                tag = position;
                changeStatus(position);
            }
        });

    }

    /**
     * Serves pages from fragments and labels from titles.
     */
    private class BaseFragmentAdapter extends FragmentPagerAdapter {

        public BaseFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment the FragmentManager already holds, for example after the
            // activity is recreated. Storing it back keeps fragments pointing at the attached
            // instance, which the tab click handler casts and registers as the listener.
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
            return fragments.size();
        }
    }


    /**
     * Shows the event's reason text as a toast.
     */
    public void onEventMainThread(ThrowableEvent event) {
        Util.toastString(this, event.getReason());
    }
}
