/*
 * Shows students from RevisingStudentPresenter as a grid for the class selected in the parent
 * WrongTopicFragment. onActivityCreated wires the click handler, reads the class id and the first
 * subject, and requests one page of up to 200 students. loadRevisingStudents stores the result,
 * sends the count to the parent's pengdingNum, asks the parent to redraw its tabs, and installs a
 * new StudentListAdapter. A tap passes the whole StudentWrongBean to
 * TchReviewQuestionListActivity.
 */
package cn.melnetra.android.teacher.reconstruct.wrong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.melnetra.android.common.bean.StudentWrongBean;
import cn.melnetra.android.common.bean.SubjectInfosBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.StudentListAdapter;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.RevisingStudentPresenter;
import cn.melnetra.android.teacher.reconstruct.login.ui.fragment.WrongTopicFragment;
import cn.melnetra.android.teacher.reconstruct.wrong.ui.TchReviewQuestionListActivity;
import cn.melnetra.android.teacher.view.IRevisingStudentView;

import java.io.Serializable;
import java.util.List;

public class TchRevisingQuestionFragment extends BaseFragment implements IRevisingStudentView {
    GridView mGridView;
    private RevisingStudentPresenter presenter;
    private String clazzId;
    private int subjectId;
    private List<StudentWrongBean> list;
    private int page = 0;
    private int size = 200;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_quesiton_revising;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Taps are ignored while list is null or empty, which covers the time before the first
        // result and the single-column empty grid.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list != null && list.size() > 0) {
                    Intent intent = new Intent(getActivity(), TchReviewQuestionListActivity.class);
                    // The bean is cast to Serializable for the extra, so StudentWrongBean must
                    // implement it or the cast throws.
                    intent.putExtra("STUDENT", (Serializable) list.get(position));
                    startActivity(intent);
                }
            }
        });
        clazzId = getCurrentId();
        presenter = new RevisingStudentPresenter(getActivity(), this);
        // When the teacher has no subjects, subjectId stays 0 and is still sent to the presenter.
        if (TeacherUserBiz.getCurrentTch(getActivity()).getSubjectInfos() != null &&
                TeacherUserBiz.getCurrentTch(getActivity()).getSubjectInfos().size() > 0){
            subjectId = ((SubjectInfosBean) TeacherUserBiz.getCurrentTch(getActivity()).getSubjectInfos().get(0)).getId();
        }
        presenter.getRevisingStudents(clazzId, subjectId, page, size);
    }

    @Override
    public void loadRevisingStudents(List<StudentWrongBean> list) {
        // Results that arrive after the fragment is detached or its view is destroyed are dropped,
        // because the code below dereferences both the parent and the grid.
        if (getParentFragment() == null || getView() == null || mGridView == null) {
            return;
        }
        // After storing the list, the code writes the count to the parent's pengdingNum and calls
        // changeTabView, so the parent's tab reflects every load.
        this.list = list;
        ((WrongTopicFragment)getParentFragment()).pengdingNum = list.size();
        ((WrongTopicFragment)getParentFragment()).changeTabView();
        if (list.size() == 0){
            mGridView.setNumColumns(1);
        }else {
            mGridView.setNumColumns(4);
        }
        StudentListAdapter adapter = new StudentListAdapter(getActivity(),list,"还没有待审阅记录哦!");
        adapter.setStatu(2);
        mGridView.setAdapter(adapter);
    }

    /**
     * Throws NullPointerException when the fragment has no parent, and ClassCastException when the
     * parent is not a WrongTopicFragment.
     */
    public String getCurrentId(){
        return ((WrongTopicFragment) getParentFragment()).getCurrentId();
    }

    /**
     * The clazzId argument is sent to the presenter but not stored, so the field keeps the id read
     * in onActivityCreated.
     */
    public void updateList(String clazzId) {
        presenter.getRevisingStudents(clazzId, subjectId, page, size);
    }
}
