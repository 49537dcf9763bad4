package cn.melnetra.android.teacher.Imodel;

public interface IMineQuestionModel extends BaseModel {
    void getMineGroups();

    void addFavoriteGroup(String name,int seq);

    void deleteGroup(String tagId);

    /**
     * Renaming needs the seq as well as the group id.
     */
    void reNameGroup(String name, String groupId, int seq);
}
