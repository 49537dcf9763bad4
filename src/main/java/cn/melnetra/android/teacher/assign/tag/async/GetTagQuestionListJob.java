/*
 * Loads one page of the questions saved under a tag and stores them in two question caches. It
 * then splits every question with more than one sub-question into separate copies holding one
 * sub-question each. The reshaped list is posted as an OnGetTagQuestionListEvent, which
 * TagQuestionListFragment turns into one list row per sub-question.
 */
package cn.melnetra.android.teacher.assign.tag.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.Page;
import cn.melnetra.android.common.model.entity.SubQuestion;
import cn.melnetra.android.common.model.entity.TagQuestion;
import cn.melnetra.android.common.model.rest.TagService;
import cn.melnetra.android.common.model.result.TagQuestionList;
import cn.melnetra.android.common.module.cache.CacheQuestionHelper;
import cn.melnetra.android.common.module.cache.CacheQuestionPathHelper;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @class
 * @description 教师端收藏管理
 */
public class GetTagQuestionListJob extends BaseJob {
    Page page;
    int tagId;

    public GetTagQuestionListJob(Page page, int tagId) {
        super(new Params(1).requireNetwork());
        this.page = page;
        this.tagId = tagId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // A null page means the first request, so it falls back to index 0 and 20 items.
        int pageSize = 20;
        int pageIndex = 0;
        if (page != null) {
            pageSize = page.getPageSize();
            pageIndex = page.getPageIndex();
        }

        TagQuestionList tagQuestionList = Api.getRestAdapter().create(TagService.class).getTagQuestions(tagId, pageIndex, pageSize);
        // Caching runs before the split, so both caches receive the questions exactly as the
        // server returned them.
        CacheQuestionPathHelper.putTagQuestionListToCache(tagQuestionList.getQuestions());
        CacheQuestionHelper.putTagQuestionListToCache(tagQuestionList.getQuestions());

        List<TagQuestion> data = new ArrayList<>();
        for (TagQuestion q : tagQuestionList.getQuestions()) {
            // A question with 3 sub-questions becomes 3 deep copies, each holding one of them in
            // order. Questions with one or no sub-question are added unchanged. The copy keeps the
            // shared question fields from being shared between rows.
            if (q.getSubQuestions().size() > 1) {
                for (int i = 0; i < q.getSubQuestions().size(); i++) {
                    List<SubQuestion> newSubs = new ArrayList<>();
                    newSubs.add(q.getSubQuestions().get(i));
                    TagQuestion newRevise = (TagQuestion) q.deepCopy();
                    newRevise.setSubQuestions(newSubs);
                    data.add(newRevise);
                }
            } else {
                data.add(q);
            }
        }
        tagQuestionList.setQuestions(data);

        EventBus.getDefault().post(new OnGetTagQuestionListEvent(tagQuestionList));
    }

    @Override
    protected void onCancel() {

    }
}
