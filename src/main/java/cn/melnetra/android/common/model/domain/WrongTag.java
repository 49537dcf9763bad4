/*
 * Carries one label entry of wrong-answer statistics: the label id and name, how many wrong
 * answers carry it, and a ratio kept as text. Only getters and setters.
 */
package cn.melnetra.android.common.model.domain;

public class WrongTag {
    private int wrongLabelId;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private int count;

    public int getWrongLabelId() {
        return wrongLabelId;
    }

    public void setWrongLabelId(int wrongLabelId) {
        this.wrongLabelId = wrongLabelId;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getWrongLabelName() {
        return wrongLabelName;
    }

    public void setWrongLabelName(String wrongLabelName) {
        this.wrongLabelName = wrongLabelName;
    }

    private String ratio;
    private String wrongLabelName;

}
