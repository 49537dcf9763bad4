package cn.melnetra.android.teacher.Imodel;

public interface IRelatedTopicModel extends BaseModel {
    void getQuestion1v1List(String questionId,int page,int pageSize);

    void getQuestion1v1Bind(String questionId, String targetQuestionId);

    /**
     * Unbinding needs only questionId, not the targetQuestionId used to bind.
     */
    void getQuestion1v1Unbind(String questionId);
}
