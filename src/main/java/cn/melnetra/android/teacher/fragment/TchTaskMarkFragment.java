/*
 * Lists a task's questions for marking in two collapsible sections, objective and subjective. Each
 * section is a flat tree of book headers and question rows. onActivityCreated reads the TASK
 * argument and asks TaskMarkPresenter for questions. divideQuestion sorts the result with
 * Util.isObjective, inserts book headers and rebuilds both trees. Question rows call back into the
 * listener, which opens the marking screen with the question and every question of its kind, or
 * opens the audio screen.
 */
package cn.melnetra.android.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionBookItem;
import cn.melnetra.android.common.bean.QuestionTypeItem;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.listener.QuestionContentClickListener;
import cn.melnetra.android.common.treeholder.BookTreeHolder;
import cn.melnetra.android.common.treeholder.QuestionTreeHolder;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.newcode.TchCommonAudioActivity;
import cn.melnetra.android.teacher.newcode.TchTaskMarkActivity;
import cn.melnetra.android.teacher.presenter.TaskMarkPresenter;
import cn.melnetra.android.teacher.view.ITaskMarkView;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.UncollapseAndroidTreeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TchTaskMarkFragment extends BaseFragment implements ITaskMarkView {

    private TaskInfoBean taskInfoBean;
    @Bind(R.id.object_container)
    RelativeLayout objectContainer;
    @Bind(R.id.subject_container)
    RelativeLayout subjectContainer;
    @Bind(R.id.iv_object)
    ImageView imageObjective;
    @Bind(R.id.iv_subject)
    ImageView imageSubjective;

    private UncollapseAndroidTreeView objectiveView;
    private UncollapseAndroidTreeView subjectiveView;
    private TaskMarkPresenter presenter;
    /**
     * page and size are never changed here, so the single request always asks for page 0 with size
     * 200.
     */
    private int page = 0;
    private int size = 200;

    /**
     * The item lists mix book headers with questions for display. The question lists hold only
     * questions and are passed whole to the marking screen.
     */
    private List<QuestionTypeItem> objectiveItems;
    private List<QuestionTypeItem> subjectiveItems;
    private List<QuestionBean> objectiveQuestion = new ArrayList<>();
    private List<QuestionBean> subjectiveQuestion = new ArrayList<>();

    private QuestionContentClickListener listener = new QuestionContentClickListener(){
        @Override
        public void markQuestion(QuestionBean bean) {
            // divideQuestion uses the same isObjective test, so the list passed as QUESTION_LIST
            // always contains the tapped question. The raw ArrayList cast lets the QuestionBean
            // list go through putParcelableArrayListExtra.
            boolean flag = Util.isObjective(bean);
            if (flag){
                Intent intent = new Intent(getActivity(), TchTaskMarkActivity.class);
                intent.putExtra("OBJECTIVE", true);
                intent.putExtra("TASK", taskInfoBean);
                intent.putExtra("QUESTION", (Serializable) bean);
                intent.putParcelableArrayListExtra("QUESTION_LIST", (ArrayList) objectiveQuestion);
                startActivity(intent);
            }else {
                Intent intent = new Intent(getActivity(), TchTaskMarkActivity.class);
                intent.putExtra("OBJECTIVE", false);
                intent.putExtra("TASK", taskInfoBean);
                intent.putExtra("QUESTION", (Serializable) bean);
                intent.putParcelableArrayListExtra("QUESTION_LIST", (ArrayList) subjectiveQuestion);
                startActivity(intent);
            }
        }

        @Override
        public void followQuestion(QuestionBean bean) {
        }

        @Override
        public void addAudio(QuestionBean value) {
            // Passes the task id along with the question so the audio screen knows which task the
            // recording belongs to.
            Intent intent = new Intent(getActivity(), TchCommonAudioActivity.class);
            intent.putExtra("QUESTION", (Serializable) value);
            intent.putExtra("TASK_ID", taskInfoBean.getId());
            startActivity(intent);
        }
    };

    @OnClick(R.id.ll_object_title)
    void loadObjectiveQuesiton() {
        // Toggles the section's visibility. The arrow points down while the section is hidden and
        // up while it is shown. The starting state comes from the layout.
        if (objectContainer.getVisibility() == View.VISIBLE) {
            objectContainer.setVisibility(View.GONE);
            imageObjective.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_arrow_down_));
        } else {
            objectContainer.setVisibility(View.VISIBLE);
            imageObjective.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_arrow_up));
        }
    }

    @OnClick(R.id.ll_subject_title)
    void loadSubjetiveQuestion() {
        if (subjectContainer.getVisibility() == View.VISIBLE) {
            subjectContainer.setVisibility(View.GONE);
            imageSubjective.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_arrow_down_));
        } else {
            subjectContainer.setVisibility(View.VISIBLE);
            imageSubjective.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_arrow_up));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }




    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        taskInfoBean = (TaskInfoBean) getArguments().getSerializable("TASK");
        presenter = new TaskMarkPresenter(getActivity(), this);
        // If onActivityCreated runs again on this instance, these clears stop divideQuestion from
        // appending to the questions of the earlier run.
        objectiveQuestion.clear();
        subjectiveQuestion.clear();
        presenter.getTaskQuestion(taskInfoBean.getId(),page, size);
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_mark_task;
    }

    // Inserts a book header before each run of questions from the same book
    private List<QuestionTypeItem> dataConvertToItem(List<QuestionBean> list) {
        // Only a change between neighbours adds a header. Example, books A, A, B, A gives [A
        // header, q1, q2, B header, q3, A header, q4], so a book that reappears gets a second
        // header. An empty list gives no items.
        List<QuestionTypeItem> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                QuestionBean questionBean = list.get(0);
                String bookId = questionBean.getBookId();
                String bookName = questionBean.getBookName();
                QuestionBookItem bookItem = new QuestionBookItem(bookId, bookName);
                items.add(bookItem);
                items.add(list.get(i));
            } else {
                QuestionBean currentQuestion = list.get(i);
                QuestionBean lastQustion = list.get(i - 1);
                if (!currentQuestion.getBookId().equals(lastQustion.getBookId())) {
                    String bookId = currentQuestion.getBookId();
                    String bookName = currentQuestion.getBookName();
                    QuestionBookItem bookItem = new QuestionBookItem(bookId, bookName);
                    items.add(bookItem);
                }
                items.add(list.get(i));
            }
        }
        return items;
    }

    @Override
    public void divideQuestion(List<QuestionBean> list) {
        // Appends to the existing question lists and relies on onActivityCreated having cleared
        // them.
        for (QuestionBean questionBean : list) {
            if (Util.isObjective(questionBean)) {
                objectiveQuestion.add(questionBean);
            } else {
                subjectiveQuestion.add(questionBean);
            }
        }

        objectiveItems = dataConvertToItem(objectiveQuestion);
        subjectiveItems = dataConvertToItem(subjectiveQuestion);
        buildObjectiveTree();
        buildSubjectiveTree();
    }


    private void buildObjectiveTree() {
        // Headers and questions are all direct children of root, so the tree has one level.
        // Headers are not parents of their questions.
        TreeNode root = TreeNode.root();
        for (QuestionTypeItem item : objectiveItems) {
            if (item instanceof QuestionBookItem) {
                TreeNode sourceNode = createBookNode(item);
                root.addChild(sourceNode);
            } else if (item instanceof QuestionBean) {
                TreeNode questionNode = createQuestionNode(item);
                root.addChild(questionNode);
            }
        }

        objectiveView = new UncollapseAndroidTreeView(getActivity(), root);
        // Removing the old view first means a rebuild replaces the tree instead of stacking a
        // second one in the container.
        objectContainer.removeAllViews();
        objectContainer.addView(objectiveView.getView());
        objectiveView.setDefaultAnimation(false);
        objectiveView.setSelectionModeEnabled(true);
        objectiveView.expandAll();
    }

    /**
     * Builds the subjective section the same way the objective one is built, using subjectiveItems
     * and subjectContainer.
     */
    private void buildSubjectiveTree(){
        TreeNode root = TreeNode.root();
        for (QuestionTypeItem item : subjectiveItems){
            if (item instanceof QuestionBookItem){
                TreeNode sourceNode = createBookNode(item);
                root.addChild(sourceNode);
            }else if (item instanceof QuestionBean){
                TreeNode questionNode = createQuestionNode(item);
                root.addChild(questionNode);
            }
        }

        subjectiveView = new UncollapseAndroidTreeView(getActivity(), root);
        subjectContainer.removeAllViews();
        subjectContainer.addView(subjectiveView.getView());
        subjectiveView.setDefaultAnimation(false);
        subjectiveView.setSelectionModeEnabled(true);
        subjectiveView.expandAll();
    }

    private TreeNode createQuestionNode(QuestionTypeItem item) {
        // The cast holds because both tree builders call this only after an instanceof check. The
        // holder gets the listener so row actions reach markQuestion and addAudio.
        QuestionBean questionItem = (QuestionBean) item;
        TreeNode questionNode = new TreeNode(questionItem).setViewHolder(new QuestionTreeHolder(getActivity(), listener));
        questionNode.setSelectable(false);
        return questionNode;
    }

    private TreeNode createBookNode(QuestionTypeItem item) {
        QuestionBookItem bookItem = (QuestionBookItem) item;
        TreeNode contentNode = new TreeNode(bookItem).setViewHolder(new BookTreeHolder(getActivity()));
        contentNode.setSelectable(false);
        return contentNode;
    }

    /**
     * The task is stored as Serializable under TASK and read back in onActivityCreated. Its id is
     * used for the question request and for the audio screen.
     */
    public static TchTaskMarkFragment newInstance(TaskInfoBean taskInfoBean){
        Bundle args = new Bundle();
        args.putSerializable("TASK", taskInfoBean);
        TchTaskMarkFragment fragment = new TchTaskMarkFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
