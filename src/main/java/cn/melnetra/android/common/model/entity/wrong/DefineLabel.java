/*
 * Serializable wrapper for a list of CustomTagList entries, stored and returned without copying,
 * and null until set.
 */
package cn.melnetra.android.common.model.entity.wrong;

import java.io.Serializable;
import java.util.List;

public class DefineLabel implements Serializable {
    private List<CustomTagList> customTagList;

    public List<CustomTagList> getCustomTagList() {
        return customTagList;
    }

    public void setCustomTagList(List<CustomTagList> customTagList) {
        this.customTagList = customTagList;
    }
}
