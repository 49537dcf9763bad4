/*
 * Loads one page of a task's vote questions from the offlineVoteList service and posts the
 * unwrapped list as GetVoteQuestionListEvent. The response uses the same CommonClass wrapper and
 * getQuestionInfoList accessor as the other list jobs. Each page needs its own job, and a failure
 * posts a ThrowableEvent with the message.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.domain.ErrorQuestionItem;
import cn.melnetra.android.common.model.entity.teacher.CommonClass;
import cn.melnetra.android.common.model.rest.WrongManagerService;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GetVoteQuestionListJob extends BaseJob {

    private static final String SERVICE = "mobile.teacher.offlineVoteList";

    private String taskId;
    private String page;

    public GetVoteQuestionListJob(String taskId, String page) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
        this.page = page;
    }

    @Override public void onAdded() {

    }

    @Override public void onRun() throws Throwable {
        WrongManagerService wrongManagerService =
            Api.getRestAdapter().create(WrongManagerService.class);

        CommonClass<ErrorQuestionItem> voteQuestionList =
            wrongManagerService.getVoteQuestionList(taskId, page, SERVICE);
        // Only the question list is kept, and the event does not say which page it came from.
        List<ErrorQuestionItem> list = voteQuestionList.getQuestionInfoList();
        EventBus.getDefault().post(new GetVoteQuestionListEvent(list));
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        return super.shouldReRunOnThrowable(throwable);
    }
}
