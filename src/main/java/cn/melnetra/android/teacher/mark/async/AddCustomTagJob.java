/*
 * Background job that adds a custom wrong-answer label under a parent label for the current
 * teacher's subject, then announces it on the EventBus. It needs network and runs at priority 1.
 * AddCustomTagEvent is posted only after the REST call returns without throwing.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.NewModelService;
import cn.melnetra.android.teacher.TeacherApplication;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class AddCustomTagJob extends BaseJob {

    private String parentId;
    private String tagName;
    private String level;
    /**
     * The position is not sent to the server; it is only handed back in the event.
     */
    private int position;

    private String service = "mobile.common.addCustomWrongLabel";


    public AddCustomTagJob(String parentId, String tagName, String level, int position) {
        super(new Params(1).requireNetwork());
        this.level = level;
        this.tagName = tagName;
        this.parentId = parentId;
        this.position = position;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // The subject is read when the job runs, not when it is built, so it follows whichever
        // teacher is current at that moment.
        String subject = TeacherApplication.getCurrentTeacher().getSubject();
        Api.getNewRestAdapter().create(NewModelService.class).
                addCustomWrongLabel("2", parentId, tagName, subject, service);
        EventBus.getDefault().post(new AddCustomTagEvent(tagName, position,2));
    }

    @Override
    protected void onCancel() {

    }

}
