/*
 * Uploads a local image file as the teacher's avatar, then refreshes the teacher profile
 * everywhere the app holds it. The job first gets an upload token and domain from the REST
 * service, uploads the file to Qiniu under the user's image key, and tells the server the new
 * public address. It then refetches the teacher, writes it to the common cache and to the
 * application's static field, and posts an update event.
 */
package cn.melnetra.android.teacher.setting.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.QiniuUploadResult;
import cn.melnetra.android.common.model.entity.Teacher;
import cn.melnetra.android.common.model.entity.UploadToken;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.model.rest.UploadService;
import cn.melnetra.android.common.model.rest.UserService;
import cn.melnetra.android.common.module.person.UserType;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.main.async.OnTeacherInfoUpdateEvent;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.io.File;

import retrofit.mime.TypedFile;

public class ChangeTeacherAvatarJob extends BaseJob {
    private int userId;
    private String avatarPath;
    private UserType userType;

    public ChangeTeacherAvatarJob(int userId, String avatarPath) {
        // Priority 1, runs only when a network is available, and persist keeps the queued job
        // across app restarts.
        super(new Params(1).requireNetwork().persist());
        this.userId = userId;
        this.avatarPath = avatarPath;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        UploadToken tokenInfo = Api.getRestAdapter().create(UploadService.class).getUploadKey();
        QiniuUploadResult result = Api.getUploadAdapter().create(UploadService.class).uploadImageByQiniu(
                UploadHelper
                        .getUserImageKey(userId),
                tokenInfo
                        .getToken(),
                new TypedFile("image/png",
                        new File(avatarPath)));
        // The public address joins the token's domain and the uploaded key, so domain d and key k
        // give d/k.
        String remotePath = tokenInfo.getDomain() + "/" + result.getKey();
        Api.getRestAdapter().create(UserService.class).changeTeacherAvatar(remotePath);
        Teacher teacher = Api.getRestAdapter().create(UserService.class).getTeacherInfo("", "", "");
        ACache.getCommonCache().put("TEACHER", teacher);
        TeacherApplication.teacher = teacher;
        EventBus.getDefault().post(new OnTeacherInfoUpdateEvent(teacher));

    }

    @Override
    protected void onCancel() {

    }
}
