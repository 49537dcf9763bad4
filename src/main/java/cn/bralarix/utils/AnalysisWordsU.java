/*
 * Decodes notification text from device packets: decodeOld reads a header and then handles an
 * empty, emoji-only, text or custom-emoji payload, sending text to the English or Chinese decoder
 * by lang; decodeNew reads the whole array as UTF-8.
 */
package cn.bralarix.utils;

import android.util.AndroidException;
import android.util.Base64;

import cn.bralarix.entity.action.OldNotifyEntity;

import java.io.UnsupportedEncodingException;

public class AnalysisWordsU {
    private static final String TAG = "AnalysisWordsU";

    /**
     * 老版本解析
     *
     * @param lang 0-英文 1-中文
     */
    public static OldNotifyEntity decodeOld(byte[] data, int lang) throws AndroidException, UnsupportedEncodingException {
        OldNotifyEntity entity = null;
        int[] oriData = ByteU.bytesToInts(data);
        //解析包头获取信息
        int packetId = oriData[0] & 0x07;
        // The upper bits of byte 0 give the length and its low 3 bits the packet id, so 0x2B (43)
        // gives packetId 3 and wordsLen 5; encodeType is the low 4 bits of byte 1.
        int wordsLen = oriData[0] >> 3;
        int encodeType = oriData[1] & 0x0f;

        switch (encodeType) {
            case 0x00: {
                //无数据
                entity = new OldNotifyEntity(packetId, wordsLen, encodeType, "");
                break;
            }
            case 0x01: {
                //纯表情
                entity = new OldNotifyEntity(packetId, wordsLen, encodeType, "");
                break;
            }
            case 0x02: {
                // A lang other than 0 or 1 leaves entity null, and so does an encodeType outside 0
                // to 3.
                if (lang == 0) {
                    //解码英文
                    entity = decodeEnglishOld(oriData, packetId, wordsLen);
                } else if (lang == 1) {
                    //解码中文
                    entity = decodeChineseOld(data, packetId, wordsLen);
                }
                break;
            }
            case 0x03: {
                //自定义表情
                byte[] faceData = new byte[wordsLen];
                for (int i = 3; i < 3 + wordsLen; i++) {
                    // Values of 128 or more are shifted down by 256 to fit a signed byte, so 200
                    // becomes -56; the payload starts at index 3, so 3+wordsLen entries are
                    // needed.
                    faceData[i - 3] = Byte.parseByte(oriData[i] >= 128? (oriData[i] - 256)+"":oriData[i]+"");
                }
                String sendData = Base64.encodeToString(faceData, Base64.NO_WRAP);
                entity = new OldNotifyEntity(packetId, wordsLen, encodeType, sendData);
                break;
            }

        }
        return entity;
    }

    /**
     * 解码英文
     */
    private static OldNotifyEntity decodeEnglishOld(int[] data, int packetId, int len) throws AndroidException {
        StringBuilder textBuilder = new StringBuilder();
        // Always packs entries 3..19 into one bit string whatever len is, so data needs at least
        // 20 entries.
        for (int i = 3; i < 20; i++) {
            textBuilder.append(ByteU.byte2binString(data[i]));
        }
        String msg = textBuilder.toString();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // Each character is a 5-bit slice, so i=2 reads chars 10..14; e.g. "00011" parses to 3
            // for code2char.
            int top5Num = Integer.parseInt(msg.substring(i * 5, (i + 1) * 5), 2);
            char letter = ByteU.code2char(top5Num);
            sb.append(letter);
        }
        return new OldNotifyEntity(packetId, len, 2, sb.toString());
    }

    /**
     * 解码中文
     */
    private static OldNotifyEntity decodeChineseOld(byte[] data, int packetId, int len) throws UnsupportedEncodingException {
        byte[] sendData = new byte[len * 2];
        // Copies at most len*2 bytes from index 3, two per character; if data runs out first, the
        // remaining bytes stay zero.
        for (int i = 3, j = 0; i < data.length; i++, j++) {
            if (j >= sendData.length) {
                break;
            }
            sendData[j] = data[i];
        }
        return new OldNotifyEntity(packetId, len, 2, new String(sendData, "unicode"));
    }

    /**
     * 解析新版本
     */
    public static String decodeNew(byte[] data) {
        try {
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
