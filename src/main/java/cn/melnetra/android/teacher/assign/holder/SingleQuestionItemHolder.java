/*
 * Renders a book question that is treated as having one part, always addressed as sub-index 0 with
 * source "BOOK". Its checkbox adds or removes that single entry in the teacher's assign cart and
 * asks the hosting AssignCartBaseActivity to refresh its count. Taps on the text, on an image in
 * it, or on the row open ShowQuestionActivity for the same question.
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
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.AssignCartBaseActivity;
import cn.melnetra.android.teacher.common.ShowQuestionActivity;

import com.unnamed.b.atv.model.TreeNode;

import java.util.List;

public class SingleQuestionItemHolder extends TreeNode.BaseNodeViewHolder<BookQuestionItem> {

    private TextView numberValue;
    private TextView pageValue;
    private RichText tvValue;
    private CheckBox nodeSelector;

    public SingleQuestionItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleCustom;
    }

    @Override
    public View createNodeView(final TreeNode treeNode, final BookQuestionItem value) {
        final BookQuestionItem bookQuestion = value;
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_selectable_single_question, null, false);

        tvValue = (RichText) view.findViewById(R.id.content);
        pageValue = (TextView) view.findViewById(R.id.page);
        numberValue = (TextView) view.findViewById(R.id.number);

        tvValue.setRichText(bookQuestion.content);
        // The page tag shows as "P" plus the page, for example "P12", and only for positive pages;
        // otherwise it is hidden.
        if (bookQuestion.page > 0) {
            pageValue.setVisibility(View.VISIBLE);
            pageValue.setText("P" + bookQuestion.page);
        } else {
            pageValue.setVisibility(View.GONE);
        }
        // An empty or null number leaves the label as the layout defines it.
        if (!TextUtils.isEmpty(bookQuestion.number))
            numberValue.setText(bookQuestion.number);

        nodeSelector = (CheckBox) view.findViewById(R.id.node_selector_2);

        nodeSelector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored on the node so that a rebuilt view restores the check at the setChecked
                // call below.
                treeNode.setSelected(isChecked);

                //选中一个题目，则就是选中了第一小题
                if (isChecked) {
                    // The source is fixed to "BOOK" and the index to 0, matching the extras the
                    // detail screen gets below.
                    TeacherApplication.getTeacherAssignCart().addQuestion(
                            "BOOK",
                            bookQuestion.bookId,
                            bookQuestion.questionId,
                            0
                    );
                } else {
                    // Removal is keyed only by question id and index 0, not by book.
                    TeacherApplication.getTeacherAssignCart().removeQuestion(bookQuestion.questionId, 0);
                }

                Message msg = Message.obtain();
                // dispatchMessage handles the message synchronously on the calling thread; the
                // cast requires context to be an AssignCartBaseActivity.
                msg.what = AssignCartBaseActivity.ACTION_UPDATE_COUNT;
                ((AssignCartBaseActivity) context).handler.dispatchMessage(msg);
            }
        });
        // This is called after the listener is set, so a pre-selected node whose checkbox differs
        // is added to the cart immediately.
        nodeSelector.setChecked(treeNode.isSelected());
        nodeSelector.setVisibility(View.VISIBLE);

        tvValue.setOnImageClickListener(new RichText.OnImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int clickIndex) {
                // Unlike QuestionItemHolder there is no index check here: every tap opens the
                // detail screen at sub-index 0.
                Intent intent = new Intent(context, ShowQuestionActivity.class);
                intent.putExtra("SOURCE", "BOOK");
                intent.putExtra("RELATED_ID", bookQuestion.bookId);
                intent.putExtra("QUESTION_ID", bookQuestion.questionId);
                intent.putExtra("QUESTION_INDEX", 0);
                context.startActivity(intent);
            }
        });
        tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShowQuestionActivity.class);
                intent.putExtra("SOURCE", "BOOK");
                intent.putExtra("RELATED_ID", bookQuestion.bookId);
                intent.putExtra("QUESTION_ID", bookQuestion.questionId);
                intent.putExtra("QUESTION_INDEX", 0);
                context.startActivity(intent);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShowQuestionActivity.class);
                intent.putExtra("SOURCE", "BOOK");
                intent.putExtra("RELATED_ID", bookQuestion.bookId);
                intent.putExtra("QUESTION_ID", bookQuestion.questionId);
                intent.putExtra("QUESTION_INDEX", 0);
                context.startActivity(intent);
                // Only the row click also calls Util.loge with the "devlog" tag; taps on the text
                // and images do not.
                Util.loge("devlog", "SingQuestionItem");
            }
        });

        return view;
    }

    /**
     * Requires createNodeView to have run, since nodeSelector is set there. A changed state fires
     * the listener, so the cart and count update too.
     */
    public void setCheckBox(boolean isChecked) {
        nodeSelector.setChecked(isChecked);
    }
}
