package cn.melnetra.android.teacher.Imodel;

public interface IPhotosRecordProblemModel extends BaseModel {
    /**
     * This overload also takes optionCount and answerKey, which IAddQuestionModel.submitNoOption
     * does not.
     */
    void submitNoOption(int bookId, int catalogId, String content, int type, int optionCount, String answerKey);

    void addQuestionV2(String serverId, String content, int optionCount, String answerKey, String title, String[] questionSource);

    void updateRecordQuestion(String serverId, int optionCount, int type, String content, String answerKey, String[] questionSource);
}
