/*
 * Network job that removes one assigned homework task by id and posts OnRemoveHomeworkEvent once
 * the call returns without throwing. It is not persisted, so a pending removal does not survive a
 * process restart.
 */
package cn.melnetra.android.teacher.assign.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.TeacherHomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class RemoveHomeworkJob extends BaseJob {

    int taskId;

    public RemoveHomeworkJob(int taskId) {
        super(new Params(1)
                .requireNetwork());
        this.taskId = taskId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Api.getRestAdapter().create(TeacherHomeworkService.class).removeAssign(taskId);
        EventBus.getDefault().post(new OnRemoveHomeworkEvent());
    }

    @Override
    protected void onCancel() {

    }
}
