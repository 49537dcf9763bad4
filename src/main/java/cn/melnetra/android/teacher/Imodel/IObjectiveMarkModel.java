package cn.melnetra.android.teacher.Imodel;

public interface IObjectiveMarkModel extends BaseModel {
    /**
     * type is a String here, unlike the int type that most models use.
     */
    void getQuestionMarkStatus(String instanceId, String type);

    void getOptionStudent(String studentId, String instanceId, String type);
}
