/*
 * Requests the wrong-question rate list for one task with the service
 * mobile.teacher.wrongQuestionRateList and posts its items as GetQuestionSortEvent.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.teacher.CommonClass;
import cn.melnetra.android.common.model.entity.teacher.WrongCountItem;
import cn.melnetra.android.common.model.rest.NewModelService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

//获取问题列表排序
public class GetQuestiontSortJob extends BaseJob {
    private static final String SERVICE = "mobile.teacher.wrongQuestionRateList";

    private String taskId;

    public GetQuestiontSortJob(String taskId) {
        // Queued with priority 1 and run only with a network connection.
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        CommonClass<WrongCountItem> common = Api.getNewRestAdapter().create(NewModelService.class)
                .getQuestionSort(taskId,SERVICE);
        // The list is posted in the order the server returned it; no sorting happens on the
        // client.
        List<WrongCountItem> sort =common.getList();
        EventBus.getDefault().post(new GetQuestionSortEvent(sort));
    }

    @Override
    protected void onCancel() {


    }
}
