package cn.melnetra.android.teacher.Imodel;

public interface IChooseReasonModel extends BaseModel {
    public void getChooseReason(String taskId,String questionId);
    public void getAllReason(int refId,int subjectId,int source,int page,int size);
    public void submitChoosed(String taskId, String userId, String questionId, String answerId, String[] ids);
    public void deleteReason(String reasonId);

    /**
     * Takes the task, user, question and answer ids, plus an ids array that covers several reasons.
     */
    void updateReason(String taskId, String userId, String questionId, String answerId, String[] ids);
}
