/*
 * Builds the tree row for a book question that has sub-questions, and keeps its checkbox, the tree
 * selection and the teacher's assign cart in step. Checking the header puts the question into the
 * cart with sub-indexes 0 to questionCount-1 and pushes the same state down to each child
 * SubQuestionHolder. Every change then asks the hosting AssignCartBaseActivity to refresh its
 * count.
 */
package cn.melnetra.android.teacher.assign.holder;

import android.content.Context;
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

import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class QuestionHeaderHolder extends TreeNode.BaseNodeViewHolder<BookQuestionItem> {

    private TextView numberValue;
    private TextView pageValue;
    private RichText tvValue;
    /**
     * Public so SubQuestionHolder can tick the header when all its children match; it stays null
     * until createNodeView runs.
     */
    public CheckBox nodeSelector;

    public QuestionHeaderHolder(Context context) {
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
        final View view = inflater.inflate(R.layout.layout_selectable_header, null, false);

        pageValue = (TextView) view.findViewById(R.id.page);
        numberValue = (TextView) view.findViewById(R.id.number);

        tvValue = (RichText) view.findViewById(R.id.content);
        tvValue.setRichText(bookQuestion.content);

        if (bookQuestion.page > 0) {
            pageValue.setVisibility(View.VISIBLE);
            pageValue.setText("P" + bookQuestion.page);
        } else {
            pageValue.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bookQuestion.number))
            numberValue.setText(bookQuestion.number);
        nodeSelector = (CheckBox) view.findViewById(R.id.node_selector_2);

        nodeSelector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This is set first because the child listeners triggered below compare against
                // the parent's selection, and a match stops them from touching the header again.
                node.setSelected(isChecked);

                List<Integer> indexs = new ArrayList<>();

                // A questionCount of 3 gives [0, 1, 2]; a count of 0 gives an empty list.
                for (int i = 0; i < bookQuestion.questionCount; i++) {
                    indexs.add(i);
                }

                if (isChecked) {
                    TeacherApplication.getTeacherAssignCart().addMultiQuestion(
                            "BOOK",
                            bookQuestion.bookId,
                            bookQuestion.questionId,
                            indexs);
                } else {
                    TeacherApplication.getTeacherAssignCart().removeMultiQuestion(bookQuestion.questionId);
                }

                for (TreeNode childNode : node.getChildren()) {
                    getTreeView().selectNode(childNode, isChecked);
                    // Every child of a header node must use SubQuestionHolder, or the cast throws.
                    // A null holder means the child view is not built yet, and it will take its
                    // state from the node when it is.
                    SubQuestionHolder holder = (SubQuestionHolder) childNode.getViewHolder();
                    if (holder != null && holder.nodeSelector != null) {
                        // When the state changes, this fires the child's own listener, so each
                        // child also updates the cart and sends its own count message.
                        holder.nodeSelector.setChecked(isChecked);
                    }
                }

                Message msg = Message.obtain();
                // dispatchMessage runs the handler synchronously on this thread; context must be
                // an AssignCartBaseActivity, or the cast fails.
                msg.what = AssignCartBaseActivity.ACTION_UPDATE_COUNT;
                ((AssignCartBaseActivity) context).handler.dispatchMessage(msg);
            }
        });
        // This runs after the listener is attached, so if the node's stored state differs from the
        // checkbox, the cart calls above run at once.
        nodeSelector.setChecked(node.isSelected());
        nodeSelector.setVisibility(View.VISIBLE);
        return view;
    }

    public void setCheckBox(boolean isChecked) {
        nodeSelector.setChecked(isChecked);
    }
}
