/*
 * Sends a custom knowledge point text for a question to the server. Once the call returns without
 * throwing, it posts an empty AddCustomKpEvent as a completion signal. The response is ignored, so
 * subscribers learn only of success, or of failure through a ThrowableEvent with the message.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.WrongManagerService;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class AddCustomKpJob extends BaseJob {

    private static final String SERVICE = "mobile.common.addCustomKp";

    private String content;
    private String type;
    private String questionId;

    public AddCustomKpJob(String questionId, int type, String content) {
        super(new Params(1).requireNetwork());
        this.questionId = questionId;
        // The int is turned into its decimal string, so 3 becomes "3", because the service takes
        // type as a String.
        this.type = type + "";
        this.content = content;
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() throws Throwable {
        WrongManagerService wrongManagerService =
            Api.getNewRestAdapter().create(WrongManagerService.class);
        wrongManagerService.addCustomKp(questionId, type, content, SERVICE);
        EventBus.getDefault().post(new AddCustomKpEvent());
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        return super.shouldReRunOnThrowable(throwable);
    }
}
