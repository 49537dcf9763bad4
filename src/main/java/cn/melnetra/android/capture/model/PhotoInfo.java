/*
 * Holds a photo's absolute file path and its pixel width and height, and is Serializable, so it
 * can be stored in bundles or intents.
 */
package cn.melnetra.android.capture.model;

import java.io.Serializable;

/**
 * 选中或拍下的一张照片
 */
public class PhotoInfo implements Serializable {

    private String photoPath;
    private int width;
    private int height;

    public PhotoInfo(String photoPath, int width, int height) {
        this.photoPath = photoPath;
        this.width = width;
        this.height = height;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
