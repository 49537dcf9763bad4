/*
 * Lists one student's homework questions in a RecyclerView, objective questions first and
 * subjective questions after them, all numbered in one sequence. Binding a row sets its number,
 * type label and detail button. Tapping the button opens StudentSingleActivity with the student
 * name, the question's index within its own group, a subjective flag and the whole homework.
 * Tapping the card instead reports the row position to an optional OnRecyclerViewListener.
 */
package cn.melnetra.android.teacher.mark;

import android.content.Context;
import android.content.Intent;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melnetra.android.common.model.entity.question.QuestionPath;
import cn.melnetra.android.teacher.R;

import com.gc.materialdesign.views.ButtonFlat;

import java.util.List;

/**
 * recycleView 显示题目列表
 */
public class QuestionTeacherAdapter extends RecyclerView.Adapter {
    public static final String TAG = QuestionTeacherAdapter.class.getSimpleName();
    /**
     * Overwritten by every onCreateViewHolder call, so it only ever refers to the last item view
     * inflated.
     */
    private View view;
    private String studentName;
    private Context context;
    private int taskId;
    TeacherHomework teacherHomework;
    /**
     * Both lists are read once in the constructor; getItemCount sums their sizes, and positions
     * below the objective size map to objective questions.
     */
    List<QuestionPath> objectiveQuestions;
    List<QuestionPath> subjectiveQuestions;
    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * teacher_homework must be non-null, because its task id and both question lists are read
     * here.
     */
    public QuestionTeacherAdapter(Context context, TeacherHomework teacher_homework, String studentName) {
        this.context = context;
        this.taskId = teacher_homework.getTaskId();
        this.studentName = studentName;
        this.teacherHomework = teacher_homework;
        objectiveQuestions = teacher_homework.getObjectiveQuestions();
        subjectiveQuestions = teacher_homework.getSubjectiveQuestions();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = View.inflate(context, R.layout.question_list_item, null);
        QuestionViewHolder questionViewHolder = new QuestionViewHolder(view);
        return questionViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        QuestionViewHolder viewHolder = (QuestionViewHolder) holder;

        // With 3 objective and 2 subjective questions, positions 0-2 take this branch and
        // positions 3-4 take the else branch.
        if (position < objectiveQuestions.size()) {// 如果下标小于客观题的数量,设置文字
            // The shown number keeps counting across both groups, so the first subjective question
            // in that example shows "4.".
            viewHolder.questionNumber.setText(position + 1 + ".");
            viewHolder.questionType.setText("选择题");
            // Holders are recycled, so a holder that last showed a subjective row would otherwise
            // keep its "批改" text.
            viewHolder.questionDetailBtn.setText(viewHolder.defaultDetailText);
            viewHolder.questionDetailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StudentSingleActivity.class);
                    intent.putExtra(StudentSingleActivity.STUDENT_NAME, studentName);
                    // In this branch the adapter position is already the index into the objective
                    // list.
                    intent.putExtra(StudentSingleActivity.INDEX, position);
                    intent.putExtra(StudentSingleActivity.ISSUBJECT, false);
                    intent.putExtra(StudentSingleActivity.BUNDLE_TEACHER_HOME_WORK, teacherHomework);
                    context.startActivity(intent);
                }
            });

        } else {// 主观题

            viewHolder.questionNumber.setText(position + 1 + ".");
            viewHolder.questionType.setText("简答题");
            viewHolder.questionDetailBtn.setText("批改");
            viewHolder.questionDetailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StudentSingleActivity.class);
                    intent.putExtra(StudentSingleActivity.STUDENT_NAME, studentName);
                    // The objective count is read when the button is clicked; with 3 objective
                    // questions, position 4 sends INDEX 1, the second subjective question.
                    int subPosition = teacherHomework.getObjectiveQuestions().size();
                    intent.putExtra(StudentSingleActivity.INDEX, position - subPosition);
                    intent.putExtra(StudentSingleActivity.ISSUBJECT, true);
                    intent.putExtra(StudentSingleActivity.BUNDLE_TEACHER_HOME_WORK, teacherHomework);
                    context.startActivity(intent);
                }
            });

        }
        // This stored position is what the card click reports through OnRecyclerViewListener.
        viewHolder.position = position;
    }

    @Override
    public int getItemCount() {
        return objectiveQuestions.size() + subjectiveQuestions.size();
    }

    /**
     * 每个题目上显示信息
     */
    class QuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView questionNumber;
        public TextView questionType;
        public TextView questionStatu;
        public CardView cardView;
        public int position;
        public ButtonFlat questionDetailBtn;
        private String defaultDetailText;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            questionNumber = (TextView) itemView.findViewById(R.id.questionNumber);
            questionType = (TextView) itemView.findViewById(R.id.questionType);
            cardView = (CardView) itemView.findViewById(R.id.questionCardView);
            questionDetailBtn = (ButtonFlat) itemView.findViewById(R.id.questionDetailBtn);
            // Captured before any bind changes the text, so it keeps the layout's label for
            // objective rows.
            defaultDetailText = questionDetailBtn.getText().toString();
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is optional; without one, card taps do nothing.
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
        }
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position);
    }

}
