/*
 * Declares a progress-broadcast contract: listeners attach or detach, then receive a finish flag,
 * the current value and the total size.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.BigDataSendListener;

/**
 * 大数据发送 主体
 */
public interface BigDataSendSubject {
    void attach(BigDataSendListener bigDataSendListener);
    void detach(BigDataSendListener bigDataSendListener);

    void updateProgress(boolean isFinish, long value, long totalSize);
}
