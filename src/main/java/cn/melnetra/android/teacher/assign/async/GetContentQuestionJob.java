/*
 * Fetches the questions of one book content entry by their ids, writes them into the question
 * cache, then posts them with the content id and the caller's content list. The request goes
 * through the adapter without a token. The job does not use the content list itself and only
 * passes it on in the event.
 */
package cn.melnetra.android.teacher.assign.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.BookContent;
import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.rest.ResourceService;
import cn.melnetra.android.common.module.cache.CacheQuestionHelper;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GetContentQuestionJob extends BaseJob {
    int contentId;
    List<Integer> questionIds;
    List<BookContent> contentList;

    public GetContentQuestionJob(int contentId, List<Integer> questionIds, List<BookContent> contentList) {
        super(new Params(1)
                .requireNetwork());

        this.contentId = contentId;
        this.questionIds = questionIds;
        this.contentList = contentList;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Sizing the array to the list lets toArray fill it in place; an empty id list sends an
        // empty array.
        Integer[] ids = new Integer[questionIds.size()];
        ids = questionIds.toArray(ids);

        List<Question> questionList = Api.getNoTokenRestAdapter().create(ResourceService.class).getQuestions(ids);

        // Questions are cached before the event is posted, so handlers can already read them from
        // the cache.
        CacheQuestionHelper.putQuestionListToCache(questionList);

        EventBus.getDefault().post(new OnContentQuestionLoadEvent(contentId, contentList, questionList));

    }

    @Override
    protected void onCancel() {

    }
}
