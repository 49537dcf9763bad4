package cn.melnetra.android.teacher.Imodel;

public interface IChoosePointModel extends BaseModel {
    void getChoosedPoint(String questionId, String catalogId, int type);
    void getAllPoints(String catalogId, int subjectId,int type);
    /**
     * pointId is an array, so several points go in one call.
     */
    void submitChoosed(String questionId, String catalogId, String customName, String questionVideoId, String[] pointId);

    void deleteKnowledge(String knowledgeId);
}
