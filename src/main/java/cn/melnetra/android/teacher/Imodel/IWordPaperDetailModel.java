/*
 * Declares loading a task's questions, managing a question's abilities, and setting its knowledge
 * ids.
 */
package cn.melnetra.android.teacher.Imodel;

public interface IWordPaperDetailModel extends BaseModel {
  void getQuestions(String taskId);

  void getAllAbility(String questionId);

  void deleteAbility(String questionId, String abilityId);

  void addAbility(String questionId, String abilityId);

  void setKnowledge(String questionId, String[] knowledge);
}
