/*
 * Fetches submission statistics for one task through getSubmitCase with the service
 * mobile.teacher.wrongQuestionSubmitStat and posts the whole SubmitCase reply as
 * GetSubmitCaseEvent.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.teacher.SubmitCase;
import cn.melnetra.android.common.model.rest.NewModelService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

//提交人数情况
public class GetSubmitCaseJob extends BaseJob {
    private static final String SERVICE = "mobile.teacher.wrongQuestionSubmitStat";

    private String taskId;

    public GetSubmitCaseJob(String taskId) {
        // Priority 1; the queue waits for a network connection before calling onRun.
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        SubmitCase submitCase = Api.getNewRestAdapter()
                .create(NewModelService.class)
                .getSubmitCase(taskId,SERVICE);
        // Posted only when the call returns; an exception leaves subscribers without an event.
        EventBus.getDefault().post(new GetSubmitCaseEvent(submitCase));
    }

    @Override
    protected void onCancel() {


    }
}
