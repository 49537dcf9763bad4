/*
 * Holds one pipeline identifier plus three independent boolean options: long-press handling, book
 * detection and crop support. The no-arg constructor leaves the pipeline at zero and every option
 * false.
 */
package cn.bralarix.entity.pipeline;

/**
 * 本地通道开关命令
 */

public class PipelineSwitch {
    /**
     * 本地通道
     */
    public int pipeline;
    /**
     * 是否支持长按处理
     */
    public boolean isSupportLongPress;
    /**
     * 是否开启书籍检测通道
     */
    public boolean isOpenBookDetection;
    /**
     * 是否支持预处理截取
     */
    public boolean isSupportCrop;

    public PipelineSwitch() {
    }

    public PipelineSwitch(int pipeline, boolean isSupportLongPress, boolean isOpenBookDetection, boolean isSupportCrop) {
        this.pipeline = pipeline;
        this.isSupportLongPress = isSupportLongPress;
        this.isOpenBookDetection = isOpenBookDetection;
        this.isSupportCrop = isSupportCrop;
    }
}
