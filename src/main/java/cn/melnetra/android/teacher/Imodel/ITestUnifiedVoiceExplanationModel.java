package cn.melnetra.android.teacher.Imodel;

public interface ITestUnifiedVoiceExplanationModel extends BaseModel {

    /**
     * content is a String, while isType and type are ints.
     */
    void updateCommonAudio(String taskId, String studentId, String questionId, String content, int isType, int type);

    void getQuestionList(String taskId);

    void getUnitfiedQuestionIds(String taskId);
}
