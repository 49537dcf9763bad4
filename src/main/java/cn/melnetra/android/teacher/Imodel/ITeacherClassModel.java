/*
 * Declares a teacher's class lookup and a paged class student list.
 */
package cn.melnetra.android.teacher.Imodel;

public interface ITeacherClassModel extends BaseModel {
    void getTeacherClass(String teacherId);
    void getClassStudents(String classId,int page,int pageSize);
}
