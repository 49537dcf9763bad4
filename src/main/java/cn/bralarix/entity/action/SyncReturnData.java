/*
 * Groups three values set by the constructor: an int word count, an int byte count of remaining
 * flash space, and a one-byte language code.
 */
package cn.bralarix.entity.action;

/**
 * 设备请求同步词操作返回的数据
 */

public class SyncReturnData {
    /**
     * 词条数
     */
    public int wordSize;
    /**
     * Flash剩余空间(词条的总存储空间byte数)
     */
    public int byteSize;
    /**
     * 设备当前语种
     */
    public byte language;

    public SyncReturnData(int wordSize, int byteSize, byte language) {
        this.wordSize = wordSize;
        this.byteSize = byteSize;
        this.language = language;
    }
}
