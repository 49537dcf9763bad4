/*
 * Builds the view for one question node in a teacher's question tree and routes taps back to a
 * QuestionContentClickListener. createNodeView inflates layout_teacher_question_node, looks up its
 * child views into fields, fills in the page, number, book name, type label and body, and then
 * wires three click handlers. The listener given at construction receives the QuestionBean for
 * audio, mark and follow taps.
 */
package cn.melnetra.android.common.treeholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnetra.android.common.R;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.listener.QuestionContentClickListener;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.view.AnswerScoreView;
import cn.melnetra.android.common.view.JLRelativeLayout;

import com.unnamed.b.atv.model.TreeNode;

public class QuestionTreeHolder extends TreeNode.BaseNodeViewHolder<QuestionBean> {
    /**
     * These view fields are reassigned on every createNodeView call, so they refer to the views of
     * the most recently built node.
     */
    private TaskWebRichView content;
    private Button voteCount;
    private TextView questionPage;
    private TextView tv_book_name;
    private TextView questionNumber;
    private JLRelativeLayout relativeLayout;
    private TextView questionType;
    private ImageView audioImage;
    private AnswerScoreView answer_score;
    private ImageView follow;

    private QuestionContentClickListener listener;
    private Context context;

    public QuestionTreeHolder(Context context, QuestionContentClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Applies the custom tree node style to the container wrapping this node.
     */
    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleCustom;
    }

    @Override
    public View createNodeView(final TreeNode node, final QuestionBean value) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_teacher_question_node, null, false);

        content = (TaskWebRichView) view.findViewById(R.id.content);
        answer_score = (AnswerScoreView) view.findViewById(R.id.answer_score);
        voteCount = (Button) view.findViewById(R.id.voteCount);
        audioImage = (ImageView) view.findViewById(R.id.iv_audio_expalain);
        questionPage = (TextView) view.findViewById(R.id.tv_question_page);
        tv_book_name = (TextView) view.findViewById(R.id.tv_book_name);
        questionNumber = (TextView) view.findViewById(R.id.tv_question_number);
        questionType = (TextView) view.findViewById(R.id.tv_question_type);
        relativeLayout = (JLRelativeLayout) view.findViewById(R.id.contentLayout);
        follow = (ImageView) view.findViewById(R.id.iv_follow);

        //设置参数
        questionPage.setText("P" + value.getPage());
        // The number text comes from the trunk's number followed by the question's own, so
        // getTrunk must return non-null here.
        questionNumber.setText(value.getTrunk().getNumber() + value.getNumber());
        tv_book_name.setText(value.getBookName());
        // Exactly one body view is visible: type 17 shows the answer-score view with false as its
        // second argument, and every other type shows the rich view with the origin type.
        if (value.getType() == 17) {
            answer_score.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            answer_score.setTopic(value.getContent().getBody(), false);
        } else {
            content.setVisibility(View.VISIBLE);
            answer_score.setVisibility(View.GONE);
            content.setTaskDetail(value.getOriginType(),value.getContent().getBody());
        }
        // getType maps the numeric type to its enum entry for the label; the result is
        // dereferenced directly.
        questionType.setText(EnumQuestionType.getType(value.getType()).getName());

        // Handlers capture the final value, so each click reports the question this view was built
        // for, not whatever a later call bound to the fields.
        audioImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addAudio(value);
            }
        });

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.markQuestion(value);
            }
        });

        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.followQuestion(value);
            }
        });
        return view;
    }
}
