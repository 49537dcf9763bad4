/*
 * Files a question under a tag through the tag service in a network-bound job, then posts
 * OnSetQuestionTagEvent. TagQuestionListFragment queues it to move a question and reloads its list
 * when the event arrives.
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
public class SetQuestionInTagJob extends BaseJob {
    String source;
    int relatedId;
    int questionId;
    int tagId;

    /**
     * The constructor takes the values in the order source, relatedId, questionId, tagId.
     */
    public SetQuestionInTagJob(String source, int relatedId, int questionId, int tagId) {
        super(new Params(1).requireNetwork());
        this.source = source;
        this.relatedId = relatedId;
        this.questionId = questionId;
        this.tagId = tagId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // The service expects them in a different order: tagId, questionId, source, relatedId.
        Api.getRestAdapter().create(TagService.class).addTagQuestion(tagId, questionId, source, relatedId);
        EventBus.getDefault().post(new OnSetQuestionTagEvent());
    }

    @Override
    protected void onCancel() {

    }
}
