/*
 * Fetches the MarkScore for a task from getMarkProgress and posts it with the task id on the
 * default EventBus as an OnReGetHomeworkMarkProgressEvent.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.mark.MarkScore;
import cn.melnetra.android.common.model.rest.HomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class ReGetHomeworkMarkProgressJob extends BaseJob {


    int taskId;
    public ReGetHomeworkMarkProgressJob(int taskId) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // The second argument is always the constant 2; the job gives callers no way to send
        // another value.
        MarkScore result = Api.getRestAdapter().create(HomeworkService.class).getMarkProgress(taskId, 2);
        EventBus.getDefault().post(new OnReGetHomeworkMarkProgressEvent(taskId, result));
    }

    @Override
    protected void onCancel() {

    }
}
