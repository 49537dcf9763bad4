package cn.melnetra.android.teacher.Imodel;

public interface ITeacherQuestionModle extends BaseModel {
    /**
     * All four values are ints; size comes last, after page.
     */
    void getTeacherQuestion(int subjectId, int gradeId, int page, int size);

    void deleteQuestion(String questionId);
}
