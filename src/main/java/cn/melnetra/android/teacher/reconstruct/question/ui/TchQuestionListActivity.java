/*
 * Shows a teacher a list of questions, chosen by the int extra "REGION". onCreate reads the extras
 * that region needs, sets the title and asks GetQuestionListPresenter for the matching list. The
 * presenter answers through the IGetQuestionListView callbacks loadQuestion or showError.
 * loadQuestion installs a QuestionListAdapter, and its item listener opens a detail screen chosen
 * by region.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.QuestionListAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.listener.OnQuestionItemClickListener;
import cn.melnetra.android.teacher.presenter.GetQuestionListPresenter;
import cn.melnetra.android.teacher.view.IGetQuestionListView;

import java.io.Serializable;
import java.util.List;

public class TchQuestionListActivity extends BaseActivity implements IGetQuestionListView {
    private GetQuestionListPresenter presenter;
    ListView mListView;

    /**
     * The FROM_* constants are the values REGION is compared against. Region also goes to the
     * adapter's audio icon check and decides which detail screen opens.
     */
    public static final int FROM_REASON=1;
    public static final int FROM_CHAPTER=2;
    public static final int FROM_SECTION=3;
    public static final int FROM_POINT=4;
    public static final int FROM_NO_REVISE =5;
    public static final int FROM_HAS_REVISE =6;
    public static final int FROM_OFF_LINE=7;
    public static final int FROM_ON_LINE=8;
    public static final int FROM_TCH_FAVORITE=9;




    private String taskId;
    private String studentId;

    private String title;
    private String tagId;
    private String classId;
    private int subjectId;
    /**
     * Every paged presenter call here gets page 0 and size 1000, and nothing in this class changes
     * them.
     */
    private int page=0;
    private int size=1000;
    private int region;
    private QuestionListAdapter mAdapter;
    /**
     * Passed unchanged from the "TYPE" extra to the adapter.
     */
    private String TYPE;
    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.title_ll_left) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new GetQuestionListPresenter(this, this);
        // A missing REGION gives 0, which matches no case, so only the title bar is set up and no
        // request is made.
        region=getIntent().getIntExtra("REGION",0);
        TYPE=getIntent().getStringExtra("TYPE");
        initTitleBarLeftIcon();
        setTitleBgWhite();
        switch (region){
            // The four tag-based regions read the same extras and pass "RELATED" as tagId.
            // SUBJECT_ID falls back to 0 when absent.
            case FROM_REASON:
                tagId=getIntent().getStringExtra("RELATED");
                classId=getIntent().getStringExtra("CLASS_ID");
                subjectId=getIntent().getIntExtra("SUBJECT_ID",0);
                title=getIntent().getStringExtra("TITLE");
                initTitle(title);
                presenter.getReasonQuestionList(classId,subjectId,tagId,page,size);
                break;
            case FROM_CHAPTER:
                tagId=getIntent().getStringExtra("RELATED");
                classId=getIntent().getStringExtra("CLASS_ID");
                subjectId=getIntent().getIntExtra("SUBJECT_ID",0);
                title=getIntent().getStringExtra("TITLE");
                initTitle(title);
                presenter.getChapterQuestionList(classId,subjectId,tagId,page,size);
                break;
            case FROM_SECTION:
                tagId=getIntent().getStringExtra("RELATED");
                classId=getIntent().getStringExtra("CLASS_ID");
                subjectId=getIntent().getIntExtra("SUBJECT_ID",0);
                title=getIntent().getStringExtra("TITLE");
                initTitle(title);
                presenter.getSectionQuestionList(classId,subjectId,tagId,page,size);
                break;
            case FROM_POINT:
                tagId=getIntent().getStringExtra("RELATED");
                classId=getIntent().getStringExtra("CLASS_ID");
                subjectId=getIntent().getIntExtra("SUBJECT_ID",0);
                title=getIntent().getStringExtra("TITLE");
                initTitle(title);
                presenter.getPointQuestionList(classId,subjectId,tagId,page,size);
                break;
            // The no-revise request also needs CLASS_ID; the has-revise request below does not.
            case FROM_NO_REVISE:
                studentId=getIntent().getStringExtra("STUDENT_ID");
                subjectId=getIntent().getIntExtra("SUBJECT_ID",0);
                title=getIntent().getStringExtra("TITLE");
                classId=getIntent().getStringExtra("CLASS_ID");
                initTitle(title);
                presenter.getStudentNoRevise(studentId,subjectId,classId,page,size);
                break;
            case FROM_HAS_REVISE:
                studentId=getIntent().getStringExtra("STUDENT_ID");
                subjectId=getIntent().getIntExtra("SUBJECT_ID",0);
                title=getIntent().getStringExtra("TITLE");
                initTitle(title);
                presenter.getStudentHasRevise(studentId,subjectId,page,size);
                break;

            // Task and student ids are kept in fields because the item click handler sends them to
            // the detail screen.
            case FROM_OFF_LINE:
                studentId=getIntent().getStringExtra("STUDENT_ID");
                taskId=getIntent().getStringExtra("TASK_ID");
                title=getIntent().getStringExtra("TITLE");
                initTitle(title);
                presenter.getStudentWrong(taskId,studentId);
                break;
            // This region only sets the title and issues no request from onCreate.
            case FROM_TCH_FAVORITE:
                title=getIntent().getStringExtra("TITLE");
                initTitle(title);
                break;

        }

    }

    @Override
    public void loadQuestion(List<QuestionBean> list) {
        // Builds a new adapter on each call, replacing any list shown before.
        mAdapter = new QuestionListAdapter(this, list, listener,TYPE);
        mAdapter.checkAudioIconShow(region);
        mListView.setAdapter(mAdapter);
    }

    private OnQuestionItemClickListener listener = new OnQuestionItemClickListener() {
        @Override
        public void questionItemClicked(QuestionBean questionBean) {
            // Offline questions open QuestionDetailActivity with the task id, question id, student
            // id and the question. Every other region opens TchQuestionDetailActivity with the
            // question alone.
            if(region==FROM_OFF_LINE){
                Intent intent = new Intent(TchQuestionListActivity.this, QuestionDetailActivity.class);
                intent.putExtra("TASK_ID",taskId);
                intent.putExtra("QUESTION_ID", questionBean.getId());
                intent.putExtra("STUDENT_ID",studentId);
                // The cast picks the Serializable putExtra overload. It throws at runtime if
                // QuestionBean is not Serializable.
                intent.putExtra("QUESTION",(Serializable) questionBean);
                startActivity(intent);
            }else {
                Intent intent = new Intent(TchQuestionListActivity.this, TchQuestionDetailActivity.class);
                intent.putExtra("QUESTION", (Serializable) questionBean);
                startActivity(intent);
            }
        }

        @Override
        public void deleteItemClicked(QuestionBean questionBean) {

        }
    };

    @Override
    public void showError(String msg) {
        // Presenter errors are shown as a toast and leave the current list unchanged.
        Util.toastString(this, msg);
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_question_list;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }
}
