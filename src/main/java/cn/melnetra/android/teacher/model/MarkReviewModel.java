/*
 * Wraps the teacher's marking calls: loading review data for a task, question and student, saving
 * a mark on an answer, and fetching the wrong-answer reasons and knowledge points for a question.
 * Each method builds its post body, flattens it with Util.parseBody, reads the "T_TOKEN"
 * preference and calls a TeacherService method obtained through NewApi. The response is observed
 * on the main thread and passed with the body to the shared listener's onSuccess, or its error
 * message goes to onFail. setListener has to run before any response arrives, because the
 * callbacks use the listener without a null check.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.post.teacher.GetChooseReasonPostBody;
import cn.melnetra.android.common.post.teacher.GetChoosedPointPostBody;
import cn.melnetra.android.common.post.teacher.GetReviewInfoPostBody;
import cn.melnetra.android.common.post.teacher.MarkAnswerPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IMarkReviewModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class MarkReviewModel implements IMarkReviewModel {

    /**
     * Builds every body, is the source for the token lookup, and is passed back to the listener on
     * failure.
     */
    private Context context;

    /**
     * Receives the results of all four requests; the body handed over with each result tells it
     * which call produced it.
     */
    private ConenectionListener listener;

    public MarkReviewModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        // The callbacks read this field when they fire, so a listener set while a request is
        // pending receives that response.
        this.listener = listener;
    }

    @Override
    public void getReviewInfo(String taskId, String questionId, String studentId) {
        // The task, question and student ids all go into the body; it is final so the subscriber
        // can return it alongside the QuestionBean.
        final GetReviewInfoPostBody body = new GetReviewInfoPostBody(context, taskId, questionId, studentId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class)
                .getReviewInfo(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuestionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() may be null for an exception without a message, so onFail
                        // can receive null.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(QuestionBean questionBean) {
                        listener.onSuccess(questionBean, body);
                    }
                });
    }

    @Override
    public void markAnswer(String answerId,String content,  String contentType, String score) {
        // Arguments and body constructor both take answer, content, content type and score in that
        // order. The score string is sent as given.
        final MarkAnswerPostBody body = new MarkAnswerPostBody(context, answerId, content, contentType, score);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class)
                .markAnswer(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A false Boolean still arrives through onSuccess; only a failed request
                        // reaches onFail.
                        listener.onSuccess(aBoolean, body);
                    }
                });
    }

    @Override
    public void getChooseReason(String taskId, String questionId) {
        // Fetches the wrong-answer reasons for this task and question. An empty list is passed
        // on like any other result.
        final GetChooseReasonPostBody body = new GetChooseReasonPostBody(context, taskId, questionId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class)
                .getChooseReason(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<WrongReasonBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<WrongReasonBean> wrongReasonBeans) {
                        listener.onSuccess(wrongReasonBeans, body);
                    }
                });
    }

    @Override
    public void getChoosePoint(String taskId, String questionId, int source) {
        // The source value is passed into the body without any check.
        final GetChoosedPointPostBody body = new GetChoosedPointPostBody(context, taskId, questionId, source);
        Map<String, String> map = Util.parseBody(body);
        // The service method here is getChoosedPoint, and the knowledge-point list is forwarded to
        // the listener unchanged, empty or not.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class)
                .getChoosedPoint(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<KnowleageBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<KnowleageBean> knowleageBeen) {
                        listener.onSuccess(knowleageBeen, body);
                    }
                });
    }
}
