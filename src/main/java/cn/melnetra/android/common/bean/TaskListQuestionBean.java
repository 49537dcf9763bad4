/*
 * Read-only description of a question in a task list: an id, a number kept as text, a page, a type
 * code and a collect flag. It has getters only and no setters.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class TaskListQuestionBean implements Serializable {
    private String id;
    private String number;
    private int page;
    private int type;
    private int isWrongQuestion4Collect;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public int getPage() {
        return page;
    }

    public int getType() {
        return type;
    }

    public int getIsWrongQuestion4Collect() {
        return isWrongQuestion4Collect;
    }
}
