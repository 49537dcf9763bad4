/*
 * Sends an updateTag request for one student's answer to a question in a task. Once it returns,
 * the job posts an OnUpdatePraiseTagEvent echoing all four ids on the default EventBus.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.HomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class UpdataPraiseTagJob extends BaseJob {


    private int studentId;
    private int taskId;
    private int questionId;
    private int answerId;

    public UpdataPraiseTagJob(int studentId, int taskId, int questionId, int answerId) {
        // Priority 1 with requireNetwork keeps the job waiting in the queue until the device has a
        // network connection.
        super(new Params(1).requireNetwork());
        this.studentId = studentId;
        this.taskId = taskId;
        this.questionId = questionId;
        this.answerId = answerId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        Api.getRestAdapter().create(HomeworkService.class).updateTag(studentId,taskId,questionId,answerId);
        EventBus.getDefault().post(new OnUpdatePraiseTagEvent(studentId, taskId,questionId,answerId));
    }

    @Override
    protected void onCancel() {

    }
}
