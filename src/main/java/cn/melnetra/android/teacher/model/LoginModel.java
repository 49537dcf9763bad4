/*
 * Sends the teacher login request and reports the returned UserBean, or the error message, to the
 * listener set through setListener. The body holding username, password and userType is flattened
 * with Util.parseBody. The reply is observed on the Android main thread.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.UserBean;
import cn.melnetra.android.common.post.teacher.TchLgoinPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.ILoginModle;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class LoginModel implements ILoginModle {
    private ConenectionListener listener;
    private Context context;

    public LoginModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void login(String username, String password, int userType) {
        //根据接口地址实现获取服务
        final TchLgoinPostBody body = new TchLgoinPostBody(context, username, password, userType);
        Map<String,String> map= Util.parseBody(body);
        // The adapter is built with whatever T_TOKEN holds at this moment, even though this call
        // is the login itself.
        TeacherService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class);
        service.login(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(UserBean bean) {
                        // This model stores nothing from the UserBean. The listener receives it
                        // together with the body, including the credentials it was built from.
                        listener.onSuccess(bean, body);
                    }
                });
    }
}
