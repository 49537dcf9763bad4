package cn.melnetra.android.teacher.Imodel;

public interface IAssignOptionsSetScoreModel extends BaseModel {
    public void taskAnswerAndScore(String questionId);

    public void getQuestionBean(String questionId);

    public void setAnswerAndScore(String questionId, String answer);

    /**
     * Takes several question ids at once, unlike the single-id methods above.
     */
    void questionListByScoreAndAnswer(String[] ids);
}
