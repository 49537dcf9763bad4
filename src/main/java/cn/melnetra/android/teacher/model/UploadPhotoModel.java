/*
 * Posts photo-related requests and reads a student's cached answer data from preferences. Each
 * network method builds a post body, flattens it with Util.parseBody, attaches the token stored
 * under "T_TOKEN" to a fresh TeacherService, and observes the reply on the Android main thread.
 * Results go to the listener's onSuccess with the body object, and failures go to the one-argument
 * onFail, which gets no context. setLogs sends its request and ignores the outcome, since its
 * callbacks do nothing. getStuBlankAnswer makes no network call and needs no listener.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.AllQuestionVideoBean;
import cn.melnetra.android.common.post.teacher.SetLogPostBody;
import cn.melnetra.android.common.post.teacher.addPhotoForPickupPhotographyPostBody;
import cn.melnetra.android.common.post.teacher.addVideosPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IUploadPhotoModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import com.google.gson.Gson;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class UploadPhotoModel implements IUploadPhotoModel {

    private Context context;
    private ConenectionListener listener;

    public UploadPhotoModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }


    /**
     * Looks up the JSON string saved under the student id as preference key and parses it with
     * Gson into an AllQuestionVideoBean. When the stored string is null, Gson returns null, so
     * callers must check the result; malformed JSON makes Gson throw.
     */
    public AllQuestionVideoBean getStuBlankAnswer(Context context, String stuId) {
        String arrJson =
                SharedPrefsUtils.getStringPreference(context, stuId);

        Gson gson = new Gson();

        AllQuestionVideoBean questionVideoBean = gson.fromJson(arrJson, AllQuestionVideoBean.class);

        return questionVideoBean;
    }

    @Override
    public void analyseAnswerImage(String taskId, String imageUrl, String
            ts) {

        // The task id, image URL and ts are placed in the body as given; ts stays a string and is
        // not parsed here.
        final addVideosPostBody bodyInfo = new addVideosPostBody(context, taskId,
                imageUrl, ts);
        Map<String, String> body = Util.parseBody(bodyInfo);

        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");

        TeacherService commonService = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class);
        // The server's reply is a single Boolean, forwarded unchanged.
        Observable<Boolean> baseBeanObservable =
                commonService.analyseAnswerImage(body);

        baseBeanObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {

                        // Unlike TestUnifiedVoiceExplanationModel, only the message is reported
                        // here, through the onFail overload that takes no context.
                        listener.onFail(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean data) {

                        listener.onSuccess(data,bodyInfo);
                    }
                });
    }

    @Override
    public void addImageStudentAndPage(String taskId, String imageUrl, String
            pageStr, String studentId, String uid) {

        // Taken from the device clock in milliseconds at call time, not from the server; it goes
        // into the body with the other fields.
        long addtime = System.currentTimeMillis();
        // The page string and uid travel as strings; they are not parsed or checked here.
        final addPhotoForPickupPhotographyPostBody bodyInfo = new addPhotoForPickupPhotographyPostBody(context, taskId,imageUrl,addtime, pageStr, studentId, uid);
        Map<String, String> body = Util.parseBody(bodyInfo);

        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");

        TeacherService commonService = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class);
        // Typed as Object because the reply is never inspected; whatever arrives is passed on
        // unchanged.
        Observable<Object> baseBeanObservable =
                commonService.addImageStudentAndPage(body);

        baseBeanObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {

                        listener.onFail(e.getMessage());
                    }

                    @Override
                    public void onNext(Object data) {

                        listener.onSuccess(data,bodyInfo);
                    }
                });
    }

    @Override
    public void setLogs(String content) {
        // Sends the content string as a log entry through the testVerify endpoint.
        final SetLogPostBody bodyInfo = new SetLogPostBody(context, content);
        Map<String, String> body = Util.parseBody(bodyInfo);

        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");

        TeacherService commonService = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class);
        Observable<Boolean> baseBeanObservable =
                commonService.testVerify(body);

        // Both callbacks are empty, so neither success nor failure reaches the listener, and this
        // method works even before setListener is called.
        baseBeanObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean data) {


                    }
                });
    }
}
