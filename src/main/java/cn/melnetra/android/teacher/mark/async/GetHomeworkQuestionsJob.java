/*
 * Loads the question paths of a homework task through TeacherHomeworkService, caches them in
 * TeacherHomework under the task id, and then posts OnGetHomeworkContentEvent.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.question.QuestionPath;
import cn.melnetra.android.common.model.rest.TeacherHomeworkService;
import cn.melnetra.android.teacher.mark.TeacherHomework;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GetHomeworkQuestionsJob extends BaseJob {

    int taskId;

    public GetHomeworkQuestionsJob(int taskId) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        List<QuestionPath> contents = Api.getRestAdapter().create(TeacherHomeworkService.class).getTeacherHomeworkContents(taskId);
        TeacherHomework.putHomeworkQuestionsToCache(taskId, contents);
        // GetHomeworkContentJob posts this same event type, so the event alone does not show which
        // cache was filled. The cache write above must come first.
        EventBus.getDefault().post(new OnGetHomeworkContentEvent(taskId));
    }

    @Override
    protected void onCancel() {

    }
}
