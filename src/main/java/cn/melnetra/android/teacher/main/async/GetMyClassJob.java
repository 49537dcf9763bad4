/*
 * Runs one blocking request through NewModelService for the teacher's classes and posts the
 * returned class list on the default EventBus as a GetMyClassEvent. If the request throws, no
 * event is posted from here.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.teacher.ClassEntry;
import cn.melnetra.android.common.model.entity.teacher.CommonClass;
import cn.melnetra.android.common.model.rest.NewModelService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

//获取老师所教的班级
public class GetMyClassJob extends BaseJob {
    private static final String SERVICE = "mobile.teacher.myClass";

    public GetMyClassJob() {
        // Priority 1; requireNetwork makes the queue wait for a network before running the job.
        super(new Params(1).requireNetwork());
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        CommonClass<ClassEntry> common = Api.getNewRestAdapter().create(NewModelService.class)
                .getMyClass(SERVICE);
        EventBus.getDefault().post(new GetMyClassEvent(common.getList()));
    }

    @Override
    protected void onCancel() {

    }
}
