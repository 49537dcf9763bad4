package cn.melnetra.android.teacher.Imodel;

public interface INewGroupingModel extends BaseModel {
    void addClass(String timeStamp, String teacherId, String[] classMemberIds);

    /**
     * updateClass takes a className, which addClass does not.
     */
    void updateClass(String className, String classId, String[] classMemberIds);
}
