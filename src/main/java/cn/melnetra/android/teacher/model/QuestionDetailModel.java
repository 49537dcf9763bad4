/*
 * Loads the data behind one question of a task: the chosen wrong reasons, the chosen knowledge
 * points and the shared explanation audio. Each method builds a post body from its arguments,
 * flattens it with Util.parseBody, calls TeacherService with the teacher token from shared
 * preferences and observes the reply on the main thread. Every success goes to the listener
 * together with its body, so that one listener can tell which of the three requests answered.
 * Every failure sends only the context and the message.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.ExplainBean;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.post.GetCommonAudioPostBody;
import cn.melnetra.android.common.post.teacher.GetChooseReasonPostBody;
import cn.melnetra.android.common.post.teacher.GetChoosedPointPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IQuestionDetailModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class QuestionDetailModel implements IQuestionDetailModel {
    private Context context;
    /**
     * The three requests share this listener, and each callback calls it directly, so it must be
     * set first.
     */
    private ConenectionListener listener;

    public QuestionDetailModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getChooseReason(String taskId, String questionId) {
        // Final so the anonymous subscriber can return the body alongside the reasons.
        final GetChooseReasonPostBody body = new GetChooseReasonPostBody(context, taskId, questionId);
        Map<String, String> param = Util.parseBody(body);
        // The token is read on every call, so a change of login applies to the next request.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .getChooseReason(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<WrongReasonBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<WrongReasonBean> wrongReasonBeen) {
                        // The reasons are passed on as the list the service produced, with no
                        // filtering here.
                        listener.onSuccess(wrongReasonBeen, body);
                    }
                });

    }

    /**
     * The points depend on task, question and source. source is the only int of the three.
     */
    @Override
    public void getChoosePoint(String taskId, String questionId, int source) {
        final GetChoosedPointPostBody body = new GetChoosedPointPostBody(context, taskId, questionId, source);
        Map<String, String> param = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .getChoosedPoint(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<KnowleageBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<KnowleageBean> knowledgeBeen) {
                        // The knowledge points go out with the body that recorded the taskId,
                        // questionId and source.
                        listener.onSuccess(knowledgeBeen, body);
                    }
                });
    }

    /**
     * taskId and questionId are passed into the body exactly as given.
     */
    @Override
    public void getCommonAudio(String taskId, String questionId) {
        // The body class comes from the shared post package rather than the teacher one, but it is
        // sent with the teacher token like the others.
        final GetCommonAudioPostBody body = new GetCommonAudioPostBody(context, taskId, questionId);
        Map<String, String> param = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .getCommonAudio(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<ExplainBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<ExplainBean> baseListBeen2) {
                        // The reply arrives wrapped in a BaseListBean; only its content list is
                        // forwarded, so the listener receives a List<ExplainBean>. If getContent
                        // returns null, null is what the listener gets.
                        List<ExplainBean> explainBeen = baseListBeen2.getContent();
                        listener.onSuccess(explainBeen, body);
                    }
                });
    }
}
