package cn.melnetra.android.teacher.Imodel;

public interface ICollectSetAnswerModel extends BaseModel {
    void getAllQuestionKey(String questionId);

    void setObjectQuestionKey(String key, String questionId);

    /**
     * The update is keyed by optionKeyId, while the set call above is keyed by questionId.
     */
    void updateObjectQuestionKey(String key, String optionKeyId);
}
