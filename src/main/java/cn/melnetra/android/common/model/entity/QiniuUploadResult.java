/*
 * Read-only result of an image upload: the key the file was stored under, plus its width and
 * height.
 */
package cn.melnetra.android.common.model.entity;

import java.io.Serializable;

public class QiniuUploadResult implements Serializable {
    private String key;
    private int width;
    private int height;

    public String getKey() {
        return key;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
