package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.GetCommonAudioPostBody;
import cn.melnetra.android.common.post.teacher.GetChooseReasonPostBody;
import cn.melnetra.android.common.post.teacher.GetChoosedPointPostBody;
import cn.melnetra.android.teacher.Imodel.IQuestionDetailModel;
import cn.melnetra.android.teacher.model.QuestionDetailModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IQuestionDetailView;

import java.util.List;

/**
 * Presenter for question detail. It loads reasons, knowledge points and the shared audio list.
 */
public class QuestionDetailPresenter extends TeacherPresenter {
    private Context context;
    private IQuestionDetailView view;
    private IQuestionDetailModel model;

    public QuestionDetailPresenter(Context context, IQuestionDetailView view) {
        this.context = context;
        this.view = view;
        model = new QuestionDetailModel(context);
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {
        // All three replies are raw lists with unchecked element types. Body types that match no
        // branch are ignored.
        if (postBody instanceof GetChooseReasonPostBody) {
            List list = (List) o;
            view.showReason(list);
        } else if (postBody instanceof GetChoosedPointPostBody) {
            List beans = (List) o;
            view.showKPoint(beans);
        } else if (postBody instanceof GetCommonAudioPostBody) {
            List audios = (List) o;
            view.loadAudioList(audios);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    /**
     * 获取原因列表
     *
     * @param answerId
     * @param type
     */
    public void getChooseReason(String answerId, String type) {
        // The type is a string and is forwarded unchanged.
        model.getChooseReason(answerId, type);
    }

    /**
     * 获得知识点列表
     *
     * @param quesId
     * @param subjectId
     * @param grade
     */
    public void getChoosePoint(String quesId, String subjectId, int grade) {
        // The grade is forwarded as an int, with no range check here.
        model.getChoosePoint(quesId, subjectId, grade);
    }

    /**
     * 获取公共讲义列表
     *
     * @param quesId
     * @param stuId
     */
    public void getCommonAudio(String quesId, String stuId) {
        model.getCommonAudio(quesId, stuId);
    }
}
