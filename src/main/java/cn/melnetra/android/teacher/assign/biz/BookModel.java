/*
 * Holds one book and its contents list, read from the resource cache under a key built from the
 * book id. initAgenda then splits that flat list into index entries and per-index groups. It walks
 * the list, so it needs a loaded non-null list, for example after getBookContents returned true.
 */
package cn.melnetra.android.teacher.assign.biz;

import cn.melnetra.android.common.model.entity.Book;
import cn.melnetra.android.common.model.entity.BookContent;
import cn.melnetra.android.common.util.ACache;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class BookModel {
    Book book;
    List<BookContent> bookContents;
    ArrayList<BookContent> agenda;
    /**
     * Keyed by index entry id; the LinkedHashMap built in initAgenda keeps groups in the order
     * their index entries appear.
     */
    HashMap<Integer,List<BookContent>> questionContents;

    public BookModel(Book book) {
        this.book = book;
        bookContents = ACache.getResourceCache().getList(this.getBookContentKey(book.getId()),new TypeToken<List<BookContent>>(){});
    }

    private String getBookContentKey(int bookId) {
        return "BOOK_CONTENT_" + bookId;
    }

    /**
     * Reloads from the cache instead of reusing the constructor's result, and returns false for a
     * missing or empty list.
     */
    public boolean getBookContents() {
        bookContents = ACache.getResourceCache().getList(this.getBookContentKey(book.getId()),new TypeToken<List<BookContent>>(){});
        if (bookContents != null && bookContents.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public void initAgenda() {
        agenda = new ArrayList<>();
        questionContents = new LinkedHashMap<>();
        int indexId = 0;
        // indexId is the id of the latest index entry. Example: index 5 without questions, then A
        // (parent 5), then B (parent 9): A opens group 5 and B joins it, since once a group exists
        // any later item joins it. Items seen while indexId is 0 are dropped.
        for (BookContent b : bookContents) {
            if (b.isIndex()) {
                agenda.add(b);
                indexId = b.getId();
                if (b.getQuestions() != null && b.getQuestions().size() > 0) {
                    ArrayList<BookContent> contents = new ArrayList<>();
                    contents.add(b);
                    questionContents.put(indexId,contents);
                }
            } else {
                if (indexId != 0 && b.getParentId() == indexId && !questionContents.containsKey(indexId)) {
                    ArrayList<BookContent> contents = new ArrayList<>();
                    contents.add(b);
                    questionContents.put(indexId,contents);
                } else {
                    if (indexId != 0 && questionContents.containsKey(indexId)) {
                        questionContents.get(indexId).add(b);
                    }
                }
            }

        }
    }
}
