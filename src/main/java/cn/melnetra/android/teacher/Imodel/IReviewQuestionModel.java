package cn.melnetra.android.teacher.Imodel;

public interface IReviewQuestionModel extends BaseModel {
  /**
   * Keyed by both taskId and pageId.
   */
  void getReviewQuestion(String taskId,String pageId);
}
