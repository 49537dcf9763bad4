/*
 * Persisted job that copies an existing task to a list of classes. onRun builds a
 * CopyHomeworkRequest with the task id, the class ids, the current time as start and the given end
 * time, sends it, then posts a reassignment event. Failed runs are not retried.
 */
package cn.melnetra.android.teacher.assign.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.Class;
import cn.melnetra.android.common.model.rest.TeacherHomeworkService;
import cn.melnetra.android.common.model.rest.request.CopyHomeworkRequest;
import cn.melnetra.android.common.ui.DateUtil;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ReAssignJob extends BaseJob {

    CopyHomeworkRequest request;
    int taskId;
    String endTime;
    List<Class> classList;

    public ReAssignJob(int taskId, String endTime, List<Class> classList) {
        super(new Params(1)
                .requireNetwork()
                .persist());

        this.taskId = taskId;
        this.endTime = endTime;
        this.classList = classList;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // makeRequest fills the request field, which the next line sends; its return value is not
        // needed here.
        makeRequest();
        Api.getRestAdapter().create(TeacherHomeworkService.class).reAssignNewHomework(request);
        EventBus.getDefault().post(new OnReAssignNewHomeworkEvent());
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        super.shouldReRunOnThrowable(throwable);
        // The base class is still called, but its answer is ignored and the job is always dropped.
        return false;
    }

    CopyHomeworkRequest makeRequest() {
        // Built once per job instance, and later calls return the stored request.
        if (request != null) return request;

        request = new CopyHomeworkRequest();
        List<Integer> classIds = new ArrayList<>();
        for (Class c : classList) {
            classIds.add(c.getId());
        }
        request.setTaskId(taskId);
        request.setClassIds(classIds);
        // The start time is taken when the request is first built, so it reflects when the job
        // ran, not when it was queued.
        request.setBeginTime(DateUtil.getRightNowTime());
        request.setEndTime(endTime);

        return request;
    }

}
