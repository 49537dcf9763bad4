/*
 * Loads a class's wrong-question counts by wrong label in one subject, with one blocking
 * WrongManagerService request, and posts the label list as a GetWrongStatByLabelEvent on the
 * default EventBus. The constructor keeps subject and classId; onRun passes them with SERVICE, and
 * the job is only scheduled with a network. Failures are announced with a ThrowableEvent holding
 * the message before BaseJob decides whether to retry.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.teacher.CommonClass;
import cn.melnetra.android.common.model.domain.WrongTag;
import cn.melnetra.android.common.model.rest.WrongManagerService;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

/**
 * A class's wrong questions in a subject, counted by wrong label.
 */
public class GetWrongStatByLabelJob extends BaseJob {

    private static final String SERVICE = "mobile.teacher.wrongQuestionStatByLabel";

    private String subject;
    private String classId;


    public GetWrongStatByLabelJob(String subject, String classId) {
        super(new Params(1).requireNetwork());
        this.subject = subject;
        this.classId = classId;
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() throws Throwable {
        WrongManagerService wrongManagerService =
            Api.getNewRestAdapter().create(WrongManagerService.class);
        CommonClass<WrongTag> list = wrongManagerService.getWrongByLabel(subject, classId, SERVICE);
        // The event carries the tag statistics list alone.
        EventBus.getDefault().post(new GetWrongStatByLabelEvent(list.getWrongTagStatList()));
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        // The return value comes unchanged from BaseJob.
        return super.shouldReRunOnThrowable(throwable);
    }
}
