package cn.melnetra.android.teacher.Imodel;

public interface IGetQuestionListModel extends BaseModel {
    void getChapterQuestionList(String classId,int subjectId,String chapterId,
                                int pageIndex,int pageSize,String userId);

    void getSectionQuestionList(String classId,int subjectId,String sectionId,
                                int pageIndex,int pageSize,String userId);

    void getPointQuestionList(String classId,int subjectId,String knowledgePointId,
                              int pageIndex,int pageSize,String userId);

    /**
     * Unlike the three calls above, this takes tagId instead of a chapter, section or point id
     * and has no userId.
     */
    void getReasonQuestionList(String classId,int subjectId,String tagId,
                               int pageIndex,int pageSize);

    void getTagQuestionList(int subjectId, String tagId);

    void getStudentWrong(String taskId, String studentId);

    /**
     * subjectId is an int here, while studentId is a String.
     */
    void getStudentHasRevise(String studentId, int subjectId, int pageIndex, int pageSize);

    /**
     * subjectId is an int here, while studentId and groupId stay Strings.
     */
    void getStudentNoRevise(String studentId, int subjectId, String groupId, int pageIndex, int pageSize);
}
