/*
 * Maintains one TCP link to a device on port 60000, sends framed command packets to it and parses
 * what it sends back. Public request methods post a code to mHandler, and the matching write
 * method sends the bytes and reschedules the same code after a delay. A request therefore repeats
 * until the reply parser removes that pending code, or until disconnect clears the queue. A reader
 * thread takes socket chunks, matches frames by a four-byte marker and two command bytes, passes
 * embedded 20-byte packets through cutBleData, analysisPrivateData and analysisMethodData, and
 * collects photo bytes into bitmapBuffer. A watchdog message, pushed back on every received chunk,
 * disconnects when the device goes quiet. Callers use getInstance, then connect, then requests,
 * and finally disconnect.
 */
package cn.bralarix.entity;

import android.os.Handler;
import android.os.Message;

import cn.bralarix.LBM;
import cn.bralarix.NotifyManager;
import cn.bralarix.PostBigDataManager;
import cn.bralarix.TM;
import cn.bralarix.YM;
import cn.bralarix.array.GestureEventTypes;
import cn.bralarix.array.PrivateMethods;
import cn.bralarix.entity.action.GetDebugParam;
import cn.bralarix.entity.action.GetUIParam;
import cn.bralarix.entity.action.SetDebugParam;
import cn.bralarix.entity.action.SetUIParam;
import cn.bralarix.entity.action.SyncReturnData;
import cn.bralarix.entity.bigdata.BigDataStartEntity;
import cn.bralarix.entity.bigdata.GroupReceiveEntity;
import cn.bralarix.entity.info.DeviceInfoEntity;
import cn.bralarix.entity.info.DeviceVersion;
import cn.bralarix.entity.info.GestureEvent;
import cn.bralarix.entity.pipeline.PipelineEnable;
import cn.bralarix.entity.pipeline.PipelineEntity;
import cn.bralarix.entity.pipeline.PipelineSwitch;
import cn.bralarix.entity.pipeline.ScreenShotConfig;
import cn.bralarix.observer.OtaResultListener;
import cn.bralarix.observer.TakePhotoListener;
import cn.bralarix.utils.AnalysisProductInfoU;
import cn.bralarix.utils.AnalysisVersionInfoU;
import cn.bralarix.utils.AnalysisWordsU;
import cn.bralarix.utils.BLog;
import cn.bralarix.utils.ByteU;
import cn.bralarix.utils.Crc8U;
import cn.bralarix.utils.PkgU;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 连接tcp
 */

public class TcpConnectEntity
{
    private static final String TAG                                = "TcpConnectEntity";
    /**
     * Every connect attempt targets this fixed port on the given address.
     */
    private static final int    PORT                               = 60000;
    /**
     * The MSG_ values are the what codes for mHandler, and each selects one case in handleMessage.
     * A pending message with a request code means that request is still unanswered, so reply
     * parsing cancels the retry with removeMessages on the same code.
     */
    private static final int    MSG_DISCONNECT_BY_OUT_OF_TIME      = 0x01;
    private static final int    MSG_CONNECTED                      = 0x02;
    private static final int    MSG_DISCONNECT                     = 0x03;
    private static final int    MSG_GET_VERSION                    = 0x04;
    private static final int    MSG_OTA_START                      = 0x12;    // ota相关
    private static final int    MSG_OTA_TRANSFER_START             = 0x13;
    private static final int    MSG_OTA_TRANSFER_END               = 0x14;
    private static final int    MSG_OTA_END                        = 0x15;
    private static final int    MSG_SET_UI_PARAM                   = 0x16;
    private static final int    MSG_GET_UI_PARAM                   = 0x17;
    private static final int    MSG_TEST_AUDIO                     = 0x18;  // 测试麦克风/喇叭
    private static final int    MSG_SEND_FILE_VERSION_DATA         = 0x19;
    private static final int    MSG_GET_FILE_VERSION               = 0x20;
    private static final int    MSG_OTA_APP_START                  = 0x21;
    private static final int    MSG_OTA_APP_END                    = 0x22;
    private static final int    MSG_SET_APP_MODE                   = 0x23;    // 设置成app模式
    private static final int    MSG_RESET                          = 0x24;
    private static final int    MSG_GET_SYNC_WORD_NUM              = 0x25;
    private static final int    MSG_SYNC_WORD_DATA                 = 0x26;
    private static final int    MSG_SYNC_WORD_RETURN               = 0x27;   // 返回同步的字词给设备
    private static final int    MSG_GET_CURR_PIPELINE              = 0x28;  // 获取当前管线编号
    private static final int    MSG_SWITCH_PIPELINE                = 0x29;  // 切换其它管线
    private static final int    MSG_MAKE_PIPELINE_ENABLE           = 0x30;  // 解冻指定管线
    private static final int    MSG_SET_COUNTRY_CODE               = 0x31;  // 设置国家码
    private static final int    MSG_SET_BRAND_CODE                 = 0x32;  // 设置品牌编码
    private static final int    MSG_TEST_SENSOR                    = 0x33;
    private static final int    MSG_SET_DEBUG_PARAM                = 0x34;
    private static final int    MSG_GET_DEBUG_PARAM                = 0x35;
    private static final int    MSG_GET_WLAN_PARAM                 = 0x36; // 获取wifi参数
    private static final int    MSG_GET_WLAN_STATUS                = 0x37; // 获取wifi连接状态
    private static final int    MSG_SET_WLAN                       = 0x38;
    private static final int    MSG_SET_WLAN_SEND_DATA             = 0x39;
    // take photo
    private static final int    MSG_TAKE_PHOTO_START               = 0xA3;   // 开始拍照
    private static final int    MSG_TAKE_PHOTO_PROGRESS            = 0xA4;   // 拍照进度 progress
    private static final int    MSG_TAKE_PHOTO_MAKE_FILE_OK        = 0xA5;  // 生成文件
    private static final int    MSG_TAKE_PHOTO_ERROR               = 0xA6;  // 拍照中断 errorMsg
    // add in tcp
    private static final int    MSG_OTA_START_BY_TCP               = 0xA7;
    private static final int    MSG_OTA_END_BY_TCP                 = 0xA8;
    // send by tcp
    private static final int    MSG_OTA_SEND_FW_FILE_BY_TCP        = 0xA9;
    private static final int    MSG_OTA_SEND_PIPELINE_FILE_BY_TCP  = 0xAA;
    // screen shot
    private static final int    MSG_SCREEN_SHOT                    = 0xB0;



    /**
     * Gap in milliseconds between consecutive chunks of a multi-package send (Wi-Fi settings,
     * firmware and pipeline files).
     */
    private static final long INTERVAL_MULTI_PKG_WRITE      = 60;
    /**
     * Used as the watchdog delay right after connect and after OTA file replies, and as the photo
     * stall timeout between received photo chunks.
     */
    private static final long DELAY_OUT_OF_TIME             = 3000;

    /**
     * Created anew by every connect call; disconnect interrupts it.
     */
    private SocketThread      mSocketThread;
    /**
     * Set by SocketThread after a successful connect; the reader loop reads it, and disconnect
     * closes it.
     */
    private InputStream       mInputStream;
    /**
     * Written by the short-lived threads that sendData starts; while it is null, outgoing packets
     * are dropped without an error.
     */
    private OutputStream      mOutputStream;
    /**
     * Ordered packages of the current multi-package send; setWlan, otaSendFwFileByTcp and
     * otaSendPipelineFileByTcp each replace the whole list.
     */
    private List<byte[]>      listMultiData;
    private int               mMultiIndex; // 多包发送的当前下标
    /**
     * Replaced by SocketThread on each connect and set to null by disconnect.
     */
    private Socket            mSocket;
    /**
     * Resend interval for every retried request. Most write methods use it directly;
     * writeOTAEndRequest uses four times this value.
     */
    private static final long DELAY_REPEAT_WRITE            = 500;
    /**
     * writeGetFileVersionData increments the counter before comparing, so one getFileVersion call
     * leads to at most five sends.
     */
    private static final int  MAX_GET_FILE_VERSION_TIME     = 5; // 获取文件版本重复次数

    /**
     * Silence window after the connection is up: if no chunk arrives for this long,
     * MSG_DISCONNECT_BY_OUT_OF_TIME tears the link down.
     */
    private static final long OUT_OF_TIME_DISCONNECT        = 5000;
    /**
     * Holds the address from the most recent connect call, even if that connect failed.
     */
    public  String mConnectIp = "";

    private static TcpConnectEntity mSocketClient;                  // 单例
    /**
     * Stop flag for the read loop. disconnect sets it, and a successful connect in SocketThread
     * clears it again.
     */
    private boolean                 isStop = false;
    private DeviceInfoEntity        mDeviceInfo;                    // 设备信息
    private int                     mLanguage = 0;                // 语言 set/get

    /**
     * Rebuilt from scratch on every GET_PIPELINE_LIST reply.
     */
    private PipelineEntity          mPipelineInfo;
    private GroupReceiveEntity      mGroupInfo; //多包解析法,GroupReceiveEntity将分多包的指令转换成一个包

