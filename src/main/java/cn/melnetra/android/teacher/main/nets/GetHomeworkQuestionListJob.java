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

/**
 * Loads one page of a task's wrong questions in the given order, and posts the list together
 * with that order.
 */
public class GetHomeworkQuestionListJob extends BaseJob {

    private static final String SERVICE = "mobile.teacher.offlineWrongQuestionList";

    private String taskId;
    private String page;
    private String order;

    public GetHomeworkQuestionListJob(String taskId, String page, String order) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
        this.order = order;
        this.page = page;
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() throws Throwable {
        WrongManagerService wrongManagerService =
            Api.getRestAdapter().create(WrongManagerService.class);

        CommonClass<ErrorQuestionItem> questionList =
            wrongManagerService.getHomeworkQuestionList(taskId, page, order, SERVICE);
        List<ErrorQuestionItem> list = questionList.getQuestionInfoList();
        // The order is echoed in the event so subscribers can tell results for different orders
        // apart.
        EventBus.getDefault().post(new GetHomeworkQuestionListEvent(list, order));
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Posted before deciding on a rerun, so each failed attempt is reported once.
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        return super.shouldReRunOnThrowable(throwable);
    }
}
