/*
 * Manages links between questions. It fetches a paged list of candidate questions, binds a
 * question to a related one, and removes a question's binding, all through the model. onSuccess
 * chooses by post body type: it passes the list to showQuestionList and the Boolean from bind or
 * unbind to the matching view method. The constructor registers the presenter as the model's
 * listener.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.RelatedTopicQuesBindPostbody;
import cn.melnetra.android.common.post.teacher.RelatedTopicQuesListPostbody;
import cn.melnetra.android.common.post.teacher.RelatedTopicQuesUnBindPostbody;
import cn.melnetra.android.teacher.Imodel.IRelatedTopicModel;
import cn.melnetra.android.teacher.model.RelatedTopicModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IRelatedTopicView;

import java.util.List;

public class RelatedTopicPresenter extends TeacherPresenter {
    private Context context;
    private IRelatedTopicView view;
    private IRelatedTopicModel model;

    public RelatedTopicPresenter(Context context, IRelatedTopicView view) {
        this.context = context;
        this.view = view;
        model = new RelatedTopicModel(context);
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {

        if (postBody instanceof RelatedTopicQuesListPostbody) {//获取题目列表
            List quesList = (List) o;
            view.showQuestionList(quesList);
        } else if (postBody instanceof RelatedTopicQuesBindPostbody) {//绑定题目
            Boolean aBoolean = (Boolean) o;
            // The Boolean is passed as an object, so a null result reaches the view as null and
            // does not fail here.
            view.showQuestionBind(aBoolean);
        } else if (postBody instanceof RelatedTopicQuesUnBindPostbody) {//取消绑定题目
            Boolean aBoolean = (Boolean) o;
            view.showQuestionUnBind(aBoolean);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    /**
     * 获取题目列表
     *
     * @param questionId
     * @param page
     * @param pageSize
     */
    public void quesionList(String questionId, int page, int pageSize) {
        // page and pageSize are forwarded as given. The public method names differ from the model
        // method names.
        model.getQuestion1v1List(questionId, page, pageSize);
    }

    /**
     * 绑定题目
     *
     * @param quesId
     * @param relateQuesId
     */
    public void quesionBind(String quesId, String relateQuesId) {
        model.getQuestion1v1Bind(quesId, relateQuesId);
    }

    /**
     * 取消题目绑定
     *
     * @param quesId
     */
    public void quesionUnBind(String quesId) {
        // Only the question id is sent. No related question id is needed to unbind.
        model.getQuestion1v1Unbind(quesId);
    }
}
