package cn.melnetra.android.teacher.Imodel;

public interface IEditExampleModel extends BaseModel {
    void getTypicalImage(String taskId, String teacherId, String questionId);

    /**
     * The rightImageUrls and wrongImageUrls arrays are sent together in one submission.
     */
    void submtiPic(String taskId, String teacherId, String questionId, String[] rightImageUrls, String[] wrongImageUrls);
}
