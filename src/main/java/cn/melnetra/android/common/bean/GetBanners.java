/*
 * Serializable record of a name, an image URL and a URL string, each exposed read-only.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class GetBanners implements Serializable {
    private String name;
    private String imageUrl;
    private String url;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
