package cn.melnetra.android.teacher.Imodel;

public interface IExampleListModel extends BaseModel {
    void getExampleList(String teacherId,int page,int size);

    /**
     * questionIds is an array, so several entries for one teacher go in one call.
     */
    void deleteTypical(String teacherId, String[] questionIds);
}
