/*
 * Fetches the teacher's record from the server in a background job, sending the app version name,
 * device model and OS release with the request. The result is put in the static
 * TeacherApplication.teacher field. Its tags go to a separate cache through TagHeler, and the
 * object without tags goes to the common cache under "TEACHER". An OnTeacherInfoUpdateEvent then
 * announces it on the default EventBus.
 */
package cn.melnetra.android.teacher.main.async;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.Teacher;
import cn.melnetra.android.common.model.rest.UserService;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.tag.TagHeler;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

public class UpdateTeacherInfoJob extends Job {

    /**
     * Reads versionName from the app's own PackageInfo. If the package lookup fails it returns
     * null, and onRun sends that null with the request.
     */
    public String getVersionName() {
        String versionStr = null;
        PackageManager packageManager = TeacherApplication.getAppContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(TeacherApplication.getAppContext().getPackageName(), 0);
            versionStr = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionStr;
    }

    public UpdateTeacherInfoJob() {
        // Priority 1, and requireNetwork keeps the job queued until a connection is available.
        super(new Params(1).requireNetwork());
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        UserService userService = Api.getRestAdapter().create(UserService.class);
        Teacher teacher = userService.getTeacherInfo(getVersionName(), Build.MODEL, Build.VERSION.RELEASE);

        TeacherApplication.teacher = teacher;

        TagHeler.saveTags2Cache(teacher.getTags());
        // Tags are cleared after being cached separately. TeacherApplication.teacher, the cached
        // object and the posted event all refer to this one object, so all of them lose their
        // tags.
        teacher.setTags(null);
        ACache.getCommonCache().put("TEACHER", teacher);

        EventBus.getDefault().post(new OnTeacherInfoUpdateEvent(teacher));
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Any failure ends the job without a retry and without posting an event, including a null
        // response that reaches getTags.
        return false;
    }
}
