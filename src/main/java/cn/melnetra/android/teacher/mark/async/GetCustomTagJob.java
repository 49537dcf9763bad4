/*
 * Fetches the custom labels defined for a student in the current teacher's subject and posts them
 * as GetCustomTagEvent. The remote service name is chosen by the caller rather than fixed in the
 * class. Failures are echoed as ThrowableEvent before BaseJob decides on a retry.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.wrong.DefineLabel;
import cn.melnetra.android.common.model.rest.NewModelService;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class GetCustomTagJob extends BaseJob {

    private String studentId;


    private String service;

    public GetCustomTagJob(String studentId, String service) {
        super(new Params(1).requireNetwork());
        this.service = service;
        this.studentId = studentId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // The subject is read at run time from the current teacher, not captured when the job is
        // created.
        String subject = TeacherApplication.getCurrentTeacher().getSubject();
        DefineLabel result = Api.getNewRestAdapter().create(NewModelService.class).
                getCustomTag(studentId, subject, service);
        EventBus.getDefault().post(new GetCustomTagEvent(result));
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
