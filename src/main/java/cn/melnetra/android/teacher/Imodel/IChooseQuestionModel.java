/*
 * Declares one call that fetches questions for an array of ids.
 */
package cn.melnetra.android.teacher.Imodel;

public interface IChooseQuestionModel extends BaseModel {
    public void getChooseQuestion(String[] questionId);
}
