/*
 * Fetches one wrong question in a task, chosen by question id and index, and posts it with a
 * caller-chosen type as GetOffLineDetailEvent. The type is never sent to the server; it travels
 * only in the event, which lets subscribers tell which request a result answers. The
 * three-argument constructor leaves type at 0. A failure posts a ThrowableEvent with the message.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.domain.OffLineQuestionDetail;
import cn.melnetra.android.common.model.rest.WrongManagerService;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetOffLineQuestionDetailJob extends BaseJob {

    private static final String SERVICE = "mobile.teacher.offlineWrongQuestionDetail";

    private String taskId;
    private String questionId;
    private String index;
    private int type = 0;

    public GetOffLineQuestionDetailJob(String taskId, String questionId, String index) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
        this.questionId = questionId;
        this.index = index;
        Util.loge("debug", "index = " + index);
    }

    /**
     * Same as the three-argument form but also sets type, so passing 2 makes the posted event
     * carry 2.
     */
    public GetOffLineQuestionDetailJob(String taskId, String questionId, String index, int type) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
        this.questionId = questionId;
        this.index = index;
        this.type = type;
        Util.loge("debug", "index = " + index);
    }

    @Override public void onAdded() {

    }

    @Override public void onRun() throws Throwable {
        WrongManagerService wrongManagerService =
            Api.getRestAdapter().create(WrongManagerService.class);
        OffLineQuestionDetail detail =
            wrongManagerService.getOffLineQuestionDetail(taskId, questionId, index, SERVICE);
        // The type in the event is exactly the constructor value and does not depend on the
        // response.
        EventBus.getDefault().post(new GetOffLineDetailEvent(detail, type));
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        return super.shouldReRunOnThrowable(throwable);
    }
}
