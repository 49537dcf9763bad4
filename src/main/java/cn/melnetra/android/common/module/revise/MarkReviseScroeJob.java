/*
 * Network job that submits a score for one revision of a student's answer. Once the server call
 * returns, it posts the revision id and student id over the default EventBus; the score itself is
 * not included in the event.
 */
package cn.melnetra.android.common.module.revise;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.ReviseService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class MarkReviseScroeJob extends BaseJob {
    int reviseId;
    int score;
    int studentId;
    public MarkReviseScroeJob(int reviseId, int score, int studentId) {
        super(new Params(1).requireNetwork());
        this.reviseId = reviseId;
        this.score = score;
        this.studentId = studentId;
    }
    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Api.getRestAdapter().create(ReviseService.class).markReviseScore(reviseId, score, studentId);
        // If markReviseScore throws, this line is never reached and no event is posted.
        EventBus.getDefault().post(new OnMarkReviseEvent(reviseId, studentId));
    }

    @Override
    protected void onCancel() {

    }
}
