/*
 * Event that carries a list of books; the field is public, so subscribers can read it directly or
 * through getBooks.
 */
package cn.melnetra.android.teacher.assign.async;

import cn.melnetra.android.common.model.entity.Book;

import java.util.List;

public class OnBookListUpdateEvent {
    public List<Book> books;

    public OnBookListUpdateEvent(List<Book> books) {
        this.books = books;
    }

    public List<Book> getBooks() {
        return books;
    }
}
