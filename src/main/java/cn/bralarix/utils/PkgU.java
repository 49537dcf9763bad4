/*
 * Builds the byte packets the app sends to a device. These cover short commands, multi-packet
 * parameter transfers and large file transfers split for TCP. Most makeup methods put a
 * sub-command's data bytes into an ArrayList and pass it to MakeUpPkgByData. That method packs the
 * data into a 20-byte frame with a length, the sub-command and a CRC8, and when isPackage is true
 * it adds a 14-byte 0x55AA55AA header with a CRC32, giving 34 bytes. makeupSetWifi and
 * makeupGetFileVersion split longer data into 16-byte chunks that follow a count-and-CRC16 frame.
 * The ByTcp methods use makeUpPkgByTcpMethod's variable-length frame, or build one checksummed
 * file buffer and cut it into 8 KB pieces.
 */
package cn.bralarix.utils;

import cn.bralarix.array.PrivateMethods;
import cn.bralarix.entity.action.SetDebugParam;
import cn.bralarix.entity.action.SetUIParam;
import cn.bralarix.entity.action.SyncReturnData;
import cn.bralarix.entity.bigdata.BigDataStartEntity;
import cn.bralarix.entity.pipeline.PipelineEnable;
import cn.bralarix.entity.pipeline.PipelineSwitch;
import cn.bralarix.entity.pipeline.ScreenShotConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public class PkgU {
    private static final String TAG = "PkgU";


    /**
     * 构造获取版本信息包
     *
     * @param isPackage true：加上包头后返回 ； false：只返回单条命令
     */
    public static byte[] makeupGetVersionInfo(boolean isPackage) {
        // An empty list gives a frame whose length byte is 0, so the request carries only the
        // sub-command.
        ArrayList<Byte> list = new ArrayList<>();
        return PkgU.MakeUpPkgByData(false, PrivateMethods.VERSION_INFO, list, isPackage);
    }

    /**
     * 设置WIFI
     */
    public static List<byte[]> makeupSetWifi(String ssid, String password, boolean isPackage) {
        // The result holds the count-and-CRC frame first and then the data chunks, so the receiver
        // gets packet 0 with the chunk count and CRC16 before the chunks numbered from 1.
        List<byte[]> list = new ArrayList<>();
        byte[] ssidBytes = ssid.getBytes();  //wifi名
        byte[] passwordBytes = password.getBytes(); //密码
        int ssidLen = ssidBytes.length;
        int passwordLen = passwordBytes.length;
        // Layout is SSID length, password length, a type byte fixed at 0, the SSID bytes, then the
        // password bytes. Each length fits in one byte, so a value above 255 keeps only its low 8
        // bits. getBytes uses the platform default charset, so non-ASCII names depend on it.
        // Example: SSID "home" (4 bytes) and password "secret12" (8 bytes) give 4 + 8 + 3 = 15
        // bytes.
        byte[] setWifiCmd = new byte[ssidLen + passwordLen + 3];
        // Zero filler for the CRC frame. Its first byte 0 marks that frame as packet 0, ahead of
        // the data chunks that start at 1.
        Byte headplus = 0x00;

        setWifiCmd[0] = (byte) ssidLen;
        setWifiCmd[1] = (byte) passwordLen;
        setWifiCmd[2] = 0; //wifi类型

        for (int i = 0; i < ssidLen; i++) {
            setWifiCmd[3 + i] = ssidBytes[i];
        }
        for (int p = 0; p < passwordLen; p++) {
            setWifiCmd[3 + ssidLen + p] = passwordBytes[p];
        }

        List<byte[]> listBytes = new ArrayList<>();

        byte lastPkgNum = 1;
        //组数据包
        for (int i = 0; i < setWifiCmd.length; i++) {
            // Each outer pass builds one chunk: a sequence byte plus up to 16 command bytes. That
            // is 17 in all, which fits the 17 data bytes left in MakeUpPkgByData's 20-byte frame.
            // Example: a 20-byte command gives chunk 1 with bytes 0–15 and chunk 2 with bytes
            // 16–19.
            ArrayList<Byte> pkg = new ArrayList<>(); //一个包有效数据为17
            int point = 0;
            // lastPkgNum goes up by one per chunk, so chunk numbers run 1, 2, 3 and so on.
            pkg.add(lastPkgNum);

            for (int j = 0; (point < 16) && (i < setWifiCmd.length); j++, i++) { //不加point < 16，组的包就很大
                pkg.add(setWifiCmd[i]);
                point++;
            }
            // Without this step back, the outer loop's i++ would skip the first byte of each later
            // chunk, such as byte 16 of a 20-byte command.
            i--; //这行代码比较重要，在上面的循环里面 i 已经++1次了
            // isIgnoreHead true sets bit 7 of the sub-command, so the chunk frames and the CRC
            // frame go out with the high bit set.
            byte[] bytesPkg = MakeUpPkgByData(true, PrivateMethods.SET_WLAN_PARAM_EXTEND, pkg, isPackage);
            listBytes.add(bytesPkg);
            lastPkgNum++;
        }

        //算的是setWifiCmd的CRC
        int fileArrayCRC16 = ByteU.crc_16_CCITT_False(0, setWifiCmd, setWifiCmd.length);
        // The count includes the CRC frame itself. A 15-byte command makes one chunk, so
        // packetCount is 2. The count is sent in a single byte.
        int packetCount = listBytes.size() + 1;
        ArrayList<Byte> listByte_CRCParams = new ArrayList<>();

        // CRC frame data is 0, the packet count, 0, 0, then the CRC16 low byte and high byte. For
        // example, a CRC of 0x1234 is sent as 0x34, 0x12.
        listByte_CRCParams.add(headplus);
        listByte_CRCParams.add((byte) packetCount);
        listByte_CRCParams.add(headplus);
        listByte_CRCParams.add(headplus);
        listByte_CRCParams.add((byte) (fileArrayCRC16 % 256));
        listByte_CRCParams.add((byte) (fileArrayCRC16 / 256));
        byte[] bytesPkg = MakeUpPkgByData(true, PrivateMethods.SET_WLAN_PARAM_EXTEND, listByte_CRCParams, isPackage);
        list.add(bytesPkg);
        list.addAll(listBytes);

        return list;
    }

    /**
     * 构造屏幕截取包
     *
     * @param config 配置
     */
    public static byte[] makeupScreenShot(ScreenShotConfig config) {
        // Always wrapped with the 14-byte header, with no isPackage choice. The data is 0, quality
        // and area, each cast to one byte.
        ArrayList<Byte> list = new ArrayList<>();
        list.add((byte) 0);
        list.add((byte) config.quality);
        list.add((byte) config.area);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.USR_TAKE_PHOTO, list, true);
    }

    /**
     * 获取wifi参数包
     */
    public static byte[] makeupGetWifiParam(boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        list.add((byte) 0);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.GET_WLAN_PARAM_EXTEND, list, isPackage);
    }

    /**
     * 获取wifi连接状态包
     */
    public static byte[] makeupGetWifiStatus(boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        return PkgU.MakeUpPkgByData(false, PrivateMethods.GET_WLAN_STATUS, list, isPackage);
    }

    /**
     * 获取离线词条个数包
     */
    public static byte[] makeupGetSyncWordNum(int ver, boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        list.add(PrivateMethods.CMD_SYNC_GET_REMAIN_NUM);
        list.add((byte) ver);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.SYNC_RECORD_CMD, list, isPackage);
    }

    /**
     * 获取离线词条命令包
     */
    public static byte[] makeupGetSyncData(int ver, boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        list.add((byte) ver);
        // Carries only the version byte, with no selector byte in front of it, unlike
        // makeupGetSyncWordNum.
        return PkgU.MakeUpPkgByData(false, PrivateMethods.SYNC_RECORD_DATA, list, isPackage);
    }

    /**
     * 同步管道的词列表，返回指令包
     */
    public static byte[] makeupSyncReturn(SyncReturnData data, boolean isPackage) {
        // This shares SYNC_RECORD_CMD with makeupGetSyncWordNum. A first byte of 0x01 here, against
        // 0 there, tells them apart. The data is 10 bytes: 1, language, word count and byte count.
        ArrayList<Byte> list = new ArrayList<>();
        list.add(PrivateMethods.CMD_SYNC_RETURN_SYNCHRONIZED_NUM);      //后续回复指令
        list.add(data.language);    //语言
        // Each 4-byte count is written from index 3 of intToBytes down to index 0, the same order
        // used for every 4-byte field in this class.
        byte[] wordSize = ByteU.intToBytes(data.wordSize);  //word数量(四字节)
        list.add(wordSize[3]);
        list.add(wordSize[2]);
        list.add(wordSize[1]);
        list.add(wordSize[0]);
        byte[] byteSize = ByteU.intToBytes(data.byteSize);  //byte数量(四字节)
        list.add(byteSize[3]);
        list.add(byteSize[2]);
        list.add(byteSize[1]);
        list.add(byteSize[0]);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.SYNC_RECORD_CMD, list, isPackage);
    }

    /**
     * 获取当前管道包
     */
    public static byte[] makeupGetCurrPipeline(boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        return PkgU.MakeUpPkgByData(false, PrivateMethods.GET_CURR_PIPELINE, list, isPackage);
    }

    /**
     * 切换管道包
     */
    public static byte[] makeupSwitchPipeline(PipelineSwitch ps, boolean isPackage) {
        // Four bytes: the pipeline number, then the long-press, book-detection and crop flags,
        // each as 1 or 0.
        ArrayList<Byte> list = new ArrayList<>();
        list.add((byte) ps.pipeline);
        if (ps.isSupportLongPress) {
            list.add((byte) 1);
        } else {
            list.add((byte) 0);
        }
        if (ps.isOpenBookDetection) {
            list.add((byte) 1);
        } else {
            list.add((byte) 0);
        }
        if (ps.isSupportCrop) {
            list.add((byte) 1);
        } else {
            list.add((byte) 0);
        }
        return PkgU.MakeUpPkgByData(false, PrivateMethods.SWITCH_PIPELINE, list, isPackage);
    }

    /**
     * 管道使能配置包
     */
    public static byte[] makeupPipelineEnable(PipelineEnable enable, boolean isPackage) {
        // Two bytes: the pipeline number cut to one byte, then 1 to enable or 0 to disable.
        ArrayList<Byte> list = new ArrayList<>();
        list.add((byte) enable.pipeline);
        list.add(enable.isEnable ? (byte) 1 : (byte) 0);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.SET_PIPELINE_VALIDITY, list, isPackage);
    }

    /**
     * 获取 UI 参数 配置包
     *
     * @param cmd 参数命令
     */
    public static byte[] makeupGetUIParam(byte cmd, boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        list.add(cmd);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.GET_UI_PARAM, list, isPackage);
    }

    /**
     * 设置 UI 参数 配置包
     */
    public static byte[] makeupSetUIParam(SetUIParam param, boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        list.add(param.cmd);
        // value is cast to one byte, so only its low 8 bits are sent, unlike the debug setter,
        // which sends four.
        list.add((byte) param.value);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.SET_UI_PARAM, list, isPackage);
    }

    /**
     * 获取 Debug 参数 配置包
     */
    public static byte[] makeupGetDebugParam(byte cmd, boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        list.add(cmd);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.GET_DEBUG_PARAM, list, isPackage);
    }

    /**
     * 设置 Debug 参数 配置包
     */
    public static byte[] makeupSetDebugParam(SetDebugParam param, boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        list.add(param.cmd);
        // Five data bytes: the parameter id, then the int value from intToBytes index 3 down to 0.
        byte value[] = ByteU.intToBytes(param.value);
        list.add(value[3]);
        list.add(value[2]);
        list.add(value[1]);
        list.add(value[0]);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.SET_DEBUG_PARAM, list, isPackage);
    }

    /**
     * 设置国家码配置包
     */
    public static byte[] makeupSetCountryCode(short countrycode, boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        // This shares SET_SYSTEM_CONFIG with makeupSetBrandCode. A first byte of 0 marks a country
        // code and 1 marks a brand code.
        list.add((byte) 0);
        // Low byte then high byte. For example, 342 (0x156) gives 86, then 1.
        list.add((byte) ((countrycode % 256) & 0xff));
        list.add((byte) ((countrycode / 256) & 0xff));
        return PkgU.MakeUpPkgByData(false, PrivateMethods.SET_SYSTEM_CONFIG, list, isPackage);
    }

    /**
     * 设置厂商码配置包
     */
    public static byte[] makeupSetBrandCode(byte brandcode, boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        list.add((byte) 0x01);
        list.add(brandcode);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.SET_SYSTEM_CONFIG, list, isPackage);
    }

    /**
     * 音频测试
     */
    public static byte[] makeupTestAudio(boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        // One data byte picks the test under TEST_UNIT. makeupTestSensor uses the same sub-command
        // with a different selector.
        list.add(PrivateMethods.CMD_TEST_AUDIO);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.TEST_UNIT, list, isPackage);
    }

    /**
     * 传感器测试
     */
    public static byte[] makeupTestSensor(boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        list.add(PrivateMethods.CMD_TEST_SENSOR);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.TEST_UNIT, list, isPackage);
    }

    /**
     * 设置APP模式命令包
     */
    public static byte[] makeupSetAppMode(boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        // No data bytes, so only the sub-command is sent.
        return PkgU.MakeUpPkgByData(false, PrivateMethods.SET_APP_MODE, list, isPackage);
    }

    /**
     * 重置设备命令包
     */
    public static byte[] makeupResetDevice(boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        return PkgU.MakeUpPkgByData(false, PrivateMethods.RESET, list, isPackage);
    }

    /**
     * 大数据组结束
     */
    public static byte[] makeupBigDataGroupEnd(boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        list.add(PrivateMethods.CMD_POST_BIG_DATA_GROUP_END);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.POST_BIG_DATA_CMD, list, isPackage);
    }

    /**
     * 大数据传输开始
     */
    public static byte[] makeupBigDataStart(BigDataStartEntity entity, boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        list.add(PrivateMethods.CMD_POST_BIG_DATA_START);
        // Eleven data bytes: the selector, groupSize low and high byte, then totalSize and crc32
        // as four bytes each. The int casts keep the low 32 bits, so a CRC32 above 0x7FFFFFFF
        // keeps its bit pattern.
        list.add((byte) ((entity.groupSize % 256) & 0xff));
        list.add((byte) ((entity.groupSize / 256) & 0xff));
        byte[] size = ByteU.intToBytes((int) entity.totalSize);
        list.add(size[3]);
        list.add(size[2]);
        list.add(size[1]);
        list.add(size[0]);
        byte[] check = ByteU.intToBytes((int) entity.crc32);
        list.add(check[3]);
        list.add(check[2]);
        list.add(check[1]);
        list.add(check[0]);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.POST_BIG_DATA_CMD, list, isPackage);
    }

    /**
     * 大数据传输结束
     */
    public static byte[] makeupBigDataEnd(boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        list.add(PrivateMethods.CMD_POST_BIG_DATA_END);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.POST_BIG_DATA_CMD, list, isPackage);
    }

    /**
     * 大数据组检验
     */
    public static byte[] makeupBigDataGroupCheck(int groupIndex, boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        // Under POST_BIG_DATA_CMD the first byte picks the step: 0x00 start, 0x01 group end, 0x03
        // end, 0x30 group check.
        list.add((byte) 0x30);
        // The group index is sent low byte first.
        list.add((byte) ((groupIndex % 256) & 0xff));
        list.add((byte) ((groupIndex / 256) & 0xff));
        return PkgU.MakeUpPkgByData(false, PrivateMethods.POST_BIG_DATA_CMD, list, isPackage);
    }

    /**
     * 版本验证
     */
    public static List<byte[]> makeupGetFileVersion(String fileType, boolean isPackage) {
        // Uses the same chunked scheme as makeupSetWifi, with GET_FILE_VERSION as the sub-command
        // and the raw fileType bytes as data. The count-and-CRC frame comes first in the result.
        List<byte[]> list = new ArrayList<>();
        byte[] fileTypeBytes = fileType.getBytes();

        List<byte[]> pkg = new ArrayList<>();
        byte lastPkgNum = 0;
        lastPkgNum += 1;
        Byte headplus = 0x00;

        //组数据包
        for (int i = 0; i < fileTypeBytes.length; i++) {
            // Each chunk holds up to 16 fileType bytes after the sequence byte. An empty fileType
            // gives no chunks, only the CRC frame with a count of 1.
            ArrayList<Byte> bytesPkg = new ArrayList<>(); //一个包有效数据为17
            int point = 0;
            bytesPkg.add(lastPkgNum);

            for (int j = 0; (point < 16) && (i < fileTypeBytes.length); j++, i++) { //不加point < 16，组的包就很大
                bytesPkg.add(fileTypeBytes[i]);
                point++;
            }
            i--; //这行代码比较重要，在上面的循环里面 i 已经++1次了
            pkg.add(MakeUpPkgByData(true, PrivateMethods.GET_FILE_VERSION, bytesPkg, isPackage));
        }

        //算的是fileTypeBytes的CRC
        int fileArrayCRC16 = ByteU.crc_16_CCITT_False(0, fileTypeBytes, fileTypeBytes.length);
        // For example, a 20-byte fileType gives 2 chunks and a count of 3.
        int packetCount = pkg.size() + 1;
        ArrayList<Byte> listByte_CRCParams = new ArrayList<>();

        listByte_CRCParams.add(headplus);
        listByte_CRCParams.add((byte) packetCount);
        listByte_CRCParams.add(headplus);
        listByte_CRCParams.add(headplus);
        listByte_CRCParams.add((byte) (fileArrayCRC16 % 256));
        listByte_CRCParams.add((byte) (fileArrayCRC16 / 256));
        byte[] bytesPkg = MakeUpPkgByData(true, PrivateMethods.GET_FILE_VERSION, listByte_CRCParams, isPackage);
        list.add(bytesPkg);
        list.addAll(pkg);

        return list;
    }

    /**
     * tcp 版本验证
     */

    public static byte[] makeupGetFileVersionByTcp(String fileType) {
        // getBytes uses the platform default charset. The bytes are copied one by one into the
        // list form that makeUpPkgByTcpMethod takes.
        byte[] data = fileType.getBytes();
        ArrayList<Byte> listByte = new ArrayList<>();

        for (int i = 0; i < data.length; i++) {
            listByte.add(data[i]);
        }

        byte cmd = (byte) 0xE4; //228
        byte subCmd = 0x07; //7

        return makeUpPkgByTcpMethod(cmd, subCmd, listByte);
    }

    /**
     * 开始OTA
     */
    public static byte[] makeupOtaStart(boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        // Under OTA_CMD the first byte picks the step: 0 start, 1 transfer start, 2 transfer
        // end, 3 end, 4 app start, 5 app end.
        list.add(PrivateMethods.CMD_OTA_START);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.OTA_CMD, list, isPackage);
    }

    /**
     * 开始传输App数据
     */
    public static byte[] makeupOtaAppStart(boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        list.add(PrivateMethods.CMD_OTA_APP_START);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.OTA_CMD, list, isPackage);
    }

    /**
     * OTA传输开始
     */
    public static byte[] makeupOtaTransferStart(byte type, boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        list.add(PrivateMethods.CMD_OTA_TRANSFER_START);
        // type follows the selector as a second data byte. makeupOtaTransferEnd uses the same
        // layout.
        list.add(type);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.OTA_CMD, list, isPackage);
    }

    /**
     * OTA传输结束
     */
    public static byte[] makeupOtaTransferEnd(byte type, boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        list.add(PrivateMethods.CMD_OTA_TRANSFER_END);
        list.add(type);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.OTA_CMD, list, isPackage);
    }

    /**
     * OTA结束
     */
    public static byte[] makeupOtaEnd(boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        list.add(PrivateMethods.CMD_OTA_END);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.OTA_CMD, list, isPackage);
    }

    /**
     * 传输App结束
     */
    public static byte[] makeupOtaAppEnd(boolean isPackage) {
        ArrayList<Byte> list = new ArrayList<>();
        list.add(PrivateMethods.CMD_OTA_APP_END);
        return PkgU.MakeUpPkgByData(false, PrivateMethods.OTA_CMD, list, isPackage);
    }

    /**
     * 从包中获取数据
     *
     * @param data 一个包数据
     * @return data列表
     */
    public static List<Byte> getPkgData(byte[] data) {
        // The length is the low 7 bits of byte 0, and data starts at index 3, after the length,
        // sub-command and CRC8 bytes that MakeUpPkgByData lays down. So data must be a bare frame,
        // not one with the 14-byte header. A length that runs past the array throws
        // ArrayIndexOutOfBoundsException.
        int length = data[0] & 0x7F;
        List<Byte> result = new ArrayList<>();
        for (int i = 3; i < 3 + length; i++) {
            result.add(data[i]);
        }
        return result;
    }

    /**
     * 开始ota 包
     */
    public static byte[] makeupOtaStartByTcp() {
        // With an empty list, makeUpPkgByTcpMethod gives the 14-byte header with a length of 0,
        // followed by six zero bytes.
        byte cmd = (byte) 0xDE; //222
        byte subCmd = 0x07; //7
        ArrayList<Byte> listByte_MainParams = new ArrayList<>();

        return makeUpPkgByTcpMethod(cmd, subCmd, listByte_MainParams);
    }

    /**
     * 结束ota 包
     */
    public static byte[] makeupOtaEndByTcp() {
        byte cmd = (byte) 0xDF; //223
        byte subCmd = 0x07; //7
        ArrayList<Byte> listByte_MainParams = new ArrayList<>();

        return makeUpPkgByTcpMethod(cmd, subCmd, listByte_MainParams);
    }

    /**
     * 把升级文件写入包中
     */
    public static List<byte[]> makeupSendFwFileByTcp(File file, String fileName) {
        // An empty list is returned when the file can't be opened or read.
        List<byte[]> list = new ArrayList<>();
        // One buffer holds the 150-byte header and the whole file. The header is 14 bytes of sync,
        // command, sub-command, length and CRC32, then 4 bytes of file size, 4 of content CRC32
        // and 128 of name. The file size is cast to int, so the file must fit in an int-sized
        // array.
        byte[] result = new byte[(int) (file.length() + 150)];
        try {
            int point = 0;

            result[point++] = (byte) 0x55;
            result[point++] = (byte) 0xAA;
            result[point++] = (byte) 0x55;
            result[point++] = (byte) 0xAA;

            result[point++] = (byte) 0xE2; // cmd:226  //升级包
            result[point++] = (byte) 0x07; //sub cmd:7
            // The length counts everything after the first 14 bytes: the other 136 header bytes
            // plus the file. For example, a 1000-byte file gives 1136.
            byte[] length = ByteU.intToBytes(result.length - 14); //len(有效数据)（升级文件头+数据长度）
            result[point++] = length[3];
            result[point++] = length[2];
            result[point++] = length[1];
            result[point++] = length[0];
            //CRC
            result[point++] = (byte) 0x00;
            // Bytes 10–13 hold the whole-packet CRC32, written at the end after the content CRC.
            result[point++] = (byte) 0x00;
            result[point++] = (byte) 0x00;
            result[point++] = (byte) 0x00;

            //升级包内容长度(4byte))（文件大小）
            length = ByteU.intToBytes((int) file.length());
            result[point++] = length[3];
            result[point++] = length[2];
            result[point++] = length[1];
            result[point++] = length[0];

            // Bytes 18–21 hold the content CRC32 once the file has been read.
            result[point++] = (byte) 0x00;
            result[point++] = (byte) 0x00;
            result[point++] = (byte) 0x00;
            result[point++] = (byte) 0x00;

            // The name is cut to 128 bytes or padded with zeros, so file data always starts at
            // offset 150.
            byte[] bytesName = fileName.getBytes();
            for (int i = 0; i < 128; i++) {
                if (bytesName.length > i) {
                    result[point++] = bytesName[i];
                } else {
                    result[point++] = (byte) 0x00;
                }
            }
            //文件
            FileInputStream streamFile = new FileInputStream(file);
            // read may return fewer bytes than asked, so the loop keeps reading at point + offset
            // until fileSize bytes arrive or the stream ends. Any bytes not read stay zero.
            int fileSize = (int) file.length();
            int offset = 0;
            int read;
            try {
                while (offset < fileSize && (read = streamFile.read(result, point + offset, fileSize - offset)) != -1) {
                    offset += read;
                }
            } finally {
                streamFile.close();
            }
            //升级包内容校验
            CRC32 crc32 = new CRC32();
            // The content CRC covers only the file bytes, starting at offset 150.
            crc32.update(result, 150, (int) file.length());
            long value = crc32.getValue();
            byte[] bytesDataCrc = ByteU.intToBytes((int) value);
            result[18] = bytesDataCrc[3];
            result[19] = bytesDataCrc[2];
            result[20] = bytesDataCrc[1];
            result[21] = bytesDataCrc[0];

            //整包校验（从第14字节开始）
            CRC32 packageCrc32 = new CRC32();
            // This must run after the content CRC is stored, because bytes 18–21 lie inside the
            // range from byte 14 to the end that this CRC covers. Its own slot at bytes 10–13 lies
            // outside that range.
            packageCrc32.update(result, 14, result.length - 14);
            long packageCrcValue = packageCrc32.getValue();
            byte[] bytesPackageCrc = ByteU.intToBytes((int) packageCrcValue);
            result[10] = bytesPackageCrc[3];
            result[11] = bytesPackageCrc[2];
            result[12] = bytesPackageCrc[1];
            result[13] = bytesPackageCrc[0];

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return list;
        } catch (IOException e) {
            e.printStackTrace();
            return list;
        }

        // The buffer is cut into 8192-byte pieces, with a shorter last piece. For example, a
        // 20000-byte file gives 20150 bytes and pieces of 8192, 8192 and 3766. When the length is
        // an exact multiple, the loop ends on the last full piece and adds no empty one.
        int packSize = 8 * 1024;
        int endIndex;
        for (int startIndex = 0; startIndex < result.length; startIndex = endIndex) {
            endIndex = startIndex + packSize;
            if (endIndex > result.length) {
                byte[] packData_last = new byte[result.length - startIndex];
                System.arraycopy(result, startIndex, packData_last, 0, result.length - startIndex);
                list.add(packData_last);
                break;
            }
            byte[] packData = new byte[packSize];
            System.arraycopy(result, startIndex, packData, 0, packSize);
            list.add(packData);
        }
        return list;
    }

    /**
     * tcp 发送管道文件
     */
    public static List<byte[]> makeupSendPipelineFileByTcp(File file, String fileName) {
        // Uses the same buffer layout, checksums and 8 KB split as makeupSendFwFileByTcp; only the
        // command byte, 0xE1, differs.
        List<byte[]> list = new ArrayList<>();
        byte[] result = new byte[(int) (file.length() + 150)];
        try {
            int point = 0;

            result[point++] = (byte) 0x55;
            result[point++] = (byte) 0xAA;
            result[point++] = (byte) 0x55;
            result[point++] = (byte) 0xAA;

            result[point++] = (byte) 0xE1; //225 管道文件包
            result[point++] = (byte) 0x07;
            byte[] length = ByteU.intToBytes(result.length - 14); //len(有效数据)（文件头+数据长度）
            result[point++] = length[3];
            result[point++] = length[2];
            result[point++] = length[1];
            result[point++] = length[0];
            //CRC
            result[point++] = (byte) 0x00;
            result[point++] = (byte) 0x00;
            result[point++] = (byte) 0x00;
            result[point++] = (byte) 0x00;

            //文件内容长度(4byte))（文件大小）
            length = ByteU.intToBytes((int) file.length());
            result[point++] = length[3];
            result[point++] = length[2];
            result[point++] = length[1];
            result[point++] = length[0];

            result[point++] = (byte) 0x00;
            result[point++] = (byte) 0x00;
            result[point++] = (byte) 0x00;
            result[point++] = (byte) 0x00;

            byte[] bytesName = fileName.getBytes();
            for (int i = 0; i < 128; i++) {
                if (bytesName.length > i) {
                    result[point++] = bytesName[i];
                } else {
                    result[point++] = (byte) 0x00;
                }
            }
            //文件
            FileInputStream streamFile = new FileInputStream(file);
            int fileSize = (int) file.length();
            int offset = 0;
            int read;
            try {
                while (offset < fileSize && (read = streamFile.read(result, point + offset, fileSize - offset)) != -1) {
                    offset += read;
                }
            } finally {
                streamFile.close();
            }
            //文件内容校验
            CRC32 crc32 = new CRC32();
            crc32.update(result, 150, (int) file.length());
            long value = crc32.getValue();
            byte[] bytesDataCrc = ByteU.intToBytes((int) value);
            result[18] = bytesDataCrc[3];
            result[19] = bytesDataCrc[2];
            result[20] = bytesDataCrc[1];
            result[21] = bytesDataCrc[0];

            //整包校验（从第14字节开始）
            CRC32 packageCrc32 = new CRC32();
            packageCrc32.update(result, 14, result.length - 14);
            long packageCrcValue = packageCrc32.getValue();
            byte[] bytesPackageCrc = ByteU.intToBytes((int) packageCrcValue);
            result[10] = bytesPackageCrc[3];
            result[11] = bytesPackageCrc[2];
            result[12] = bytesPackageCrc[1];
            result[13] = bytesPackageCrc[0];

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return list;
        } catch (IOException e) {
            e.printStackTrace();
            return list;
        }

        int packSize = 8 * 1024;
        int endIndex;
        for (int startIndex = 0; startIndex < result.length; startIndex = endIndex) {
            endIndex = startIndex + packSize;
            if (endIndex > result.length) {
                byte[] packData_last = new byte[result.length - startIndex];
                System.arraycopy(result, startIndex, packData_last, 0, result.length - startIndex);
                list.add(packData_last);
                break;
            }
            byte[] packData = new byte[packSize];
            System.arraycopy(result, startIndex, packData, 0, packSize);
            list.add(packData);
        }
        return list;
    }

    /**
     * 组包，一包有效数据
     *
     * @param isIgnoreHead 是否将子命令最高位置1
     * @param cmd          子命令
     * @param listByte     数据
     * @param isPackage    true：加上34byte包头返回；false：返回20byte包
     */
    public static byte[] MakeUpPkgByData(boolean isIgnoreHead, byte cmd, ArrayList<Byte> listByte, boolean isPackage) {
        // The frame is always 20 bytes: length, sub-command, CRC8, then up to 17 data bytes, with
        // unused bytes left zero. More than 17 data bytes throws ArrayIndexOutOfBoundsException.
        byte[] buf = new byte[20];
        int point = 0;
        // The length counts data bytes only, not the three leading bytes.
        buf[point++] = (byte) listByte.size(); //长度

        if (isIgnoreHead) {
            buf[point++] = (byte) (0x80 | cmd); //最高位置1
        } else {
            buf[point++] = cmd;
        }

        // This byte stays 0 while the CRC8 is computed, so the checksum sees it as 0 along with
        // the zero padding.
        buf[point++] = (byte) 0x0; //CRC8校验

        for (int i = 0; i < listByte.size(); i++) {
            buf[point++] = listByte.get(i);
        }

        // The CRC8 runs over all 20 bytes, padding included, and is then written into byte 2.
        buf[2] = (byte) ByteU.calcCrc8(ByteU.bytesToInts(buf));

        if (isPackage) {
            // The header is the 0x55AA55AA sync, command 0x88, sub-command 0x13, length 20 in byte
            // 6 with bytes 7–9 zero, then a CRC32 in bytes 10–13. The result is 34 bytes.
            byte[] bytePackage_head = new byte[14];
            int headPoint = 0;

            bytePackage_head[headPoint++] = (byte) 0x55;
            bytePackage_head[headPoint++] = (byte) 0xAA;
            bytePackage_head[headPoint++] = (byte) 0x55;
            bytePackage_head[headPoint++] = (byte) 0xAA;

            bytePackage_head[headPoint++] = (byte) 0x88; // cmd
            bytePackage_head[headPoint++] = (byte) 0x13; //sub cmd
            bytePackage_head[headPoint++] = (byte) buf.length; //len(有效数据)
            bytePackage_head[headPoint++] = (byte) 0x00;
            bytePackage_head[headPoint++] = (byte) 0x00;
            bytePackage_head[headPoint++] = (byte) 0x00;

            bytePackage_head[headPoint++] = (byte) 0x00; //CRC
            bytePackage_head[headPoint++] = (byte) 0x00;
            bytePackage_head[headPoint++] = (byte) 0x00;
            bytePackage_head[headPoint] = (byte) 0x00;

            byte[] bytePackage = new byte[buf.length + bytePackage_head.length];
            for (int i = 0; i < bytePackage_head.length; i++) {
                bytePackage[i] = bytePackage_head[i];
            }
            CRC32 crc32 = new CRC32();
            for (int i = 0; i < buf.length; i++) {
                bytePackage[i + bytePackage_head.length] = buf[i];
            }

            // The CRC32 covers only the 20-byte frame, not the header, and is written from
            // intToBytes index 3 down to 0.
            crc32.update(buf);
            long value = crc32.getValue();
            byte[] bytes = ByteU.intToBytes((int) value);
            bytePackage[10] = bytes[3];
            bytePackage[11] = bytes[2];
            bytePackage[12] = bytes[1];
            bytePackage[13] = bytes[0];

            return bytePackage;
        } else {
            return buf;
        }
    }

    /**
     * 通过tcp custom指令传输的方式去组包
     *
     * @param cmd  指令
     * @param subCmd 子指令
     * @param listByte 一包有效数据
     */
    public static byte[] makeUpPkgByTcpMethod(byte cmd, byte subCmd, ArrayList<Byte> listByte) {
        // The array is 20 + data bytes long, while the header fills 14 and the data starts at
        // index 14, so the last 6 bytes stay zero. Unlike MakeUpPkgByData, there is no size limit,
        // and the length field holds the full data count in four bytes.
        byte[] bytePackage = new byte[20 + listByte.size()];
        int point = 0;

        bytePackage[point++] = (byte) 0x55;
        bytePackage[point++] = (byte) 0xAA;
        bytePackage[point++] = (byte) 0x55;
        bytePackage[point++] = (byte) 0xAA;

        bytePackage[point++] = cmd; // tcp custom  cmd
        bytePackage[point++] = subCmd; //子指令
        byte[] packageLen = ByteU.intToBytes(listByte.size());
        bytePackage[point++] = packageLen[3]; //长度
        bytePackage[point++] = packageLen[2]; //长度
        bytePackage[point++] = packageLen[1]; //长度
        bytePackage[point++] = packageLen[0]; //长度

        bytePackage[point++] = (byte) 0x00; //CRC
        bytePackage[point++] = (byte) 0x00;
        bytePackage[point++] = (byte) 0x00;
        bytePackage[point] = (byte) 0x00;

        CRC32 crc32 = new CRC32();
        for (int i = 0; i < listByte.size(); i++) {
            bytePackage[i + 14] = listByte.get(i);
            // CRC32.update(int) uses the low 8 bits, so feeding bytes one at a time gives the same
            // CRC as updating with the whole data array.
            crc32.update(listByte.get(i));
        }
        long value = crc32.getValue();
        byte[] bytes = ByteU.intToBytes((int) value);
        bytePackage[10] = bytes[3];
        bytePackage[11] = bytes[2];
        bytePackage[12] = bytes[1];
        bytePackage[13] = bytes[0];

        return bytePackage;
    }

}
