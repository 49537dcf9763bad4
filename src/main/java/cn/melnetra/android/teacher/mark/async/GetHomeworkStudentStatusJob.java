/*
 * Fetches the list of students with their status for one homework task and posts it, with the task
 * id, as OnGetHomeworkStudentCountEvent.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.homework.HomeworkStudentStatus;
import cn.melnetra.android.common.model.rest.HomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GetHomeworkStudentStatusJob  extends BaseJob {

    int taskId;

    public GetHomeworkStudentStatusJob(int taskId) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        List<HomeworkStudentStatus> studentStatuses = Api.getRestAdapter().create(HomeworkService.class).getHomeworkStudentList(taskId);
        // Despite the event's name, the whole status list goes into it; no count is computed here.
        EventBus.getDefault().post(new OnGetHomeworkStudentCountEvent(taskId, studentStatuses));
    }

    @Override
    protected void onCancel() {

    }
}
