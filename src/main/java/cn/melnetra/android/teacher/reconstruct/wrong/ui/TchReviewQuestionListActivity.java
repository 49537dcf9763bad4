/*
 * Shows one pager page per review question for a single student, with a scrollable tab strip whose
 * custom tabs carry the question number and a mark result. onCreate reads the student from the
 * intent, and the task id when REGION is 1, then asks ReviewQuestionPresenter for the questions.
 * loadQuestion takes the list, records each score in scoreByQuestionId, builds a ReviewFragment
 * per question and hooks the tabs to the pager. updateTab rebuilds every tab view from
 * questionSimpleInfos and scoreByQuestionId, which must stay index-aligned with the pages, and can
 * be called again with a new score. The title bar's right button opens the detail screen for the
 * current page's question.
 */
package cn.melnetra.android.teacher.reconstruct.wrong.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionSimpleInfo;
import cn.melnetra.android.common.bean.SimpleStudentBean;
import cn.melnetra.android.common.bean.StudentWrongBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.ReviewPageAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.presenter.ReviewQuestionPresenter;
import cn.melnetra.android.teacher.reconstruct.question.ui.TchQuestionDetailActivity;
import cn.melnetra.android.teacher.reconstruct.wrong.fragment.ReviewFragment;
import cn.melnetra.android.teacher.view.IReviewQuestionView;

