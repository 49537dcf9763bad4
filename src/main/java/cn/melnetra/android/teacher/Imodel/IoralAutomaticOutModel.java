/*
 * Declares a book id lookup needing no arguments, and catalogs per book id.
 */
package cn.melnetra.android.teacher.Imodel;

public interface IoralAutomaticOutModel extends BaseModel {

    void getGradeBookIds();

    void getGatalogs(String bookId);
}
