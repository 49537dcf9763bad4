/*
 * Asks the homework service to delete an audio item identified by task, question and index,
 * together with an explain string. The raw list the service returns is forwarded inside
 * OnDeleteAudioEvent.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.HomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DeleteAudioJob extends BaseJob {

    private int taskId;
    private int questionId;
    private int idx;
    private String explain;

    public DeleteAudioJob(int taskId, int questionId, int idx, String explain) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
        this.questionId = questionId;
        this.idx = idx;
        this.explain = explain;
    }

    @Override
    public void onAdded() {

    }


    @Override
    public void onRun() throws Throwable {
        // The result is an untyped List, so nothing here checks its elements; the event simply
        // carries whatever the call returned.
        List result = Api.getRestAdapter().create(HomeworkService.class).
                deleteAudio(taskId, questionId, idx, explain);
        EventBus.getDefault().post(new OnDeleteAudioEvent(result));
    }

    @Override
    protected void onCancel() {

    }
}
