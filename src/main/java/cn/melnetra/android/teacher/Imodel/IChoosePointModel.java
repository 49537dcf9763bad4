package cn.melnetra.android.teacher.Imodel;

public interface IChoosePointModel extends BaseModel {
    void getChoosedPoint(String taskId, String questionId, int source);
    void getAllPoints(String questionId, int source,int subjectId);
    /**
     * idArray is an array, so several points go in one call.
     */
    void submitChoosed(String taskId, String userId, String questionId, String answerId, String[] idArray);

    void deleteKnowledge(String knowledgeId);
}
