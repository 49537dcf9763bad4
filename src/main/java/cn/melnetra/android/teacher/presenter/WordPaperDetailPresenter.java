/*
 * Edits the details of a word paper's questions: it loads them, sets knowledge points, and adds,
 * deletes or lists abilities, all forwarded to WordPaperDetailModel, which reports back to this
 * presenter. onSuccess routes two list replies by body type and calls pushQuestionDetails for
 * every other success.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.AssignTaskToOtherPostBody;
import cn.melnetra.android.common.post.teacher.GetAllAbilityPostBody;
import cn.melnetra.android.teacher.Imodel.IWordPaperDetailModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.model.WordPaperDetailModel;
import cn.melnetra.android.teacher.view.IWordPaperDetailView;

import java.util.List;

public class WordPaperDetailPresenter extends TeacherPresenter {
    private Context context;
    private IWordPaperDetailView view;
    private IWordPaperDetailModel model;

    public WordPaperDetailPresenter(Context context,
                                    IWordPaperDetailView view) {
        this.context = context;
        this.view = view;
        model = new WordPaperDetailModel(context);
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object result, BasePostBody body) {
        // Question lists are recognised by an AssignTaskToOtherPostBody body, and that type
        // selects getQuestionDetails.
        if (body instanceof AssignTaskToOtherPostBody) {
            List wordPaperDetailBeens = (List) result;
            view.getQuestionDetails(wordPaperDetailBeens);
        } else if (body instanceof GetAllAbilityPostBody) {
            List wordPaperDetailBeens = (List) result;
            view.getAllAbility(wordPaperDetailBeens);
        } else {
            view.pushQuestionDetails();
        }
    }

    @Override
    public void onFail(Context context, String result) {
        super.onFail(context, result);
    }
    public void getQuestions (String taskId){
        model.getQuestions(taskId);
    }
    /**
     * The knowledgeIds array is passed on as the same array reference.
     */
    public void setKnowledge (String questionId, String[] knowledgeIds){
        model.setKnowledge(questionId, knowledgeIds);
    }

    public void addAbility (String questionId, String abilityId) {
        model.addAbility(questionId, abilityId);
    }
    public void deleteAbility (String questionId, String abilityId) {
        model.deleteAbility(questionId, abilityId);
    }

    public void getAllAbility (String questionId) {
        model.getAllAbility(questionId);
    }

}
