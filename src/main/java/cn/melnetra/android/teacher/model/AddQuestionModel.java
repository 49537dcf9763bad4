/*
 * Sends a new question to the teacher service and reports the outcome to one listener. Each submit
 * method turns its arguments into a post body, flattens that body into a string map with
 * Util.parseBody, reads the saved T_TOKEN preference, and posts the map through a token-carrying
 * adapter's addQuestionAndOption call. Results are delivered on the Android main thread: a Boolean
 * plus the body go to onSuccess, and an error's message goes to onFail. setListener must have been
 * called before a response arrives, because every callback uses the field directly.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.post.teacher.AddQuestionNoOptionPostBody;
import cn.melnetra.android.common.post.teacher.AddQuestionWithOptionPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IAddQuestionModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class AddQuestionModel implements IAddQuestionModel {

    private Context context;
    /**
     * Null until setListener runs, and each callback dereferences it, so it must be set before any
     * request completes.
     */
    private ConenectionListener listener;

    public AddQuestionModel(Context context) {
        this.context = context;
    }


    @Override
    public void setListener(ConenectionListener listener) {
        this.listener=listener;
    }

    @Override
    public void submitNoOption(int subjectId, int gradeId, String content, int questionType) {
        // Declared final so the anonymous subscriber can capture it and hand this same body back
        // in onSuccess, giving the listener the request parameters beside the result.
        final AddQuestionNoOptionPostBody postBody = new AddQuestionNoOptionPostBody(context, subjectId, gradeId, content, questionType);
        Map<String,String> map = Util.parseBody(postBody);
        // The token is read again on every call, so a token saved between two submits is the one
        // the next submit uses.
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token)
                .create(TeacherService.class)
                .addQuestionAndOption(map);
        // observeOn moves only the delivery of results to the main thread, so listener code may
        // update views; questions with and without options both use addQuestionAndOption and
        // differ only in the map contents.
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).addQuestionAndOption(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage can return null for exceptions built without a message, so
                        // onFail may receive a null text.
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The Boolean is forwarded unchanged, so a false reply still lands in
                        // onSuccess rather than onFail.
                        listener.onSuccess(aBoolean, postBody);
                    }
                });
    }

    /**
     * Same request as submitNoOption but with optionCount and answer added to the body; nothing
     * here checks that answer matches optionCount.
     */
    @Override
    public void submitWithOption(int subjectId, int gradeId, String content, int questionType, int optionCount, String answer) {
        final AddQuestionWithOptionPostBody postBody = new AddQuestionWithOptionPostBody(context, subjectId, gradeId, content, questionType, optionCount, answer);
        Map<String, String> map = Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");


        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).addQuestionAndOption(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        listener.onSuccess(aBoolean, postBody);
                    }
                });
    }
}
