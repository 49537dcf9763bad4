package cn.melnetra.android.teacher.Imodel;

public interface IReportListModle extends BaseModel {
    /**
     * type comes first and size comes last here.
     */
    void getReportList(int type, int page, int size);
}
