package cn.melnetra.android.teacher.Imodel;

public interface IUploadPhotoModel extends BaseModel {
    void analyseAnswerImage(String instanceId, String questionId, String url);

    /**
     * Adds key and pageId to the arguments of analyseAnswerImage.
     */
    void addImageStudentAndPage(String instanceId, String questionId, String url, String key, String pageId);

    void setLogs(String logs);
}
