package cn.bralarix.entity.bigdata;

import java.util.ArrayList;
import java.util.List;

/**
 * 大数据内容实体类
 */

public class BigDataEntity {
    /**
     * 分组的状态包
     */
    public List<GroupPostEntity> listGroup = new ArrayList<>();
    /**
     * 内容信息
     */
    public BigDataStartEntity startEntity = new BigDataStartEntity();

}
