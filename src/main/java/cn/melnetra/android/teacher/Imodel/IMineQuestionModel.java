package cn.melnetra.android.teacher.Imodel;

public interface IMineQuestionModel extends BaseModel {
    void getMineGroups();

    void addFavoriteGroup(String groupName,int subjectId);

    void deleteGroup(String tagId);

    /**
     * Renaming needs the subject id as well as the tag id.
     */
    void reNameGroup(String tagName, String tagId, int subjectId);
}
