/*
 * Fetches the ShareAndPraiseStat for one student's answer to a question in a task, then posts it
 * on the default EventBus tagged only with the student id. The constructor logs all four ids at
 * error level as soon as the job is built, before it is queued or run.
 */
package cn.melnetra.android.teacher.mark.async;

import android.util.Log;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.mark.ShareAndPraiseStat;
import cn.melnetra.android.common.model.rest.HomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetShareAndPaisedJob extends BaseJob {


    private int studentId;
    private int taskId;
    private int questionId;
    private int answerId;

    public GetShareAndPaisedJob(int studentId, int taskId, int questionId, int answerId) {
        super(new Params(1).requireNetwork());
        this.studentId = studentId;
        this.taskId = taskId;
        this.questionId = questionId;
        this.answerId = answerId;

        Log.e("1111", "studentId = " + studentId);
        Log.e("1111", "taskId = " + taskId);
        Log.e("1111", "questionId = " + questionId);
        Log.e("1111", "answerId = " + answerId);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        // The service takes the ids in the order student, question, answer, task, which differs
        // from the constructor's order; keep the two aligned when changing either.
        ShareAndPraiseStat shareAndPraiseStat = Api.getRestAdapter().create(HomeworkService.class).getShareAndPraise(studentId, questionId, answerId, taskId);
        EventBus.getDefault().post(new OnGetShareAndPraiseEvent(studentId, shareAndPraiseStat));
    }

    @Override
    protected void onCancel() {
    }
}
