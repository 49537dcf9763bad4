/*
 * Reads and writes per-question answers and scores for a task through the teacher service. Four
 * request methods share one pattern: build a post body from the context and arguments, flatten it
 * with Util.parseBody, read the T_TOKEN preference, call the matching TeacherService endpoint,
 * then report to the single listener on the Android main thread with either onSuccess(result,
 * body) or onFail(context, message). The reads return a list of score-and-answer beans or one
 * question bean, and the write returns a Boolean. No method keeps its result, so overlapping calls
 * each answer through the same listener, and the body passed back is what tells their replies
 * apart.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionScoreAndAnswerBean;
import cn.melnetra.android.common.post.teacher.GetReviewInfoPostBody;
import cn.melnetra.android.common.post.teacher.QuestionListByScoreAndAnswerPostBody;
import cn.melnetra.android.common.post.teacher.TaskAnswerAndScorePostBody;
import cn.melnetra.android.common.post.teacher.setAnswerAndScorePostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IAssignOptionsSetScoreModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class AssignOptionsSetScoreModel implements IAssignOptionsSetScoreModel {
    /**
     * Read by every callback without a null check, so setListener must run before any request
     * completes.
     */
    private ConenectionListener listener;

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener=listener;
    }

    /**
     * Assigned once in the constructor and used to build each body, to look up the token and as
     * the first argument to onFail.
     */
    private Context context;

    public AssignOptionsSetScoreModel(Context context) {
        this.context = context;
    }

    /**
     * questionIds is sent as its own argument beside the map, not inside the postBody, which is
     * built from the context alone.
     */
    @Override
    public void questionListByScoreAndAnswer(String questionIds[] ) {
        // This body carries only what the context supplies; the ids travel as a separate argument
        // to the service call below, so the body returned in onSuccess does not hold them.
        final QuestionListByScoreAndAnswerPostBody postBody = new QuestionListByScoreAndAnswerPostBody(context);
        Map<String, String> map =Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        // Only observeOn is set, so just the delivery of the result or error moves to the main
        // thread; the list is forwarded as received.
        NewApi.getCommonAdapterWithToken(token)
                .create(TeacherService.class)
                .questionListByScoreAndAnswer(map,questionIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<QuestionScoreAndAnswerBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(List<QuestionScoreAndAnswerBean> list) {
                        listener.onSuccess(list,postBody);
                    }
                });
    }

    /**
     * Fetches answers and scores for one task. The list is passed through as received, empty lists
     * included.
     */
    @Override
    public void taskAnswerAndScore(String taskId) {
        final TaskAnswerAndScorePostBody postBody = new TaskAnswerAndScorePostBody(context, taskId);
        Map<String, String> map =Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
            // Same delivery as questionListByScoreAndAnswer: exactly one of onNext or onError
            // reaches the listener for a normal reply, both on the main thread.
            NewApi.getCommonAdapterWithToken(token)
                    .create(TeacherService.class)
                    .taskAnswerAndScore(map)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<QuestionScoreAndAnswerBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            listener.onFail(context,e.getMessage());
                        }

                        @Override
                        public void onNext(List<QuestionScoreAndAnswerBean> list) {
                            listener.onSuccess(list,postBody);
                        }
                    });

    }

    @Override
    public void getQuestionBean(String qId) {
        // The review-info endpoint is used to fetch one question by qId; its reply is a single
        // QuestionBean rather than a list.
        final GetReviewInfoPostBody postBody = new GetReviewInfoPostBody(context, qId);
        Map<String, String> map =Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getReviewInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuestionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception's message may be null, which onFail then receives as is.
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(QuestionBean questions) {
                        // The bean is passed to the listener without a null check in this code.
                        listener.onSuccess(questions,postBody);
                    }
                });
    }

    /**
     * json is sent as the string given, with no range or format check here. The returned Boolean
     * is forwarded as is, so false still arrives in onSuccess, not onFail.
     */
    @Override
    public void setAnswerAndScore(String taskId, String json) {
        // The whole score and answer payload travels as one string field of this body.
        final setAnswerAndScorePostBody postBody = new setAnswerAndScorePostBody(context, taskId, json);
        Map<String, String> map =Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        // This write uses the by-task endpoint and answers with a Boolean, unlike the
        // list-returning reads above.
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).setAnswerAndScoreByTask(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        listener.onSuccess(aBoolean,postBody);
                    }
                });

    }

}
