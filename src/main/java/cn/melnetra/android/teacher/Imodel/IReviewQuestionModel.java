package cn.melnetra.android.teacher.Imodel;

public interface IReviewQuestionModel extends BaseModel {
  /**
   * Keyed by both userId and taskId.
   */
  void getReviewQuestion(String userId,String taskId);
}
