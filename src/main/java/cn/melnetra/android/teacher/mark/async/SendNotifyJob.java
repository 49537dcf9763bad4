/*
 * Calls notifyUndone for a task and reports the outcome as a SendNotifyEvent on the default
 * EventBus. The task-only form is posted when the call returns, and the form carrying the error
 * message when it fails with a RetrofitError.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.HomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class SendNotifyJob extends BaseJob {


    int taskId;
    public SendNotifyJob(int taskId) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        try {
            Api.getRestAdapter().create(HomeworkService.class).notifyUndone(taskId);
            EventBus.getDefault().post(new SendNotifyEvent(taskId));


        } catch (RetrofitError e) {
            // Caught here, so a RetrofitError never reaches the queue's retry handling; other
            // exceptions still escape onRun.
            EventBus.getDefault().post(new SendNotifyEvent(taskId, e.getMessage()));
        }
    }

    @Override
    protected void onCancel() {

    }
}
