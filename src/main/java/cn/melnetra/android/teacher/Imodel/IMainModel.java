package cn.melnetra.android.teacher.Imodel;

public interface IMainModel extends BaseModel {
    /**
     * The taskType here and in getLastTerm is a boxed Integer, so it can be null.
     */
    void getHomePageTaskListv2(String teacherId, Integer taskType);

    void getTeacherInfo(String teacherId);

    void getTaskList(int userType, int subjectId, int year, int month, int page, int size);

    void getLastTerm(String teacherId, Integer taskType);

    void getMonthList(int userType, int subjectId);

    void changeTaskName(String taskId, String name);

    void changeTaskEndTime(String taskId, String endTime);

    /**
     * The flags are boxed Booleans, so null can be passed.
     */
    void exportStatisics(String taskId,Boolean isExportGrade,Boolean isExportClass);

    void deleteTask(String taskId);


    void publishResult(String taskId);

    void unPublishResult(String taskId);
}
