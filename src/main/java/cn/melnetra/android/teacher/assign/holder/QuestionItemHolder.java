/*
 * Renders one QuestionPathViewModel entry in the tree: either a whole question (index -1) or one
 * sub-question picked out by its index. The index decides the label, the body text, whether taps
 * open ShowQuestionActivity, and which cart call a check makes. A whole-question node adds all its
 * sub-indexes to the assign cart and pushes its state to child QuestionItemHolders, while a
 * sub-question node adds or removes only its own index. Each check change then asks the hosting
 * AssignCartBaseActivity to refresh its count.
 */
package cn.melnetra.android.teacher.assign.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.melnetra.android.common.model.Enumeration;
import cn.melnetra.android.common.model.entity.SubQuestion;
import cn.melnetra.android.common.model.entity.question.QuestionPath;
import cn.melnetra.android.common.module.question.QuestionPathViewModel;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.AssignCartBaseActivity;
import cn.melnetra.android.teacher.common.ShowQuestionActivity;

import com.unnamed.b.atv.model.TreeNode;

import java.util.List;

public class QuestionItemHolder extends TreeNode.BaseNodeViewHolder<QuestionPathViewModel> {

    private TextView numberValue;
    private TextView pageValue;
    private RichText tvValue;
    /**
     * This field is private, but the cascade below can still reach it on child instances because
     * they are the same class.
     */
    private CheckBox nodeSelector;

