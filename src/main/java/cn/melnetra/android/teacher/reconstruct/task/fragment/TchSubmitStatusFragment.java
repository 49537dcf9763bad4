/*
 * Shows a task's students grouped by submission status in an expandable list, and lets the teacher
 * urge submission or open one student's work. onActivityCreated reads the task id, type and task
 * info that newInstance stored as arguments, then asks the presenter for status counts.
 * loadTaskStatus rebuilds the groups from those counts and then requests the revising students,
 * whose response appends a last group and installs a new TaskStatusAdapter. Group clicks, and
 * returns from a screen opened here, request the selected group's students, which loadStudentList
 * stores under the clicked title. titles, countList, showGroups and map are shared by the adapter,
 * the click listener and these callbacks, and must stay aligned by index.
 */
package cn.melnetra.android.teacher.reconstruct.task.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.Bind;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.SimpleStudentBean;
import cn.melnetra.android.common.bean.StudentWrongBean;
import cn.melnetra.android.common.bean.SubjectInfosBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.TaskStatusBean;
import cn.melnetra.android.common.post.UrgeTaskPostBody;
import cn.melnetra.android.common.post.teacher.GetRevisingStudentsPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.TaskStatusAdapter;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.listener.OnGridItemClickLisenter;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.SubmitPresenter;
import cn.melnetra.android.teacher.reconstruct.mark.ui.ObjectSlidingMarkActivity;
import cn.melnetra.android.teacher.reconstruct.question.ui.TchQuestionListActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchOfflineTaskActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchOnlineTaskActivity;
import cn.melnetra.android.teacher.reconstruct.wrong.ui.TchReviewQuestionListActivity;
import cn.melnetra.android.teacher.view.IOnlineSubmitView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 在线作业已提交
 * 线下作业学生列表和在线作业已提交
 */
public class TchSubmitStatusFragment extends BaseFragment implements IOnlineSubmitView {
    /**
     * Set by the generated binder from R.id.expandle_listview; every expand and collapse of a
     * group is done by this class on this view.
     */
    @Bind(R.id.expandle_listview)
    ExpandableListView mListView;

    /**
     * Created in onActivityCreated with this fragment as its IOnlineSubmitView; used both for
     * status counts and for one group's students.
     */
    private SubmitPresenter presenter;

    //标识是线下作业还是在线作业
    private int type;

    /**
     * Read from the "TASK_ID" argument; sent with every request and passed on to each screen
     * opened from a group.
     */
    private String taskId;

    /**
     * Index into titles of the group clicked last. loadStudentList stores each result under the
     * title at this index, so a response lands in whichever group is selected when it arrives.
     * loadTaskStatus moves it with its group when it rebuilds the groups.
     */
    private int clickPosition;//上一次点击的位置 界面直接交互控制

