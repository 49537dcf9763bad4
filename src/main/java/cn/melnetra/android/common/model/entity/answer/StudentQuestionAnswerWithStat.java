/*
 * Groups a student's QuestionAnswer list and QuestionImageAnswer entries with a StuHomeworkStat
 * summary. Each image entry records the questions it covers and can be matched against a question
 * set with isSame or isSameInfos. This class is not Serializable.
 */
package cn.melnetra.android.common.model.entity.answer;

import cn.melnetra.android.common.model.v2.question.QuestionAnswer;

import java.util.List;

public class StudentQuestionAnswerWithStat {
    private StuHomeworkStat stat;
    private List<QuestionAnswer> answers;
    private List<QuestionImageAnswer> images;

    public StuHomeworkStat getStat() {
        return stat;
    }

    public void setStat(StuHomeworkStat stat) {
        this.stat = stat;
    }

    public List<QuestionAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<QuestionAnswer> answers) {
        this.answers = answers;
    }

    public List<QuestionImageAnswer> getImages() {
        return images;
    }

    public void setImages(List<QuestionImageAnswer> images) {
        this.images = images;
    }
}
