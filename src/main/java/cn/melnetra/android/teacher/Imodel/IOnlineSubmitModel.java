package cn.melnetra.android.teacher.Imodel;

public interface IOnlineSubmitModel extends BaseModel {
    /**
     * state is an int here, while getSubmitStatus takes its status as a String.
     */
    void getStudentList(String taskId, int state);

    void getSubmitStatus(String status);
}
