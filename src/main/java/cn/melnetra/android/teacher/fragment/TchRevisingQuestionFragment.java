/*
 * Shows in a grid the students that RevisingStudentPresenter returns for the current class and
 * subject, and opens a review screen for the tapped student. onActivityCreated first wires the
 * click handler, then reads the class id from the host TchReviseManagerActivity, takes the
 * teacher's first subject and sends the request. The presenter replies through
 * loadRevisingStudents, which stores the list, writes its size into the host's pengdingNum, has
 * the host redraw its tab views and rebuilds the grid. updateList resends the request for another
 * class.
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
import cn.melnetra.android.teacher.newcode.TchReviewQuestionListActivity;
import cn.melnetra.android.teacher.newcode.TchReviseManagerActivity;
import cn.melnetra.android.teacher.presenter.RevisingStudentPresenter;
import cn.melnetra.android.teacher.view.IRevisingStudentView;

import java.util.List;

public class TchRevisingQuestionFragment extends BaseFragment implements IRevisingStudentView {
    @Bind(R.id.gridview)
    GridView mGridView;
    private RevisingStudentPresenter presenter;
    private String clazzId;
    /**
     * Fixed paging for every request; nothing here changes page.
     */
    private int page = 0;
    private int size = 200;
    private int subjectId;
    /**
     * Set only in loadRevisingStudents once its guards pass; clicks read the element at the
     * clicked position.
     */
    private List<StudentWrongBean> list;

    private TchReviseManagerActivity getBelongActivity() {
        return (TchReviseManagerActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TchReviewQuestionListActivity.class);
                // The whole bean goes as the "STUDENT" extra, so StudentWrongBean must be
                // Serializable or Parcelable.
                intent.putExtra("STUDENT", list.get(position));
                startActivity(intent);
            }
        });
        clazzId = getBelongActivity().currentId;
        presenter = new RevisingStudentPresenter(getActivity(), this);
        // Needs at least one subject in the teacher's list, since only the first is read.
        subjectId = TeacherUserBiz.getCurrentTch(getActivity()).getSubjectInfos().get(0).getId();
        presenter.getRevisingStudents(clazzId, subjectId, page, size);
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_quesiton_revising;
    }

    @Override
    public void loadRevisingStudents(List<StudentWrongBean> list) {
        // A response that arrives after detachment, or once the view or grid is gone, is dropped
        // without storing the list or touching the host.
        if (getBelongActivity() == null || getView() == null || mGridView == null) {
            return;
        }
        this.list = list;
        // pengdingNum is written before changeTabView is called, so that call sees the new count,
        // for example 5 for five students.
        this.getBelongActivity().pengdingNum = list.size();
        getBelongActivity().changeTabView();
        // Zero students gives one column; otherwise four columns are used.
        if (list.size() == 0) {
            mGridView.setNumColumns(1);
        } else {
            mGridView.setNumColumns(4);
        }
        StudentListAdapter mAdapter = new StudentListAdapter(getActivity(), list);
        mGridView.setAdapter(mAdapter);
    }

    /**
     * Uses the given class id for this request only, with the subject and paging from
     * onActivityCreated.
     */
    public void updateList(String clazz) {
        presenter.getRevisingStudents(clazz, subjectId, page, size);
    }
}
