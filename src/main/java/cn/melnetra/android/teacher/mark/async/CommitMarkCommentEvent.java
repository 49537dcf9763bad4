/*
 * Carries comment text and an answer id. The text-only constructor leaves answerId at 0 until
 * setAnswerId sets it. The id-only constructor leaves text null.
 */
package cn.melnetra.android.teacher.mark.async;

public class CommitMarkCommentEvent {

    private String text;
    private int answerId;

    public CommitMarkCommentEvent(String text) {
        this.text = text;
    }

    public CommitMarkCommentEvent(String text, int answerId) {
        this.answerId = answerId;
        this.text = text;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public CommitMarkCommentEvent(int answerId) {
        this.answerId = answerId;
    }

    public int getAnswerId() {
        return answerId;
    }

    public String getText() {
        return text;
    }
}
