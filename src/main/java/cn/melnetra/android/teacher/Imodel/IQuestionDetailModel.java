package cn.melnetra.android.teacher.Imodel;

public interface IQuestionDetailModel extends BaseModel {
    void getChoosePoint(String taskId, String questionId,int source);

    void getChooseReason(String taskId, String questionId);

    /**
     * Takes the same taskId and questionId as ICommonAudioModel.getCommonAudio.
     */
    void getCommonAudio(String taskId, String questionId);
}
