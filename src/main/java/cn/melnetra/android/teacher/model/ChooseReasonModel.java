/*
 * Handles the wrong-answer reasons for a teacher: paging through all reasons, loading those chosen
 * for a task's question, submitting or updating a choice, and deleting a reason. Each of the five
 * request methods follows one pattern: a post body built from the arguments is flattened by
 * Util.parseBody, sent through TeacherService on an adapter carrying the T_TOKEN preference, and
 * observed on the main thread. Replies go to the shared listener with the body that produced them,
 * which is how the listener tells requests with the same result type apart. Errors go to onFail
 * with the exception message.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.model.entity.homework.MyObject;
import cn.melnetra.android.common.post.teacher.GetChooseReasonPostBody;
import cn.melnetra.android.common.post.teacher.SubmitChoosedPostBody;
import cn.melnetra.android.common.post.teacher.TchDeleteReasonPostBody;
import cn.melnetra.android.common.post.teacher.TchGetAllReasonPostBody;
import cn.melnetra.android.common.post.teacher.UpdateReasonPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IChooseReasonModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ChooseReasonModel implements IChooseReasonModel{
    /**
     * setListener replaces it, so whichever listener is set when a reply arrives receives that
     * reply.
     */
    private ConenectionListener listener;
    private Context context;

    public ChooseReasonModel(Context context){
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getAllReason(int refId, int subjectId, int source, int page, int size) {
        // page and size go into the body as given; no bounds are checked here.
        final TchGetAllReasonPostBody body = new TchGetAllReasonPostBody(context, refId, subjectId, source, page, size);
        Map<String,String> map = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .getAllReasons(map)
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
                        // Each page reaches the listener as its own list; nothing is accumulated
                        // here, so joining pages is up to the listener.
                        listener.onSuccess(wrongReasonBeen,body);
                    }
                });
    }

    @Override
    public void getChooseReason(String taskId, String questionId) {
        // Keyed by task and question only, unlike getAllReason, which also takes a subject, a
        // source and paging values.
        final GetChooseReasonPostBody body = new GetChooseReasonPostBody(context, taskId, questionId);
        Map<String,String> map = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .getChooseReason(map)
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
                        listener.onSuccess(wrongReasonBeen,body);
                    }
                });
    }

    @Override
    public void submitChoosed(String taskId, String userId, String questionId, String answerId, String[] ids) {
        final SubmitChoosedPostBody body = new SubmitChoosedPostBody(context, answerId);
        Map<String,String> map = Util.parseBody(body);

        // The selected reason ids go as the array argument of submitChoosed, beside the form map.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .submitChoosed(map,ids)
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
                        // A false reply still reaches onSuccess, so the listener has to check the
                        // value.
                        listener.onSuccess(aBoolean,body);
                    }
                });
    }

    @Override
    public void deleteReason(String reasonId) {
        final TchDeleteReasonPostBody body = new TchDeleteReasonPostBody(context, reasonId);
        Map<String,String> map = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .deleteReason(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyObject>() {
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

    @Override
    public void updateReason(String taskId, String userId,String questionId,String answerId,String[] ids) {
        // The update body carries task, user, question and answer ids, while the reason ids are
        // again sent as the separate array.
        final UpdateReasonPostBody body = new UpdateReasonPostBody(context, taskId, userId, questionId, answerId);
        Map<String,String> map = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .updateReason(map, ids)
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
                    public void onNext(Boolean b) {
                        // The Boolean is paired with an UpdateReasonPostBody, which is how the
                        // listener tells this reply from the Boolean of submitChoosed.
                        listener.onSuccess(b,body);
                    }
                });
    }
}
