/*
 * Requests go out through a CollectSetAnswerModel that has this presenter as its listener.
 * onSuccess routes the tag by post-body class: the key list goes to getAllKey, and the Boolean
 * results of set and update each go to their own view method. Set and update take the same task id
 * and answer string, so the caller decides which model call is made.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.CollectSetAnswerPostBody;
import cn.melnetra.android.common.post.teacher.CollectSetObjectKeyPostBody;
import cn.melnetra.android.common.post.teacher.CollectUpdateObjectKeyPostBody;
import cn.melnetra.android.teacher.Imodel.ICollectSetAnswerModel;
import cn.melnetra.android.teacher.model.CollectSetAnswerModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.ICollectSetAnswerView;

import java.util.List;

/**
 * Presenter that loads, sets and updates the object keys of a task.
 */
public class CollectSetAnswerPresenter extends TeacherPresenter {

    private ICollectSetAnswerModel model;
    private ICollectSetAnswerView view;
    private Context context;


    public CollectSetAnswerPresenter(Context context, ICollectSetAnswerView view) {
        this.context = context;
        this.view = view;
        model = new CollectSetAnswerModel(context);
        // This registration is how the model's results reach onSuccess and onFail.
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object tag, BasePostBody postBody) {
        if (postBody instanceof CollectSetAnswerPostBody) {
            // The key list is passed on as an untyped List, and its element type is decided by the
            // model.
            List keys = (List) tag;
            view.getAllKey(keys);
        } else if (postBody instanceof CollectSetObjectKeyPostBody) {
            // The Boolean stays boxed, so a null tag reaches the view as null instead of throwing
            // here.
            Boolean isSuccess = (Boolean) tag;
            view.setQuestionKey(isSuccess);
        } else if (postBody instanceof CollectUpdateObjectKeyPostBody) {
            Boolean isSuccess = (Boolean) tag;
            view.updateQuestionKey(isSuccess);
        }
    }

    @Override
    public void onFail(Context context, String errMsg) {
        // Failures reach only the base handler; the view gets no callback.
        super.onFail(context, errMsg);
    }

    public void getAllQuestionKey(String taskId) {
        model.getAllQuestionKey(taskId);
    }

    /**
     * A new key set is sent for the task; the update below sends the same two values.
     */
    public void setObjectQuestionKey(String taskId, String questionAnswers) {
        model.setObjectQuestionKey(taskId, questionAnswers);
    }

    //更新试题答案
    public void updateObjectQuestionKey(String taskId, String questionAnswers) {
        // The answer string is forwarded unparsed, in the same way as in setObjectQuestionKey.
        model.updateObjectQuestionKey(taskId, questionAnswers);
    }
}
