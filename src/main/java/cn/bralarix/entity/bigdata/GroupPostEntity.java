package cn.bralarix.entity.bigdata;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组的状态包
 */

public class GroupPostEntity {
    /**
     * 该组的序号
     */
    public int groupIndex;
    /**
     * 组内包的数据列表
     */
    public List<byte[]> listPkg = new ArrayList<>();
    /**
     * 组的校验码
     */
    public int crc16 = 0xFFFF;
}
