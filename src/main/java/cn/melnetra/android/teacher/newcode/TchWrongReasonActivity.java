/*
 * Shows a teacher's wrong-answer reason tags in a list and lets the teacher add new first-level
 * reasons. onCreate reads the current teacher's stage and first subject, then asks
 * ReasonManagerPresenter for all reasons; the presenter answers through showAllReason, which keeps
 * the list and attaches a ReasonManagerAdapter. The add button opens TchAddTagActivity for a
 * result, and onActivityResult inserts the returned WrongReasonBean into the kept list and
 * refreshes the adapter. The clicked field, set before the add screen opens, decides whether the
 * new reason goes in at the top level or under an existing reason.
 */
package cn.melnetra.android.teacher.newcode;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.ReasonManagerAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.listener.OnReasonAddClickListener;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.ReasonManagerPresenter;
import cn.melnetra.android.teacher.view.IReasonManagerView;

import java.util.List;

public class TchWrongReasonActivity extends BaseActivity implements IReasonManagerView {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ReasonManagerAdapter adapter;
    private static final int REQUEST_ADD_REASON = 1;

    private int stageId;
    private int subjectId;
    /**
     * Fixed request parameters for the reason query: source 20, first page 0, and a page size of
     * 1000.
     */
    private int source = 20;
    private int page = 0;
    private int size = 1000;

    private ReasonManagerPresenter presenter;

    private List<WrongReasonBean> list;

    /**
     * Index of the reason that a new sub-reason belongs under; -1 means the next returned reason
     * is added at the top level.
     */
    private int clicked = -1;

    /**
     * Group and child indexes that updateReason uses to find the sub-reason to remove.
     */
    private int deleteGroup, deleteChild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the action bar title.
        getSupportActionBar().setTitle("");
        presenter = new ReasonManagerPresenter(this, this);


        TeacherDetailBean teacherDetailBean = null;
        try {
            teacherDetailBean = TeacherUserBiz.getCurrentTch(this);
        } catch (Exception e) {
            // The error is only shown as a toast, leaving teacherDetailBean null so the check
            // below closes the screen.
            Util.toastString(this, e.getMessage());
        }
        // With no teacher loaded there is no stage or subject to list reasons for, so the screen
        // closes.
        if (teacherDetailBean == null) {
            finish();
            return;
        }
        stageId = teacherDetailBean.getStageId();
        // Reasons are queried for the first subject in the teacher's subject list.
        subjectId = teacherDetailBean.getSubjectInfos().get(0).getId();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The result comes back through showAllReason.
        presenter.getAllReason(stageId, subjectId, source, page, size);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_wrong_reason;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void showAllReason(final List<WrongReasonBean> list) {
        // Kept so onActivityResult and updateReason can change this list and then only notify the
        // adapter.
        this.list = list;
        adapter = new ReasonManagerAdapter(this, list, listener);
        mRecyclerView.setAdapter(adapter);
    }

    private OnReasonAddClickListener listener = new OnReasonAddClickListener() {

        @Override
        public void reasonAddClicked(int position) {
        }

        @Override
        public void deleteWrongReason(int groupPosition, int childPosition) {
        }
    };

    @Override
    public void updateReason() {
        // Removes the sub-reason at deleteChild from the reason at deleteGroup; both indexes must
        // lie inside the current list and its sub-tags.
        List<WrongReasonBean> subWrongReasonTags = list.get(deleteGroup).getSubWrongReasonTags();
        subWrongReasonTags.remove(deleteChild);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_add)
    void addFirstLevelReason() {
        // Resetting to -1 makes onActivityResult append the returned reason to the top-level list.
        clicked = -1;
        Intent intent = new Intent(TchWrongReasonActivity.this, TchAddTagActivity.class);
        // Region 1, parent id "0" as a string and depth 0 describe a first-level reason to the add
        // screen.
        intent.putExtra("REGION", 1);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("PARENT_ID", "0");
        intent.putExtra("DEPTH", 0);
        startActivityForResult(intent, REQUEST_ADD_REASON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_REASON && resultCode == RESULT_OK) {
            // The new reason comes back in the "REASON" extra.
            WrongReasonBean bean = (WrongReasonBean) data.getSerializableExtra("REASON");
            if (clicked == -1) {
                list.add(bean);
                adapter.notifyDataSetChanged();
            } else {
                // Adds the new reason to the sub-tags of the reason at index clicked.
                List<WrongReasonBean> reasonBeanList = list.get(clicked).getSubWrongReasonTags();
                reasonBeanList.add(bean);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
