/*
 * Network job that asks the server for the tags of one question and reports over the default
 * EventBus whether the question has one.
 */
package cn.melnetra.android.common.module.homework;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.QuestionTagInfo;
import cn.melnetra.android.common.model.rest.TagService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GetQuestionTagJob extends BaseJob {
    int questionId;

    public GetQuestionTagJob(int questionId) {
        super(new Params(1).requireNetwork());
        this.questionId = questionId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        List<QuestionTagInfo> tags = Api.getRestAdapter().create(TagService.class).getQuestionTag(questionId);

        // Only the first tag is passed on. A null or empty list is reported as untagged with the
        // two-argument event, the same form ChangeQuestionInTagJob posts after a removal.
        if (tags != null && tags.size() > 0) {
            EventBus.getDefault().post(new OnGetQuestionTagEvent(questionId, true, tags.get(0)));
        } else {
            EventBus.getDefault().post(new OnGetQuestionTagEvent(questionId, false));
        }
    }

    @Override
    protected void onCancel() {

    }
}