    /**
     * analysisPrivateData compares each incoming 20-byte packet, in hex, against this value and
     * drops the packet when they are equal.
     */
    private String                  mLastHexWords = "";
    /**
     * Last text passed on as a word event. It is used to drop repeats and is cleared by the
     * word-clear gesture event.
     */
    private String                  mLastWord     = "";
    /**
     * Replaced on every VERSION_INFO reply.
     */
    private DeviceVersion           mDeviceVersion;
    /**
     * Shared by several reply parsers: the photo header stores the expected photo size here, and
     * the file-version and OTA file replies overwrite it with their own payload length.
     */
    private int                     dataLength = 0;
    /**
     * Count of photo bytes copied into bitmapBuffer so far; it is reset on each photo header and
     * on photo error.
     */
    private int                     hasReadLength = 0;
    /**
     * Filled from frame bytes 10 to 13 of the photo header.
     */
    private byte[]                  crc32 = new byte[4];
    /**
     * While this is true, a chunk that does not start with the frame marker is treated as raw
     * photo data. It is cleared when the file is saved or when the photo fails.
     */
    private boolean                 isHasPhotoTitle; //是否包含头文件
    /**
     * Allocated at exactly dataLength bytes for each photo header and written to disk whole by
     * saveDataToPicFile.
     */
    private byte[]                  bitmapBuffer;
    /**
     * mFolder and mFileName are joined as plain strings, with no separator added, so the folder
     * needs its own trailing separator.
     */
    private String                  mFolder;
    private String                  mFileName;
    /**
     * Reset by getFileVersion and counted up by each send.
     */
    private int                     mGetFileVersionTimes = 0;


    /**
     * 私有化构造方法
     */
    private TcpConnectEntity() {

    }

    // 单例
    public static TcpConnectEntity getInstance() {

        // The instance is created on the first call and returned by every later call, so all
        // callers share one socket, one handler queue and one set of parsing state.
        if (mSocketClient == null) {
            synchronized (TcpConnectEntity.class) {
                mSocketClient = new TcpConnectEntity();
            }
        }

        return mSocketClient;
    }

    // 连接service，第一个操作
    public void connect(String ip) {

        // The address is recorded before the attempt, whatever its outcome.
        mConnectIp = ip;

        // Resolving the address, connecting and reading all happen on this thread. The rest of the
        // connect work is reported back through mHandler.
        mSocketThread = new SocketThread(ip);
        mSocketThread.start();
        // Arms a 3-second guard against a connect that never finishes. MSG_CONNECTED clears it and
        // re-arms the guard with the 5-second silence window.
        sendMsg(MSG_DISCONNECT_BY_OUT_OF_TIME, null, DELAY_OUT_OF_TIME);
    }


    /**
     * 查询tcp是否已连接
     * @return 是否已连接
     */
    public boolean isConnect() {

        // The field is copied to a local because disconnect may null it from another thread.
        // Socket.isConnected stays true once a connect has succeeded, even after the peer closes,
        // so the read loop detects end of stream through read returning -1.
        Socket socket = mSocket;
        if (socket != null) {
            return socket.isConnected();
        }
        return false;
    }

