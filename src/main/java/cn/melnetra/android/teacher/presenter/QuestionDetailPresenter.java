/*
 * Loads supporting data for a question detail screen: reason lists, knowledge point lists and
 * shared audio lists. Each public method forwards its ids to the model, and onSuccess sends the
 * returned list to the view method that matches the post body type. All three results are raw
 * lists handed on without checks or copying. The presenter becomes the model's listener in its
 * constructor.
 */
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
        if (postBody instanceof GetChooseReasonPostBody) {
            List list = (List) o;
            // The reason and knowledge point branches match those in MarkReviewPresenter. They
            // call view methods of the same names on a different view interface.
            view.showReason(list);
        } else if (postBody instanceof GetChoosedPointPostBody) {
            List beans = (List) o;
            view.showKPoint(beans);
        } else if (postBody instanceof GetCommonAudioPostBody) {
            List audios = (List) o;
            // Audio lists go to loadAudioList. Any post body type not checked here is ignored.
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
     * @param taskId
     * @param questionId
     */
    public void getChooseReason(String taskId, String questionId) {
        // The questionId is a string and is forwarded unchanged.
        model.getChooseReason(taskId, questionId);
    }

    /**
     * 获得知识点列表
     *
     * @param taskId
     * @param questionId
     * @param source
     */
    public void getChoosePoint(String taskId, String questionId, int source) {
        // The source is forwarded as an int, with no range check here.
        model.getChoosePoint(taskId, questionId, source);
    }

    /**
     * 获取公共讲义列表
     *
     * @param taskId
     * @param questionId
     */
    public void getCommonAudio(String taskId, String questionId) {
        // Both ids are forwarded unchanged. The list comes back later through onSuccess, not as a
        // return value.
        model.getCommonAudio(taskId, questionId);
    }
}