import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TchReviewQuestionListActivity extends BaseActivity implements IReviewQuestionView {

    TabLayout tabLayout;
    ViewPager mViewPager;
    /**
     * Id of the student whose questions are shown, taken from the intent in onCreate and passed to
     * every ReviewFragment and to the page adapter.
     */
    public String userId;
    /**
     * Stays null unless REGION is 1; it is passed to the presenter and to the detail screen as it
     * is.
     */
    private String taskId;
    private List<Fragment> fragmentList;
    private ReviewPageAdapter pageAdapter;
    private ReviewQuestionPresenter presenter;
    /**
     * Score string per question id, kept in the order loadQuestion inserted them; updateTab reads
     * it per tab and replaces an entry when a new score arrives, and an empty value hides both the
     * mark text and the icon.
     */
    private LinkedHashMap<String, String> scoreByQuestionId = new LinkedHashMap<>();
    /**
     * Decided once from the first question's hasScore flag and applied to every question: true
     * shows a numeric mark per tab, false shows a right, wrong or half-right icon.
     */
    private boolean isSeparable = false;
    /**
     * Indexed by tab position; updateTab reads entry i for tab i.
     */
    private List<QuestionSimpleInfo> questionSimpleInfos = new ArrayList<>();

    @Override
    protected  int getLayoutResource(){
        return R.layout.activity_tch_review_question_list;
    }
    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.title_ll_right:
                // Guards against a tap before loadQuestion has built the adapter, or after it
                // received an empty list.
                if (pageAdapter == null || pageAdapter.getCount() <= 0){
                    ToastUtil.showToast( "数据异常 请重新操作");
                    return;
                }
                int position = mViewPager.getCurrentItem();
                // The cast holds because loadQuestion fills the adapter only with ReviewFragment
                // instances.
                QuestionBean questionBean = ((ReviewFragment)pageAdapter.getItem(position)).getQuestion();

                Intent bindQuestionIntent = new Intent(this,TchQuestionDetailActivity.class);
                bindQuestionIntent.putExtra("QUESTION",( Serializable) questionBean);
                bindQuestionIntent.putExtra("TASK_ID",taskId);
                startActivity(bindQuestionIntent);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBgWhite();
        initTitleBarRightTextH5("<font color=\"#FF51CCBA\">题目详情</font>");
        getPermission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // REGION 1 means the intent carries a SimpleStudentBean plus a TASK_ID extra; any other
        // value, including a missing extra (default 0), means it carries a StudentWrongBean and no
        // task id is read.
        int from = getIntent().getIntExtra("REGION", 0);
        presenter = new ReviewQuestionPresenter(this,this);
        if(from == 1){
            SimpleStudentBean student = (SimpleStudentBean) getIntent().getSerializableExtra("STUDENT");
            initTitle(student.getRealName());
            userId = student.getId();
            taskId = getIntent().getStringExtra("TASK_ID");
        }else {
            StudentWrongBean wrongBean = (StudentWrongBean) getIntent().getSerializableExtra("STUDENT");
            initTitle(wrongBean.getStudentInfo().getRealName());
            userId = wrongBean.getStudentInfo().getId();
        }
        // taskId may still be null here when REGION is not 1.
        presenter.getReviewQuestion(userId, taskId);
    }

    @Override
    public void loadQuestion(List<QuestionSimpleInfo> questions) {
        // A null or empty list leaves the pager without an adapter, so the title bar's right
        // button keeps showing its error toast.
        if(questions == null || questions.size() == 0){
            ToastUtil.showToast("数据加载失败 请重新操作!");
            return;
        }
        this.questionSimpleInfos = questions;
        // A non-zero hasScore on the first question makes every score go through Util.doubleTrans;
        // with hasScore 0 each score is stored by plain string concatenation.
        isSeparable = questions.get(0).getHasScore() != 0;
        for(int i = 0; i < questions.size(); i++) {
            scoreByQuestionId.put((questions.get(i).getQuestionId()),
                    isSeparable ? Util.doubleTrans(questions.get(i).getScore()) : questions.get(i).getScore()+"");
        }
        fragmentList = new ArrayList<>();
        // One fragment per question in list order, so page i, tab i and questionSimpleInfos entry
        // i describe the same question.
        for(int i = 0; i < questions.size(); i++) {
            ReviewFragment reviewFragment = ReviewFragment.newInstance(
                    questions.get(i).getQuestionId(),
                    questions.get(i).getTaskId(),
                    userId,
                    "",
                    isSeparable);
            fragmentList.add(reviewFragment);
        }
        pageAdapter = new ReviewPageAdapter(getSupportFragmentManager(), this, fragmentList, userId);
        // Setting the limit to the page count keeps every page's fragment in place while the user
        // swipes.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.setAdapter(pageAdapter);
        // setupWithViewPager creates one tab per adapter page; the custom views are attached
        // afterwards by updateTab.
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The built-in indicator is hidden because each custom tab view draws its own
        // tab_indicator.
        tabLayout.setSelectedTabIndicatorHeight(0);
        // This listener is added after setupWithViewPager has already selected the first tab, so
        // it never sees that first selection. updateTab styles the selected tab instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Highlight the selected tab and dim the others
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View customView = tabLayout.getTabAt(i).getCustomView();
                    if (customView == null) {
                        // Stops restyling at the first tab that has no custom view; tabs after it
                        // keep their previous colours.
                        return;
                    }
                    View tabIndicator = customView.findViewById(R.id.tab_indicator);
                    TextView title = customView.findViewById(R.id.tv_question_index);
                    if (i == tab.getPosition()) {
                        title.setTextColor(Color.parseColor("#FFFDA738"));
                        tabIndicator.setBackgroundColor(Color.parseColor("#FFFDA738"));
                        tabIndicator.setVisibility(View.VISIBLE);
                    } else {
                        title.setTextColor(Color.parseColor("#FF999999"));
                        tabIndicator.setVisibility(View.INVISIBLE);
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
        // Empty arguments store no score and just build the first set of custom tab views.
        updateTab("","");
    }

    public void nextpage() {
        // Compares the current index with the number of entries in scoreByQuestionId, one per
        // distinct question id; ViewPager keeps setCurrentItem within its page count.
        if(mViewPager.getCurrentItem() == scoreByQuestionId.size()) return;
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }
    /**
     * Set to false once updateTab has built the tab views for the first time. Each build
     * highlights the currently selected tab.
     */
    boolean firstShow = true;

    /**
     * Stores the given score for the question, if any, and rebuilds the custom view of every tab.
     */
    public void updateTab(String score,String questionId) {
        // An empty score leaves the map unchanged, so a call like updateTab("", "") only redraws.
        if(!TextUtils.isEmpty(score)){
            scoreByQuestionId.put(questionId,score);
        }
        // A fresh view is inflated for every tab on each call, so every tab starts in its
        // unselected look.
        for(int i = 0; i < tabLayout.getTabCount(); i++) {
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.tab_score_view, null);
            TextView title = view.findViewById(R.id.tv_question_index);
            ImageView imageView = view.findViewById(R.id.iv_score);
            TextView tvMark = view.findViewById(R.id.tv_mark);
            View tabIndicator = view.findViewById(R.id.tab_indicator);

            title.setText((i+1)+"");
            tvMark.setVisibility(isSeparable ? View.VISIBLE : View.GONE);
            imageView.setVisibility(isSeparable ? View.GONE : View.VISIBLE);
            // Relies on tab i and questionSimpleInfos entry i describing the same question, as
            // loadQuestion set up.
            QuestionSimpleInfo questionSimpleInfo = questionSimpleInfos.get(i);
            String tabQuestionId = questionSimpleInfo.getQuestionId();
            // Only questions flagged marked (getMarked() == 1) that have a map entry get a mark or
            // icon; all others show neither.
            if(questionSimpleInfo.getMarked() == 1 && scoreByQuestionId.containsKey(tabQuestionId)) {
                if (TextUtils.isEmpty(scoreByQuestionId.get(tabQuestionId))){
                    tvMark.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                } else {
                    // In separable mode the stored string is parsed as a number and divided by 100
                    // before formatting, e.g. a stored "80" becomes 0.8 before Util.doubleTrans;
                    // otherwise the stored string is compared as it is.
                    String questionScore = isSeparable ? Util.doubleTrans(Double.valueOf(String.valueOf(scoreByQuestionId.get(
                            tabQuestionId)))/100) : scoreByQuestionId.get(
                            tabQuestionId);
                    // Non-separable example: "0" shows the wrong icon, "100" the right icon and
                    // "60" the half-right icon; in separable mode the icon is hidden and tvMark
                    // carries the result.
                    switch (questionScore) {
                        case "0":
                            tvMark.setText("0");
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.mark_result_wrong));
                            break;
                        // For a full score in separable mode the mark shows the question's own
                        // getScore() divided by 100 instead of questionScore.
                        case "100":
                            if (isSeparable) {
                                changeTextSize(tvMark, Util.doubleTrans(
                                        (double)questionSimpleInfo.getScore()/100));
                            }
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.mark_result_right));
                            break;
                        default:
                            changeTextSize(tvMark, questionScore);
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.mark_result_halfright));
                            break;
                    }
                }
            } else {
                tvMark.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
            }
            // Clearing the old custom view first detaches it before the new one is set.
            tabLayout.getTabAt(i).setCustomView(null);
            tabLayout.getTabAt(i).setCustomView(view);
            // Since the rebuilt views start unselected, the tab at the selected position gets its
            // highlight colours and visible indicator here.
            if(i == tabLayout.getSelectedTabPosition()){
                tabIndicator.setBackgroundColor(Color.parseColor("#FFFDA738"));
                tabIndicator.setVisibility(View.VISIBLE);
                title.setTextColor(Color.parseColor("#FFFDA738"));
                firstShow = false;
            }
        }
    }

    /**
     * Marks longer than two characters get the smaller size, e.g. "12.5" (4 chars) is drawn at 7
     * sp and "85" at 11 sp; an empty string leaves the text and size unchanged.
     */
    private void changeTextSize(TextView tvMark, String questionScore) {
        if(!TextUtils.isEmpty(questionScore)) {
            if (questionScore.length() > 2) {
                tvMark.setTextSize(7f);
            } else {
                tvMark.setTextSize(11f);
            }
            tvMark.setText(questionScore);
        }
    }
}
