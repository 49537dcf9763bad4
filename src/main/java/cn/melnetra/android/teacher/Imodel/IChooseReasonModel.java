package cn.melnetra.android.teacher.Imodel;

public interface IChooseReasonModel extends BaseModel {
    public void getChooseReason(String questionId,String catalogId);
    public void getAllReason(int subjectId,int gradeId,int page,int pageSize,int type);
    public void submitChoosed(String questionId, String catalogId, String customName, String videoServerId, String[] reasonId);
    public void deleteReason(String reasonId);

    /**
     * Takes both oldReasonId and reasonId, plus a questionIds array that covers several questions.
     */
    void updateReason(String questionId, String catalogId, String oldReasonId, String reasonId, String[] questionIds);
}
