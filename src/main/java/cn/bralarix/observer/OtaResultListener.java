package cn.bralarix.observer;

/**
 * 升级包相关回调
 */

public interface OtaResultListener {
    /**
     * 发送升级指令成功，开始进入升级包传输部分
     */
    void startOk();

    /**
     * 进度回调
     */
    void sendFileProgress(int progress);

    /**
     * 文件传输完成
     */
    void sendFileOk(String successMessage);

    /**
     * 升级包发送结束
     */
    void endOk();
}
