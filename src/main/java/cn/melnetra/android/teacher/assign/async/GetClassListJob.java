/*
 * Background job, queued with priority 1 and run only when a network is available. It fetches the
 * class list through the REST UserService and caches it under CLASS_LIST in the current teacher's
 * user cache.
 */
package cn.melnetra.android.teacher.assign.async;

import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.UserService;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.teacher.TeacherApplication;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import java.util.List;

public class GetClassListJob extends Job {

    public GetClassListJob() {
        super(new Params(1).requireNetwork());
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        List<cn.melnetra.android.common.model.entity.Class> classList = Api.getRestAdapter().create(UserService.class)
                .getClassList();
        ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId())
                .put("CLASS_LIST", classList);
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returning false means a failed fetch is not retried, and the cached list keeps whatever
        // it held before.
        return false;
    }
}
