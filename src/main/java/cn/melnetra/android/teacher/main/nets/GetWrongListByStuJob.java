/*
 * Requests through WrongManagerService one page of a student's wrong questions in a subject, with
 * the revised filter, and posts the page's question list on the default EventBus as a
 * GetWrongListByStuEvent. All five arguments are kept as strings and sent unchanged with SERVICE
 * when the queue runs the job, which it does only with a network. A failure first posts a
 * ThrowableEvent with its message; BaseJob then decides whether to run again.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.teacher.CommonClass;
import cn.melnetra.android.common.model.domain.ErrorQuestionItem;
import cn.melnetra.android.common.model.rest.WrongManagerService;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

/**
 * Loads one page of a student's wrong questions in a subject, revised ("1") or not ("0").
 */
public class GetWrongListByStuJob extends BaseJob {

    private static final String SERVICE = "mobile.teacher.wrongQuestionListByStudent";

    private String subject;
    private String studentId;
    private String page;
    private String pageSize;
    /**
     * Sent as given; no check here limits it to the two documented values.
     */
    private String revised;


    public GetWrongListByStuJob(String subject, String studentId, String page, String pageSize, String revised) {
        super(new Params(1).requireNetwork());
        this.subject = subject;
        this.studentId = studentId;
        this.page = page;
        this.pageSize = pageSize;
        this.revised = revised;
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() throws Throwable {
        WrongManagerService wrongManagerService =
            Api.getNewRestAdapter().create(WrongManagerService.class);
        CommonClass<ErrorQuestionItem> list =
            wrongManagerService.getWrongListByStu(subject, studentId, page, pageSize, revised,
                SERVICE);
        EventBus.getDefault().post(new GetWrongListByStuEvent(list.getQuestionInfoList()));
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // The message can be null for a throwable created without one.
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        return super.shouldReRunOnThrowable(throwable);
    }
}
