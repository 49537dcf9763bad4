/*
 * Fetches all classes of one teacher as a list of ClazzBean and passes the list, with the request
 * body, to a ConenectionListener on the Android main thread. The request parameters come from the
 * body through Util.parseBody, and the token is read from shared preferences under T_TOKEN when
 * the call is made.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.common.post.teacher.GetTeacherAllClassPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IReviseMangerModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ReviseMangerModel implements IReviseMangerModel {
    private ConenectionListener listener;
    private Context context;

    public ReviseMangerModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getTeacherClasses(String teacherId) {
        // Handed back with the result, so the listener can tell which teacher the classes belong
        // to.
        final GetTeacherAllClassPostBody body = new GetTeacherAllClassPostBody(context, teacherId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class).getAllClassList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ClazzBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures report only the throwable's message, which may be null, and the
                        // listener must already be set.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<ClazzBean> beanList) {
                        listener.onSuccess(beanList, body);
                    }
                });
    }
}
