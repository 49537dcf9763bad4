package cn.melnetra.android.teacher.Imodel;

public interface IEditExampleModel extends BaseModel {
    void getTypicalImage(String taskId, String studentId, String pageId);

    /**
     * The deleteId and pressId arrays are sent together in one submission.
     */
    void submtiPic(String taskId, String studentId, String pageId, String[] deleteId, String[] pressId);
}
