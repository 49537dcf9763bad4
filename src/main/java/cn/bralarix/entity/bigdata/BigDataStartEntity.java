package cn.bralarix.entity.bigdata;

/**
 * 大数据内容信息
 */

public class BigDataStartEntity {
    /**
     * 组总数
     */
    public int groupSize;
    /**
     * 内容总大小
     */
    public long totalSize;
    /**
     * CRC32校验码
     */
    public long crc32;
}
