/*
 * Requests the knowledge point list for one question id and posts only the list part of the
 * response as PullKnowledgePointListEvent. The job waits for network and calls the service in
 * onRun. A thrown error posts a ThrowableEvent with the message and leaves the retry choice to the
 * base class.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.teacher.CommonClass;
import cn.melnetra.android.common.model.entity.wrong.CatalogBean;
import cn.melnetra.android.common.model.rest.NewModelService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PullKnowledgePointListJob extends BaseJob {

    private static final String SERVICE = "mobile.common.pullKnowledgePointList";

    private int questionId;

    public PullKnowledgePointListJob(int questionId) {
        super(new Params(1).requireNetwork());
        this.questionId = questionId;
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() throws Throwable {
        NewModelService newModelService = Api.getNewRestAdapter().create(NewModelService.class);
        // The literal "2" is sent unchanged for every job; only the question id varies between
        // requests.
        CommonClass<CatalogBean> result =
            newModelService.pullKnowledgePointList(questionId, "2", SERVICE);
        // Only the knowledge point list is forwarded and the rest of the wrapper is dropped; a
        // null list is posted as it is.
        List<CatalogBean> list = result.getKnowledgePointList();
        EventBus.getDefault().post(new PullKnowledgePointListEvent(list));
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        return super.shouldReRunOnThrowable(throwable);
    }
}
