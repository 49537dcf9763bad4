/*
 * Requests the wrong questions awaiting review for one student and posts them as
 * GetPendingQuestionListEvent. The server answer comes wrapped in CommonClass; only its list
 * reaches the event, so subscribers never see the wrapper.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.teacher.CommonClass;
import cn.melnetra.android.common.model.entity.wrong.SubjectWrongDetail;
import cn.melnetra.android.common.model.rest.NewModelService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

//获取待批改列表
public class GetPendingQuestionListJob extends BaseJob {

    private static final String SERVICE = "mobile.teacher.getPendingReviewList";

    private String studentId;

    /**
     * Waits for a network connection before it runs; the student id is the only request parameter
     * besides the service name.
     */
    public GetPendingQuestionListJob(String studentId) {
        super(new Params(1).requireNetwork());
        this.studentId = studentId;
    }

  @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        CommonClass<SubjectWrongDetail>result = Api.getNewRestAdapter().
                create(NewModelService.class)
                .getPendingReviewList(studentId, SERVICE);
        List<SubjectWrongDetail>list = result.getList();
        EventBus.getDefault().post(new GetPendingQuestionListEvent(list));
    }

    @Override
    protected void onCancel() {

    }
}