    /**
     * 断开tcp
     */
    public void disconnect() {

        // Set first so that the read loop, woken when the streams close, does not go round again.
        isStop = true;
        // Drops every pending retry and the watchdog, so no request is resent after the link is
        // torn down.
        mHandler.removeCallbacksAndMessages(null);

        // Closing the streams and the socket makes a read blocked on SocketThread throw, which
        // ends the loop through its IOException branch.
        try {
            if (mOutputStream != null) {
                mOutputStream.close();
            }
            if (mInputStream != null) {
                mInputStream.close();
            }
            if (mSocket != null) {
                mSocket.close();
                mSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mSocketThread != null) {
            // Also ends the loop condition through isInterrupted if the thread is between reads.
            mSocketThread.interrupt();
        }
    }

    /**
     * 接收线程
     */
    private class SocketThread extends Thread {

        private String ip;

        public SocketThread(String ip) {
            this.ip = ip;
        }

        @Override
        public void run() {
            super.run();
            try {
                // Any earlier socket is closed before a new one is made, so a repeated connect
                // does not keep two links open.
                if (mSocket != null) {
                    mSocket.close();
                    mSocket = null;
                }

                mSocket = new Socket();
                InetAddress serverAddr = InetAddress.getByName(ip);
                InetSocketAddress socketAddress = new InetSocketAddress(serverAddr, PORT);
                // Turns off Nagle batching so the small command packets go out at once.
                mSocket.setTcpNoDelay(true);
                // Waits up to 5000 ms. A timeout or refusal throws IOException and is reported as
                // MSG_DISCONNECT.
                mSocket.connect(socketAddress, 5000);
                BLog.e(TAG, "mSocket.getSendBufferSize():" + mSocket.getSendBufferSize());
                BLog.e(TAG, "mSocket.getReceiveBufferSize():" + mSocket.getReceiveBufferSize());

                if (!isConnect()) {
                    sendMsg(MSG_DISCONNECT, null, 0);
                    return;
                }

                // The streams are taken only after the connect succeeds; the write path checks
                // mOutputStream for null until then.
                mOutputStream = mSocket.getOutputStream();
                mInputStream = mSocket.getInputStream();

                // Cleared here so that a stop flag left by an earlier disconnect does not end the
                // new loop at once.
                isStop = false;
                sendMsg(MSG_CONNECTED, null, 0);
                BLog.e(TAG, "Tcp connect ok ");
            } catch (IOException e) {
                sendMsg(MSG_DISCONNECT, null, 0);
                e.printStackTrace();
                BLog.e(TAG, "Tcp connect fail ex:" + e.getMessage());
                return;
            }

            // Runs until the socket goes, disconnect sets isStop, or the thread is interrupted.
            while (isConnect() && !isStop && !isInterrupted()) {
                try {
                    // A fresh zero-filled buffer on every pass, so copies that run past the bytes
                    // read pick up zeros rather than data from an earlier chunk.
                    byte[] data = new byte[8192];
                    int size;
                    if (mInputStream == null) {
                        return;
                    }
                    // Blocks until some bytes arrive. Chunk boundaries follow TCP delivery rather
                    // than frame boundaries, which is why photo data is collected across passes.
                    size = mInputStream.read(data);
                    // A negative size means end of stream, meaning the device closed the
                    // connection.
                    if (size < 0) {
                        sendMsg(MSG_DISCONNECT, null, 0);
                        break;
                    }
                    if (size > 0) {

                        // Any received byte pushes the silence watchdog back by a full 5 seconds.
                        mHandler.removeMessages(MSG_DISCONNECT_BY_OUT_OF_TIME);
                        mHandler.sendEmptyMessageDelayed(MSG_DISCONNECT_BY_OUT_OF_TIME, OUT_OF_TIME_DISCONNECT);

                        // 蓝牙收包
                        if (size >= 14 && data[0] == (byte)0x55 && data[1] == (byte)0xAA && data[2] == (byte)0x55 && data[3] == (byte)0xAA) {

                            // 34 bytes is the 14-byte header plus one 20-byte private packet;
                            // cutBleData walks through any packets that follow it in the same
                            // chunk.
                            if (size >= 34 && data[4] == (byte)0x88 && data[5] == (byte)0x13) {
                                cutBleData(size, data);
                            }

                            // Several command checks below are separate if statements rather than
                            // else-ifs, so each one is tested against the same chunk.
                            if (size > 14 && data[4] == (byte)0xE4 && data[5] == (byte)0x07) {
                                // 获取文件版本回包
                                mHandler.removeMessages(MSG_GET_FILE_VERSION);
                                // The length bytes are reversed so that unsigned4BytesToInt, which
                                // reads most significant byte first, yields the little-endian
                                // value. For example, bytes 6 to 9 of 0x10,0x00,0x00,0x00 give 16.
                                byte[] lengthByte = {data[9], data[8], data[7], data[6]};
                                dataLength = unsigned4BytesToInt(lengthByte, 0);
                                byte[] bytes = Arrays.copyOfRange(data, 14, dataLength + 14);
                                // The file id is the first two payload bytes, least significant
                                // first; for example, 0x02 then 0x01 gives 0x0102 = 258. The
                                // version text follows from payload offset 2.
                                int id = (bytes[1] & 0xFF) * 0x100 + (bytes[0] & 0xFF);
                                String versionNo = AnalysisWordsU.decodeNew(Arrays.copyOfRange(bytes, 2, dataLength));
                                BLog.e(TAG, "getFileVersion:" + versionNo);
                                NotifyManager.getManager().notifyGetFileVersionResponse(id, versionNo);
                            }
                            // OTA start reply: a zero first payload byte reports success to the
                            // OTA listener on this reader thread. Any other value schedules the
                            // start request again after 500 ms.
                            if (size >= 15 && data[4] == (byte)0xDE && data[5] == (byte)0x07) {
                                // ota ota开始回包
                                mHandler.removeMessages(MSG_OTA_START_BY_TCP);
                                if (data[14] == (byte)0x00) {
                                    // ota ok
                                    if (otaListener != null) {
                                        otaListener.startOk();
                                    }
                                } else {
                                    sendMsg(MSG_OTA_START_BY_TCP, null, DELAY_REPEAT_WRITE);
                                }
                            }

                            // Firmware file accepted: this cancels the chunk loop, including the
                            // 10-second full resend, re-arms the watchdog for 3 s, and hands the
                            // text after payload byte 0 to the listener.
                            if (size >= 15 && data[4] == (byte)0xE2 && data[5] == (byte)0x07) {
                                // ota 发送固件文件回包
                                mHandler.removeMessages(MSG_OTA_SEND_FW_FILE_BY_TCP);
                                sendMsg(MSG_DISCONNECT_BY_OUT_OF_TIME, null, DELAY_OUT_OF_TIME);

                                if (otaListener != null) {
                                    byte[] length = {data[9], data[8], data[7], data[6]};
                                    dataLength = unsigned4BytesToInt(length, 0);
                                    byte[] bytes = Arrays.copyOfRange(data, 14, dataLength + 14);
                                    final String url = AnalysisWordsU.decodeNew(Arrays.copyOfRange(bytes, 1, dataLength));
                                    otaListener.sendFileOk(url);
                                }
                            }

                            // Same handling as the firmware reply, applied to the pipeline file
                            // send.
                            if (size >= 15 && data[4] == (byte)0xE1 && data[5] == (byte)0x07) {
                                // ota 发送管线文件回包
                                mHandler.removeMessages(MSG_OTA_SEND_PIPELINE_FILE_BY_TCP);
                                sendMsg(MSG_DISCONNECT_BY_OUT_OF_TIME, null, DELAY_OUT_OF_TIME);

                                if (otaListener != null) {
                                    byte[] length = {data[9], data[8], data[7], data[6]};
                                    dataLength = unsigned4BytesToInt(length, 0);
                                    byte[] bytes = Arrays.copyOfRange(data, 14, dataLength + 14);
                                    final String url = AnalysisWordsU.decodeNew(Arrays.copyOfRange(bytes, 1, dataLength));
                                    otaListener.sendFileOk(url);
                                }
                            }

                            // OTA end reply: a zero first payload byte means success. Otherwise
                            // the end request is retried after 500 ms.
                            if (size >= 15 && data[4] == (byte)0xDF && data[5] == (byte)0x07) {
                                // ota ota结束回包
                                BLog.e(TAG, "ota end callback");
                                mHandler.removeMessages(MSG_OTA_END_BY_TCP);
                                if (data[14] == (byte)0x00) {
                                    // ota success
                                    if (otaListener != null) {
                                        otaListener.endOk();
                                    }
                                } else {
                                    sendMsg(MSG_OTA_END_BY_TCP, null, DELAY_REPEAT_WRITE);
                                }
                            }

                            // Photo header. Only the 14-byte minimum from the outer check applies
                            // here, because the photo data may already follow the header in this
                            // same chunk.
                            if (data[4] == (byte)0xE8 && data[5] == (byte)0x03) {
                                BLog.e(TAG, "catch dataLength:" + dataLength);
                                byte[] lengthByte = {data[9], data[8], data[7], data[6]};
                                dataLength = unsigned4BytesToInt(lengthByte, 0);
                                // Zero means there is nothing to receive, so the header is ignored
                                // and no transfer state is set up.
                                if (dataLength == 0) {
                                    continue;
                                }
                                // unsigned4BytesToInt gives a negative int when the high bit of
                                // the length is set; such a length cannot be used as an array size
                                // and is skipped.
                                if (dataLength < 0) {
                                    BLog.e(TAG, "invalid photo dataLength:" + dataLength);
                                    continue;
                                }
                                // Very large declared sizes can exhaust memory. That failure is
                                // reported as a photo error rather than ending the reader thread.
                                try {
                                    bitmapBuffer = new byte[dataLength];
                                } catch (OutOfMemoryError e) {
                                    BLog.e(TAG, "photo dataLength too large:" + dataLength);
                                    mHandler.obtainMessage(MSG_TAKE_PHOTO_ERROR, e.toString()).sendToTarget();
                                    continue;
                                }
                                isHasPhotoTitle = true;
                                crc32[0] = data[10];
                                crc32[1] = data[11];
                                crc32[2] = data[12];
                                crc32[3] = data[13];
                                hasReadLength = 0;
                                mHandler.removeMessages(MSG_TAKE_PHOTO_ERROR);
                                // Starts the stall timer: if the next chunk takes longer than 3 s,
                                // MSG_TAKE_PHOTO_ERROR fires.
                                mHandler.sendEmptyMessageDelayed(MSG_TAKE_PHOTO_ERROR, DELAY_OUT_OF_TIME);

                                // Photo bytes carried in the header chunk itself.
                                int realDataSize = size - 14;
                                // When the header chunk already holds more than the whole photo,
                                // only dataLength bytes are copied and the file is saved at once.
                                // For example, with size 1000 and dataLength 500, 500 of the 986
                                // payload bytes are kept.
                                if (realDataSize > dataLength) {
                                    BLog.e(TAG, "data out of size" + " dataLength:" + dataLength + ",size:" + size);
                                    System.arraycopy(data, 14, bitmapBuffer, hasReadLength, dataLength - hasReadLength);
                                    saveDataToPicFile();
                                } else {
                                    System.arraycopy(data, 14, bitmapBuffer, hasReadLength, realDataSize);
                                    hasReadLength += realDataSize;

                                    // The percentage is computed in integer arithmetic. For
                                    // example, 8178 of 20000 bytes gives 40.
                                    mHandler.obtainMessage(MSG_TAKE_PHOTO_PROGRESS, hasReadLength * 100 / dataLength).sendToTarget();

                                    // Saves as soon as the buffer is exactly full; a partial
                                    // buffer waits for the following chunks.
                                    if (hasReadLength == dataLength) {
                                        saveDataToPicFile();
                                    }
                                }
                            }
                        } else if (isHasPhotoTitle) {
                            // Each continuation chunk restarts the 3-second stall timer.
                            mHandler.removeMessages(MSG_TAKE_PHOTO_ERROR);
                            mHandler.sendEmptyMessageDelayed(MSG_TAKE_PHOTO_ERROR, DELAY_OUT_OF_TIME);
                            // Bytes beyond the declared size are dropped: only the remaining
                            // dataLength - hasReadLength bytes are copied before saving.
                            if (hasReadLength + size > dataLength) {
                                BLog.e(TAG, "data out of size");
                                System.arraycopy(data, 0, bitmapBuffer, hasReadLength, dataLength - hasReadLength);
                                saveDataToPicFile();
                            } else {
                                System.arraycopy(data, 0, bitmapBuffer, hasReadLength, size);
                                hasReadLength += size;

                                mHandler.obtainMessage(MSG_TAKE_PHOTO_PROGRESS, hasReadLength * 100 / dataLength).sendToTarget();

                                if (hasReadLength == dataLength) {
                                    saveDataToPicFile();
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    // A read failure, including one caused by disconnect closing the stream, is
                    // reported as MSG_DISCONNECT and ends the loop.
                    sendMsg(MSG_DISCONNECT, null, 0);
                    BLog.e(TAG, "tcp read io exception = " + e.getMessage());
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * 设置屏参
     * @param param     屏参id
     * @param value     屏参值
     */
    public void setUIParam(byte param, int value) {
        // Like most public requests, this only posts a handler message. The write and its 500 ms
        // retries run on the handler thread until the matching reply arrives.
        writeSetUiParam(new SetUIParam(param, value));
    }

    /**
     * 获取屏参
     * @param param 屏参id
     */
    public void getUIParam(byte param) {
        writeGetUiParam(param);
    }

    /**
     * 获取调试参数
     * @param param 调试参数ID
     */
    public void getDebugParam(byte param) {
        writeGetDebugParam(param);
    }

    /**
     * 设置调试参数
     * @param param   参数id
     * @param value   参数值
     */
    public void setDebugParam(byte param, int value) {
        writeSetDebugParam(new SetDebugParam(param, value));
    }

    /**
     * 同步词库1.1:获取设备方同步词结果
     * @param ver 语言版本
     */
    public void getSyncWordNum(int ver) {
        // Repeats until a SYNC_RECORD_CMD reply removes MSG_GET_SYNC_WORD_NUM.
        sendMsg(MSG_GET_SYNC_WORD_NUM, ver, 0);
    }

    /**
     * 同步词库1.2:同步数据
     * @param ver 语言版本
     */
    public void SyncWordData(int ver) {
        // Repeats until a SYNC_RECORD_DATA reply arrives. That reply also starts the
        // acknowledgement loop for MSG_SYNC_WORD_RETURN.
        sendMsg(MSG_SYNC_WORD_DATA, ver, 0);
    }

    /**
     * 重新获取设备版本信息
     */
    public void reGetDeviceVersion() {

        // Repeats until a VERSION_INFO reply arrives; the decoded result is kept in
        // mDeviceVersion.
        sendMsg(MSG_GET_VERSION, null, 0);
    }

    /**
     * writeGetCurrPipeline 获取当前管线编号
     */
    public void getCurrPipeline() {
        sendMsg(MSG_GET_CURR_PIPELINE, null, 0);
    }

    /**
     * 截图
     * @param scaleLevel 缩放等级
     * @param qualityLevel 压缩等级
     */
    public void screenShot(int qualityLevel, int scaleLevel) {
        // The screenshot request is sent once, with no retry loop.
        BLog.e(TAG, "screenShot quality:" + qualityLevel + ",area:" + scaleLevel);
        // The silence watchdog is stopped here and is re-armed only when the next chunk is
        // received.
        mHandler.removeMessages(MSG_DISCONNECT_BY_OUT_OF_TIME);
        // ScreenShotConfig takes the scale level first and the quality level second, the reverse
        // of this method's parameters.
        sendMsg(MSG_SCREEN_SHOT, new ScreenShotConfig(scaleLevel, qualityLevel), 0);
    }

    /**
     * writeSwitchPipeline 切换管线
     * @param code          管线编号
     * @param shouldSave    是否应该保存
     * @param shouldExit    是否应该退出
     * @param keepWindow    是否保持窗口
     */
    public void switchPipeline(int code, boolean shouldSave, boolean shouldExit, boolean keepWindow) {
        // Resent every 500 ms until a SWITCH_PIPELINE reply.
        sendMsg(MSG_SWITCH_PIPELINE, new PipelineSwitch(code, shouldSave, shouldExit, keepWindow), 0);
    }

    /**
     * writeMakePipelineEnable 解冻管线
     * @param code      管线编号
     * @param isEnable  是否解冻
     */
    public void makePipelineEnable(int code, boolean isEnable) {
        // Resent every 500 ms until a SET_PIPELINE_VALIDITY reply.
        sendMsg(MSG_MAKE_PIPELINE_ENABLE, new PipelineEnable(code, isEnable), 0);
    }

    /**
     * 设置语言
     * @param language 语言ID
     */
    public void setLanguage(byte language) {

        // Stored locally only; nothing is sent to the device.
        mLanguage = language;
    }

    /**
     * 获取语言
     * @return 语言ID
     */
    public int getLanguage() {

        return mLanguage;
    }

    public void resetDevice() {

        // The reset, audio test and sensor test requests all repeat until a GET_OP_STATUS reply,
        // which cancels all three together.
        sendMsg(MSG_RESET, null, 0);
    }

    public void testAudio() {

        sendMsg(MSG_TEST_AUDIO, null, 0);
    }

    public void testSensor() {

        sendMsg(MSG_TEST_SENSOR, null, 0);
    }

    public void getWlanParam() {
        BLog.e(TAG, "getWlanParam");
        sendMsg(MSG_GET_WLAN_PARAM, null, 0);
    }

    public void getWlanStatus() {
        sendMsg(MSG_GET_WLAN_STATUS, null, 0);
    }

    /**
     * The first package is written at once on the calling thread. The rest follow through
     * MSG_SET_WLAN_SEND_DATA at 60 ms intervals, and after the last one the whole list is resent
     * after 500 ms. This continues until a SET_WLAN_PARAM_EXTEND reply cancels both codes.
     */
    public void setWlan(String name, String pass) {
        listMultiData = new ArrayList<>();
        listMultiData.addAll(PkgU.makeupSetWifi(name, pass, true));
        mMultiIndex = 0;
        writeSetWlanParam();
    }

    public void setCountryCode(short param) {

        // Retried until SET_SYSTEM_CONFIG reports type 0.
        sendMsg(MSG_SET_COUNTRY_CODE, param, 0);
    }

    public void setBrandCode(byte param) {

        // Retried until SET_SYSTEM_CONFIG reports type 1.
        sendMsg(MSG_SET_BRAND_CODE, param, 0);
    }

    /**
     * Stops the retry loops of the three OTA stages named here; the app OTA, end and TCP OTA
     * retries are left running.
     */
    public void removeOTAMsg() {
        mHandler.removeMessages(MSG_OTA_START);
        mHandler.removeMessages(MSG_OTA_TRANSFER_START);
        mHandler.removeMessages(MSG_OTA_TRANSFER_END);
    }

    public void getFileVersion(String fileType) {
        // Resets the attempt counter so each call gets its own five attempts. The first send
        // happens after 500 ms, not at once.
        mGetFileVersionTimes = 0;
        sendMsg(MSG_GET_FILE_VERSION, fileType, DELAY_REPEAT_WRITE);
    }

    public void otaStart() {
        sendMsg(MSG_OTA_START, null, 0);
    }

    public void otaAppStart() {
        sendMsg(MSG_OTA_APP_START, null, 0);
    }
    
    public void otaStartByTcp() {
        sendMsg(MSG_OTA_START_BY_TCP, null, 0);
    }

    public void otaEndByTcp() {
        sendMsg(MSG_OTA_END_BY_TCP, null, 0);
    }

    /**
     * 发送固件文件
     * @param filePath 文件路径
     * @param sign     文件签名
     */
    public void otaSendFwFileByTcp(File filePath, String sign) {
        // The file is split into packages up front, and sending starts at index 0. A reply with
        // command bytes E2 07 ends the loop.
        listMultiData = PkgU.makeupSendFwFileByTcp(filePath, sign);
        mMultiIndex = 0;
        sendMsg(MSG_OTA_SEND_FW_FILE_BY_TCP, filePath, 0);
    }

    /**
     * 发送管线文件
     * @param filePath      文件路径
     * @param versionNo     版本号
     */
    public void otaSendPipelineFileByTcp(File filePath, String versionNo) {
        // Same as the firmware send, but a reply with command bytes E1 07 ends the loop.
        listMultiData = PkgU.makeupSendPipelineFileByTcp(filePath, versionNo);
        mMultiIndex = 0;
        sendMsg(MSG_OTA_SEND_PIPELINE_FILE_BY_TCP, filePath, 0);
    }

    public void otaTransferFileStart(byte groupId) {
        sendMsg(MSG_OTA_TRANSFER_START, groupId, 0);
    }

    public void otaTransferFileEnd(byte groupId) {
        sendMsg(MSG_OTA_TRANSFER_END, groupId, 0);
    }

    public void otaEnd() {
        sendMsg(MSG_OTA_END, null, 0);
    }

    public void otaAppEnd() {
        sendMsg(MSG_OTA_APP_END, null, 0);
    }

    public boolean writeBigDataGroupEnd() {
        // The big-data writes send once, without retry. They return true as soon as the write
        // thread starts, whatever the outcome of the write.
        byte[] data = PkgU.makeupBigDataGroupEnd(true);
        sendData(data);
        return true;
    }

    public boolean writeBigDataStart(BigDataStartEntity mBigDataStartEntity) {
        byte[] data = PkgU.makeupBigDataStart(mBigDataStartEntity, true);
        sendData(data);
        return true;
    }

    public boolean writeBigDataGroupCheck(int groupIndex) {
        byte[] data = PkgU.makeupBigDataGroupCheck(groupIndex, true);
        sendData(data);
        return true;
    }

    public boolean postBigDataPkg(byte[] data) {
        sendData(data);
        return true;
    }

    public boolean writeBigDataEnd() {
        byte[] data = PkgU.makeupBigDataEnd(true);
        sendData(data);
        return true;
    }

    public void writeSendScreenShot(ScreenShotConfig screenShotConfig) {
        // Removes the queued MSG_SCREEN_SHOT that led here, so the request goes out only once.
        mHandler.removeMessages(MSG_SCREEN_SHOT);
        byte[] data = PkgU.makeupScreenShot(screenShotConfig);
        sendData(data);
    }

    /**
     * The retried write methods share one pattern: cancel any pending copy of their own code, send
     * the packet, then reschedule the same code after 500 ms. Cancelling first keeps at most one
     * retry per code in the queue.
     */
    private void writeGetWlanParam() {
        mHandler.removeMessages(MSG_GET_WLAN_PARAM);
        byte[] data = PkgU.makeupGetWifiParam(true);
        sendData(data);
        sendMsg(MSG_GET_WLAN_PARAM, null, DELAY_REPEAT_WRITE);
    }

    private void writeGetWlanStatus() {
        mHandler.removeMessages(MSG_GET_WLAN_STATUS);
        byte[] data = PkgU.makeupGetWifiStatus(true);
        sendData(data);
        sendMsg(MSG_GET_WLAN_STATUS, null, DELAY_REPEAT_WRITE);
    }

    /**
     * When mMultiIndex has passed the last package, the next step, 500 ms later, is MSG_SET_WLAN,
     * which resets the index and starts the list again. Otherwise one package is sent and the next
     * follows 60 ms later.
     */
    private void writeSetWlanParam() {
        if (mMultiIndex >= listMultiData.size()) {
            sendMsg(MSG_SET_WLAN, null, DELAY_REPEAT_WRITE);
        } else {
            byte[] data = listMultiData.get(mMultiIndex);
            sendData(data);
            mMultiIndex++;
            sendMsg(MSG_SET_WLAN_SEND_DATA, null, INTERVAL_MULTI_PKG_WRITE);
        }
    }

    private void writeGetVersionInfoCMD() {
        mHandler.removeMessages(MSG_GET_VERSION);
        byte[] data = PkgU.makeupGetVersionInfo(true);
        sendData(data);
        // Unlike the others, this reschedules with an empty message, which is enough because the
        // version request needs no arguments.
        mHandler.sendEmptyMessageDelayed(MSG_GET_VERSION, DELAY_REPEAT_WRITE);
    }

    private void writeGetSyncWordNum(int ver) {
        mHandler.removeMessages(MSG_GET_SYNC_WORD_NUM);
        byte[] data = PkgU.makeupGetSyncWordNum(ver, true);
        sendData(data);
        sendMsg(MSG_GET_SYNC_WORD_NUM, ver, DELAY_REPEAT_WRITE);
    }

    private void writeSyncData(int ver) {
        mHandler.removeMessages(MSG_SYNC_WORD_DATA);
        byte[] data = PkgU.makeupGetSyncData(ver, true);
        sendData(data);
        sendMsg(MSG_SYNC_WORD_DATA, ver, DELAY_REPEAT_WRITE);
    }

    /**
     * The acknowledgement built from a sync data reply is resent until the next SYNC_RECORD_CMD
     * reply removes MSG_SYNC_WORD_RETURN.
     */
    private void writeSyncReturn(SyncReturnData syncReturnData) {
        mHandler.removeMessages(MSG_SYNC_WORD_RETURN);
        byte[] data = PkgU.makeupSyncReturn(syncReturnData, true);
        sendData(data);
        sendMsg(MSG_SYNC_WORD_RETURN, syncReturnData, DELAY_REPEAT_WRITE);
    }

    private void writeGetCurrPipeline() {
        mHandler.removeMessages(MSG_GET_CURR_PIPELINE);
        byte[] data = PkgU.makeupGetCurrPipeline(true);
        sendData(data);
        sendMsg(MSG_GET_CURR_PIPELINE, null, DELAY_REPEAT_WRITE);
    }

    private void writeSwitchPipeline(PipelineSwitch pipelineSwitch) {
        mHandler.removeMessages(MSG_SWITCH_PIPELINE);
        byte[] data = PkgU.makeupSwitchPipeline(pipelineSwitch, true);
        sendData(data);
        sendMsg(MSG_SWITCH_PIPELINE, pipelineSwitch, DELAY_REPEAT_WRITE);
    }

    private void writeMakePipelineEnable(PipelineEnable pipelineEnable) {
        mHandler.removeMessages(MSG_MAKE_PIPELINE_ENABLE);
        byte[] data = PkgU.makeupPipelineEnable(pipelineEnable, true);
        sendData(data);
        sendMsg(MSG_MAKE_PIPELINE_ENABLE, pipelineEnable, DELAY_REPEAT_WRITE);
    }

    private void writeSetUiParam(SetUIParam setPacket) {
        mHandler.removeMessages(MSG_SET_UI_PARAM);
        byte[] data = PkgU.makeupSetUIParam(setPacket, true);
        sendData(data);
        sendMsg(MSG_SET_UI_PARAM, setPacket, DELAY_REPEAT_WRITE);
    }

    private void writeGetUiParam(byte id) {
        mHandler.removeMessages(MSG_GET_UI_PARAM);
        byte[] data = PkgU.makeupGetUIParam(id, true);
        sendData(data);
        sendMsg(MSG_GET_UI_PARAM, id, DELAY_REPEAT_WRITE);
    }

    private void writeGetDebugParam(byte param) {
        mHandler.removeMessages(MSG_GET_DEBUG_PARAM);
        byte[] data = PkgU.makeupGetDebugParam(param, true);
        sendData(data);
        sendMsg(MSG_GET_DEBUG_PARAM, param, DELAY_REPEAT_WRITE);
    }

    private void writeSetDebugParam(SetDebugParam setPacket) {
        mHandler.removeMessages(MSG_SET_DEBUG_PARAM);
        byte[] data = PkgU.makeupSetDebugParam(setPacket, true);
        sendData(data);
        sendMsg(MSG_SET_DEBUG_PARAM, setPacket, DELAY_REPEAT_WRITE);
    }

    private void writeTestSensor() {
        mHandler.removeMessages(MSG_TEST_SENSOR);
        byte[] data = PkgU.makeupTestSensor(true);
        sendData(data);
        sendMsg(MSG_TEST_SENSOR, null, DELAY_REPEAT_WRITE);
    }

    private void writeSetCountryCode(short param) {

        mHandler.removeMessages(MSG_SET_COUNTRY_CODE);
        byte[] data = PkgU.makeupSetCountryCode(param, true);
        sendData(data);
        sendMsg(MSG_SET_COUNTRY_CODE, param, DELAY_REPEAT_WRITE);
    }

    // 写入品牌码
    private void writeSetBrandCode(byte param) {

        mHandler.removeMessages(MSG_SET_BRAND_CODE);
        byte[] data = PkgU.makeupSetBrandCode(param, true);
        sendData(data);
        sendMsg(MSG_SET_BRAND_CODE, param, DELAY_REPEAT_WRITE);
    }

    private void writeTestAudio() {

        mHandler.removeMessages(MSG_TEST_AUDIO);
        byte[] data = PkgU.makeupTestAudio(true);
        sendData(data);
        sendMsg(MSG_TEST_AUDIO, null, DELAY_REPEAT_WRITE);
    }

    /**
     * 设置当前为app模式
     */
    private void writeSetAppMode() {
        mHandler.removeMessages(MSG_SET_APP_MODE);
        byte[] data = PkgU.makeupSetAppMode(true);
        sendData(data);
        sendMsg(MSG_SET_APP_MODE, null, DELAY_REPEAT_WRITE);
    }

    private void writeResetDevice() {
        mHandler.removeMessages(MSG_RESET);
        byte[] data = PkgU.makeupResetDevice(true);
        sendData(data);
        sendMsg(MSG_RESET, null, DELAY_REPEAT_WRITE);
    }

    private void writeOTAStartRequest() {
        mHandler.removeMessages(MSG_OTA_START);
        byte[] data = PkgU.makeupOtaStart(true);
        sendData(data);
        sendMsg(MSG_OTA_START, null, DELAY_REPEAT_WRITE);
    }

    private void writeAppOTAStartRequest() {
        mHandler.removeMessages(MSG_OTA_APP_START);
        byte[] data = PkgU.makeupOtaAppStart(true);
        sendData(data);
        sendMsg(MSG_OTA_APP_START, null, DELAY_REPEAT_WRITE);
    }

    private void writeOTAStartByTcpRequest() {
        mHandler.removeMessages(MSG_OTA_START_BY_TCP);
        byte[] data = PkgU.makeupOtaStartByTcp();
        sendData(data);
        sendMsg(MSG_OTA_START_BY_TCP, null, DELAY_REPEAT_WRITE);
    }

    private void writeOTAEndByTcpRequest() {
        mHandler.removeMessages(MSG_OTA_END_BY_TCP);
        byte[] data = PkgU.makeupOtaEndByTcp();
        sendData(data);
        sendMsg(MSG_OTA_END_BY_TCP, null, DELAY_REPEAT_WRITE);
    }

    /**
     * Every chunk pushes the silence watchdog back by 5 s, because the device may not reply while
     * chunks are still arriving. After the final chunk the index goes back to 0 and a full resend
     * is scheduled in 10 s unless the file reply cancels it. Progress counts packages: for
     * example, 100 of 250 sent gives 40.
     */
    private void writeSendFwFile() {
        mHandler.removeMessages(MSG_OTA_SEND_FW_FILE_BY_TCP);
        mHandler.removeMessages(MSG_DISCONNECT_BY_OUT_OF_TIME);
        mHandler.sendEmptyMessageDelayed(MSG_DISCONNECT_BY_OUT_OF_TIME, OUT_OF_TIME_DISCONNECT);
        if (mMultiIndex >= listMultiData.size()) {
            mMultiIndex = 0;
            sendMsg(MSG_OTA_SEND_FW_FILE_BY_TCP, null, 10000);
            if (otaListener != null) {
                otaListener.sendFileProgress(100);
            }
        } else {
            byte[] data = listMultiData.get(mMultiIndex);
            sendData(data);
            mMultiIndex++;
            sendMsg(MSG_OTA_SEND_FW_FILE_BY_TCP, null, INTERVAL_MULTI_PKG_WRITE);
            if (otaListener != null) {
                otaListener.sendFileProgress(100 * mMultiIndex / listMultiData.size());
            }
        }
    }

    /**
     * Same chunk loop and progress rule as writeSendFwFile, but on the pipeline file code.
     */
    private void writeSendPipelineFile() {
        mHandler.removeMessages(MSG_OTA_SEND_PIPELINE_FILE_BY_TCP);
        mHandler.removeMessages(MSG_DISCONNECT_BY_OUT_OF_TIME);
        mHandler.sendEmptyMessageDelayed(MSG_DISCONNECT_BY_OUT_OF_TIME, OUT_OF_TIME_DISCONNECT);
        if (mMultiIndex >= listMultiData.size()) {
            mMultiIndex = 0;
            sendMsg(MSG_OTA_SEND_PIPELINE_FILE_BY_TCP, null, 10000);
            if (otaListener != null) {
                otaListener.sendFileProgress(100);
            }
        } else {
            byte[] data = listMultiData.get(mMultiIndex);
            sendData(data);
            mMultiIndex++;
            sendMsg(MSG_OTA_SEND_PIPELINE_FILE_BY_TCP, null, INTERVAL_MULTI_PKG_WRITE);
            if (otaListener != null) {
                otaListener.sendFileProgress(100 * mMultiIndex / listMultiData.size());
            }
        }
    }

    private void writeOTATransferStartRequest(byte compId) {
        mHandler.removeMessages(MSG_OTA_TRANSFER_START);
        byte[] data = PkgU.makeupOtaTransferStart(compId, true);
        sendData(data);
        sendMsg(MSG_OTA_TRANSFER_START, compId, DELAY_REPEAT_WRITE);
    }

    private void writeGetFileVersionData(String fileType) {
        BLog.e(TAG, "writeGetFileVersionData");
        // The count goes up before the comparison, so calls 1 to 5 send a request and the sixth
        // schedules nothing more, ending the loop even when no reply comes.
        mGetFileVersionTimes++;
        mHandler.removeMessages(MSG_GET_FILE_VERSION);
        if (mGetFileVersionTimes <= MAX_GET_FILE_VERSION_TIME) {
            byte[] data = PkgU.makeupGetFileVersionByTcp(fileType);
            sendData(data);
            sendMsg(MSG_GET_FILE_VERSION, fileType, DELAY_REPEAT_WRITE);
        }
    }

    private void writeOTATransferEndRequest(byte compId) {
        mHandler.removeMessages(MSG_OTA_TRANSFER_END);
        byte[] data = PkgU.makeupOtaTransferEnd(compId, true);
        sendData(data);
        sendMsg(MSG_OTA_TRANSFER_END, compId, DELAY_REPEAT_WRITE);
    }

    private void writeOTAEndRequest() {
        mHandler.removeMessages(MSG_OTA_END);
        byte[] data = PkgU.makeupOtaEnd(true);
        sendData(data);
        // This stage waits four resend intervals, 2000 ms, between attempts.
        sendMsg(MSG_OTA_END, null, 4 * DELAY_REPEAT_WRITE);
    }

    private void writeAppOTAEndRequest() {
        mHandler.removeMessages(MSG_OTA_APP_END);
        byte[] data = PkgU.makeupOtaAppEnd(true);
        sendData(data);
        sendMsg(MSG_OTA_APP_END, null, DELAY_REPEAT_WRITE);
    }

    /**
     * 发送拍照命令
     */
    public void requestTakePhoto(String fileFolder, String fileName) {
        // The target path is stored now, and saveDataToPicFile reads it when the photo is
        // complete.
        mFolder = fileFolder;
        mFileName = fileName;
        // A bare 14-byte frame with command bytes E8 03 and a zero length field. The reader treats
        // a frame with these same command bytes as the photo header. The request is not retried,
        // and the stall timer only starts when a header arrives.
        byte[] takePicByTcp = {
                (byte)0x55, (byte)0xAA, (byte)0x55, (byte)0xAA, (byte)0xe8, (byte)0x03, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
        };
        sendData(takePicByTcp);
    }

    /**
     * 发送数据
     * @param data 数据
     */
    public void sendData(final byte[] data) {


        // Each write runs on its own new thread so socket output never blocks the caller or the
        // handler thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no open stream the data is dropped without any report.
                    if (mOutputStream != null) {
                        mOutputStream.write(data);
                        mOutputStream.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed write is treated like a lost connection.
                    sendMsg(MSG_DISCONNECT, null, 0);
                }
            }
        }).start();
    }

    /**
     * 拆分多个蓝牙数据包
     * @param dataSize  data length
     * @param data      data info
     */
    private void cutBleData(int dataSize, byte[] data) {
        // Takes the 20-byte packet at offsets 14 to 33 of this frame. If at least one more 34-byte
        // frame follows, its command bytes sit at offsets 38 and 39, and the method recurses on
        // the rest. For example, a 68-byte chunk holding two such frames yields two packets.
        analysisPrivateData(Arrays.copyOfRange(data, 14, 34));
        if (dataSize - 34 >= 34 && data[38] == (byte)0x88 && data[39] == (byte)0x13) {
            cutBleData(dataSize - 34, Arrays.copyOfRange(data, 34, dataSize));
        }
    }

    /**
     * 解析私有协议数据
     * @param data 数据
     */
    private void analysisPrivateData(byte[] data) {
        // A packet identical in hex to mLastHexWords is skipped before it is logged or checked.
        if (ByteU.bytesToHexString(data).equals(mLastHexWords)) {
            return;
        }
        BLog.e(TAG, "analysisData:" + ByteU.bytesToHexString(data));
        // Only packets of exactly 20 bytes that pass the Crc8U check are parsed; all others are
        // ignored.
        if (data.length == 20 && Crc8U.checkData(data)) {
            // The low seven bits of byte 1 give the command, and its top bit marks a multi-package
            // group.
            byte cmd = (byte) (data[1] & 0x7F);
            boolean group = (data[1] >> 7) != 0;
            // A right shift of a byte keeps the sign, so err is 0 when the top bit of byte 0 is
            // clear and -1 when it is set.
            byte err = (byte) (data[0] >> 7);

            final List<Byte> listData = PkgU.getPkgData(data);

            // 是否有错
            if (err == 0) {
                // 是否多包
                if(group) {
                    // A group is only started by a package whose first payload byte is 0x00. Group
                    // packages that arrive with no group open and without that start byte are
                    // discarded.
                    if (mGroupInfo == null && listData.size() > 0) {
                        // 第一包
                        if (listData.get(0) == 0x00) {
                            mGroupInfo = new GroupReceiveEntity(cmd, listData);
                        }
                    } else {
                        if (mGroupInfo != null) {
                            // 后面的包
                            if (mGroupInfo.insertPkg(cmd, listData) == GroupReceiveEntity.INSERT_OK) {
                                // 是否最后一包
                                if (mGroupInfo.lastPkgIndex +1 == mGroupInfo.pkgSize
                                && mGroupInfo.lastGroupIndex + 1 == mGroupInfo.groupSize) {
                                    // 多包解析,组数据
                                    analysisMethodData(cmd, mGroupInfo.listData);
                                    mGroupInfo = null;
                                }
                            }
                        }
                    }

                } else {
                    // A single package discards any unfinished group.
                    mGroupInfo = null;
                    analysisMethodData(cmd, listData);

                }
            } else {
                // deal with error data
                analysisErrorData(cmd, listData);

            }
        }
    }

    /**
     * 解析错误数据
     * @param cmd       指令
     * @param listData  数据
     */
    private void analysisErrorData(byte cmd, List<Byte> listData) {
        // The first payload byte is the error code; the command decides which codes are acted on.
        byte errCode = listData.get(0);
        switch (cmd) {
            case PrivateMethods.OTA_CMD: {
                if (errCode == PrivateMethods.ERROR_UPDATE_FILE) {
                    mHandler.removeMessages(MSG_OTA_TRANSFER_END);
                    NotifyManager.getManager().notifyOTAResponse((byte) 6);
                }
                break;
            }
            case PrivateMethods.POST_BIG_DATA_CMD: {
                if (errCode == PrivateMethods.ERROR_POST_BIG_DATA_LOST_GROUP) {
                    NotifyManager.getManager().notifyOTAResponse(PrivateMethods.EVENT_CMD_ERROR_LOST_GROUP);
                    LBM.getManager().recovery();
                }
                break;
            }
            case PrivateMethods.POST_BIG_DATA_DATA: {
                if (errCode == PrivateMethods.ERROR_POST_BIG_DATA_LOST_PKG) {
                    // The byte is converted to an unsigned package index; for example, -3 becomes
                    // 253.
                    byte signedIndex = listData.get(1);
                    int index;
                    if (signedIndex < 0) {
                        index = 256 + signedIndex;
                    } else {
                        index = signedIndex;
                    }
                    PostBigDataManager.getManager().postNextGroupPkg(index);
                }
                break;
            }
        }
    }

    /**
     * 解析正常数据
     * @param cmd       指令
     * @param listData  数据
     */
    private void analysisMethodData(byte cmd, List<Byte> listData) {

        // Runs on the socket reader thread. Listener and manager calls made here happen on that
        // thread, and the removeMessages calls cancel retries queued on the handler.
        switch (cmd) {
            case PrivateMethods.DEVICE_INFO: {
                mDeviceInfo = AnalysisProductInfoU.decodeNew(ByteU.bytesArrayToByteGroup(listData));
                break;
            }
            case PrivateMethods.VERSION_INFO: {
                mHandler.removeMessages(MSG_GET_VERSION);
                mHandler.removeMessages(MSG_SET_APP_MODE);
                mDeviceVersion = AnalysisVersionInfoU.decode(ByteU.bytesArrayToByteGroup(listData));

                break;
            }
            case PrivateMethods.GET_CURR_PIPELINE: {
                mHandler.removeMessages(MSG_GET_CURR_PIPELINE);
                YM.getManager().setCurrPipelineCode(listData.get(0));
                break;
            }
            case PrivateMethods.GET_PIPELINE_LIST: {
                mPipelineInfo = new PipelineEntity();
                for (int i = 0; i < listData.size(); i += 3) {
                    // Entries come in triplets of id, low byte and high byte. The name is formed
                    // as high.low and the number as high*256+low; for example, {1, 3, 2} gives
                    // "2.3" and 515.
                    mPipelineInfo.listPipelines.add(new PipelineEntity.PipeLineInfo(listData.get(i), String.valueOf(listData.get(i + 2)) + "." + String.valueOf(listData.get(i + 1)), listData.get(i + 2) * 0x100 + listData.get(i + 1)));
                }
                break;
            }
            case PrivateMethods.SWITCH_PIPELINE: {
                mHandler.removeMessages(MSG_SWITCH_PIPELINE);
                BLog.e(TAG, "switch pipeline ok");
                break;
            }
            case PrivateMethods.SET_PIPELINE_VALIDITY: {
                mHandler.removeMessages(MSG_MAKE_PIPELINE_ENABLE);
                BLog.e(TAG, "make pipeline enable ok");
                break;
            }
            case PrivateMethods.WORD: {
                final String words = AnalysisWordsU.decodeNew(ByteU.bytesArrayToByteGroup(listData));
                // A null result or a repeat of the last word is not delivered.
                if (words != null && !mLastWord.equals(words)) {
                    // -问题
                    if (mLastWord.endsWith("-")
                            && mLastWord.substring(0, mLastWord.length() - 1).equals(words)) {
                        return;
                    }
                    mLastWord = words;
                    // 单包说话
                    if ((listData.get(0) & 0xFF) < 0x80) {
                        NotifyManager.getManager().notifyNewWord(0, words);
                    } else {
                        NotifyManager.getManager().notifyNewWord(1, words);
                    }
                }
                break;
            }
            case PrivateMethods.WORD_EXTENDED: {
                // Here the first payload byte is a type marker that is passed on as it stands, and
                // the text starts at byte 1.
                final String words = AnalysisWordsU.decodeNew(ByteU.bytesArrayToByteGroup(listData.subList(1, listData.size())));
                if (words != null && !mLastWord.equals(words)) {
                    // -问题
                    if (mLastWord.endsWith("-")
                            && mLastWord.substring(0, mLastWord.length() - 1).equals(words)) {
                        return;
                    }
                    mLastWord = words;
                    // 单包说话
                    if (listData.get(0) < 0x80) {
                        NotifyManager.getManager().notifyNewWord(listData.get(0), words);
                    } else {
                        NotifyManager.getManager().notifyNewWord(listData.get(0), words);
                    }
                }
                break;
            }

            case PrivateMethods.WORD_MULTI: {
                final String words = AnalysisWordsU.decodeNew(ByteU.bytesArrayToByteGroup(listData.subList(1, listData.size())));
                if (words != null && !mLastWord.equals(words)) {
                    // -问题
                    if (mLastWord.endsWith("-")
                            && mLastWord.substring(0, mLastWord.length() - 1).equals(words)) {
                        return;
                    }
                    mLastWord = words;
                    // The first payload byte is passed along with the text, which is decoded from
                    // byte 1 onward.
                    NotifyManager.getManager().notifyWordMulti(listData.get(0), words);
                }
                break;
            }

            case PrivateMethods.PHOTO: {
                NotifyManager.getManager().notifyNewPhoto();
                break;
            }

            case PrivateMethods.GESTURE_STATE: {
                final GestureEvent event = new GestureEvent(listData.get(0), listData.get(1));
                NotifyManager.getManager().notifyGestureEvent(event);
                // After a word-clear gesture the last word is forgotten, so the next word is
                // delivered even if it repeats the previous one.
                if (listData.get(0) == GestureEventTypes.TYPE_WORD && listData.get(1) == GestureEventTypes.STATE_WORD_CLEAR) {
                    mLastWord = "";
                }
                break;
            }

            case PrivateMethods.OTA_CMD: {
                // ota各阶段回包
                byte code = listData.get(0);
                // Each OTA stage reply cancels the retry loop of its own stage and reports the
                // stage code.
                switch (code) {
                    case PrivateMethods.CMD_OTA_START: {
                        NotifyManager.getManager().notifyOTAResponse(code);
                        mHandler.removeMessages(MSG_OTA_START);
                        break;
                    }
                    case PrivateMethods.CMD_OTA_TRANSFER_START: {
                        mHandler.removeMessages(MSG_OTA_TRANSFER_START);
                        NotifyManager.getManager().notifyOTAResponse(code);
                        break;
                    }
                    case PrivateMethods.CMD_OTA_TRANSFER_END: {
                        mHandler.removeMessages(MSG_OTA_TRANSFER_END);
                        NotifyManager.getManager().notifyOTAResponse(code);
                        break;
                    }
                    case PrivateMethods.CMD_OTA_END: {
                        mHandler.removeMessages(MSG_OTA_END);
                        NotifyManager.getManager().notifyOTAResponse(code);
                        break;
                    }
                    case PrivateMethods.CMD_OTA_APP_START: {
                        NotifyManager.getManager().notifyOTAResponse(code);
                        mHandler.removeMessages(MSG_OTA_APP_START);
                        break;
                    }
                    case PrivateMethods.CMD_OTA_APP_END: {
                        NotifyManager.getManager().notifyOTAResponse(code);
                        mHandler.removeMessages(MSG_OTA_APP_END);
                        break;
                    }
                    default:
                        break;
                }
                break;
            }

            case PrivateMethods.GET_FILE_VERSION: {
                // The id is read least significant byte first, and the version text follows from
                // byte 2, as in the frame-level file version reply.
                int id = (listData.get(1) & 0xFF) * 0x100 + (listData.get(0) & 0xFF);
                final String versionName = AnalysisWordsU.decodeNew(ByteU.bytesArrayToByteGroup(listData.subList(2, listData.size())));
                mHandler.removeMessages(MSG_GET_FILE_VERSION);
                NotifyManager.getManager().notifyGetFileVersionResponse(id, versionName);
                break;
            }
            case PrivateMethods.SET_UI_PARAM: {
                mHandler.removeMessages(MSG_SET_UI_PARAM);
                final byte result = listData.get(0);
                NotifyManager.getManager().notifySetUIParamResponse(result);
                break;
            }
            case PrivateMethods.GET_UI_PARAM: {
                mHandler.removeMessages(MSG_GET_UI_PARAM);
                final byte id = listData.get(0);
                // The value byte is read as unsigned; for example, -1 becomes 255.
                int v = listData.get(1) < 0 ? listData.get(1) + 0x100 : listData.get(1);
                NotifyManager.getManager().notifyGetUIParamResponse(new GetUIParam(id, v));
                break;
            }
            case PrivateMethods.SET_SYSTEM_CONFIG: {
                // 0:国家码设置回包 1:品牌码设置回包
                byte type = listData.get(0);
                if (type == 0) {
                    mHandler.removeMessages(MSG_SET_COUNTRY_CODE);
                    BLog.e(TAG, "set country code ok");
                } else if (type == 1) {
                    mHandler.removeMessages(MSG_SET_BRAND_CODE);
                    BLog.e(TAG, "set brand code ok");
                }
                break;
            }
            case PrivateMethods.GET_DEBUG_PARAM: {
                mHandler.removeMessages(MSG_GET_DEBUG_PARAM);
                final byte id = listData.get(0);
                // Bytes 1 to 4 hold the value least significant first, so they are reversed before
                // conversion.
                int value = (int) ByteU.bytesToLong(new byte[]{listData.get(4), listData.get(3), listData.get(2), listData.get(1)});

                NotifyManager.getManager().notifyGetDebugParamResponse(new GetDebugParam(id, value));
                break;
            }
            case PrivateMethods.SET_DEBUG_PARAM: {
                mHandler.removeMessages(MSG_SET_DEBUG_PARAM);
                final byte result = listData.get(0);
                NotifyManager.getManager().notifySetDebugParamResponse(result);
                break;
            }
            case PrivateMethods.GET_OP_STATUS: {
                // 设备测试回包
                mHandler.removeMessages(MSG_TEST_AUDIO);
                mHandler.removeMessages(MSG_TEST_SENSOR);
                mHandler.removeMessages(MSG_RESET);
                listData.get(1);
                break;
            }
            case PrivateMethods.GET_WLAN_PARAM_EXTEND: {
                mHandler.removeMessages(MSG_GET_WLAN_PARAM);
                // Byte 0 gives the name length, and the name bytes start at index 3.
                int length = listData.get(0);
                byte dataList[] = new byte[length];
                for (int i = 0; i < length; i++) {
                    dataList[i] = listData.get(i + 3);
                }
                final String wlanName = AnalysisWordsU.decodeNew(dataList);
                NotifyManager.getManager().notifyWlanParam(wlanName);
                break;
            }
            case PrivateMethods.GET_WLAN_STATUS: {
                mHandler.removeMessages(MSG_GET_WLAN_STATUS);
                byte status = listData.get(0);
                byte mode = listData.get(1);
                // Bytes 2 to 5 are the four parts of the address, each read as unsigned; for
                // example, -64 becomes 192.
                String ip = (listData.get(2) >= 0 ? (int) listData.get(2) : (int) (listData.get(2) + 0x100)) +
                        "." +
                        (listData.get(3) >= 0 ? (int) listData.get(3) : (int) (listData.get(3) + 0x100)) +
                        "." +
                        (listData.get(4) >= 0 ? (int) listData.get(4) : (int) (listData.get(4) + 0x100)) +
                        "." +
                        (listData.get(5) >= 0 ? (int) listData.get(5) : (int) (listData.get(5) + 0x100));
                NotifyManager.getManager().notifyWlanStatus(status, mode, ip);
                break;
            }
            case PrivateMethods.SET_WLAN_PARAM_EXTEND: {
                mHandler.removeMessages(MSG_SET_WLAN);
                mHandler.removeMessages(MSG_SET_WLAN_SEND_DATA);
                break;
            }
            case PrivateMethods.USR_TAKE_PHOTO: {
                // 取消超时断开
                mHandler.removeMessages(MSG_DISCONNECT_BY_OUT_OF_TIME);
                break;
            }
            case PrivateMethods.POST_BIG_DATA_CMD: {
                // The first payload byte selects which stage of the big-data transfer succeeded;
                // each stage is forwarded to PostBigDataManager.
                int data = listData.get(0);
                switch(data) {
                    case PrivateMethods.CMD_POST_BIG_DATA_START: {
                        if (data == PrivateMethods.CMD_POST_BIG_DATA_START) {
                            PostBigDataManager.getManager().writeBigDataStartSuccess();
                        }

                        break;
                    }
                    case PrivateMethods.CMD_POST_BIG_DATA_GROUP_END: {
                        if (listData.get(0) == PrivateMethods.CMD_POST_BIG_DATA_GROUP_END) {
                            PostBigDataManager.getManager().writeGroupEndSuccess();
                        }
                        break;
                    }
                    case PrivateMethods.CMD_POST_BIG_DATA_GROUP_CHECK: {
                        if (listData.get(0) == PrivateMethods.CMD_POST_BIG_DATA_GROUP_CHECK) {
                            PostBigDataManager.getManager().writeGroupCheckSuccess();
                        }
                        break;
                    }
                    case PrivateMethods.CMD_POST_BIG_DATA_END: {
                        if (data == PrivateMethods.CMD_POST_BIG_DATA_END) {
                            PostBigDataManager.getManager().finish();
                        }
                        break;
                    }
                    default :{

                        break;
                    }
                }

                break;
            }
            case PrivateMethods.SYNC_RECORD_CMD: {
                // 同步词库1.1:获取设备同步词数量
                mHandler.removeMessages(MSG_GET_SYNC_WORD_NUM);
                mHandler.removeMessages(MSG_SYNC_WORD_RETURN);
                // Only the remaining-count reply with exactly 6 payload bytes is decoded: the
                // version is at byte 1 and the count in bytes 2 to 5, least significant first.
                // Both retry codes are cancelled either way.
                if (listData.get(0) == PrivateMethods.CMD_SYNC_GET_REMAIN_NUM && listData.size() == 6) {
                    byte syncWordVer = listData.get(1);
                    // 获取设备结果
                    int number = (int) ByteU.bytesToLong(new byte[]{listData.get(5), listData.get(4), listData.get(3), listData.get(2)});
                    NotifyManager.getManager().notifySyncWordNum(syncWordVer, number);
                }
                break;
            }
            case PrivateMethods.SYNC_RECORD_DATA: {
                // 同步词库1.2:获取设备同步词数据
                mHandler.removeMessages(MSG_SYNC_WORD_DATA);
                byte syncWordVer = listData.get(0);
                if (listData.size() > 1) {

                    // 同步词数据
                    final String text = AnalysisWordsU.decodeNew(ByteU.bytesArrayToByteGroup(listData.subList(1, listData.size())));
                    // The text is split on newlines into separate words; a null decode gives an
                    // empty array.
                    final String[] words = text == null ? new String[0] : text.split("\n");
                    NotifyManager.getManager().notifySyncWordData(syncWordVer, words);

                    // The acknowledgement carries the word count, the payload length without the
                    // version byte, and the version. It starts 500 ms later and repeats until the
                    // next SYNC_RECORD_CMD reply.
                    sendMsg(MSG_SYNC_WORD_RETURN, new SyncReturnData(words.length, listData.size() - 1, syncWordVer), DELAY_REPEAT_WRITE);

                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 保存图片为文件
     */
    public void saveDataToPicFile() {

        // The file is written on its own thread, and the outcome is reported through mHandler so
        // the listener is called on the handler thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    File file = new File(mFolder + mFileName);
                    // Missing parent folders are created first.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(bitmapBuffer);
                    } finally {
                        out.close();
                    }
                    // Cancels the stall timer so a late timeout cannot report an error for a photo
                    // that has been saved.
                    mHandler.removeMessages(MSG_TAKE_PHOTO_ERROR);
                    mHandler.obtainMessage(MSG_TAKE_PHOTO_MAKE_FILE_OK, mFolder + mFileName).sendToTarget();
                } catch (Exception e) {
                    BLog.e(TAG, "saveDataToPicFile Exception:" + e.toString());
                    mHandler.obtainMessage(MSG_TAKE_PHOTO_ERROR, e.toString()).sendToTarget();
                }
            }}).start();
    }

    /**
     * The photo listener is called from handleMessage. The OTA listener is called both from the
     * reader thread and from the handler thread.
     */
    private TakePhotoListener onDataReceiveListener = null;
    private OtaResultListener otaListener = null;

    /**
     * 注册拍照监听
     * @param listener 监听
     */
    public void setOnDataReceiveListener(TakePhotoListener listener) {
        this.onDataReceiveListener = listener;
    }

    /**
     * 注册ota结果返回监听
     * @param listener 监听
     */
    public void setOnOtaResultListener(OtaResultListener listener) {
        this.otaListener = listener;
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that first calls getInstance. All retries, timers and photo callbacks run there.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what)
            {
                case MSG_CONNECTED:
                    // Clears everything queued before the link came up, including the 3-second
                    // connect guard, and re-arms the 5-second silence watchdog.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessageDelayed(MSG_DISCONNECT_BY_OUT_OF_TIME, OUT_OF_TIME_DISCONNECT);
                    TM.getManager().connectStateChange(TM.STATUS_CONNECTED);
                    break;
                case MSG_DISCONNECT_BY_OUT_OF_TIME:
                    BLog.e(TAG, "MSG_DISCONNECT_BY_OUT_OF_TIME");
                    // The disconnected state is reported before disconnect clears the queue and
                    // closes the socket.
                    TM.getManager().connectStateChange(TM.STATUS_DISCONNECT);
                    disconnect();
                    break;
                case MSG_DISCONNECT:
                    // The state check makes duplicate disconnect reports, from the reader and from
                    // failed writes, tear down only once.
                    if (TM.getManager().getConnectState() != TM.STATUS_DISCONNECT) {
                        TM.getManager().connectStateChange(TM.STATUS_DISCONNECT);
                        disconnect();
                    }
                    break;
                case MSG_GET_VERSION:
                    writeGetVersionInfoCMD();
                    break;
                case MSG_OTA_START:
                    writeOTAStartRequest();
                    break;
                case MSG_OTA_APP_START:
                    writeAppOTAStartRequest();
                    break;
                    case MSG_OTA_START_BY_TCP:
                        writeOTAStartByTcpRequest();
                        break;
                    case MSG_OTA_END_BY_TCP:
                        writeOTAEndByTcpRequest();
                        break;
                    case MSG_OTA_SEND_FW_FILE_BY_TCP:
                        writeSendFwFile();
                        break;
                    case MSG_OTA_SEND_PIPELINE_FILE_BY_TCP:
                        writeSendPipelineFile();
                        break;
                case MSG_OTA_TRANSFER_START:
                    writeOTATransferStartRequest((Byte) msg.obj);
                    break;
                case MSG_OTA_END:
                    writeOTAEndRequest();
                    break;
                case MSG_OTA_APP_END:
                    writeAppOTAEndRequest();
                    break;
                case MSG_OTA_TRANSFER_END:
                    writeOTATransferEndRequest((Byte) msg.obj);
                    break;
                case MSG_SET_UI_PARAM:
                    writeSetUiParam((SetUIParam) msg.obj);
                    break;
                case MSG_GET_UI_PARAM:
                    writeGetUiParam((Byte) msg.obj);
                    break;
                case MSG_SET_DEBUG_PARAM:
                    writeSetDebugParam((SetDebugParam) msg.obj);
                    break;
                case MSG_GET_DEBUG_PARAM:
                    writeGetDebugParam((Byte) msg.obj);
                    break;
                case MSG_TEST_AUDIO:
                    writeTestAudio();
                    break;
                case MSG_TEST_SENSOR:
                    writeTestSensor();
                    break;
                case MSG_SET_APP_MODE:
                    writeSetAppMode();
                    break;
                case MSG_RESET:
                    writeResetDevice();
                    break;
                case MSG_GET_SYNC_WORD_NUM:
                    writeGetSyncWordNum((Integer) msg.obj);
                    break;
                case MSG_SYNC_WORD_DATA:
                    writeSyncData((Integer) msg.obj);
                    break;
                case MSG_SYNC_WORD_RETURN:
                    writeSyncReturn((SyncReturnData) msg.obj);
                    break;
                case MSG_GET_FILE_VERSION:
                    writeGetFileVersionData((String) msg.obj);
                    break;
                case MSG_GET_CURR_PIPELINE:
                    writeGetCurrPipeline();
                    break;
                case MSG_SWITCH_PIPELINE:
                    writeSwitchPipeline((PipelineSwitch) msg.obj);
                    break;
                case MSG_MAKE_PIPELINE_ENABLE:
                    writeMakePipelineEnable((PipelineEnable) msg.obj);
                    break;
                case MSG_SET_COUNTRY_CODE:
                    writeSetCountryCode((Short) msg.obj);
                    break;
                case MSG_SET_BRAND_CODE:
                    writeSetBrandCode((Byte) msg.obj);
                    break;
                case MSG_GET_WLAN_PARAM:
                    writeGetWlanParam();
                    break;
                case MSG_GET_WLAN_STATUS:
                    writeGetWlanStatus();
                    break;
                case MSG_SET_WLAN:
                    // Starts the Wi-Fi package list again from the first package after the 500 ms
                    // pause.
                    mMultiIndex = 0;
                    writeSetWlanParam();
                    break;
                case MSG_SET_WLAN_SEND_DATA:
                    writeSetWlanParam();
                    break;
                case MSG_SCREEN_SHOT:
                    writeSendScreenShot((ScreenShotConfig) msg.obj);
                    break;
                case MSG_TAKE_PHOTO_START:
                    onDataReceiveListener.onTakePhotoProgress(0);
                    break;
                case MSG_TAKE_PHOTO_PROGRESS:
                    onDataReceiveListener.onTakePhotoProgress((Integer) msg.obj);
                    break;
                case MSG_TAKE_PHOTO_MAKE_FILE_OK:
                    // A saved photo re-arms the silence watchdog and ends the transfer state
                    // before the listener is told.
                    mHandler.removeMessages(MSG_DISCONNECT_BY_OUT_OF_TIME);
                    mHandler.sendEmptyMessageDelayed(MSG_DISCONNECT_BY_OUT_OF_TIME, OUT_OF_TIME_DISCONNECT);
                    mHandler.removeMessages(MSG_TAKE_PHOTO_ERROR);
                    isHasPhotoTitle = false;
                    onDataReceiveListener.onTakePhotoFileOK((String) msg.obj);
                    break;
                case MSG_TAKE_PHOTO_ERROR:
                    // A photo error also clears the byte count, so a later header starts cleanly.
                    mHandler.removeMessages(MSG_DISCONNECT_BY_OUT_OF_TIME);
                    mHandler.sendEmptyMessageDelayed(MSG_DISCONNECT_BY_OUT_OF_TIME, OUT_OF_TIME_DISCONNECT);
                    mHandler.removeMessages(MSG_TAKE_PHOTO_ERROR);
                    isHasPhotoTitle = false;
                    hasReadLength = 0;
                    onDataReceiveListener.onTakePhotoError((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Every retry, timer and result goes through this method; a delay of 0 queues the message
     * behind anything already due.
     */
    private void sendMsg(final int what, Object obj, long delay) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        mHandler.sendMessageDelayed(msg, delay);
    }

    private void sendMsg(final int what, int arg1, Object obj, long delay) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.obj = obj;
        mHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Reads four bytes from pos, most significant first. For example, {0x00,0x00,0x01,0x2C} gives
     * 300. When the first byte is 0x80 or above the int comes out negative.
     */
    public static int unsigned4BytesToInt( byte[] buffer, int pos){
        int firstByte = 0;
        int secondByte = 0;
        int thirdByte = 0;
        int fourthByte = 0;
        int index = pos;
        firstByte = (0xFF & ((int) buffer[index]));
        secondByte = (0xFF & ((int) buffer[index + 1]));
        thirdByte = (0xFF & ((int) buffer[index + 2]));
        fourthByte = (0xFF & ((int) buffer[index + 3]));
        return ((firstByte << 24 | secondByte << 16 | thirdByte << 8 | fourthByte) & 0xFFFFFFFF);
    }
}
