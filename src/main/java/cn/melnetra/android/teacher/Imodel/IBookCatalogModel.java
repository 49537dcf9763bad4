/*
 * Declares a single request for a book's chapter list by bookId.
 */
package cn.melnetra.android.teacher.Imodel;

public interface IBookCatalogModel extends BaseModel {
    void getChapterList(String bookId);
}
