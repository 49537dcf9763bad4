/*
 * Network job that fetches the questions of a homework task by id and stores them in the question
 * cache. It then announces completion over the default EventBus. The event carries only the task
 * id; the questions themselves go to the cache.
 */
package cn.melnetra.android.common.module.homework;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.rest.ResourceService;
import cn.melnetra.android.common.module.cache.CacheQuestionHelper;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GetHomeworkQuestionJob extends BaseJob {
    int taskId;
    List<Integer> questionIds;

    public GetHomeworkQuestionJob(int taskId, List<Integer> questionIds) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
        this.questionIds = questionIds;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // The list is copied into an Integer array because getQuestions takes an array; an empty
        // list yields an empty array.
        Integer[] ids = new Integer[questionIds.size()];
        ids = questionIds.toArray(ids);
        // Uses the adapter without a token, unlike the other jobs in this module.
        List<Question> remoteResult = Api.getNoTokenRestAdapter().create(ResourceService.class).getQuestions(ids);
        // The cache is written before the post, so the questions are already cached when the event
        // is sent.
        CacheQuestionHelper.putQuestionListToCache(remoteResult);
        EventBus.getDefault().post(new OnHomeworkQuestionLoadEvent(taskId));
    }

    @Override
    protected void onCancel() {

    }
}
