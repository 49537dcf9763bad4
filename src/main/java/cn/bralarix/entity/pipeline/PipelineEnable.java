/*
 * Pairs an int pipeline identifier with an on/off flag; the no-arg constructor gives pipeline 0
 * and false.
 */
package cn.bralarix.entity.pipeline;

/**
 * 本地通道是否启用
 */

public class PipelineEnable {
    /**
     * 本地通道种类
     */
    public int pipeline;
    /**
     * 是否启用
     */
    public boolean isEnable;

    public PipelineEnable() {
    }

    public PipelineEnable(int pipeline, boolean isEnable) {
        this.pipeline = pipeline;
        this.isEnable = isEnable;
    }
}
