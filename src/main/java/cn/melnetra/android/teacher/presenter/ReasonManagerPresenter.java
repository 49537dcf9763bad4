/*
 * Manages a teacher's marking reasons: it pages through the reason list and deletes single reasons
 * through the model. onSuccess shows the list after a list request. After a delete it only asks
 * the view to refresh, without passing the deleted id. The presenter registers itself as the
 * model's listener.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.TchDeleteReasonPostBody;
import cn.melnetra.android.common.post.teacher.TchGetAllReasonPostBody;
import cn.melnetra.android.teacher.Imodel.IReasonManagerModel;
import cn.melnetra.android.teacher.model.ReasonManagerModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IReasonManagerView;

import java.util.List;

public class ReasonManagerPresenter extends TeacherPresenter {
    private Context context;
    private IReasonManagerView iReasonManagerView;
    private IReasonManagerModel iReasonManagerModel;

    public ReasonManagerPresenter(Context context, IReasonManagerView iReasonManagerView) {
        this.context = context;
        this.iReasonManagerView = iReasonManagerView;
        this.iReasonManagerModel = new ReasonManagerModel(context);
        iReasonManagerModel.setListener(this);
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {
        if (postBody instanceof TchGetAllReasonPostBody) {//获取理由列表
            List tchProblemLabels = (List) o;
            // A raw list is passed on for the view to display. A non-list result throws
            // ClassCastException.
            iReasonManagerView.showAllReason(tchProblemLabels);
        } else if (postBody instanceof TchDeleteReasonPostBody) {//删除理由
            // No data from the response reaches the view. The view is only told to update.
            iReasonManagerView.updateReason();
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    /**
     * 获取教师所有、系统、个人理由
     */
    public void getAllReason(int refId, int subjectId, int source, int page, int size) {
        // All five ints are forwarded unchanged. page and size are not checked here for zero or
        // negative values.
        iReasonManagerModel.getAllReason(refId, subjectId, source, page, size);
    }

    /**
     * 删除理由
     */
    public void deleteReason(String reasonId) {
        iReasonManagerModel.deleteReason(reasonId);
    }
}
