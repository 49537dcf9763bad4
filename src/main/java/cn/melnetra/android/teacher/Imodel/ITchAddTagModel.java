package cn.melnetra.android.teacher.Imodel;

public interface ITchAddTagModel extends BaseModel {
    void getRecommendPoint(String questionId, int subjectId);

    void getRecommendReason(String parentId, int subjectId);
    void addKnowledge(String name, int source, int seq, int subjectId, String questionId);
    /**
     * depth, source, seq, subjectId and refId are ints here, while name and parentId are
     * Strings.
     */
    public void addWrongReason(String name, int depth, int source, int seq,int subjectId, String parentId, int refId);

}
