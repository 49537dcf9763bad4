/*
 * Requests the marking progress for a homework task and posts the resulting MarkScore, with the
 * task id, as OnGetHomeworkMarkProgressEvent.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.mark.MarkScore;
import cn.melnetra.android.common.model.rest.HomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetHomeworkMarkProgressJob extends BaseJob {

    int taskId;
    public GetHomeworkMarkProgressJob(int taskId) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // The second argument is always the constant 2 in this job, and callers cannot change it.
        MarkScore markProgress =  Api.getRestAdapter().create(HomeworkService.class).getMarkProgress(taskId,2);
        EventBus.getDefault().post(new OnGetHomeworkMarkProgressEvent(taskId,markProgress));
    }

    @Override
    protected void onCancel() {

    }
}
