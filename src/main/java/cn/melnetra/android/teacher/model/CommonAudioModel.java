/*
 * Drives the explanation media for a task's question: loading shared audio explanations, loading
 * or removing a video, setting which classes can see a video, listing video groups and students,
 * and adding an audio explanation. Each method builds a post body and flattens it with
 * Util.parseBody. It sends the map through TeacherService on an adapter carrying the T_TOKEN
 * preference and observes the reply on the main thread. Replies reach the shared listener with
 * their body, which is how one listener separates the seven request kinds. Failures reach onFail
 * with the exception message, and setListener has to run before any reply because every callback
 * reads the field directly.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.ExplainBean;
import cn.melnetra.android.common.bean.GetVideoGroupListBean;
import cn.melnetra.android.common.bean.QuestionVideoStudentListBean;
import cn.melnetra.android.common.db.UnifiedMicroClassBean;
import cn.melnetra.android.common.post.GetCommonAudioPostBody;
import cn.melnetra.android.common.post.teacher.GetVideoGroupListPostBody;
import cn.melnetra.android.common.post.teacher.GetVideoPostBody;
import cn.melnetra.android.common.post.teacher.QuestionVideoStudentLisrPostBody;
import cn.melnetra.android.common.post.teacher.RemoveVideoPostBody;
import cn.melnetra.android.common.post.teacher.SetVideoVisibilityPostBody;
import cn.melnetra.android.common.post.teacher.UpdateAudioPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.ICommonAudioModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CommonAudioModel implements ICommonAudioModel{
    /**
     * setListener replaces it, so the listener set when a reply arrives receives it, even for an
     * earlier request.
     */
    private ConenectionListener listener;
    /**
     * Used for every post body, for the token lookup, and passed to onFail.
     */
    private Context context;

    public CommonAudioModel(Context context){
        this.context = context;
    }


    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getCommonAudio(String taskId, String questionId) {
        final GetCommonAudioPostBody body = new GetCommonAudioPostBody(context, taskId, questionId);
        Map<String,String> map = Util.parseBody(body);

        // The token is read from preferences at call time, so a newly saved token applies to the
        // next request.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .getCommonAudio(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<ExplainBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<ExplainBean> explainBeanBaseListBean) {
                        // The listener receives the unwrapped content list rather than the
                        // BaseListBean, so nothing else the wrapper carries is passed on.
                        List<ExplainBean> content = explainBeanBaseListBean.getContent();
                        listener.onSuccess(content,body);
                    }
                });
    }

    @Override
    public void setVideoVisibility(String videoId, String[] classIdArray) {
        // Only the video id goes in the body; the class ids travel as the separate array argument.
        final SetVideoVisibilityPostBody body = new SetVideoVisibilityPostBody(context, videoId);
        Map<String,String> map = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .setVideoVisibility(map,classIdArray)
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
                        // A false reply still reaches onSuccess, so the listener has to check it.
                        listener.onSuccess(aBoolean,body);
                    }
                });
    }

    @Override
    public void getVideoGroupList(String taskId, String questionId) {
        // Keyed by task and then question, the same pair that getVideoStudentList uses.
        final GetVideoGroupListPostBody body = new GetVideoGroupListPostBody(context, taskId, questionId);
        Map<String,String> map = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .getVideoGroupList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GetVideoGroupListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<GetVideoGroupListBean> getVideoGroupListBean) {
                        listener.onSuccess(getVideoGroupListBean,body);
                    }
                });
    }

    @Override
    public void getVideoStudentList(String taskId, String questionId) {
        // Uses the same keys as getVideoGroupList but a different body type, so the listener can
        // tell the two list replies apart by body.
        final QuestionVideoStudentLisrPostBody body = new QuestionVideoStudentLisrPostBody(context, taskId, questionId);
        Map<String,String> map = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .getVideoStudentList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<QuestionVideoStudentListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<QuestionVideoStudentListBean> questionVideoStudentListBean) {
                        listener.onSuccess(questionVideoStudentListBean,body);
                    }
                });
    }

    @Override
    public void getCommonVideo(String questionId, String taskId) {
        // This method takes questionId before taskId, unlike the other methods here, and the body
        // constructor receives them in that same order, so callers must keep the order straight.
        final GetVideoPostBody body = new GetVideoPostBody(context, questionId, taskId);
        Map<String,String> map = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .getQuestionVideo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UnifiedMicroClassBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(UnifiedMicroClassBean unifiedMicroClassBean) {
                        // A single UnifiedMicroClassBean, not a list, is forwarded with the body.
                        listener.onSuccess(unifiedMicroClassBean,body);
                    }
                });
    }

    @Override
    public void removeVideo(String videoId) {
        // Built from the video id alone; the Boolean reply is forwarded unchecked.
        final RemoveVideoPostBody body = new RemoveVideoPostBody(context, videoId,null);
        Map<String,String> map = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .removeQuestionVideo(map)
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
    public void updateCommonAudio(String taskId,String studentId, String questionId, String content, int isType, int type) {
        // All six arguments, including the isType and type integers, go into the body unchanged
        // and are sent to the addCommonAudio endpoint.
        final UpdateAudioPostBody body = new UpdateAudioPostBody(context, taskId, studentId, questionId, content, isType, type);
        Map<String,String> map = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .addCommonAudio(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExplainBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(ExplainBean explainBean) {
                        // The returned ExplainBean is forwarded with its body, so the listener can
                        // tell it from the ExplainBean list that getCommonAudio delivers.
                        listener.onSuccess(explainBean,body);
                    }
                });
    }
}
