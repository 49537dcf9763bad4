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
     * @param studentId
     * @param courseId
     * @param groupType
     * @param name
     * @param teacherName
     * @param lessonId
     */
    public void addQuestionV2(String studentId, String courseId, int groupType, String name, String teacherName, String[] lessonId) {
        // The lesson id array and the other values go to the model unchanged.
        model.addQuestionV2(studentId, courseId, groupType, name, teacherName, lessonId);
    }

    /**
     * @param subjectID
     * @param chapterID
     * @param chapterName
     * @param type
     * @param difficulty
     * @param photos
     */
    public void submitNoOption(int subjectID, int chapterID, String chapterName, int type, int difficulty, String photos) {
        // All photos are passed as a single string, as given.
        model.submitNoOption(subjectID, chapterID, chapterName, type, difficulty, photos);
    }

    /**
     * @param uuid
     * @param subject_id
     * @param difficulty
     * @param favoriteFolderId
     * @param choiceResult
     * @param size
     */
    public void updateRecordQuestion(String uuid, int subject_id, int difficulty, String favoriteFolderId, String choiceResult, String[] size) {
        // The size array is passed on unchanged, with no check on its length.
        model.updateRecordQuestion(uuid, subject_id, difficulty, favoriteFolderId, choiceResult, size);
    }
}
