package cn.melnetra.android.teacher.Imodel;

public interface IReasonManagerModel extends BaseModel {
    /**
     * The argument order is the same as IChooseReasonModel.getAllReason.
     */
    void getAllReason(int refId, int subjectId, int source, int page, int size);

    void deleteReason(String reasonId);
}
