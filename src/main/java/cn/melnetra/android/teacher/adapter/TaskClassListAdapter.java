/*
 * Binds the task list of one TeacherMainpageInfoListBean to RecyclerView rows. Each row shows the
 * task name (with a type label unless taskType is 3), a status text and colour derived from
 * completed, marked, signed and student counts, and a time or time range. The task's type, 0 to 3,
 * picks the label, the status wording and the screen a row tap opens. Taps on the status text or
 * the edit icon go to the TaskStatuClikcListener with groupPostion and the row position, so the
 * caller can tell which outer group and task were hit.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.HomePageTaskListv2;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.reconstruct.collect.activity.CollectModeSelectedActivity;
import cn.melnetra.android.teacher.reconstruct.statistics.activity.TaskStudentsActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchOfflineTaskActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchOnlineTaskActivity;

import java.text.ParseException;

public class TaskClassListAdapter extends RecyclerView.Adapter<TaskClassListAdapter.TaskViewHolder> {
    /**
     * Always an Activity, since both constructors take one; the row click handler relies on this
     * when it casts back to Activity.
     */
    private Context context;
    private HomePageTaskListv2.TeacherMainpageInfoListBean homePageTaskListv2;
    private CommentInterface.TaskStatuClikcListener listener;
    /**
     * A value of 3 switches rows to the bare name and the creation time only.
     */
    private int taskType;
    /**
     * Outer list position passed back in every click callback.
     */
    private int groupPostion;

    public TaskClassListAdapter(Activity context, int groupPostion, int taskType, HomePageTaskListv2.TeacherMainpageInfoListBean homePageTaskListv2, CommentInterface.TaskStatuClikcListener listener) {
        this.context = context;
        this.listener = listener;
        this.taskType = taskType;
        this.homePageTaskListv2 = homePageTaskListv2;
        this.groupPostion = groupPostion;
    }

    /**
     * Variant without an outer position; groupPostion keeps its default 0 in every click callback.
     */
    public TaskClassListAdapter(Activity context, int taskType, HomePageTaskListv2.TeacherMainpageInfoListBean homePageTaskListv2, CommentInterface.TaskStatuClikcListener listener) {
        this.context = context;
        this.listener = listener;
        this.taskType = taskType;
        this.homePageTaskListv2 = homePageTaskListv2;
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_list, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TaskViewHolder holder, final int position) {
        final TaskInfoBean taskListBean = homePageTaskListv2.getTaskList().get(position);
        int type = taskListBean.getType();
        // Visibility is set again on each bind because RecyclerView reuses holders.
        holder.tvTaskTime.setVisibility(View.VISIBLE);
        // Types outside 0 to 3 leave the label empty, so the name is followed by "/ " and an empty
        // grey label.
        String typeName = "";
        if (type == 0) {
            typeName = "线下批";
        } else if (type == 1) {
            typeName = "线上批";
        } else if (type == 2) {
            typeName = "作业统计";
        } else if (type == 3) {
            typeName = "批后采";
        }
        // The name goes through Html.fromHtml in both cases, so markup inside it is rendered
        // rather than shown.
        if (taskType == 3) {
            holder.tvTaskName.setText(Html.fromHtml(taskListBean.getName()));
        } else {
            holder.tvTaskName.setText(Html.fromHtml(taskListBean.getName() + "/ <font color=\"#999999\">" + typeName + "</font>"));
        }

        // The result marker is hidden only when publishResult is 0.
        holder.tvTaskResult.setVisibility(taskListBean.getPublishResult() == 0 ? View.GONE : View.VISIBLE);
        // Status cases are tested in order: nothing completed, everyone marked or signed, then
        // partly done. The first wins, so a task with 0 students and 0 completed shows the not-yet
        // text, not the finished one.
        if (taskListBean.getCompletedCount() == 0) {
            holder.tvSubmitCount.setTextColor(context.getResources().getColor(R.color.nosubmitColor));
            if (type == 1) {
                holder.tvSubmitCount.setText("未提交");
            } else if (type == 0) {
                holder.tvSubmitCount.setText("未标记");
            } else if (type == 2) {
                holder.tvSubmitCount.setText("未统计");
            } else if (type == 3) {
                holder.tvSubmitCount.setText("未采集");
            }
        } else if (taskListBean.getMarkedCount() == taskListBean.getStudentCount() || taskListBean.getSignCount() == taskListBean.getStudentCount()) {
            if (taskListBean.getMarkedCount() == taskListBean.getStudentCount() || taskListBean.getSignCount() == taskListBean.getStudentCount()) {
                holder.tvSubmitCount.setTextColor(context.getResources().getColor(R.color.new_markedColor));
                if (type == 1) {
                    holder.tvSubmitCount.setText("已标记");
                } else if (type == 0) {
                    holder.tvSubmitCount.setText("已批改");
                } else if (type == 2) {
                    holder.tvSubmitCount.setText("已统计");
                } else if (type == 3) {
                    holder.tvSubmitCount.setText("已批改");
                }
            }
        } else {
            // Partly done: this colour is then replaced inside each type branch. For a type
            // outside 0 to 3 no text is set, so a reused row keeps its previous status text.
            holder.tvSubmitCount.setTextColor(context.getResources().getColor(R.color.submitColor));
            int completion = taskListBean.getCompletedCount();
            int submittedCount = taskListBean.getStudentCount();
            // submittedCount holds the student count and is the denominator: 12 completed of 40 on
            // a type 1 task shows "12/40已提交" in new_markedColor; equal counts show the all-done
            // wording in submitColor.
            if (type == 1) {
                if (completion == submittedCount) {
                    holder.tvSubmitCount.setText("全部提交");
                    holder.tvSubmitCount.setTextColor(context.getResources().getColor(R.color.submitColor));
                } else {
                    holder.tvSubmitCount.setText(completion + "/" + submittedCount + "已提交");
                    holder.tvSubmitCount.setTextColor(context.getResources().getColor(R.color.new_markedColor));
                }
            } else if (type == 0) {
                if (taskListBean.getCompletedCount() == submittedCount) {
                    holder.tvSubmitCount.setText("全部标记");
                    holder.tvSubmitCount.setTextColor(context.getResources().getColor(R.color.submitColor));
                } else {
                    holder.tvSubmitCount.setText(completion + "/" + submittedCount + "已标记");
                    holder.tvSubmitCount.setTextColor(context.getResources().getColor(R.color.new_markedColor));
                }
            } else if (type == 2) {
                if (taskListBean.getCompletedCount() == submittedCount) {
                    holder.tvSubmitCount.setText("全部统计");
                    holder.tvSubmitCount.setTextColor(context.getResources().getColor(R.color.submitColor));
                } else {
                    holder.tvSubmitCount.setText(completion + "/" + submittedCount + "已统计");
                    holder.tvSubmitCount.setTextColor(context.getResources().getColor(R.color.new_markedColor));
                }
            } else if (type == 3) {
                if (taskListBean.getCompletedCount() == submittedCount) {
                    holder.tvSubmitCount.setText("已批改");
                    holder.tvSubmitCount.setTextColor(context.getResources().getColor(R.color.submitColor));
                } else {
                    holder.tvSubmitCount.setText(completion + "/" + submittedCount + "已批改");
                    holder.tvSubmitCount.setTextColor(context.getResources().getColor(R.color.new_markedColor));
                }
            }
        }
        // If Util.getTime throws ParseException, the trace is printed and the time text is
        // cleared.
        try {
            if (taskType == 3) {
                holder.tvTaskTime.setText(Util.getTime(taskListBean.getCreateTime()));
            } else {
                // Begin and end times are joined with " —".
                holder.tvTaskTime.setText(Util.getTime(taskListBean.getBeginTime()) + " —" + Util.getTime(taskListBean.getEndTime()));
            }
        } catch (ParseException e) {
            holder.tvTaskTime.setText("");
            e.printStackTrace();
        }
        // Set after the try so grey applies also when the time text was cleared.
        holder.tvTaskTime.setTextColor(Color.GRAY);
        holder.tvSubmitCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, not re-read when the tap happens.
                listener.onClicked(groupPostion, position, taskListBean);

            }
        });

        // The edit icon reports exactly the same call as the status text, so the listener cannot
        // tell the two apart.
        holder.img_edtior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClicked(groupPostion, position, taskListBean);

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing by type: 1 and 0 start the online or offline task screen with the task
                // under TASK and its type under TYPE; 2 and 3 use the static show helpers with id
                // and name; any other type does nothing.
                int type = taskListBean.getType();
                if (type == 1) {
                    Intent intent = new Intent(context, TchOnlineTaskActivity.class);
                    intent.putExtra("TASK", taskListBean);
                    intent.putExtra("TYPE", 1);
                    context.startActivity(intent);
                } else if (type == 0) {
                    Intent intent = new Intent(context, TchOfflineTaskActivity.class);
                    intent.putExtra("TASK", taskListBean);
                    intent.putExtra("TYPE", 0);
                    context.startActivity(intent);
                } else if (type == 2) {
                    TaskStudentsActivity.show((Activity) context, taskListBean.getId(), taskListBean.getName());
                } else if (type == 3) {
                    CollectModeSelectedActivity.show((Activity) context, taskListBean.getId(), taskListBean.getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read from the bound bean's task list on each call, so it follows changes to
        // that list.
        return homePageTaskListv2.getTaskList().size();
    }

    /**
     * Holds a row's views, looked up once when the row is created and reused on every bind.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView tvTaskName;
        TextView tvTaskResult;
        TextView tvTaskTime;
        TextView tvSubmitCount;
        TextView tvType;
        ImageView img_edtior;
        RelativeLayout recordLayout;

        public TaskViewHolder(View itemView) {
            super(itemView);
            tvTaskName = itemView.findViewById(R.id.tv_task_name);
            tvTaskResult = itemView.findViewById(R.id.tv_task_result);
            tvTaskTime = itemView.findViewById(R.id.tv_task_time);
            tvSubmitCount = itemView.findViewById(R.id.tv_submit_count);
            tvType = itemView.findViewById(R.id.tv_type);
            img_edtior = itemView.findViewById(R.id.img_edtior);
            recordLayout = itemView.findViewById(R.id.recordLayout);
        }
    }
}
