package cn.melnetra.android.common.model.rest;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;

import com.path.android.jobqueue.Params;

/**
 * Ends the teacher's session on the server (the logout of setting.TeacherInfoActivity). The
 * session kept on the device is cleared by the caller.
 */
public class UserLogoutJob extends BaseJob {

    public UserLogoutJob() {
        super(new Params(1).requireNetwork());
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Api.getRestAdapter().create(UserService.class).logOut();
    }

    @Override
    protected void onCancel() {

    }
}
