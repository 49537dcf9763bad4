/*
 * Declares one lookup of a teacher's classes by teacher id.
 */
package cn.melnetra.android.teacher.Imodel;

public interface IReviseMangerModel extends BaseModel {

    void getTeacherClasses(String teacherId);
}
