/*
 * Shows one offline task, passed in the intent, as two pager pages: submission status and the
 * task's questions. Each tab gets a custom view with text and an arrow, and tab clicks go through
 * mTabOnClickListener. On an unselected tab it selects that tab; on the already selected questions
 * tab it toggles a pop-up panel of three sort choices. A choice passes its number to the questions
 * fragment through OnPopClickListener, hides the panel and relabels the tab. changeStatus repaints
 * every tab's colour and arrow after each of these events.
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

import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.view.ShapeIndicatorView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.FragmentPagesAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.fragment.TchSubmitStatusFragment;
import cn.melnetra.android.teacher.fragment.TchTaskQuestionFragment;
import cn.melnetra.android.teacher.listener.OnPopClickListener;

import java.util.ArrayList;
import java.util.List;

public class TchOfflineTaskActivity extends BaseActivity {

    @Bind(R.id.tv_page_title)
    TextView pageTitle;
    @Bind(R.id.custom_indicator)
    ShapeIndicatorView shapeIndicatorView;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.ll_pop_window)
    RelativeLayout popLayout;

    /**
     * Filled from the "TASK" intent extra in onCreate, which assumes the extra is present.
     */
    public TaskInfoBean taskInfoBean;
    /**
     * Indexes match the fragments list: 0 is the submission page and 1 the questions page. The
     * second title is also the questions tab's label for choice 0.
     */
    private String[] mTitles = {"提交情况", "作业列表"};
    /**
     * Set only when the already selected questions tab is clicked, which is also the only place
     * the panel is shown. The choice handlers call it without a null check.
     */
    private OnPopClickListener listener;
    private List<Fragment> fragments = new ArrayList<>();

    public void setOnPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_offline_task;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * 0为作业列表
     * 1为错题排序
     * 2为叮题排序
     */
    @OnClick(R.id.tv_task_question)
    void getTaskQuestion() {
        // The choice number goes to the fragment first. The panel is hidden before changeStatus
        // runs, so the arrows are drawn pointing down.
        listener.onItemClick(0);
        popLayout.setVisibility(View.GONE);
        changeStatus(mViewpager.getCurrentItem(), 0);
    }

    @OnClick(R.id.tv_wrong_question)
    void getWrongQuestion() {
        listener.onItemClick(1);
        popLayout.setVisibility(View.GONE);
        changeStatus(mViewpager.getCurrentItem(), 1);
    }

    @OnClick(R.id.tv_vote_question)
    void getVoteQuestion() {
        listener.onItemClick(2);
        popLayout.setVisibility(View.GONE);
        changeStatus(mViewpager.getCurrentItem(), 2);
    }

    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            // Unboxes the Integer tab index set in changeTabView.
            int tag = (int) v.getTag();
            // A click on the questions tab while it is already selected binds that tab's fragment
            // as the panel listener and opens or closes the panel. Any other click hides the panel
            // and selects the clicked tab.
            if (tag == 1 && tabLayout.getTabAt(tag).isSelected()) {
                TchTaskQuestionFragment fragment = (TchTaskQuestionFragment) fragments.get(tag);
                setOnPopClickListener(fragment);
                showPopLayout();
            } else {
                TabLayout.Tab tab = tabLayout.getTabAt(tag);
                popLayout.setVisibility(View.GONE);
                tab.select();

            }
            // Only tab 1 uses the type. Asking the fragment keeps the label on its last choice;
            // for example, after choice 1 a reselect still shows the choice-1 label.
            int questionType = 0;
            if(tag==1){
                TchTaskQuestionFragment fragment = (TchTaskQuestionFragment) fragments.get(tag);
                questionType=fragment.getQuestionType();
            }
            changeStatus(tag, questionType);
        }
    };

    public void changeStatus(int tag, int questionType) {
        // Loops over the fragment count, which equals the tab count because the tabs come from the
        // same pager adapter. getCustomView assumes changeTabView has already run.
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = tab.getCustomView();
            TextView textView = (TextView) view.findViewById(R.id.tab_textView);
            ImageView imageView = (ImageView) view.findViewById(R.id.tab_imageview);
            if (tag == i) {
                // Only the questions tab is relabelled. Types 0, 1 and 2 pick the three labels,
                // and any other value leaves the text unchanged.
                if (tag == 1) {
                    if (questionType == 0) {
                        textView.setText("作业列表");
                    } else if (questionType == 1) {
                        textView.setText("错题排序");
                    } else if (questionType == 2) {
                        textView.setText("叮题排序");
                    }
                }
                // The selected tab gets white text and the others green. In both branches the
                // arrow points up while the panel is visible and down otherwise, though only the
                // last tab shows its arrow.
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

    /**
     * Any state other than GONE, including INVISIBLE, becomes GONE.
     */
    public void showPopLayout() {
        if (popLayout.getVisibility() == View.GONE) {
            popLayout.setVisibility(View.VISIBLE);
        } else {
            popLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        // This must come first because both fragments and the title are built from the task.
        taskInfoBean = (TaskInfoBean) getIntent().getSerializableExtra("TASK");
        pageTitle.setText(taskInfoBean.getName());
        // List order fixes page order to match mTitles. Index 1 is the page the tab click handler
        // casts to TchTaskQuestionFragment.
        fragments.add(TchSubmitStatusFragment.newInstance(taskInfoBean.getId(), 0));
        fragments.add(TchTaskQuestionFragment.newInstance(taskInfoBean.getId()));
        mViewpager.setAdapter(new FragmentPagesAdapter(getSupportFragmentManager(), fragments, mTitles));
        ShapeIndicatorView shapeIndicatorView = (ShapeIndicatorView) findViewById(R.id.custom_indicator);
        // Tabs are created from the adapter's titles, so changeTabView, which dresses these tabs,
        // has to run after this call.
        tabLayout.setTabsFromPagerAdapter(mViewpager.getAdapter());
        shapeIndicatorView.setupWithTabLayout(tabLayout);
        shapeIndicatorView.setupWithViewPager(mViewpager);
        changeTabView();
    }

    private void changeTabView() {
        // Each tab gets an inflated view. Only the first starts white as the selected tab, and
        // only the last keeps its arrow; with two tabs, the arrow shows on tab 1, the questions
        // tab.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View view = View.inflate(this, R.layout.tab_view_item, null);
                TextView textView = (TextView) view.findViewById(R.id.tab_textView);
                if (i == 0) {
                    textView.setTextColor(getResources().getColor(R.color.c_white));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.text_green));
                }
                ImageView imageView = (ImageView) view.findViewById(R.id.tab_imageview);
                if (i != tabLayout.getTabCount() - 1) {
                    imageView.setVisibility(View.GONE);
                }
                textView.setGravity(Gravity.CENTER);
                textView.setText(mTitles[i]);

                tab.setCustomView(view);

                // The listener goes on the custom view's parent, the tab's own view, tagged with
                // its index. A click anywhere on the tab therefore reaches mTabOnClickListener,
                // which selects the tab itself with tab.select().
                if (tab.getCustomView() != null) {
                    View tabView = (View) tab.getCustomView().getParent();
                    tabView.setTag(i);
                    tabView.setOnClickListener(mTabOnClickListener);
                }
            }
        }
    }

}
