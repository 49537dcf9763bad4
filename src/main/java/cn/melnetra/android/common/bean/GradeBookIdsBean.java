/*
 * Serializable pair of a book id and a grade name, read-only once filled.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class GradeBookIdsBean implements Serializable {
    private String bookId;
    private String gradeName;

    public String getBookId() {
        return bookId;
    }

    public String getGradeName() {
        return gradeName;
    }
}
