/*
 * Shows a task's questions for marking, split into an objective and a subjective collapsible
 * section. onActivityCreated reads the task from the arguments and asks the presenter for its
 * questions. The presenter answers through divideQuestion, which sorts the questions with
 * Util.isObjective into two lists, turns each list into book-grouped items and rebuilds both tree
 * views. Each question row calls the shared listener, which opens the audio screen or the marking
 * screen with the task and the tapped question's whole list. The two title rows toggle their
 * section's visibility, arrow icon and divider.
 */
package cn.melnetra.android.teacher.reconstruct.task.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import cn.melnetra.android.teacher.presenter.TaskMarkPresenter;
import cn.melnetra.android.teacher.reconstruct.mark.ui.TchTaskMarkActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchCommonAudioActivity;
import cn.melnetra.android.teacher.view.ITaskMarkView;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.UncollapseAndroidTreeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务批改fragment
 */
public class TchTaskMarkFragment extends BaseFragment implements ITaskMarkView {

    /**
     * Filled by the generated view binder, and set back to null by its unbind.
     */
    RelativeLayout objectContainer;
    RelativeLayout subjectContainer;
    ImageView imageObjective;
    ImageView imageSubjective;
    LinearLayout ll_subject_title;
    View v1;
    View v2;

    /**
     * One request fetches page 0 with up to 200 questions; nothing in this class changes page.
     */
    private int page = 0;
    private int size = 200;// 获取的任务题目个数
    private TaskInfoBean taskInfoBean;// 任务
    private TaskMarkPresenter presenter;
    private List<QuestionBean> objectiveQuestion = new ArrayList<>();// 客观题列表
    private List<QuestionBean> subjectiveQuestion = new ArrayList<>();// 主观题列表
    private String bookName;
    /**
     * Flat lists that mix QuestionBookItem headers with QuestionBean entries, as produced by
     * dataConvertToItem.
     */
    private List<QuestionTypeItem> objectiveItems; // 客观题节点树
    private List<QuestionTypeItem> subjectiveItems; // 主观题节点树
    private UncollapseAndroidTreeView objectiveView;// 客观题目树
    private UncollapseAndroidTreeView subjectiveView; // 主观题目树


    /**
     * Shared by every question row in both trees. Each handler reads taskInfoBean, which is
     * already set because the rows only exist after the presenter has replied to the fetch started
     * in onActivityCreated.
     */
    private QuestionContentClickListener listener = new QuestionContentClickListener() {
        @Override
        public void followQuestion(QuestionBean questionBean) {}

        @Override
        public void addAudio(QuestionBean questionBean) {
            Intent intent = new Intent(getActivity(), TchCommonAudioActivity.class);
            intent.putExtra("QUESTION", (Serializable) questionBean);
            // The book name is taken from the tapped question itself.
            intent.putExtra("TASK_ID", taskInfoBean.getId());
            intent.putExtra("BOOK", questionBean.getBookName());
            startActivity(intent);
        }

        @Override
        public void markQuestion(QuestionBean questionBean) {


            // The tapped question's own type picks which list goes along, so the marking screen
            // receives every question of the same kind. For example, a subjective tap sends
            // subjectiveQuestion with the OBJECTIVE flag set to false.
            if (Util.isObjective(questionBean)) {
                Intent intent = new Intent(getActivity(), TchTaskMarkActivity.class);
                intent.putExtra("OBJECTIVE", true);
                intent.putExtra("TASK", taskInfoBean);
                intent.putExtra("QUESTION", (Serializable) questionBean);
                // The raw ArrayList cast lets the QuestionBean list pass the compile-time type
                // check of the parcelable list extra.
                intent.putParcelableArrayListExtra("QUESTION_LIST", (ArrayList) objectiveQuestion);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), TchTaskMarkActivity.class);
                intent.putExtra("OBJECTIVE", false);
                intent.putExtra("TASK", taskInfoBean);
                intent.putExtra("QUESTION", (Serializable) questionBean);
                intent.putParcelableArrayListExtra("QUESTION_LIST", (ArrayList) subjectiveQuestion);
                startActivity(intent);
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires the TASK argument that newInstance stores; taskInfoBean must be set before the
        // fetch because its id goes into the request.
        taskInfoBean = (TaskInfoBean) getArguments().getSerializable("TASK");
        presenter = new TaskMarkPresenter(getActivity(), this);
        // The lists are emptied only here, before the fetch; divideQuestion appends to them, so
        // any later reply adds to what earlier replies left.
        objectiveQuestion.clear();
        subjectiveQuestion.clear();
        presenter.getTaskQuestion(taskInfoBean.getId(), page, size);
    }

    /**
     * Toggles the objective section. The divider v1 is visible exactly while the container is
     * collapsed, and the arrow points down when the section is collapsed and up when it is open.
     */
    void loadObjectiveQuesiton() {
        if (objectContainer.getVisibility() == View.VISIBLE) {
            objectContainer.setVisibility(View.GONE);
            imageObjective.setImageResource(R.drawable.wrong_down);
            v1.setVisibility(View.VISIBLE);
        } else {
            v1.setVisibility(View.GONE);
            objectContainer.setVisibility(View.VISIBLE);
            imageObjective.setImageResource(R.drawable.wrong_up);
        }
    }

