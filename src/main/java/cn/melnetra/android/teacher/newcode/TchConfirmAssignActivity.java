/*
 * Lets a teacher confirm and send a homework assignment. onCreate fills in a default title and
 * times, sets up the time picker and the class list, and asks AssignTaskPresenter for the
 * teacher's classes; the presenter answers through showClass, updateGroups, assignSuccess and
 * showError. Tapping a class requests its groups, which are stored in map, while checked classes
 * and groups are collected in chooseGroup; both collections are handed to CLassAndGroupAdapter by
 * reference. assignTask validates the inputs and sends either the saved question ids (region 0) or
 * an existing task id (region 1). On success it clears the saved ids and returns to
 * TchMainActivity.
 */
package cn.melnetra.android.teacher.newcode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.common.bean.GroupBean;
import cn.melnetra.android.common.bean.SubjectInfosBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.ui.DateUtil;
import cn.melnetra.android.common.ui.DateUtils;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.CustomExpandleListView;
import cn.melnetra.android.teacher.BaseBottomDialog;
import cn.melnetra.android.teacher.BottomDialog;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.CLassAndGroupAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.listener.OnCheckItemClickListener;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.AssignTaskPresenter;
import cn.melnetra.android.teacher.view.IAssignTaskView;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.library.UIButton;

/**
 * 布置作业
 */
public class TchConfirmAssignActivity extends BaseActivity implements IAssignTaskView, BottomDialog.ViewListener {
    @Bind(R.id.titleEdt)
    EditText title;
    @Bind(R.id.expandle_listview)
    CustomExpandleListView mListView;
    @Bind(R.id.submitTimeBegin)
    TextView begin;
    @Bind(R.id.submitTime)
    TextView end;
    @Bind(R.id.tv_mode_online)
    TextView textOnline;
    @Bind(R.id.tv_mode_offline)
    TextView textOffline;
    @Bind(R.id.makeAssignButton)
    UIButton assignTask;
    private CLassAndGroupAdapter mAdapter;

    /**
     * Null until showClass runs; the group click handler and the one-argument updateGroups index
     * into it.
     */
    private List<ClazzBean> clazzList;
    /**
     * Maps a class id to its groups. It is filled by updateGroups and read by the adapter, which
     * is given this same map.
     */
    private Map<String, List<GroupBean>> map = new HashMap<>();
    private AssignTaskPresenter presenter;
    private TimePickerView pwTime;
    /**
     * Set just before the picker opens, so its callback writes to begin when true and to end when
     * false.
     */
    private boolean isBeginTime;

    private BaseBottomDialog bottomDialog;

    /**
     * Read from the REGION extra, default 0: 0 sends the saved question ids, 1 resends the task
     * named by TASK_ID.
     */
    private int region;
    private String taskId;
    private String[] questionIds;

    private String header;
    /**
     * Fixed text sent as the assignment's comment with every request.
     */
    private String comment = "按时完成作业";
    private String name;
    private String beginTime;
    private String endTime;
    private int type = 0; //0 离线作业 1 在线作业
    private int answerOpenType = 0;
    private int subjectId;
    private int isSubmitNotify = 0;
    private String[] groupIds;
    private List<String> list;
    /**
     * Holds the ids of every checked class and every checked group in one list without duplicates.
     * The adapter and the listener below share it, and assignTask copies it into groupIds.
     */
    private List<String> chooseGroup = new ArrayList<>();

    /**
     * Every group request asks for page 0 with up to 50 entries.
     */
    private int page = 0;
    private int size = 50;
    /**
     * Index of the class whose groups were last requested. updateGroups expands it when a reply
     * comes, and files the reply under the class it was asked for.
     */
    private int currentPosition;
    private int clickPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views are used straight after super.onCreate, so they must already be bound by then.
        title.setText(generateDefaultName());
        region = getIntent().getIntExtra("REGION", 0);
        if (region != 0) {
            taskId = getIntent().getStringExtra("TASK_ID");
        }

        // The tip shows on every visit until the user dismisses it in bindView, which stores
        // MODE_TIP as true.
        boolean modeTips = SharedPrefsUtils.getBooleanPreference(this, "MODE_TIP", false);
        if(!modeTips) {
            showTip();
        }

