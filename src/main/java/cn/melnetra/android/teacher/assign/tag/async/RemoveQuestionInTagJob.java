/*
 * Removes a saved question by id through the tag service in a network-bound job, then posts
 * OnRemoveTagInQuestionEvent, which makes TagQuestionListFragment reset its paging and reload.
 */
package cn.melnetra.android.teacher.assign.tag.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.TagService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

/**
 * @class
 * @description 教师端收藏管理
 */
public class RemoveQuestionInTagJob extends BaseJob {
    int questionId;

    public RemoveQuestionInTagJob(int questionId) {
        super(new Params(1).requireNetwork());
        this.questionId = questionId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Api.getRestAdapter().create(TagService.class).removeTagQuestion(questionId);
        // Posted only if the remove call returns without throwing.
        EventBus.getDefault().post(new OnRemoveTagInQuestionEvent());
    }

    @Override
    protected void onCancel() {

    }
}
