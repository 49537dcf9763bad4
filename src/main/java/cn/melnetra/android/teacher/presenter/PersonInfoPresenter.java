/*
 * Handles teacher profile changes: avatar and WeChat binding requests go to the model, and their
 * outcome goes to the view. The avatar URL is saved in a field when the request is made, because
 * the success callback reports that saved value and reads nothing from the response. Failures go
 * both to the base presenter and to the view's Error method.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.TchChangeAvatarPostBody;
import cn.melnetra.android.common.post.teacher.TchChangeWechatPostBody;
import cn.melnetra.android.teacher.Imodel.IPersonInfoModel;
import cn.melnetra.android.teacher.model.PersonInfoModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IPersonInfoView;

public class PersonInfoPresenter extends TeacherPresenter {
    /**
     * Holds the most recent avatar argument. A second request made before the first succeeds
     * overwrites it, so the earlier success would report the newer URL.
     */
    private String url;
    private Context context;
    private IPersonInfoView iPersonInfoView;
    private IPersonInfoModel iPersonInfoModel;

    public PersonInfoPresenter(Context context, IPersonInfoView iPersonInfoView) {
        this.context = context;
        this.iPersonInfoView = iPersonInfoView;
        this.iPersonInfoModel = new PersonInfoModel(context);
        iPersonInfoModel.setListener(this);
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {
        if (postBody instanceof TchChangeAvatarPostBody) {//修改头像
            iPersonInfoView.changeAvatarSuccess(url);
        } else if (postBody instanceof TchChangeWechatPostBody) {//绑定微信
            Boolean aBoolean = (Boolean) o;
            // The Boolean result is passed as an object. A null result reaches the view as null
            // instead of failing here.
            iPersonInfoView.changeWechatSuccess(aBoolean);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
        // This runs after the base handling, so the view sees the message as well as whatever
        // super does.
        iPersonInfoView.Error(message);
    }

    public void changeUserAvatar(String uuid, String avatar) {
        // The value is stored before the model call so it is already in place when onSuccess runs.
        this.url = avatar;
        iPersonInfoModel.changeUserAvatar(uuid, avatar);
    }

    public void changeUserWechat(String userId, String openId, String unionId, String nickname) {
        iPersonInfoModel.changeUserWechat(userId, openId, unionId, nickname);
    }
}