        end.setText(DateUtil.getNextAssignTimeString());
        begin.setText(DateUtil.getRightNowTime());
        mListView.setGroupIndicator(null);
        // Example: with class 0 open, tapping class 2 collapses 0, expands 2, requests the groups
        // of class 2 and sets currentPosition to 2. Tapping 2 again collapses it, and a third tap
        // requests its groups again, which updateGroups then expands. Returning true stops the
        // list from toggling the group by itself.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (currentPosition == groupPosition) {
                    if (mListView.isGroupExpanded(currentPosition)) {
                        mListView.collapseGroup(groupPosition);
                    } else {
                        presenter.getClassGroups(clazzList.get(groupPosition).getId(), page, size);
                    }
                } else {
                    if (mListView.isGroupExpanded(currentPosition)) {
                        mListView.collapseGroup(currentPosition);
                        mListView.expandGroup(groupPosition);
                        presenter.getClassGroups(clazzList.get(groupPosition).getId(), page, size);
                        currentPosition = groupPosition;
                    } else {
                        mListView.expandGroup(groupPosition);
                        presenter.getClassGroups(clazzList.get(groupPosition).getId(), page, size);
                        currentPosition = groupPosition;
                    }
                }
                return true;
            }
        });
        // Created before getMineClass is called. Group clicks also need it, but they can only
        // happen once showClass has filled the list.
        presenter = new AssignTaskPresenter(this, this);
        String teacherId = TeacherUserBiz.getCurrentTch(this).getId();
        pwTime = new TimePickerView(this, TimePickerView.Type.ALL);
        // One picker serves both time fields; isBeginTime decides which one it fills.
        pwTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (isBeginTime) {
                    begin.setText(DateUtils.formatDateTime(date));
                } else {
                    end.setText(DateUtils.formatDateTime(date));
                }
            }
        });

        presenter.getMineClass(teacherId);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_confirm_assign;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @OnClick(R.id.makeAssignButton)
    void assignTask() {
        try {
            // Values are read into members first and checked afterwards. Any exception here, such
            // as get(0) on a teacher with no subjects, lands in the outer catch.
            TeacherDetailBean teacher = TeacherUserBiz.getCurrentTch(this);
            header = teacher.getId();
            name = title.getText().toString();
            beginTime = begin.getText().toString();
            endTime = end.getText().toString();
            subjectId = teacher.getSubjectInfos().get(0).getId();
            // Copied into the array before the empty check.
            groupIds = new String[chooseGroup.size()];
            for (int i = 0; i < chooseGroup.size(); i++) {
                groupIds[i] = chooseGroup.get(i);
            }
            if (chooseGroup.size() == 0) {
                Toast.makeText(this, "请选择要布置的班级及分组", Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(title.getText())){
                Toast.makeText(this,"请输入作业标题",Toast.LENGTH_SHORT).show();
                return ;
            }
            // Checks run in this order: groups chosen, non-empty title, end after now, then begin
            // not after end. The first check that fails shows a message and stops the method.
            if(!DateUtil.compareNow(end.getText().toString())){
                Toast.makeText(this,"作业截止时间必须大于当前时间",Toast.LENGTH_SHORT).show();
                return ;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date dateBegin = sdf.parse(begin.getText().toString());
                Date dateEnd = sdf.parse(end.getText().toString());
                // Only a positive difference is rejected, so a begin equal to the end is accepted.
                if (dateBegin.getTime() - dateEnd.getTime() > 0) {
                    Toast.makeText(this,"作业截止时间必须大于开始时间",Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                Util.toastString(this, e.getMessage());
            }

            if (region == 0) {
                // Question ids are the ones Util saved earlier; if none are saved, nothing is
                // sent.
                list = Util.getQuestionIds(this);
                if (list.size() == 0) {
                    Util.toastString(this, "未选择题目");
                    return;
                }
                questionIds = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    questionIds[i] = list.get(i);
                }
                presenter
                        .assignTask(header, name, comment, type, answerOpenType, beginTime, endTime, subjectId,
                                isSubmitNotify, groupIds, questionIds);
            } else {
                if(region == 1) {
                    presenter.assignTaskToOther(header, name, comment, type, answerOpenType, beginTime, endTime,
                            subjectId, isSubmitNotify, groupIds, taskId);
                }
            }
            // Disabled after a request is sent so it cannot be sent twice. showError or the catch
            // below turns it back on, and success leaves the screen.
            assignTask.setEnabled(false);
        } catch (Exception e) {
            Util.toastString(this, e.getMessage());
            assignTask.setEnabled(true);
        }
    }



    /**
     * Sets type to 1 and highlights the online option; chooseOffline mirrors this with type 0.
     */
    @OnClick(R.id.tv_mode_online)
    void chooseOnline() {
        type = 1;
        textOnline.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        textOffline.setBackgroundColor(getResources().getColor(R.color.c_light_grey));
    }

    @OnClick(R.id.tv_mode_offline)
    void chooseOffline() {
        type = 0;
        textOffline.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        textOnline.setBackgroundColor(getResources().getColor(R.color.c_light_grey));
    }

    /**
     * The picker opens at DateUtil.getNextAssignTime(), not at the text already shown in end.
     */
    @OnClick(R.id.submitTime)
    void selectTime() {
        isBeginTime = false;
        pwTime.setTime(DateUtil.getNextAssignTime());
        pwTime.show();
    }

    /**
     * The picker opens at the time shown in begin. If that text does not parse, the error is only
     * printed and the picker does not open.
     */
    @OnClick(R.id.submitTimeBegin)
    void selectTimeBegin() {
        isBeginTime = true;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(begin.getText().toString());
            pwTime.setTime(date);
            pwTime.show();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Builds a fresh adapter over the same map, chooseGroup and listener, so earlier choices and
     * loaded groups carry over.
     */
    @Override
    public void showClass(List<ClazzBean> list) {
        clazzList = list;
        mAdapter = new CLassAndGroupAdapter(this, clazzList, map, chooseGroup, listener);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void assignSuccess() {
        finishAssign();
    }

    @Override
    public void updateGroups(List<GroupBean> list) {
        // A reply that does not name its class is taken as the open class's.
        updateGroups(clazzList.get(currentPosition).getId(), list);
    }

    @Override
    public void updateGroups(String classId, List<GroupBean> list) {
        // Stored under the class they were asked for, so a reply that comes after another class
        // was opened stays with its own class; then the class at currentPosition is expanded.
        map.put(classId, list);
        mListView.expandGroup(currentPosition);
    }

    /**
     * Re-enables the button that assignTask turned off, so the user can try again.
     */
    @Override
    public void showError(String error) {
        Util.toastString(this, error);
        assignTask.setEnabled(true);
    }

    private String generateDefaultName() {

        // The default title is the first subject's name (empty when there is none), then
        // DateUtil.getHomeworkDate(), then "作业".
        List<SubjectInfosBean> subjects = TeacherUserBiz.getCurrentTch(this).getSubjectInfos();
        String subjectName = subjects.isEmpty() ? "" : subjects.get(0).getName();
        return subjectName + DateUtil.getHomeworkDate() +
                "作业";
    }


    /**
     * Clears the saved question ids so the next assignment starts empty. It then starts
     * TchMainActivity in a new task with the old task cleared, so Back cannot return here.
     */
    private void finishAssign() {
        Util.saveQuestionIds(TchConfirmAssignActivity.this, new ArrayList<String>());
        Intent intent = new Intent(this, TchMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Checks on classes and on groups both add or remove an id in chooseGroup. Adding skips an id
     * already there, so repeated checks leave one entry.
     */
    private OnCheckItemClickListener listener = new OnCheckItemClickListener() {
        @Override
        public void classCheckItemClicked(int groupPosition, boolean isChecked, String classId) {
            if (isChecked) {
                if (!chooseGroup.contains(classId)) {
                    chooseGroup.add(classId);
                }
            } else {
                if (chooseGroup.contains(classId)) {
                    // classId is a String, so this removes by value, not by index.
                    chooseGroup.remove(classId);
                }
            }
        }

        @Override
        public void groupItemClicked(int groupPosition, int childPostion, String groupId, boolean isChecked) {
            if (isChecked) {
                if (!chooseGroup.contains(groupId)) {
                    chooseGroup.add(groupId);
                }
            } else {
                if (chooseGroup.contains(groupId)) {
                    chooseGroup.remove(groupId);
                }
            }
        }
    };


    /**
     * setCancelOutside(false) keeps the tip open on outside taps; it closes only through the
     * button wired in bindView.
     */
    public void showTip() {
        bottomDialog = BottomDialog.create(getFragmentManager())
                .setLayoutRes(R.layout.task_mode_tip)
                .setViewListener(this)
                .setDimAmount(0.4f)
                .setCancelOutside(false)
                .show();
    }

    /**
     * Receives the tip's view because showTip registers this activity through
     * setViewListener(this).
     */
    @Override
    public void bindView(final View v) {
         ImageView imageView = (ImageView) v.findViewById(R.id.iv_i_know);
         imageView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The preference is stored only when the dialog reference exists; otherwise the
                 // tip is not marked as seen.
                 if(bottomDialog != null) {
                     bottomDialog.dismiss();
                     SharedPrefsUtils.setBooleanPreference(TchConfirmAssignActivity.this,"MODE_TIP",true);
                 }

             }
         });
    }
}
