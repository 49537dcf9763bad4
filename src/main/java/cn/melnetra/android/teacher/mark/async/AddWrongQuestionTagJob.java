/*
 * Queued network job that attaches a tag, given as a JSON string, to one student's question at an
 * index. Once the request returns without an exception, it posts an empty
 * AddWrongQuestionTagEvent.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.NewModelService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class AddWrongQuestionTagJob extends BaseJob {

    private static final String SERVICE = "mobile.teacher.addWrongQuestionTag";
    private String studentId;
    private String questionId;
    private String index;
    private String tagJson;

    /**
     * The int ids are stored as decimal strings by concatenation, so 42 becomes "42", and these
     * strings are what onRun passes to the service.
     */
    public AddWrongQuestionTagJob(int studentId, int questionId, int index, String tagJson) {
        super(new Params(1).requireNetwork());
        this.studentId = studentId + "";
        this.questionId = questionId + "";
        this.index = index + "";
        this.tagJson = tagJson;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        NewModelService service=Api.getNewRestAdapter().create(NewModelService.class);
        service.addWrongQuestionTag(studentId, questionId, index,tagJson,SERVICE);
        EventBus.getDefault().post(new AddWrongQuestionTagEvent());
    }

    @Override
    protected void onCancel() {

    }
}
