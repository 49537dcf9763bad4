/*
 * Loads one page of a class's wrong questions under a chapter of a subject and posts the list as
 * GetWrongListByChapterEvent. Page and page size come from the caller as strings, so the job does
 * no paging arithmetic. The service is built from getNewRestAdapter, and a failure posts a
 * ThrowableEvent with the message.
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

public class GetWrongListByChapterJob extends BaseJob {

    private static final String SERVICE = "mobile.teacher.wrongQuestionListByChapter";

    private String subject;
    private String chapterId;
    private String page;
    private String pageSize;
    private String classId;

    /**
     * The constructor takes subject, chapter, class, page and page size in that order.
     */
    public GetWrongListByChapterJob(String subject, String chapterId, String classId,
        String page, String pageSize) {
        super(new Params(1).requireNetwork());
        this.subject = subject;
        this.chapterId = chapterId;
        this.page = page;
        this.pageSize = pageSize;
        this.classId = classId;
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() throws Throwable {
        WrongManagerService wrongManagerService =
            Api.getNewRestAdapter().create(WrongManagerService.class);

        // The service receives chapterId before subject, which is not the constructor order, so
        // keep this call matched to the service signature when either one changes.
        CommonClass<ErrorQuestionItem> list =
            wrongManagerService.getWrongListByChapter(chapterId, subject, classId, page, pageSize,
                SERVICE);
        // The event holds only the question list, so subscribers must remember the page they
        // requested.
        EventBus.getDefault().post(new GetWrongListByChapterEvent(list.getQuestionInfoList()));
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        return super.shouldReRunOnThrowable(throwable);
    }
}
