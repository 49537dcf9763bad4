/*
 * Pairs a list of AnswerMarkQuestion results with a StuHomeworkStat summary. Unlike the types it
 * holds, it is not Serializable.
 */
package cn.melnetra.android.common.model.entity.answer;

import java.util.List;

public class ResultGetStuAnswerAndMark {
    List<AnswerMarkQuestion> answers;
    StuHomeworkStat stat;

    public List<AnswerMarkQuestion> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswerMarkQuestion> answers) {
        this.answers = answers;
    }

    public StuHomeworkStat getStat() {
        return stat;
    }

    public void setStat(StuHomeworkStat stat) {
        this.stat = stat;
    }
}
