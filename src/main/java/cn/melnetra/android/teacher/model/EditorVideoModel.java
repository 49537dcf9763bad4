/*
 * Issues four video requests: removing a question's video, removing a video, sharing a video into
 * a catalog, and editing a video's name and catalog. Each method builds its own post body and
 * flattens it with Util.parseBody. It then reads the "T_TOKEN" preference, calls the matching
 * TeacherService method and observes the reply on the Android main thread. The constructor takes
 * no listener, so setListener must be called before any reply arrives, because every callback
 * calls through that field. On success the listener gets the reply plus the body that produced it.
 * On error it gets the context and the throwable's message.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.ShareVideoBean;
import cn.melnetra.android.common.post.teacher.EditorVideoPostBody;
import cn.melnetra.android.common.post.teacher.RemoveVideoPostBody;
import cn.melnetra.android.common.post.teacher.ShareVideoPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IEditorVideoModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class EditorVideoModel implements IEditorVideoModel {
    /**
     * Stays null until setListener runs. Callbacks read it when they fire, so it only has to be
     * set before the first reply, not before the request.
     */
    private ConenectionListener listener;
    /**
     * Supplies both the post bodies and the preference lookup, and is returned to the listener in
     * onFail.
     */
    private Context context;

    public EditorVideoModel(Context context) {
        this.context = context;
    }


    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeAudoVideo(String questionId) {

        // Uses the same body class as removeVideo, but builds it from a question id with null as
        // the third argument, and sends it to removeQuestionVideo instead.
        final RemoveVideoPostBody body = new RemoveVideoPostBody(context, questionId, null);
        Map<String, String> bodyMap = Util.parseBody(body);
        // Looked up on each call, so every request uses whatever token is stored at that moment.
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).removeQuestionVideo(bodyMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null when the throwable carries none.
                        listener.onFail(context, e.getMessage());

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A false reply is still delivered through onSuccess, so the listener
                        // decides what false means.
                        listener.onSuccess(aBoolean, body);

                    }
                });
    }

    @Override
    public void removeVideo(String videoID) {

        // Built with the two-argument constructor from the video id alone.
        final RemoveVideoPostBody body = new RemoveVideoPostBody(context, videoID);
        Map<String, String> bodyMap = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        // Callbacks are switched to the Android main thread before the listener is reached.
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).removeVideo(bodyMap)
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
                        // The body goes back with the result, which lets the listener tell this
                        // removal apart from removeAudoVideo, whose body has the same class but a
                        // different origin.
                        listener.onSuccess(aBoolean, body);

                    }
                });
    }

    @Override
    public void shareVideo(String catalogId, String videoId) {
        // The body carries the target catalogId and the videoId being shared.
        final ShareVideoPostBody body = new ShareVideoPostBody(context, catalogId, videoId);
        Map<String, String> bodyMap = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).videoShare(bodyMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShareVideoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(ShareVideoBean aBoolean) {
                        // The reply is a ShareVideoBean object, despite the parameter name, and is
                        // forwarded whole.
                        listener.onSuccess(aBoolean, body);
                    }
                });
    }

    /**
     * The body built from videoId, name and catalogId travels with the result, so the listener can
     * match the reply to this edit.
     */
    @Override
    public void editorVideo(String videoId, String name, String catalogId) {
        final EditorVideoPostBody body = new EditorVideoPostBody(context, videoId, name, catalogId);
        Map<String, String> bodyMap = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        // Sent to editorVideo. Like the removals, it reports success as a Boolean that the
        // listener must inspect.
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).editorVideo(bodyMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures both land here and reach the listener only
                        // as a message string.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        listener.onSuccess(aBoolean, body);
                    }
                });
    }


}
