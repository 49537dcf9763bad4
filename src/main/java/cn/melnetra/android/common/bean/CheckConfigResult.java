/*
 * Carries two int display flags for a configuration check and can print both of them.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class CheckConfigResult implements Serializable{

    /**
     * Both flags are printed as raw ints, with no mapping to names.
     */
    @Override
    public String toString() {
        return "CheckConfigResult{" +
                "isDisplayWrongReason=" + isDisplayWrongReason +
                ", isDisplayKnowledge=" + isDisplayKnowledge +
                '}';
    }

    /**
     * Kept as an int rather than a boolean, so the type does not restrict it to two values.
     */
    private int isDisplayWrongReason;//是否显示错因
    private int isDisplayKnowledge;//是否显示知识点

    /**
     * The setters come before the getters here, but each one simply stores or returns a single
     * field.
     */
    public void setIsDisplayWrongReason(int isDisplayWrongReason) {
        this.isDisplayWrongReason = isDisplayWrongReason;
    }

    public void setIsDisplayKnowledge(int isDisplayKnowledge) {
        this.isDisplayKnowledge = isDisplayKnowledge;
    }

    public int getIsDisplayWrongReason() {

        return isDisplayWrongReason;
    }

    public int getIsDisplayKnowledge() {
        return isDisplayKnowledge;
    }
}
