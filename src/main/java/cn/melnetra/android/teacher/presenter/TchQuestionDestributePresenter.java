/*
 * Loads four related lists for a class and subject (reason, chapter, section and point) and hands
 * each to its own view method. Every getter forwards to TchQuestionDestributeModel, which reports
 * back to this presenter because the constructor registers it as listener. onSuccess picks the
 * view method by the request body's class. It casts the result to a raw List, so element types are
 * left for the view to check.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.GetChapterRelatedPostBody;
import cn.melnetra.android.common.post.teacher.GetPointRelatedPostBody;
import cn.melnetra.android.common.post.teacher.GetReasonRealtedPostBody;
import cn.melnetra.android.common.post.teacher.GetSectionRelatedPostBody;
import cn.melnetra.android.teacher.model.TchQuestionDestributeModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.ITchQuestionDestributeView;

import java.util.List;

public class TchQuestionDestributePresenter extends TeacherPresenter {
    private Context context;
    private ITchQuestionDestributeView iTchQuestionDestributeView;
    /**
     * Typed as the concrete model class, so its methods are called by the names it declares, such
     * as getReasonRealted.
     */
    private TchQuestionDestributeModel iTchQuestionDestributeModel;

    public TchQuestionDestributePresenter(Context context,
                                          ITchQuestionDestributeView iTchQuestionDestributeView) {
        this.context = context;
        this.iTchQuestionDestributeView = iTchQuestionDestributeView;
        iTchQuestionDestributeModel = new TchQuestionDestributeModel(context);
        iTchQuestionDestributeModel.setListener(this);
    }

    @Override
    public void onSuccess(Object result, BasePostBody body) {
        // Replies are routed by body type, so the four requests can complete in any order without
        // their lists being mixed up. A body of any other type is ignored, and a result that is
        // not a List throws ClassCastException.
        if (body instanceof GetReasonRealtedPostBody) {
            List reasonRelatedBeen = (List) result;
            iTchQuestionDestributeView.showReasonList(reasonRelatedBeen);
        } else if (body instanceof GetChapterRelatedPostBody) {
            List chapterRelatedBeen = (List) result;
            iTchQuestionDestributeView.showChapterList(chapterRelatedBeen);
        } else if (body instanceof GetSectionRelatedPostBody) {
            List sectionRelatedBeen = (List) result;
            iTchQuestionDestributeView.showSectionList(sectionRelatedBeen);
        } else if (body instanceof GetPointRelatedPostBody) {
            List pointRelatedBeen = (List) result;
            iTchQuestionDestributeView.showPointList(pointRelatedBeen);
        }
    }

    @Override
    public void onFail(Context context, String result) {
        // Failures get only the inherited handling; no show method is called, so the view keeps
        // whatever list it already had.
        super.onFail(context, result);
    }

    /**
     * The arguments go unchanged to getReasonRealted. All four getters take userId, classId and
     * subjectId, and none of them are checked.
     */
    public void getReasonRelated (String userId, String classId, int subjectId){
        iTchQuestionDestributeModel.getReasonRealted(userId, classId, subjectId);
    }

    public void getChapterRelated (String userId, String classId, int subjectId){
        iTchQuestionDestributeModel.getChapterRealted(userId, classId, subjectId);
    }

    public void getSectionRelated (String userId, String classId, int subjectId){
        iTchQuestionDestributeModel.getSectionRealted(userId, classId, subjectId);
    }

    public void getPointRelated (String userId, String classId, int subjectId){
        iTchQuestionDestributeModel.getPointRealted(userId, classId, subjectId);
    }
}
