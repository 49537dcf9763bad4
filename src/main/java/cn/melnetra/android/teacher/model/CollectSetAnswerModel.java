/*
 * Three requests share one flow: build a post body, flatten it with Util.parseBody, send it
 * through TeacherService on an adapter carrying the T_TOKEN preference, and pass the reply or the
 * error message to the listener. getAllQuestionKey reads the keys of a task. setObjectQuestionKey
 * and updateObjectQuestionKey send the keys as a single questionAnswers string and get back a
 * Boolean. Because every reply comes with its body, a listener serving all three calls can tell
 * them apart by the body's type.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.ObjectiveQuestionKeyBean;
import cn.melnetra.android.common.post.teacher.CollectSetAnswerPostBody;
import cn.melnetra.android.common.post.teacher.CollectSetObjectKeyPostBody;
import cn.melnetra.android.common.post.teacher.CollectUpdateObjectKeyPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.ICollectSetAnswerModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Fetches and writes objective-question answer keys for a task. Each result goes to the listener
 * on the main thread with its request body.
 */
public class CollectSetAnswerModel implements ICollectSetAnswerModel {
    /**
     * Must be set before a reply arrives, since the callbacks call it directly.
     */
    private ConenectionListener listener;
    /**
     * Builds the bodies, reads the token preference and is handed back to the listener with each
     * failure.
     */
    private Context context;

    public CollectSetAnswerModel(Context context){
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getAllQuestionKey(String taskId) {
        final CollectSetAnswerPostBody body = new CollectSetAnswerPostBody(context, taskId);
        Map<String,String> map = Util.parseBody(body);

        // The adapter is created on every call, so the token saved most recently is the one sent.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .getAllQuestionKey(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ObjectiveQuestionKeyBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<ObjectiveQuestionKeyBean> objectiveQuestionKeyBeen) {
                        // The whole key list is forwarded in one call; an empty task gives
                        // whatever list the service returns, unchanged.
                        listener.onSuccess(objectiveQuestionKeyBeen,body);
                    }
                });
    }

    @Override
    public void setObjectQuestionKey(String taskId, String questionAnswers) {
        // questionAnswers is forwarded as one string, and its format is not checked here.
        final CollectSetObjectKeyPostBody body = new CollectSetObjectKeyPostBody(context, taskId, questionAnswers);
        Map<String,String> map = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .setObjectiveQuestionKey(map)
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
                        // A false result still reaches onSuccess, so the listener must test the
                        // value.
                        listener.onSuccess(aBoolean,body);
                    }
                });
    }

    @Override
    public void updateObjectQuestionKey(String taskId, String questionAnswers) {
        // Takes the same arguments as setObjectQuestionKey but uses a distinct body type and
        // endpoint, so the listener can tell the two Boolean replies apart by body.
        final CollectUpdateObjectKeyPostBody body = new CollectUpdateObjectKeyPostBody(context, taskId, questionAnswers);
        Map<String,String> map = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .updateObjectiveQuestionKey(map)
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
}
