/*
 * Adding and updating a class take the same id, name and student id array.
 */
package cn.melnetra.android.teacher.Imodel;

public interface INewGroupingModel extends BaseModel {
    void addClass(String classId, String name, String[] studentIdList);

    void updateClass(String classId, String name, String[] studentIdList);
}
