/*
 * Loads one page of wrong questions for a single student within a task and posts the question list
 * as GetOffLineListByStuEvent. Each page needs its own job, and the event does not carry the page
 * number, so subscribers must track which page they asked for. A failure posts a ThrowableEvent
 * with the message.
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

public class GetOffLineListByStuJob extends BaseJob {

    private static final String SERVICE = "mobile.teacher.offlineWrongQuestionListByStudent";

    private String taskId;
    private String page;
    private String stuId;

    /**
     * The constructor takes task, student and page in that order, and the service receives them in
     * the same order.
     */
    public GetOffLineListByStuJob(String taskId, String stuId, String page) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
        this.stuId = stuId;
        this.page = page;
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() throws Throwable {
        WrongManagerService wrongManagerService =
            Api.getRestAdapter().create(WrongManagerService.class);

        CommonClass<ErrorQuestionItem> offlineList =
            wrongManagerService.getOffLineListByStu(taskId, stuId, page, SERVICE);
        // Only the question list is posted; the other fields of the CommonClass wrapper stay here.
        List<ErrorQuestionItem> list = offlineList.getQuestionInfoList();
        EventBus.getDefault().post(new GetOffLineListByStuEvent(list));
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        return super.shouldReRunOnThrowable(throwable);
    }
}
