/*
 * Loads one page of a class's wrong questions that carry a given wrong label in a subject and
 * posts the list as GetWrongListByLabelEvent. The call goes to GetWrongQuestionList with subject,
 * label id, class, page and page size, in the order the constructor takes them. Paging is left to
 * the caller, and a failure posts a ThrowableEvent with the message before the base class decides
 * whether to retry.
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

public class GetWrongListByLabelJob extends BaseJob {
    private static final String SERVICE = "mobile.teacher.wrongQuestionListByLabel";

    private String subject;
    private String page;
    private String pageSize;
    private String classId;
    private String wrongLabelId;

    public GetWrongListByLabelJob(String subject, String wrongLabelId, String classId, String page,
        String pageSize) {
        super(new Params(1).requireNetwork());
        this.subject = subject;
        this.wrongLabelId = wrongLabelId;
        this.page = page;
        this.pageSize = pageSize;
        this.classId = classId;
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() throws Throwable {
        WrongManagerService wrongManagerService =
            Api.getNewRestAdapter().create(WrongManagerService.class);

        CommonClass<ErrorQuestionItem> list =
            wrongManagerService.GetWrongQuestionList(subject, wrongLabelId, classId, page, pageSize,
                SERVICE);
        // Only the question list is posted, without the label or page, so subscribers must keep
        // track of which request they made.
        EventBus.getDefault().post(new GetWrongListByLabelEvent(list.getQuestionInfoList()));
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // The error event is posted on every failed run, even one that is then retried, so a
        // single job can produce several error events.
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        return super.shouldReRunOnThrowable(throwable);
    }
}
