/*
 * Shows a student's questions for review as tabbed pages. onCreate takes the student from the
 * STUDENT extra, shows the student's name as the title and asks ReviewQuestionPresenter for that
 * student's questions. The result comes back through loadQuestion, which builds the pager and its
 * tabs.
 */
package cn.melnetra.android.teacher.newcode;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.bean.QuestionSimpleInfo;
import cn.melnetra.android.common.bean.StudentWrongBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.ReviewPageAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.presenter.ReviewQuestionPresenter;
import cn.melnetra.android.teacher.view.IReviewQuestionView;

import java.util.List;

public class TchReviewQuestionListActivity extends BaseActivity implements IReviewQuestionView {

    private ReviewQuestionPresenter presenter;
    public String userId;
    @Bind(R.id.sliding_tabs)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.tv_page_title)
    TextView pageTitle;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_review_question_list;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle("");

        // The STUDENT extra must be a StudentWrongBean with student info. If it is absent, the
        // next line throws and the activity fails to start.
        StudentWrongBean studentWrongBean = (StudentWrongBean) getIntent().getSerializableExtra("STUDENT");
        pageTitle.setText(studentWrongBean.getStudentInfo().getRealName());

        presenter = new ReviewQuestionPresenter(this, this);
        userId = studentWrongBean.getStudentInfo().getId();

        presenter.getReviewQuestion(userId);
    }

    @Override
    public void loadQuestion(final List<QuestionSimpleInfo> list) {
        // Setting the limit to list.size() keeps every question page alive while swiping. For an
        // empty list, ViewPager raises the limit to its minimum of 1.
        mViewPager.setOffscreenPageLimit(list.size());
        mViewPager.setAdapter(new ReviewPageAdapter(getSupportFragmentManager(), this, list));
        // The tabs are built from the adapter's pages, so this call must follow setAdapter.
        tabLayout.setupWithViewPager(mViewPager);
    }
}
