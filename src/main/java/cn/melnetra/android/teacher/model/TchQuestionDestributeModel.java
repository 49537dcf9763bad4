/*
 * Each of four getters wraps its arguments in its own post body type, turns it into a map, and
 * passes the matching service observable to deliver. The subscriber in deliver hands the list or
 * the error message to the listener on the main thread. All four share the context and the
 * listener, and the listener must be set through setListener before a reply comes back. The same
 * userId, classId and subjectId shape every request; only the endpoint and the body class differ.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.post.teacher.GetChapterRelatedPostBody;
import cn.melnetra.android.common.post.teacher.GetPointRelatedPostBody;
import cn.melnetra.android.common.post.teacher.GetReasonRealtedPostBody;
import cn.melnetra.android.common.post.teacher.GetSectionRelatedPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.ITchQuestionDestributeModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads a class's wrong-question statistics for the teacher, one grouping per call: by wrong
 * reason, chapter, section or knowledge point. Each list goes to the listener with the body it
 * answers, so the listener can tell the four apart.
 */
public class TchQuestionDestributeModel implements ITchQuestionDestributeModel {
    private Context context;
    /**
     * Set only through setListener, never in the constructor, so it stays null until a caller sets
     * it.
     */
    private ConenectionListener listener;

    public TchQuestionDestributeModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getReasonRealted(String userId, String classId, int subjectId) {
        GetReasonRealtedPostBody body = new GetReasonRealtedPostBody(context, userId, classId, subjectId);
        deliver(service().getReasonRealted(Util.parseBody(body)), body);
    }

    @Override
    public void getPointRealted(String userId, String classId, int subjectId) {
        GetPointRelatedPostBody body = new GetPointRelatedPostBody(context, userId, classId, subjectId);
        deliver(service().getPointRelated(Util.parseBody(body)), body);
    }

    @Override
    public void getChapterRealted(String userId, String classId, int subjectId) {
        GetChapterRelatedPostBody body = new GetChapterRelatedPostBody(context, userId, classId, subjectId);
        deliver(service().getChapterRelated(Util.parseBody(body)), body);
    }

    @Override
    public void getSectionRealted(String userId, String classId, int subjectId) {
        GetSectionRelatedPostBody body = new GetSectionRelatedPostBody(context, userId, classId, subjectId);
        deliver(service().getSectionRelated(Util.parseBody(body)), body);
    }

    /**
     * A new adapter is built for each request, carrying the token stored under T_TOKEN at call
     * time.
     */
    private TeacherService service() {
        return NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class);
    }

    /**
     * Typed for list replies only. The list is passed on unwrapped and may be empty. The body is
     * what lets the listener tell the four groupings apart, because a List's element type is
     * erased at runtime.
     */
    private <T> void deliver(Observable<List<T>> request, final BasePostBody body) {
        request.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<T>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null message from an exception without one is passed through
                        // unchanged.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<T> list) {
                        listener.onSuccess(list, body);
                    }
                });
    }
}