    public QuestionItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleCustom;
    }

    @Override
    public View createNodeView(final TreeNode treeNode, final QuestionPathViewModel vm) {

        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_selectable_single_question, null, false);

        tvValue = (RichText) view.findViewById(R.id.content);
        pageValue = (TextView) view.findViewById(R.id.page);
        numberValue = (TextView) view.findViewById(R.id.number);

        final QuestionPath p = vm.getItem();

        // The source must be non-null here. Book questions show a page tag and the sub-question's
        // printed number; other sources show the sub-question's type name instead.
        if (p.getSource().equals("BOOK")) {
            int page = p.getQuestionInfo().getPage();
            // For page 0 or less, the tag keeps whatever visibility the layout gives it.
            if (p.getQuestionInfo().getPage() > 0) {
                pageValue.setVisibility(View.VISIBLE);
                pageValue.setText("P" + page);
            }

            String number = "";
            // With index -1 no sub-question is looked up, so the number label is cleared to empty.
            // Otherwise the first sub-question whose index matches supplies the number: for index
            // 2 and subs indexed 0, 1, 2 that is the third one. No match also leaves the label
            // empty.
            if (vm.getIndex() != -1) {
                for (SubQuestion sub : p.getRunTImeQuestion().getSubQuestions()) {
                    if (sub.getIndex() == vm.getIndex()) {
                        number = sub.getNumber();
                        break;
                    }
                }
            }
            numberValue.setText(number);
        } else {
            String questionTypeName = "";

            if (vm.getIndex() != -1) {
                for (SubQuestion sub : p.getRunTImeQuestion().getSubQuestions()) {
                    if (sub.getIndex() == vm.getIndex()) {
                        // The sub-question's type is mapped through the Enumeration.questionType
                        // lookup to get its display name.
                        questionTypeName = Enumeration.questionType.get(sub.getType());
                        break;
                    }
                }
            }

            numberValue.setText(questionTypeName);
        }

        String content = "";
        // A sub-question node shows only its own body; a whole-question node shows the run-time
        // question's body.
        if (vm.getIndex() != -1) {
            for (SubQuestion sub : p.getRunTImeQuestion().getSubQuestions()) {
                if (sub.getIndex() == vm.getIndex()) {
                    content = sub.getBody();
                    break;
                }
            }
        } else {
            content = p.getRunTImeQuestion().getBody();
        }

        tvValue.setRichText(content);
        tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whole-question nodes open no detail screen. The extras name the source, related
                // id, question and sub-index for ShowQuestionActivity.
                if (vm.getIndex() != -1) {
                    Intent intent = new Intent(context, ShowQuestionActivity.class);
                    intent.putExtra("SOURCE", p.getSource());
                    intent.putExtra("RELATED_ID", p.getRelatedId());
                    intent.putExtra("QUESTION_ID", p.getRunTImeQuestion().getQuestionId());
                    intent.putExtra("QUESTION_INDEX", vm.getIndex());
                    context.startActivity(intent);
                }
            }
        });

        tvValue.setOnImageClickListener(new RichText.OnImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int clickIndex) {
                // Uses the same extras as a tap on the text, so tapping an image inside the body
                // opens the same sub-question.
                if (vm.getIndex() != -1) {
                    Intent intent = new Intent(context, ShowQuestionActivity.class);
                    intent.putExtra("SOURCE", p.getSource());
                    intent.putExtra("RELATED_ID", p.getRelatedId());
                    intent.putExtra("QUESTION_ID", p.getRunTImeQuestion().getQuestionId());
                    intent.putExtra("QUESTION_INDEX", vm.getIndex());
                    context.startActivity(intent);
                }

            }
        });

        nodeSelector = (CheckBox) view.findViewById(R.id.node_selector_2);
        nodeSelector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The state is recorded on the node so that a view rebuilt later restores it at
                // the setChecked call below.
                treeNode.setSelected(isChecked);

                // For index -1, the whole question goes into the cart with the sub-indexes listed
                // in its question info, and removal is by question id alone.
                if (vm.getIndex() == -1) {
                    if (isChecked) {
                        TeacherApplication.getTeacherAssignCart().addMultiQuestion(
                                p.getSource(),
                                p.getRelatedId(),
                                p.getRunTImeQuestion().getQuestionId(),
                                p.getQuestionInfo().getSubIndexes());
                    } else {
                        TeacherApplication.getTeacherAssignCart().removeMultiQuestion(p.getRunTImeQuestion().getQuestionId());
                    }

                    for (TreeNode childNode : treeNode.getChildren()) {
                        getTreeView().selectNode(childNode, isChecked);
                        // Children must also be QuestionItemHolder. Their own listener runs when
                        // setChecked changes their state, so each one also adds or removes its
                        // single index.
                        QuestionItemHolder holder = (QuestionItemHolder) childNode.getViewHolder();
                        if (holder != null && holder.nodeSelector != null) {
                            holder.nodeSelector.setChecked(isChecked);
                        }
                    }

                } else {
                    // A single sub-question is keyed by question id plus its index.
                    if (isChecked) {
                        TeacherApplication.getTeacherAssignCart().addQuestion(
                                p.getSource(),
                                p.getRelatedId(),
                                p.getRunTImeQuestion().getQuestionId(),
                                vm.getIndex()
                        );
                    } else {
                        TeacherApplication.getTeacherAssignCart().removeQuestion(
                                p.getRunTImeQuestion().getQuestionId(),
                                vm.getIndex()
                        );
                    }
                }

                Message msg = Message.obtain();
                // The activity's handler handles this synchronously; context must be an
                // AssignCartBaseActivity.
                msg.what = AssignCartBaseActivity.ACTION_UPDATE_COUNT;
                ((AssignCartBaseActivity) context).handler.dispatchMessage(msg);
            }
        });
        // The listener is already attached, so a node whose stored state differs from the checkbox
        // triggers the cart calls straight away.
        nodeSelector.setChecked(treeNode.isSelected());
        nodeSelector.setVisibility(View.VISIBLE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the row behaves like tapping the text.
                if (vm.getIndex() != -1) {
                    Intent intent = new Intent(context, ShowQuestionActivity.class);
                    intent.putExtra("SOURCE", p.getSource());
                    intent.putExtra("RELATED_ID", p.getRelatedId());
                    intent.putExtra("QUESTION_ID", p.getRunTImeQuestion().getQuestionId());
                    intent.putExtra("QUESTION_INDEX", vm.getIndex());
                    context.startActivity(intent);
                }
            }
        });

        return view;
    }

}
