/*
 * QuestionTypeItem subtype holding a book id and a book name, set only through its constructor.
 * Only the name has a getter.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class QuestionBookItem extends QuestionTypeItem implements Serializable {
    private String bookId;
    private String bookName;

    public QuestionBookItem(String bookId, String bookName) {
        this.bookId = bookId;
        this.bookName = bookName;
    }

    public String getBookName() {
        return bookName;
    }
}
