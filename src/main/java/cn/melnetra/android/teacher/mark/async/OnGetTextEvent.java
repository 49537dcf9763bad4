/*
 * Delivers a TextComment together with the answer id it was requested for, as GetTextFromAudioJob
 * posts it.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.model.rest.TextComment;

public class OnGetTextEvent {

    private TextComment textComment;
    private int answerId;

    public OnGetTextEvent(TextComment textComment, int answerId) {
        this.textComment = textComment;
        this.answerId = answerId;
    }

    public TextComment getTextComment() {
        return textComment;
    }

    public int getAnswerId() {
        return answerId;
    }
}
