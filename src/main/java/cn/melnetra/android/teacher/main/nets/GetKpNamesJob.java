/*
 * Fetches the knowledge point names attached to one question id and posts them as
 * GetKpNamesByIdEvent. The service answers with a generic BaseObject, and only its getKpNames
 * value is forwarded. A failure posts a ThrowableEvent with the message before the base class
 * decides whether to retry.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.BaseObject;
import cn.melnetra.android.common.model.rest.WrongManagerService;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetKpNamesJob extends BaseJob {

    private static final String SERVICE = "mobile.common.pullKpNamesByQuestionId";

    private String qusetionId;

    public GetKpNamesJob(String questionId) {
        super(new Params(1).requireNetwork());
        this.qusetionId = questionId;
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() throws Throwable {
        WrongManagerService wrongManagerService =
            Api.getRestAdapter().create(WrongManagerService.class);
        BaseObject obj = wrongManagerService.getKpNames(qusetionId, SERVICE);
        // Only the names leave this job; no other BaseObject field is passed on to subscribers.
        EventBus.getDefault().post(new GetKpNamesByIdEvent(obj.getKpNames()));
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        return super.shouldReRunOnThrowable(throwable);
    }
}
