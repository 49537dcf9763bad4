/*
 * Network job that deletes one teacher question by id and posts a deletion event on success. When
 * the call throws, the message is logged and forwarded on the event bus as a ThrowableEvent before
 * the base class decides whether to retry.
 */
package cn.melnetra.android.teacher.assign.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.TeacherHomeworkService;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class DeleteTeacherQuestionJob extends BaseJob {

    int questionId;

    public DeleteTeacherQuestionJob(int questionId) {
        super(new Params(1)
                .requireNetwork());
        this.questionId = questionId;
        // Logs on the caller's thread at construction time, before the job is queued or run.
        Util.loge("dev", "questionId = " + questionId);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Api.getRestAdapter()
                .create(TeacherHomeworkService.class)
                .deleteTeacherQuestions(questionId);
        EventBus.getDefault().post(new OnDeleteTeacherQuestionEvent());
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // A null message is passed on unchanged to both the log call and the event.
        String s = throwable.getMessage();
        Util.loge("dev", s);
        EventBus.getDefault().post(new ThrowableEvent(s));
        return super.shouldReRunOnThrowable(throwable);
    }
}
