/*
 * Declares calls around one student's answer: loading question and answer, scoring, typical flags,
 * and praise and share with lookup calls.
 */
package cn.melnetra.android.teacher.Imodel;

public interface ISubjectMarkModel extends BaseModel {
    /**
     * questionId comes first here, while getStudentAnswer starts with taskId.
     */
    void getQuestionDetail(String questionId, String taskId, String studentId);

    void getStudentAnswer(String taskId, String questionId, String studentId);

    void markAnswer(String answerId, String content, String contentType, String score);

    /**
     * isRight is passed as an int.
     */
    void addTypical(String teacherId, String answerId, int isRight);

    void getIsTypical(String teacherId, String answerId);

    /**
     * type is an int; the ids are Strings.
     */
    void addPraise(String taskId, String answerUserId, String userId, String questionId, String answerId, String groupId, int type);

    void getIsShare(String answerUserId, String taskId, String questionId, String answerId);

    /**
     * type is an int, not a boolean.
     */
    void share(String answerUserId, String userId, String questionId, String taskId, String answerId, String groupId, int type);

    void getIdPraise(String answerUserId, String taskId, String questionId, String answerId);

    /**
     * Takes a praise id, not the answer ids the other praise calls use.
     */
    void cancelPraise(String praiseId);

    /**
     * Unlike markAnswer, this scores an answer with only answerId and score, no content.
     */
    void markSeparableAnswer(String answerId, String score);
}
