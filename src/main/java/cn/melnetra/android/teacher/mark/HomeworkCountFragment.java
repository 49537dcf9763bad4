/*
 * Shows how the students of one homework task split by status into expandable groups, and lets the
 * teacher open a student's work or send a reminder. Loading starts in onCreateView and again on
 * each swipe refresh, by queuing a background job for the host activity's task id. The count
 * handler rebuilds the lists, groups and adapter on the main thread. The last expanded group is
 * kept in clickPosition, which the child click handler reads to decide which list the tapped row
 * indexes. The reminder button queues a separate job, and its outcome is handled by the
 * SendNotifyEvent handler.
 */
package cn.melnetra.android.teacher.mark;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.melnetra.android.common.model.entity.homework.HomeworkStudentStatus;
import cn.melnetra.android.common.model.enumeration.HomeworkStatus;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.EventBaseFragment;
import cn.melnetra.android.teacher.main.MarkSingleActivity;
import cn.melnetra.android.teacher.mark.async.GetHomeworkStudentStatusJob;
import cn.melnetra.android.teacher.mark.async.OnGetHomeworkStudentCountEvent;
import cn.melnetra.android.teacher.mark.async.SendNotifyEvent;
import cn.melnetra.android.teacher.mark.async.SendNotifyJob;
import cn.melnetra.android.teacher.mark.holder.CountExpandAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.library.UIButton;

public class HomeworkCountFragment extends EventBaseFragment {

