/*
 * Loads the vote list for the wrong questions of one task and posts it as GetDingQuestionEvent.
 * onRun calls getDingQuestion with the task id and the service
 * mobile.teacher.wrongQuestionVoteList, then unwraps the CommonClass reply and posts only its
 * list.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.teacher.CommonClass;
import cn.melnetra.android.common.model.entity.teacher.DingQuestionItem;
import cn.melnetra.android.common.model.rest.NewModelService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

//问题的支持度
public class GetQuestionDingListJob extends BaseJob {

    private static final String SERVICE = "mobile.teacher.wrongQuestionVoteList";

    private String taskId;

    public GetQuestionDingListJob(String taskId) {
        // Priority 1, and held until the network is available, like the other jobs in this
        // package.
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        CommonClass<DingQuestionItem> common = Api.getNewRestAdapter().
                create(NewModelService.class)
                .getDingQuestion(taskId, SERVICE);
        List<DingQuestionItem> lists = common.getList();
        EventBus.getDefault().post(new GetDingQuestionEvent(lists));
    }

    @Override
    protected void onCancel() {

    }
}
