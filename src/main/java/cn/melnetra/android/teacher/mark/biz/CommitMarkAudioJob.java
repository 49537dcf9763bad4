/*
 * Uploads each locally recorded audio comment for one answer, replaces its URL with the uploaded
 * location, then submits the whole list as JSON and posts a CommitMarkAudioEvent carrying the same
 * list. The job queue runs it with priority 1, only when the network is available, and keeps it
 * persisted across restarts. The constructor stores all inputs in fields that onRun reads.
 */
package cn.melnetra.android.teacher.mark.biz;

import android.util.Log;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.QiniuUploadResult;
import cn.melnetra.android.common.model.entity.UploadToken;
import cn.melnetra.android.common.model.entity.answer.Audio;
import cn.melnetra.android.common.model.rest.TeacherHomeworkService;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.model.rest.UploadService;
import cn.melnetra.android.teacher.main.async.CommitMarkAudioEvent;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import com.google.gson.Gson;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import retrofit.mime.TypedFile;

/**
 * 上传老师语音点评
 *
 */
public class CommitMarkAudioJob extends BaseJob {
    /**
     * taskId only feeds the storage key; answerId and index are passed unchanged to the mark
     * request.
     */
    int taskId;
    int answerId;
    int index;
    List<Audio> audios;

    public CommitMarkAudioJob(int taskId, int answerId, int index, List<Audio> audios) {
        super(new Params(1).requireNetwork().persist());
        this.taskId = taskId;
        this.answerId = answerId;
        this.index = index;
        this.audios = audios;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Only audios with a positive local serial are uploaded; the rest keep their current URL
        // and are re-sent as they are. The list is changed in place, so the caller's list and the
        // posted event both see the new URLs.
        for (Audio audio : audios) {
            if (audio.getLocalSerial() > 0) {
                // A fresh key and token are requested for every audio, so each upload costs two
                // requests.
                final String key = UploadHelper.getTaskAudioKey(taskId);
                UploadToken tokenInfo = Api.getRestAdapter().create(UploadService.class).getUploadKey(key);

                QiniuUploadResult result = Api.getUploadAdapter().create(UploadService.class).uploadImageByQiniu(
                        key,
                        tokenInfo.getToken(),
                        new TypedFile("audio/amr", new File(audio.getLocalPath())));
                // The public URL joins the token's domain and the returned key, e.g. domain "d"
                // and key "k" give "d/k".
                final String remotePath = tokenInfo.getDomain()+"/"+result.getKey();
                audio.setUrl(remotePath);
            }
        }
        Log.e("AAA",""+new Gson().toJson(audios));
        // Reached only if every upload succeeded; an exception above skips both the mark request
        // and the event.
        Api.getRestAdapter().create(TeacherHomeworkService.class).markAudio(answerId, index, new Gson().toJson(audios));
        EventBus.getDefault().post(new CommitMarkAudioEvent(audios));
    }

    @Override
    protected void onCancel() {

    }
    /**
     * Every failure posts its message, which may be null, before BaseJob decides whether to retry.
     */
    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        final String message = throwable.getMessage();
        EventBus.getDefault().post(new ThrowableEvent(message));
        return super.shouldReRunOnThrowable(throwable);
    }
}
