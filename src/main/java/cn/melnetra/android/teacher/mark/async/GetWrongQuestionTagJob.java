/*
 * Asks NewModelService, through the new REST adapter, for the ChooseCustomTag of one student's
 * question at a given index, and posts it as a GetWrongQuestionTagEvent. The ids are held as
 * strings because the service takes strings, and the fixed SERVICE name goes as the last argument.
 * On a throwable, only its message is posted as a ThrowableEvent before the base class decides
 * about retrying.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.wrong.ChooseCustomTag;
import cn.melnetra.android.common.model.rest.NewModelService;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetWrongQuestionTagJob  extends BaseJob{


    private static final String SERVICE = "mobile.teacher.getWrongQuestionTag";
    private String studentId;
    private String questionId;
    private String index;

    public GetWrongQuestionTagJob(String studentId,int questionId,int index) {
        super(new Params(1).requireNetwork());
        this.studentId = studentId;
        // The int becomes its decimal text, so 42 is sent as "42".
        this.questionId = ""+questionId;
        this.index = ""+index;

    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        ChooseCustomTag chooseCustomTag = Api.getNewRestAdapter().create(NewModelService.class).getWrongQuestionTag(studentId,questionId,index,SERVICE);
        EventBus.getDefault().post(new GetWrongQuestionTagEvent(chooseCustomTag));

    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        return super.shouldReRunOnThrowable(throwable);
    }
}
