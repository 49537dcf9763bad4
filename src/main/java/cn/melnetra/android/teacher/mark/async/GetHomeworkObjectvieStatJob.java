/*
 * Retrieves a list of ObjectiveQuestionStatus entries for one homework task and posts it, keyed by
 * task id, as OnGetHomeworkObjectiveStatEvent.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.mark.ObjectiveQuestionStatus;
import cn.melnetra.android.common.model.rest.HomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GetHomeworkObjectvieStatJob  extends BaseJob {

    int taskId;
    public GetHomeworkObjectvieStatJob(int taskId) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Nothing is posted if the call throws, so subscribers waiting on this event receive
        // nothing when it fails.
        List<ObjectiveQuestionStatus> objectiveQuestionStatus = Api.getRestAdapter().create(HomeworkService.class).getObjectiveQuestionStatus(taskId);
        EventBus.getDefault().post(new OnGetHomeworkObjectiveStatEvent(taskId,objectiveQuestionStatus));
    }

    @Override
    protected void onCancel() {

    }
}
