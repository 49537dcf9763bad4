package cn.melnetra.android.teacher.Imodel;

public interface IAssignTaskModel extends BaseModel {
    /**
     * timeLimit and hasScore are ints here, and questionScoreAndAnswer is a String.
     */
    void assignTask(String header, String name, String comment, int type, int answerOpenType, String beginTime, String endTime, int subjectId, int isSubmitNotify, String[] groupIds, String[] questionIds, int timeLimit, int hasScore, String questionScoreAndAnswer);

    /**
     * Unlike assignTask, this takes no questionIds array and no score fields, but a taskId.
     */
    void assignTaskToOther(String header, String name, String comment, int type, int answerOpenType, String beginTime, String endTime, int subjectId, int isSubmitNotify, String[] groupIds, String taskId);

    void getMineClass(String teacherId);

    void getDeleteGorups(String groupId);

    void getclassMates(String classId);

    void getclassGorups(String classId, int page, int size);
}
