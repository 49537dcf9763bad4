/*
 * Loads one page of questions for a catalog and caches the raw list. It then splits multi-part
 * questions with QuestionBiz and posts the result, tagged with the catalog id, on the EventBus.
 * The constructor only records the catalog and page; all network work happens in onRun on the
 * queue's worker.
 */
package cn.melnetra.android.teacher.assign.catalog.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.QuestionBiz;
import cn.melnetra.android.common.model.entity.Page;
import cn.melnetra.android.common.model.rest.ResourceService;
import cn.melnetra.android.common.model.result.QuestionList;
import cn.melnetra.android.common.module.cache.CacheQuestionHelper;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetCatalogQuestionListJob extends BaseJob {

    /**
     * Optional; when null, onRun asks for the first page with 20 questions per page.
     */
    Page page;
    int catalogId;

    public GetCatalogQuestionListJob(int catalogId, Page page) {
        super(new Params(1).requireNetwork());
        this.catalogId = catalogId;
        this.page = page;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        int pageSize = 20;
        // This local shadows the field, so the field is read as this.page below.
        int page = 0;

        if (this.page != null) {
            pageSize = this.page.getPageSize();
            page = this.page.getPageIndex();
        }


        ResourceService resourceService = Api.getRestAdapter().create(ResourceService.class);
        QuestionList result = resourceService.getCatalogQuestions(catalogId, page, pageSize);
        // The questions are cached before they are split, so the cache holds the unsplit list
        // while the event carries the split one.
        CacheQuestionHelper.putQuestionListToCache(result.getQuestions());
        result.setQuestions(QuestionBiz.seperateMultiQuestion(result.getQuestions()));
        EventBus.getDefault().post(new OnGetCatalogQuestionList(catalogId, result));
    }

    @Override
    protected void onCancel() {
    }
}
