/*
 * Serializable holder for one CustomResultForResponse under the name customTag.
 */
package cn.melnetra.android.common.model.entity.wrong;

import java.io.Serializable;

public class CustomResult implements Serializable {
    private CustomResultForResponse customTag;

    /**
     * This is the only constructor, so the class has no no-argument one; a null argument is stored
     * as is.
     */
    public CustomResult(CustomResultForResponse customTag) {
        this.customTag = customTag;
    }

    public CustomResultForResponse getCustomTag() {
        return customTag;
    }

    public void setCustomTag(CustomResultForResponse customTag) {
        this.customTag = customTag;
    }
}
