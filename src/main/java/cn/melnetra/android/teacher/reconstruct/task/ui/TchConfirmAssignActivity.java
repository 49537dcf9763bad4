/*
 * Runs the screen where a teacher confirms and publishes an assignment: the title, start and end
 * times, marking mode, an optional answer time limit, optional per-question scores, and the
 * classes or students who receive it. onCreate reads the intent extras, shows or hides rows, sets
 * up the pickers and switches, and asks the presenter for the teacher's classes. The presenter
 * answers through showClass, updateMates, removeGroup, assignSuccess and showError. The selection
 * lives in classIds (whole classes) and groups (single student or group ids). These lists are
 * shared with the list adapter, and getGroupIds merges them when the teacher submits. The commit
 * click checks the input and then calls assignTask or assignTaskToOther. On success finishAssign
 * clears the stored question ids and returns to MainActivity.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.Classmate;
import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.common.bean.GroupBean;
import cn.melnetra.android.common.bean.QuestionScoreAndAnswerBean;
import cn.melnetra.android.common.bean.SubjectInfosBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.DateUtil;
import cn.melnetra.android.common.ui.DateUtils;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.CustomExpandleListView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.SwipExpandleAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.listener.OnCheckItemClickListener;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.AssignTaskPresenter;
import cn.melnetra.android.teacher.reconstruct.login.ui.MainActivity;
import cn.melnetra.android.teacher.ui.BaseBottomDialog;
import cn.melnetra.android.teacher.ui.BottomDialog;
import cn.melnetra.android.teacher.view.IAssignTaskView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TchConfirmAssignActivity extends BaseActivity implements IAssignTaskView, BottomDialog.ViewListener {

    EditText title;
    CustomExpandleListView mListView;
    TextView begin;
    TextView end;
    TextView textOnline;
    TextView textOffline;
    TextView tv_Homework_Statistics;
    LinearLayout commit_layout;
    private Dialog dialog;
    private SwipExpandleAdapter adapter;
    private AssignTaskPresenter presenter;
    private boolean isBeginTime;

    LinearLayout linear_work_model;

    private TimePickerView pwTime;
    private TimePickerView pwTimeHMS;

    private List<ClazzBean> clazzList;
    /**
     * Caches students per class id. updateMates fills it, and the adapter and the selection
     * callbacks read it to add or remove a whole class's students at once.
     */
    private Map<String, List<Classmate>> mapMates = new HashMap<>();

    private String[] questionIds;
    private String name;

    /**
     * Sent as the comment argument of every assign call. Nothing in this class changes it.
     */
    private String comment = "按时完成作业";
    // 默认是线上批改
    private int type = 1;
    /**
     * This field and isSubmitNotify stay 0 in this class and are passed unchanged to both assign
     * calls.
     */
    private int answerOpenType = 0;
    private int isSubmitNotify = 0;
    /**
     * Handed to the adapter in showClass, so the adapter reads and writes the same list.
     */
    private List<String> chooseGroup = new ArrayList<>();
    /**
     * Question ids from the active source. It is reloaded before each use because the source
     * depends on TYPE_NAME and isOral.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Index of the class group last opened. updateMates re-expands this group, and removeGroup
     * edits this class's cached students.
     */
    private int currentPosition;
    private int clickPosition = -1;
    private List<String> groupId;
    /**
     * Ids of classes selected as a whole. getGroupIds sends each of them as one id instead of
     * listing the class's students.
     */
    private List<String> classIds = new ArrayList<>();
    /**
     * Individual student or group ids that are selected. These include a whole class's members
     * while that class is selected, so one of them can be unticked later.
     */
    private List<String> groups = new ArrayList<>();
    /**
     * The class whose student load is awaited after a whole-class tick. updateMates adds its
     * students only when the reply's class id equals this.
     */
    private String classId = "";
    // 整班选中后，待该班学生加载完成时一并加入
    private boolean pendingMatesUpdate = false;
    private String header;
    private String beginTime;
    private String endTime;
    private int subjectId;
    private String[] groupIds;
    private String Id;
    /**
     * 0 publishes newly chosen questions. 1 reassigns the existing task taskId to other groups,
     * and that path skips question, time-limit and score handling.
     */
    private int region;
    private String taskId;
    private String TYPE_NAME = null;
    private int isOral = 0;
    /**
     * Answer time limit in seconds. 300 matches the "recommended 5 minutes" text restored when the
     * switch is turned off, and submit sends 0 when the switch is off.
     */
    private int timeLimit = 300;
    Switch iv_switch;
    private boolean isCheck=false;
    private boolean isAssignPoints = false;
    RelativeLayout rlAssignPoints;
    Switch switchAssignPoints;
    View vAssignPoints;
    RelativeLayout rlSetScore;
    TextView tvSetScore;
    /**
     * Per-question score and answer entries keyed by question id. It starts insertion-ordered, and
     * onActivityResult replaces it with the map returned by the set-score screen.
     */
    private Map<String, QuestionScoreAndAnswerBean> assignMap = new LinkedHashMap<>();
    private int is_comment = 0;  // 0 表示作业   1 表示 点评
    private OnCheckItemClickListener listener = new OnCheckItemClickListener() {
        @Override
        public void classCheckItemClicked(int position, boolean isChecked, String groupId) {
            if (isChecked) {
                if (!chooseGroup.contains(groupId)) {
                    chooseGroup.add(groupId);
                }
            } else if (chooseGroup.contains(groupId)) {
                chooseGroup.remove(groupId);
            }
        }

        @Override
        public void groupItemClicked(int groupPosition, int childPosition, String groupId, boolean isChecked) {
            if (isChecked) {
                if (!chooseGroup.contains(groupId)) {
                    chooseGroup.add(groupId);
                }
            } else if (chooseGroup.contains(groupId)) {
                chooseGroup.remove(groupId);
            }
        }

        @Override
        public void removeGroups(String groupId) {
            if (!TextUtils.isEmpty(groupId)) {
                presenter.deleteGroups(groupId);
            }
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_confirm_assign;
    }

    TextView tvOralTime;
    RelativeLayout oral_time_long;
    RelativeLayout oral_timelimit;
    View v1_time;
    View v1_time_long;
    private BaseBottomDialog bottomDialog;
    private int page = 0;
    private int size = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window so the focused field stays visible above the keyboard, instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        TYPE_NAME = getIntent().getStringExtra("TYPE");
        isOral = getIntent().getIntExtra("isOral", 0);

        is_comment = getIntent().getIntExtra("comment",0);

        // Views are used right after super.onCreate, so they must already be bound by that point.
        title.setText(generateDefaultName());
        title.clearFocus();
        initTitle("生成作业");
        setTitleBgWhite();
        // Oral modes 1 and 2 hide both the marking-mode row and the score row. Otherwise the score
        // row shows only for homework (comment extra 0), and the mode row hides only for review
        // (comment extra 1).
        if (isOral ==1 || isOral ==2 ){
            linear_work_model.setVisibility(View.GONE);
            rlAssignPoints.setVisibility(View.GONE);
        }else {
            rlAssignPoints.setVisibility(is_comment == 0 ? View.VISIBLE : View.GONE);
            linear_work_model.setVisibility(is_comment == 1 ? View.GONE : View.VISIBLE);
        }

        // Only oral mode 2 offers the time-limit switch.
        if (isOral ==2){
            v1_time.setVisibility(View.VISIBLE);
            oral_timelimit.setVisibility(View.VISIBLE);
        }else {
            v1_time.setVisibility(View.GONE);
            oral_timelimit.setVisibility(View.GONE);
        }


        region = getIntent().getIntExtra("REGION",0);
        if (region != 0) {
            taskId = getIntent().getStringExtra("TASK_ID");
        }
        // 提示教师选择作业模式
        boolean MODE_TIP = SharedPrefsUtils.getBooleanPreference(this, "MODE_TIP", false);
        // The mode tip shows until the teacher taps it once, because bindView then stores MODE_TIP
        // as true. It never shows in oral modes or for review.
        if (!MODE_TIP && (isOral != 1 && isOral !=2) && is_comment != 1){
            showTip();
        }
        // The end field starts at the next default deadline and the begin field at the current
        // time. Submit later parses both texts.
        end.setText(DateUtil.getNextAssignTimeString());
        begin.setText(DateUtil.getRightNowTime());

        // A null indicator removes the default expand arrow from the class rows.
        mListView.setGroupIndicator(null);
        // Handles a tap on a class row and opens at most one class at a time. For example, with
        // class 0 open, tapping 2 collapses 0, expands 2, loads class 2's students and sets
        // currentPosition to 2. Returning true consumes the tap, so the list's own toggle does not
        // undo these calls.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int position, long l) {
                if (currentPosition == position) {
                    //当前位置的位置的状态是打开
                    if (mListView.isGroupExpanded(currentPosition)) {
                        mListView.collapseGroup(position);
                    } else {
                        // The group is not expanded here. updateMates expands currentPosition once
                        // the students arrive.
                        presenter.getClassMates(clazzList.get(position).getId());
                    }
                } else if (mListView.isGroupExpanded(currentPosition)) {
                    mListView.collapseGroup(currentPosition);
                    mListView.expandGroup(position);
                    presenter.getClassMates(clazzList.get(position).getId());
                    currentPosition = position;
                } else {
                    mListView.expandGroup(position);
                    presenter.getClassMates(clazzList.get(position).getId());
                    currentPosition = position;
                }
                return true;
            }
        });
        // Both ids have cases in onClickEvent.
        rlSetScore.setOnClickListener(this);
        commit_layout.setOnClickListener(this);
        // Created before getMineClass below and before any row can be tapped, because every list
        // callback calls the presenter.
        presenter = new AssignTaskPresenter(this, this);
        String currentTchId = TeacherUserBiz.getCurrentTch(TchConfirmAssignActivity.this)
                .getId();

        pwTime = new TimePickerView(this, TimePickerView.Type.ALL);
        pwTimeHMS = new TimePickerView(this, TimePickerView.Type.HOUR_MIN_SECONDS);
        pwTimeHMS.setOnTimeOralSecondsListener(new TimePickerView.OnTimeOralSecondsListener() {
            @Override
            public void onTimeralSeconds(int seconds) {
                // A zero-length limit is rejected and the previous timeLimit and text stay in
                // place.
                if (seconds == 0){
                    ToastUtil.showToast("您设置的时间太短！");
                    return;
                }

                timeLimit = seconds;
                tvOralTime.setText(DateUtils.secondToTime(seconds));
            }
        });
        pwTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // isBeginTime is set by selectTimeBegin or selectTime just before the picker
                // opens, and it decides which field receives the chosen date.
                if (isBeginTime) {
                    begin.setText(DateUtils.formatDateTime(date));
                } else {
                    end.setText(DateUtils.formatDateTime(date));
                }
            }
        });

        iv_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck =isChecked;
                if (isCheck){
                    oral_time_long.setVisibility(View.VISIBLE);
                    v1_time_long.setVisibility(View.VISIBLE);
                }else {
                    v1_time_long.setVisibility(View.GONE);
                    oral_time_long.setVisibility(View.GONE);
                    // Turning the limit off restores the 300-second default, so turning it back on
                    // starts from 5 minutes.
                    timeLimit = 300;
                    tvOralTime.setText("推荐5分钟");
                }
            }
        });

        // Shows or hides the score rows. Turning it on with no scores set yet shows zero points
        // and the question count from the active source. For example, 8 selected questions give
        // "0分， 8题".
        switchAssignPoints.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAssignPoints = isChecked;
                if (isAssignPoints){
                    vAssignPoints.setVisibility(View.VISIBLE);
                    rlSetScore.setVisibility(View.VISIBLE);
                    // Scores already returned from the set-score screen are summed again instead
                    // of showing zero.
                    if (assignMap != null && assignMap.size() > 0){
                        setScoreAnswer();
                    }else {

                        if (!TextUtils.isEmpty(TYPE_NAME) && TextUtils.equals(TYPE_NAME, "WRONG_HOMEWORK")) {
                            list = Util.getWRONGQuestionIds(TchConfirmAssignActivity.this);
                        } else if (isOral ==1 ){
                            list = Util.getScoreQuestionIds(TchConfirmAssignActivity.this);
                        }else if (isOral ==2 ) {
                            list = (List<String>) getIntent().getSerializableExtra("LIST");
                        } else {
                            list = Util.getQuestionIds(TchConfirmAssignActivity.this);
                        }
                        tvSetScore.setText("0分， " + list.size() + "题");
                    }

                }else {
                    vAssignPoints.setVisibility(View.GONE);
                    rlSetScore.setVisibility(View.GONE);

                }
            }
        });
        // Reply arrives in showClass, which builds the class list adapter.
        presenter.getMineClass(currentTchId);
    }

    /**
     * Builds the prompt shown when scores are missing, with size as the highlighted count. Submit
     * calls showLoading before getting here, so the click handler hides it. Only the right button
     * opens the set-score screen, passing the question ids and the current assignMap so entries
     * already set are kept.
     */
    private void setDialog(final String[] questionIds, int size) {
        dialog = DialogUtils.generalDialog(this, true, "共有<font color=\"#ff5252\">" + size + "</font>道题未设置分值或答案，请设置后再布置", "取消",
                "马上设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        hideLoading();
                        switch (view.getId()) {
                            case R.id.tv_right:
                                //马上进行设置
                                AssignOptionsSetScoreActivity.show(TchConfirmAssignActivity.this,
                                        false, questionIds,assignMap);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Counts questions that still block publishing. A question with options needs both an answer
     * and a nonzero score, and any other type needs only a nonzero score. For example, a choice
     * question with answer and score 500, a choice question with no answer, and an essay with
     * score 0 give 2.
     */
    private int noScoreOrAnswerCount() {
        int resNum = 0;
        Iterator iterator = assignMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            QuestionScoreAndAnswerBean bean = (QuestionScoreAndAnswerBean) entry.getValue();

            if (Util.isHasOptions(bean.getType())) {
                //判断值为空或者分数为0
                if (TextUtils.isEmpty(bean.getAnswer()) || bean.getScore()==0) {
                    resNum++;
                }
            }else {
                if (bean.getScore() == 0){
                    resNum++;
                }
            }
        }
        return resNum;
    }


    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * With scores enabled, leaving asks for confirmation first, because finishing drops assignMap.
     * Without scores it clears and finishes at once.
     */
    private void goBack() {

        if (isAssignPoints){
            dialog = DialogUtils.generalDialog(this,true,"作业还未生成,返回将清空已设置的分值，确认返回",
                    "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            switch (view.getId()) {
                                case R.id.tv_right:
                                    assignMap.clear();
                                    finish();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }else {
            assignMap.clear();
            finish();
        }
    }


    /**
     * Handles the back button in the title bar, the set-score row and the commit button.
     */
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.title_ll_left:
                goBack();
                break;
            case R.id.rl_set_score:   //进入作业选项设置分值
                // The question source is picked in a fixed order: wrong-question homework first,
                // then oral 1 from stored score ids, oral 2 from the intent's LIST extra, and
                // otherwise the default stored ids. The switch listener and submit use the same
                // order.
                if (!TextUtils.isEmpty(TYPE_NAME) && TextUtils.equals(TYPE_NAME, "WRONG_HOMEWORK")) {
                    list = Util.getWRONGQuestionIds(TchConfirmAssignActivity.this);
                } else if (isOral ==1 ){
                    list = Util.getScoreQuestionIds(TchConfirmAssignActivity.this);
                }else if (isOral ==2 ) {
                    list = (List<String>) getIntent().getSerializableExtra("LIST");
                } else {
                    list = Util.getQuestionIds(this);
                }
                // The set-score screen and the presenter both take a String array.
                questionIds = new String[list.size()];
                for (int i = 0; i <list.size(); i++) {
                    questionIds[i] = list.get(i);
                }
                AssignOptionsSetScoreActivity.show(this,
                        false, questionIds,assignMap);
                break;
            case R.id.commit_layout:
                // Any exception in this block, such as an empty subject list at get(0), shows its
                // message and leaves the commit button enabled.
                try {
                    TeacherDetailBean bean = TeacherUserBiz.getCurrentTch(this);
                    header = bean.getId();
                    name = title.getText().toString();
                    beginTime = begin.getText().toString();
                    endTime = end.getText().toString();
                    subjectId = ((SubjectInfosBean) bean.getSubjectInfos().get(0)).getId();
                    // 判断是否选择班级
                    groupIds = getGroupIds();
                    // Checks the selection first, then the title, then that the end is after now,
                    // then that begin is not after end. Only the first failing check shows its
                    // message.
                    if (groupIds == null || groupIds.length == 0) {
                        ToastUtil.showToast( "请选择要布置的班级及分组");
                        return;
                    }
                    if (TextUtils.isEmpty(title.getText())) {
                        Toast.makeText(this, "请输入作业标题", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!DateUtil.compareNow(end.getText().toString())) {
                        Toast.makeText(this, "作业截止时间必须大于当前时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date chooseBegin = sdf.parse(begin.getText().toString());
                        Date chooseEnd = sdf.parse(end.getText().toString());
                        // 如果开始时间在结束时间之后
                        long result = chooseBegin.getTime() - chooseEnd.getTime();
                        // A positive difference means begin is later than end. Equal times pass.
                        if (result > 0) {
                            Toast.makeText(this, "作业截止时间必须大于开始时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception e) {
                        // A parse failure only shows its message, and the steps below still run.
                        Util.toastString(this, e.getMessage());
                    }

                    // Region 0 publishes the chosen questions, region 1 reassigns taskId, and for
                    // any other region nothing is sent but the button is still disabled.
                    if (region == 0) {
                        if (!TextUtils.isEmpty(TYPE_NAME) && TextUtils.equals(TYPE_NAME, "WRONG_HOMEWORK")) {
                            list = Util.getWRONGQuestionIds(TchConfirmAssignActivity.this);
                        } else if (isOral ==1 ){
                            list = Util.getScoreQuestionIds(TchConfirmAssignActivity.this);
                        }else if (isOral ==2 ) {
                            list = (List<String>) getIntent().getSerializableExtra("LIST");
                        } else {
                            list = Util.getQuestionIds(this);
                        }
                        // The presenter is never called with an empty question list.
                        if (list.size() == 0) {
                            Util.toastString(TchConfirmAssignActivity.this, "未选择题目");
                            return;
                        }

                        if (isCheck){
                            if (timeLimit<=0){
                                ToastUtil.showToast("您设置的时间太短！");
                                return;
                            }
                        }else {
                            // Sends a limit of 0 when the time-limit switch is off, whatever the
                            // picker last held.
                            timeLimit = 0;
                        }

                        questionIds = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            questionIds[i] = list.get(i);
                        }

                        // Loading shows before the score checks, so both setDialog exits rely on
                        // its click handler to hide it.
                        showLoading();
                    if (isAssignPoints){
                        // No scores at all counts every question as missing, and partial scores
                        // count only the incomplete ones. Either way the method returns before the
                        // button is disabled.
                        if (assignMap == null || assignMap.size() == 0 ){
                            setDialog(questionIds, questionIds.length);
                            return;
                        }
                        int noScoreOrAnswerCount = noScoreOrAnswerCount();
                        if (noScoreOrAnswerCount > 0){
                            setDialog(questionIds, noScoreOrAnswerCount);
                            return;
                        }
                        // The entries go to the presenter as a JSON array in assignMap's iteration
                        // order. The 1 passed next to the JSON marks that scores are included, and
                        // the other branch passes 0 and null.
                        List<QuestionScoreAndAnswerBean> assignList = new ArrayList<>();
                        Iterator iterator = assignMap.entrySet().iterator();
                        while (iterator.hasNext()){
                            Map.Entry entry = (Map.Entry) iterator.next();
                            QuestionScoreAndAnswerBean setScoreAnswerBean = (QuestionScoreAndAnswerBean) entry.getValue();
                            assignList.add(setScoreAnswerBean);
                        }

                        presenter.assignTask(header,name,comment,type,answerOpenType,beginTime, endTime,
                                subjectId,isSubmitNotify,groupIds,questionIds,timeLimit,1,new Gson().toJson(assignList));
                    }else {
                        presenter.assignTask(header,name,comment,type,answerOpenType,beginTime, endTime,
                                subjectId,isSubmitNotify,groupIds,questionIds,timeLimit,0,null);

                    }
                    } else if (region == 1) {
                        // Reassignment sends only the task id with the shared settings. It sends
                        // no question ids, time limit or scores.
                        presenter.assignTaskToOther(header,name,comment,type,answerOpenType,beginTime,endTime,
                                subjectId,isSubmitNotify,groupIds,taskId);
                    }

                    // Blocks repeat submits while the request runs. showError enables the button
                    // again, and success leaves the screen.
                    commit_layout.setEnabled(false);

                } catch (Exception e) {
                    Util.toastString(this, e.getMessage());
                    commit_layout.setEnabled(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Request 30 with RESULT_OK reloads the students of the returned class id. Request 100 with
     * result 31 carries the map from the set-score screen, and only a non-empty map updates the
     * score summary.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 30 && resultCode == RESULT_OK) {
            String clsId = data.getStringExtra("CLASS_ID");
            presenter.getClassMates(clsId);
        }else if (requestCode == 100 && resultCode == 31){
            //从选项设置分值返回
            assignMap = (Map<String, QuestionScoreAndAnswerBean>) data.getSerializableExtra(Constants.Map);
            if (assignMap != null && assignMap.size() > 0) {
                setScoreAnswer();
            }
        }
    }

    /**
     * Sums every entry's score and divides by 100 for display. For example, scores 500 and 250 sum
     * to 750 and show as 7.5 points for 2 questions, after formatting by Util.doubleTrans.
     */
    private void setScoreAnswer() {
        double score = 0;
        Iterator iterator = assignMap.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry entry = (Map.Entry) iterator.next();
            QuestionScoreAndAnswerBean setScoreAnswerBean = (QuestionScoreAndAnswerBean) entry.getValue();
            score += setScoreAnswerBean.getScore();
        }

        double s = score / 100;
        tvSetScore.setText(Util.doubleTrans(s)+"分，" + assignMap.size() + "题");
    }


    /**
     * Each mode button sets type, restyles the three tabs so only the chosen one is blue with
     * white text, and lets showAssignPoints update the score row.
     */
    void chooseOnline() {
        type = 1;
        tv_Homework_Statistics.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_border_right));
        textOffline.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_border_medium));
        textOnline.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue_border_left));
        textOnline.setTextColor(getResources().getColor(R.color.white));
        textOffline.setTextColor(getResources().getColor(R.color.bg_button_blue));
        tv_Homework_Statistics.setTextColor(getResources().getColor(R.color.bg_button_blue));
        showAssignPoints();
    }

    void chooseOnStatisics() {
        type = 2;
        tv_Homework_Statistics.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue_border_right));
        textOffline.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_border_medium));
        textOnline.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_border_left));
        textOnline.setTextColor(getResources().getColor(R.color.bg_button_blue));
        textOffline.setTextColor(getResources().getColor(R.color.bg_button_blue));
        tv_Homework_Statistics.setTextColor(getResources().getColor(R.color.white));
        showAssignPoints();
    }

    /**
     * Only explains the time limit. It changes no state.
     */
    void modleClick(){
        dialog = DialogUtils.generalCompelDialog(TchConfirmAssignActivity.this,
                false, "开启后，学生只能在限定的时间内 答题，超时将自动提交。","","知道了",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                });

    }

    void chooseOffline() {
        type = 0;
        tv_Homework_Statistics.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_border_right));
        textOffline.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue_border_medium));
        textOnline.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_border_left));
        textOnline.setTextColor(getResources().getColor(R.color.bg_button_blue));
        textOffline.setTextColor(getResources().getColor(R.color.white));
        tv_Homework_Statistics.setTextColor(getResources().getColor(R.color.bg_button_blue));
        showAssignPoints();
    }

    /**
     * The picker opens at the default next deadline, not at the end time currently shown.
     */
    void selectTime() {
        isBeginTime = false;
        pwTime.setTime(DateUtil.getNextAssignTime());
        pwTime.show();
    }

    /**
     * The picker opens at zero, and its listener writes the chosen seconds to timeLimit.
     */
    void oralTime() {
        SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss");
        try {
            Date date = format.parse("00:00:00");
            pwTimeHMS.setTime(date);
            pwTimeHMS.show();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    void selectTimeBegin() {
        isBeginTime = true;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // The field holds seconds, but this pattern stops at minutes. DateFormat.parse reads
            // the leading match and ignores the rest, so the picker opens with seconds dropped.
            Date date = format.parse(begin.getText().toString());
            pwTime.setTime(date);
            pwTime.show();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Builds the adapter over mapMates, chooseGroup, classIds and groups. The adapter shares these
     * lists, so its callbacks below and later replies only need notifyDataSetChanged.
     */
    @Override
    public void showClass(final List<ClazzBean> clazzList) {
        this.clazzList = clazzList;
        adapter = new SwipExpandleAdapter(this, this.clazzList, mapMates,
                this.chooseGroup, classIds, groups, new CommentInterface.item() {
            @Override
            public void setRemoveStuId(String classId, String groupId, boolean isCheck) {
                // Toggling one student ends any pending whole-class add and drops the class id, so
                // the class is then sent through its individual ids. For example, after ticking
                // class c1 with cached students s1 and s2, unticking s1 leaves classIds empty and
                // groups holding only s2.
                pendingMatesUpdate = false;
                if (classIds.contains(classId)) {
                    classIds.remove(classId);
                }
                if (isCheck) {
                    if (!groups.contains(groupId)) {
                        groups.add(groupId);
                    }
                } else {
                    if (groups.contains(groupId)) {
                        groups.remove(groupId);
                    }
                }
            }

            @Override
            public void setRemovelist(String id, boolean isAdd) {
                // A whole-class tick adds the class id and every cached student id, and marks the
                // class as pending. If the students are not loaded yet, updateMates adds them when
                // the reply for this class arrives.
                if (isAdd) {
                    if (!classIds.contains(id)) {
                        classIds.add(id);
                    }
                    // classId records the class whose student load is still awaited. updateMates
                    // compares it against the class of the reply.
                    classId = id;
                    if (mapMates.size() > 0 && mapMates.get(id) != null) {
                        for (int i = 0; i < mapMates.get(id)
                                .size(); i++) {
                            if (!groups.contains(mapMates.get(id)
                                    .get(i)
                                    .getId() + "")) {
                                groups.add(mapMates.get(id)
                                        .get(i)
                                        .getId() + "");
                            }
                        }
                    }
                    pendingMatesUpdate = true;
                } else {
                    // A whole-class untick removes the class and its cached students only when the
                    // class was in classIds.
                    pendingMatesUpdate = false;
                    if (classIds.contains(id)) {
                        classIds.remove(id);
                        if (mapMates.size() > 0 && mapMates.get(id) !=
                                null) {
                            for (int i = 0; i < mapMates.get(id)
                                    .size(); i++) {
                                if (groups.contains(mapMates.get(id)
                                        .get(i)
                                        .getId() + "")) {
                                    groups.remove(mapMates.get(id)
                                            .get(i)
                                            .getId() + "");
                                }
                            }
                        }
                    }
                }

            }

            // Asks before deleting a group. The id is kept in Id so that removeGroup can drop it
            // from the selection and the cache when the presenter replies.
            @Override
            public void removeGroups(final String id) {

                dialog = DialogUtils.expandAscension(TchConfirmAssignActivity.this,
                        true, "删除后无法恢复，确定删除？",
                        "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    case R.id.tv_right:
                                        dialog.dismiss();
                                        if (!TextUtils.isEmpty(id)) {
                                            Id = id;
                                            presenter.deleteGroups(id);
                                        } else {
                                            ToastUtil.showToast("分组Id不能为空");
                                        }
                                        break;
                                    case R.id.tv_left:
                                        dialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            }
        });

        mListView.setAdapter(adapter);
    }

    @Override
    public void assignSuccess() {
        hideLoading();
        finishAssign();
    }

    @Override
    public void updateGroups(List<GroupBean> groups) {

    }


    @Override
    public void updateMates(List<Classmate> classmates) {
        // A reply that does not name its class is taken as the open class's.
        updateMates(clazzList.get(currentPosition).getId(), classmates);
    }

    @Override
    public void updateMates(String matesClassId, List<Classmate> classmates) {
        // Whole-class add that waited for this class's students: it applies only while pending and
        // while the reply is for the class last checked. Any individual toggle or uncheck clears
        // the flag first, so those edits are not overwritten.
        if (pendingMatesUpdate && TextUtils.equals(matesClassId, classId)) {
            if (classmates != null && classmates.size() > 0) {
                for (int i = 0; i < classmates.size(); i++) {
                    if (!groups.contains(classmates.get(i)
                            .getId() + "")) {
                        groups.add(classmates.get(i)
                                .getId() + "");
                    }
                }
            }
            pendingMatesUpdate = false;
        }
        // The cache is keyed by the class that was requested, so a reply that comes after another
        // class was opened stays with its own class. It is refreshed on every expand, so a later
        // load replaces the earlier list.
        mapMates.put(matesClassId, classmates);
        // Re-expands the group at currentPosition even when the reply belongs to another class. On
        // a first tap of the open row, the click handler relies on this call to expand it.
        mListView.expandGroup(currentPosition);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs after a delete reply. On success it removes Id from the selection and from the cached
     * students of the class at currentPosition, then redraws.
     */
    @Override
    public void removeGroup(Boolean isRemove) {
        if (isRemove) {
            if (groups.contains(Id)) {
                groups.remove(Id);
            }
            List<Classmate> classmates = mapMates.get(clazzList.get(currentPosition).getId());
            for (int i = 0; i < classmates.size(); i++) {
                if (TextUtils.equals(classmates.get(i).getId() + "", Id)) {
                    classmates.remove(i);
                }
            }
            mapMates.put(clazzList.get(currentPosition).getId(), classmates);
            adapter.notifyDataSetChanged();
            ToastUtil.showToast("删除成功");
        }

    }


    /**
     * Ends the loading state and enables the commit button again, so the teacher can retry after a
     * failed request.
     */
    @Override
    public void showError(String errMsg) {
        hideLoading();
        Util.toastString(this, errMsg);
        commit_layout.setEnabled(true);
    }

    /**
     * The default title is the homework date text followed by the word for homework.
     */
    private String generateDefaultName() {
        String defaultName = DateUtil.getHomeworkDateMonth();
        return defaultName + "作业";
    }

    /**
     * Returns null when nothing is selected. Otherwise it lists the selected student ids and then
     * the class ids, and drops the cached students of each whole class so that class goes only as
     * its class id. For example, classIds [c1] and groups [s1, s2, s9] with s1 and s2 cached for
     * c1 give [s9, c1].
     */
    private String[] getGroupIds() {
        if (classIds.size() == 0 && groups.size() == 0) {
            return null;
        }
        List<String> datas = new ArrayList<>();
        datas.addAll(groups);
        datas.addAll(classIds);

        if (mapMates.size() > 0) {
            for (int j = 0; j < classIds.size(); j++) {
                if (mapMates.containsKey(classIds.get(j))) {
                    for (int i = 0; i <
                            mapMates.get(classIds.get(
                                    j))
                                    .size(); i++) {
                        if (datas.contains(mapMates.get(
                                classIds.get(j))
                                .get(i)
                                .getId() + "")) {
                            datas.remove(mapMates.get(classIds
                                    .get(j))
                                    .get(i)
                                    .getId() + "");
                        }
                    }
                }
            }
        }
        String[] array;
        array = new String[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            array[i] = datas.get(
                    i);
        }
        return array;
    }

    /**
     * Empties the stored id list of the source that was used, so the next assignment starts from
     * an empty selection. Oral mode 2 is skipped because its ids came from the intent.
     */
    private void finishAssign() {
        if (!TextUtils.isEmpty(TYPE_NAME) && TextUtils.equals(TYPE_NAME, "WRONG_HOMEWORK")) {
            Util.saveWrongTopicQuestionIds(TchConfirmAssignActivity.this, new ArrayList<String>());
        } else if (isOral ==1 ){
            Util.saveScoreQuestionIds(TchConfirmAssignActivity.this,new ArrayList<String>());
        }else if (isOral ==2 ) {
        } else {
            Util.saveQuestionIds(TchConfirmAssignActivity.this,new ArrayList<String>());
        }

        // 若教师选择线下批改，弹框提示
        if (type == 0){
            dialog = DialogUtils.generalCompelDialog(TchConfirmAssignActivity.this,
                    false, "发布作业前，请确保学生已收到相应的纸质作业","","知道了",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            switch (v.getId()) {
                                case R.id.tv_right:
                                    // 跳转主界面
                                    Intent intent = new Intent(TchConfirmAssignActivity.this,
                                            MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                    break;
                            }

                        }
                    });
        }else {
            // 跳转主界面
            Intent intent = new Intent(TchConfirmAssignActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The score row exists only for online marking on homework. Leaving online mode unchecks the
     * switch, and since setChecked calls the listener only when the state changes, that listener
     * hides the rows and resets isAssignPoints.
     */
    private void showAssignPoints() {
        rlAssignPoints.setVisibility(type == 1 && is_comment == 0? View.VISIBLE: View.GONE);
        if (type != 1){
            switchAssignPoints.setChecked(false);
        }
    }

    /**
     * The tip cannot be closed by tapping outside it. bindView wires the only way to close it.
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
     * Called with the tip's inflated layout. A tap on the image closes the tip and stores
     * MODE_TIP, so onCreate does not show it again.
     */
    @Override
    public void bindView(View v) {
        ImageView ivTip = (ImageView) v.findViewById(R.id.iv_mode_tip);
        ivTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    SharedPrefsUtils.setBooleanPreference(TchConfirmAssignActivity.this, "MODE_TIP",true);
                }
            }
        });
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }
}
