package cn.melnetra.android.teacher.Imodel;

public interface IMainModel extends BaseModel {
    /**
     * The subjectId here and in getLastTerm is a boxed Integer, so it can be null. getTaskList
     * takes an int.
     */
    void getHomePageTaskListv2(String teacherId, Integer subjectId);

    void getTeacherInfo(String teacherId);

    void getTaskList(int subjectId, int gradeId, int classId, int type, int page, int pageSize);

    void getLastTerm(String teacherId, Integer subjectId);

    void getMonthList(int year, int month);

    void changeTaskName(String taskId, String name);

    void changeTaskEndTime(String taskId, String endTime);

    /**
     * The flags are boxed Booleans, so null can be passed.
     */
    void exportStatisics(String taskId,Boolean assign_score,Boolean assign_detail);

    void deleteTask(String taskId);


    void publishResult(String taskId);

    void unPublishResult(String taskId);
}
