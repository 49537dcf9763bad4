/*
 * Fetches one page of the teacher's question list, caches it, and splits multi-part questions with
 * QuestionBiz. The split list is posted as OnGetMyAddQuestionListEvent.
 */
package cn.melnetra.android.teacher.assign.add.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.QuestionBiz;
import cn.melnetra.android.common.model.entity.Page;
import cn.melnetra.android.common.model.rest.TeacherHomeworkService;
import cn.melnetra.android.common.model.result.QuestionList;
import cn.melnetra.android.common.module.cache.CacheQuestionHelper;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetMyAddQuestionListJob extends BaseJob {

    Page page;

    public GetMyAddQuestionListJob(Page page) {
        super(new Params(1).requireNetwork());
        this.page = page;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        // Defaults used when no page is given: index 0 with 20 questions per page.
        int pageSize = 20;
        int index = 0;
        if (page != null) {
            pageSize = page.getPageSize();
            index = page.getPageIndex();
        }
        QuestionList questionList = Api.getRestAdapter().create(TeacherHomeworkService.class).getTeacherQuestionList(index, pageSize);
        // Caching happens before the split, so the cache gets the questions exactly as the server
        // returned them.
        CacheQuestionHelper.putQuestionListToCache(questionList.getQuestions()); //缓存
        questionList.setQuestions(QuestionBiz.seperateMultiQuestion(questionList.getQuestions()));

        EventBus.getDefault().post(new OnGetMyAddQuestionListEvent(questionList));
    }

    @Override
    protected void onCancel() {

    }
}
