package cn.melnetra.android.teacher.Imodel;

public interface ITeacherQuestionModle extends BaseModel {
    /**
     * starTime is an int and comes last, after pageSize.
     */
    void getTeacherQuestion(int page, int subjectId, int pageSize, int starTime);

    void deleteQuestion(String questionId);
}
