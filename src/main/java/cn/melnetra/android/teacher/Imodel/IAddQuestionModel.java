/*
 * Declares two question submissions; only the option variant also takes optionCount and answer.
 */
package cn.melnetra.android.teacher.Imodel;

public interface IAddQuestionModel extends BaseModel {
    void submitNoOption(int subjectId, int gradeId, String content, int questionType);

    void submitWithOption(int subjectId, int gradeId, String content, int questionType, int optionCount, String answer);
}
