/*
 * Sends a shareWithPraised request for one student's answer to a question in a task with a chosen
 * tag, then posts a SharedExcellentHomeworkEvent carrying only the tag id on the default EventBus.
 * The tag id is logged at error level first, on every run.
 */
package cn.melnetra.android.teacher.mark.async;

import android.util.Log;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.HomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class SharedExcellentHomeworkJob extends BaseJob {


    private int studentId;
    private int taskId;
    private int questionId;
    private int answerId;
    private int tagId;

    public SharedExcellentHomeworkJob(int studentId, int taskId, int questionId, int answerId, int tagId) {
        super(new Params(1).requireNetwork());
        this.studentId = studentId;
        this.taskId = taskId;
        this.questionId = questionId;
        this.answerId = answerId;
        this.tagId = tagId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Log.e("TAG", "tagId = " + tagId);
        Api.getRestAdapter().create(HomeworkService.class).shareWithPraised(studentId, taskId, questionId, answerId, tagId);
        // Posted only after the request returns; a throw leaves subscribers without an event.
        EventBus.getDefault().post(new SharedExcellentHomeworkEvent(tagId));
    }

    @Override
    protected void onCancel() {

    }
}
