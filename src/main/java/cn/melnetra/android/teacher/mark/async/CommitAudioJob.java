/*
 * Uploads a recorded audio file for one student, question and homework task, then posts
 * OnCommitAudioEvent. The job runs at priority 1 and waits for network. Its constructor logs each
 * id under the AudioDebug tag.
 */
package cn.melnetra.android.teacher.mark.async;

import android.util.Log;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.HomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.io.File;

import retrofit.mime.TypedFile;

public class CommitAudioJob extends BaseJob {

    private int userId;
    private int questionId;
    private int taskId;
    private File file;
    private int subIndex;

    public CommitAudioJob(int userId, int questionId, int taskId, File file, int subIndex) {
        super(new Params(1).requireNetwork());
        this.userId = userId;
        this.questionId = questionId;
        this.taskId = taskId;
        this.file = file;
        this.subIndex = subIndex;
        Log.e("AudioDebug", "userId = " + userId);
        Log.e("AudioDebug", "questionId = " + questionId);
        Log.e("AudioDebug", "taskId = " + taskId);
        Log.e("AudioDebug", "subIndex = " + subIndex);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // The file is labelled as AMR audio whatever its actual contents. The event is posted only
        // if the upload call does not throw.
        TypedFile typedFile = new TypedFile("audio/amr", file);
        Api.getRestAdapter().create(HomeworkService.class).
                CommitCommonAudio(userId, questionId, taskId, typedFile, subIndex);
        EventBus.getDefault().post(new OnCommitAudioEvent());
    }

    @Override
    protected void onCancel() {

    }
}