    @Bind(R.id.list)
    ExpandableListView listView;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.summaryTextView)
    TextView summaryTextView;
    @Bind(R.id.notifyButton)
    UIButton notifyButton;

    /**
     * Maps each group label to its students, holding only groups that are not empty.
     */
    HashMap<String, List<HomeworkStudentStatus>> data;
    /**
     * Group labels in display order; a group position in the list and in clickPosition is an index
     * into this list.
     */
    List<String> submitGroup;
    CountExpandAdapter adapter;
    /**
     * Group position of the last expanded group. It is 0 until a group is expanded and is read by
     * the child click handler.
     */
    private int clickPosition;
    private ArrayList<HomeworkStudentStatus> unsubmitStudents;//未提交们
    private ArrayList<HomeworkStudentStatus> submitStudents;//已提交们，但未批改
    /**
     * Marked students with no wrong answers and nothing left to revise.
     */
    private ArrayList<HomeworkStudentStatus> markedStudents;

    private ArrayList<HomeworkStudentStatus> unrevisedStudents;//错题未全部订正
    private ArrayList<HomeworkStudentStatus> revisedStudents;//错题已全部订正

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_homeworkcount;
    }

    /**
     * The host must be a HomeworkContentActivity, or the cast throws. While the fragment is
     * detached getActivity is null and this call throws.
     */
    public TeacherHomework getTeacherHomework() {
        HomeworkContentActivity activity = (HomeworkContentActivity) getActivity();
        return activity.teacherHomework;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The bound views must already be set when super returns, since they are configured right
        // below.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.colorAccent,
                R.color.colorPrimary,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A swipe reloads the counts without clearing the current groups until the new result
        // arrives.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadStudentCount();
                    }
                });

        notifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This spinner stays until the SendNotifyEvent handler hides it.
                showLoadingDialog();
                TeacherApplication.getJobManager().addJobInBackground(new SendNotifyJob(getTeacherHomework().taskId));
            }
        });

        // The swipe spinner shows before the first load and is cleared when the count event
        // arrives.
        showLoading();
        loadStudentCount();
        return rootView;
    }

    /**
     * Goes to the base class spinner, not the swipe-spinner override below. It is used only around
     * the reminder request.
     */
    void showLoadingDialog() {
        super.showLoading();
    }

    void hideLoadingDialog() {
        super.hideLoading();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no layout space.
     */
    void showNotifyButton(boolean flag) {
        if (flag) {
            notifyButton.setVisibility(View.VISIBLE);
        } else {
            notifyButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only queues the job for the current task and touches no views; results arrive through the
     * count event handler.
     */
    void loadStudentCount() {
        TeacherApplication.getJobManager().addJobInBackground(new GetHomeworkStudentStatusJob(getTeacherHomework().taskId));
    }

    @Override
    public void showLoading() {
        // Only a visible swipe layout gets the spinner. The change is posted to the view's queue
        // so that it runs on the UI thread.
        if (swipeRefreshLayout.getVisibility() == View.VISIBLE) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void hideLoading() {
        if (swipeRefreshLayout.getVisibility() == View.VISIBLE) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Rebuilds every group from a fresh status list. The lists are replaced after the task check,
     * so an event for another task leaves the shown groups and their clicks as they are.
     */
    public void onEventMainThread(OnGetHomeworkStudentCountEvent event) {
        // The spinner is stopped before the task check, so an event for another task still stops
        // it.
        hideLoading();


        if (event.getTaskId() == getTeacherHomework().taskId) {
            unsubmitStudents = new ArrayList<>();
            submitStudents = new ArrayList<>();
            markedStudents = new ArrayList<>();
            unrevisedStudents = new ArrayList<>();
            revisedStudents = new ArrayList<>();
            data = new HashMap<>();
            submitGroup = new ArrayList<>();

            List<HomeworkStudentStatus> result = event.getResult();
            for (HomeworkStudentStatus stu : result) {
                // A MARKED student is split by counts: unrevised 0 and wrong 0 goes to 已批改,
                // unrevised 0 and wrong 3 goes to 已订正, and unrevised 2 goes to 未订正 whatever the
                // wrong count. A status matching none of these branches lands in no group.
                if (stu.getStatus().equals(HomeworkStatus.SUBMITED.getValue())) {
                    submitStudents.add(stu);
                } else if (stu.getStatus().equals(HomeworkStatus.DEFAULT.getValue())) {
                    unsubmitStudents.add(stu);
                } else if (stu.getStatus().equals(HomeworkStatus.MARKED.getValue()) && stu.getUnRevisedCount() == 0 && stu.getWrongCount() == 0) {
                    markedStudents.add(stu);
                } else if (stu.getStatus().equals(HomeworkStatus.MARKED.getValue()) && stu.getUnRevisedCount() == 0 && stu.getWrongCount() > 0) {
                    revisedStudents.add(stu);
                } else if (stu.getStatus().equals(HomeworkStatus.MARKED.getValue()) && stu.getUnRevisedCount() > 0) {
                    unrevisedStudents.add(stu);
                }
            }
            // Group order is fixed as listed here, with empty groups skipped. For example, 3
            // unsubmitted and 5 marked students with no wrong answers give the groups
            // [未提交, 已批改].
            if (unsubmitStudents.size() > 0) {
                submitGroup.add("未提交");
                data.put("未提交", unsubmitStudents);
            }
            if (submitStudents.size() > 0) {
                submitGroup.add("已提交");
                data.put("已提交", submitStudents);
            }
            if (markedStudents.size() > 0) {
                submitGroup.add("已批改");
                data.put("已批改", markedStudents);
            }
            if (unrevisedStudents.size() > 0) {
                submitGroup.add("未订正");
                data.put("未订正", unrevisedStudents);
            }
            if (revisedStudents.size() > 0) {
                submitGroup.add("已订正");
                data.put("已订正", revisedStudents);
            }


            // Stops the spinner at once as well, on top of the posted stop queued by hideLoading.
            swipeRefreshLayout.setRefreshing(false);

            // The reminder is offered only while at least one student has not submitted.
            showNotifyButton(unsubmitStudents.size() > 0);


            // A tapped row i is looked up in the list of the group at clickPosition. Submitted and
            // marked students open MarkSingleActivity with the student and task details, and
            // marked ones also get a toast. The other three groups only show a toast with the
            // student's name.
            adapter = new CountExpandAdapter(getActivity(), submitGroup, data, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if(submitGroup.get(clickPosition).equals("已提交")){
                        Intent intent = new Intent(getActivity(), MarkSingleActivity.class);
                        intent.putExtra("STUDENT_ID", submitStudents.get(i).getId());
                        intent.putExtra("TASK_ID", getTeacherHomework().taskId);
                        intent.putExtra("TASK_TITLE", getTeacherHomework().getHomeworkInfo().getTitle());
                        intent.putExtra("TEACHER_HOMEWORK", getTeacherHomework());
                        intent.putExtra("STUDENT_NAME", submitStudents.get(i).getRealName());
                        startActivity(intent);
                    }

                    if(submitGroup.get(clickPosition).equals("已批改")){
                        Intent intent = new Intent(getActivity(), MarkSingleActivity.class);
                        intent.putExtra("STUDENT_ID", markedStudents.get(i).getId());
                        intent.putExtra("TASK_ID", getTeacherHomework().taskId);
                        intent.putExtra("TASK_TITLE", getTeacherHomework().getHomeworkInfo().getTitle());
                        intent.putExtra("TEACHER_HOMEWORK", getTeacherHomework());
                        intent.putExtra("STUDENT_NAME", markedStudents.get(i).getRealName());
                        startActivity(intent);
                        Toast.makeText(getActivity(),markedStudents.get(i).getRealName()+"作业已经批改",Toast.LENGTH_SHORT).show();
                    }
                    if(submitGroup.get(clickPosition).equals("未提交")){
                        Toast.makeText(getActivity(),unsubmitStudents.get(i).getRealName()+"还未提交作业",Toast.LENGTH_SHORT).show();
                    }
                    if(submitGroup.get(clickPosition).equals("未订正")){
                        Toast.makeText(getActivity(),unrevisedStudents.get(i).getRealName()+"还未订正作业",Toast.LENGTH_SHORT).show();
                    }
                    if(submitGroup.get(clickPosition).equals("已订正")){
                        Toast.makeText(getActivity(),revisedStudents.get(i).getRealName()+"已经订正作业",Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // The total counts every status in the result, including any that fell into no group.
            adapter.setTotalStu(result.size());
            listView.setAdapter(adapter);
            // Removes the default expand arrow from the group rows.
            listView.setGroupIndicator(null);
            listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int i) {
                    // Keep only one group expanded at a time
                    for (int j = 0; j < adapter.getGroupCount(); j++) {
                        if (i != j) {
                            listView.collapseGroup(j);
                        }
                    }
                    clickPosition = i;
                }
            });

            getTeacherHomework().getHomeworkInfo();
        }

    }

    private void showStudentName(int clickPosition, List<String> submitGroup) {
        String clickName = submitGroup.get(this.clickPosition);
        switch (clickName) {
            case "未提交":

                break;
            case "已提交":

                break;
            case "已修改":

                break;
            case "未订正":

                break;
            case "已订正":

                break;
        }
    }

    /**
     * Ends the reminder request. Success shows a fixed message, and failure shows the info text
     * the event carries.
     */
    public void onEventMainThread(SendNotifyEvent event) {
        hideLoadingDialog();
        if (event.isSuccess()) {
            Toast.makeText(getActivity(), "催交作业成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), event.getInfo(), Toast.LENGTH_LONG).show();
        }
    }

}
