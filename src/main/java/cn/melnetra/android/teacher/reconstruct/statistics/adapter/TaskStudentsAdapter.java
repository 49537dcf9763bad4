/*
 * Lists the students of a task, each row a name plus a round badge, and opens
 * TaskQuestionsActivity for the tapped student. The badge colour depends on isStatistics and
 * isAllRight. Its text is the class number when there are no wrong answers, otherwise a
 * wrong/total ratio whose parts shrink from left to right. A fixed all-correct label overrides
 * both.
 */
package cn.melnetra.android.teacher.reconstruct.statistics.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.bean.TaskListStudentBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.reconstruct.statistics.activity.TaskQuestionsActivity;

import java.util.List;

public class TaskStudentsAdapter extends RecyclerView.Adapter<TaskStudentsAdapter.TaskStudentsHolder> {

    private Activity mContext;
    private List<TaskListStudentBean> beans;
    private String taskId;

    public TaskStudentsAdapter(Activity context, List<TaskListStudentBean> beans, String taskId) {
        mContext = context;
        this.beans = beans;
        this.taskId = taskId;
    }

    @Override
    public TaskStudentsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_student, parent, false);
        return new TaskStudentsHolder(view);
    }

    @Override
    public void onBindViewHolder(TaskStudentsHolder holder, int position) {

        final TaskListStudentBean studentBean = beans.get(position);

        holder.tv_name.setText(studentBean.getRealName());

        // Green when the student has statistics set or is all right, yellow in every other case.
        if (studentBean.getIsStatistics() == 1 || studentBean.getIsAllRight() == 1) {
            holder.tv_list.setBackgroundResource(R.drawable.soild_round_green);
        } else {
            holder.tv_list.setBackgroundResource(R.drawable.soild_round_yellow);
        }

        // A zero wrong count shows the student's class number at 22sp instead of a ratio.
        if (studentBean.getWrongCount() == 0) {
            holder.tv_list.setText(studentBean.getNumberInClass() + "");
            holder.tv_list.setTextSize(22);
        } else {

            holder.tv_list.setTextSize(20);

            // Spans split the ratio at the length of the wrong count: for 12 wrong of 30, the text
            // "12/30" gets full size on [0,2), 0.75 on the slash at [2,3) and 0.58 on "30" at
            // [3,5).
            String wrongCount = studentBean.getWrongCount() + "";
            String text = studentBean.getWrongCount() + "/" + studentBean.getQuestionCount();
            SpannableString ss = new SpannableString(text);
            RelativeSizeSpan span1 = new RelativeSizeSpan(1.0f);
            RelativeSizeSpan span2 = new RelativeSizeSpan(0.75f);
            RelativeSizeSpan span3 = new RelativeSizeSpan(0.58f);
            ss.setSpan(span1, 0, wrongCount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(span2, wrongCount.length(), wrongCount.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(span3, wrongCount.length() + 1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_list.setText(ss);
        }

        // Checked last, so it replaces whichever text and size were set above with the all-correct
        // label at 16sp.
        if (studentBean.getIsAllRight() == 1) {
            holder.tv_list.setTextSize(16);
            holder.tv_list.setText("全对");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the student id, this adapter's taskId, the name and the isStatistics
                // flag, all taken from the bean bound to this row.
                TaskQuestionsActivity.show(mContext, studentBean.getId(), taskId, studentBean.getRealName(), studentBean.getIsStatistics());

            }
        });
    }


    @Override
    public int getItemCount() {
        return beans.size();
    }

    class TaskStudentsHolder extends RecyclerView.ViewHolder {

        TextView tv_list;

        TextView tv_name;

        public TaskStudentsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
