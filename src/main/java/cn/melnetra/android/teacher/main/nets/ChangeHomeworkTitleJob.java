/*
 * Renames a homework task on the server and posts an empty ChangeTitleEvent after the call
 * returns. Unlike the other jobs here, it passes no service name, only the task id and the new
 * title. A failure posts a ThrowableEvent with the message.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.TeacherHomeworkService;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class ChangeHomeworkTitleJob extends BaseJob {

    private int taskId;
    private String title;

    public ChangeHomeworkTitleJob(int taskId, String title) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
        this.title = title;
    }

    @Override public void onAdded() {

    }

    @Override public void onRun() throws Throwable {
        Api.getNewRestAdapter()
            .create(TeacherHomeworkService.class)
            .changeTitle(taskId, title);
        // This is posted only after changeTitle returns without throwing, so subscribers can treat
        // it as confirmation.
        EventBus.getDefault().post(new ChangeTitleEvent());
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        return super.shouldReRunOnThrowable(throwable);
    }
}
