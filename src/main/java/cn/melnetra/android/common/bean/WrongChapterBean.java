/*
 * Read-only tally of wrong answers for one chapter: its id, its name and a count, with no setters.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class WrongChapterBean implements Serializable {
    private String id;
    private String name;
    private int count;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
