/*
 * Serializable holder of one content string, readable but not settable.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class ExplainBean implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
