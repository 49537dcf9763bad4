/*
 * Downloads the full content of a homework task, stores it in TeacherHomework's cache under the
 * task id, and posts an event that carries only that id.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.homework.TeacherHomeworkContent;
import cn.melnetra.android.common.model.rest.HomeworkService;
import cn.melnetra.android.teacher.mark.TeacherHomework;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetHomeworkContentJob extends BaseJob {

    int taskId;
    public GetHomeworkContentJob(int taskId) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        TeacherHomeworkContent contents = Api.getRestAdapter().create(HomeworkService.class).getTeacherHomeworkContents(taskId);
        // Caching must happen before the post, because the event holds no content and subscribers
        // can only find it in the cache.
        TeacherHomework.putHomeworkContentsToCache(taskId,contents);
        EventBus.getDefault().post(new OnGetHomeworkContentEvent(taskId));
    }

    @Override
    protected void onCancel() {

    }
}
