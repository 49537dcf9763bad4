/*
 * Updates the teacher's avatar and WeChat binding on the server. Both methods build a post body,
 * flatten it with Util.parseBody, send it with the token from shared preferences and report either
 * a Boolean reply or an error message to the listener on the main thread. Each success carries its
 * body, so one listener can relate a reply to the request that produced it.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.post.teacher.TchChangeAvatarPostBody;
import cn.melnetra.android.common.post.teacher.TchChangeWechatPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IPersonInfoModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class PersonInfoModel implements IPersonInfoModel {
    private Context context;
    /**
     * Every callback below calls this listener directly, so it must be set before a reply arrives.
     */
    private ConenectionListener listener;
    public PersonInfoModel(Context context){
        this.context = context;
    }
    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;

    }

    /**
     * userId and url go into the body. The token is read on each call, so the current login is
     * used.
     */
    @Override
    public void changeUserAvatar(String userId, String url) {
        final TchChangeAvatarPostBody body = new TchChangeAvatarPostBody(context, userId, url);
        Map<String, String> param = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .changeAvatar(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the context and the error message reach the listener; the body is
                        // not passed on failure.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The Boolean reply is passed on unchanged, together with the body that
                        // held the userId and url.
                        listener.onSuccess(aBoolean, body);
                    }
                });

    }

    @Override
    public void changeUserWechat(String userId, String openId, String unionId, String nickname) {
        // The trailing 1 is a fixed constructor argument; callers supply only the four strings.
        final TchChangeWechatPostBody body = new TchChangeWechatPostBody(context, userId, openId, unionId,nickname,1);
        Map<String ,String> param = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .changeAvatar(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is reported the same way as for the avatar request: context
                        // and message, no body.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        listener.onSuccess(aBoolean, body);
                    }
                });

    }
}
