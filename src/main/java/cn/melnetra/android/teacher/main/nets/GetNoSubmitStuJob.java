/*
 * Pulls submission statistics for one task from the offlineStat service and posts the
 * StuSubmitStat as GetNoSubmitStuEvent. The job needs network and holds only the task id. A thrown
 * error posts a ThrowableEvent with the message, and the retry choice stays with the base class.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.domain.StuSubmitStat;
import cn.melnetra.android.common.model.rest.WrongManagerService;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetNoSubmitStuJob extends BaseJob {

    private static final String SERVICE = "mobile.teacher.offlineStat";

    private String taskId;

    public GetNoSubmitStuJob(String taskId) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() throws Throwable {
        WrongManagerService wrongManagerService =
            Api.getRestAdapter().create(WrongManagerService.class);
        // The whole stat object goes out unchanged, and the subscriber picks out what it needs.
        StuSubmitStat stat = wrongManagerService.getNoSubmitStu(taskId, SERVICE);
        EventBus.getDefault().post(new GetNoSubmitStuEvent(stat));
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        return super.shouldReRunOnThrowable(throwable);
    }
}
