/*
 * Connects a marking screen to its model. Each public method forwards a request to the model, and
 * onSuccess uses the post body's type to tell which request finished before passing the result to
 * the view. The constructor registers the presenter as the model's listener, which is how results
 * reach onSuccess and onFail. Results for post body types not checked in onSuccess are dropped
 * without notice.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.teacher.GetChooseReasonPostBody;
import cn.melnetra.android.common.post.teacher.GetChoosedPointPostBody;
import cn.melnetra.android.common.post.teacher.GetReviewInfoPostBody;
import cn.melnetra.android.common.post.teacher.MarkAnswerPostBody;
import cn.melnetra.android.teacher.Imodel.IMarkReviewModel;
import cn.melnetra.android.teacher.model.MarkReviewModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IMarkReviewView;

import java.util.List;

public class MarkReviewPresenter extends TeacherPresenter {
    private Context context;
    private IMarkReviewView view;
    private IMarkReviewModel model;

    public MarkReviewPresenter(Context context, IMarkReviewView view) {
        this.context = context;
        this.view = view;
        model = new MarkReviewModel(context);
        // The model is built with the same context. Registering this presenter as its listener
        // lets onSuccess tell requests apart by their post body.
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {
        if (postBody instanceof GetReviewInfoPostBody) {//获取批改信息
            // The cast assumes the model returns a QuestionBean for this request. Any other type
            // throws ClassCastException here.
            QuestionBean bean = (QuestionBean) o;
            view.loadQuestion(bean);
        } else if (postBody instanceof MarkAnswerPostBody) {//提交批改信息
            // The returned object is not read. A successful submit only tells the view to refresh.
            view.update();
        } else if (postBody instanceof GetChooseReasonPostBody) {//获取原因列表
            // This is a raw List, so the element type is not checked here. The view receives
            // whatever list the model produced.
            List list = (List) o;
            view.showReason(list);
        } else if (postBody instanceof GetChoosedPointPostBody) {//获得知识点列表
            List beans = (List) o;
            // The knowledge point list is passed on as it came, with no copy or filtering.
            view.showKPoint(beans);
        }

    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    /**
     * 获取批改信息
     */
    public void getReviewInfo(String taskId, String questionId, String studentId) {
        model.getReviewInfo(taskId, questionId, studentId);
    }

    /**
     * 提交批改信息
     *
     * @param answerId
     * @param content
     * @param contentType
     * @param score
     */
    public void markAnswer(String answerId, String content, String contentType, String score) {
        model.markAnswer(answerId, content, contentType, score);
    }

    /**
     * 获取原因列表
     *
     * @param taskId
     * @param questionId
     */
    public void getChooseReason(String taskId, String questionId) {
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
        model.getChoosePoint(taskId, questionId, source);
    }
}
