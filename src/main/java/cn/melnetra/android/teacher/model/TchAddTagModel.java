/*
 * Builds a post body for each of four tag requests, flattens it with Util.parseBody into the
 * request map, and hands the service's observable to send, which subscribes and forwards the reply
 * or the error message. All four calls share the listener set by setListener. It must be set
 * before a reply arrives, since the callbacks use it without a check. Each call reads the token
 * afresh through service, so a token stored after construction still applies.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.post.AddKnowledgePostBody;
import cn.melnetra.android.common.post.AddWrongReasonPostBody;
import cn.melnetra.android.common.post.GetRecommendReasonPostBody;
import cn.melnetra.android.common.post.teacher.GetRecommendPointPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.ITchAddTagModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Requests for a new tag: the recommended names of wrong reasons and knowledge points, and the
 * adding of either. Each result reaches the listener on the main thread with its request body.
 */
public class TchAddTagModel implements ITchAddTagModel {
    /**
     * Receives both replies and failures. Callbacks read this field when they fire, so a listener
     * swapped by setListener hears every reply that arrives after the swap.
     */
    private ConenectionListener listener;
    private Context context;

    public TchAddTagModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a new service on each call from the token saved under T_TOKEN, so a request carries
     * whatever token is stored at the moment it is made.
     */
    private TeacherService service() {
        return NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class);
    }

    /**
     * The body is captured so the listener can tell which request a reply answers. Only onNext and
     * onError reach the listener; completion is ignored.
     */
    private <T> void send(Observable<T> observable, final BasePostBody body) {
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage may be null for an exception without a message, and that null
                        // is passed on as it is.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(T result) {
                        listener.onSuccess(result, body);
                    }
                });
    }

    @Override
    public void getRecommendPoint(String questionId, int subjectId) {
        GetRecommendPointPostBody body = new GetRecommendPointPostBody(context, questionId, subjectId);
        send(service().getRecommendPoint(Util.parseBody(body)), body);
    }

    @Override
    public void getRecommendReason(String parentId, int subjectId) {
        GetRecommendReasonPostBody body = new GetRecommendReasonPostBody(context, parentId, subjectId);
        send(service().getRecommendReason(Util.parseBody(body)), body);
    }

    @Override
    public void addKnowledge(String name, int source, int seq, int subjectId, String questionId) {
        AddKnowledgePostBody body = new AddKnowledgePostBody(context, name, source, seq, subjectId, questionId);
        // The typed observables fix the reply types: a KnowleageBean for a new knowledge point
        // here, and a WrongReasonBean for a new wrong reason below.
        Observable<KnowleageBean> observable = service().addKnowledge(Util.parseBody(body));
        send(observable, body);
    }

    @Override
    public void addWrongReason(String name, int depth, int source, int seq, int subjectId, String parentId, int refId) {
        AddWrongReasonPostBody body = new AddWrongReasonPostBody(context, name, depth, source, seq, subjectId, parentId, refId);
        Observable<WrongReasonBean> observable = service().addWrongReason(Util.parseBody(body));
        send(observable, body);
    }
}
