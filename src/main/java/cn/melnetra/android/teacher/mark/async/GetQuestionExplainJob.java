/*
 * Fetches the AudioInfos returned by getTeacherAudioExpalin for one question of a task at a given
 * index, and posts them on the default EventBus as an OnGetTeacherAudioExplainEvent. The event
 * carries the question id and index but not the task id, so subscribers can match replies only by
 * those two.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.AudioInfos;
import cn.melnetra.android.common.model.rest.HomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetQuestionExplainJob extends BaseJob {

    private int questionId;
    private int  index;
    private int taskId;

    /**
     * Arguments come in the order question, index, task, unlike the task-first order used by the
     * sibling jobs.
     */
    public GetQuestionExplainJob(int questionId, int index, int taskId) {
        super(new Params(1).requireNetwork());
        this.questionId = questionId;
        this.index = index;
        this.taskId = taskId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        AudioInfos audioInfos = Api.getRestAdapter().create(HomeworkService.class).getTeacherAudioExpalin(questionId, index, taskId);

        EventBus.getDefault().post(new OnGetTeacherAudioExplainEvent(questionId, index, audioInfos));
    }

    @Override
    protected void onCancel() {

    }
}
