/*
 * Carries one section entry of wrong-answer statistics: its id and name, the wrong-answer count, a
 * ratio and a depth. Only getters and setters.
 */
package cn.melnetra.android.common.model.domain;

public class WrongSection {
    private int wrongSectionId;
    private int count;
    private String wrongSectionName;
    private String ratio;
    /**
     * A String even though it names a level; it is never parsed or compared here, so callers must
     * convert it before numeric use.
     */
    private String depth;

    public int getWrongSectionId() {
        return wrongSectionId;
    }

    public void setWrongSectionId(int wrongSectionId) {
        this.wrongSectionId = wrongSectionId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getWrongSectionName() {
        return wrongSectionName;
    }

    public void setWrongSectionName(String wrongSectionName) {
        this.wrongSectionName = wrongSectionName;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getDepth() {
        return depth;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }
}
