/*
 * Loads the answer detail picked by task, student, question id and question index, and posts it as
 * GetDetailByIndexEvent. The service is built from Api.getRestAdapter, not from the
 * getNewRestAdapter that several sibling jobs use. A failure posts a ThrowableEvent with the
 * message, and the base class decides whether the job runs again.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.wrong.SubjectWrongDetail;
import cn.melnetra.android.common.model.rest.WrongManagerService;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetDetailByIndexJob extends BaseJob {

    private static final String SERVICE = "mobile.student.detailByIndex";

    private String taskId;
    private String studentId;
    private String questionId;
    private String questionIdx;

    public GetDetailByIndexJob(String taskId, String studentId, String questionId,
        String questionIdx) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
        this.studentId = studentId;
        this.questionId = questionId;
        this.questionIdx = questionIdx;
        // The index is logged when the job is created, not when it runs, so a queued job shows up
        // in the log before any request is made.
        Util.loge("debug", "questionIdx = " + questionIdx);
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() throws Throwable {
        WrongManagerService wrongManagerService =
            Api.getRestAdapter().create(WrongManagerService.class);
        SubjectWrongDetail detail =
            wrongManagerService.getDetailByIndex(taskId, studentId, questionId, questionIdx,
                SERVICE);
        // The detail is posted exactly as the service returned it, so a null result reaches
        // subscribers unchanged.
        EventBus.getDefault().post(new GetDetailByIndexEvent(detail));
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        return super.shouldReRunOnThrowable(throwable);
    }
}
