/*
 * Loads summary information for one homework task and posts it, together with the task id, in
 * OnGetHomeworkInfoEvent.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.homework.TeacherHomeworkInfo;
import cn.melnetra.android.common.model.rest.HomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetHomeworkInfoJob extends BaseJob {

    int taskId;
    public GetHomeworkInfoJob(int taskId) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        TeacherHomeworkInfo teacheHomeworkInfo = Api.getRestAdapter().create(HomeworkService.class).getTeacheHomeworkInfo(taskId);
        // Unlike GetHomeworkContentJob, nothing is cached here; the event is the only place the
        // result goes.
        EventBus.getDefault().post(new OnGetHomeworkInfoEvent(taskId,teacheHomeworkInfo));
    }

    @Override
    protected void onCancel() {

    }
}
