package cn.melnetra.android.teacher.Imodel;

public interface ITestUnifiedVoiceExplanationModel extends BaseModel {

    /**
     * duration is a String, while subjectId and height are ints.
     */
    void updateCommonAudio(String fileId, String audio, String duration, String paperId, int subjectId, int height);

    void getQuestionList(String paperId);

    void getUnitfiedQuestionIds(String serverId);
}
