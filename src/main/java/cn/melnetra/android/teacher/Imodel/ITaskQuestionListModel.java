package cn.melnetra.android.teacher.Imodel;

public interface ITaskQuestionListModel extends BaseModel {
    void getTaskQUestionList(String taskId, int page, int pageSize);

    void getQuestionDingList(String taskId, int page, int pageSize);

    void getQuestionWrongList(String taskId, int page, int pageSize);

    /**
     * Both student lookups take a task id and a question id.
     */
    void getVoteStudent(String taskId, String questionId);

    void getWrongStudent(String taskId, String questionId);
}
