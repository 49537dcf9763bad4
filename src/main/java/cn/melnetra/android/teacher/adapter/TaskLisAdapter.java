/*
 * Shows each task as a list row with its name, a grading-mode suffix, a status label colored by
 * progress, and its create–end time range; tapping a row opens the online or offline task screen.
 * getView reuses convertView and finds child views through ViewHolder.get. On the first inflation
 * it caches the time view's default text colors in timeColors. Later rows whose task is not ended
 * get those colors back after an ended task has painted the reused view gray.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchOfflineTaskActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchOnlineTaskActivity;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.ViewHolder;

import java.text.ParseException;

public class TaskLisAdapter extends ArrayListAdapter<TaskInfoBean> {

    private CommentInterface.TaskStatuClikcListener listener;
    private int groupPostion;
    /**
     * Default ColorStateList of the time TextView, taken once from the first inflated row. It
     * stays null until then.
     */
    private ColorStateList timeColors;

    /**
     * Keeps the group position passed by the caller. The other constructor leaves it at 0.
     */
    public TaskLisAdapter(Activity context, int groupPostion ,CommentInterface.TaskStatuClikcListener listener) {
        super(context);
        this.listener = listener;
        this.groupPostion = groupPostion;
    }
    public TaskLisAdapter(Activity context, CommentInterface.TaskStatuClikcListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_task_list, null);
            // Read before any setTextColor call on this view, so the cached value is the layout's
            // own default.
            if (timeColors == null) {
                timeColors = ((TextView) convertView.findViewById(R.id.tv_task_time)).getTextColors();
            }
        }

        final TaskInfoBean taskListBean = getItem(position);

        TextView textView = ViewHolder.get(convertView, R.id.tv_task_name);
        TextView time = ViewHolder.get(convertView, R.id.tv_task_time);
        final TextView submitCount = ViewHolder.get(convertView, R.id.tv_submit_count);
        TextView type = ViewHolder.get(convertView, R.id.tv_type);

        // Type 0 shows the offline suffix, and any other value shows the online suffix.
        int taskType = taskListBean.getType();
        if (taskType == 0) {
            type.setText(" / 线下批");
        } else {
            type.setText(" / 线上批");
        }

        textView.setText(taskListBean.getName());

        // The branches are tried in order. No completions wins first, so a task with 0 students
        // and 0 completed lands here rather than in the all-marked branch.
        if (taskListBean.getCompletedCount() == 0) {
            submitCount.setTextColor(mContext.getResources().getColor(R.color.nosubmitColor));
            if (taskType == 1) {
                submitCount.setText("未提交");
            } else {
                submitCount.setText("未标记");
            }
        } else if (taskListBean.getMarkedCount() == taskListBean.getStudentCount()
                || taskListBean.getSignCount() == taskListBean.getStudentCount()) {
            if (taskListBean.getMarkedCount() == taskListBean.getStudentCount()
                    || taskListBean.getSignCount() == taskListBean.getStudentCount()) {
                submitCount.setTextColor(mContext.getResources().getColor(R.color.markedColor));
                if (taskType == 1) {
                    submitCount.setText("已标记");
                } else {
                    submitCount.setText("已批改");
                }
            }
        } else {
            // Partial progress. With 12 of 40 completed on an online task, marked 5 and signed 3,
            // the text becomes "12/40人已提交".
            submitCount.setTextColor(mContext.getResources().getColor(R.color.submitColor));
            int completedCount = taskListBean.getCompletedCount();
            int totalCount = taskListBean.getStudentCount();
            if (taskType == 1) {
                if (completedCount == totalCount) {
                    submitCount.setText(totalCount + "人全部已提交");
                } else {
                    submitCount.setText(completedCount + "/" + totalCount + "人已提交");
                }
            } else {
                // For offline tasks the "all" check uses signCount, but the fraction shows
                // completedCount.
                if (taskListBean.getSignCount() == totalCount) {
                    submitCount.setText(totalCount + "人已全部标记");
                } else {
                    submitCount.setText(completedCount + "/" + totalCount + "人已标记");
                }
            }
        }

        // If either date fails to parse, this logs and clears the time field.
        try {
            time.setText(Util.getTime(taskListBean.getCreateTime()) + " —"
                    + Util.getTime(taskListBean.getEndTime()));
        } catch (ParseException e) {
            time.setText("");
            e.printStackTrace();
        }
        // Both branches set a color because the reused view may still carry gray from an ended
        // task shown earlier.
        if(taskListBean.getIsEnd()==1){
            time.setTextColor(Color.GRAY);
        } else if (timeColors != null) {
            time.setTextColor(timeColors);
        }
        // Giving this view its own click listener makes it consume taps, so taps on it don't reach
        // the row's click handler.
        submitCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Type 1 opens the online screen with TYPE 1. Every other type opens the offline screen
        // with TYPE 0. The bean travels as the TASK extra in both cases.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskListBean.getType() == 1) {
                    Intent intent = new Intent(mContext,TchOnlineTaskActivity.class);
                    intent.putExtra("TASK",taskListBean);
                    intent.putExtra("TASK",taskListBean);
                    intent.putExtra("TYPE",1);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext,TchOfflineTaskActivity.class);
                    intent.putExtra("TASK",taskListBean);
                    intent.putExtra("TYPE",0);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

}
