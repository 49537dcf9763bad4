/*
 * Declares review lookups for a task question and marking one answer.
 */
package cn.melnetra.android.teacher.Imodel;

public interface IMarkReviewModel extends BaseModel {
    void getChooseReason(String taskId,String questionId);

    void getChoosePoint(String taskId,String questionId,int source);

    void getReviewInfo(String taskId, String questionId, String studentId);

    /**
     * score travels as a String, like content and contentType.
     */
    void markAnswer(String answerId,String content,String contentType,String score);
}
