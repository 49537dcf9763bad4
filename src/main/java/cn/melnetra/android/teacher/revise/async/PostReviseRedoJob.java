/*
 * Job that calls the revise REST service to redo the answer answerId at position index and then
 * posts an OnPostReviseRedoEvent carrying questionId and index. It runs at priority 1 and requires
 * network.
 */
package cn.melnetra.android.teacher.revise.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.ReviseService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import retrofit.RestAdapter;

public class PostReviseRedoJob extends BaseJob {

    int answerId;
    int questionId;
    int index;

    public PostReviseRedoJob(int answerId, int questionId, int index) {
        super(new Params(1).requireNetwork());
        this.answerId = answerId;
        this.questionId = questionId;
        this.index = index;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        RestAdapter adapter = Api.getRestAdapter();
        ReviseService reviseService = adapter.create(ReviseService.class);
        // The event is posted only if postReviseRedo returns without throwing; an exception from
        // the call stops the event from being sent.
        reviseService.postReviseRedo(answerId, index);
        EventBus.getDefault().post(new OnPostReviseRedoEvent(questionId, index));
    }

    @Override
    protected void onCancel() {

    }
}
