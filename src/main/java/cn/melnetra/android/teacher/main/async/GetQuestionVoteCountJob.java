/*
 * Loads vote statistics for one task through getVoteCount and posts as GetVoteCountEvent only the
 * vote count taken from the VoteCount reply.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.teacher.VoteCount;
import cn.melnetra.android.common.model.rest.NewModelService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

//获取投票数量
public class GetQuestionVoteCountJob extends BaseJob {
    private static final String SERVICE = "mobile.teacher.wrongQuestionVoteStat";

    private String taskId;

    public GetQuestionVoteCountJob(String taskId) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        VoteCount statCount = Api.getNewRestAdapter().
                create(NewModelService.class)
                .getVoteCount(taskId,SERVICE);
        // The event carries the extracted count, not the VoteCount object, so the reply's other
        // fields are dropped here.
        EventBus.getDefault().post(new GetVoteCountEvent(statCount.getVoteCount()));
    }

    @Override
    protected void onCancel() {


    }
}
