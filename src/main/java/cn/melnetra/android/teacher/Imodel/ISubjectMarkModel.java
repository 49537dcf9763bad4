package cn.melnetra.android.teacher.Imodel;

public interface ISubjectMarkModel extends BaseModel {
    void getQuestionDetail(String instanceId, String questionId, String imagesId);

    void getStudentAnswer(String instanceId, String questionId, String imagesId);

    void markAnswer(String instanceId, String questionId, String imagesId, String score);

    /**
     * isDing is passed as an int.
     */
    void addTypical(String questionId, String imagesId, int isDing);

    void getIsTypical(String instanceId, String questionId);

    /**
     * score is a String and number is an int. Both are sent with the image url and key.
     */
    void addPraise(String imagesId, String url, String key, String questionId, String instanceId, String score, int number);

    void getIsShare(String url, String key, String questionId, String instanceId);

    /**
     * needDelete is an int, not a boolean.
     */
    void share(String questionId, String instanceId, String imagesId, String teacherId, String url, String key, int needDelete);

    void getIdPraise(String url, String key, String questionId, String instanceId);

    /**
     * Cancels by praiseId alone.
     */
    void cancelPraise(String praiseId);

    void markSeparableAnswer(String instanceId, String questionId);
}
