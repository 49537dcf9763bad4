package cn.melnetra.android.teacher.Imodel;

public interface IGetQuestionListModel extends BaseModel {
    void getChapterQuestionList(String bookId,int page,String keyChapterId,
                                int subjectId,int gradeId,String timeStamp);

    void getSectionQuestionList(String bookId,int page,String keyChapterId,
                                int subjectId,int gradeId,String timeStamp);

    void getPointQuestionList(String bookId,int page,String keyChapterId,
                              int subjectId,int gradeId,String timeStamp);

    /**
     * Unlike the three calls above, this takes sectionId instead of keyChapterId and has no
     * timeStamp.
     */
    void getReasonQuestionList(String bookId,int page,String sectionId,
                               int subjectId,int gradeId);

    void getTagQuestionList(int subjectId, String tagId);

    void getStudentWrong(String taskId, String studentId);

    /**
     * studentId is an int here, but a String in getStudentWrong.
     */
    void getStudentHasRevise(String taskId, int page, int studentId, int pageSize);

    /**
     * classId is an int here, while the task id stays a String.
     */
    void getStudentNoRevise(String taskId, int page, String questionId, int classId, int pageSize);
}
