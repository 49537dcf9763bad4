/*
 * Sends one mark for a student's task question to the server and announces it. The constructor
 * stores the task, student, question, index, three JSON strings and the score. onRun passes all of
 * them with the service name to markStudentTaskQuestion, then posts MarkStudentTaskQuestionEvent
 * with the question id and score. If the call throws, no success event is posted; instead
 * shouldReRunOnThrowable posts a ThrowableEvent with the message before leaving the retry decision
 * to BaseJob.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.NewModelService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class CommitScoreJob extends BaseJob {
    private static final String SERVICE = "mobile.teacher.markStudentTaskQuestion";
    private String taskId;

    private String studentId;

    private String questionId;

    private String index;

    private String customJson;

    private String catalogJson;

    private String imageJson;

    private String score;

    public CommitScoreJob(String tid, String studentId, String questionId, String index,
                          String customJson, String catalogJson, String imageJson, String score) {
        // Priority 1, and the job queue holds the job until a network connection is available.
        super(new Params(1).requireNetwork());
        this.taskId = tid;
        this.studentId = studentId;
        this.questionId = questionId;
        this.index = index;
        this.customJson = customJson;
        this.catalogJson = catalogJson;
        this.imageJson = imageJson;
        this.score = score;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Api.getNewRestAdapter().create(NewModelService.class).markStudentTaskQuestion(taskId,
                studentId, questionId, index, customJson, catalogJson, imageJson, score,SERVICE);
        EventBus.getDefault().post(new MarkStudentTaskQuestionEvent(questionId,score));
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {

        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));

        return super.shouldReRunOnThrowable(throwable);
    }
}
