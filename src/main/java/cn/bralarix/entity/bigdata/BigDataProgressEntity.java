/*
 * Snapshot of a transfer's progress: a finished flag plus total and progress counts as longs. The
 * no-arg constructor leaves them false and zero.
 */
package cn.bralarix.entity.bigdata;

/**
 * 大数据进度通知
 */

public class BigDataProgressEntity {
    /**
     * 是否传输完成
     */
    public boolean isFinish;
    /**
     * 总大小
     */
    public long total;
    /**
     * 进度大小
     */
    public long progress;

    public BigDataProgressEntity() {
    }

    public BigDataProgressEntity(boolean isFinish, long total, long progress) {
        this.isFinish = isFinish;
        this.total = total;
        this.progress = progress;
    }
}
