/*
 * Shows a numbered list of task questions, each with a page label and a selection icon, and
 * reports taps to a listener. Selection lives in the caller's list of question ids:
 * onBindViewHolder shows the icon for ids in that list, and a tap flips the icon and passes the id
 * to taskQuestionListener. Taps are ignored while isStatistics is 1 and isStatus is false, and
 * setStatus moves that gate.
 */
package cn.melnetra.android.teacher.reconstruct.statistics.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.bean.TaskListQuestionBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.teacher.R;

import java.util.List;

public class TaskQuestionsAdapter extends RecyclerView.Adapter<TaskQuestionsAdapter.TaskQuestionsHolder> {

    private Activity mContext;
    private List<TaskListQuestionBean> wrongBean;
    private int isStatistics;
    private boolean isStatus = false;
    /**
     * Ids of selected questions; the adapter only reads this list, so its contents are kept by the
     * owner or listener.
     */
    private List<String> list; //选题
    private CommentInterface.taskQuestionListener listener;

    public TaskQuestionsAdapter(Activity context, List<TaskListQuestionBean> wrongBean, int isStatistics, boolean isStatus, List<String> list, CommentInterface.taskQuestionListener listener) {
        this.mContext = context;
        this.wrongBean = wrongBean;
        this.isStatistics = isStatistics;
        this.isStatus = isStatus;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public TaskQuestionsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_questions, parent, false);
        return new TaskQuestionsHolder(view);
    }

    @Override
    public void onBindViewHolder(final TaskQuestionsHolder holder, final int position) {

        final TaskListQuestionBean bean = wrongBean.get(position);
        // A non-zero type puts a dash between page and number, so page 3, number 5 gives "P3-5";
        // type 0 gives "P35".
        if (bean.getType() != 0) {
            holder.textView.setText("P" + bean.getPage() + "-" + bean.getNumber());
        } else {
            holder.textView.setText("P" + bean.getPage() + bean.getNumber());
        }
        // One-based row number, so position 0 shows "1".
        holder.tv_questions.setText(position + 1 + "");

        if (list.contains(bean.getId())) {
            holder.img_list.setVisibility(View.VISIBLE);
        } else {
            holder.img_list.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The gate is read at tap time, so setStatus takes effect without rebinding any
                // row.
                if (isStatistics == 1 && !isStatus) {
                    return;
                }

                // Visibility is chosen from membership before the listener runs: an id already in
                // the list hides the icon, otherwise it is shown.
                if (list.contains(bean.getId())) {
                    holder.img_list.setVisibility(View.GONE);
                } else {
                    holder.img_list.setVisibility(View.VISIBLE);
                }

                listener.taskList(bean.getId());
            }
        });
    }

    public void setStatus(boolean isStatus) {
        this.isStatus = isStatus;
    }

    @Override
    public int getItemCount() {
        return wrongBean.size();
    }

    class TaskQuestionsHolder extends RecyclerView.ViewHolder {

        TextView textView;

        TextView tv_questions;

        ImageView img_list;

        public TaskQuestionsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
