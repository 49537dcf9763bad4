/*
 * Serializable, read-only location of a question: a page and a number, both kept as strings.
 */
package cn.melnetra.android.common.model.entity.wrong;

import java.io.Serializable;

public class ReviseQuestionPath implements Serializable {
    private String page;
    private String number;

    public String getPage() {
        return page;
    }

    public String getNumber() {
        return number;
    }
}
