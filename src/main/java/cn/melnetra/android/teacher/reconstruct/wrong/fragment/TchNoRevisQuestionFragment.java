/*
 * Shows students from GetNoRevisePresenter as a grid for the class selected in the parent
 * WrongTopicFragment. onActivityCreated creates the presenter, reads the parent's class id and the
 * id of the current teacher's first subject, and then requests one page. The presenter replies
 * through loadStudent, which stores the list and installs a new StudentListAdapter. Tapping a
 * student opens TchQuestionListActivity with the subject, class, student id and name. updateList
 * repeats the request for another class.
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
import cn.melnetra.android.teacher.presenter.GetNoRevisePresenter;
import cn.melnetra.android.teacher.reconstruct.login.ui.fragment.WrongTopicFragment;
import cn.melnetra.android.teacher.reconstruct.question.ui.TchQuestionListActivity;
import cn.melnetra.android.teacher.view.IGetNoReviseView;

import java.util.List;

public class TchNoRevisQuestionFragment extends BaseFragment implements IGetNoReviseView {
    /**
     * Filled by the ViewBinder and set to null on unbind, which is why loadStudent checks it
     * before use.
     */
    GridView mGridView;
    private GetNoRevisePresenter presenter;
    private String clazzId;
    private int subjectId;
    private List<StudentWrongBean> list;
    /**
     * page 0 with size 200 makes a single request for up to 200 students; this class never asks
     * for a later page.
     */
    private int page = 0;
    private int size = 200;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_question_no_revise;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new GetNoRevisePresenter(getActivity(), TchNoRevisQuestionFragment.this);
        // The parent must be a WrongTopicFragment, or this cast throws ClassCastException.
        clazzId = ((WrongTopicFragment) getParentFragment()).currentId;
        // When the teacher has no subjects, subjectId stays 0 and is still sent to the presenter.
        if (TeacherUserBiz.getCurrentTch(getActivity()).getSubjectInfos() != null &&
                TeacherUserBiz.getCurrentTch(getActivity()).getSubjectInfos().size() > 0) {
            subjectId = ((SubjectInfosBean) TeacherUserBiz.getCurrentTch(getActivity()).getSubjectInfos().get(0)).getId();
        }
        presenter.getNoReviseStudents(clazzId, subjectId, page, size);
        // The tapped position indexes list, so taps refer to whatever list loadStudent stored
        // last.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TchQuestionListActivity.class);
                intent.putExtra("REGION", TchQuestionListActivity.FROM_NO_REVISE);
                intent.putExtra("SUBJECT_ID", subjectId);
                intent.putExtra("CLASS_ID", clazzId);
                intent.putExtra("STUDENT_ID", list.get(position).getStudentInfo().getId());
                intent.putExtra("TITLE", list.get(position).getStudentInfo().getRealName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadStudent(List<StudentWrongBean> list) {
        // The list is stored before the view check, so the click handler reads the newest data
        // even when the grid is gone.
        this.list = list;
        if (mGridView == null) return;
        // An empty list switches the grid to one column, the case in which the adapter has the
        // empty-state text. Otherwise the grid shows four students per row.
        if (list.size() == 0) {
            mGridView.setNumColumns(1);
        } else {
            mGridView.setNumColumns(4);
        }
        StudentListAdapter adapter = new StudentListAdapter(getActivity(), list, "还没有未订正记录哦!");
        mGridView.setAdapter(adapter);
    }

    /**
     * The new class id is stored and the request reuses the subjectId, page and size from the
     * first load. The presenter exists only after onActivityCreated has run.
     */
    public void updateList(String clazzId) {
        this.clazzId = clazzId;
        presenter.getNoReviseStudents(clazzId, subjectId, page, size);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
