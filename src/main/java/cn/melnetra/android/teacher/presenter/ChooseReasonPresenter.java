/*
 * Each public method converts its arguments where needed and forwards them to a ChooseReasonModel,
 * which reports back through onSuccess with the post body of the request that finished. The list
 * of all reasons and the list of reasons already chosen go to separate view methods. A delete
 * calls the view's updateReason, while both submit and update end with backLastPage. Reason id
 * lists are turned into arrays before they reach the model.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.GetChooseReasonPostBody;
import cn.melnetra.android.common.post.teacher.SubmitChoosedPostBody;
import cn.melnetra.android.common.post.teacher.TchDeleteReasonPostBody;
import cn.melnetra.android.common.post.teacher.TchGetAllReasonPostBody;
import cn.melnetra.android.common.post.teacher.UpdateReasonPostBody;
import cn.melnetra.android.teacher.Imodel.IChooseReasonModel;
import cn.melnetra.android.teacher.model.ChooseReasonModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IChooseReasonView;

import java.util.List;

/**
 * Presenter that lists, picks, submits, updates and deletes wrong reasons.
 */
public class ChooseReasonPresenter extends TeacherPresenter {

    private IChooseReasonModel model;
    private IChooseReasonView view;
    private Context context;

    public ChooseReasonPresenter(Context context, IChooseReasonView view) {
        this.context = context;
        this.view = view;
        model = new ChooseReasonModel(context);
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object tag, BasePostBody postBody) {
        if (postBody instanceof TchGetAllReasonPostBody) {
            List reasonBeen = (List) tag;
            view.showAllReason(reasonBeen);
        } else if (postBody instanceof GetChooseReasonPostBody) {
            List reasonBeen = (List) tag;
            view.showChooseReason(reasonBeen);
        } else if (postBody instanceof TchDeleteReasonPostBody) {
            // The delete carries no data back; the view is only told that it finished.
            view.updateReason();
        } else if (postBody instanceof SubmitChoosedPostBody) {
            view.backLastPage();
        } else if (postBody instanceof UpdateReasonPostBody) {
            // Submit and update finish the same way, so the view cannot tell which of the two
            // completed.
            view.backLastPage();
        }
    }

    @Override
    public void onFail(Context context, String errMsg) {
        // Errors reach only the base handler.
        super.onFail(context, errMsg);
    }

    /**
     * pageIndex and pageSize page the reason list; stageId, subjectId and reasonType are passed
     * unchanged and are not checked here.
     */
    public void getAllReason(int stageId, int subjectId, int reasonType, int pageIndex, int pageSize) {
        model.getAllReason(stageId, subjectId, reasonType, pageIndex, pageSize);
    }

    public void getChoosedReason(String taskId, String questionId) {
        model.getChooseReason(taskId, questionId);
    }

    public void submitChoosed(String taskId, String userId, String questionId, String answerId, List<String> reasonIds) {
        String[] reasons = new String[reasonIds.size()];
        // The copy keeps list order; an empty list yields a zero-length array, and a null list
        // throws at size().
        for (int i = 0; i < reasonIds.size(); i++) {
            reasons[i] = reasonIds.get(i);
        }
        model.submitChoosed(taskId, userId, questionId, answerId, reasons);
    }

    public void deleteReason(String reasonId) {
        model.deleteReason(reasonId);
    }

    public void updateReason(String taskId, String userId, String questionId, String answerId, List<String> newReasons) {
        // When toArray gets an array of the right size, it fills and returns that same array, so
        // reasons holds the ids in list order; for example, two ids give a length-2 array.
        String[] reasons = newReasons.toArray(new String[newReasons.size()]);
        model.updateReason(taskId, userId, questionId, answerId, reasons);
    }
}
