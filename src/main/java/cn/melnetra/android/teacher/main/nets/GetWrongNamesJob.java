/*
 * Fetches the wrong-label names with one blocking WrongManagerService call and posts them as a
 * GetWrongNamesEvent on the default EventBus. The job takes no arguments and needs a network to
 * run. On failure a ThrowableEvent with the error message is posted before BaseJob decides on a
 * retry.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.BaseObject;
import cn.melnetra.android.common.model.rest.WrongManagerService;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

/**
 * Loads the names of the wrong labels, for the label search.
 */
public class GetWrongNamesJob extends BaseJob {

    private static final String SERVICE = "mobile.teacher.wrongLabelNames";


    public GetWrongNamesJob() {
        // Priority 1, held back by the queue until there is a network.
        super(new Params(1).requireNetwork());
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() throws Throwable {
        WrongManagerService wrongManagerService =
            Api.getNewRestAdapter().create(WrongManagerService.class);
        BaseObject obj = wrongManagerService.getWrongNames(SERVICE);
        // Only getWrongNames of the response reaches subscribers.
        EventBus.getDefault().post(new GetWrongNamesEvent(obj.getWrongNames()));
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        return super.shouldReRunOnThrowable(throwable);
    }
}
