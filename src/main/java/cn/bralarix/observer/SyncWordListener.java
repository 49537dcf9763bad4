package cn.bralarix.observer;

/**
 * 同步词条回调
 */

public interface SyncWordListener {
    /**
     * 同步词条数回调
     *
     * @param wordNum  当前词条数
     * @param byteSize 当前Flash剩余空间
     */
    void notifyWordNum(int wordNum, int byteSize);

    /**
     * 返回当前同步词条的信息
     *
     * @param wordNum 当前同步的词条数
     * @param indexs  当前设备中的各个词条的所在索引
     */
    void notifyWords(int wordNum, String[] indexs);
}
