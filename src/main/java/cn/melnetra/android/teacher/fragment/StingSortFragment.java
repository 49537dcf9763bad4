/*
 * Lists a task's questions as returned by the service's getQuestionDingList and shows which
 * students flagged a question on a row tap. onActivityCreated reads the task id written by
 * newInstance and calls getStingList once with page 0 and size 100. Its result replaces list and
 * the adapter in showData. The adapter reports taps through listener. An item tap runs
 * getVoteStudent and then showDialog, while an audio tap opens TchCommonAudioActivity with the
 * question and task id. The listener indexes into list, so it relies on showData having run first.
 * The list request's subscription is kept so onDestroy can cancel it.
 */
package cn.melnetra.android.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import butterknife.Bind;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.SimpleStudentBean;
import cn.melnetra.android.common.post.GetQuestionListByTaskIdBody;
import cn.melnetra.android.common.post.teacher.GetVoteStudentPostBody;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.JLCustomDialog;
import cn.melnetra.android.teacher.adapter.QuestionSortListAdapter;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.listener.VoteAndWrongClickListener;
import cn.melnetra.android.teacher.newcode.TchCommonAudioActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StingSortFragment extends BaseFragment{
    @Bind(R.id.listview)ListView mListView;
    private JLCustomDialog customDialog;
    private String taskId;
    /**
     * These fixed paging values are passed only from onActivityCreated, so only the first page of
     * up to 100 questions is requested.
     */
    private int page =0;
    private int size=100;
    private List<QuestionBean> list;

    private QuestionSortListAdapter mAdapter;
    private Subscription stingListSubscription;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_sting_sort;
    }
    /**
     * Positions are indexes into list as it was handed to the adapter. onItemClicked ignores type,
     * and followQuestion does nothing.
     */
    private VoteAndWrongClickListener listener =new VoteAndWrongClickListener() {

        @Override
        public void onItemClicked(int position,int type) {
            QuestionBean questionBean = list.get(position);
            getVoteStudent(taskId,questionBean.getId());
        }

        @Override
        public void onItemAudioClicked(int position) {
            Intent intent = new Intent(getActivity(),TchCommonAudioActivity.class);
            // The question is passed under the same "QUESTION" and "TASK_ID" keys that
            // ObjectiveMarkFragment reads from its arguments.
            intent.putExtra("QUESTION",(Serializable)list.get(position));
            intent.putExtra("TASK_ID",taskId);
            startActivity(intent);
        }

        @Override
        public void followQuestion(int position) {
        }
    };
    /**
     * Turns the request body into a parameter map with Util.parseBody and calls the service. The
     * result is delivered on the main thread, so showDialog can touch views. Errors only show
     * their message as a toast.
     */
    private void getVoteStudent(String taskId,String questionId){
        GetVoteStudentPostBody body=new GetVoteStudentPostBody(getActivity(),taskId,questionId);
        Map<String,String> map= Util.parseBody(body);
        Observable<List<SimpleStudentBean>> observable=NewApi.getBaseRestAdapter().create(TeacherService.class).getVoteStudent(map);
        observable.observeOn(AndroidSchedulers.mainThread()) .subscribe(new Subscriber<List<SimpleStudentBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Util.toastString(getActivity(),e.getMessage());
            }

            @Override
            public void onNext(List<SimpleStudentBean> list) {
                showDialog(list);
            }
        });
    }
    /**
     * Builds one line per student in the form "name : comment", each ending with a newline. For
     * example, two students give two lines. An empty result shows a toast instead of a dialog.
     */
    private void showDialog(List<SimpleStudentBean> list){
        StringBuilder stringBuilder=new StringBuilder();
        for (int i=0;i<list.size();i++){
            stringBuilder.append(list.get(i).getRealName()).append(" : ").append(list.get(i).getStingComment());
            stringBuilder.append("\n");
        }
        if (list.size()==0){
            Util.toastString(getActivity(),"没有叮题记录");
        }else {
            customDialog = new JLCustomDialog(getActivity(),R.style.customDialog,R.layout.custom_dialog);
            customDialog.setText(stringBuilder.toString());
            customDialog.setCustomTitle("叮题学生");
            customDialog.show();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        taskId = getArguments().getString("TASK_ID");
        getStingList(taskId,page,size);
    }

    public static Fragment newInstance(String taskId){
        Bundle args =new Bundle();
        args.putString("TASK_ID",taskId);
        StingSortFragment fragment =new StingSortFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread. Only the
     * response's content list is passed on to showData.
     */
    public void getStingList(String taskId,int page,int size){
        GetQuestionListByTaskIdBody body =new GetQuestionListByTaskIdBody(getActivity(),taskId,page,size);
        Map<String,String> stringMap= Util.parseBody(body);
        Observable<BaseListBean<QuestionBean>> observable=NewApi.getBaseRestAdapter().create(TeacherService.class).getQuestionDingList(stringMap);
        stingListSubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Util.toastString(getActivity(),e.getMessage());
            }

            @Override
            public void onNext(BaseListBean<QuestionBean> listBean) {
                List<QuestionBean> list=listBean.getContent();
                showData(list);
            }
        });

    }

    /**
     * Keeps the list for the listener's position lookups and builds a fresh adapter on each call,
     * so a new result fully replaces the old rows.
     */
    private void showData(List<QuestionBean> list){
        this.list=list;
        mAdapter=new QuestionSortListAdapter(getActivity(),list,2,listener);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Unsubscribing before super stops a late response from reaching showData after the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        if (stingListSubscription != null) {
            stingListSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
