package cn.bralarix.observer;

/**
 * 发送大数据回调
 */

public interface BigDataSendListener {
    /**
     * 更新发送进度
     *
     * @param isFinish 是否结束
     * @param total    总大小
     * @param progress 进度
     */
    void updateProgress(boolean isFinish, long total, long progress);
}
