/*
 * Fetches a catalog list for a subject, depth and class over the network and posts it on the
 * default EventBus as OnGetQuestionPointsEvent. The job queue runs onRun only when a network is
 * available. If the service call throws, a ThrowableEvent with the message and the class id is
 * posted, and the base class then decides whether to retry.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.wrong.CatalogList;
import cn.melnetra.android.common.model.rest.WrongListService;
import cn.melnetra.android.common.util.Util;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class OnGetQuestionPointsJob extends BaseJob {

    private static final String SERVICE = "mobile.common.pullCatalogList";

    private String subject;
    private String depth;
    private String classId;

    public OnGetQuestionPointsJob(String subject, String depth, String classId) {
        // Priority 1 and requireNetwork make the queue hold this job until a connection exists.
        super(new Params(1).requireNetwork());
        this.subject = subject;
        this.depth = depth;
        this.classId = classId;
        Util.loge("debug", classId);
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() throws Throwable {
        WrongListService wrongListService = Api.getNewRestAdapter().create(WrongListService.class);
        CatalogList list = wrongListService.getQuestionPoint(subject, depth, classId, SERVICE);
        EventBus.getDefault().post(new OnGetQuestionPointsEvent(list));
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // The class id goes with the error so a subscriber can match the failure to the class it
        // requested.
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage(), classId));
        return super.shouldReRunOnThrowable(throwable);
    }
}
