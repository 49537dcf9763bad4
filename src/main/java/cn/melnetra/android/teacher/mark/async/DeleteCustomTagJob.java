/*
 * Deletes a custom wrong-answer label by id through the newer REST adapter and posts
 * DeleteCustomTagEvent with the list positions given at construction. Errors are also sent out as
 * ThrowableEvent.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.NewModelService;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class DeleteCustomTagJob extends BaseJob {

    private String labelId;
    private int groupPosition;
    private int childPosition;
    private static final String SERVICE = "mobile.common.delCustomWrongLabel";

    /**
     * This constructor leaves both positions at the int default 0, so its event reports group 0
     * and child 0.
     */
    public DeleteCustomTagJob(int labelId) {
        super(new Params(1).requireNetwork());
        this.labelId = labelId + "";
    }

    /**
     * The two positions are not sent to the server; they only come back in the event. The tag id
     * is turned into a decimal string as in the other constructor.
     */
    public DeleteCustomTagJob(int tagId, int position, int childPosition) {
        super(new Params(1).requireNetwork());
        labelId = tagId + "";
        this.groupPosition = position;
        this.childPosition = childPosition;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Api.getNewRestAdapter().create(NewModelService.class).deleteCustomTag(labelId, SERVICE);
        EventBus.getDefault().post(new DeleteCustomTagEvent(groupPosition, childPosition));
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
