/*
 * Sends one report-list request built from a type, a page and a size, with the token stored under
 * T_TOKEN, and delivers the result to a ConenectionListener on the Android main thread. The
 * listener must be set through setListener before the result arrives, because both callbacks use
 * it directly.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.post.teacher.GetReportListPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IReportListModle;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Fetches one page of task reports of one type and passes it to the listener on the main thread.
 */
public class ReportListModle implements IReportListModle {
    private ConenectionListener listener;
    private Context context;

    public ReportListModle(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getReportList(int type, int page, int size) {
        // Passed back with the result so the listener knows which type and page it answers.
        final GetReportListPostBody body = new GetReportListPostBody(context, type, page, size);
        Map<String, String> map = Util.parseBody(body);
        // The token is read afresh from shared preferences for each call, not cached in this
        // model.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class).getReportList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<TaskInfoBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to onFail with only the throwable's message, which may be
                        // null.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<TaskInfoBean> list) {
                        // Only the content of the BaseListBean wrapper reaches the listener,
                        // paired with the request body; anything else the wrapper holds is dropped
                        // here.
                        listener.onSuccess(list.getContent(), body);
                    }
                });
    }
}
