/*
 * Reassigns an existing task through the newer REST adapter. It sends the task id, title, class
 * and group ids, time window and model as strings, plus a fixed service name, and posts
 * OnReAssignNewHomeworkEvent once the call returns. ReAssignJob posts the same event type, so the
 * event alone does not show which job finished.
 */
package cn.melnetra.android.teacher.assign.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.NewModelService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class ReAssignHomeworkJob extends BaseJob {

    /**
     * Fixed value passed as the final argument of resignHomework on every run.
     */
    private static final String SERVICE = "mobile.teacher.arrangementTaskForOther";
    private String taskId;
    private String title;
    private String classIds;
    private String groupIds;
    private String beginTime;
    private String endTime;
    private String model;

    public ReAssignHomeworkJob(String taskId, String title, String classIds, String groupIds, String beginTime, String endTime, String model) {
        super(new Params(1).requireNetwork());
        this.taskId = taskId;
        this.title = title;
        this.classIds = classIds;
        this.groupIds = groupIds;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.model = model;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Api.getNewRestAdapter().create(NewModelService.class).resignHomework(taskId, title, classIds, groupIds, beginTime, endTime, model, SERVICE);
        EventBus.getDefault().post(new OnReAssignNewHomeworkEvent());
    }

    @Override
    protected void onCancel() {

    }
}
