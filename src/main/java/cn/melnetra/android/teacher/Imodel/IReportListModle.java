package cn.melnetra.android.teacher.Imodel;

public interface IReportListModle extends BaseModel {
    /**
     * page comes first and limit comes last here.
     */
    void getReportList(int page, int subjectId, int limit);
}
