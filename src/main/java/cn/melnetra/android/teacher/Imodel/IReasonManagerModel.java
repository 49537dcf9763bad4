package cn.melnetra.android.teacher.Imodel;

public interface IReasonManagerModel extends BaseModel {
    /**
     * The argument order is limit then page, the reverse of IChooseReasonModel.getAllReason.
     */
    void getAllReason(int subjectId, int gradeId, int limit, int page, int type);

    void deleteReason(String reasonId);
}
