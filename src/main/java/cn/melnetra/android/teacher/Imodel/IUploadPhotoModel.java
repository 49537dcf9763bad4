package cn.melnetra.android.teacher.Imodel;

public interface IUploadPhotoModel extends BaseModel {
    void analyseAnswerImage(String taskId, String imageUrl, String ts);

    /**
     * Takes taskId and imageUrl like analyseAnswerImage, then pageStr, studentId and uid.
     */
    void addImageStudentAndPage(String taskId, String imageUrl, String pageStr, String studentId, String uid);

    void setLogs(String logs);
}
