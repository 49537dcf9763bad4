/*
 * Sends the teacher's knowledge-point requests: listing every point for a question, loading and
 * submitting the points chosen for an answer, and deleting one point. Each public method builds a
 * post body from its arguments and flattens it into a string map with Util.parseBody. It then
 * sends the map through a service created on an adapter that carries the token stored under
 * T_TOKEN. Replies are observed on the Android main thread and go to the one shared listener
 * together with the body that produced them, so the listener can tell the replies apart. Failures
 * go to onFail with the exception message, and setListener must run before any reply arrives
 * because every callback reads the field directly.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.model.entity.homework.MyObject;
import cn.melnetra.android.common.post.GetAllPointsPostBody;
import cn.melnetra.android.common.post.teacher.DeleteKnowledgePostBody;
import cn.melnetra.android.common.post.teacher.GetChoosedPointPostBody;
import cn.melnetra.android.common.post.teacher.SubmitCatalogPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IChoosePointModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ChoosePointModel implements IChoosePointModel {

    /**
     * Receives every success and failure from this model. setListener replaces it, so whichever
     * listener is set when a reply arrives gets that reply, even for a request sent earlier.
     */
    private ConenectionListener listener;
    /**
     * Used to build each post body, to read the token preference, and passed back to the listener
     * with each failure.
     */
    private Context context;

    public ChoosePointModel(Context context){
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getAllPoints(String questionId, int source, int subjectId) {
        // The body is final so the anonymous callback can capture it and return it with the
        // result. The source and subject id go into it unchanged.
        final GetAllPointsPostBody body = new GetAllPointsPostBody(context, questionId, source, subjectId);
        Map<String,String> map = Util.parseBody(body);

        // The adapter is built on every call with the token read at that moment, so a token saved
        // between calls is used by the next request.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(StudentService.class)
                .getAllPoints(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<KnowleageBean>>() {
                    // Completion is not reported to the listener; only onNext and onError reach
                    // it.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage can be null for exceptions built without a message, and it is
                        // passed on as is.
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(List<KnowleageBean> knowleageBeans) {
                        // The list goes back with its body so the listener can match this reply to
                        // getAllPoints rather than to getChoosedPoint, which yields the same list
                        // type.
                        listener.onSuccess(knowleageBeans,body);
                    }
                });
    }

    @Override
    public void submitChoosed(String taskId, String userId, String questionId, String answerId, String[] idArray) {
        // The chosen point ids are not put in the body; they travel as a separate array argument
        // beside the form map.
        final SubmitCatalogPostBody body = new SubmitCatalogPostBody(context, taskId, userId, questionId, answerId);
        Map<String,String> map = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .submitCatalog(map, idArray)
                .observeOn(AndroidSchedulers.mainThread())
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
                        // The Boolean is forwarded unchecked, so a false reply still reaches
                        // onSuccess and the listener has to test it.
                        listener.onSuccess(aBoolean,body);
                    }
                });
    }

    @Override
    public void getChoosedPoint(String taskId, String questionId, int source) {
        // Same flow as getAllPoints but through TeacherService.getChoosedPoint, keyed by task,
        // question and source instead of subject.
        final GetChoosedPointPostBody body = new GetChoosedPointPostBody(context, taskId, questionId, source);
        Map<String,String> map = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .getChoosedPoint(map)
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
                    public void onNext(List<KnowleageBean> knowleageBeans) {
                        listener.onSuccess(knowleageBeans,body);
                    }
                });
    }

    @Override
    public void deleteKnowledge(String knowledgeId) {
        // Only the knowledge id is sent, and the reply object is forwarded to the listener without
        // inspection.
        final DeleteKnowledgePostBody body = new DeleteKnowledgePostBody(context, knowledgeId);
        Map<String,String> map = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .deleteKnowledge(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(MyObject myObject) {
                        listener.onSuccess(myObject,body);
                    }
                });

    }
}
