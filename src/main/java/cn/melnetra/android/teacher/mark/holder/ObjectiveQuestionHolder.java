/*
 * Builds the tree row for an objective question from a MarkQuestionTreeItem: it inflates the node
 * layout, fills the page label, number and rich content, and wires taps that open
 * ObjectQuestionActivity or VoiceExplainActivity. The homework passed to those screens is read
 * from the hosting HomeworkContentActivity at tap time, so the holder only works in that activity.
 * When score data is present, the status area shows the average correct rate once every student is
 * marked, or unsubmitted styling when nobody has submitted.
 */
package cn.melnetra.android.teacher.mark.holder;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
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
import cn.melnetra.android.teacher.mark.ObjectQuestionActivity;
import cn.melnetra.android.teacher.mark.TeacherHomework;
import cn.melnetra.android.teacher.mark.VoiceExplainActivity;

import com.unnamed.b.atv.model.TreeNode;

import java.util.List;

public class ObjectiveQuestionHolder extends TreeNode.BaseNodeViewHolder<MarkQuestionTreeItem> {

    private Button voteCount;
    private TextView number, page;
    private ImageView audioImage;
    private RichText content;
    private LinearLayout leftLayout;
    private RelativeLayout statusLayout;
    private ImageView statusImage;
    private RelativeLayout countLayout;
    private TextView countTextView;
    private RelativeLayout summaryLayout;
    private TextView summaryTextView;

    private TextView questionPage, questionNumber, questionType;

    public ObjectiveQuestionHolder(Context context) {
        super(context);
    }

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleCustom;
    }

    /**
     * The context is cast each time, so a host other than HomeworkContentActivity throws
     * ClassCastException on the first tap or score check.
     */
    public TeacherHomework getTeacherHomework() {
        HomeworkContentActivity activity = ((HomeworkContentActivity) context);
        return activity.teacherHomework;
    }

    @Override
    public View createNodeView(final TreeNode node, final MarkQuestionTreeItem item) {
        // The view is inflated without a parent; the view fields are reassigned on every call, so
        // they always refer to the most recently built row.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_teacher_homework_question_node, null, false);
        leftLayout = (LinearLayout) view.findViewById(R.id.leftLayout);
        number = (TextView) view.findViewById(R.id.number);
        statusLayout = (RelativeLayout) view.findViewById(R.id.statusLayout);
        statusImage = (ImageView) view.findViewById(R.id.statusImage);
        countLayout = (RelativeLayout) view.findViewById(R.id.countLayout);
        countTextView = (TextView) view.findViewById(R.id.countTextView);
        summaryLayout = (RelativeLayout) view.findViewById(R.id.summaryLayout);
        summaryTextView = (TextView) view.findViewById(R.id.summaryTextView);
        page = (TextView) view.findViewById(R.id.page);
        content = (RichText) view.findViewById(R.id.content);
        voteCount = (Button) view.findViewById(R.id.voteCount);
        audioImage = (ImageView) view.findViewById(R.id.iv_audio_expalain);
        questionPage = (TextView) view.findViewById(R.id.tv_question_page);
        questionNumber = (TextView) view.findViewById(R.id.tv_question_number);
        questionType = (TextView) view.findViewById(R.id.tv_question_type);

        content.setRichText(item.content);
        // Only questionPage shows the label, e.g. page 3 gives "P3"; the page view is hidden in
        // both branches.
        if (item.page > 0) {
            page.setText("P" + item.page);
            questionPage.setText("P" + item.page);
            page.setVisibility(View.GONE);
        } else {
            page.setVisibility(View.GONE);
        }
        questionNumber.setText(item.number);
        // A serial of zero or less gets no navigation on the row or content, though the voice icon
        // below is still wired.
        if (item.serial > 0) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ObjectQuestionActivity.class);
                    intent.putExtra("serial", item.serial);
                    intent.putExtra("BUNDLE_TEACHER_HOME_WORK", getTeacherHomework());
                    context.startActivity(intent);
                }
            });
            // Image taps ignore the tapped URL and position and open the same question screen as a
            // row tap.
            content.setOnImageClickListener(new RichText.OnImageClickListener() {
                @Override
                public void imageClicked(List<String> imageUrls, int position) {
                    Intent intent = new Intent(context, ObjectQuestionActivity.class);
                    intent.putExtra("serial", item.serial);
                    intent.putExtra("BUNDLE_TEACHER_HOME_WORK", getTeacherHomework());
                    context.startActivity(intent);
                }
            });
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ObjectQuestionActivity.class);
                    intent.putExtra("serial", item.serial);
                    intent.putExtra("BUNDLE_TEACHER_HOME_WORK", getTeacherHomework());
                    context.startActivity(intent);
                }
            });
        }
        // This listener uses the uppercase "SERIAL" key and TYPE 1, unlike the subjective holder's
        // serial key and TYPE 2.
        audioImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VoiceExplainActivity.class);
                intent.putExtra("BUNDLE_TEACHER_HOME_WORK", getTeacherHomework());
                intent.putExtra("SERIAL", item.serial);
                intent.putExtra("TYPE", 1);
                context.startActivity(intent);
            }
        });
        // The vote button is hidden in both branches; for a count of 0 or more it still gets text
        // such as "叮了 4 次" and a listener.
        if (item.voteCount >= 0) {
            voteCount.setVisibility(View.GONE);
            voteCount.setText("叮了 " + item.voteCount + " 次");
            voteCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A zero count only shows a toast; otherwise the activity shows vote details,
                    // with true marking this as an objective question.
                    if (item.voteCount == 0) {
                        Toast.makeText(context, "还没有叮", Toast.LENGTH_SHORT).show();
                    } else {
                        HomeworkContentActivity activity = (HomeworkContentActivity)context;
                        activity.showVoteDetail(item.serial, true, item.number);
                    }
                }
            });
        } else {
            voteCount.setVisibility(View.GONE);
        }

        // Without score data the row shows just the number on the colorRight background and keeps
        // the layout's default status views.
        if (item.score == null) {
            number.setText(item.number);
            number.setBackgroundResource(R.color.colorRight);
        } else {
            number.setText(item.number);
            // All students are marked when the marked count equals the class's student count; the
            // summary then replaces status and count, e.g. an average of 85 shows "85%" over
            // "正确率".
            if (item.score.getMarkedCount() == getTeacherHomework().getMarkProgress().getStudentCount()) {
                statusLayout.setVisibility(View.GONE);
                countLayout.setVisibility(View.GONE);
                summaryTextView.setText(Html.fromHtml(item.score.getAvgScore() + "%" + "<br/>" + "正确率"));
                summaryLayout.setVisibility(View.VISIBLE);
            } else {
                // Restyling as unsubmitted happens only when nobody has submitted; partly marked
                // questions with some submissions keep the layout defaults.
                if (getTeacherHomework().getMarkProgress().getSubmitCount() == 0) {
                    leftLayout.setBackgroundResource(R.color.colorWrong);
                    number.setBackgroundResource(R.color.colorUnSubmit);
                    statusImage.setImageDrawable(content.getResources().getDrawable(R.drawable.icon_unsubmit_homeworklist));
                    countTextView.setText("未提交");
                }
            }
        }

        return view;
    }
}
