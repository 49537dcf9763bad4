package cn.bralarix.utils;

/**
 * crc 校验
 */
public class Crc8U {

    /**
     * 校验数据
     *
     * @param data 要校验的数据
     * @return true-校验通过，false-校验不通过
     */
    public static boolean checkData(byte[] data) {
        int[] oriData = ByteU.bytesToInts(data);
        int oriCrc = oriData[2];
        // Byte 2 holds the CRC. It is zeroed first so the stored value does not feed into its own
        // check.
        oriData[2] = 0;
        int calcCrc = ByteU.calcCrc8(oriData);
        return oriCrc == calcCrc;
    }

}
