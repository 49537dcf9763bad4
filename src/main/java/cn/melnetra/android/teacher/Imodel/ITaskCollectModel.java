package cn.melnetra.android.teacher.Imodel;

public interface ITaskCollectModel extends BaseModel {
    /**
     * statue is an int passed with the task id.
     */
    void setMarkWay(String taskId, int statue);

    void getPaperStatus(String taskId);

    void getObjectiveQuestions(String taskId);
}
