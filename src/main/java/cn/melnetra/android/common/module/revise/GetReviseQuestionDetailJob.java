/*
 * Network job that fetches the revision detail of one question item for one student and posts it
 * over the default EventBus, together with the student id, question id and index that identify it.
 */
package cn.melnetra.android.common.module.revise;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.revise.ReviseDetail;
import cn.melnetra.android.common.model.rest.ReviseService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetReviseQuestionDetailJob extends BaseJob {
    int studentId;
    int questionId;
    int index;
    public GetReviseQuestionDetailJob(int studentId, int questionId, int index) {
        super(new Params(1).requireNetwork());
        this.studentId = studentId;
        this.questionId = questionId;
        this.index = index;
    }
    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Mind the argument order: the service takes questionId, index, studentId, while the
        // constructor takes studentId first.
        ReviseDetail detail = Api.getRestAdapter().create(ReviseService.class).getReviseDetail(questionId, index, studentId);
        EventBus.getDefault().post(new OnGetReviseDetailEvent(studentId, questionId, index, detail));
    }

    @Override
    protected void onCancel() {

    }
}
