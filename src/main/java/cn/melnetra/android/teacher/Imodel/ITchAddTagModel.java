package cn.melnetra.android.teacher.Imodel;

public interface ITchAddTagModel extends BaseModel {
    void getRecommendPoint(String questionId, int type);

    void getRecommendReason(String questionId, int type);
    void addKnowledge(String questionId, int bookId, int catalogId, int subjectId, String content);
    /**
     * bookId, catalogId, subjectId and pointId are ints here, while the question id stays a
     * String.
     */
    public void addWrongReason(String questionId, int bookId, int catalogId, int subjectId,int pointId, String reason, int type);

}
