/*
 * Sends a teacher's marking requests to the server and hands each outcome to one shared listener:
 * fetching a student's answer or a question, checking and setting praise, share and typical flags,
 * and submitting marks. Every method follows the same path. It builds a post body from the context
 * and its arguments, flattens it with Util.parseBody into a string map, reads the token stored
 * under "T_TOKEN", and calls the matching TeacherService or StudentService endpoint through
 * NewApi. Success arrives on the Android main thread as onSuccess(result, body) and failure as
 * onFail(context, message). setListener must be called before any response arrives, because every
 * callback reads the listener field directly.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.AddTypicalPostBody;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.LikeResultBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.ShareResultBean;
import cn.melnetra.android.common.bean.TypicalResult;
import cn.melnetra.android.common.post.GetQuestionContentBody;
import cn.melnetra.android.common.post.teacher.AddPraisePostBody;
import cn.melnetra.android.common.post.teacher.CancelPraisePostBody;
import cn.melnetra.android.common.post.teacher.GetIsPraisePostBody;
import cn.melnetra.android.common.post.teacher.GetIsSharePostBody;
import cn.melnetra.android.common.post.teacher.GetIsTypicalPostBody;
import cn.melnetra.android.common.post.teacher.GetStudentAnswerPostBody;
import cn.melnetra.android.common.post.teacher.MarkAnswerPostBody;
import cn.melnetra.android.common.post.teacher.MarkSeparableAnswerPostBody;
import cn.melnetra.android.common.post.teacher.ShareAnswerPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.ISubjectMarkModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubjectMarkModel implements ISubjectMarkModel {

    /**
     * Every request's outcome goes to this one receiver. It is read when a response arrives, not
     * when the request is sent, so replacing it while a request is in flight sends that result to
     * the new listener.
     */
    private ConenectionListener listener;
    /**
     * Passed into every post body and every onFail call, and held for the model's whole lifetime.
     */
    private Context context;

    public SubjectMarkModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    /**
     * @param taskId     任务ID
     * @param questionId 问题ID
     * @param studentId  学生ID
     */
    @Override
    public void getStudentAnswer(String taskId, String questionId, String studentId) {
        // Declared final so the anonymous subscriber can capture it and return it with the answer,
        // which tells the listener the task, question and student the answer belongs to.
        final GetStudentAnswerPostBody body = new GetStudentAnswerPostBody(context, taskId, questionId, studentId);
        // The token is read on each call rather than cached, so a token saved after construction
        // is used by the next request.
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        // The service receives this map, not the body object, so a body field reaches the server
        // only if parseBody puts it in the map.
        Map<String, String> map = Util.parseBody(body);
        // Only observeOn is set here; unlike getQuestionDetail, no subscribeOn is given, so the
        // thread the request is subscribed on is left to the adapter that NewApi returns.
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .getStudentAnswer(map)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AnswerInfo>() {
            // Completion triggers no callback, so a response stream that ends without emitting a
            // value leaves the listener without any call.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() returns null for exceptions created without a message, so onFail
                // must accept a null message.
                listener.onFail(context, e.getMessage());
            }

            @Override
            public void onNext(AnswerInfo answerInfo) {
                // The same onSuccess serves every method in this class, so the listener tells
                // results apart by the runtime types of the result and body, here AnswerInfo with
                // GetStudentAnswerPostBody.
                listener.onSuccess(answerInfo, body);
            }
        });
    }

    /**
     * The server's LikeResultBean is forwarded as received, and type goes into the body unchanged.
     */
    @Override
    public void addPraise(String taskId, String answerUserId, String userId, String questionId, String answerId, String groupId, int type) {
        // The arguments go to the body in the same order as this method's parameters, starting
        // with taskId and then answerUserId.
        final AddPraisePostBody body = new AddPraisePostBody(context, taskId, answerUserId, userId, questionId, answerId, groupId, type);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .addPraise(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LikeResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(LikeResultBean likeResultBean) {
                        listener.onSuccess(likeResultBean, body);
                    }
                });
    }

    @Override
    public void cancelPraise(String praiseId) {
        // The praise id is the only input; no task, question or answer ids are sent when
        // cancelling.
        final CancelPraisePostBody body = new CancelPraisePostBody(context, praiseId);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .cancelPraise(map).observeOn(AndroidSchedulers.mainThread())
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
                        // The Boolean is forwarded as it is: a false reply still reaches
                        // onSuccess, not onFail, so the listener has to check the value itself.
                        listener.onSuccess(aBoolean, body);
                    }
                });
    }

    @Override
    public void getIdPraise(String answerUserId, String taskId, String questionId, String answerId) {
        // The check returns the same LikeResultBean type as addPraise, so the listener cannot tell
        // the two results apart by result type. Only the body type, GetIsPraisePostBody or
        // AddPraisePostBody, separates them.
        final GetIsPraisePostBody body = new GetIsPraisePostBody(context, answerUserId, taskId, questionId, answerId);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .getIsPraise(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LikeResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(LikeResultBean likeResultBean) {
                        listener.onSuccess(likeResultBean, body);
                    }
                });

    }

    /**
     * type and the id strings go into the body unchanged.
     */
    @Override
    public void share(final String answerUserId, String userId, String questionId, String taskId, String answerId, String groupId, int type) {
        // The body receives the arguments in this method's parameter order, with questionId before
        // taskId.
        final ShareAnswerPostBody body = new ShareAnswerPostBody(context, answerUserId, userId, questionId, taskId, answerId, groupId, type);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .shareAnswer(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShareResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(ShareResultBean o) {
                        listener.onSuccess(o, body);
                    }
                });
    }

    @Override
    public void getIsShare(final String answerUserId, String taskId, String questionId, String answerId) {
        // As with praise, share and getIsShare both yield ShareResultBean, so the body type is
        // what separates the two results at the listener.
        final GetIsSharePostBody body = new GetIsSharePostBody(context, answerUserId, taskId, questionId, answerId);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .getIsShare(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShareResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(ShareResultBean aBoolean) {
                        listener.onSuccess(aBoolean, body);
                    }
                });
    }

    /**
     * Marks an answer with content, content type and score. markSeparableAnswer sends only the
     * answer id and score.
     */
    @Override
    public void markAnswer(String answerId, String content, String contentType, String score) {
        // content, contentType and score pass into the body as strings unchanged; the score is not
        // parsed or range-checked here.
        final MarkAnswerPostBody body = new MarkAnswerPostBody(context, answerId, content, contentType, score);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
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
                        // As in cancelPraise, a false result arrives through onSuccess.
                        listener.onSuccess(aBoolean, body);
                    }

                });

    }

    @Override
    public void markSeparableAnswer(String answerId, String score) {
        // Calls the service's markSimpleAnswer endpoint. Its own body type lets the listener tell
        // this result from markAnswer's, even though both return Boolean.
        final MarkSeparableAnswerPostBody body = new MarkSeparableAnswerPostBody(context, answerId, score);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .markSimpleAnswer(map).observeOn(AndroidSchedulers.mainThread())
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
                        listener.onSuccess(aBoolean, body);
                    }
                });


    }

    @Override
    public void getIsTypical(String teacherId, String answerId) {
        // Only teacherId and answerId are sent, and the TypicalResult comes back paired with this
        // body.
        final GetIsTypicalPostBody body = new GetIsTypicalPostBody(context, teacherId, answerId);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .checkIsTypical(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TypicalResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(TypicalResult o) {
                        listener.onSuccess(o, body);
                    }
                });


    }

    /**
     * isRight is forwarded unchanged. The response is typed Object, so the listener receives
     * whatever the service deserialises.
     */
    @Override
    public void addTypical(String teacherId, String answerId, int isRight) {
        final AddTypicalPostBody body = new AddTypicalPostBody(context, teacherId, answerId, isRight);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .addTypical(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // Because the result's type is not fixed, the listener should identify
                        // this response by its AddTypicalPostBody rather than by the result.
                        listener.onSuccess(o, body);
                    }
                });


    }

    /**
     * This is the only method here that calls StudentService rather than TeacherService, and it
     * still sends the token stored under "T_TOKEN".
     */
    @Override
    public void getQuestionDetail(String questionId, String taskId, String studentId) {
        // The body constructor takes taskId before questionId, the reverse of this method's
        // parameters, so keep that order when editing either.
        final GetQuestionContentBody body = new GetQuestionContentBody(context, taskId, questionId, studentId);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Map<String, String> map = Util.parseBody(body);
        // This is the only chain in the class that sets subscribeOn(Schedulers.io()), so the
        // request is subscribed on the IO scheduler before results switch to the main thread.
        NewApi.getCommonAdapterWithToken(token).create(StudentService.class)
                .getQuestionDetail(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<QuestionBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.onFail(context, e.getMessage());
            }

            @Override
            public void onNext(QuestionBean questionBeen) {
                // The QuestionBean is paired with GetQuestionContentBody, whose type marks it as
                // this method's result.
                listener.onSuccess(questionBeen, body);
            }
        });

    }
}
