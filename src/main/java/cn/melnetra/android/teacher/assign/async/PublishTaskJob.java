/*
 * Publishes a new task through the newer REST adapter. Title, questions, class and group ids, time
 * window and model are passed as ready-made strings, together with a fixed service name. On
 * success a PublishTaskEvent is posted; on failure the message goes out as a ThrowableEvent, and
 * retry is left to the base class.
 */
package cn.melnetra.android.teacher.assign.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.NewModelService;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class PublishTaskJob extends BaseJob {

    /**
     * Constant passed as the last argument of every publishTask call.
     */
    private static final String SERVICE = "mobile.teacher.publishTask";
    private String title;
    private String questions;
    private String classIds;
    private String groupIds;
    private String beginTime;
    private String endTime;
    private String model;

    public PublishTaskJob(String title, String questions, String classIds, String groupIds, String beginTime, String endTime, String model) {
        super(new Params(1).requireNetwork());
        this.title = title;
        this.questions = questions;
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
        Api.getNewRestAdapter().create(NewModelService.class).publishTask(title, questions, classIds, groupIds, beginTime, endTime, model, SERVICE);
        EventBus.getDefault().post(new PublishTaskEvent());
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Posted before the retry decision, so one event goes out for each failed attempt whenever
        // the base class allows reruns.
        EventBus.getDefault().post(new ThrowableEvent(throwable.getMessage()));
        return super.shouldReRunOnThrowable(throwable);
    }
}
