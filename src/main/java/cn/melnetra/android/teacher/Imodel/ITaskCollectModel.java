package cn.melnetra.android.teacher.Imodel;

public interface ITaskCollectModel extends BaseModel {
    /**
     * way is an int passed with the task id.
     */
    void setMarkWay(String taskId, int way);

    void getPaperStatus(String taskId);

    void getObjectiveQuestions(String taskId);
}
