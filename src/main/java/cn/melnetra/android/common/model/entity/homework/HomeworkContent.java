/*
 * Adds to Book a list of HomeworkBookContent entries, passed in and out by reference without
 * copying; it stays null until set.
 */
package cn.melnetra.android.common.model.entity.homework;

import cn.melnetra.android.common.model.entity.Book;

import java.io.Serializable;
import java.util.List;

public class HomeworkContent extends Book implements Serializable{

    List<HomeworkBookContent> contents;

    public List<HomeworkBookContent> getContents() {
        return contents;
    }

    public void setContents(List<HomeworkBookContent> contents) {
        this.contents = contents;
    }
}
