/*
 * Declares one paged student lookup by group id and subject id.
 */
package cn.melnetra.android.teacher.Imodel;

public interface IGetNoreviseModel extends BaseModel {
    void getNoReviseStudents(String groupId,int subjectId,int page,int size);
}
