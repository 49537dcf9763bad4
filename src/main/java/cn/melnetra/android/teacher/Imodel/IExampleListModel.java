package cn.melnetra.android.teacher.Imodel;

public interface IExampleListModel extends BaseModel {
    void getExampleList(String taskId,int page,int pageSize);

    /**
     * ids is an array, so several entries for one task go in one call.
     */
    void deleteTypical(String taskId, String[] ids);
}
