package cn.melnetra.android.teacher.Imodel;

public interface IGetHasRevisedModel extends BaseModel {
    /**
     * groupId is a String while subjectId, page and size are ints.
     */
    void getHasRevisedStudents(String groupId,int subjectId,int page,int size);
}
