/*
 * Holds two int settings for a screenshot, the capture area and a quality factor, both zero by
 * default.
 */
package cn.bralarix.entity.pipeline;

/**
 * 对截图命令的一些配置
 */

public class ScreenShotConfig {
    /**
     * 设备截图的范围
     */
    public int area;
    /**
     * 图片质量因子
     */
    public int quality;

    public ScreenShotConfig() {
    }

    public ScreenShotConfig(int area, int quality) {
        this.area = area;
        this.quality = quality;
    }
}
