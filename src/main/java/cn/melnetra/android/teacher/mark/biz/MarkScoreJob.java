/*
 * Sends one score for a given answer and index as a single request, queued with priority 1,
 * requiring network and persisted; failures and retries are left to BaseJob.
 */
package cn.melnetra.android.teacher.mark.biz;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.TeacherHomeworkService;

import com.path.android.jobqueue.Params;

public class MarkScoreJob extends BaseJob {

    int answerId;
    int index;
    int score;

    public MarkScoreJob(int answerId, int index, int score) {
        super(new Params(1).requireNetwork().persist());
        this.answerId = answerId;
        this.index = index;
        this.score = score;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Api.getRestAdapter().create(TeacherHomeworkService.class).markScore(answerId, index, score);
    }

    @Override
    protected void onCancel() {

    }
}
