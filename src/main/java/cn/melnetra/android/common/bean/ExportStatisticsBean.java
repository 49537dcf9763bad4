/*
 * Serializable holder of a single url string with only a getter.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class ExportStatisticsBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
