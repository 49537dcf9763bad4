package cn.bralarix.observer;

/**
 * 获取文件版本号的回调
 */

public interface GetFileVersionListener {
    /**
     * 接收到的文件版本号信息
     *
     * @param fileVersionCode 文件代码的版本码
     * @param fileVersion     当前文件的版本号
     */
    void receiveFileVersion(int fileVersionCode, String fileVersion);
}
