package cn.melnetra.android.teacher.Imodel;

public interface IAssignTaskModel extends BaseModel {
    /**
     * assign_score and assign_detail are ints here, while IMainModel.exportStatisics takes them as
     * Boolean.
     */
    void assignTask(String name, String questionSetId, String classId, int type, int mode, String startTime, String endTime, int questionCount, int totalScore, String[] studentIds, String[] questionSetIds, int assign_score, int assign_detail, String teacherId);

    /**
     * Unlike assignTask, this takes no questionSetIds array and no assign flags.
     */
    void assignTaskToOther(String name, String questionSetId, String classId, int type, int mode, String startTime, String endTime, int questionCount, int totalScore, String[] classStudentIds, String teacherId);

    void getMineClass(String teacherId);

    void getDeleteGorups(String timeStamp);

    void getclassMates(String teacherId);

    void getclassGorups(String timeStamp, int page, int pageSize);
}
