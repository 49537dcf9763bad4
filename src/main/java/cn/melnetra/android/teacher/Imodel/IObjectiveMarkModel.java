/*
 * Declares a question's mark status lookup and listing students by their chosen option string.
 */
package cn.melnetra.android.teacher.Imodel;

public interface IObjectiveMarkModel extends BaseModel {
    /**
     * Both ids are Strings.
     */
    void getQuestionMarkStatus(String taskId, String questionId);

    void getOptionStudent(String taskId, String questionId, String choice);
}
