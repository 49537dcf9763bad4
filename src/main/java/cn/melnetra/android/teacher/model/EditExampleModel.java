/*
 * Fetches and submits the typical images of a question for a teacher's task. Both methods follow
 * the same path: build a post body from the context and the arguments, flatten it with
 * Util.parseBody into a string map, read the "T_TOKEN" preference, and call TeacherService through
 * the adapter that NewApi returns for that token. Replies are observed on the Android main thread.
 * The shared listener then gets either the result together with the body that produced it, or the
 * context and the error message.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.TypicalImageResult;
import cn.melnetra.android.common.post.teacher.GetTypicalImagePostBody;
import cn.melnetra.android.common.post.teacher.SubmitTypicalImagePostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IEditExampleModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class EditExampleModel implements IEditExampleModel {

    /**
     * Used to build each post body and to read the token, and handed back to the listener on
     * failure.
     */
    private Context context;
    /**
     * Read at callback time rather than captured, so a listener swapped in through setListener
     * also receives replies that were already in flight.
     */
    private ConenectionListener listener;

    public EditExampleModel(Context context, ConenectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getTypicalImage(String taskId, String teacherId, String questionId) {

        //请求接口
        final GetTypicalImagePostBody body = new GetTypicalImagePostBody(context, taskId, teacherId, questionId);

        Map<String, String> bodyMap = Util.parseBody(body);
        // Read fresh on every call, so a token saved to preferences later is used by the next
        // request.
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token)
                .create(TeacherService.class)
                .getTypicalImage(bodyMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TypicalImageResult>() {
                    // Nothing to do on completion, because the single result is already delivered
                    // in onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() can be null for a throwable built without a message, so
                        // onFail must accept null text.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(TypicalImageResult getTypicalImageResult) {
                        // The request body goes back with the result, so the listener sees which
                        // question and task this reply belongs to.
                        listener.onSuccess(getTypicalImageResult, body);
                    }
                });
    }

    /**
     * Uploads pictures. rightImageUrls and wrongImageUrls go to the service beside the form map,
     * not inside it.
     */
    @Override
    public void submtiPic(String taskId, String teacherId, String questionId, String[] rightImageUrls, String[] wrongImageUrls) {
        // final so that the anonymous subscriber below can capture it and return it with the
        // result.
        final SubmitTypicalImagePostBody body = new SubmitTypicalImagePostBody(context, taskId, teacherId, questionId);

        Map<String, String> bodyMap = Util.parseBody(body);

        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token)
                .create(TeacherService.class)
                .submitTypiclImage(bodyMap, rightImageUrls, wrongImageUrls)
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
                        // The Boolean is forwarded unchanged. A false reply still reaches
                        // onSuccess, not onFail, so the listener has to check the value itself.
                        listener.onSuccess(aBoolean,body);
                    }
                });
    }
}
