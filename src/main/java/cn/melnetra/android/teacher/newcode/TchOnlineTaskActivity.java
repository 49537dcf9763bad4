/*
 * Shows one online task as three tabbed pages, built in onCreate from the TaskInfoBean passed in
 * the intent extra "TASK". Each tab gets a custom view with title text and an arrow image, and the
 * arrow stays visible only on the last tab. One shared click listener handles taps on every tab:
 * it switches tabs, or it toggles a popup of three question filters when the already selected
 * third tab is tapped again. Choosing a filter sends its index 0–2 to the registered
 * OnPopClickListener, which is the third page's fragment, hides the popup and relabels the tabs
 * through changeStatus. The order of the fragments list decides which index is which page.
 */
package cn.melnetra.android.teacher.newcode;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.bean.SimpleStudentBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.view.ShapeIndicatorView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.FragmentPagesAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.fragment.TchSubmitStatusFragment;
import cn.melnetra.android.teacher.fragment.TchTaskMarkFragment;
import cn.melnetra.android.teacher.fragment.TchTaskQuestionFragment;
import cn.melnetra.android.teacher.listener.OnPopClickListener;

import java.util.ArrayList;
import java.util.List;

public class TchOnlineTaskActivity extends BaseActivity {
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.custom_indicator)
    ShapeIndicatorView shapeIndicatorView;
    @Bind(R.id.tv_page_title)
    TextView pageTitle;
    @Bind(R.id.ll_pop_window)
    RelativeLayout popLayout;
    //    顶部的tablayout内容标题
    private String[] titles = {"提交情况", "作业批改", "作业列表"};
    /**
     * Pages in tab order. getStudents and the tab click listener cast by index (0 is
     * TchSubmitStatusFragment, 2 is TchTaskQuestionFragment), so the order set in onCreate must be
     * kept.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Receives popup filter choices. It is set to the question-list fragment when the third tab is
     * tapped while already selected.
     */
    private OnPopClickListener listener;
    /**
     * Read from the intent in onCreate and used for the page title and to create each page.
     */
    public TaskInfoBean taskInfoBean;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_online_task;
    }


    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    public void setOnPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        taskInfoBean = (TaskInfoBean) getIntent().getSerializableExtra("TASK");
        pageTitle.setText(taskInfoBean.getName());
        fragments.add(TchSubmitStatusFragment.newInstance(taskInfoBean.getId(), 1));
        fragments.add(TchTaskMarkFragment.newInstance(taskInfoBean));
        fragments.add(TchTaskQuestionFragment.newInstance(taskInfoBean.getId()));
        // The adapter gets the same titles array that the custom tab views use, so there must be
        // one title per page (three each).
        mViewpager.setAdapter(new FragmentPagesAdapter(getSupportFragmentManager(), fragments, titles));
        ShapeIndicatorView shapeIndicatorView = (ShapeIndicatorView) findViewById(R.id.custom_indicator);
        // Tabs are created from the adapter's titles, and the ShapeIndicatorView is then given
        // both the TabLayout and the ViewPager.
        tabLayout.setTabsFromPagerAdapter(mViewpager.getAdapter());
        shapeIndicatorView.setupWithTabLayout(tabLayout);
        shapeIndicatorView.setupWithViewPager(mViewpager);
        // Must run after the tabs exist, because it walks getTabCount() tabs to replace their
        // views.
        chageTabView();
    }

    /**
     * Relies on page 0 being TchSubmitStatusFragment and returns whatever student list that
     * fragment currently holds.
     */
    public List<SimpleStudentBean> getStudents() {
        TchSubmitStatusFragment fragment = (TchSubmitStatusFragment)
                fragments.get(0);
        return fragment.getStudents();
    }

    private void chageTabView() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View view = View.inflate(this, R.layout.tab_view_item, null);
                TextView textView = (TextView) view.findViewById(R.id.tab_textView);
                ImageView imageView = (ImageView) view.findViewById(R.id.tab_imageview);
                // Only the last tab keeps its arrow image. With three tabs, the arrow is hidden on
                // indices 0 and 1 and shown on 2.
                if (i != tabLayout.getTabCount() - 1) {
                    imageView.setVisibility(View.GONE);
                }
                textView.setGravity(Gravity.CENTER);
                textView.setText(titles[i]);
                // The starting colors assume tab 0 is selected: white for it, green for the rest.
                if (i == 0) {
                    textView.setTextColor(getResources().getColor(R.color.c_white));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.text_green));
                }
                tab.setCustomView(view);

                // The custom view's parent is the tab's own container. It is tagged with the index
                // and given mTabOnClickListener, so a tap on any part of the tab reaches that
                // listener, which selects tabs itself through tab.select().
                if (tab.getCustomView() != null) {
                    View tabView = (View) tab.getCustomView().getParent();
                    tabView.setTag(i);
                    tabView.setOnClickListener(mTabOnClickListener);
                }
            }
        }
    }


    // 点击第三个已选中的tab时弹出选择框，否则切换tab
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the tab index that chageTabView stored.
            int tag = (int) v.getTag();
            // Tapping the third tab while it is already selected toggles the popup and makes its
            // fragment the filter receiver. Any other tap hides the popup and selects the tapped
            // tab.
            if (tag == 2 && tabLayout.getTabAt(tag).isSelected()) {
                TchTaskQuestionFragment fragment = (TchTaskQuestionFragment) fragments.get(tag);
                setOnPopClickListener(fragment);
                showPopLayout();
            } else {
                TabLayout.Tab tab = tabLayout.getTabAt(tag);
                popLayout.setVisibility(View.GONE);
                tab.select();
            }
            //所有的点击事件处理完成以后  都要统一处理更新
            int questionType = 0;
            // The third tab's label follows the filter its fragment currently holds, so that type
            // is read back before relabeling. Other tabs pass 0, which changeStatus ignores for
            // them.
            if (tag == 2) {
                TchTaskQuestionFragment fragment = (TchTaskQuestionFragment) fragments.get(tag);
                questionType = fragment.getQuestionType();
            }
            changeStatus(tag, questionType);
        }
    };

    public void showPopLayout() {
        if (popLayout.getVisibility() == View.GONE) {
            popLayout.setVisibility(View.VISIBLE);
        } else {
            popLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Recolors every tab: the tab at tag gets white text and the rest get green. Each arrow points
     * up while the popup is visible and down otherwise. For tag 2, questionType 0, 1 or 2 picks
     * one of three fixed labels, and any other value leaves the label unchanged. Example:
     * changeStatus(2, 1) gives tab 2 the second label in white, and tabs 0 and 1 turn green.
     */
    public void changeStatus(int tag, int questionType) {
        // Assumes one tab per page, each with the custom view installed by chageTabView.
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = tab.getCustomView();
            TextView textView = (TextView) view.findViewById(R.id.tab_textView);
            ImageView imageView = (ImageView) view.findViewById(R.id.tab_imageview);
            if (tag == i) {
                if (tag == 2) {
                    if (questionType == 0) {
                        textView.setText("作业列表");
                    } else if (questionType == 1) {
                        textView.setText("错题排序");
                    } else if (questionType == 2) {
                        textView.setText("叮题排序");
                    }
                }


                textView.setTextColor(getResources().getColor(R.color.c_white));
                if (popLayout.getVisibility() == View.VISIBLE) {
                    imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_white_up));
                } else {
                    imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_white_down));
                }
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_green));
                if (popLayout.getVisibility() == View.VISIBLE) {
                    imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_white_up));
                } else {
                    imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_white_down));
                }
            }
        }
    }

    @OnClick(R.id.tv_task_question)
    void getTaskQuestion() {
        // The index sent to the listener matches the questionType later passed to changeStatus, so
        // the fragment's filter and the tab label stay in step.
        listener.onItemClick(0);
        // The popup is hidden before changeStatus runs, so the arrows are drawn pointing down.
        popLayout.setVisibility(View.GONE);
        // The current pager item is highlighted, and the label changes only when that item is 2.
        changeStatus(mViewpager.getCurrentItem(), 0);
    }

    @OnClick(R.id.tv_wrong_question)
    void getWrongQuestion() {
        // Same sequence as getTaskQuestion, with filter index 1.
        listener.onItemClick(1);
        popLayout.setVisibility(View.GONE);
        changeStatus(mViewpager.getCurrentItem(), 1);
    }

    @OnClick(R.id.tv_vote_question)
    void getVoteQuestion() {
        // Same sequence as getTaskQuestion, with filter index 2.
        listener.onItemClick(2);
        popLayout.setVisibility(View.GONE);
        changeStatus(mViewpager.getCurrentItem(), 2);
    }

    public void changTitle(int questionType) {
    }
}
