/*
 * Background network job that adds a question to a tag or removes it from one on the server, then
 * broadcasts the new tag state over the default EventBus. The constructor fixes every argument,
 * and onRun picks the add or remove call by isAdd.
 */
package cn.melnetra.android.common.module.homework;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.TagService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class ChangeQuestionInTagJob extends BaseJob {
    String source;
    int relatedId;
    int questionId;
    boolean isAdd;

    public ChangeQuestionInTagJob(String source, int relatedId, int questionId, boolean isAdd) {
        super(new Params(1).requireNetwork());
        this.source = source;
        this.relatedId = relatedId;
        this.questionId = questionId;
        this.isAdd = isAdd;
    }
    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        if (isAdd) {
            // The source and relatedId values are sent only on the add path; removal needs just
            // the question id.
            Api.getRestAdapter().create(TagService.class).addTagQuestion(0, questionId, source, relatedId);
            // If the REST call throws, this post is skipped, so listeners see the event only after
            // the server call succeeded.
            EventBus.getDefault().post(new OnGetQuestionTagEvent(questionId, true));
        } else {
            Api.getRestAdapter().create(TagService.class).removeTagQuestion(questionId);
            EventBus.getDefault().post(new OnGetQuestionTagEvent(questionId, false));
        }
    }

    @Override
    protected void onCancel() {

    }
}
