/*
 * Runs one blocking request through WrongManagerService for a page of wrong questions, filtered by
 * subject, section and class, and posts that page's question list on the default EventBus as a
 * GetWrongListBySectionEvent. The constructor stores the five filters as given, and onRun sends
 * them unchanged along with SERVICE. On any throwable the job first posts a ThrowableEvent
 * carrying the message, then leaves the retry decision to BaseJob.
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
 * Loads one page of a class's wrong questions in one section of a subject.
 */
public class GetWrongListBySectionJob extends BaseJob {

    private static final String SERVICE = "mobile.teacher.wrongQuestionListBySection";

    private String subject;
    private String sectionId;
    private String classId;
    /**
     * Page and page size are strings passed through untouched; nothing here checks their range.
     */
    private String page;
    private String pageSize;


    public GetWrongListBySectionJob(String subject, String sectionId, String classId, String page, String pageSize) {
        super(new Params(1).requireNetwork());
        this.subject = subject;
        this.sectionId = sectionId;
        this.classId = classId;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() throws Throwable {
        WrongManagerService wrongManagerService =
            Api.getNewRestAdapter().create(WrongManagerService.class);
        CommonClass<ErrorQuestionItem> list =
            wrongManagerService.getWrongListBySection(subject, sectionId, classId, page, pageSize,
                SERVICE);
        // Only the question list is forwarded; the rest of the response is dropped.
        EventBus.getDefault().post(new GetWrongListBySectionEvent(list.getQuestionInfoList()));
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        return super.shouldReRunOnThrowable(throwable);
    }
}
