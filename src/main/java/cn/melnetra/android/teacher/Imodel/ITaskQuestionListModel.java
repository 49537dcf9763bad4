package cn.melnetra.android.teacher.Imodel;

public interface ITaskQuestionListModel extends BaseModel {
    void getTaskQUestionList(String timeStamp, int page, int pageSize);

    void getQuestionDingList(String timeStamp, int page, int pageSize);

    void getQuestionWrongList(String timeStamp, int page, int pageSize);

    /**
     * Both student lookups take an images id and a question server id.
     */
    void getVoteStudent(String imagesId, String questionServerId);

    void getWrongStudent(String imagesId, String questionServerId);
}
