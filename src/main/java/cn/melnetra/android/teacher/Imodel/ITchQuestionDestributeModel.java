package cn.melnetra.android.teacher.Imodel;

public interface ITchQuestionDestributeModel extends BaseModel {
    /**
     * The reason lookup takes catalogId and questionId, while the point lookup takes a tag
     * instead.
     */
    void getReasonRealted(String catalogId,String questionId,int subjectId);

    void getPointRealted(String catalogId,String tag,int subjectId);

    void getChapterRealted(String questionId, String tag, int subjectId);

    void getSectionRealted(String questionId, String tag, int subjectId);

}
