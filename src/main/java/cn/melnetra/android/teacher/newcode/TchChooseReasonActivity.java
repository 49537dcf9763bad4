/*
 * Lets a teacher pick wrong-answer reason tags for one student's answer to a task question.
 * `onCreate` reads ids from the intent and from the current teacher, then asks the presenter for
 * the full reason tree. The `showAllReason` callback keeps that tree and requests the tags already
 * chosen, and `showChooseReason` seeds the selection map and builds the adapter, so these calls
 * must arrive in that order. Taps on second-level items toggle entries in the map. Confirm sends
 * the map's ids to the presenter, and `backLastPage` returns the map to the caller.
 */
package cn.melnetra.android.teacher.newcode;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.ReasonManagerAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.listener.OnReasonAddClickListener;
import cn.melnetra.android.teacher.listener.ReasonItemClickListener;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.ChooseReasonPresenter;
import cn.melnetra.android.teacher.view.IChooseReasonView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TchChooseReasonActivity extends BaseActivity implements IChooseReasonView {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ReasonManagerAdapter adapter;
    /**
     * Passed unchanged with `page` and `size` to `getAllReason`, which asks for page 0 with up to
     * 1000 entries.
     */
    private int source = 20;
    private int page = 0;
    private int size = 1000;
    private ChooseReasonPresenter presenter;
    private List<WrongReasonBean> list;
    private List<WrongReasonBean> chooseList;
    /**
     * Selected reasons keyed by id. Insertion order is kept, so submitted ids list pre-chosen tags
     * first and then tags in the order they were tapped. The same map instance is handed to the
     * adapter and returned as the activity result.
     */
    private Map<String, WrongReasonBean> map = new LinkedHashMap<String, WrongReasonBean>();
    private String questionId;
    private String taskId;
    private int stageId;
    private int subjectId;
    private int deleteGroup;
    private int deleteChild;
    /**
     * -1 means a reason returned by the add screen is appended as a top-level group; any other
     * value is the index in `list` of the group it is added under.
     */
    private int clicked = -1;
    private static final int REQUEST_ADD_REASON = 1;
    private String userId;
    private String answerId;
    /**
     * When the intent's REGION is 1, confirming updates existing tags; any other value submits
     * them as new.
     */
    private int region = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        region = getIntent().getIntExtra("REGION", 0);
        presenter = new ChooseReasonPresenter(this, this);
        TeacherDetailBean teacherDetailBean = TeacherUserBiz.getCurrentTch(this);
        stageId = teacherDetailBean.getStageId();
        // The subject is taken from the teacher's first subject entry, so at least one must exist.
        subjectId = teacherDetailBean.getSubjectInfos().get(0).getId();
        questionId = getIntent().getStringExtra("QUESTION_ID");
        taskId = getIntent().getStringExtra("TASK_ID");
        userId = getIntent().getStringExtra("STUDENT_ID");
        answerId = getIntent().getStringExtra("ANSWER_ID");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // First of two chained loads; the result arrives in `showAllReason`.
        presenter.getAllReason(stageId, subjectId, source, page, size);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_choose_reason;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void showAllReason(List<WrongReasonBean> list) {
        // The tree is stored before the chosen tags are requested, because `showChooseReason`
        // builds the adapter from `this.list`.
        this.list = list;
        presenter.getChoosedReason(taskId, questionId); // 作答对应的题目，列表显示打过的标签
    }

    @OnClick(R.id.tv_confirm)
    void submitChoosed() {
        List<String> ids = new ArrayList<>();
        // Ids are collected in the map's insertion order. If nothing is selected, an empty list is
        // sent.
        Iterator<Map.Entry<String, WrongReasonBean>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WrongReasonBean> entry = iterator.next();
            String key = entry.getKey();
            ids.add(key);
        }
        if (region == 1) { //修改tag
            presenter.updateReason(taskId, userId, questionId, answerId, ids);
        } else { //添加tag
            presenter.submitChoosed(taskId, userId, questionId, answerId, ids);
        }

    }

    @Override
    public void showChooseReason(List<WrongReasonBean> list) {
        chooseList = list;
        // Duplicate ids in the response collapse into one map entry.
        for (WrongReasonBean reason : list) {
            map.put(reason.getId(), reason);
        }
        // The adapter gets both the full tree and the selection map, so it can mark chosen items.
        adapter = new ReasonManagerAdapter(this, map, this.list, chooseList, listener, reasonItemClickListener);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void updateReason() {
        // Removes child `deleteChild` from group `deleteGroup` of the tree and redraws the list;
        // the selection map is not touched.
        List<WrongReasonBean> subWrongReasonTags = list.get(deleteGroup).getSubWrongReasonTags();
        subWrongReasonTags.remove(deleteChild);
        adapter.notifyDataSetChanged();
    }

    private OnReasonAddClickListener listener = new OnReasonAddClickListener() {
        @Override
        public void reasonAddClicked(int position) {
        }

        @Override
        public void deleteWrongReason(int groupPostion, int childPosition) {
        }
    };

    // 点击二级原因时切换其选中状态
    private ReasonItemClickListener reasonItemClickListener = new ReasonItemClickListener() {
        @Override
        public void onItemClicked(int groupPosition, int childPosition) {
            // Example: tapping group 1, child 2 with id "a" removes "a" if it is already selected.
            // Tapping it again puts it back at the end of the map's order.
            WrongReasonBean wrongReasonBean = list.get(groupPosition).getSubWrongReasonTags().get(childPosition);
            String id = list.get(groupPosition).getSubWrongReasonTags().get(childPosition).getId();
            if (map.containsKey(id)) {
                map.remove(id);
            } else {
                map.put(id, wrongReasonBean);
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void backLastPage() {
        Intent intent = new Intent();
        // The LinkedHashMap is serializable, so the whole selection travels in the result intent
        // under `Constants.Map`.
        intent.putExtra(Constants.Map, (Serializable) map);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showError(String error) {
        Util.toastString(this, error);
    }

    @OnClick(R.id.btn_add)
    void addFirstLevelReason() {
        // Resetting to -1 makes `onActivityResult` add the new reason as a top-level group.
        clicked = -1;
        Intent intent = new Intent(this, TchAddTagActivity.class);
        intent.putExtra("REGION", 1);
        intent.putExtra("SUBJECT_ID", subjectId);
        // The add screen receives "0" as the parent id and 0 as the depth for the new tag.
        intent.putExtra("PARENT_ID", "0");
        intent.putExtra("DEPTH", 0);
        startActivityForResult(intent, REQUEST_ADD_REASON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_REASON && resultCode == RESULT_OK) {
            // The returned bean is only inserted into the tree; it is not put into the selection
            // map, so it starts unselected.
            WrongReasonBean bean = (WrongReasonBean) data.getSerializableExtra("REASON");
            if (clicked == -1) {
                list.add(bean);
                adapter.notifyDataSetChanged();
            } else {
                List<WrongReasonBean> reasonBeanList = list.get(clicked).getSubWrongReasonTags();
                reasonBeanList.add(bean);
                adapter.notifyDataSetChanged();
            }

        }
    }

}
