/*
 * Declares paged favorite listings, tag-based lookups, cancelling a favorite and moving a question
 * into another group.
 */
package cn.melnetra.android.teacher.Imodel;

public interface IFavoriteModel extends BaseModel {
    void getFavoriteQuestion(int page,int pageSize);
    void getFavoriteByTag(String tagId);

    void getTagQuestionList(int subjectId, String tagId,int page,int pageSize);

    void cancelFavorite(String favoriteId);

    void moveToGroup(String questionId,String groupId);
}
