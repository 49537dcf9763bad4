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

/**
 * Requests for wrong-answer reasons. Results reach the listener on the main thread, each paired
 * with its request body, and errors pass on only the exception message.
 */
public class ChooseReasonModel implements IChooseReasonModel{
    private ConenectionListener listener;
    private Context context;

    public ChooseReasonModel(Context context){
        this.context = context;
    }

    /**
     * Set this before the first request returns, because the callbacks use the listener without a
     * null check.
     */
    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getAllReason(int subjectId, int versionId, int gradeId, int page, int pageSize) {
        final TchGetAllReasonPostBody body = new TchGetAllReasonPostBody(context, subjectId, versionId, gradeId, page, pageSize);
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
                        listener.onSuccess(wrongReasonBeen,body);
                    }
                });
    }

    @Override
    public void getChooseReason(String subjectId, String versionId) {
        final GetChooseReasonPostBody body = new GetChooseReasonPostBody(context, subjectId, versionId);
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
    public void submitChoosed(String subjectId, String versionId, String gradeId, String chapterId, String[] ids) {
        final SubmitChoosedPostBody body = new SubmitChoosedPostBody(context, chapterId);
        Map<String,String> map = Util.parseBody(body);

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
    public void updateReason(String reason, String chapterName,String keywords,String wrongCause,String[] pointIdArray) {
        final UpdateReasonPostBody body = new UpdateReasonPostBody(context, reason, chapterName, keywords, wrongCause);
        Map<String,String> map = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .updateReason(map, pointIdArray)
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
                        listener.onSuccess(b,body);
                    }
                });
    }
}
