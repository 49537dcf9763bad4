/*
 * Loads the TeacherHomeworkInfo for one task from the homework REST service on the job queue's
 * background thread, then posts it with the task id on the default EventBus as an
 * OnGetQuestionStudentEvent.
 */
package cn.melnetra.android.teacher.mark.async;

import android.util.Log;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.homework.TeacherHomeworkInfo;
import cn.melnetra.android.common.model.rest.HomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetQuestionsStudentJob extends BaseJob {

    int taskId;

    public GetQuestionsStudentJob(int taskId) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        TeacherHomeworkInfo teacherHomeworkInfo = Api.getRestAdapter().create(HomeworkService.class).getTeacheHomeworkInfo(taskId);
        // Logged at error level under the tag TAG on each successful fetch, before the event is
        // posted.
        Log.e("TAG", "GetQuestionsStudentJob");
        EventBus.getDefault().post(new OnGetQuestionStudentEvent(taskId, teacherHomeworkInfo));
    }

    @Override
    protected void onCancel() {
    }
}
