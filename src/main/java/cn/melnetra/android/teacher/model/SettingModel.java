/*
 * Sends a logout request and reports the server's Boolean reply to a ConenectionListener on the
 * Android main thread. The body is built from the context alone, flattened by Util.parseBody, and
 * sent with the token stored under T_TOKEN.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.post.teacher.LogOutPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.ISettingModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SettingModel implements ISettingModel {
    private ConenectionListener listener;
    private Context context;

    public SettingModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void logout() {
        final LogOutPostBody body = new LogOutPostBody(context);
        Map<String, String> map = Util.parseBody(body);
        // The stored T_TOKEN is only read here; nothing in this model removes it, whatever the
        // reply.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context,"T_TOKEN"))
                .create(TeacherService.class).signOut(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the request fails, only the throwable's message, which may be null,
                        // reaches onFail.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean bean) {
                        listener.onSuccess(bean, body);
                    }
                });
    }
}
