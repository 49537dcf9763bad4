/*
 * Loads per-question scores and answers, loads the content of a single question, and saves a
 * task's answer-and-score setting, all through one AssignOptionsSetScoreModel. The model calls
 * back into onSuccess, which uses the post-body class to decide how to cast the untyped tag and
 * which view method receives it. The question-list request and the task request both end in the
 * same view method with a List.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.teacher.GetReviewInfoPostBody;
import cn.melnetra.android.common.post.teacher.QuestionListByScoreAndAnswerPostBody;
import cn.melnetra.android.common.post.teacher.TaskAnswerAndScorePostBody;
import cn.melnetra.android.common.post.teacher.setAnswerAndScorePostBody;
import cn.melnetra.android.teacher.Imodel.IAssignOptionsSetScoreModel;
import cn.melnetra.android.teacher.model.AssignOptionsSetScoreModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IAssignOptionsSetScoreView;

import java.util.List;

public class AssignOptionsSetScorePresenter extends TeacherPresenter {

    private IAssignOptionsSetScoreModel model;
    private IAssignOptionsSetScoreView view;
    private Context context;

    public AssignOptionsSetScorePresenter(Context context, IAssignOptionsSetScoreView view) {
        this.context = context;
        this.view = view;
        model = new AssignOptionsSetScoreModel(context);
        // Registering this presenter as the listener is how the model's results reach onSuccess
        // and onFail below.
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object tag, BasePostBody postBody) {
        if (postBody instanceof QuestionListByScoreAndAnswerPostBody) {
            // The tag is cast to a raw List, so a tag of any other type throws ClassCastException
            // here.
            List imgs = (List) tag;
            view.getQuestionsScoreAndAnswer(imgs);
        }else if (postBody instanceof TaskAnswerAndScorePostBody) {
            List imgs = (List) tag;
            view.getQuestionsScoreAndAnswer(imgs);
        }
        else if(postBody instanceof GetReviewInfoPostBody){
            QuestionBean questionBean = (QuestionBean) tag;
            view.getQuestionBean(questionBean);
        }
        else if(postBody instanceof setAnswerAndScorePostBody){
            // The Boolean stays boxed, so a null tag reaches the view as null instead of failing
            // here.
            Boolean isSuccess = (Boolean)tag;
            view.successTaskAnswerAndScore(isSuccess);
        }
    }

    public void questionListByScoreAndAnswer(String[] questionIds) {
        model.questionListByScoreAndAnswer(questionIds);
    }

    public void taskAnswerAndScore(String taskId) {
        model.taskAnswerAndScore(taskId);
    }

    /**
     * The json string is forwarded as it is; it is neither checked nor parsed here.
     */
    public void setAnswerAndScore(String taskId, String json) {
        model.setAnswerAndScore(taskId, json);
    }

    //获得试题内容
    public void getQuestionBean(String questionId){
        model.getQuestionBean(questionId);
    }

    @Override
    public void onFail(Context context, String errMsg) {
        super.onFail(context, errMsg);
    }
}
