package cn.melnetra.android.teacher.Imodel;

public interface IAddQuestionModel extends BaseModel {
    void submitNoOption(int bookId, int catalogId, String content, int type);

    /**
     * Same as submitNoOption, plus the option count and the answer key.
     */
    void submitWithOption(int bookId, int catalogId, String content, int type, int optionCount, String answerKey);
}
