/*
 * Sends a JSON string to the teacher homework service and posts the returned list of teacher
 * questions in an event.
 */
package cn.melnetra.android.teacher.assign.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.question.TeacherQuestion;
import cn.melnetra.android.common.model.rest.TeacherHomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GetUsedCountJob extends BaseJob {
    String json;

    public GetUsedCountJob(String json) {
        // Priority 1 and network required; the job is not persisted, so a queued request is lost
        // if the process ends.
        super(new Params(1).requireNetwork());
        this.json = json;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        List<TeacherQuestion> list = Api.getRestAdapter().create(TeacherHomeworkService.class)
                        .getUsedCount(json);

        EventBus.getDefault().post(new OnGetUseCountEvent(list));
    }

    @Override
    protected void onCancel() {

    }
}
