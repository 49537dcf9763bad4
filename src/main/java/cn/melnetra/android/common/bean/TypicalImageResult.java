/*
 * Holds two lists of image link strings, one for right and one for wrong; both are null until set.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class TypicalImageResult implements Serializable {
    private List<String> rightImageUrls;
    private List<String> wrongImageUrls;

    /**
     * Both getters return the stored list itself rather than a copy, so changes a caller makes
     * show up in this object.
     */
    public List<String> getRightImageUrls() {
        return rightImageUrls;
    }

    public void setRightImageUrls(List<String> rightImageUrls) {
        this.rightImageUrls = rightImageUrls;
    }

    public List<String> getWrongImageUrls() {
        return wrongImageUrls;
    }

    public void setWrongImageUrls(List<String> wrongImageUrls) {
        this.wrongImageUrls = wrongImageUrls;
    }
}