    /**
     * Same toggle for the subjective section, using v2 and imageSubjective.
     */
    void loadSubjetiveQuestion() {
        if (subjectContainer.getVisibility() == View.VISIBLE) {
            subjectContainer.setVisibility(View.GONE);
            v2.setVisibility(View.VISIBLE);
            imageSubjective.setImageResource(R.drawable.wrong_down);
        } else {
            v2.setVisibility(View.GONE);
            subjectContainer.setVisibility(View.VISIBLE);
            imageSubjective.setImageResource(R.drawable.wrong_up);
        }
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_mark_task;
    }


    /**
     * Inserts a QuestionBookItem header before the first question and wherever a question's book
     * id differs from the previous one, keeping the input order. Books A, A, B give [A header, q1,
     * q2, B header, q3], while A, B, A gives three headers because only neighbours are compared.
     * An empty list yields an empty list.
     */
    private List<QuestionTypeItem> dataConvertToItem(List<QuestionBean> questionBeans) {
        List<QuestionTypeItem> typeItems = new ArrayList<>();
        for (int i = 0; i < questionBeans.size(); i++) {
            if (i == 0) {
                QuestionBean questionBean = questionBeans.get(0);
                String bookId = questionBean.getBookId(); // 书本id
                String bookName = questionBean.getBookName();// 书本名称
                typeItems.add(new QuestionBookItem(bookId, bookName));
                typeItems.add(questionBeans.get(i));
            } else {
                QuestionBean questionBean = questionBeans.get(i);
                QuestionBean previousQuestionBean = questionBeans.get(i - 1);
                String previousBookId = previousQuestionBean.getBookId();
                if (!questionBean.getBookId().equals(previousBookId)) {
                    String bookId = questionBean.getBookId(); // 书本id
                    String bookName = questionBean.getBookName();// 书本名称
                    typeItems.add(new QuestionBookItem(bookId, bookName));
                }
                typeItems.add(questionBeans.get(i));
            }
        }
        return typeItems;
    }


    /**
     * View callback that receives the questions fetched by the presenter.
     */
    @Override
    public void divideQuestion(List<QuestionBean> questions) {
        for (QuestionBean questionBean : questions) {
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

        // Oral calculation values 1 and 2 hide only the subjective title row; this method does not
        // change the visibility of the subjective container itself.
        if (taskInfoBean.getIsOralCalculation() == 1 || taskInfoBean.getIsOralCalculation() == 2) {
            ll_subject_title.setVisibility(View.GONE);
        } else {
            ll_subject_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh flat tree of question nodes. The instanceof check skips the book header
     * items, so the headers from dataConvertToItem do not appear. removeAllViews runs first, so a
     * rebuild replaces the old tree view rather than stacking a second one.
     */
    private void buildObjectiveTree() {
        TreeNode root = TreeNode.root();
        for (QuestionTypeItem item : objectiveItems) {
            if (item instanceof QuestionBean) {
                root.addChild(createQuestionNode(item));
            }
        }
        objectiveView = new UncollapseAndroidTreeView(getActivity(), root);
        objectContainer.removeAllViews();
        objectContainer.addView(objectiveView.getView());

        objectiveView.setDefaultAnimation(false);

        // Selection mode is on, yet createQuestionNode makes each question node non-selectable.
        objectiveView.setSelectionModeEnabled(true);
        objectiveView.expandAll();
    }

    /**
     * Mirror of buildObjectiveTree for subjectiveItems and subjectContainer.
     */
    private void buildSubjectiveTree() {
        TreeNode root = TreeNode.root();
        for (QuestionTypeItem item : subjectiveItems) {
            if (item instanceof QuestionBean) {
                root.addChild(createQuestionNode(item));
            }
        }
        subjectiveView = new UncollapseAndroidTreeView(getActivity(), root);
        subjectContainer.removeAllViews();
        subjectContainer.addView(subjectiveView.getView());

        subjectiveView.setDefaultAnimation(false);
        subjectiveView.setSelectionModeEnabled(true);
        subjectiveView.expandAll();
    }

    /**
     * Every question node gets the fragment's single listener, so taps from either tree reach the
     * same addAudio and markQuestion handlers.
     */
    private TreeNode createQuestionNode(QuestionTypeItem item) {
        QuestionBean questionBean = (QuestionBean) item;
        TreeNode node = new TreeNode(questionBean).setViewHolder(new QuestionTreeHolder(getActivity(), listener));
        node.setSelectable(false); // 不可选中状态。
        return node;
    }

    /**
     * Besides building a book header node, this records the book's name in bookName.
     */
    private TreeNode createBookNode(QuestionTypeItem item) {
        QuestionBookItem bookItem = (QuestionBookItem) item;
        bookName = bookItem.getBookName();
        TreeNode node = new TreeNode(bookItem).setViewHolder(new BookTreeHolder(getActivity()));
        node.setSelectable(false);
        return node;
    }


    /**
     * Stores the task under TASK, the key that onActivityCreated reads back.
     */
    public static TchTaskMarkFragment newInstance(TaskInfoBean taskInfoBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("TASK", taskInfoBean);
        TchTaskMarkFragment tchTaskMarkFragment = new TchTaskMarkFragment();
        tchTaskMarkFragment.setArguments(bundle);
        return tchTaskMarkFragment;
    }
}
