/*
 * Builds the tree row for a subjective question from a MarkQuestionTreeItem, filling the page
 * label, number and rich content from a separate layout. Taps on the row, the content or its
 * images open SubjectQuestionActivity, and the voice icon opens VoiceExplainActivity with TYPE 2;
 * each passes the serial under SubjectQuestionActivity.BUNDLE_SERIAL and the homework read from
 * the hosting HomeworkContentActivity at tap time. Unlike the objective holder it shows no score
 * or submission status.
 */
package cn.melnetra.android.teacher.mark.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.mark.HomeworkContentActivity;
import cn.melnetra.android.teacher.mark.SubjectQuestionActivity;
import cn.melnetra.android.teacher.mark.TeacherHomework;
import cn.melnetra.android.teacher.mark.VoiceExplainActivity;

import com.unnamed.b.atv.model.TreeNode;

import java.util.List;

public class SubjectiveQuestionHolder extends TreeNode.BaseNodeViewHolder<MarkQuestionTreeItem> {

    private TextView number, page;
    private RichText content;
    private Button voteCount;
    private LinearLayout leftLayout;
    private RelativeLayout statusLayout;
    private ImageView statusImage;
    private RelativeLayout countLayout;
    private TextView countTextView;
    private RelativeLayout summaryLayout;
    private TextView summaryTextView;

    private TextView questionPage, questionNumber, questionType;

    public SubjectiveQuestionHolder(Context context) {
        super(context);
    }

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleCustom;
    }

    /**
     * The cast requires the host to be HomeworkContentActivity; any other context throws
     * ClassCastException on the first tap.
     */
    public TeacherHomework getTeacherHomework() {
        HomeworkContentActivity activity = ((HomeworkContentActivity) context);
        return activity.teacherHomework;
    }

    @Override
    public View createNodeView(final TreeNode node, final MarkQuestionTreeItem item) {
        // Only the views used below are looked up; the view fields are overwritten by each call,
        // so they refer to the latest row.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_teacher_homework_question, null, false);
        number = (TextView) view.findViewById(R.id.number);
        page = (TextView) view.findViewById(R.id.page);
        content = (RichText) view.findViewById(R.id.content);
        // The statusImage field holds the voice icon here and may be null if the layout has no
        // such view, which the check further down allows for.
        statusImage = (ImageView) view.findViewById(R.id.iv_speak);
        voteCount = (Button) view.findViewById(R.id.voteCount);
        questionPage = (TextView) view.findViewById(R.id.tv_question_page);
        questionNumber = (TextView) view.findViewById(R.id.tv_question_number);
        questionType = (TextView) view.findViewById(R.id.tv_question_type);

        content.setRichText(item.content);
        // As in the objective row, only questionPage shows the label, e.g. "P2"; the page view
        // stays hidden.
        if (item.page > 0) {
            page.setText("P" + item.page);
            questionPage.setText("P" + item.page);
            page.setVisibility(View.GONE);
        } else {
            page.setVisibility(View.GONE);
        }
        questionNumber.setText(item.number);

        // The vote button is hidden either way; when tapped, a count of 0 shows a toast and any
        // other count asks the activity for details with false for subjective.
        if (item.voteCount >= 0) {
            voteCount.setVisibility(View.GONE);
            voteCount.setText("叮了 " + item.voteCount + " 次");
            voteCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.voteCount == 0) {
                        Toast.makeText(context, "还没有叮", Toast.LENGTH_SHORT).show();
                    } else {
                        HomeworkContentActivity activity = (HomeworkContentActivity)context;
                        activity.showVoteDetail(item.serial, false, item.number);
                    }
                }
            });
        } else {
            voteCount.setVisibility(View.GONE);
        }

        // Navigation is attached only for a positive serial, so rows with serial 0 or less are not
        // tappable.
        if (item.serial > 0) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SubjectQuestionActivity.class);
                    intent.putExtra(SubjectQuestionActivity.BUNDLE_SERIAL, item.serial);
                    intent.putExtra("BUNDLE_TEACHER_HOME_WORK", getTeacherHomework());
                    context.startActivity(intent);
                }
            });
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SubjectQuestionActivity.class);
                    intent.putExtra(SubjectQuestionActivity.BUNDLE_SERIAL, item.serial);
                    intent.putExtra("BUNDLE_TEACHER_HOME_WORK", getTeacherHomework());
                    context.startActivity(intent);
                }
            });
            // Image taps ignore which image was tapped and open the question screen like a row
            // tap.
            content.setOnImageClickListener(new RichText.OnImageClickListener() {
                @Override
                public void imageClicked(List<String> imageUrls, int position) {
                    Intent intent = new Intent(context, SubjectQuestionActivity.class);
                    intent.putExtra(SubjectQuestionActivity.BUNDLE_SERIAL, item.serial);
                    intent.putExtra("BUNDLE_TEACHER_HOME_WORK", getTeacherHomework());
                    context.startActivity(intent);
                }
            });
        }

        number.setText(item.number);
        // The voice icon is wired only when it exists and the serial is positive, stricter than
        // the objective row, which always wires it.
        if (statusImage != null && item.serial > 0) {
            statusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VoiceExplainActivity.class);
                    intent.putExtra(SubjectQuestionActivity.BUNDLE_SERIAL, item.serial);
                    intent.putExtra("BUNDLE_TEACHER_HOME_WORK", getTeacherHomework());
                    intent.putExtra("TYPE", 2);
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }
}
