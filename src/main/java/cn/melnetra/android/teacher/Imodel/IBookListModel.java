/*
 * Declares a single request listing books for one int subjectId.
 */
package cn.melnetra.android.teacher.Imodel;

public interface IBookListModel extends BaseModel {
    void getBookList(int subjectId);
}
