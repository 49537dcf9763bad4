/*
 * Expandable list that groups tasks under header strings. timeList fixes the group order and gives
 * the keys into map, and map holds each group's tasks. A header shows its key. A child shows the
 * class name, title, deadline, grading-mode text and icon, and a progress status. A click on the
 * status area hands the group position, child position and bean to the listener. Each key in
 * timeList needs a non-null list in map, because getChildrenCount, getChild and getChildView use
 * the lookup result directly.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.listener.TaskStatuClikcListener;

import java.util.List;
import java.util.Map;

public class TaskListAdapter extends BaseExpandableListAdapter {

    private Context             context;
    /**
     * Group order, and the keys used to look up each group's tasks in map.
     */
    private List<String>        timeList;
    private Map<String, List<TaskInfoBean>> map;
    private TaskStatuClikcListener   listener;


    public TaskListAdapter(Context context, Map<String, List<TaskInfoBean>> map, List<String>
            timeList, TaskStatuClikcListener listener){
        this.context = context;
        this.map = map;
        this.timeList = timeList;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return timeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A key that is absent from map makes this throw NullPointerException.
        return map.get(timeList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return timeList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return map.get(timeList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup
                                     parent) {
        // A new header is inflated on every call and convertView is ignored, so no state carries
        // over from another group.
        convertView = View.inflate(context, R.layout.item_homework_parent, null);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_item_wrong_parent);
        textView.setText(timeList.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean
            isLastChild, View convertView, ViewGroup parent) {

        // A fresh inflation each time keeps the layout's default deadline color, which is why only
        // the ended case sets a color below.
        convertView = View.inflate(context, R.layout.item_homework_new, null);
        TextView taskClass = (TextView) convertView.findViewById(R.id.tv_homework_class);
        TextView taskTitle = (TextView) convertView.findViewById(R.id.tv_homework_title);
        TextView taskDeadline = (TextView) convertView.findViewById(R.id.tv_homework_deadline);
        TextView taskModel = (TextView) convertView.findViewById(R.id.tv_model);
        final TextView submitCount = (TextView)convertView.findViewById(R.id.tv_submit_count);
        ImageView model = (ImageView)convertView.findViewById(R.id.iv_model);
        RelativeLayout submit = (RelativeLayout)convertView.findViewById(R.id.ll_submit);

        final TaskInfoBean taskInfoBean = map.get(timeList.get(groupPosition))
                .get(childPosition);

        // getGroup() must return non-null here or binding throws.
        taskClass.setText( taskInfoBean.getGroup().getName());

        taskTitle.setText(taskInfoBean.getName());
        taskDeadline.setText(taskInfoBean.getEndTime());
        if(taskInfoBean.getIsEnd()==1){
            taskDeadline.setTextColor(Color.GRAY);
        }
        // Type 0 gets the offline text and the wrong-mark icon. Any other type gets the online
        // text and the submit icon.
        int taskModelInt = taskInfoBean.getType();
        if (taskModelInt == 0) {
            taskModel.setText("线下批");
            model.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.image_mark_wrong));
        } else {
            taskModel.setText("线上批");
            model.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.image_submit_homework));
        }
        int taskStatus = taskInfoBean.getStatus();
        // Same status rules as the row list. Zero completed paints the status area in the
        // no-submit color, and all marked or signed shows the marked label. Otherwise it shows
        // done/total, such as "12/40人已提交".
        if (taskInfoBean.getCompletedCount() == 0) {
            submit.setBackgroundColor(context.getResources().getColor(R.color.nosubmitColor));
            if (taskModelInt == 1) {
                submitCount.setText("未提交");
            } else {
                submitCount.setText("未标记");
            }
        } else if (taskInfoBean.getMarkedCount() == taskInfoBean.getStudentCount()
                || taskInfoBean.getSignCount() == taskInfoBean.getStudentCount()) {
            if (taskInfoBean.getMarkedCount() == taskInfoBean.getStudentCount()
                    || taskInfoBean.getSignCount() == taskInfoBean.getStudentCount()) {
                submit.setBackgroundColor(context.getResources().getColor(R.color.markedColor));
                if (taskModelInt == 1) {
                    submitCount.setText("已标记");
                } else {
                    submitCount.setText("已批改");
                }
            }
        } else {
            submit.setBackgroundColor(context.getResources().getColor(R.color.submitColor));
            // Reached only when some student has completed and neither markedCount nor signCount
            // equals the student count.
            int completedCount = taskInfoBean.getCompletedCount();
            int markedCount = taskInfoBean.getMarkedCount();
            int totalCount = taskInfoBean.getStudentCount();
            if (taskModelInt == 1) {
                // Online rows can show the all-submitted text here. With 40 of 40 completed and
                // only 10 marked, the text is "40人全部已提交".
                if (completedCount == totalCount) {
                    submitCount.setText(totalCount + "人全部已提交");
                } else {
                    submitCount.setText(completedCount + "/" + totalCount + "人已提交");
                }
            } else {
                // With 40 of 40 completed, marked 20 and signed 38 on an offline task, this test
                // fails and the text is "40/40人已标记".
                if (taskInfoBean.getSignCount() == totalCount) {
                    submitCount.setText(totalCount + "人已全部标记");
                } else {
                    submitCount.setText(completedCount + "/" + totalCount + "人已标记");
                }

            }
        }

        // Only the status area reports clicks. The listener must be non-null or the tap throws.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              listener.onClicked(groupPosition,childPosition,taskInfoBean);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so the list's child click callbacks can fire.
        return true;
    }
}
