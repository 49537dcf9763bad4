/*
 * Fetches a paged report list. The request parameters go to the model, and the returned list goes
 * to showReportList. The presenter registers as the model's listener when it is created.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.GetReportListPostBody;
import cn.melnetra.android.teacher.Imodel.IReportListModle;
import cn.melnetra.android.teacher.model.ReportListModle;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IReportListView;

import java.util.List;

public class ReportListPresenter extends TeacherPresenter {
    private Context context;
    private IReportListView view;
    private IReportListModle model;

    public ReportListPresenter(Context context, IReportListView view) {
        this.context = context;
        this.view = view;
        this.model = new ReportListModle(context);
        model.setListener(this);
    }

    public void getReportList(int type, int page, int size) {
        // Type, page and size pass to the model unchecked.
        model.getReportList(type, page, size);
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {
        // Only this one post body type is handled. Any other successful result is ignored.
        if (postBody instanceof GetReportListPostBody) {//获取报告列表
            List list = (List) o;
            view.showReportList(list);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        // super.onFail is not called here, unlike the other presenters, so only the view's
        // showError handles the failure.
        view.showError(message);
    }
}