    /**
     * 加载统计信息
     * @param taskStatusBean
     */
    @Override
    public void loadTaskStatus(TaskStatusBean taskStatusBean) {
        // Sum of unsubmitted and submitted only; handed to each TaskStatusAdapter built in
        // getReviseStuList.
        totalCount=taskStatusBean.getUnSubmitted()+taskStatusBean.getSubmitted();
        // Rebuilds titles, countList and showGroups as parallel lists, so entry i of each
        // describes group i, and map holds that group's students under its title. Groups with a
        // zero count are left out. Groups before the clicked one may come or go, so the clicked
        // group is found again by its kind: an index past the groups is the revise group, which its
        // request appends last; with no groups yet none has been clicked (0).
        int clickedGroup = showGroups.isEmpty() ? 0 : clickPosition < showGroups.size() ? showGroups.get(clickPosition) : -1;
        // Fresh collections are assigned rather than the old ones cleared; getReviseStuList later
        // builds a new adapter over these.
        map=new HashMap<>();
        titles=new ArrayList<>();
        countList=new ArrayList<>();
        showGroups=new ArrayList<>();
        if (taskStatusBean.getUnSubmitted() != 0) {
            map.put("未提交", new ArrayList<SimpleStudentBean>());
            titles.add("未提交");
            countList.add(taskStatusBean.getUnSubmitted());
            showGroups.add(0);
        }
        // Example: a type 1 task that is not oral (isOralCalculation neither 1 nor 2) with 3
        // unsubmitted, 2 unmarked and 5 marked gives titles 未提交, 未批改, 已批改, counts 3, 2, 5 and
        // codes 0, 1, 2; an oral task skips the unmarked group and titles the marked one 已提交.
        if (type == 1) {
            if (taskInfoBean.getIsOralCalculation() != 1&&taskInfoBean.getIsOralCalculation() != 2&&taskStatusBean.getUnMarked() != 0) {
                map.put("未批改", new ArrayList<SimpleStudentBean>());
                titles.add("未批改");
                countList.add(taskStatusBean.getUnMarked());
                showGroups.add(1);
            }
            if (taskStatusBean.getMarked() != 0) {
                if (taskInfoBean.getIsOralCalculation() == 1||taskInfoBean.getIsOralCalculation() == 2) {
                    map.put("已提交", new ArrayList<SimpleStudentBean>());
                    titles.add("已提交");
                }else {
                    map.put("已批改", new ArrayList<SimpleStudentBean>());
                    titles.add("已批改");
                }
                countList.add(taskStatusBean.getMarked());
                // Reports the marked count to the host activity, as the else branch also does.
                GetActivity(taskStatusBean.getMarked());
                showGroups.add(2);
            }
        } else {
            // Any type other than 1 has at most one group after the unsubmitted one, coded 1.
            if (taskStatusBean.getSubmitted() != 0) {
                map.put("已提交", new ArrayList<SimpleStudentBean>());
                titles.add("已提交");
                countList.add(taskStatusBean.getSubmitted());
                GetActivity(taskStatusBean.getMarked());
                showGroups.add(1);
            }
        }
        // The clicked group at its new place; one that is gone leaves none open (0).
        clickPosition = clickedGroup == -1 ? showGroups.size() : Math.max(showGroups.indexOf(clickedGroup), 0);
        // The revise request runs after every status load; its response finishes the rebuild by
        // appending its group and setting the adapter.
        getReviseStuList(getActivity(),taskId);
    }
    /**
     * Passes the count to initRight of whichever of the two task activities hosts this fragment;
     * any other host gets nothing.
     */
    private void GetActivity(int count){
        if(getActivity() instanceof TchOnlineTaskActivity){
            ((TchOnlineTaskActivity)getActivity()).initRight(count);
        }else if(getActivity() instanceof TchOfflineTaskActivity){
            ((TchOfflineTaskActivity)getActivity()).initRight(count);
        }
    }

