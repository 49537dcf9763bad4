package cn.bralarix.observer;

/**
 * 抓到一张新图回调
 */

public interface NewPhotoListener {
    /**
     * 更新一张新图
     */
    void notifyNewPhoto();
}
