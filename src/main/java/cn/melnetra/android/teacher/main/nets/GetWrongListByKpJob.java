/*
 * Loads one page of a class's wrong questions for a knowledge point in a subject and posts the
 * list as GetWrongListByKpEvent. Page and page size pass through as strings set by the caller. The
 * service is built from getNewRestAdapter. A failure posts a ThrowableEvent with the message, and
 * the base class decides whether to retry.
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

public class GetWrongListByKpJob extends BaseJob {

    private static final String SERVICE = "mobile.teacher.wrongQuestionListByKp";

    private String subject;
    private String kpId;
    private String page;
    private String pageSize;
    private String classId;

    public GetWrongListByKpJob(String subject, String kpId, String classId, String page,
        String pageSize) {
        super(new Params(1).requireNetwork());
        this.subject = subject;
        this.kpId = kpId;
        this.page = page;
        this.pageSize = pageSize;
        this.classId = classId;
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() throws Throwable {
        WrongManagerService wrongManagerService =
            Api.getNewRestAdapter().create(WrongManagerService.class);

        // Arguments reach the service in the same order the constructor takes them: subject, kp
        // id, class, page, page size.
        CommonClass<ErrorQuestionItem> list =
            wrongManagerService.getWrongListByKP(subject, kpId, classId, page, pageSize, SERVICE);
        // An empty page still posts an event, so subscribers get an empty list rather than no
        // event at all.
        EventBus.getDefault().post(new GetWrongListByKpEvent(list.getQuestionInfoList()));
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        return super.shouldReRunOnThrowable(throwable);
    }
}