    /**
     * 点击事件处理
     */
    private OnGridItemClickLisenter listener = new OnGridItemClickLisenter() {
        @Override
        public void onItemClicked(int region, final int parentPosition) {
            // Type 1 opens the marking screen for the unmarked and marked groups and the review
            // screen for the revise group; clicks in other groups do nothing.
            if (type == 1) {
                if (titles.get(region).equals("未批改")) {
                    Intent intent = new Intent(getActivity(), ObjectSlidingMarkActivity.class);
                    intent.putExtra("TITLE", map.get("未批改").get(parentPosition).getRealName());
                    intent.putExtra("STUDENT_ID", map.get("未批改").get(parentPosition).getId());
                    intent.putExtra("TASK_ID", taskId);
                    intent.putExtra("STUDENT", (Serializable) map.get("未批改").get(parentPosition));
                    intent.putExtra("REGION", 1);
                    startActivity(intent);
                } else if (titles.get(region).equals("已批改")) {
                    Intent intent = new Intent(getActivity(), ObjectSlidingMarkActivity.class);
                    intent.putExtra("TITLE", map.get("已批改").get(parentPosition).getRealName());
                    intent.putExtra("STUDENT_ID", map.get("已批改").get(parentPosition).getId());
                    intent.putExtra("STUDENT", (Serializable) map.get("已批改").get(parentPosition));
                    intent.putExtra("TASK_ID", taskId);
                    intent.putExtra("REGION", 1);
                    startActivity(intent);
                } else if (titles.get(region).equals("订正待审阅")) {
                    Intent intent = new Intent(getActivity(), TchReviewQuestionListActivity.class);
                    intent.putExtra("STUDENT", (Serializable) map.get("订正待审阅").get(parentPosition));
                    intent.putExtra("REGION", 1);
                    intent.putExtra("TASK_ID", taskId);
                    // Opened for a result so that onActivityResult reloads counts and the selected
                    // group after the review screen closes.
                    startActivityForResult(intent,1);
                }
            } else {
                if (titles.get(region).equals("已提交")) {
                    Intent intent = new Intent(getActivity(), TchQuestionListActivity.class);
                    // The question list is told it was opened from the offline path and which
                    // student to show.
                    intent.putExtra("REGION", TchQuestionListActivity.FROM_OFF_LINE);
                    intent.putExtra("TASK_ID", taskId);
                    intent.putExtra("TITLE", map.get("已提交").get(parentPosition).getRealName());
                    intent.putExtra("STUDENT_ID", map.get("已提交").get(parentPosition).getId());
                    startActivity(intent);
                }else if (titles.get(region).equals("订正待审阅")) {
                    Intent intent = new Intent(getActivity(), TchReviewQuestionListActivity.class);
                    intent.putExtra("STUDENT", (Serializable) map.get("订正待审阅").get(parentPosition));
                    intent.putExtra("REGION", 1);
                    intent.putExtra("TASK_ID", taskId);
                    startActivityForResult(intent,1);
                }
            }
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every returning request code, not only 1.
        super.onActivityResult(requestCode, resultCode, data);
        //刷新页面
        presenter.getSubmitStatus(taskId);
        // The revise group is reloaded through its own request; any other group asks the presenter
        // with its status code from showGroups.
        if(titles.get(clickPosition).equals("订正待审阅")){
            getReviseStuList(getActivity(),taskId);
        }else{
            presenter.getStatusStudentList(taskId, showGroups.get(clickPosition));
        }
    }

    private TaskInfoBean taskInfoBean;

    private TaskStatusAdapter taskStatusAdapter;
    /**
     * Student count for each group, in the order of titles; read by the adapter.
     */
    private List<Integer> countList=new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private int totalCount;
    /**
     * Student list for each group keyed by its title; loadTaskStatus starts status groups empty
     * and they are filled when clicked.
     */
    private Map<String, List<SimpleStudentBean>> map = new HashMap<>();

    /**
     * 0对应未提交
     * 1对应未批改（线下作业）或已提交（在线作业）
     * 2对应已批改
     * -1对应订正待审阅
     */
    private List<Integer> showGroups = new ArrayList<>();
    /**
     * 加载学生信息
     * @param list
     */
    @Override
    public void loadStudentList(List<SimpleStudentBean> list) {
        // Replaces the list of the group at clickPosition, then redraws and opens that group; this
        // is where a clicked status group is expanded.
        map.put(titles.get(clickPosition), list);
        taskStatusAdapter.notifyDataSetChanged();
        mListView.expandGroup(clickPosition);
    }

    /**
     * Bound to the notify button by the generated binder. Posts the urge request with the token
     * stored under "T_TOKEN", on an io thread, and shows toasts on the main thread; the Boolean
     * value is not checked, so any emitted value shows the success toast.
     */
    void notifySubmit() {
        Map<String, String> paramsMap = Util.parseBody(new UrgeTaskPostBody(getActivity(), taskId));
        TeacherService service = NewApi
                .getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN"))
                .create(TeacherService.class);
        service.urgeTask(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean s) {
                        ToastUtil.showToast("催交作业成功");
                    }
                });
    }

    /**
     * The keys written here are the ones onActivityCreated reads back; agruments becomes the type
     * field.
     */
    public static TchSubmitStatusFragment newInstance(String taskId,TaskInfoBean taskInfoBean, int agruments) {

        Bundle args = new Bundle();
        args.putString("TASK_ID", taskId);
        args.putInt("TYPE", agruments);
        args.putSerializable("TASK",taskInfoBean);
        TchSubmitStatusFragment fragment = new TchSubmitStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation is left to BaseFragment.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs before onResume, so the presenter exists by the time onResume
        // uses it.
        presenter = new SubmitPresenter(getActivity(), this);
        type = getArguments().getInt("TYPE");
        taskId = getArguments().getString("TASK_ID");
        taskInfoBean = (TaskInfoBean) getArguments().getSerializable("TASK");
        presenter.getSubmitStatus(taskId);
        // Same group already open: collapse it. Same group closed: reload its students, which
        // opens it on arrival. Another group: collapse the open one if any, move clickPosition
        // there, then reload.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, final int rawPosition, long id) {
                //点击相同的item
                if (clickPosition == rawPosition) {
                    if (mListView.isGroupExpanded(clickPosition)) {//已经是展开状态，当前是收缩
                        mListView.collapseGroup(clickPosition);
                    } else {
                        if(titles.get(rawPosition).equals("订正待审阅")){
                            getReviseStuList(getActivity(),taskId);
                        }else {
                            presenter.getStatusStudentList(taskId, showGroups.get(rawPosition));
                        }
                    }
                } else {
                    if (mListView.isGroupExpanded(clickPosition)) {//已经是展开状态
                        mListView.collapseGroup(clickPosition);
                        clickPosition = rawPosition;//不需要判断当前状态
                        //需要刷新数据
                        if(titles.get(clickPosition).equals("订正待审阅")){
                            getReviseStuList(getActivity(),taskId);
                        }else{
                            presenter.getStatusStudentList(taskId, showGroups.get(rawPosition));
                        }
                    } else {
                        clickPosition = rawPosition;
                        //需要刷新数据
                        if(titles.get(clickPosition).equals("订正待审阅")){
                            getReviseStuList(getActivity(),taskId);
                        }else{
                            presenter.getStatusStudentList(taskId, showGroups.get(rawPosition));}
                    }
                }
                // Returning true tells the list the click is handled, so it never toggles a group
                // itself; only loadStudentList, the revise response and the calls above change
                // expansion.
                return true;
            }
        });
    }

    /**
     * Returns the list under 已提交, or null when that group was not created, since HashMap.get gives
     * null for an absent key.
     */
    public  List<SimpleStudentBean> getStudents(){
        return map.get("已提交");
    }

    @Override
    public void onResume() {
        // Counts are requested on every resume, so coming back from another screen starts a new
        // round of rebuilding.
        presenter.getSubmitStatus(taskId);
        super.onResume();
    }

    private void getReviseStuList(final Context context, String taskId) {
        // Grade comes from the task's group id and the subject from the teacher's first subject,
        // or 0 when the teacher has none.
        String grade= taskInfoBean.getGroupId();
        int subjectId=0;
        if(TeacherUserBiz.getCurrentTch(getActivity()).getSubjectInfos()!=null&&TeacherUserBiz.getCurrentTch(getActivity()).getSubjectInfos().size()>0){
            subjectId=((SubjectInfosBean) TeacherUserBiz.getCurrentTch(getActivity()).getSubjectInfos().get(0)).getId();
        }
        Map<String, String> paramsMap = Util.parseBody(new GetRevisingStudentsPostBody(context,
                grade , subjectId,  0,100,taskId));
        TeacherService service = NewApi
                .getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN"))
                .create(TeacherService.class);
        // Results are delivered on the main thread, where the callbacks below change the list and
        // its adapter.
        service.getRevisingStudents(paramsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<StudentWrongBean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());

                    }

                    @Override
                    public void onNext(List<StudentWrongBean> bean) {
                        // A null or empty response gives an empty list, so the group count is 0.
                        List<SimpleStudentBean> beans=new ArrayList<>();
                        if(bean!=null&&bean.size()!=0){
                            for (StudentWrongBean std:bean){
                                // Each entry's student info and amount become one
                                // SimpleStudentBean.
                                beans.add(new SimpleStudentBean(std.getStudentInfo().getId(),std.getStudentInfo().getRealName(),std.getStudentInfo().getHeadImage(),std.getAmount(),std.getStudentInfo().getIsSubmitTaskAfterEnd()));
                            }
                        }
                        // Oral tasks get no title or map entry for this group, while the count and
                        // the code -1 below are appended either way.
                        if(taskInfoBean.getIsOralCalculation() !=1&&taskInfoBean.getIsOralCalculation()!=2) {
                            map.put("订正待审阅", beans);
                            titles.add("订正待审阅");
                        }
                        countList.add(beans.size());
                        showGroups.add(-1);
                        // A new adapter is built after every revise response from the current map,
                        // titles, counts and totalCount.
                        taskStatusAdapter = new TaskStatusAdapter(getActivity(), map,titles, totalCount,countList, listener);
                        if(type==0){
                            // Only type 0 asks the adapter to show counts.
                            taskStatusAdapter.setShowCount(true);
                        }
                        mListView.setAdapter(taskStatusAdapter);
                        // Reopens the previously selected group after the adapter is swapped; a
                        // status group, which loadTaskStatus left empty, once its students have
                        // come again (loadStudentList). Group 0 is left closed.
                        if(clickPosition!=0&&showGroups.get(clickPosition)!=-1){
                            presenter.getStatusStudentList(taskId, showGroups.get(clickPosition));
                        }else if(clickPosition!=0){
                        mListView.expandGroup(clickPosition);}
                    }
                });
    }
    /**
     * Layout resource used by BaseFragment for this fragment's view.
     */
    @Override
    public int setFragmentLayout() {
        return R.layout.fg_online_submit;
    }

}
