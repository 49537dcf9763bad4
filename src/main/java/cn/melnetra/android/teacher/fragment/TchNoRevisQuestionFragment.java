/*
 * Shows in a grid the students that GetNoRevisePresenter returns for a class and subject, and
 * opens a student's question list on tap. The class id comes from the host
 * TchReviseManagerActivity's currentId, and the subject comes from the teacher's first subject.
 * onActivityCreated sends the first request, and the presenter answers through loadStudent, which
 * stores the list and rebuilds the grid. updateList resends the request for another class with the
 * same subject and paging.
 */
package cn.melnetra.android.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;

import cn.melnetra.android.common.bean.StudentWrongBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.StudentListAdapter;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.newcode.TchQuestionListActivity;
import cn.melnetra.android.teacher.newcode.TchReviseManagerActivity;
import cn.melnetra.android.teacher.presenter.GetNoRevisePresenter;
import cn.melnetra.android.teacher.view.IGetNoReviseView;

import java.util.List;

public class TchNoRevisQuestionFragment extends BaseFragment implements IGetNoReviseView {
    @Bind(R.id.gridview)
    GridView mGridView;
    private GetNoRevisePresenter presenter;
    /**
     * Passed unchanged on every request; nothing here advances page.
     */
    private int page = 0;
    private int size = 200;
    private String clazzId;
    private int subjectId;
    /**
     * The last list given to loadStudent. Item clicks index into it by position, so it has to
     * match the list the adapter was built on.
     */
    private  List<StudentWrongBean> list;

    /**
     * The fragment must be hosted by a TchReviseManagerActivity, or this cast throws
     * ClassCastException.
     */
    private TchReviseManagerActivity getBelongActivity() {
        return (TchReviseManagerActivity) getActivity();
    }
    @Override
    public int setFragmentLayout() {
        return R.layout.fg_question_no_revise;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new GetNoRevisePresenter(getActivity(), this);
        clazzId = getBelongActivity().currentId;
        // Uses the first subject in the teacher's list, so that list needs at least one entry
        // here.
        subjectId = TeacherUserBiz.getCurrentTch(getActivity()).getSubjectInfos().get(0).getId();
        presenter.getNoReviseStudents(clazzId, subjectId, page, size);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the origin as FROM_NO_REVISE and passes the subject plus the tapped
                // student's id and real name.
                Intent intent = new Intent(getActivity(), TchQuestionListActivity.class);
                intent.putExtra("REGION", TchQuestionListActivity.FROM_NO_REVISE);
                intent.putExtra("SUBJECT_ID", subjectId);
                intent.putExtra("STUDENT_ID", list.get(position).getStudentInfo().getId());
                intent.putExtra("TITLE", list.get(position).getStudentInfo().getRealName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadStudent(List<StudentWrongBean> list) {
        this.list = list;
        // With no bound grid, the list is still stored but nothing is drawn.
        if (mGridView != null) {
            // An empty result gets one column and any other gets four; for example, 0 students
            // gives 1 column, and 7 students give 4 columns over two rows.
            if (list.size() == 0) {
                mGridView.setNumColumns(1);
            } else {
                mGridView.setNumColumns(4);
            }
            StudentListAdapter mAdapter = new StudentListAdapter(getActivity(), list);
            mGridView.setAdapter(mAdapter);
        }
    }

    /**
     * Uses the given class id for this request only; clazzId keeps the value read in
     * onActivityCreated.
     */
    public void updateList(String clazz) {
        presenter.getNoReviseStudents(clazz, subjectId, page, size);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the base class; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
