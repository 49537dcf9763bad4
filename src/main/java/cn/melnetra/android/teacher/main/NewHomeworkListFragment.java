/*
 * Shows the signed-in teacher's homework as an expandable list under a header with the teacher's
 * name, avatar and three shortcut areas, grouping rows by the first seven characters of each
 * task's creation time. Pages are fetched by queuing GetHomeworkListByTeacherJob on the
 * application's job manager. Each response arrives as an EventBus event on the main thread and is
 * appended to the shared map and date collections, which the inner adapter reads directly. Tapping
 * a row's submission area records its group and child positions and opens an action menu. The
 * delete, deadline and title jobs report back through events that patch the row at those recorded
 * positions. Pull-to-refresh clears the collections and reloads page 0, while scrolling to the
 * last row requests the next page.
 */
package cn.melnetra.android.teacher.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnetra.android.common.model.entity.teacher.TeacherHomework;
import cn.melnetra.android.common.model.entity.teacher.TeacherHomeworkList;
import cn.melnetra.android.common.ui.DateUtil;
import cn.melnetra.android.common.ui.DateUtils;
import cn.melnetra.android.common.util.GlideCircleTransform;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.ChooseSourceActivity;
import cn.melnetra.android.teacher.assign.MakeConfirmActivity;
import cn.melnetra.android.teacher.assign.async.ChangeHomeworkEndTimeJob;
import cn.melnetra.android.teacher.assign.async.OnChangeHomeworkTimeEvent;
import cn.melnetra.android.teacher.assign.async.OnRemoveHomeworkEvent;
import cn.melnetra.android.teacher.assign.async.RemoveHomeworkJob;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.main.async.GetHomeworkListByTeacherJob;
import cn.melnetra.android.teacher.main.async.GetHomeworkListForTeacherEvent;
import cn.melnetra.android.teacher.main.async.OnTeacherInfoUpdateEvent;
import cn.melnetra.android.teacher.main.nets.ChangeHomeworkTitleJob;
import cn.melnetra.android.teacher.main.nets.ChangeTitleEvent;
import cn.melnetra.android.teacher.mark.CustomDialog;
import cn.melnetra.android.teacher.reconstruct.login.ui.MainActivity;
import cn.melnetra.android.teacher.mark.HomeworkContentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHomeworkListFragment extends BaseFragment {

    ExpandableListView expandableListView;
    CircleImageView headView;
    TextView textName;
    RelativeLayout assignLayout;
    RelativeLayout reviseLayout;
    RelativeLayout reportLayout;
    TimePickerView pwTime;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds only the most recently received page, not the accumulated list.
     */
    private List<TeacherHomework> items;
    private HomeworkListAdapter mAdapter;
    private TeacherHomeworkList list;
    /**
     * Keyed by the seven-character createTime prefix, with one key per entry of date; lists grow
     * across pages until a refresh or onDestroyView sets both collections to null.
     */
    private Map<String, List<TeacherHomework>> map;
    /**
     * Group keys in order of first appearance; index i here is group position i in the list view,
     * so date and map must always change together.
     */
    private List<String> date;
    private CustomDialog dialog;
    private boolean flag = false;
    /**
     * Positions of the row whose submission area was last tapped; the delete, deadline and title
     * events all act on map.get(date.get(group)).get(child), so these must still address that row
     * when the event arrives.
     */
    private int group;
    private int child;
    private CustomDialog changeTitledialog;
    /**
     * Title text captured when the change-title dialog is confirmed, written into the row only
     * once ChangeTitleEvent reports success.
     */
    private String content;
    /**
     * Zero-based page number sent to the job as a string; set to 0 on view creation and refresh,
     * and incremented by the scroll listener.
     */
    private int page = 0;
    /**
     * True while a next-page request is outstanding; it also decides whether a response appends to
     * the existing adapter or builds a new one.
     */
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setFragmentLayout(), container, false);
        // Registered here and unregistered in onDestroyView, so events reach this fragment only
        // while its view exists; greenrobot EventBus calls the onEventMainThread methods on the
        // main thread.
        EventBus.getDefault().register(this);
        expandableListView = (ExpandableListView) view.findViewById(R.id.homework_list);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        //add header
        final View headerView = inflater.inflate(R.layout.header_main, null);
        // The header is inflated without a parent and later added to the list before any adapter
        // is set.
        headView = (CircleImageView) headerView.findViewById(R.id.headerImageView);
        textName = (TextView) headerView.findViewById(R.id.nameTextView);
        textName.setText(TeacherApplication.getCurrentTeacher().getRealName() + " 老师");
        String avatarPic = TeacherApplication.getCurrentTeacher().getAvatar();
        // An empty avatar falls back to the launcher icon here, while the teacher-info update
        // handler uses a different placeholder and also applies a circle transform.
        if (TextUtils.isEmpty(avatarPic)) {
            headView.setImageResource(R.drawable.ic_launcher);
        } else {
            Glide.with(this)
                    .load(ImageUtil.getAvatarUrl(avatarPic))
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(headView);

        }
        // Tapping the avatar switches the host activity to its page 2; the cast requires this
        // fragment to be hosted by MainActivity.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).setPage(2);
            }
        });
        // Each of the three header shortcuts opens its activity with the same horizontal slide
        // animation.
        RelativeLayout assign = (RelativeLayout) headerView.findViewById(R.id.assignLayout);
        assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChooseSourceActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim);
            }
        });
        RelativeLayout reviset = (RelativeLayout) headerView.findViewById(R.id.reviseLayout);
        reviset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReviseManagerActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim);
            }
        });
        RelativeLayout report = (RelativeLayout) headerView.findViewById(R.id.reportLayout);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent reportIntent = new Intent(getActivity(), HomeworkReportActivity.class);
                startActivity(reportIntent);
                getActivity().overridePendingTransition(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim);
            }
        });
        // The header occupies list position 0, so it counts in totalItemCount in the scroll check.
        expandableListView.addHeaderView(headerView);
        initListener();
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Finds the tapped item by group key, then by child index in that key's list; the
                // task's model picks the destination screen.
                String model = map.get(date.get(groupPosition)).get(childPosition).getTask().getModel();
                String taskId = map.get(date.get(groupPosition)).get(childPosition).getTask().getId();
                String title = map.get(date.get(groupPosition)).get(childPosition).getTask().getTitle();
                // The online screen receives the id as an int, so a non-numeric taskId makes
                // parseInt throw; the offline screen gets the id as a string plus the title; any
                // other model opens nothing.
                if (model.equals("online")) {
                    Intent intent = new Intent(getActivity(), HomeworkContentActivity.class);
                    int homeworkId = Integer.parseInt(taskId);
                    intent.putExtra("homework_id", homeworkId);
                    startActivity(intent);
                } else if (model.equals("offline")) {
                    Intent intent = new Intent(getActivity(), OffLineTaskActivity.class);
                    intent.putExtra("TASKID", "" + taskId);
                    intent.putExtra("TITLE", title);
                    startActivity(intent);
                }
                // Returning false reports the click to the list view as not handled.
                return false;
            }
        });
        // Reset so a recreated view starts from page 0 and, with isLoading false, builds a fresh
        // adapter when the first response arrives.
        page = 0;
        isLoading = false;
        TeacherApplication.getJobManager().addJobInBackground(new GetHomeworkListByTeacherJob("" + page));
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Nulling map and date makes grouping start over from this response. Example:
                // after pages 0 and 1 have loaded, page is 1; a refresh sends "0", and the next
                // scroll to the end requests "1" again.
                page = 0;
                map = null;
                date = null;
                TeacherApplication.getJobManager().addJobInBackground(new GetHomeworkListByTeacherJob(""+page));
            }
        });
        return view;
    }

    /**
     * Re-renders the header avatar after teacher info changes, reading the avatar from the current
     * teacher rather than from the event.
     */
    public void onEventMainThread(OnTeacherInfoUpdateEvent event) {
        String avatarPic = TeacherApplication.getCurrentTeacher().getAvatar();
        if (TextUtils.isEmpty(avatarPic)) {
            headView.setImageResource(R.drawable.icon_teacher_header);
        } else {
            Glide.with(this).load(ImageUtil.getAvatarUrl(avatarPic)).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).
                    transform(new GlideCircleTransform(getActivity())).into(headView);
        }
    }

    private void initListener() {

    }

    /**
     * Appends each item to the list for its key, the first seven characters of
     * getTask().getCreateTime(); a shorter string makes substring throw
     * StringIndexOutOfBoundsException. Both branches add to map the same way, and the first also
     * records a new key in date. Example: items A (prefix P), B (prefix Q) and C (prefix P) on
     * empty state give date [P, Q] and map P→[A, C], Q→[B]. A later page with D (prefix Q) gives
     * Q→[B, D] without adding a group.
     */
    public void grouping(List<TeacherHomework> homeworklist){
        // Created lazily, so items from later pages land in the same collections.
        if (map == null){
            map = new HashMap<>();
        }
        if (date == null){
            date = new ArrayList<String>();
        }
        for(TeacherHomework item : homeworklist){
            String substring = item.getTask().getCreateTime().substring(0, 7);
            if(!date.contains(substring)){
                date.add(substring);
                List<TeacherHomework> reviseItems = map.get(substring);
                if (reviseItems == null){
                    List<TeacherHomework> list = new ArrayList<>();
                    list.add(item);
                    map.put(substring,list);
                }else {
                    reviseItems.add(item);
                    map.put(substring, reviseItems);
                }
            }else{
                List<TeacherHomework> reviseItems = map.get(substring);
                if (reviseItems == null){
                    List<TeacherHomework> list = new ArrayList<>();
                    list.add(item);
                    map.put(substring,list);
                }else {
                    reviseItems.add(item);
                    map.put(substring, reviseItems);
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //unbinds all callbacks and handlers by the specified target object
        try {
            // Any exception here is logged instead of thrown; the collections are cleared after
            // unregistering so the next view regroups from scratch.
            EventBus.getDefault().unregister(this);
            map=null;
            date=null;
        } catch (Exception e) {
            Logger.e(e, "");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes the row at the recorded position after the delete job succeeds; the group key stays
     * in date even when its list becomes empty, so the group header remains with no children.
     */
    public void onEventMainThread(OnRemoveHomeworkEvent event) {
        Toast.makeText(getActivity(), "删除此次作业成功", Toast.LENGTH_SHORT).show();
        map.get(date.get(group)).remove(child);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the event's end time to the recorded row and sets its status to ENABLED, so
     * getChildView no longer draws it with the EXPIRE styling.
     */
    public void onEventMainThread(OnChangeHomeworkTimeEvent event) {
        //根据事件中的参数实现逻辑
        Toast.makeText(getActivity(), "修改作业截止时间成功", Toast.LENGTH_SHORT).show();
        TeacherHomework teacherHomework = map.get(date.get(group)).get(child);
        String endTime = event.getEndTime();
        teacherHomework.getTask().setEndTime(endTime);
        teacherHomework.getTask().setStatus("ENABLED");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The new title comes from content, not from the event, and the dialog is dismissed only here,
     * so it stays open while the job runs.
     */
    public void onEventMainThread(ChangeTitleEvent event) {
        Toast.makeText(getActivity(), "修改作业标题成功", Toast.LENGTH_SHORT).show();
        changeTitledialog.dismiss();
        map.get(date.get(group)).get(child).getTask().setTitle(content);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each page response stops the refresh spinner, groups the new items into the shared
     * collections, then either updates or replaces the adapter and expands every group.
     */
    public void onEventMainThread(GetHomeworkListForTeacherEvent event) {
        swipeRefreshLayout.setRefreshing(false);
        items = event.getList().getItems();

        grouping(items);
        // A paging response reuses the adapter; an empty page leaves isLoading true, so the scroll
        // listener stops asking for pages until a later non-empty response, such as a refresh,
        // clears it.
        if(isLoading){
            if(items.size() ==0){
                isLoading = true ;
            }else {
                isLoading = false;
                mAdapter.notifyDataSetChanged();
            }
        }else {
            // The adapter reads map and date directly, so it shows every grouped page even though
            // it is given only this page's items; the scroll listener is attached along with each
            // new adapter.
            mAdapter = new HomeworkListAdapter(getActivity(), items);
            expandableListView.setAdapter(mAdapter);
            expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Requests the next page when the last visible row is the last row counted,
                    // header included. Setting isLoading first keeps repeated scroll callbacks
                    // from queuing duplicate requests. Example: header, 2 expanded groups and 5
                    // children make 8 rows, so the request goes out once position 7 is visible.
                    int lastVisiblePosition = expandableListView.getLastVisiblePosition();
                    if((lastVisiblePosition == totalItemCount-1)&&(!isLoading)){
                        isLoading =  true;
                        page++;
                        TeacherApplication.getJobManager().addJobInBackground(new GetHomeworkListByTeacherJob(""+page));
                    }
                }
            });
        }

        // ExpandableListView groups start collapsed, so every group, including those from earlier
        // pages, is expanded after each response.
        for(int i=0;i<date.size();i++){
            expandableListView.expandGroup(i);
        }
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.new_homework_list_layout;
    }

    /**
     * taskId is the numeric id of the tapped row; which indexes the four menu items in order:
     * delete, assign to other classes, change deadline, change title.
     */
    private void showPopupWindow(final int taskId, String workTitle) {

        new MaterialDialog.Builder(getActivity())
                .title(workTitle)
                .items("删除作业", "给其他班级布置此作业", "修改作业截止时间", "修改作业标题")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        switch (which) {
                            case 0:
                                new MaterialDialog.Builder(getActivity())
                                        .content("确认要删除此作业?")
                                        .positiveText("确认")
                                        .negativeText("取消")
                                        .onAny(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // Only the first DialogAction constant, the positive
                                                // action, queues the removal; any other button just
                                                // closes the dialog.
                                                if (which.ordinal() == 0) {
                                                    TeacherApplication.getJobManager().addJobInBackground(new RemoveHomeworkJob(taskId));
                                                }
                                            }
                                        })
                                        .show();
                                break;
                            case 1:
                                // Passes the same task id as an int extra so the task can be
                                // assigned to other classes.
                                Intent intent = new Intent(getActivity(), MakeConfirmActivity.class);
                                intent.putExtra("TASK_ID",taskId);
                                startActivity(intent);
                                break;
                            case 2:
                                // The picker is created once and reused; its listener is replaced
                                // on each open, so a selection uses the taskId from this call.
                                if (pwTime == null) {
                                    pwTime = new TimePickerView(getActivity(), TimePickerView.Type.ALL);
                                }
                                pwTime.setTime(DateUtil.getNextAssignTime());
                                pwTime.show();
                                pwTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                                    @Override
                                    public void onTimeSelect(Date date) {
                                        // Inside this callback, date is the picked Date parameter,
                                        // which shadows the fragment's date list. A time for which
                                        // DateUtil.compareNow returns false is rejected with a
                                        // toast; otherwise the job sends it formatted by
                                        // DateUtils.formatDateTime.
                                        if (!DateUtil.compareNow(date)) {
                                            Toast.makeText(getActivity(), "作业截止时间必须大于当前时间", Toast.LENGTH_SHORT).show();
                                        } else {
                                            TeacherApplication.getJobManager().addJobInBackground(new ChangeHomeworkEndTimeJob(taskId, DateUtils.formatDateTime(date)));
                                        }
                                    }
                                });
                                break;
                            case 3:
                                // Reads the current title through the recorded group and child,
                                // which the row's click listener set just before opening this
                                // menu.
                                String title = map.get(date.get(group)).get(child).getTask().getTitle();
                                showChangeTitleDialog(taskId, title);
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Builds a CustomDialog prefilled with the current title; confirming stores the edited text in
     * content and queues ChangeHomeworkTitleJob.
     */
    private void showChangeTitleDialog(final int taskId, String title) {

        final CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        changeTitledialog = builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                })
                .setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                content = builder.getContent();
                                TeacherApplication.getJobManager().addJobInBackground(new ChangeHomeworkTitleJob(taskId, builder.getContent()));
                            }
                        }).setMessage("修改作业标题").setContent(title).create();
        changeTitledialog.show();
    }

    /**
     * Groups are the date keys and children are the lists in map, both read from the fragment's
     * fields, so changes to them need notifyDataSetChanged or a new adapter; ids are plain
     * positions and are declared unstable.
     */
    class HomeworkListAdapter extends BaseExpandableListAdapter {
        private List<TeacherHomework> list;
        private Context context;

        public HomeworkListAdapter(Context context, List<TeacherHomework> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getGroupCount() {
            // Returns 0 while date is null, as between a refresh clearing it and the response
            // arriving.
            return date==null?0:date.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return map.get(date.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return date.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return map.get(date.get(groupPosition)).get(childPosition);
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
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view =  View.inflate(getActivity(), R.layout.item_homework_parent, null);
            TextView tvDate = (TextView) view.findViewById(R.id.tv_item_wrong_parent);
            tvDate.setText(date.get(groupPosition));
            return view;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = View.inflate(getActivity(), R.layout.item_homework_new, null);
            TextView tvClass = (TextView) view.findViewById(R.id.tv_homework_class);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_homework_title);
            TextView tvEndTime = (TextView) view.findViewById(R.id.tv_homework_deadline);
            TextView tvModel = (TextView) view.findViewById(R.id.tv_model);
            TextView tvCount = (TextView) view.findViewById(R.id.tv_submit_count);
            ImageView ivModel = (ImageView) view.findViewById(R.id.iv_model);
            RelativeLayout linearLayout = (RelativeLayout) view.findViewById(R.id.ll_submit);

            // Uses the same map/date lookup as the click handlers, so the positions recorded below
            // identify this exact item.
            final TeacherHomework task = map.get(date.get(groupPosition)).get(childPosition);
            tvClass.setText(task.getSclass().getGrade() + task.getSclass().getName());
            tvTitle.setText(task.getTask().getTitle());
            tvEndTime.setText(task.getTask().getEndTime());
            // An EXPIRE status appends the 已截止 marker to the deadline and turns it grey.
            if (task.getTask().getStatus().equals("EXPIRE")) {
                tvEndTime.setText(task.getTask().getEndTime() + "  " + "已截止");
                tvEndTime.setTextColor(getResources().getColor(R.color.c_cool_grey));
            }
            // Only the exact model "online" gets the submission label and icon; every other model
            // is shown as offline here.
            if (task.getTask().getModel().equals("online")) {
                tvModel.setText("线上批");
                ivModel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.image_submit_homework));
            } else {
                tvModel.setText("线下批");
                ivModel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.image_mark_wrong));
            }
            // Counts arrive as strings, so a non-numeric completedCount makes parseInt throw, and
            // completion is decided by string equality. Example: online "3" of "30" shows 3/30人已提交
            // on submitColor, while "30" of "30" shows 30人全部已提交 on markedColor. A negative count
            // matches neither branch, leaving the text and background unset.
            String completedCount = task.getTask().getCompletedCount();
            String studentCount = task.getTask().getStudentCount();
            int count = Integer.parseInt(completedCount);
            if (count > 0) {
                linearLayout.setBackgroundColor(context.getResources().getColor(R.color.submitColor));
                if (task.getTask().getModel().equals("online")) {
                    if (completedCount.equals(studentCount)) {
                        tvCount.setText(studentCount + "人" + "全部已提交");
                        linearLayout.setBackgroundColor(context.getResources().getColor(R.color.markedColor));
                    } else {
                        tvCount.setText(completedCount + "/" + studentCount + "人" + "已提交");
                    }
                } else {
                    if (completedCount.equals(studentCount)) {
                        tvCount.setText(studentCount + "人" + "已全部标记");
                        linearLayout.setBackgroundColor(context.getResources().getColor(R.color.markedColor));
                    } else {
                        tvCount.setText(completedCount + "/" + studentCount + "人" + "已标记");
                    }
                }
            } else if (count == 0) {
                linearLayout.setBackgroundColor(context.getResources().getColor(R.color.nosubmitColor));
                if (task.getTask().getModel().equals("online")) {
                    tvCount.setText("未提交");
                } else {
                    tvCount.setText("未标记");
                }
            }

            // Records this row's positions in the fragment before opening the action menu; the
            // event handlers later act on those positions.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The task id must parse as an int, otherwise the tap throws.
                    final int taskId = Integer.parseInt(task.getTask().getId());
                    NewHomeworkListFragment.this.group = groupPosition;
                    NewHomeworkListFragment.this.child = childPosition;

                    showPopupWindow(taskId, task.getTask().getTitle());
                }
            });
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for the list's OnChildClickListener to receive their
            // clicks.
            return true;
        }
    }


}
