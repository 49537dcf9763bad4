/*
 * Declares favoriting under a tag, tag listing and a favorited check.
 */
package cn.melnetra.android.teacher.Imodel;

public interface IQuestionShowModel extends BaseModel {
    void addFavorite(String questionId, String tagId);

    void getTagGroups();

    void checkIsFavorited(String questionId);
}
