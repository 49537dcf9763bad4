/*
 * Lists a homework's questions as two collapsible trees, one for objective and one for subjective
 * sub-questions, each grouped by the source the question comes from. onCreateView builds both
 * trees from the host HomeworkContentActivity's TeacherHomework. It then wires the two title rows
 * to show or hide their containers. While building, each tree numbers its sub-questions with a
 * running serial and writes that serial onto the sub-question. The final count goes back on the
 * homework as objectiveCount or subjectiveCount. Subjective nodes also carry the marking progress
 * fetched for their question and sub-index.
 */
package cn.melnetra.android.teacher.mark;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.model.QuestionBiz;
import cn.melnetra.android.common.model.entity.SubQuestion;
import cn.melnetra.android.common.model.entity.mark.QuestionScore;
import cn.melnetra.android.common.model.entity.question.QuestionPath;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.mark.holder.BookContentHolder;
import cn.melnetra.android.teacher.mark.holder.MarkQuestionTreeItem;
import cn.melnetra.android.teacher.mark.holder.ObjectiveQuestionHolder;
import cn.melnetra.android.teacher.mark.holder.SubjectiveQuestionHolder;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.UncollapseAndroidTreeView;

import java.util.ArrayList;
import java.util.List;

public class ObjectiveQuestionListFragment extends BaseFragment {

    @Bind(R.id.subject_container)
    RelativeLayout subject_container;
    @Bind(R.id.container)
    RelativeLayout object_container;
    @Bind(R.id.ll_object_title)
    LinearLayout objectTitle;
    @Bind(R.id.ll_subject_title)
    LinearLayout subjectTitle;

    @Bind(R.id.iv_object)
    ImageView imageObject;
    @Bind(R.id.iv_subject)
    ImageView imageSubject;
    @Bind(R.id.tv_object_count)
    TextView textObject;
    @Bind(R.id.tv_subject_count)
    TextView textSubject;

