/*
 * Groups a list of question beans with an int question count and an int time limit. It can print
 * all three for logging.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class CompetitionQuestionBean implements Serializable{

    /**
     * Printing questionList calls toString on every QuestionBean, so a long list produces a long
     * line.
     */
    @Override
    public String toString() {
        return "CompetitionQuestionBean{" +
                "questionCount=" + questionCount +
                ", taskLimitTime=" + taskLimitTime +
                ", questionList=" + questionList +
                '}';
    }

    /**
     * Stored apart from questionList and never worked out from its size, so the two can disagree.
     * A count of 10 alongside a list of 8 is kept as given.
     */
    private int questionCount;
    /**
     * A bare int with no unit stated in the code.
     */
    private int taskLimitTime;
    private List<QuestionBean> questionList;

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getTaskLimitTime() {
        return taskLimitTime;
    }

    public void setTaskLimitTime(int taskLimitTime) {
        this.taskLimitTime = taskLimitTime;
    }

    public List<QuestionBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionBean> questionList) {
        this.questionList = questionList;
    }

}
