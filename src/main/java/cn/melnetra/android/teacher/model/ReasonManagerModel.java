/*
 * Lists a teacher's wrong-answer reasons page by page and deletes one by id. Each method builds a
 * post body, flattens it with Util.parseBody, sends it through TeacherService with the token saved
 * in shared preferences and observes on the main thread. The reply and its body go to the shared
 * listener on success, and the context and message go to it on failure.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.model.entity.homework.MyObject;
import cn.melnetra.android.common.post.teacher.TchDeleteReasonPostBody;
import cn.melnetra.android.common.post.teacher.TchGetAllReasonPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IReasonManagerModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ReasonManagerModel implements IReasonManagerModel {
    private Context context;
    /**
     * Both callbacks call this listener directly, so it has to be set before a reply arrives.
     */
    private ConenectionListener listener;

    public ReasonManagerModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    /**
     * Pages through reasons filtered by refId, subject and source. page and size go straight
     * into the body with no range check here.
     */
    @Override
    public void getAllReason(int refId, int subjectId, int source, int page, int size) {
        // Not declared final, yet the subscriber reads it; this compiles under Java 8 rules only
        // because the variable is never reassigned.
        TchGetAllReasonPostBody body = new TchGetAllReasonPostBody(context, refId, subjectId, source, page, size);
        Map<String, String> param = Util.parseBody(body);
        // The token is read per call, so the current login is used.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .getAllReasons(param)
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
                        // The page of reasons is forwarded with the body, which carries the page
                        // and size it was requested for.
                        listener.onSuccess(wrongReasonBeen, body);
                    }
                });
    }

    @Override
    public void deleteReason(String id) {
        // Like the list request, this relies on the variable staying effectively final for the
        // anonymous observer.
        TchDeleteReasonPostBody body = new TchDeleteReasonPostBody(context, id);
        Map<String, String> param = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .deleteReason(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(MyObject myObject) {
                        // The body holding the deleted id goes with the reply, so the listener
                        // knows which reason was removed.
                        listener.onSuccess(myObject, body);
                    }
                });

    }


}
