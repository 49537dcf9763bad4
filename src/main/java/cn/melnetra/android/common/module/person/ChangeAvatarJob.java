/*
 * Network job that replaces a user's avatar. It gets an upload token from the API, uploads the
 * local image file to Qiniu storage under a key built from the user id, then tells the user
 * service the new remote URL for the matching kind of user. Finally it posts the user id and URL
 * over the default EventBus.
 */
package cn.melnetra.android.common.module.person;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.QiniuUploadResult;
import cn.melnetra.android.common.model.entity.UploadToken;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.model.rest.UploadService;
import cn.melnetra.android.common.model.rest.UserService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.io.File;

import retrofit.mime.TypedFile;

public class ChangeAvatarJob extends BaseJob {
    private UserType userType;
    private int userId;
    private String avatarPath;
    public ChangeAvatarJob(UserType userType, int userId, String avatarPath) {
        // persist() keeps the job in the queue's storage so it can still run after the app
        // restarts; the file at avatarPath must still exist when it does.
        super(new Params(1).requireNetwork().persist());
        this.userType = userType;
        this.userId = userId;
        this.avatarPath = avatarPath;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // The token request comes first because both the upload token and the domain used to build
        // the final URL come from its result.
        UploadToken tokenInfo = Api.getRestAdapter().create(UploadService.class).getUploadKey();
        QiniuUploadResult result = Api.getUploadAdapter().create(UploadService.class).uploadImageByQiniu(UploadHelper.getUserImageKey(userId), tokenInfo.getToken(), new TypedFile("image/png", new File(avatarPath)));
        // The URL is the token's domain, a slash, and the key Qiniu returned; for example, domain
        // d and key k give d/k.
        String remotePath = tokenInfo.getDomain() + "/" + result.getKey();
        // If userType matches none of these cases, no profile call is made, but the event below is
        // still posted.
        switch (userType) {
            case GUARDIAN:
                Api.getRestAdapter().create(UserService.class).changeGuardianAvatar(remotePath);
                break;
            case STUDENT:
                Api.getRestAdapter().create(UserService.class).changeStudentAvatar(remotePath);
                break;
            case TEACHER:
                Api.getRestAdapter().create(UserService.class).changeTeacherAvatar(remotePath);
                break;
        }
        EventBus.getDefault().post(new OnAvatarChangedEvent(userId, remotePath));
    }

    @Override
    protected void onCancel() {

    }
}
