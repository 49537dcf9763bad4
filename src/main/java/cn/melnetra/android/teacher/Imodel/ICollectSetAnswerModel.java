package cn.melnetra.android.teacher.Imodel;

public interface ICollectSetAnswerModel extends BaseModel {
    void getAllQuestionKey(String taskId);

    void setObjectQuestionKey(String taskId, String questionAnswers);

    /**
     * The update takes the same task id and answers as the set call above.
     */
    void updateObjectQuestionKey(String taskId, String questionAnswers);
}
