/*
 * Fields have getters only, so the tally can't be changed through this class; the id is an int,
 * not text.
 */
package cn.melnetra.android.common.model.domain;

/**
 * Wrong-answer tally for one knowledge point.
 */
public class WrongKnowledge {
    private int wrongKpId;
    private String wrongKpName;
    private int count;

    public int getWrongKpId() {
        return wrongKpId;
    }

    public String getWrongKpName() {
        return wrongKpName;
    }

    public int getCount() {
        return count;
    }
}
