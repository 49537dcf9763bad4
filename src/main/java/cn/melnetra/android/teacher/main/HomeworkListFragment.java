/*
 * Builds the teacher's home screen: a homework list with a clickable header of the teacher's
 * profile and shortcuts to assigning, revising and reports. The base list fragment drives paging
 * through loadListData and onLoadData, and the EventBus-style onEventMainThread handlers take job
 * results back into the list. Tapping a row opens the homework's content, while a long press or a
 * tap on its right-hand block opens an action dialog. The dialog's delete, copy and
 * change-deadline actions start background jobs or activities, and the remove and assign events
 * clear nextPage and reload the list.
 */
package cn.melnetra.android.teacher.main;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnetra.android.common.model.entity.homework.TeacherHomeworkInfo;
import cn.melnetra.android.common.ui.DateUtil;
import cn.melnetra.android.common.ui.DateUtils;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.ChooseSourceActivity;
import cn.melnetra.android.teacher.assign.MakeConfirmActivity;
import cn.melnetra.android.teacher.assign.async.ChangeHomeworkEndTimeJob;
import cn.melnetra.android.teacher.assign.async.OnAssignHomeworkEvent;
import cn.melnetra.android.teacher.assign.async.OnChangeHomeworkTimeEvent;
import cn.melnetra.android.teacher.assign.async.OnRemoveHomeworkEvent;
import cn.melnetra.android.teacher.assign.async.RemoveHomeworkJob;
import cn.melnetra.android.teacher.common.BaseListFragment;
import cn.melnetra.android.teacher.main.async.GetHomeworkListJob;
import cn.melnetra.android.teacher.main.async.OnGetHomeworkListEvent;
import cn.melnetra.android.teacher.mark.HomeworkContentActivity;
import cn.melnetra.android.teacher.revise.ReviseStudentActivity;
import cn.melnetra.android.teacher.setting.TeacherInfoActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

public class HomeworkListFragment extends BaseListFragment {
    /**
     * Created lazily on the first deadline change and then reused for every row, so its select
     * listener has to be replaced each time it is shown.
     */
    TimePickerView pwTime;

