package cn.melnetra.android.teacher.Imodel;

public interface IGetHasRevisedModel extends BaseModel {
    /**
     * classId is an int here, though IAssignTaskModel passes class ids as Strings.
     */
    void getHasRevisedStudents(String taskId,int classId,int page,int pageSize);
}
