/*
 * Fetches question details for a batch of question ids in one request and posts the returned list
 * as OnGetHomeworkDetailEvent.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.question.QuestionDetail;
import cn.melnetra.android.common.model.rest.HomeworkService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GetHomeworkDetailsJob extends BaseJob {

    /**
     * The array is kept by reference and sent unchanged when the job runs.
     */
    int [] ids;
    public GetHomeworkDetailsJob(int [] ids) {
        super(new Params(1).requireNetwork());
        this.ids = ids;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        List<QuestionDetail> questionDetail = Api.getRestAdapter().create(HomeworkService.class).getQuestionDetail(ids);
        EventBus.getDefault().post(new OnGetHomeworkDetailEvent(questionDetail));
    }

    @Override
    protected void onCancel() {

    }
}
