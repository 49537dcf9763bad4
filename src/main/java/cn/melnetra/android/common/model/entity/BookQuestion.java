/*
 * Holds one question's placement record in a book: book and catalog ids, the printed number,
 * order, page, sub-question count and book name. It is Serializable only. Unlike
 * BookContentQuestion it has no Parcel support and no attached Question object, and it exposes
 * plain accessors alone.
 */
package cn.melnetra.android.common.model.entity;

import java.io.Serializable;

public class BookQuestion implements Serializable{

    private int id;
    private int bookId;
    private int contentId;
    private int questionId;
    /**
     * A String, so printed numbers that are not pure digits are kept as given.
     */
    private String number;
    private int orderId;
    private int page;
    /**
     * Stored as given; nothing here checks it against any list of sub-questions.
     */
    private int subCount;
    private String bookName;

    public void setId(int id) {
        this.id = id;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getId() {
        return id;
    }

    public int getBookId() {
        return bookId;
    }

    public int getContentId() {
        return contentId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getNumber() {
        return number;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getPage() {
        return page;
    }

    public int getSubCount() {
        return subCount;
    }

    public String getBookName() {
        return bookName;
    }
}
