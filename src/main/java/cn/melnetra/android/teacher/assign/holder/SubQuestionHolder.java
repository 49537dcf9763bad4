/*
 * Renders one sub-question of a book question as a child of a QuestionHeaderHolder node. Its
 * checkbox adds or removes that single sub-index in the teacher's assign cart. It then sets the
 * parent header's check to match when every sibling agrees, and asks the hosting
 * AssignCartBaseActivity to refresh its count. Taps on the text, on an image in it, or on the row
 * open ShowQuestionActivity at this sub-index.
 */
package cn.melnetra.android.teacher.assign.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.AssignCartBaseActivity;
import cn.melnetra.android.teacher.common.ShowQuestionActivity;

import com.unnamed.b.atv.model.TreeNode;

import java.util.List;

public class SubQuestionHolder extends TreeNode.BaseNodeViewHolder<BookQuestionItem> {

    private TextView numberValue;
    private TextView pageValue;
    private RichText tvValue;

    /**
     * Public so QuestionHeaderHolder can tick it when the header is toggled; it stays null until
     * createNodeView runs.
     */
    public CheckBox nodeSelector;

    public SubQuestionHolder(Context context) {
        super(context);
    }

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleCustom;
    }

    @Override
    public View createNodeView(final TreeNode node, BookQuestionItem value) {
        final BookQuestionItem bookQuestion = value;
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_selectable_item, null, false);

        tvValue = (RichText) view.findViewById(R.id.content);
        numberValue = (TextView) view.findViewById(R.id.number);
        pageValue = (TextView) view.findViewById(R.id.page);

        tvValue.setRichText(bookQuestion.content);
        // Positive pages show as "P" plus the number; otherwise the tag is hidden.
        if (bookQuestion.page > 0) {
            pageValue.setVisibility(View.VISIBLE);
            pageValue.setText("P" + bookQuestion.page);
        } else {
            pageValue.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bookQuestion.number))
            numberValue.setText(bookQuestion.number);

        tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShowQuestionActivity.class);
                intent.putExtra("SOURCE", "BOOK");
                intent.putExtra("RELATED_ID", bookQuestion.bookId);
                intent.putExtra("QUESTION_ID", bookQuestion.questionId);
                // subQuestionIndex picks the part within the question, whereas
                // SingleQuestionItemHolder always sends 0.
                intent.putExtra("QUESTION_INDEX", bookQuestion.subQuestionIndex);
                context.startActivity(intent);
            }
        });

        tvValue.setOnImageClickListener(new RichText.OnImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int clickIndex) {
                Intent intent = new Intent(context, ShowQuestionActivity.class);
                intent.putExtra("SOURCE", "BOOK");
                intent.putExtra("RELATED_ID", bookQuestion.bookId);
                intent.putExtra("QUESTION_ID", bookQuestion.questionId);
                intent.putExtra("QUESTION_INDEX", bookQuestion.subQuestionIndex);
                context.startActivity(intent);
            }
        });

        nodeSelector = (CheckBox) view.findViewById(R.id.node_selector_2);
        nodeSelector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Updated before the sibling scan so that this node counts with its new state.
                node.setSelected(isChecked);

                if (isChecked) {
                    TeacherApplication.getTeacherAssignCart().addQuestion(
                            "BOOK",
                            bookQuestion.bookId,
                            bookQuestion.questionId,
                            bookQuestion.subQuestionIndex
                    );
                } else {
                    TeacherApplication.getTeacherAssignCart().removeQuestion(bookQuestion.questionId, bookQuestion.subQuestionIndex);
                }
                //遍历当前节点的所有兄弟节点，并且比较选中与否是否相同
                TreeNode parent = node.getParent();
                // The node must have a parent. Nothing is done when the parent already matches, as
                // during a cascade from the header, which sets its own node first. Example: with
                // three siblings, two selected, checking the third finds all three matching, so
                // the parent is selected too. Unchecking one of three selected siblings leaves the
                // parent selected, because the other two still differ.
                if (isChecked != parent.isSelected()) {
                    boolean allSame = true;
                    for (TreeNode childNode : node.getParent().getChildren()) {
                        if (childNode.isSelected() != isChecked) {
                            allSame = false;
                            break;
                        }
                    }

                    if (allSame) {
                        parent.setSelected(isChecked);
                        // The parent must use QuestionHeaderHolder. Ticking its checkbox fires the
                        // header's listener, which adds or removes the whole question and pushes
                        // the state back to the children, whose checkboxes already match and so
                        // fire nothing.
                        QuestionHeaderHolder holder = (QuestionHeaderHolder) parent.getViewHolder();
                        if (holder != null && holder.nodeSelector != null) {
                            holder.nodeSelector.setChecked(isChecked);
                        }
                    }
                }

                Message msg = Message.obtain();
                // This is sent even after a header change, so completing a set gives two
                // synchronous count refreshes: one from the header and one from here.
                msg.what = AssignCartBaseActivity.ACTION_UPDATE_COUNT;
                ((AssignCartBaseActivity) context).handler.dispatchMessage(msg);
            }
        });
        // The listener is already attached, so a stored state that differs from the checkbox runs
        // the cart and parent logic at once.
        nodeSelector.setChecked(node.isSelected());
        nodeSelector.setVisibility(View.VISIBLE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere on the row opens the same detail screen as a tap on the text.
                Intent intent = new Intent(context, ShowQuestionActivity.class);
                intent.putExtra("SOURCE", "BOOK");
                intent.putExtra("RELATED_ID", bookQuestion.bookId);
                intent.putExtra("QUESTION_ID", bookQuestion.questionId);
                intent.putExtra("QUESTION_INDEX", bookQuestion.subQuestionIndex);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
