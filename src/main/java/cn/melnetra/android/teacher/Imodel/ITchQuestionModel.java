/*
 * Declares typical and follow checks, favorite group creation and listing, and adding or
 * cancelling a favorite.
 */
package cn.melnetra.android.teacher.Imodel;

public interface ITchQuestionModel extends BaseModel {
    void checkTypical(String teacherId, String questionId);
    void checkIsFollow(String questionId);

    void addFavoriteGroup(String groupName, int seq);

    void getTagGroups();

    void cancelFavorite(String followId);

    void addFavorite(String questionServerId, String tagId);
}
