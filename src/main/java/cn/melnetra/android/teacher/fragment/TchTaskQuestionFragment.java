/*
 * Shows the questions of one task and lets the user switch among three lists of them. newInstance
 * puts the task id in the arguments; onActivityCreated reads it and asks a
 * TaskQuestionListPresenter for the first list, and onItemClick asks for another list when the
 * chosen type changes. Results reach the fragment through loadQuestion, which rebuilds the adapter
 * for the current questionType, and through showWrongDialog and showVoteDialog for student lists.
 * Row taps come back through listener, which reads list by position, so it relies on loadQuestion
 * having stored the same list the adapter shows.
 */
package cn.melnetra.android.teacher.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.SimpleStudentBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.SortListAdapter;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.listener.OnPopClickListener;
import cn.melnetra.android.teacher.listener.VoteAndWrongClickListener;
import cn.melnetra.android.teacher.presenter.TaskQuestionListPresenter;
import cn.melnetra.android.teacher.reconstruct.question.ui.TchQuestionDetailActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchCommonAudioActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchOnlineTaskActivity;
import cn.melnetra.android.teacher.view.ITaskQuestionListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TchTaskQuestionFragment extends BaseFragment implements ITaskQuestionListView,
        OnPopClickListener {

    @Bind(R.id.listview)
    ListView mListView;

    private SortListAdapter mAdapter;
    private TaskQuestionListPresenter presenter;
    private String taskId;
    private List<QuestionBean> list;
    /**
     * page 0 and size 500 are sent unchanged with every request; no later page is asked for here.
     */
    private int page = 0;
    private int size = 500;
    private Dialog dialog;
    /**
     * Set by onItemClick and read by loadQuestion; starting at 0 means the first load uses
     * getTaskQuestionList.
     */
    private int questionType = 0;

    private VoteAndWrongClickListener listener = new VoteAndWrongClickListener() {
        @Override
        public void onItemClicked(int position, int type) {
            // Types 0 and 4 both open the detail screen for the tapped question; 1 and 2 ask the
            // presenter for the wrong-answer or vote students of it; any other type does nothing.
            if (type == 0) {
                Intent intent = new Intent(getActivity(), TchQuestionDetailActivity.class);
                intent.putExtra("QUESTION", (Serializable) list.get(position));
                intent.putExtra("TASK_ID", taskId);
                startActivity(intent);
            } else if (type == 1) {
                presenter.getWrongStudent(taskId, list.get(position).getId());
            } else if (type == 2) {
                presenter.getVoteStudent(taskId, list.get(position).getId());
            } else if (type == 4) {
                Intent intent = new Intent(getActivity(), TchQuestionDetailActivity.class);
                intent.putExtra("QUESTION", (Serializable) list.get(position));
                intent.putExtra("TASK_ID", taskId);
                startActivity(intent);
            }
        }

        @Override
        public void onItemAudioClicked(int position) {
            Intent intent = new Intent(getActivity(), TchCommonAudioActivity.class);
            intent.putExtra("QUESTION", (Serializable) list.get(position));
            intent.putExtra("TASK_ID", taskId);
            startActivity(intent);
        }

        @Override
        public void followQuestion(int position) {

        }
    };

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_online_task_question;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the arguments set by newInstance; the id read here is reused by every later
        // request and row action.
        taskId = getArguments().getString("TASK_ID");
        presenter = new TaskQuestionListPresenter(getActivity(), this);
        presenter.getTaskQuestionList(taskId, page, size);
    }

    @Override
    public void showError(String errorInfo) {
        Util.toastString(getActivity(), errorInfo);
    }

    @Override
    public void loadQuestion(List<QuestionBean> list) {
        this.list = list;
        // Every case builds the same adapter from list and questionType; only case 0 also calls
        // changTitle on the host, and only when it is a TchOnlineTaskActivity.
        switch (questionType) {
            case 0:
                mAdapter = new SortListAdapter(getActivity(), list, questionType,listener);
                mListView.setAdapter(mAdapter);
                if (getActivity() instanceof TchOnlineTaskActivity)
                    ((TchOnlineTaskActivity) getActivity()).changTitle(questionType);
                break;
            case 1:
                mAdapter = new SortListAdapter(getActivity(), list, questionType,listener);
                mListView.setAdapter(mAdapter);
                break;
            case 2:
                mAdapter = new SortListAdapter(getActivity(), list, questionType,listener);
                mListView.setAdapter(mAdapter);
                break;
        }

    }

    @Override
    public void showWrongDialog(List<SimpleStudentBean> students) {
        List<String> stringList = new ArrayList<>();
        for(SimpleStudentBean bean : students){
            stringList.add(bean.getRealName());
        }
        // Only real names go to this dialog; an empty result shows a toast rather than an empty
        // dialog.
        if(stringList.size()>0)
            dialog = DialogUtils.taskMarkLastStudentsDialog(getActivity(), "答错学生", stringList);
        else
            ToastUtil.showToast("没有答错学生");
    }

    @Override
    public void showVoteDialog(List<SimpleStudentBean> students) {
        // Unlike the wrong-answer dialog, this one receives the student beans themselves, and a
        // null list counts as empty.
        if(students != null && students.size()>0)
            dialog = DialogUtils.voteStudentsDialog(getActivity(), "叮题学生", students);
        else
            ToastUtil.showToast("当前无人叮题");
    }

    @Override
    public void onItemClick(int position) {
        // Choosing the type already shown sends nothing, e.g. picking 1 twice gives one request;
        // the type is stored first so the adapter built in loadQuestion uses it.
        if (questionType == position) {
            return;
        } else {
            questionType = position;
        }
        // A position above 2 is stored but sends no request, so the old list stays on screen.
        if (questionType == 0) {
            presenter.getTaskQuestionList(taskId, page, size);
        } else if (questionType == 1) {
            presenter.getQuestionWrongList(taskId, page, size);
        } else if (questionType == 2) {
            presenter.getQuestionDingList(taskId, page, size);
        }
    }

    /**
     * The id goes in the arguments bundle, which the framework restores if it recreates the
     * fragment, rather than in a field.
     */
    public static TchTaskQuestionFragment newInstance(String taskId) {

        Bundle args = new Bundle();
        args.putString("TASK_ID", taskId);
        TchTaskQuestionFragment fragment = new TchTaskQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the type last chosen, which is ahead of the list on screen until loadQuestion runs
     * for it.
     */
    public int getQuestionType() {
        return questionType;
    }

}
