/*
 * Shows one list of questions whose source is chosen by the REGION intent extra. onCreate reads
 * that code and the extras the case needs, sets the title and asks GetQuestionListPresenter for
 * the data. The presenter answers through loadQuestion or showError from IGetQuestionListView.
 * Tapping an item opens one of two detail screens depending on the same region, using the taskId
 * and studentId saved during onCreate.
 */
package cn.melnetra.android.teacher.newcode;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.QuestionListAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.listener.OnQuestionItemClickListener;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.GetQuestionListPresenter;
import cn.melnetra.android.teacher.view.IGetQuestionListView;

import java.util.List;

public class TchQuestionListActivity extends BaseActivity implements IGetQuestionListView {
    @Bind(R.id.listview_question)
    ListView mListView;
    @Bind(R.id.tv_page_title)
    TextView pageTitle;

    private GetQuestionListPresenter presenter;
    /**
     * These are the values expected in the REGION extra. FROM_ON_LINE has no case in onCreate, so
     * that code loads nothing.
     */
    public static final int FROM_REASON = 1;
    public static final int FROM_CHAPTER = 2;
    public static final int FROM_SECTION = 3;
    public static final int FROM_POINT = 4;
    public static final int FROM_NO_REVISE = 5;
    public static final int FROM_HAS_REVISE = 6;
    public static final int FROM_OFF_LINE = 7;
    public static final int FROM_ON_LINE = 8;
    public static final int FROM_TCH_FAVORITE = 9;

    private QuestionListAdapter mAdapter;

    private int subjectId;
    /**
     * Every paged request asks for page 0 with up to 1000 items. Neither value changes, so the
     * screen shows only that single page.
     */
    private int page = 0;
    private int size = 1000;
    private String classId;
    private String tagId;
    private String title;
    private String studentId;
    private String taskId;
    private int region;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_question_list;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * All adapter rows share this listener. It reads region, taskId and studentId at click time,
     * so those must have been set in onCreate.
     */
    private OnQuestionItemClickListener listener = new OnQuestionItemClickListener() {
        @Override
        public void questionItemClicked(QuestionBean questionBean) {
            // Offline questions go to QuestionDetailActivity with the task and student ids. Every
            // other region, including unknown codes, opens TchQuestionDetailActivity with only the
            // question bean.
            if (region == FROM_OFF_LINE) {//从离线中跳转
                Intent intent = new Intent(TchQuestionListActivity.this, QuestionDetailActivity.class);
                intent.putExtra("TASK_ID", taskId);
                intent.putExtra("QUESTION_ID", questionBean.getId());
                intent.putExtra("STUDENT_ID", studentId);
                intent.putExtra("QUESTION", questionBean);
                startActivity(intent);
            } else {
                Intent intent = new Intent(TchQuestionListActivity.this, TchQuestionDetailActivity.class);
                intent.putExtra("QUESTION", questionBean);
                startActivity(intent);
            }
        }

        @Override
        public void deleteItemClicked(QuestionBean questionBean) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new GetQuestionListPresenter(TchQuestionListActivity.this, this);
        // A missing REGION gives 0, which matches no case, so no request is made and the title
        // stays unset.
        region = getIntent().getIntExtra("REGION", 0);
        getSupportActionBar().setTitle("");
        switch (region) {
            // Cases 1 to 4 read the same extras: RELATED as the tag id, CLASS_ID, SUBJECT_ID
            // (default 0) and TITLE. They differ only in which presenter method they call.
            case FROM_REASON://根据错题问题获取
                tagId = getIntent().getStringExtra("RELATED");
                classId = getIntent().getStringExtra("CLASS_ID");
                subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
                title = getIntent().getStringExtra("TITLE");
                pageTitle.setText(title);
                presenter.getReasonQuestionList(classId, subjectId, tagId, page, size);
                break;
            case FROM_CHAPTER://根据章获取
                tagId = getIntent().getStringExtra("RELATED");
                classId = getIntent().getStringExtra("CLASS_ID");
                subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
                title = getIntent().getStringExtra("TITLE");
                pageTitle.setText(title);
                presenter.getChapterQuestionList(classId, subjectId, tagId, page, size);
                break;
            case FROM_SECTION://根据节获取
                tagId = getIntent().getStringExtra("RELATED");
                classId = getIntent().getStringExtra("CLASS_ID");
                subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
                title = getIntent().getStringExtra("TITLE");
                pageTitle.setText(title);
                presenter.getSectionQuestionList(classId, subjectId, tagId, page, size);
                break;
            case FROM_POINT://根据知识点获取
                tagId = getIntent().getStringExtra("RELATED");
                classId = getIntent().getStringExtra("CLASS_ID");
                subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
                title = getIntent().getStringExtra("TITLE");
                pageTitle.setText(title);
                presenter.getPointQuestionList(classId, subjectId, tagId, page, size);
                break;
            // Student-based lists need STUDENT_ID and SUBJECT_ID instead of class and tag ids.
            case FROM_NO_REVISE://学生未订正获取
                studentId = getIntent().getStringExtra("STUDENT_ID");
                subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
                title = getIntent().getStringExtra("TITLE");
                pageTitle.setText(title);
                presenter.getStudentNoRevise(studentId, subjectId, page, size);
                break;
            case FROM_HAS_REVISE://学生已订正获取
                studentId = getIntent().getStringExtra("STUDENT_ID");
                subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
                title = getIntent().getStringExtra("TITLE");
                pageTitle.setText(title);
                presenter.getStudentHasRevise(studentId, subjectId, page, size);
                break;
            // Offline wrong questions are fetched by task and student without paging. taskId is
            // kept for the click listener, and subjectId stays 0.
            case FROM_OFF_LINE:
                studentId = getIntent().getStringExtra("STUDENT_ID");
                taskId = getIntent().getStringExtra("TASK_ID");
                title = getIntent().getStringExtra("TITLE");
                pageTitle.setText(title);
                presenter.getStudentWrong(taskId, studentId);
                break;

            case FROM_TCH_FAVORITE:
                TeacherDetailBean teacherDetailBean = TeacherUserBiz.getCurrentTch(this);
                teacherDetailBean.getSubjectInfos().get(0).getId();
                getIntent().getStringExtra("TAG_ID");
                title = getIntent().getStringExtra("TITLE");
                pageTitle.setText(title);
                break;

        }
    }

    /**
     * Each call builds a fresh adapter over the given list and replaces the previous one.
     * checkAudioIconShow receives the region before the list view starts using the adapter.
     */
    @Override
    public void loadQuestion(final List<QuestionBean> list) {
        mAdapter = new QuestionListAdapter(this, list, listener);
        mAdapter.checkAudioIconShow(region);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Presenter errors are shown as a toast; the list keeps whatever adapter it already had.
     */
    @Override
    public void showError(String message) {
        Util.toastString(TchQuestionListActivity.this, message);
    }
}
