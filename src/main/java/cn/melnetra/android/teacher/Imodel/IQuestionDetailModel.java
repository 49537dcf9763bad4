package cn.melnetra.android.teacher.Imodel;

public interface IQuestionDetailModel extends BaseModel {
    void getChoosePoint(String questionId, String catalogId,int subjectId);

    void getChooseReason(String questionId, String catalogId);

    /**
     * type is a String here, while ICommonAudioModel.getCommonAudio takes a timeStamp in that
     * position.
     */
    void getCommonAudio(String questionId, String type);
}
