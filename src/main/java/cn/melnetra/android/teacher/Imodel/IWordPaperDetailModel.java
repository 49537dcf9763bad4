package cn.melnetra.android.teacher.Imodel;

public interface IWordPaperDetailModel extends BaseModel {
  void getQuestions(String paperId);

  void getAllAbility(String paperId);

  /**
   * An ability is removed by paper id and name, not by an id of its own.
   */
  void deleteAbility(String paperId, String name);

  void addAbility(String paperId, String name);

  void setKnowledge(String timeStamp, String[] strings);
}
