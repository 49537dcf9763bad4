/*
 * Declares three question writes; the catalog add and the update also carry knowledge ids.
 */
package cn.melnetra.android.teacher.Imodel;

public interface IPhotosRecordProblemModel extends BaseModel {
    /**
     * This overload also takes optionCount and answer, which IAddQuestionModel.submitNoOption
     * does not.
     */
    void submitNoOption(int subjectId, int gradeId, String content, int questionType, int optionCount, String answer);

    /**
     * optionCount is a String here but an int in submitNoOption and updateRecordQuestion.
     */
    void addQuestionV2(String catalogId, String content, int questionType, String optionCount, String answer, String[] knowledgeIds);

    void updateRecordQuestion(String content, int questionType, int optionCount, String answer, String questionId, String[] knowledgeIds);
}
