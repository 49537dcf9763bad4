/*
 * Shows, in a grid, the students of one class who have revised records, and opens a student's
 * question list on tap. onActivityCreated takes the class id from the parent WrongTopicFragment
 * and the subject from the teacher's first subject, then requests the students through
 * GetHasRevisedPresenter. loadStudent stores the returned list and fills the grid, and the item
 * listener reads that same list by position to build the intent. updateList switches the class and
 * repeats the request with the same subject and paging.
 */
package cn.melnetra.android.teacher.fragment;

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
import cn.melnetra.android.teacher.presenter.GetHasRevisedPresenter;
import cn.melnetra.android.teacher.reconstruct.login.ui.fragment.WrongTopicFragment;
import cn.melnetra.android.teacher.reconstruct.question.ui.TchQuestionListActivity;
import cn.melnetra.android.teacher.view.IGetHasRevisedView;

import java.util.List;

public class TchHasRevisedQuestionFragment extends BaseFragment implements IGetHasRevisedView {
    GridView mGridView;
    private GetHasRevisedPresenter presenter;
    private String clazzId;
    /**
     * Paging is fixed, so every request asks for page 0 with size 200.
     */
    private int page = 0;
    private int size = 200;
    /**
     * This stays 0 when the teacher has no subjects.
     */
    private int subjectId;
    private List<StudentWrongBean> list;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_question_has_revised;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new GetHasRevisedPresenter(getActivity(), this);
        // The cast requires this fragment to be a child of WrongTopicFragment.
        clazzId = ((WrongTopicFragment) (getParentFragment())).currentId;
        List<SubjectInfosBean> subjects = TeacherUserBiz.getCurrentTch(getActivity()).getSubjectInfos();
        if (subjects != null && subjects.size() != 0) {
            subjectId = subjects.get(0).getId();
        }
        presenter.getHasRevisedStudents(clazzId, subjectId, page, size);
        // Positions index into list, which matches the adapter because both come from the same
        // loadStudent call.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TchQuestionListActivity.class);
                intent.putExtra("REGION", TchQuestionListActivity.FROM_HAS_REVISE);
                intent.putExtra("SUBJECT_ID", subjectId);
                intent.putExtra("CLASS_ID", clazzId);
                intent.putExtra("STUDENT_ID", list.get(position).getStudentInfo().getId());
                intent.putExtra("TITLE", list.get(position).getStudentInfo().getRealName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadStudent(List<StudentWrongBean> wrongBeens) {
        // The list is stored before the view check, so it is kept even when the grid is not bound.
        list = wrongBeens;
        if (mGridView == null) {
            return;
        }
        // An empty result uses a single column, and any students are laid out four per row.
        if (wrongBeens.size() == 0) {
            mGridView.setNumColumns(1);
        } else {
            mGridView.setNumColumns(4);
        }
        StudentListAdapter adapter = new StudentListAdapter(getActivity(), wrongBeens, "还没有已订正记录哦!");
        mGridView.setAdapter(adapter);
    }

    /**
     * The new class id is kept for this request and for later item clicks.
     */
    public void updateList(String clazzId) {
        this.clazzId = clazzId;
        // presenter is set in onActivityCreated, so this method must not be called before that.
        presenter.getHasRevisedStudents(clazzId, subjectId, page, size);
    }
}
