/*
 * Declares reading a task's answers and scores, writing them as one string, and question lookups.
 */
package cn.melnetra.android.teacher.Imodel;

public interface IAssignOptionsSetScoreModel extends BaseModel {
    public void taskAnswerAndScore(String taskId);

    public void getQuestionBean(String questionId);

    public void setAnswerAndScore(String taskId, String json);

    void questionListByScoreAndAnswer(String[] questionIds);
}
