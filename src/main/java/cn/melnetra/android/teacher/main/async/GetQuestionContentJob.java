/*
 * Fetches full Question objects for an array of question ids and posts them as
 * GetQuestionContentEvent.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.rest.ResourceService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

// 通过问题ID 获取问题的详细内容
public class GetQuestionContentJob extends BaseJob {

    /**
     * Stored as passed, so later changes to the caller's array change what the request sends.
     */
    private Integer[] ids;


    public GetQuestionContentJob(Integer[] ids) {
        super(new Params(1).requireNetwork());
        this.ids = ids;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Goes through Api.getNoTokenRestAdapter and ResourceService rather than NewModelService,
        // and sends the whole ids array in one request.
        List<Question> questions = Api.getNoTokenRestAdapter().
                create(ResourceService.class)
                .getQuestions(ids);
        EventBus.getDefault().post(new GetQuestionContentEvent(questions));
    }

    @Override
    protected void onCancel() {

    }
}
