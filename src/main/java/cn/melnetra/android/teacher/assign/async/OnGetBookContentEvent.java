/*
 * Event that carries a book id with that book's content entries, so a subscriber can tell which
 * book the list belongs to.
 */
package cn.melnetra.android.teacher.assign.async;

import cn.melnetra.android.common.model.entity.BookContent;

import java.util.List;

/**
 * 说明： 目录列表返回事件
 */
public class OnGetBookContentEvent {
    int bookId;
    List<BookContent> bookContents;

    public OnGetBookContentEvent(int bookId, List<BookContent> bookContentList) {
        this.bookId = bookId;
        this.bookContents = bookContentList;
    }

    public int getBookId() {
        return bookId;
    }

    public List<BookContent> getBookContents() {
        return bookContents;
    }
}
