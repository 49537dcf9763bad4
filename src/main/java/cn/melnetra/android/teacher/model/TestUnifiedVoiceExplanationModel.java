/*
 * Sends three task-related requests and reports each result to one listener. Every method follows
 * the same path: build a post-body object from the context and arguments, flatten it with
 * Util.parseBody, read the token stored under "T_TOKEN", create a TeacherService from an adapter
 * carrying that token, and subscribe with callbacks delivered on the Android main thread. onNext
 * passes the result and the body object to onSuccess, and onError passes the context and message
 * to onFail. setListener must run before any response arrives, because the callbacks use the
 * listener field directly.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.ExplainBean;
import cn.melnetra.android.common.bean.GetTestUnifiedQuestionIds;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TestUnitfiedVideoBean;
import cn.melnetra.android.common.post.teacher.GetTaskQuestionPostBody;
import cn.melnetra.android.common.post.teacher.UpdateAudioPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.ITestUnifiedVoiceExplanationModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TestUnifiedVoiceExplanationModel  implements ITestUnifiedVoiceExplanationModel{

    /**
     * Used to build bodies, read preferences and pass to onFail; the model holds it for its whole
     * life.
     */
    private Context context;
    /**
     * Shared by all three requests; each callback reads whatever listener is set when it fires,
     * not the one set when the request started.
     */
    private ConenectionListener listener;
    public TestUnifiedVoiceExplanationModel(Context context) {
        this.context = context ;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getUnitfiedQuestionIds(String taskId) {

        // Declared final so the anonymous subscriber can hand this same object back to onSuccess
        // along with the result.
        final GetTestUnifiedQuestionIds bodyInfo = new GetTestUnifiedQuestionIds(context, taskId);
        Map<String, String> body = Util.parseBody(bodyInfo);
        // Read on every call, so a token saved after this model was built is still used.
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        TeacherService commonService = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class);
        Observable<List<TestUnitfiedVideoBean>> baseBeanObservable =
                commonService.byTaskMessage(body);

        baseBeanObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TestUnitfiedVideoBean>>() {
                    // Completion is ignored, so a stream that completes without emitting gives the
                    // listener no callback at all.
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exception message reaches the listener, and that message can be
                        // null for exceptions built without one.
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(List<TestUnitfiedVideoBean> body) {
                        listener.onSuccess(body,bodyInfo);
                    }
                });
    }

    @Override
    public void getQuestionList(String taskId) {
        final GetTaskQuestionPostBody bodyInfo = new GetTaskQuestionPostBody(context, taskId);
        Map<String, String> body = Util.parseBody(bodyInfo);

        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");

        TeacherService commonService = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class);
        Observable<BaseListBean<QuestionBean>> baseBeanObservable =
                commonService.getQuestionsByTaskId(body);

        baseBeanObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> body) {
                        // The wrapper is unwrapped here, so the listener gets the bare question
                        // list; if getContent returns null, onSuccess receives null.
                        List<QuestionBean> data = body.getContent();
                        listener.onSuccess(data,bodyInfo);
                    }
                });
    }

    @Override
    public void updateCommonAudio(String taskId, String studentId, String questionId, String content,int isType, int type) {
        // The ints isType and type go into the body unchanged, with no range check here.
        final UpdateAudioPostBody bodyInfo = new UpdateAudioPostBody(context, taskId, studentId, questionId, content,isType,type);
        Map<String, String> body = Util.parseBody(bodyInfo);

        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        TeacherService commonService = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class);
        Observable<ExplainBean> baseBeanObservable =
                commonService.addCommonAudio(body);

        baseBeanObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExplainBean>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(ExplainBean data) {

                        // The parsed ExplainBean goes to onSuccess with the body, so the listener
                        // can see which task, student and question the reply belongs to.
                        listener.onSuccess(data,bodyInfo);
                    }
                });
    }
}
