/*
 * Lists the teacher's questions for the first subject and grade, lets the teacher add or delete
 * questions, and tracks which question ids are selected. onCreate restores the saved selection,
 * shows its count and asks TeacherQuestionPresenter for questions; the presenter replies through
 * loadQuestion, which rebuilds the QuickAdapter, through updateList after a delete, or through
 * showError. The selected ids in questionIds are shared by the row checkboxes, the delete path and
 * caculateCount, which saves them and pushes their count to the embedded
 * AssignContentDiaglogFragment after each change. The REGION extra switches between a selection
 * mode with checkboxes and a mode where never-used questions can be deleted and the count fragment
 * is hidden.
 */
package cn.melnetra.android.teacher.newcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.ui.ExtendedListView;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.fragment.AssignContentDiaglogFragment;
import cn.melnetra.android.teacher.listener.OnQuestionChcekClickListener;
import cn.melnetra.android.teacher.listener.OnQuestionItemClickListener;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.TeacherQuestionPresenter;
import cn.melnetra.android.teacher.view.ITeacherQuestionView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class TeacherQuestionActivity extends BaseActivity implements ITeacherQuestionView {

    private TeacherQuestionPresenter presenter;
    @Bind(R.id.list)
    ExtendedListView mListView;

    private QuickAdapter<QuestionBean> mAdapter;
    private static final int REQUEST_ADD_CODE = 1;
    /**
     * Ids of the selected questions; onCreate replaces this list with the saved selection.
     */
    private List<String> questionIds = new ArrayList<>();

    /**
     * loadQuestion treats page 0 as a fresh load that replaces questionList instead of appending
     * to it.
     */
    private int page = 0;
    private int size = 1000;

    /**
     * Every loaded question in display order; updateList removes from it and from the adapter at
     * the same index.
     */
    private List<QuestionBean> questionList = new ArrayList<>();

    private int subjectId;
    private int gradeId;

    /**
     * Read from the REGION extra, 0 when absent; 1 hides the checkboxes and the count fragment,
     * any other value hides the delete buttons.
     */
    private int region;

    /**
     * Id of the question whose delete request was sent; updateList reads it when the presenter
     * confirms the delete.
     */
    private String deleteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        region = getIntent().getIntExtra("REGION", 0);

        // With no saved selection Util returns null, so an empty list takes its place and the
        // contains, add and remove calls below have a list to work on.
        questionIds = Util.getQuestionIds(this);
        if (questionIds == null) {
            questionIds = new ArrayList<>();
        }
        // Shows the count of the restored selection before any questions are loaded.
        caculateCount();

        TeacherDetailBean teacherDetailBean = TeacherUserBiz.getCurrentTch(this);
        // Questions are requested for the teacher's first subject and first grade.
        subjectId = teacherDetailBean.getSubjectInfos().get(0).getId();
        gradeId = teacherDetailBean.getGradeInfos().get(0).getId();

        presenter = new TeacherQuestionPresenter(this, this);
        // Results arrive through loadQuestion, failures through showError.
        presenter.getTeacherQuestion(subjectId, gradeId, page, size);

        if (region == 1) {
            // In region 1 the selection-count fragment is hidden, since that mode shows no
            // checkboxes.
            AssignContentDiaglogFragment assignContentDiaglogFragment = (AssignContentDiaglogFragment) getSupportFragmentManager().findFragmentById(R.id.assignContentDialogFragment);
            FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
            transaction.hide(assignContentDiaglogFragment);
            transaction.commit();
        }
    }

    @OnClick(R.id.tv_add_quesiton)
    void addQuestion() {
        Intent intent = new Intent(this, TchAddQuestionActivity.class);
        // A successful add is handled in onActivityResult, which reloads the list.
        startActivityForResult(intent, REQUEST_ADD_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_CODE && resultCode == RESULT_OK) {
            // Setting page to 0 makes loadQuestion clear questionList and attach a fresh adapter,
            // so the new question shows up with the rest.
            page = 0;
            presenter.getTeacherQuestion(subjectId, gradeId, page, size);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_teacher_question;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void loadQuestion(final List<QuestionBean> list) {
        //清空之前的数据
        if (page == 0) {
            questionList.clear();
            questionList.addAll(list);
        } else {
            questionList.addAll(list);
        }

        // A new adapter is built on every load; convert binds one question to one row each time a
        // row is shown.
        mAdapter = new QuickAdapter<QuestionBean>(this, R.layout.add_question_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final QuestionBean item) {
                TextView txtQuestionType = (TextView) helper.getView().findViewById(R.id.txtQuestionType);
                final ImageView selector = (ImageView) helper.getView().findViewById(R.id.selector);
                RichText content = (RichText) helper.getView().findViewById(R.id.content);
                TextView usedCount = (TextView) helper.getView().findViewById(R.id.usedcount);
                TextView delete = (TextView) helper.getView().findViewById(R.id.delete);
                RelativeLayout contentLayout = (RelativeLayout) helper.getView().findViewById(R.id.contentLayout);

                // The question type number is mapped to a display name through EnumQuestionType.
                String name = EnumQuestionType.getType(item.getType()).getName();
                txtQuestionType.setText(name);

                // The stem text comes first, followed by the question body, and the joined string
                // is rendered as rich text.
                String bodyContent = item.getTrunk().getContent() + item.getContent().getBody();
                content.setRichText(bodyContent);

                // Shows how many times the question has already been set.
                usedCount.setText("出过" + item.getArrangeCount() + "次");

                // Delete is offered only for questions set zero times, and the region check below
                // can still hide it: region 1 with count 0 shows delete and hides the checkbox,
                // while region 0 hides delete whatever the count.
                if (item.getArrangeCount() == 0) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                }
                if (region == 1) {
                    selector.setVisibility(View.GONE);
                } else {
                    delete.setVisibility(View.GONE);
                }

                // A delete tap goes to itemListener, which sends the request to the presenter; the
                // row leaves the list only when updateList is called.
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemListener.deleteItemClicked(item);
                    }
                });

                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemListener.questionItemClicked(item);
                    }
                });

                // The checkbox image is chosen from questionIds each time a row is bound, so
                // reused row views show the state of the question they now hold.
                if (questionIds.contains(item.getId())) {
                    selector.setBackgroundDrawable(context.getResources().
                            getDrawable(android.R.drawable.checkbox_on_background));
                } else {
                    selector.setBackgroundDrawable(context.getResources().
                            getDrawable(android.R.drawable.checkbox_off_background));
                }

                // Toggles the id in questionIds and swaps the image, then caculateCount saves the
                // selection and updates the shown count.
                selector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选中状态就去除
                        if (questionIds.contains(item.getId())) {
                            questionIds.remove(item.getId());
                            selector.setBackgroundDrawable(context.getResources().
                                    getDrawable(android.R.drawable.checkbox_off_background));
                        } else {
                            questionIds.add(item.getId());
                            selector.setBackgroundDrawable(context.getResources().
                                    getDrawable(android.R.drawable.checkbox_on_background));
                        }
                        caculateCount();
                    }
                });
            }
        };
        // On a fresh load the new adapter gets a copy of questionList through addAll and is
        // attached to the list view.
        if (page == 0) {
            mAdapter.addAll(questionList);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String msg) {
        // Presenter errors are shown as a toast.
        Util.toastString(this, msg);
    }

    @Override
    public void updateList() {
        // Finds the first question whose id equals deleteId and removes it at the same index from
        // questionList and from the adapter's own list, which hold the same questions in the same
        // order.
        for (int i = 0; i < questionList.size(); i++) {
            if (deleteId.equals(questionList.get(i).getId())) {
                questionList.remove(i);
                mAdapter.remove(i);
                break;
            }
        }
        // The deleted question is also dropped from the selection, so the saved ids and the count
        // no longer include it.
        if (questionIds.contains(deleteId)) {
            questionIds.remove(deleteId);
        }
        caculateCount();
        mAdapter.notifyDataSetChanged();
        // Confirms the delete with a toast.
        Util.toastString(this, "删除题目成功");
    }

    OnQuestionChcekClickListener checkListener = new OnQuestionChcekClickListener() {
        @Override
        public void questionCheckClicked(QuestionBean questionBean, boolean check) {
            if (check) {
                if (!questionIds.contains(questionBean.getId())) {
                    questionIds.add(questionBean.getId());
                }
            } else {
                questionIds.remove(questionBean.getId());
            }
            caculateCount();
        }

        @Override
        public void questionItemClicked(QuestionBean bean) {
        }

        @Override
        public void trunkCheckClicked(List<QuestionBean> assignQuestionBeanList, boolean check) {
        }

        @Override
        public void markKnowledge(QuestionBean questionBean) {
        }
    };

    /**
     * Handles row taps: content opens the question detail, and delete sends a delete request.
     */
    OnQuestionItemClickListener itemListener = new OnQuestionItemClickListener() {
        @Override
        public void questionItemClicked(QuestionBean bean) {
            Intent intent = new Intent(TeacherQuestionActivity.this, TchQuestionDetailActivity.class);
            // The whole question bean is passed to the detail screen in the "QUESTION" extra.
            intent.putExtra("QUESTION", bean);
            startActivity(intent);
        }

        @Override
        public void deleteItemClicked(QuestionBean bean) {
            // The id is kept before the request goes out so updateList knows which row to remove
            // once the delete succeeds.
            deleteId = bean.getId();
            presenter.deleteQuestion(deleteId);
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Saves the selection again when the screen is left with the back key.
        Util.saveQuestionIds(this, questionIds);
    }

    /**
     * 计算已选题目个数
     */
    public void caculateCount() {
        // Saving on every change keeps the stored selection equal to what is on screen, even if
        // the screen is closed another way.
        Util.saveQuestionIds(this, questionIds);
        // The fragment is looked up by id on each call; the count it shows is the number of
        // entries in questionIds, for example 3 after three checkboxes are ticked.
        AssignContentDiaglogFragment assignContentDiaglogFragment = (AssignContentDiaglogFragment) getSupportFragmentManager().findFragmentById(R.id.assignContentDialogFragment);
        assignContentDiaglogFragment.showCount(questionIds.size());
    }
}
