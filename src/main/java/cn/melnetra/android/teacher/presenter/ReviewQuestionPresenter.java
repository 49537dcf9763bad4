/*
 * Forwards one request to the model and hands the raw list it returns to the view's loadQuestion.
 * The presenter becomes the model's listener in its constructor, and other post body types are
 * ignored.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.GetReviewQuestionPostBody;
import cn.melnetra.android.teacher.Imodel.IReviewQuestionModel;
import cn.melnetra.android.teacher.model.ReviewQuestionModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IReviewQuestionView;

import java.util.List;

/**
 * Presenter that loads the questions waiting to be marked for one student and task.
 */
public class ReviewQuestionPresenter extends TeacherPresenter {
    private Context context;
    private IReviewQuestionView view;
    private IReviewQuestionModel model;

    public ReviewQuestionPresenter(Context context, IReviewQuestionView view) {
        this.context = context;
        this.view = view;
        model = new ReviewQuestionModel(context);
        // The listener must be set here for onSuccess to receive the question list.
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {
        if (postBody instanceof GetReviewQuestionPostBody) {//获取待批改题目
            List questions = (List) o;
            // This is a raw List cast with no element check. A non-list result throws
            // ClassCastException.
            view.loadQuestion(questions);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    /**
     * 获取待批改题目
     *
     * @param userId
     * @param taskId
     */
    public void getReviewQuestion(String userId, String taskId) {
        // userId and taskId are forwarded in the same order they were received.
        model.getReviewQuestion(userId, taskId);
    }
}
