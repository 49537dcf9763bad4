/*
 * Loads the teacher's task list for a page passed as a string, through NewModelService with the
 * service mobile.teacher.getTeacherTaskList, and posts the result as
 * GetHomeworkListForTeacherEvent. The job runs only when a network connection is available.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.teacher.TeacherHomeworkList;
import cn.melnetra.android.common.model.rest.NewModelService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetHomeworkListByTeacherJob extends BaseJob {

    private static final String SERVICE = "mobile.teacher.getTeacherTaskList";


    private String page;

    public GetHomeworkListByTeacherJob(String page) {
        super(new Params(1).requireNetwork());
        this.page = page;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        TeacherHomeworkList result = Api.getNewRestAdapter()
                .create(NewModelService.class).getHomeworkListForTeacher(page, SERVICE);
        // Posted only after the call returns; a thrown error skips the event.
        EventBus.getDefault().post(new GetHomeworkListForTeacherEvent(result));
    }

    @Override
    protected void onCancel() {

    }
}
