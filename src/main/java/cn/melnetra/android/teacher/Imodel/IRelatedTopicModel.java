package cn.melnetra.android.teacher.Imodel;

public interface IRelatedTopicModel extends BaseModel {
    void getQuestion1v1List(String taskId,int page,int pageSize);

    void getQuestion1v1Bind(String reportId, String categoryId);

    /**
     * Unbinding needs only subCateGoryId, not the reportId used to bind.
     */
    void getQuestion1v1Unbind(String subCateGoryId);
}