    /**
     * Objective and subjective question lists, fetched by showData and showSubjectData; each tree
     * builder reads only its own list.
     */
    List<QuestionPath> contents;
    List<QuestionPath> subject_contents;
    /**
     * Source keys (source plus related id) that already have a tree node. The list is reset before
     * each tree is built, so grouping in one tree does not hide sources in the other.
     */
    List<String> addedSources;
    private UncollapseAndroidTreeView tView;
    private UncollapseAndroidTreeView subject_View;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_homework_question_list;
    }

    /**
     * Requires the host to be HomeworkContentActivity; any other activity makes the cast throw
     * ClassCastException.
     */
    public TeacherHomework getTeacherHomework() {
        HomeworkContentActivity activity = (HomeworkContentActivity) getActivity();
        return activity.teacherHomework;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Neither tree is built when the homework has no question list, and both containers stay
        // as inflated.
        if (getTeacherHomework().getHomeworkQuestions() != null) {
            showData();
        }
        if (getTeacherHomework().getHomeworkQuestions() != null) {
            showSubjectData();
        }
        // Each title row toggles its container: a visible container is hidden and its icon set to
        // the down-arrow drawable, while a hidden one is shown with the up-arrow drawable.
        objectTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (object_container.getVisibility() == View.VISIBLE) {
                    object_container.setVisibility(View.GONE);
                    imageObject.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_arrow_down_));
                } else {
                    object_container.setVisibility(View.VISIBLE);
                    imageObject.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_arrow_up));
                }
            }
        });

        subjectTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subject_container.getVisibility() == View.VISIBLE) {
                    subject_container.setVisibility(View.GONE);
                    imageSubject.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_arrow_down_));
                } else {
                    subject_container.setVisibility(View.VISIBLE);
                    imageSubject.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_arrow_up));
                }
            }
        });
        return v;
    }

    /**
     * 显示客观题
     */
    public void showData() {
        contents = getTeacherHomework().getObjectiveQuestions();
        // A fresh list is needed here because buildTree skips every source key already recorded.
        addedSources = new ArrayList<String>();

        // A null or empty list builds nothing, so the container keeps whatever it held and
        // objectiveCount is left unchanged.
        boolean hasContent = (contents != null && contents.size() > 0);
        if (hasContent) {
            buildTree();
        }
    }

    /**
     * 显示主观题
     */
    public void showSubjectData() {
        subject_contents = getTeacherHomework().getSubjectiveQuestions();
        addedSources = new ArrayList<String>();
        boolean hasContent = (subject_contents != null && subject_contents.size() > 0);
        if (hasContent) {
            buildSubjectTree();
        }
    }

    /**
     * Groups objective questions by source key and numbers their objective sub-questions from 1
     * across the whole tree. The outer loop takes the first question of each unseen source. The
     * inner loop starts at that same index and gathers every later question with the same key,
     * even when others lie between them. For sources A, B, A, the tree reads A (first, third) then
     * B (second), and serials follow that order, not list order.
     */
    void buildTree() {
        int serial = 0;
        TreeNode root = TreeNode.root();
        for (int i = 0; i < contents.size(); i++) {
            QuestionPath p = contents.get(i);
            String sourceKey = p.getSource() + "_" + p.getRelatedId();
            if (addedSources.contains(sourceKey)) continue;
            TreeNode sourceNode = createBookNode(p.gerSourceName());
            addedSources.add(sourceKey);
            for (int j = i; j < contents.size(); j++) {
                QuestionPath subP = contents.get(j);
                String subKey = subP.getSource() + "_" + subP.getRelatedId();
                if (subKey.equals(sourceKey)) {
                    // A question with one objective sub-question becomes a single leaf labelled
                    // with a serial. Otherwise a header node gets one child per objective
                    // sub-question.
                    if (TeacherHomework.getObjectiveSubQuestionCount(subP) == 1) {
                        List<String> types = subP.getRunTImeQuestion().getTypes();
                        // Sub-indexes are used directly as positions in the types list and the
                        // sub-question list, so each one must be within both lists.
                        for (Integer s : subP.getQuestionInfo().getSubIndexes()) {
                            if (QuestionBiz.isObjective(types.get(s))) {
                                serial++;
                                subP.getRunTImeQuestion().getSubQuestions().get(s).setSerial(serial);
                            }
                        }

                        // serial here is the last value assigned in the loop above, so the leaf
                        // shows the number of this question's final objective sub-question.
                        TreeNode singleQuestionNode = createSingleQuestionNode(subP, serial);
                        sourceNode.addChild(singleQuestionNode);
                    } else {
                        TreeNode headerNode = createQuestionHeaderNode(subP);
                        List<String> types = subP.getRunTImeQuestion().getTypes();
                        for (Integer s : subP.getQuestionInfo().getSubIndexes()) {
                            if (QuestionBiz.isObjective(types.get(s))) {
                                serial++;
                                subP.getRunTImeQuestion().getSubQuestions().get(s).setSerial(serial);

                                TreeNode childNode = createQuestionSubNode(subP, serial, s);
                                headerNode.addChild(childNode);
                            }
                        }

                        sourceNode.addChild(headerNode);

                    }
                }
            }
            root.addChild(sourceNode);
        }
        // The final serial equals the number of objective sub-questions numbered, since each one
        // added exactly one.
        getTeacherHomework().objectiveCount = serial;
        // The new tree replaces any earlier one in the container and is fully expanded, with
        // animation and selection mode turned off.
        tView = new UncollapseAndroidTreeView(getActivity(), root);
        object_container.removeAllViews();
        object_container.addView(tView.getView());
        tView.setDefaultAnimation(false);
        tView.setSelectionModeEnabled(false);
        tView.expandAll();
    }


    /**
     * Builds the subjective tree the same way as buildTree, but counts the sub-questions that
     * QuestionBiz.isObjective rejects. Each leaf also gets the marking progress looked up by
     * question id and sub-index.
     */
    void buildSubjectTree() {
        int serial = 0;
        TreeNode root = TreeNode.root();
        for (int i = 0; i < subject_contents.size(); i++) {
            QuestionPath p = subject_contents.get(i);
            String sourceKey = p.getSource() + "_" + p.getRelatedId();
            if (addedSources.contains(sourceKey)) continue;
            TreeNode sourceNode = createBookNode(p.gerSourceName());
            addedSources.add(sourceKey);
            for (int j = i; j < subject_contents.size(); j++) {
                QuestionPath subP = subject_contents.get(j);
                String subKey = subP.getSource() + "_" + subP.getRelatedId();
                if (subKey.equals(sourceKey)) {
                    if (TeacherHomework.getSubjectiveSubQuestionCount(subP) == 1) {
                        List<String> types = subP.getRunTImeQuestion().getTypes();
                        // index remembers the last subjective sub-index seen and is used to fetch
                        // the leaf's marking progress; it stays 0 when no sub-index matches.
                        int index = 0;
                        for (Integer s : subP.getQuestionInfo().getSubIndexes()) {
                            if (!QuestionBiz.isObjective(types.get(s))) {
                                serial++;
                                subP.getRunTImeQuestion().getSubQuestions().get(s).setSerial(serial);
                                index = s;
                            }
                        }
                        QuestionScore score = getTeacherHomework().getQuestionMarkProgress(subP.getQuestionInfo().getId(), index);
                        TreeNode singleQuestionNode = createSingleQuestionNode(subP, serial, score);
                        sourceNode.addChild(singleQuestionNode);
                    } else {
                        TreeNode headerNode = createQuestionHeaderNode(subP);
                        List<String> types = subP.getRunTImeQuestion().getTypes();
                        for (Integer s : subP.getQuestionInfo().getSubIndexes()) {
                            if (!QuestionBiz.isObjective(types.get(s))) {
                                serial++;
                                subP.getRunTImeQuestion().getSubQuestions().get(s).setSerial(serial);

                                QuestionScore score = getTeacherHomework().getQuestionMarkProgress(subP.getQuestionInfo().getId(), s);
                                TreeNode childNode = createQuestionSubNode(subP, serial, s, score);
                                headerNode.addChild(childNode);
                            }
                        }

                        sourceNode.addChild(headerNode);

                    }
                }
            }
            root.addChild(sourceNode);
        }
        // The subjective tree keeps its own serial starting at 1, independent of the objective
        // numbering.
        getTeacherHomework().subjectiveCount = serial;
        subject_View = new UncollapseAndroidTreeView(getActivity(), root);
        subject_container.removeAllViews();
        subject_container.addView(subject_View.getView());
        subject_View.setDefaultAnimation(false);
        // Selection mode is on for this tree, while the objective tree has it off.
        subject_View.setSelectionModeEnabled(true);
        subject_View.expandAll();
    }


    /**
     * Source node showing the given title through BookContentHolder; like every node the helpers
     * below build, it is marked not selectable.
     */
    TreeNode createBookNode(String title) {
        TreeNode contentNode = new TreeNode(new MarkQuestionTreeItem(title)).setViewHolder(new BookContentHolder(getActivity()));
        contentNode.setSelectable(false);
        return contentNode;
    }

    /**
     * Objective leaf for a whole question with its serial, shown through ObjectiveQuestionHolder.
     */
    TreeNode createSingleQuestionNode(QuestionPath question, int serial) {
        TreeNode contentNode = new TreeNode(new MarkQuestionTreeItem(question, serial, true)).setViewHolder(new ObjectiveQuestionHolder(getActivity()));
        contentNode.setSelectable(false);
        return contentNode;
    }

    /**
     * Header for a question with several sub-questions; it carries serial 0 and passes false where
     * the single-question leaf passes true.
     */
    TreeNode createQuestionHeaderNode(QuestionPath question) {
        TreeNode contentNode = new TreeNode(new MarkQuestionTreeItem(question, 0, false)).setViewHolder(new ObjectiveQuestionHolder(getActivity()));
        contentNode.setSelectable(false);
        return contentNode;
    }

    /**
     * Objective child for one sub-question, identified by its serial and its sub-index in the
     * parent question.
     */
    TreeNode createQuestionSubNode(QuestionPath question, int serial, int index) {
        TreeNode contentNode = new TreeNode(new MarkQuestionTreeItem(question, serial, index)).setViewHolder(new ObjectiveQuestionHolder(getActivity()));
        contentNode.setSelectable(false);
        return contentNode;
    }

    /**
     * Subjective counterparts of the two leaf builders above: the same data plus the marking
     * progress, shown through SubjectiveQuestionHolder.
     */
    TreeNode createSingleQuestionNode(QuestionPath question, int serial, QuestionScore score) {
        TreeNode contentNode = new TreeNode(new MarkQuestionTreeItem(question, serial, true, score)).setViewHolder(new SubjectiveQuestionHolder(getActivity()));
        contentNode.setSelectable(false);
        return contentNode;
    }

    TreeNode createQuestionSubNode(QuestionPath question, int serial, int index, QuestionScore score) {
        TreeNode contentNode = new TreeNode(new MarkQuestionTreeItem(question, serial, index, score)).setViewHolder(new SubjectiveQuestionHolder(getActivity()));
        contentNode.setSelectable(false);
        return contentNode;
    }
}
