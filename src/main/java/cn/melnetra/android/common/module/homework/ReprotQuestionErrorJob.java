/*
 * Network job that sends an error report for one question to the server: question id, index, free
 * description and a list of error strings. Unlike the other jobs here it posts no event, so
 * callers get no notice of success.
 */
package cn.melnetra.android.common.module.homework;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.ResourceService;

import com.path.android.jobqueue.Params;

import java.util.List;

public class ReprotQuestionErrorJob extends BaseJob {
    int questionId;
    int index;
    String description;
    List<String> errors;

    public ReprotQuestionErrorJob(int questionId, int index, String description, List<String> errors) {
        super(new Params(1).requireNetwork());
        this.questionId = questionId;
        this.index = index;
        this.description = description;
        this.errors = errors;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // The errors list must not be null, because toArray is called on it directly before the
        // request is built.
        Api.getRestAdapter().create(ResourceService.class).reportError(questionId, index, description, errors.toArray(new String[]{}));
    }

    @Override
    protected void onCancel() {

    }
}
