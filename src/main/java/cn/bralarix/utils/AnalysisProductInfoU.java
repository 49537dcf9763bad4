/*
 * Turns a raw device-info packet into a DeviceInfoEntity using one of two fixed byte layouts;
 * decodeOld starts reading at index 3 and decodeNew at index 0, and both fill the same seven
 * fields.
 */
package cn.bralarix.utils;

import cn.bralarix.entity.info.DeviceInfoEntity;

/**
 * 解析产品信息
 */
public class AnalysisProductInfoU {
    private static final String TAG = "AnalysisProductInfoU";


    /**
     * 老版本解析
     */
    public static DeviceInfoEntity decodeOld(byte[] data) {
        DeviceInfoEntity entity = new DeviceInfoEntity();
        // Needs at least 19 bytes or an ArrayIndexOutOfBoundsException is thrown; each multi-byte
        // field goes to ByteU.bytesToLong with its higher index first, e.g. bytes 3..4 are passed
        // as {data[4], data[3]}.
        entity.countryCode = (int) ByteU.bytesToLong(new byte[]{data[4], data[3]});//国家代码
        entity.factoryCode = (int) ByteU.bytesToLong(new byte[]{data[6], data[5]});//厂商代码
        entity.timeStamp = ByteU.bytesToLong(new byte[]{data[10], data[9], data[8], data[7]});//时间戳
        entity.operatorId = (int) ByteU.bytesToLong(new byte[]{data[12]});//运营商Id
        entity.brandCode = (int) ByteU.bytesToLong(new byte[]{data[11]});//品牌代码
        entity.modelId = (int) ByteU.bytesToLong(new byte[]{data[14], data[13]});//设备类型Id
        entity.serialId = ByteU.bytesToLong(new byte[]{data[18], data[17], data[16], data[15]});
        return entity;
    }

    /**
     * 新版本解析
     */
    public static DeviceInfoEntity decodeNew(byte[] data) {
        DeviceInfoEntity entity = new DeviceInfoEntity();
        entity.countryCode = (int) ByteU.bytesToLong(new byte[]{data[1], data[0]});
        entity.factoryCode = (int) ByteU.bytesToLong(new byte[]{data[3], data[2]});
        entity.timeStamp = ByteU.bytesToLong(new byte[]{data[7], data[6], data[5], data[4]});
        entity.operatorId = (int) ByteU.bytesToLong(new byte[]{data[8]});
        // Unlike the old layout, operator comes before brand here (index 8, then 9); reads up to
        // index 15, so 16 bytes are needed.
        entity.brandCode = (int) ByteU.bytesToLong(new byte[]{data[9]});
        entity.modelId = (int) ByteU.bytesToLong(new byte[]{data[11], data[10]});
        entity.serialId = ByteU.bytesToLong(new byte[]{data[15], data[14], data[13], data[12]});
        return entity;
    }
}
