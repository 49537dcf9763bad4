package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.teacher.AddCatalogQuestionPostBody;
import cn.melnetra.android.common.post.teacher.AddQuestionNoOptionPostBody;
import cn.melnetra.android.common.post.teacher.UpdateRecordQuestionPostBody;
import cn.melnetra.android.teacher.Imodel.IPhotosRecordProblemModel;
import cn.melnetra.android.teacher.model.PhotosRecordProblemModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IPhotosRecordProblemView;

/**
 * Presenter for recording questions from photos: adding to a catalogue, adding without options, or
 * updating a recorded question.
 */
public class PhotosRecordProblemPresenter extends TeacherPresenter {
    private Context context;
    private IPhotosRecordProblemView view;
    private IPhotosRecordProblemModel model;

    public PhotosRecordProblemPresenter(Context context, IPhotosRecordProblemView view) {
        this.context = context;
        this.view = view;
        model = new PhotosRecordProblemModel(context);
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {
        // All three requests end in isResults with the Boolean reply. The view learns only whether
        // the request succeeded, not which one it was. A reply that is not a Boolean throws
        // ClassCastException.
        if (postBody instanceof AddCatalogQuestionPostBody) {
            Boolean aBoolean1 = (Boolean) o;
            view.isResults(aBoolean1);
        } else if (postBody instanceof AddQuestionNoOptionPostBody) {
            Boolean aBoolean = (Boolean) o;
            view.isResults(aBoolean);
        } else if (postBody instanceof UpdateRecordQuestionPostBody) {
            Boolean aBoolean = (Boolean) o;
            view.isResults(aBoolean);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    /**
     * 记录文件
     *
     * @param catalogId
     * @param content
     * @param questionType
     * @param optionCount
     * @param answer
     * @param knowledgeIds
     */
    public void addQuestionV2(String catalogId, String content, int questionType, String optionCount, String answer, String[] knowledgeIds) {
        // The knowledge id array and the other values go to the model unchanged.
        model.addQuestionV2(catalogId, content, questionType, optionCount, answer, knowledgeIds);
    }

    /**
     * @param subjectId
     * @param gradeId
     * @param content
     * @param questionType
     * @param optionCount
     * @param answer
     */
    public void submitNoOption(int subjectId, int gradeId, String content, int questionType, int optionCount, String answer) {
        // The answer is passed as a single string, as given.
        model.submitNoOption(subjectId, gradeId, content, questionType, optionCount, answer);
    }

    /**
     * @param content
     * @param questionType
     * @param optionCount
     * @param answer
     * @param questionId
     * @param knowledgeIds
     */
    public void updateRecordQuestion(String content, int questionType, int optionCount, String answer, String questionId, String[] knowledgeIds) {
        // The knowledgeIds array is passed on unchanged, with no check on its length.
        model.updateRecordQuestion(content, questionType, optionCount, answer, questionId, knowledgeIds);
    }
}
