package cn.melnetra.android.teacher.Imodel;

public interface ITchQuestionDestributeModel extends BaseModel {
    /**
     * All four lookups take the same userId, classId and subjectId.
     */
    void getReasonRealted(String userId,String classId,int subjectId);

    void getPointRealted(String userId,String classId,int subjectId);

    void getChapterRealted(String userId, String classId, int subjectId);

    void getSectionRealted(String userId, String classId, int subjectId);

}
