/*
 * Serializable wrapper around one list of CustomWrongQuestion entries; the getter returns the very
 * list last set, or null if none was.
 */
package cn.melnetra.android.common.model.entity.wrong;

import java.io.Serializable;
import java.util.List;

public class CustomWrongFollowList implements Serializable {
    private List<CustomWrongQuestion> customWrongList;

    public List<CustomWrongQuestion> getCustomWrongList() {
        return customWrongList;
    }

    public void setCustomWrongList(List<CustomWrongQuestion> customWrongList) {
        this.customWrongList = customWrongList;
    }
}
