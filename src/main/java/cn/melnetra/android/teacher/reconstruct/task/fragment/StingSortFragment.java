/*
 * Loads the questions of one task from TeacherService.getQuestionDingList and lists them with a
 * QuestionSortListAdapter in mode 2. The task id arrives in the arguments under "TASK_ID" and is
 * read in onActivityCreated. A single request for page 0 with up to 100 items then runs on the io
 * scheduler and delivers to the main thread, where showData stores the list and sets the adapter.
 * Row callbacks come back through listener: a plain click fetches the students for that question
 * and shows their names and comments in a dialog, and an audio click opens TchCommonAudioActivity.
 * Row positions index into the most recently loaded list.
 */
package cn.melnetra.android.teacher.reconstruct.task.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.SimpleStudentBean;
import cn.melnetra.android.common.post.GetQuestionListByTaskIdBody;
import cn.melnetra.android.common.post.teacher.GetVoteStudentPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.JLCustomDialog;
import cn.melnetra.android.teacher.adapter.QuestionSortListAdapter;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.listener.VoteAndWrongClickListener;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchCommonAudioActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StingSortFragment extends BaseFragment {
    private QuestionSortListAdapter mAdapter;
    private String taskId;
    /**
     * Holds the last list given to showData. It stays null until the first response arrives, and
     * the row listener indexes it by position.
     */
    private List<QuestionBean> list;
    private JLCustomDialog customDialog;
    /**
     * Kept so onDestroy can cancel the list request. The getVoteStudent request is not stored
     * here.
     */
    private Subscription stingListSubscription;

    ListView mListView;
    /**
     * Fixed request window of page 0 with size 100. Nothing in this class changes these values.
     */
    private int page = 0;
    private int size = 100;

    public static Fragment newInstance(String taskId) {
        Bundle args = new Bundle();
        args.putString("TASK_ID", taskId);

        StingSortFragment fragment = new StingSortFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private  VoteAndWrongClickListener listener = new VoteAndWrongClickListener() {
        @Override
        public void onItemClicked(int position, int type) {
            QuestionBean questionBean = list.get(position);
            getVoteStudent(taskId, questionBean.getId());
        }

        @Override
        public void onItemAudioClicked(int position) {
            Intent commonAudioIntent = new Intent(getActivity(), TchCommonAudioActivity.class);
            // Passes the clicked question and the task id as extras under "QUESTION" and
            // "TASK_ID".
            commonAudioIntent.putExtra("QUESTION", (Serializable) list.get(position));
            commonAudioIntent.putExtra("TASK_ID", taskId);
            startActivity(commonAudioIntent);
        }

        @Override
        public void followQuestion(int position) {
        }
    };


    /**
     * Builds the request body from the activity, task id and question id, and flattens it into a
     * map with Util.parseBody. The map is sent with the "T_TOKEN" preference. The student list
     * arrives on the main thread and goes to showDialog; errors are shown as a toast.
     */
    private void getVoteStudent(String taskId,String questionId) {

        GetVoteStudentPostBody getVoteStudentPostBody = new GetVoteStudentPostBody(this.getActivity(),taskId,questionId);
        Map<String, String> map = Util.parseBody(getVoteStudentPostBody);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN"))
                .create(TeacherService.class)
                .getVoteStudent(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SimpleStudentBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(getActivity(), e.getMessage());

                    }

                    @Override
                    public void onNext(List<SimpleStudentBean> list) {
                      showDialog(list);

                    }
                });
    }



    /**
     * Builds one line per student in the form "realName : stingComment\n". For example, two
     * students produce a two-line text. An empty list shows a toast and no dialog. Each call
     * creates a new dialog and stores it in customDialog.
     */
    private void showDialog(List<SimpleStudentBean> beans) {
        StringBuilder builder  =new StringBuilder();
        for (int i = 0; i < beans.size(); i++) {
            builder.append(beans.get(i).getRealName()+" : "+beans.get(i).getStingComment()+"\n");
        }
        // The empty check comes after the loop, which runs zero times for an empty list, so the
        // order does not change the result.
        if(beans.size()==0){
            Util.toastString(getActivity(),"没有叮题记录");
            return;
        }

        customDialog = new JLCustomDialog(getActivity(), R.style.customDialog, R.layout.custom_dialog);
        customDialog.setText(builder.toString());
        customDialog.setCustomTitle("叮题学生");
            customDialog.show();

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // taskId must be set here before any row callback runs, because both callbacks use it.
        taskId = getArguments().getString("TASK_ID");
        getStingList(taskId, page, size);
    }

    /**
     * Each call overwrites stingListSubscription, so onDestroy cancels only the latest request.
     */
    public void getStingList(String taskId, int page, int size) {
        GetQuestionListByTaskIdBody body = new GetQuestionListByTaskIdBody(getActivity(), taskId, page, size);
        Map<String, String> map = Util.parseBody(body);
        stingListSubscription = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN"))
                .create(TeacherService.class)
                .getQuestionDingList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> result) {
                        // This local list shadows the field, and showData copies it into the
                        // field.
                        List<QuestionBean> list = result.getContent();
                        showData(list);
                    }
                });
    }

    /**
     * Creates a new adapter on each call, in mode 2 with the shared row listener, and replaces the
     * ListView's adapter.
     */
    private void showData(List<QuestionBean> list) {
        this.list = list;
        mAdapter = new QuestionSortListAdapter(getActivity(), list, 2, listener);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        // The subscription is null if onActivityCreated never ran.
        if (stingListSubscription != null) {
            stingListSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_sting_sort;
    }
}
