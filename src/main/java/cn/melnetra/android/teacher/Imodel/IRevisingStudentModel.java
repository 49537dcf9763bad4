/*
 * Declares one paged students request keyed by group and int subject.
 */
package cn.melnetra.android.teacher.Imodel;

public interface IRevisingStudentModel extends BaseModel {
    void getRevisingStudents(String groupId,int subjectId,int page,int size);

}
