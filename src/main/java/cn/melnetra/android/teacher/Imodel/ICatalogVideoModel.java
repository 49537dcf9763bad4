/*
 * Both calls take an Android Context: one lists teacher books, one a catalog tree.
 */
package cn.melnetra.android.teacher.Imodel;

import android.content.Context;

public interface ICatalogVideoModel extends BaseModel {
    void getTeacherBook(Context mContext, int subjectId);
    void getBookCatalogTree(Context mContext,String bookId);
}
