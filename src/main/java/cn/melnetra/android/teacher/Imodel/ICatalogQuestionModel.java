/*
 * Declares a paged question lookup keyed by a catalog id string.
 */
package cn.melnetra.android.teacher.Imodel;

public interface ICatalogQuestionModel extends BaseModel {
    void getQuestionByCatalog(String catalogId,int page,int pageSize);
}
