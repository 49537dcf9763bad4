package cn.bralarix.utils;

import java.util.List;

/**
 * 字节工具类: byte order, checksums and the 5-bit letter code of the old word packets.
 * Multi-byte values are big-endian here; the frame builders reverse them where the protocol sends
 * the low byte first.
 */
public class ByteU {

    /**
     * List<Byte> 转 byte[]
     */
    public static byte[] bytesArrayToByteGroup(List<Byte> list) {
        byte[] result = new byte[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    /**
     * byte[] 转十六进制字符串, e.g. {0x55, (byte) 0xAA} gives "55AA".
     */
    public static String bytesToHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (data == null) {
            return "";
        }
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Each byte as an unsigned value 0..255.
     */
    public static int[] bytesToInts(byte[] data) {
        int[] result = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = data[i] & 0xFF;
        }
        return result;
    }

    /**
     * Unsigned big-endian value of up to 8 bytes: {0x01, 0x02} gives 258, {(byte) 0xFF} gives 255.
     */
    public static long bytesToLong(byte[] data) {
        long result = 0;
        for (byte b : data) {
            result = (result << 8) | (b & 0xFF);
        }
        return result;
    }

    /**
     * int 转 4 字节, big-endian: index 0 is the high byte.
     */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * CRC-8 (polynomial 0x07, initial 0) over unsigned byte values; the result is 0..255.
     */
    public static int calcCrc8(int[] data) {
        int crc = 0;
        for (int value : data) {
            crc ^= value & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return crc;
    }

    /**
     * CRC-16/CCITT (polynomial 0x1021, high bit first) continued from crc over the first len bytes
     * of buf, so a file read in pieces gives the same value as one call over the whole.
     */
    public static int crc_16_CCITT_False(int crc, byte[] buf, int len) {
        for (int i = 0; i < len; i++) {
            crc ^= (buf[i] & 0xFF) << 8;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
            }
        }
        return crc;
    }

    /**
     * The 8 bits of a byte value, high bit first: 5 gives "00000101".
     */
    public static String byte2binString(int value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 7; i >= 0; i--) {
            sb.append((value >> i) & 1);
        }
        return sb.toString();
    }

    /**
     * 5-bit letter code of the old word packets: 0..25 are 'a'..'z', any other code is a space.
     */
    public static char code2char(int code) {
        return code >= 0 && code < 26 ? (char) ('a' + code) : ' ';
    }
}
