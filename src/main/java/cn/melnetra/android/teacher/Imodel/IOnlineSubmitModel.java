package cn.melnetra.android.teacher.Imodel;

public interface IOnlineSubmitModel extends BaseModel {
    /**
     * status is an int here, while the task id is a String.
     */
    void getStudentList(String taskId, int status);

    void getSubmitStatus(String taskId);
}
