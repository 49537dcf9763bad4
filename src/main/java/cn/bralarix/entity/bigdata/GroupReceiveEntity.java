/*
 * Reassembles a group of numbered packets into one byte list. Packet zero starts the group: init
 * reads the packet count from its second byte and resets the counters. insertPkg accepts a later
 * packet only when its method byte matches and its first byte is exactly one past lastPkgIndex,
 * then appends the bytes after that index to listData.
 */
package cn.bralarix.entity.bigdata;

import cn.bralarix.utils.ByteU;

import java.util.ArrayList;
import java.util.List;

public class GroupReceiveEntity {
    private static final String TAG = "GroupInfoEntity";
    /**
     * 总组数
     */
    public int groupSize;
    /**
     * 最后一个包的组序号
     */
    public int lastGroupIndex;
    /**
     * 总包数
     */
    public int pkgSize;
    /**
     * 最后一个包的序号
     */
    public int lastPkgIndex;
    /**
     * 该包类型
     */
    public byte method;
    /**
     * 组内包的数据列表
     */
    public List<Byte> listData;

    /**
     * 插入成功
     */
    public static final int INSERT_OK = 1;
    /**
     * 插入不成功
     */
    public static final int INSERT_GIVE_UP = 2;

    /**
     * Empty state: only packet zero, or a packet with method -1 and index 1, is accepted next.
     */
    public GroupReceiveEntity() {
        init();
    }

    /**
     * If the first byte is not zero, init returns early and every field keeps its Java default, so
     * listData stays null.
     */
    public GroupReceiveEntity(byte method, List<Byte> listData) {
        init(method, listData);
    }

    /**
     * Keeps the caller's list object, so insertPkg later appends into it.
     */
    public GroupReceiveEntity(int groupSize, int pkgSize,
                              int lastGroupIndex, int lastPkgIndex,
                              List<Byte> listData, byte method) {
        this.groupSize = groupSize;
        this.pkgSize = pkgSize;
        this.lastGroupIndex = lastGroupIndex;
        this.lastPkgIndex = lastPkgIndex;
        this.listData = listData;
        this.method = method;
    }

    public void init() {
        groupSize = 1;
        lastGroupIndex = -1;
        pkgSize = 0;
        lastPkgIndex = 0;
        method = -1;
        listData = new ArrayList<>();
    }

    /**
     * 初始化
     *
     * @param groupSize 总组数
     * @param pkgSize   总包数
     * @param method    方法
     */
    public void init(int groupSize, int pkgSize, byte method) {
        this.groupSize = groupSize;
        this.lastGroupIndex = 0;
        this.pkgSize = pkgSize;
        this.lastPkgIndex = 0;
        this.method = method;
        this.listData = new ArrayList<>();
    }

    /**
     * 初始化
     *
     * @param method   数据类型
     * @param listData 数据实体
     */
    public void init(byte method, List<Byte> listData) {
        /*判断是否为该组的0号包*/
        if (listData.get(0) != (byte) 0x00) {
            return;
        }
        // Packet zero needs at least two bytes; its bytes after the second are not kept, since
        // listData is replaced below.
        this.pkgSize = (int) ByteU.bytesToLong(new byte[]{listData.get(1)});
        this.groupSize = 1;
        this.lastGroupIndex = 0;
        this.lastPkgIndex = 0;
        this.method = method;
        this.listData = new ArrayList<>();
    }

    /**
     * 插入新的数据包
     *
     * @param method   数据类型
     * @param listData 数据
     * @return 返回插入状态
     */
    public int insertPkg(byte method, List<Byte> listData) {
        // An empty list throws IndexOutOfBoundsException here; pkgSize and groupSize are never
        // compared against the index.
        int index = (int) ByteU.bytesToLong(new byte[]{listData.get(0)});
        /*查看是否为初始化数据*/
        if (index == 0) {
            init(method, listData);
            return INSERT_OK;
        }
        /*查看数据类型是否一致*/
        if (this.method != method) {
            return INSERT_GIVE_UP;
        }
        /*说明丢包*/
        if (this.lastPkgIndex + 1 != index) {
            // Example: after packet zero, index 1 is taken; then 3 is refused because 2 is
            // expected, and a repeated 1 is refused too, leaving state unchanged.
            return INSERT_GIVE_UP;
        }
        this.lastPkgIndex = index;
        this.listData.addAll(listData.subList(1, listData.size()));
        return INSERT_OK;
    }

    public int getGroupSize() {
        return groupSize;
    }

    public void setGroupSize(int groupSize) {
        this.groupSize = groupSize;
    }

    public int getLastGroupIndex() {
        return lastGroupIndex;
    }

    public void setLastGroupIndex(int lastGroupIndex) {
        this.lastGroupIndex = lastGroupIndex;
    }

    public int getLastPkgIndex() {
        return lastPkgIndex;
    }

    public void setLastPkgIndex(int lastPkgIndex) {
        this.lastPkgIndex = lastPkgIndex;
    }

    public List<Byte> getListData() {
        return listData;
    }

    public void setListData(List<Byte> listData) {
        this.listData = listData;
    }

    public byte getMethod() {
        return method;
    }

    public void setMethod(byte method) {
        this.method = method;
    }
}
