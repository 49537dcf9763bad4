/*
 * Fetches the StudentsEntity list that getVoteStudents returns for one task, question and
 * sub-index, and posts it in a GetVoteDetailEvent with the caller's number string passed through
 * unchanged. On failure a RetrofitError is rethrown. Every throwable that reaches
 * shouldReRunOnThrowable is posted as an ErrorEvent before the base class decides whether to
 * retry.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.async.ErrorEvent;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.mark.ObjectiveQuestionOptionStatus;
import cn.melnetra.android.common.model.rest.HomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.RetrofitError;

public class GetVoteCountJob extends BaseJob {


    int taskId;
    int questionId;
    int subIndex;
    String number;

    public GetVoteCountJob(int taskId, int questionId, int subIndex,String number) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
        this.questionId = questionId;
        this.subIndex = subIndex;
        this.number = number;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        // A RetrofitError is printed and rethrown; shouldReRunOnThrowable then posts it as an
        // ErrorEvent, which hides the waiting screen's loading dialog.
        try {
            List<ObjectiveQuestionOptionStatus.StudentsEntity> result = Api.getRestAdapter().create(HomeworkService.class).getVoteStudents(
                    taskId, questionId, subIndex);
            EventBus.getDefault().post(new GetVoteDetailEvent(result,number));

        } catch (RetrofitError e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Posted on each failed attempt, so a job that is retried and fails again posts another
        // ErrorEvent.
        EventBus.getDefault().post(new ErrorEvent(throwable));
        return super.shouldReRunOnThrowable(throwable);
    }
}