    // 作业列表总用的适配器
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class inflates the layout and sets mListView, which the code below relies on.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter is built only once per fragment instance, so a recreated view keeps the rows
        // already loaded.
        if (mAdapter == null) {
            mAdapter = new QuickAdapter<TeacherHomeworkInfo>(getActivity(), R.layout.list_homework_item) {
                @Override
                protected void convert(BaseAdapterHelper helper,
                                       final TeacherHomeworkInfo item) {
                    RelativeLayout rightLayout = (RelativeLayout) helper.getView().findViewById(R.id.rightLayout);
                    helper.setText(R.id.homeworkName, item.getTitle());

                    // When DateUtil.compareNow reports true, the stored end time string is shown;
                    // otherwise the row shows the closed label instead.
                    if (DateUtil.compareNow(item.getEndTime())) {
                        helper.setText(R.id.timeText, item.getEndTime());
                    } else {
                        helper.setText(R.id.timeText, "已截止");
                    }
                    helper.setText(R.id.className, item.getClazz().getTitle());

                    // The to-do marker shows when fewer answers are marked than submitted: 3
                    // submitted and 1 marked gives 1 - 3 = -2, so it is visible.
                    if (item.getMarkedCount() - item.getCompletedCount() < 0) {
                        helper.getView().findViewById(R.id.markCountTodo).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView().findViewById(R.id.markCountTodo).setVisibility(View.GONE);
                    }

                    // The colour is chosen in two steps: no submissions gives the wrong colour,
                    // and any submission gives the right colour.
                    if (item.getCompletedCount() == 0) {
                        helper.setText(R.id.markCountTextView, "未提交");
                        rightLayout.setBackgroundResource(R.color.colorWrong);
                    } else {
                        helper.setText(R.id.markCountTextView, item.getCompletedCount() + "/" + item.getStudentCount() + "人提交");
                        rightLayout.setBackgroundResource(R.color.colorRight);
                    }
                    // This check runs last, so a fully marked homework overrides either earlier
                    // colour: 30 marked of 30 students gives the half-right colour.
                    if (item.getMarkedCount() == item.getStudentCount()) {
                        rightLayout.setBackgroundResource(R.color.colorHalfRight);
                    }

                    // A click on the right-hand block opens the same action dialog as a long press
                    // on the row.
                    rightLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPopupWindow(item.getId(), item.getTitle()
                            );
                        }
                    });
                }
            };
        }

        // Inflated without a parent because ListView adds it as a header row.
        View headerView = inflater.inflate(R.layout.header_main, null);

        RelativeLayout headerLayout = (RelativeLayout) headerView.findViewById(R.id.headerLayout);
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TeacherInfoActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim);
            }
        });

        RelativeLayout assignLayout = (RelativeLayout) headerView.findViewById(R.id.assignLayout);
        assignLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChooseSourceActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim);
            }
        });
        RelativeLayout reviseLayout = (RelativeLayout) headerView.findViewById(R.id.reviseLayout);
        reviseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReviseStudentActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim);
            }
        });
        RelativeLayout reportLayout = (RelativeLayout) headerView.findViewById(R.id.reportLayout);
        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent reportIntent = new Intent(getActivity(), HomeworkReportActivity.class);
                startActivity(reportIntent);
                getActivity().overridePendingTransition(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim);
            }
        });
        // The header is added before setAdapter, which older ListView versions require. After
        // this, every row position is shifted by one.
        mListView.addHeaderView(headerView);
        initHeader(headerView);


        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), HomeworkContentActivity.class);
                // The parent's adapter wraps mAdapter with the header, so getItem here maps the
                // position past the header row.
                intent.putExtra("homework", (TeacherHomeworkInfo) parent.getAdapter().getItem(position));
                startActivity(intent);
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // For the header row the wrapped adapter yields null. Returning false then leaves
                // the long press unhandled.
                TeacherHomeworkInfo info = (TeacherHomeworkInfo) parent.getAdapter().getItem(position);
                if (info == null) {
                    return false;
                }
                showPopupWindow(info.getId(), info.getTitle());
                return true;
            }
        });
        return v;
    }

    private void initHeader(View v) {
        // With no current teacher, the header keeps its layout defaults.
        if (TeacherApplication.getCurrentTeacher() != null) {

            CircleImageView headerImageView = (CircleImageView) v.findViewById(R.id.headerImageView);
            TextView name = (TextView) v.findViewById(R.id.nameTextView);

            String avatarPic = TeacherApplication.getCurrentTeacher().getAvatar();
            // An empty or null avatar falls back to the launcher icon. Otherwise the stored value
            // is turned into a URL by ImageUtil and loaded with Glide, caching on disk.
            if (TextUtils.isEmpty(avatarPic)) {
                headerImageView.setImageResource(R.drawable.ic_launcher);
            } else {
                Logger.d("headerImage:" + avatarPic);
                avatarPic = ImageUtil.getAvatarUrl(avatarPic);
                Glide.with(this).load(avatarPic).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(headerImageView);
            }
            // The real name is followed by a space and the teacher title.
            name.setText(TeacherApplication.getCurrentTeacher().getRealName() + " 老师");
        }
    }


    @Override
    public int setFragmentLayout() {
        return R.layout.fg_homework_list;
    }

    @Override
    protected void loadListData() {
        // 加载数据
        TeacherApplication.callRemoteJob(new GetHomeworkListJob(nextPage));
    }

    public void onEventMainThread(OnGetHomeworkListEvent event) {
        // Hands both the whole result and its homework list to the base class, which decides how
        // the page is merged and what is shown.
        super.onLoadData(event.getResult(), event.getResult().getHomeworkList());
    }


    @Override
    protected void showEmptyView() {
        // The list's own refresh layout stays visible and the separate empty-view layout is
        // hidden. Both spinners are stopped so neither keeps animating.
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayoutEmptyView.setVisibility(View.GONE);
        swipeRefreshLayoutEmptyView.setRefreshing(false);
        // 刷新重新加载数据
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    public void onEventMainThread(OnRemoveHomeworkEvent event) {
        // Clearing nextPage before loading makes the request start with no page value, so the list
        // is rebuilt after a deletion.
        nextPage = null;
        loadListData();
    }

    public void onEventMainThread(OnAssignHomeworkEvent event) {
        // Shows the assign-success string and then reloads the same way as after a removal.
        showError(R.string.assign_work_success);
        nextPage = null;
        loadListData();
    }

    public void onEventMainThread(OnChangeHomeworkTimeEvent event) {
        // Only a toast is shown; the list is not reloaded, so the row keeps the end time it was
        // loaded with.
        Toast.makeText(getActivity(), "成功修改作业截止时间", Toast.LENGTH_SHORT).show();
    }

    private void showPopupWindow(final int taskId, final String workTitle) {

        // The three item indexes are matched by the switch below: 0 delete, 1 copy, 2 change
        // deadline.
        new MaterialDialog.Builder(getActivity())
                .title(workTitle)
                .items("删除作业", "复制作业", "修改作业截止时间")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        switch (which) {
                            case 0:
                                // Deletion needs a second confirmation; onAny fires for both
                                // buttons, and only POSITIVE enqueues the remove job.
                                new MaterialDialog.Builder(getActivity())
                                        .content("确认要删除此作业?")
                                        .positiveText("确认")
                                        .negativeText("取消")
                                        .onAny(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                switch (which) {
                                                    case POSITIVE://确认
                                                        TeacherApplication.getJobManager().addJobInBackground(new RemoveHomeworkJob(taskId));
                                                        break;
                                                }
                                            }
                                        })
                                        .show();
                                break;
                            case 1:
                                // Copying is handed to MakeConfirmActivity with the homework id
                                // under TASK_ID.
                                Intent intent = new Intent(getActivity(), MakeConfirmActivity.class);
                                intent.putExtra("TASK_ID", taskId);
                                startActivity(intent);
                                break;
                            case 2:
                                if (pwTime == null) {
                                    pwTime = new TimePickerView(getActivity(), TimePickerView.Type.ALL);
                                }
                                // Each opening resets the picker to DateUtil.getNextAssignTime
                                // rather than the homework's current end time.
                                pwTime.setTime(DateUtil.getNextAssignTime());
                                pwTime.show();
                                // The listener is replaced on every opening so the shared picker
                                // applies the choice to the taskId of the row just chosen.
                                pwTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                                    @Override
                                    public void onTimeSelect(Date date) {
                                        // When compareNow rejects the date, only a toast is shown
                                        // and no job is queued. Otherwise the date is formatted by
                                        // DateUtils and sent with the task id.
                                        if (!DateUtil.compareNow(date)) {
                                            Toast.makeText(getActivity(), "作业截止时间必须大于当前时间", Toast.LENGTH_SHORT).show();
                                        } else {
                                            TeacherApplication.getJobManager().addJobInBackground(new ChangeHomeworkEndTimeJob(taskId, DateUtils.formatDateTime(date)));
                                        }
                                    }
                                });
                                break;
                        }
                    }
                })
                .show();
    }
}
