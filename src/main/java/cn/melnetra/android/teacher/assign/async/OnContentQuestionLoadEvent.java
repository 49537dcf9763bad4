/*
 * Event that pairs a content id with two loaded lists, book content entries and questions, stored
 * as given. getContentList returns the content entries, and getResult returns the questions.
 */
package cn.melnetra.android.teacher.assign.async;

import cn.melnetra.android.common.model.entity.BookContent;
import cn.melnetra.android.common.model.entity.Question;

import java.util.List;

public class OnContentQuestionLoadEvent {

    private List<BookContent> remoteResult;
    private List<Question> result;
    int contentId;

    public OnContentQuestionLoadEvent(int contentId, List<BookContent> remoteResult, List<Question> result) {
        this.contentId = contentId;
        this.remoteResult = remoteResult;
        this.result = result;
    }

    public int getContentId() {
        return contentId;
    }

    /**
     * Returns the book content list. Use getResult for the questions.
     */
    public List<BookContent> getContentList() {
        return remoteResult;
    }

    public List<Question> getResult() {
        return result;
    }
}
