/*
 * Shows a task's students grouped by status in an expandable list and lets the teacher urge
 * submission. onActivityCreated reads the TASK_ID and TYPE arguments and asks SubmitPresenter for
 * status counts. loadTaskStatus then builds one group per non-zero count and installs the adapter.
 * Tapping a group requests that status's students, and loadStudentList stores them and expands the
 * group. Tapping a student opens a marking screen when TYPE is 1, or a question list otherwise.
 */
package cn.melnetra.android.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.SimpleStudentBean;
import cn.melnetra.android.common.bean.TaskStatusBean;
import cn.melnetra.android.common.post.UrgeTaskPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.TaskStatusAdapter;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.listener.OnGridItemClickLisenter;
import cn.melnetra.android.teacher.newcode.ObjectSlidingMarkActivity;
import cn.melnetra.android.teacher.newcode.TchQuestionListActivity;
import cn.melnetra.android.teacher.presenter.SubmitPresenter;
import cn.melnetra.android.teacher.view.IOnlineSubmitView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.library.UIButton;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TchSubmitStatusFragment extends BaseFragment implements IOnlineSubmitView {
    @Bind(R.id.expandle_listview)
    ExpandableListView mListView;
    @Bind(R.id.notifyButton)
    UIButton button;
    private SubmitPresenter presenter;
    private TaskStatusAdapter taskStatusAdapter;
    /**
     * countList, titles and showGroups are parallel, so index i describes group i of the list. map
     * holds each group's students keyed by its title and stays empty until that group is first
     * opened.
     */
    private List<Integer> countList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private Map<String, List<SimpleStudentBean>> map = new HashMap<>();
    private List<Integer> showGroups = new ArrayList<>();

    private int totalCount;
    private String taskId;
    /**
     * A value of 1 builds the unmarked and marked groups and opens the sliding marking screen. Any
     * other value builds the submitted group and opens the question list.
     */
    private int type;


    @OnClick(R.id.notifyButton)
    void notifySubmit(){
        UrgeTaskPostBody body = new UrgeTaskPostBody(getActivity(), taskId);
        Map<String, String> map = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN");
        Observable<Boolean> observable = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).urgeTask(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Util.toastString(getActivity(), e.getMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                Util.toastString(getActivity(), "催交作业成功");
            }
        });
    }

    /**
     * Index of the group tapped last, starting at 0. loadStudentList stores the returned list
     * under this index, so it must be set before the student request returns.
     */
    private int clickPosition;
    private OnGridItemClickLisenter listener = new OnGridItemClickLisenter() {
        @Override
        public void onItemClicked(int groupPosition, int childPosition) {
            // groupPosition is looked up in titles, and childPosition indexes the list stored
            // under that title by loadStudentList. With type 1 only the unmarked and marked groups
            // react. Otherwise only the submitted group reacts, and taps in the unsubmitted group
            // do nothing.
            if (type == 1){
                if (titles.get(groupPosition).equals("未批改")) {
                    Intent intent = new Intent(getActivity(), ObjectSlidingMarkActivity.class);
                    intent.putExtra("TITLE", map.get("未批改").get(childPosition).getRealName());
                    intent.putExtra("STUDENT_ID", map.get("未批改").get(childPosition).getId());
                    intent.putExtra("TASK_ID", taskId);
                    intent.putExtra("STUDENT", (Serializable) map.get("未批改").get(childPosition));
                    startActivity(intent);
                } else if (titles.get(groupPosition).equals("已批改")) {
                    Intent intent = new Intent(getActivity(), ObjectSlidingMarkActivity.class);
                    intent.putExtra("TITLE", map.get("已批改").get(childPosition).getRealName());
                    intent.putExtra("STUDENT_ID", map.get("已批改").get(childPosition).getId());
                    intent.putExtra("STUDENT", (Serializable) map.get("已批改").get(childPosition));
                    intent.putExtra("TASK_ID", taskId);
                    startActivity(intent);
                }
            }else {
                if ((titles.get(groupPosition).equals("已提交"))) {
                    Intent intent = new Intent(getActivity(), TchQuestionListActivity.class);
                    intent.putExtra("REGION", TchQuestionListActivity.FROM_OFF_LINE);
                    intent.putExtra("TASK_ID", taskId);
                    intent.putExtra("TITLE", map.get("已提交").get(childPosition).getRealName());
                    intent.putExtra("STUDENT_ID", map.get("已提交").get(childPosition).getId());
                    startActivity(intent);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new SubmitPresenter(getActivity(), this);
        // getArguments is null unless the fragment came from newInstance, so building it another
        // way fails here.
        type = getArguments().getInt("TYPE");
        taskId = getArguments().getString("TASK_ID");
        presenter.getSubmitStatus(taskId);
        // Only one group is open at a time; its students are loaded before it is expanded
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Because clickPosition starts at 0, the first tap on group 0 takes this branch.
                // Example: group 0 is open and group 1 is tapped. Group 0 collapses, clickPosition
                // becomes 1 and the students for showGroups.get(1) are requested. Tapping the open
                // group again only collapses it.
                if (clickPosition == groupPosition){
                    if (mListView.isGroupExpanded(clickPosition)){
                        mListView.collapseGroup(groupPosition);
                    }else {
                        // showGroups turns the group position into the status code the presenter
                        // expects: 0 for unsubmitted, 1 for unmarked or submitted, and 2 for
                        // marked.
                        presenter.getStatusStudentList(taskId, showGroups.get(groupPosition));
                    }
                }else {
                    if (mListView.isGroupExpanded(clickPosition)){
                        mListView.collapseGroup(clickPosition);
                        clickPosition = groupPosition;
                    }else {
                        clickPosition = groupPosition;
                    }
                    presenter.getStatusStudentList(taskId, showGroups.get(groupPosition));
                }
                clickPosition = groupPosition;
                // Returning true stops the list from toggling the group itself. Expansion happens
                // only in loadStudentList, after the students arrive.
                return true;
            }
        });
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_online_submit;
    }

    @Override
    public void loadTaskStatus(TaskStatusBean statusBean) {
        // The total is unsubmitted plus submitted. The marked and unmarked counts are not added to
        // it.
        totalCount = statusBean.getUnSubmitted() + statusBean.getSubmitted();
        // Groups exist only for non-zero counts, so positions shift. Example, type 1 with
        // unsubmitted 0, unmarked 3 and marked 5: titles holds the unmarked then marked titles,
        // countList is [3,5] and showGroups is [1,2].
        if (statusBean.getUnSubmitted() != 0){
            // The lists are appended to and never cleared, so their order here fixes the group
            // order.
            map.put("未提交", new ArrayList<SimpleStudentBean>());
            titles.add("未提交");
            countList.add(statusBean.getUnSubmitted());
            showGroups.add(0);
        }

        if (type == 1){
            if (statusBean.getUnMarked() != 0){
                map.put("未批改", new ArrayList<SimpleStudentBean>());
                titles.add("未批改");
                countList.add(statusBean.getUnMarked());
                showGroups.add(1);
            }
            if (statusBean.getMarked() != 0){
                map.put("已批改", new ArrayList<SimpleStudentBean>());
                titles.add("已批改");
                countList.add(statusBean.getMarked());
                showGroups.add(2);
            }
        }else {
            if (statusBean.getSubmitted() != 0){
                map.put("已提交", new ArrayList<SimpleStudentBean>());
                titles.add("已提交");
                countList.add(statusBean.getSubmitted());
                showGroups.add(1);
            }

        }
        taskStatusAdapter = new TaskStatusAdapter(getActivity(), map, titles, totalCount, countList, listener);
        mListView.setAdapter(taskStatusAdapter);

    }

    @Override
    public void loadStudentList(List<SimpleStudentBean> list) {
        // The list replaces the empty placeholder under the clicked group's title. The adapter is
        // notified before expandGroup so the expanded group shows the new children.
        map.put(titles.get(clickPosition), list);
        taskStatusAdapter.notifyDataSetChanged();
        mListView.expandGroup(clickPosition);
    }

    /**
     * Returns the submitted group's students. The result is null when that group was never added,
     * which happens with type 1 or zero submitted, and empty until the group is opened.
     */
    public List<SimpleStudentBean> getStudents(){
        List<SimpleStudentBean> list;
        list = map.get("已提交");
        return list;
    }

    /**
     * Stores the arguments that onActivityCreated reads back.
     */
    public static TchSubmitStatusFragment newInstance(String taskId, int type){
        Bundle args = new Bundle();
        args.putString("TASK_ID", taskId);
        args.putInt("TYPE", type);
        TchSubmitStatusFragment fragment = new TchSubmitStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
