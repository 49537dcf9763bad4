/*
 * Adds and updates questions that the teacher records, optionally tagged with knowledge-point ids.
 * Each method packs its fields into a post body, flattens it with Util.parseBody and sends it with
 * the teacher token from shared preferences. Knowledge ids, where given, travel as a separate
 * argument beside the map, not inside the body. Replies are Booleans handed to the listener with
 * their body on the main thread. Errors go to listener.onFail, and addQuestionV2 alone also moves
 * the subscription onto the io scheduler.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.post.teacher.AddCatalogQuestionPostBody;
import cn.melnetra.android.common.post.teacher.AddQuestionNoOptionPostBody;
import cn.melnetra.android.common.post.teacher.UpdateRecordQuestionPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IPhotosRecordProblemModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotosRecordProblemModel implements IPhotosRecordProblemModel {
    private Context context;
    /**
     * Every callback dereferences this field, so setListener must run before a request's reply can
     * arrive.
     */
    private ConenectionListener listener;

    public PhotosRecordProblemModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    /**
     * Sends the form fields together with the knowledge-point ids. subscribeOn(io) keeps the upload
     * off the calling thread, and observeOn brings the result back to the main thread for the
     * listener.
     */
    @Override
    public void addQuestionV2(String catalogId, String content, int questionType, String optionCount, String answer, String[] knowledgeIds) {
        // The knowledge ids are left out of the body; they are passed next to the parameter map in
        // the service call.
        final AddCatalogQuestionPostBody body = new AddCatalogQuestionPostBody(context, catalogId, content, questionType, optionCount, answer);
        Map<String, String> param = Util.parseBody(body);
        // The token is read from preferences each time, so the current login is used.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .addQuestionV2(param, knowledgeIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // This path uses the one-argument onFail with only the message, whereas
                        // the other requests in this class also pass the context.
                        listener.onFail(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The Boolean reply goes out with the body, so the listener can see which
                        // catalog and content it refers to.
                        listener.onSuccess(aBoolean, body);
                    }
                });

    }

    /**
     * Takes subject and grade ids and an int option count, where addQuestionV2 takes a catalog id
     * and a String option count; no knowledge ids are sent.
     */
    @Override
    public void submitNoOption(int subjectId, int gradeId, String content, int questionType, int optionCount, String answer) {
        final AddQuestionNoOptionPostBody body = new AddQuestionNoOptionPostBody(context, subjectId, gradeId, content, questionType, optionCount, answer);
        Map<String, String> param = Util.parseBody(body);
        // The token is read once here and reused for the service calls that follow.
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token)
                .create(TeacherService.class)
                .addQuestionAndOption(param);
        NewApi.getCommonAdapterWithToken(token)
                .create(TeacherService.class)
                .addQuestionAndOption(param)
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
                        listener.onSuccess(aBoolean, body);
                    }
                });
    }

    /**
     * Updates a recorded question and its knowledge-point ids through StudentService rather than
     * TeacherService, still using the teacher token.
     */
    @Override
    public void updateRecordQuestion(String content, int questionType, int optionCount, String answer, String questionId,
                                     String[] knowledgeIds) {
        // The questionId is the last body field; the knowledge ids are kept out of the body and
        // sent beside the map.
        final UpdateRecordQuestionPostBody body = new UpdateRecordQuestionPostBody(context, content, questionType, optionCount,
                answer, questionId);
        Map<String, String> param = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token)
                .create(TeacherService.class)
                .addQuestionAndOption(param);
        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .updateRecordTeaQuestion(param, knowledgeIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures pass the context and message to the listener; the body is not
                        // included.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The Boolean reply is paired with the body so the listener can tell which
                        // question was updated.
                        listener.onSuccess(aBoolean, body);
                    }
                });
    }


}
