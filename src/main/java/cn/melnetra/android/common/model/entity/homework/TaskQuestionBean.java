/*
 * Groups what belongs to one task question: a vote flag and vote text, an answer, the task
 * question, its vote object, a ReviseQuestionWrong and a path object. Each is a plain field, null
 * until set. Java serialization of this bean needs the type of every non-null field to be
 * Serializable, or writeObject throws NotSerializableException.
 */
package cn.melnetra.android.common.model.entity.homework;

import cn.melnetra.android.common.model.entity.wrong.ReviseQuestionWrong;

import java.io.Serializable;

public class TaskQuestionBean implements Serializable {
    /**
     * A String, not a boolean, so callers test its text rather than a true or false value.
     */
    private String isVote;
    private String voteContent;

    private TaskAmswer answer;
    private TaskQuestion taskQuestion;
    private TaskQuestionVote taskQuestionVote;
    /**
     * Typed as ReviseQuestionWrong, not Question, despite the field name.
     */
    private ReviseQuestionWrong question;
    private TaskQuestionPath questionPath;

    public String getVoteContent() {
        return voteContent;
    }

    public void setVoteContent(String voteContent) {
        this.voteContent = voteContent;
    }

    public TaskAmswer getAnswer() {
        return answer;
    }

    public void setAnswer(TaskAmswer answer) {
        this.answer = answer;
    }

    public String getIsVote() {
        return isVote;
    }

    public void setIsVote(String isVote) {
        this.isVote = isVote;
    }

    public TaskQuestion getTaskQuestion() {
        return taskQuestion;
    }

    public void setTaskQuestion(TaskQuestion taskQuestion) {
        this.taskQuestion = taskQuestion;
    }

    public TaskQuestionVote getTaskQuestionVote() {
        return taskQuestionVote;
    }

    public void setTaskQuestionVote(TaskQuestionVote taskQuestionVote) {
        this.taskQuestionVote = taskQuestionVote;
    }

    public ReviseQuestionWrong getQuestion() {
        return question;
    }

    public void setQuestion(ReviseQuestionWrong question) {
        this.question = question;
    }

    public TaskQuestionPath getQuestionPath() {
        return questionPath;
    }

    public void setQuestionPath(TaskQuestionPath questionPath) {
        this.questionPath = questionPath;
    }
}
