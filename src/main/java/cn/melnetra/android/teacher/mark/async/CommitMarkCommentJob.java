/*
 * Sends a teacher's text comment for one answer and index to the homework service, then posts
 * CommitMarkCommentEvent carrying the same text and answer id. Any failure is also reported on the
 * EventBus as a ThrowableEvent before the base job decides about retrying.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.HomeworkService;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class CommitMarkCommentJob extends BaseJob {

    private int answerId;
    private int index;
    private String text;

    public CommitMarkCommentJob(int answerId, int index, String text) {
        super(new Params(1).requireNetwork());
        this.answerId = answerId;
        this.index = index;
        this.text = text;
        Util.loge("eee","answerId = "+answerId+"index = "+index+"text = "+text);

    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Api.getRestAdapter().create(HomeworkService.class).
                commitMarkComment(answerId, index, text);
        EventBus.getDefault().post(new CommitMarkCommentEvent(text, answerId));
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Only the message is forwarded, and it may be null for exceptions created without one.
        // The retry decision stays with BaseJob.
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        return super.shouldReRunOnThrowable(throwable);
    }
}
