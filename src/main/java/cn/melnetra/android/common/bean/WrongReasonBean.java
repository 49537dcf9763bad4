/*
 * Wrong-reason tag with a count and a ratio kept as text, not as a number.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class WrongReasonBean implements Serializable {
    private String id;
    private String name;
    private int count;
    private String ratio;
    /**
     * Child tags of the same type, so tags form a tree of any depth; nothing here fills this list.
     */
    private List<WrongReasonBean> subWrongReasonTags;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getRatio() {
        return ratio;
    }

    public List<WrongReasonBean> getSubWrongReasonTags() {
        return subWrongReasonTags;
    }
}
