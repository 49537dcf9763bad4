/*
 * Background job that asks HomeworkService for the TextComment of one answer. It posts the result,
 * together with that answer id, as an OnGetTextEvent on the default EventBus.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.HomeworkService;
import cn.melnetra.android.common.model.rest.TextComment;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetTextFromAudioJob extends Job {

    private int answerId;

    public GetTextFromAudioJob(int answerId) {
        // Priority 1; the queue holds the job until a network connection exists.
        super(new Params(1).requireNetwork());
        this.answerId = answerId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        TextComment textComment = Api.getRestAdapter().create(HomeworkService.class).getText
                (answerId);
        // The answer id travels with the result so a receiver can match it to its answer. If the
        // call throws, no event is posted and the job is not retried.
        EventBus.getDefault().post(new OnGetTextEvent(textComment, answerId));
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
