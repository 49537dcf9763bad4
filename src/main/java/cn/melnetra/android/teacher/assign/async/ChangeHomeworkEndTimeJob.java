/*
 * Persisted network job that changes the end time of one homework task on the server, then posts
 * an event carrying the new end time.
 */
package cn.melnetra.android.teacher.assign.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.TeacherHomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class ChangeHomeworkEndTimeJob extends BaseJob {

    int taskId;
    String endTime;

    public ChangeHomeworkEndTimeJob(int taskId, String endTime) {
        super(new Params(1)
                .requireNetwork()
                .persist());
        this.taskId = taskId;
        this.endTime = endTime;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Api.getRestAdapter().create(TeacherHomeworkService.class)
                .changeEndTime(taskId, endTime);
        // Posted only when changeEndTime returns without throwing; the event holds the same string
        // that was sent.
        EventBus.getDefault().post(new OnChangeHomeworkTimeEvent(endTime));
    }

    @Override
    protected void onCancel() {

    }
}
