/*
 * Keeps one Bluetooth LE link to a device as a process-wide singleton and exchanges 20-byte frames
 * of a private protocol over it. Public request methods build frames with PkgU and pass them to
 * writeRepeat, which queues them through write and writeNext and re-sends them from the
 * main-looper handler every DELAY_REPEAT_WRITE until analysisMethodData removes the matching
 * message when the reply arrives. GATT callbacks are posted to that same handler, so their
 * handling, the repeats and the reply parsing run on the main thread. Connecting follows a fixed
 * order: init, a connection state change, service discovery, the notification descriptor write,
 * then startHandshake and a chain of replies that raises the state to WORKED. Incoming frames are
 * checked, split into error, single and grouped replies, and turned into NotifyManager events, YM
 * updates and PostBigDataManager steps.
 */
package cn.bralarix.entity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.bralarix.LBM;
import cn.bralarix.NotifyManager;
import cn.bralarix.PostBigDataManager;
import cn.bralarix.YM;
import cn.bralarix.array.ConnectStates;
import cn.bralarix.array.GestureEventTypes;
import cn.bralarix.array.PrivateMethods;
import cn.bralarix.entity.action.GetDebugParam;
import cn.bralarix.entity.action.GetUIParam;
import cn.bralarix.entity.action.SSIDEvent;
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
import cn.bralarix.utils.AnalysisProductInfoU;
import cn.bralarix.utils.AnalysisVersionInfoU;
import cn.bralarix.utils.AnalysisWordsU;
import cn.bralarix.utils.BLog;
import cn.bralarix.utils.ByteU;
import cn.bralarix.utils.Crc8U;
import cn.bralarix.utils.PkgU;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙(BLE)连接: the GATT link to the device. Commands go out as 20-byte frames (PkgU, unwrapped)
 * on the device's writable characteristic, one write at a time; the device answers with 20-byte
 * frames on its notifying characteristic. A command is repeated every DELAY_REPEAT_WRITE until its
 * answer arrives. After the link is up the entity reads the version, the device information, the
 * pipeline list and the current pipeline, moving the state (ConnectStates) from CONNECTED to
 * WORKED. Every callback is handled on the main looper.
 */
public class ConnectEntity {
    private static final String TAG = "ConnectEntity";

    /**
     * 通知开关描述符 (Client Characteristic Configuration)
     */
    private static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Milliseconds between repeats of an unanswered command; writeRepeat also waits this long
     * before the first repeat.
     */
    private static final long DELAY_REPEAT_WRITE = 500;
    /**
     * Milliseconds init allows for a successful connection before the timeout message makes
     * connectionLost treat the attempt as failed.
     */
    private static final long DELAY_CONNECT_OUT_OF_TIME = 10000;
    /**
     * Milliseconds sendDisconnectCMD leaves for the disconnect frame to go out before disConnect
     * closes the link.
     */
    private static final long DELAY_DISCONNECT = 200;

    // 连接过程
    private static final int MSG_CONNECTION_STATE = 0x01;
    private static final int MSG_SERVICES_DISCOVERED = 0x02;
    private static final int MSG_NOTIFY_ENABLED = 0x03;
    private static final int MSG_WRITE_NEXT = 0x04;
    private static final int MSG_RECEIVE = 0x05;
    /**
     * MSG_CONNECT_OUT_OF_TIME and MSG_DISCONNECT carry no gatt object, so handleMessage exempts
     * them from the stale-link check that the other codes below 0x10 go through.
     */
    private static final int MSG_CONNECT_OUT_OF_TIME = 0x06;
    private static final int MSG_DISCONNECT = 0x07;
    // 重复发送的命令, 收到回包后移除
    private static final int MSG_SET_APP_MODE = 0x10;
    /**
     * Codes from MSG_SET_APP_MODE (0x10) up each serve both as the handler message that re-sends a
     * command and as the key that the reply handling removes; handleMessage routes them to
     * writeRepeat through its default branch.
     */
    private static final int MSG_GET_VERSION = 0x11;
    private static final int MSG_GET_DEVICE_INFO = 0x12;
    private static final int MSG_GET_PIPELINE_LIST = 0x13;
    private static final int MSG_GET_CURR_PIPELINE = 0x14;
    private static final int MSG_SWITCH_PIPELINE = 0x15;
    private static final int MSG_MAKE_PIPELINE_ENABLE = 0x16;
    private static final int MSG_SET_UI_PARAM = 0x17;
    private static final int MSG_GET_UI_PARAM = 0x18;
    private static final int MSG_SET_DEBUG_PARAM = 0x19;
    private static final int MSG_GET_DEBUG_PARAM = 0x1A;
    private static final int MSG_TEST_AUDIO = 0x1B;
    private static final int MSG_TEST_SENSOR = 0x1C;
    private static final int MSG_RESET = 0x1D;
    private static final int MSG_GET_SYNC_WORD_NUM = 0x1E;
    private static final int MSG_SYNC_WORD_DATA = 0x1F;
    private static final int MSG_SYNC_WORD_RETURN = 0x20;
    private static final int MSG_GET_FILE_VERSION = 0x21;
    private static final int MSG_OTA_START = 0x22;
    private static final int MSG_OTA_APP_START = 0x23;
    private static final int MSG_OTA_TRANSFER_START = 0x24;
    private static final int MSG_OTA_TRANSFER_END = 0x25;
    private static final int MSG_OTA_END = 0x26;
    private static final int MSG_OTA_APP_END = 0x27;
    private static final int MSG_SET_COUNTRY_CODE = 0x28;
    private static final int MSG_SET_BRAND_CODE = 0x29;
    private static final int MSG_GET_WLAN_PARAM = 0x2A;
    private static final int MSG_GET_WLAN_STATUS = 0x2B;
    private static final int MSG_SET_WLAN = 0x2C;
    private static final int MSG_GET_SSID = 0x2D;
    private static final int MSG_SCAN_SSID = 0x2E;

    private static ConnectEntity instance;

    /**
     * 当前连接(或最后连接)的设备MAC, "" before any device.
     */
    public String mAddress = "";
    /**
     * 断开后是否重新连接: set by init, cleared by disConnect and sendDisconnectCMD.
     */
    public boolean mNeedConnect = false;

    /**
     * Compared with < and >= against ConnectStates values, so the code relies on those constants
     * rising in handshake order, from CONNECTED through RECEIVE_BLE_VER, RECEIVE_DEVICE_INFO and
     * RECEIVE_PIPELINE_INFO to WORKED.
     */
    private int mState = ConnectStates.DISCONNECT;
    /**
     * Device type cut from the name in init; "" when init got a null name.
     */
    private String mType = "";
    /**
     * Decoded handshake replies; init does not clear them, so they keep the last device's values
     * until a new reply replaces them.
     */
    private DeviceInfoEntity mDeviceInfo;
    private DeviceVersion mDeviceVersion;
    private PipelineEntity mPipelineInfo;
    /**
     * Frames of a multi-frame reply gathered so far; null when no group is in progress. init and
     * any single-frame reply discard it.
     */
    private GroupReceiveEntity mGroupInfo;
    /**
     * Last word passed to NotifyManager, used to suppress repeats; a word-clear gesture event
     * resets it to "".
     */
    private String mLastWord = "";
    /**
     * Stored by setLanguage and returned by getLanguage; nothing in this class sends it to the
     * device.
     */
    private int mLanguage = 0;

    /**
     * The live link. handleMessage compares the gatt object of each callback against it, so late
     * callbacks from a closed link are ignored.
     */
    private BluetoothGatt mGatt;
    /**
     * Chosen by onServicesDiscovered; write refuses frames while mWriteChar is null.
     */
    private BluetoothGattCharacteristic mWriteChar;
    private BluetoothGattCharacteristic mNotifyChar;
    /**
     * Frames waiting until the write in flight is confirmed; closeGatt empties it together with
     * the link.
     */
    private final LinkedList<byte[]> mWriteQueue = new LinkedList<>();
    /**
     * True while a characteristic write started by writeNext is still waiting for
     * onCharacteristicWrite.
     */
    private boolean mWriting;

    private ConnectEntity() {
    }

    /**
     * Lazy creation with a double null check; the lock is taken only while no instance exists yet.
     */
    public static ConnectEntity getInstance() {
        if (instance == null) {
            synchronized (ConnectEntity.class) {
                if (instance == null) {
                    instance = new ConnectEntity();
                }
            }
        }
        return instance;
    }

    /**
     * 连接设备: drops any earlier link, then opens a GATT connection to mac. The device type is the
     * part of the name after its last '-' (e.g. "L1" for "YM-L1").
     */
    public void init(Context context, String name, String mac, BluetoothAdapter adapter) {
        BLog.e(TAG, "init:" + mac);
        // Removing every handler message first stops repeats, the timeout and queued callbacks of
        // an earlier link from acting on the new one.
        mHandler.removeCallbacksAndMessages(null);
        closeGatt();
        mAddress = mac;
        // Example: "YM-L1" gives "L1". A name with no '-' gives lastIndexOf -1, so the whole name
        // is kept.
        mType = name == null ? "" : name.substring(name.lastIndexOf('-') + 1);
        YM.getManager().setType(mType);
        mNeedConnect = true;
        mGroupInfo = null;
        setState(ConnectStates.CONNECTING);
        // The timeout is armed before connectGatt. Only a successful MSG_CONNECTION_STATE removes
        // it; otherwise connectionLost runs after 10 s.
        mHandler.sendEmptyMessageDelayed(MSG_CONNECT_OUT_OF_TIME, DELAY_CONNECT_OUT_OF_TIME);
        // autoConnect false requests a direct connection; results reach mGattCallback, which
        // forwards them to mHandler.
        mGatt = adapter.getRemoteDevice(mac).connectGatt(context, false, mGattCallback);
    }

    public int getState() {
        return mState;
    }

    public String getType() {
        return mType;
    }

    public DeviceInfoEntity getDeviceInfo() {
        return mDeviceInfo;
    }

    public DeviceVersion getDeviceVersion() {
        return mDeviceVersion;
    }

    public PipelineEntity getPipelineInfo() {
        return mPipelineInfo;
    }

    /**
     * 断开连接, without telling the device and without reconnecting.
     */
    public void disConnect() {
        mNeedConnect = false;
        // After closeGatt sets mGatt to null, later callbacks from this link fail the gatt check
        // in handleMessage, so connectionLost and its recovery are not reached.
        mHandler.removeCallbacksAndMessages(null);
        closeGatt();
        setState(ConnectStates.DISCONNECT);
    }

    /**
     * 通知设备断开, then drops the link once the command had time to go out.
     */
    public void sendDisconnectCMD() {
        // mNeedConnect is cleared first so that a drop of the link while the frame is going out
        // does not start recovery.
        mNeedConnect = false;
        // With no ready link, write returns false and the frame is not sent, but MSG_DISCONNECT
        // still closes the link after 200 ms.
        write(frame(PrivateMethods.DISCONNECT));
        mHandler.sendEmptyMessageDelayed(MSG_DISCONNECT, DELAY_DISCONNECT);
    }

    public void resetDevice() {
        // Stopped by any GET_OP_STATUS reply, which also ends the audio and sensor test repeats.
        writeRepeat(MSG_RESET, PkgU.makeupResetDevice(false));
    }

    public void reGetDeviceVersion() {
        // Also usable after the handshake: once mState has reached RECEIVE_BLE_VER, the reply only
        // updates the version and does not restart the request chain.
        writeRepeat(MSG_GET_VERSION, PkgU.makeupGetVersionInfo(false));
    }

    public void getUIParam(byte param) {
        // The GET_UI_PARAM reply gives the parameter byte and an unsigned value byte (0..255).
        writeRepeat(MSG_GET_UI_PARAM, PkgU.makeupGetUIParam(param, false));
    }

    public void setUIParam(byte param, int value) {
        writeRepeat(MSG_SET_UI_PARAM, PkgU.makeupSetUIParam(new SetUIParam(param, value), false));
    }

    public void getDebugParam(byte param) {
        writeRepeat(MSG_GET_DEBUG_PARAM, PkgU.makeupGetDebugParam(param, false));
    }

    public void setDebugParam(byte param, int value) {
        writeRepeat(MSG_SET_DEBUG_PARAM, PkgU.makeupSetDebugParam(new SetDebugParam(param, value), false));
    }

    /**
     * 同步词库1.1:获取设备方同步词结果
     */
    public void getSyncWordNum(int ver) {
        // The SYNC_RECORD_CMD reply stops this repeat and also MSG_SYNC_WORD_RETURN.
        writeRepeat(MSG_GET_SYNC_WORD_NUM, PkgU.makeupGetSyncWordNum(ver, false));
    }

    /**
     * 同步词库1.2:同步数据
     */
    public void SyncWordData(int ver) {
        // The SYNC_RECORD_DATA reply stops this repeat and starts a repeated MSG_SYNC_WORD_RETURN
        // acknowledgement.
        writeRepeat(MSG_SYNC_WORD_DATA, PkgU.makeupGetSyncData(ver, false));
    }

    /**
     * 获取设备已扫描到的WIFI列表; the answer comes as an SSIDEvent.
     */
    public void getSSIDList() {
        // Both SSID calls send SCAN_SSID. The sub-command byte echoed in the reply decides which
        // repeat is removed, and any value other than CMD_SCAN_SSID_GET removes MSG_SCAN_SSID.
        writeRepeat(MSG_GET_SSID, frame(PrivateMethods.SCAN_SSID, PrivateMethods.CMD_SCAN_SSID_GET));
    }

    /**
     * 请求设备重新扫描WIFI
     */
    public void scanSSID() {
        writeRepeat(MSG_SCAN_SSID, frame(PrivateMethods.SCAN_SSID, PrivateMethods.CMD_SCAN_SSID_SCAN));
    }

    public void getCurrPipeline() {
        // The GET_CURR_PIPELINE reply stops this repeat and, during the handshake, moves the state
        // to WORKED.
        writeRepeat(MSG_GET_CURR_PIPELINE, PkgU.makeupGetCurrPipeline(false));
    }

    public void switchPipeline(int code, boolean shouldSave, boolean shouldExit, boolean keepWindow) {
        // The SWITCH_PIPELINE reply only stops the repeat; the current pipeline is not read again
        // here.
        writeRepeat(MSG_SWITCH_PIPELINE, PkgU.makeupSwitchPipeline(new PipelineSwitch(code, shouldSave, shouldExit, keepWindow), false));
    }

    public void makePipelineEnable(int code, boolean isEnable) {
        writeRepeat(MSG_MAKE_PIPELINE_ENABLE, PkgU.makeupPipelineEnable(new PipelineEnable(code, isEnable), false));
    }

    public void setCountryCode(short code) {
        // Country and brand codes share the SET_SYSTEM_CONFIG reply; a first byte of 0 stops this
        // repeat, and any other value stops the brand repeat.
        writeRepeat(MSG_SET_COUNTRY_CODE, PkgU.makeupSetCountryCode(code, false));
    }

    public void setBrandCode(byte code) {
        writeRepeat(MSG_SET_BRAND_CODE, PkgU.makeupSetBrandCode(code, false));
    }

    public void setLanguage(byte language) {
        // Kept in memory only; no frame is sent.
        mLanguage = language;
    }

    public int getLanguage() {
        return mLanguage;
    }

    public void testAudio() {
        // One GET_OP_STATUS reply ends the audio, sensor and reset repeats together.
        writeRepeat(MSG_TEST_AUDIO, PkgU.makeupTestAudio(false));
    }

    public void testSensor() {
        writeRepeat(MSG_TEST_SENSOR, PkgU.makeupTestSensor(false));
    }

    public void getWlanParam() {
        // Answered by GET_WLAN_PARAM_EXTEND, which carries the network name.
        writeRepeat(MSG_GET_WLAN_PARAM, PkgU.makeupGetWifiParam(false));
    }

    public void getWlanStatus() {
        // Answered by GET_WLAN_STATUS: two status bytes and a dotted IPv4 address.
        writeRepeat(MSG_GET_WLAN_STATUS, PkgU.makeupGetWifiStatus(false));
    }

    /**
     * 设置设备连接的WIFI: the CRC frame and the data frames, repeated until the device answers.
     */
    public void setWlan(String ssid, String pwd) {
        // Stopped by a SET_WLAN_PARAM_EXTEND reply; frames is re-sent in full on every repeat.
        writeRepeat(MSG_SET_WLAN, PkgU.makeupSetWifi(ssid, pwd, false));
    }

    public void removeOTAMsg() {
        // Stops three OTA repeats without waiting for their replies; the app-start, end and
        // app-end repeats are not touched.
        mHandler.removeMessages(MSG_OTA_START);
        mHandler.removeMessages(MSG_OTA_TRANSFER_START);
        mHandler.removeMessages(MSG_OTA_TRANSFER_END);
    }

    public void getFileVersion(String fileType) {
        // The reply gives a 16-bit id, low byte first, followed by the version text.
        writeRepeat(MSG_GET_FILE_VERSION, PkgU.makeupGetFileVersion(fileType, false));
    }

    public void otaStart() {
        // The first byte of the OTA_CMD reply picks which of the six OTA repeats to stop; see the
        // OTA_CMD case in analysisMethodData.
        writeRepeat(MSG_OTA_START, PkgU.makeupOtaStart(false));
    }

    public void otaAppStart() {
        writeRepeat(MSG_OTA_APP_START, PkgU.makeupOtaAppStart(false));
    }

    public void otaTransferFileStart(byte type) {
        writeRepeat(MSG_OTA_TRANSFER_START, PkgU.makeupOtaTransferStart(type, false));
    }

    public void otaTransferFileEnd(byte type) {
        writeRepeat(MSG_OTA_TRANSFER_END, PkgU.makeupOtaTransferEnd(type, false));
    }

    public void otaEnd() {
        writeRepeat(MSG_OTA_END, PkgU.makeupOtaEnd(false));
    }

    public void otaAppEnd() {
        writeRepeat(MSG_OTA_APP_END, PkgU.makeupOtaAppEnd(false));
    }

    /*大数据: PostBigDataManager repeats these itself; false means there is no link to write on*/
    public boolean writeBigDataStart(BigDataStartEntity entity) {
        // Returns write's result: true only means the frame was queued, not that the device
        // received it.
        return write(PkgU.makeupBigDataStart(entity, false));
    }

    public boolean postBigDataPkg(byte[] data) {
        // The bytes are queued exactly as given, with no framing added here.
        return write(data);
    }

    public boolean writeBigDataGroupCheck(int groupIndex) {
        return write(PkgU.makeupBigDataGroupCheck(groupIndex, false));
    }

    public boolean writeBigDataGroupEnd() {
        return write(PkgU.makeupBigDataGroupEnd(false));
    }

    public boolean writeBigDataEnd() {
        return write(PkgU.makeupBigDataEnd(false));
    }

    /**
     * 一条命令帧, data bytes after the command.
     */
    private static byte[] frame(byte cmd, byte... data) {
        // Boxes the varargs because PkgU.MakeUpPkgByData takes a List; frame(cmd) with no data
        // builds a command with an empty payload.
        ArrayList<Byte> list = new ArrayList<>();
        for (byte b : data) {
            list.add(b);
        }
        return PkgU.MakeUpPkgByData(false, cmd, list, false);
    }

    private void setState(int state) {
        // Only a real change is logged and reported, so repeated replies or repeated failures do
        // not notify listeners twice.
        if (mState != state) {
            BLog.e(TAG, "state:" + state);
            mState = state;
            NotifyManager.getManager().notifyStateChange(state);
        }
    }

    private void closeGatt() {
        if (mGatt != null) {
            // disconnect then close releases the client. mGatt is set to null so that stale
            // callbacks fail the handleMessage check.
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
        }
        mWriteChar = null;
        mNotifyChar = null;
        // Queued frames belong to the old link and are dropped. mWriting is reset so the next
        // link's first write calls writeNext immediately.
        mWriteQueue.clear();
        mWriting = false;
    }

    /**
     * Writes frames (a byte[] or a List of them) now and again every DELAY_REPEAT_WRITE until the
     * answer removes the message what.
     */
    @SuppressWarnings("unchecked")
    private void writeRepeat(int what, Object frames) {
        // Removing first keeps at most one pending repeat per code, so calling a command again
        // restarts its 500 ms timer instead of adding a second timer.
        mHandler.removeMessages(what);
        // frames is one frame or a List of frames; the same object is stored in the message and
        // passed back here when the repeat fires.
        if (frames instanceof byte[]) {
            write((byte[]) frames);
        } else {
            for (byte[] f : (List<byte[]>) frames) {
                write(f);
            }
        }
        // The repeat is scheduled even when write returned false, so a command issued before the
        // link is ready keeps retrying until it can be queued or the handler is cleared.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(what, frames), DELAY_REPEAT_WRITE);
    }

    /**
     * Queues one frame; false when no link is ready to carry it.
     */
    private boolean write(byte[] data) {
        // Before service discovery, or after closeGatt, there is no writable characteristic, and
        // the frame is not kept.
        if (mGatt == null || mWriteChar == null) {
            return false;
        }
        mWriteQueue.add(data);
        // While a write is in flight, the frame waits for onCharacteristicWrite to trigger
        // writeNext.
        if (!mWriting) {
            writeNext();
        }
        return true;
    }

    /**
     * One write at a time: the next frame goes out when the last one is confirmed. A frame the
     * stack refuses is dropped; the repeat of its command sends it again.
     */
    private void writeNext() {
        // Called from write when nothing is in flight, or after a write confirmation whose status
        // is not checked, so a failed write also moves the queue on.
        mWriting = false;
        // Example: three frames are queued and the stack refuses the first. The first is
        // discarded, the second goes out and sets mWriting, and the third waits for the next
        // MSG_WRITE_NEXT.
        while (!mWriting && mGatt != null && mWriteChar != null && !mWriteQueue.isEmpty()) {
            mWriteChar.setValue(mWriteQueue.poll());
            mWriting = mGatt.writeCharacteristic(mWriteChar);
        }
    }

    /**
     * Takes the first notifying and the first writable characteristic the device offers, then
     * turns on its notifications.
     */
    private void onServicesDiscovered(BluetoothGatt gatt) {
        // Services and characteristics are scanned in the order the stack reports them; one
        // characteristic with both properties can fill both roles.
        for (BluetoothGattService service : gatt.getServices()) {
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                int p = c.getProperties();
                if (mNotifyChar == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    mNotifyChar = c;
                }
                if (mWriteChar == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    mWriteChar = c;
                }
            }
        }
        // Without both characteristics no frame can be exchanged; connectionLost closes the link
        // and, while mNeedConnect holds, hands recovery to LBM.
        if (mNotifyChar == null || mWriteChar == null) {
            BLog.e(TAG, "no data characteristic");
            connectionLost();
            return;
        }
        // The local flag only routes notifications to the callback; the device starts sending once
        // the Client Characteristic Configuration descriptor is written.
        gatt.setCharacteristicNotification(mNotifyChar, true);
        BluetoothGattDescriptor descriptor = mNotifyChar.getDescriptor(CCC_DESCRIPTOR);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // If the descriptor write started, the handshake waits for onDescriptorWrite
            // (MSG_NOTIFY_ENABLED), whose status is not checked.
            if (gatt.writeDescriptor(descriptor)) {
                return;
            }
        }
        // With no CCC descriptor, or a refused descriptor write, the handshake starts at once.
        startHandshake();
    }

    /**
     * 进入app模式并读取版本, which starts the chain version, device info, pipelines, current
     * pipeline.
     */
    private void startHandshake() {
        // The version reply removes both repeats, so a device that answers only the version
        // request still ends the app-mode repeat.
        writeRepeat(MSG_SET_APP_MODE, PkgU.makeupSetAppMode(false));
        writeRepeat(MSG_GET_VERSION, PkgU.makeupGetVersionInfo(false));
    }

    /**
     * The link failed or dropped: state CONNECT_FAIL if it never came up, else DISCONNECT, and a
     * new scan for the device while mNeedConnect holds.
     */
    private void connectionLost() {
        // Read before anything changes. Example: a timeout while CONNECTING gives CONNECT_FAIL,
        // and a drop after WORKED gives DISCONNECT.
        boolean wasConnected = mState >= ConnectStates.CONNECTED;
        // Clears every repeat and the connect timeout, so pending commands are not retried on a
        // later link.
        mHandler.removeCallbacksAndMessages(null);
        closeGatt();
        setState(wasConnected ? ConnectStates.DISCONNECT : ConnectStates.CONNECT_FAIL);
        if (mNeedConnect) {
            // Reconnecting is left to LBM; this class does not open a new link by itself.
            LBM.getManager().recovery();
        }
    }

    /**
     * 解析私有协议数据, one 20-byte frame from the device.
     */
    private void analysisPrivateData(byte[] data) {
        BLog.e(TAG, "analysisData:" + ByteU.bytesToHexString(data));
        // A frame that is not 20 bytes long or fails the CRC8 check is dropped without notice; the
        // repeat of its command asks again.
        if (data.length != 20 || !Crc8U.checkData(data)) {
            return;
        }
        // Byte 1 carries the command in its low 7 bits and a group flag in bit 7, and bit 7 of
        // byte 0 marks an error reply. Example: data[1] = 0x85 gives cmd 0x05 with the group flag
        // set.
        byte cmd = (byte) (data[1] & 0x7F);
        boolean group = (data[1] & 0x80) != 0;
        boolean err = (data[0] & 0x80) != 0;
        List<Byte> listData = PkgU.getPkgData(data);
        if (err) {
            analysisErrorData(cmd, listData);
        } else if (!group) {
            // A single-frame reply abandons any group in progress.
            mGroupInfo = null;
            analysisMethodData(cmd, listData);
        } else if (mGroupInfo == null) {
            // 第一包
            if (listData.size() > 0 && listData.get(0) == 0x00) {
                // A group starts only with a frame whose first payload byte is 0. Grouped frames
                // that arrive while no group is open and do not start one are ignored.
                mGroupInfo = new GroupReceiveEntity(cmd, listData);
            }
        } else if (mGroupInfo.insertPkg(cmd, listData) == GroupReceiveEntity.INSERT_OK
                && mGroupInfo.lastPkgIndex + 1 == mGroupInfo.pkgSize
                && mGroupInfo.lastGroupIndex + 1 == mGroupInfo.groupSize) {
            // 最后一包: 多包解析
            List<Byte> groupData = mGroupInfo.listData;
            // The group is complete when the inserted frame is the last packet of the last group,
            // with indexes counted from 0: pkgSize 4 and groupSize 2 finish at lastPkgIndex 3 and
            // lastGroupIndex 1. mGroupInfo is cleared before dispatch so the next group starts
            // fresh.
            mGroupInfo = null;
            analysisMethodData(cmd, groupData);
        }
    }

    private void analysisErrorData(byte cmd, List<Byte> listData) {
        // An empty payload is treated as error code 0.
        byte errCode = listData.isEmpty() ? 0 : listData.get(0);
        switch (cmd) {
            case PrivateMethods.OTA_CMD:
                if (errCode == PrivateMethods.ERROR_UPDATE_FILE) {
                    // The transfer-end repeat is stopped before the failure is reported, so the
                    // failed step is not sent again.
                    mHandler.removeMessages(MSG_OTA_TRANSFER_END);
                    NotifyManager.getManager().notifyOTAResponse((byte) 6);
                }
                break;
            case PrivateMethods.POST_BIG_DATA_CMD:
                if (errCode == PrivateMethods.ERROR_POST_BIG_DATA_LOST_GROUP) {
                    // A lost group is reported through notifyOTAResponse, and recovery is handed
                    // to LBM.
                    NotifyManager.getManager().notifyOTAResponse(PrivateMethods.EVENT_CMD_ERROR_LOST_GROUP);
                    LBM.getManager().recovery();
                }
                break;
            case PrivateMethods.POST_BIG_DATA_DATA:
                if (errCode == PrivateMethods.ERROR_POST_BIG_DATA_LOST_PKG) {
                    // Payload byte 1 is the group index whose packets are sent again, read
                    // unsigned (0..255).
                    PostBigDataManager.getManager().postNextGroupPkg(listData.get(1) & 0xFF);
                }
                break;
        }
    }

    private void analysisMethodData(byte cmd, List<Byte> listData) {
        switch (cmd) {
            case PrivateMethods.VERSION_INFO: {
                // This reply ends both repeats started by startHandshake.
                mHandler.removeMessages(MSG_GET_VERSION);
                mHandler.removeMessages(MSG_SET_APP_MODE);
                mDeviceVersion = AnalysisVersionInfoU.decode(ByteU.bytesArrayToByteGroup(listData));
                YM.getManager().setDeviceVersion(mDeviceVersion);
                // The chain moves on only during the handshake; later replies update the stored
                // data but leave the state and the next request alone.
                if (mState < ConnectStates.RECEIVE_BLE_VER) {
                    setState(ConnectStates.RECEIVE_BLE_VER);
                    writeRepeat(MSG_GET_DEVICE_INFO, frame(PrivateMethods.DEVICE_INFO));
                }
                break;
            }
            case PrivateMethods.DEVICE_INFO: {
                mHandler.removeMessages(MSG_GET_DEVICE_INFO);
                mDeviceInfo = AnalysisProductInfoU.decodeNew(ByteU.bytesArrayToByteGroup(listData));
                YM.getManager().setDeviceInfo(mDeviceInfo);
                if (mState < ConnectStates.RECEIVE_DEVICE_INFO) {
                    setState(ConnectStates.RECEIVE_DEVICE_INFO);
                    writeRepeat(MSG_GET_PIPELINE_LIST, frame(PrivateMethods.GET_PIPELINE_LIST));
                }
                break;
            }
            case PrivateMethods.GET_PIPELINE_LIST: {
                mHandler.removeMessages(MSG_GET_PIPELINE_LIST);
                mPipelineInfo = new PipelineEntity();
                // The payload is a list of 3-byte entries: code, version low byte, version high
                // byte. Example: 05 02 01 gives code 5, name "1.2" and number 0x0102 = 258; a
                // trailing 1 or 2 bytes are skipped.
                for (int i = 0; i + 2 < listData.size(); i += 3) {
                    mPipelineInfo.listPipelines.add(new PipelineEntity.PipeLineInfo(listData.get(i), listData.get(i + 2) + "." + listData.get(i + 1), listData.get(i + 2) * 0x100 + listData.get(i + 1)));
                }
                YM.getManager().setPipelineInfo(mPipelineInfo);
                if (mState < ConnectStates.RECEIVE_PIPELINE_INFO) {
                    setState(ConnectStates.RECEIVE_PIPELINE_INFO);
                    // getCurrPipeline arms its own repeat; its reply moves the state to WORKED.
                    getCurrPipeline();
                }
                break;
            }
            case PrivateMethods.GET_CURR_PIPELINE: {
                mHandler.removeMessages(MSG_GET_CURR_PIPELINE);
                YM.getManager().setCurrPipelineCode(listData.get(0));
                // WORKED is the last handshake state; later current-pipeline replies only update
                // YM.
                if (mState < ConnectStates.WORKED) {
                    setState(ConnectStates.WORKED);
                }
                break;
            }
            case PrivateMethods.SWITCH_PIPELINE:
                mHandler.removeMessages(MSG_SWITCH_PIPELINE);
                break;
            case PrivateMethods.SET_PIPELINE_VALIDITY:
                mHandler.removeMessages(MSG_MAKE_PIPELINE_ENABLE);
                break;
            case PrivateMethods.WORD:
            case PrivateMethods.WORD_EXTENDED:
            case PrivateMethods.WORD_MULTI: {
                // For WORD the text starts at byte 0. WORD_EXTENDED and WORD_MULTI carry a leading
                // byte that is passed on separately.
                int from = cmd == PrivateMethods.WORD ? 0 : 1;
                String words = AnalysisWordsU.decodeNew(ByteU.bytesArrayToByteGroup(listData.subList(from, listData.size())));
                // Drops a null decode and a repeat of the last word, including the case where the
                // last word ended in '-' and the new one is the same text without it: last "abc-"
                // followed by "abc" is dropped.
                if (words == null || mLastWord.equals(words)
                        || (mLastWord.endsWith("-") && mLastWord.substring(0, mLastWord.length() - 1).equals(words))) {
                    break;
                }
                mLastWord = words;
                if (cmd == PrivateMethods.WORD_MULTI) {
                    NotifyManager.getManager().notifyWordMulti(listData.get(0), words);
                } else if (cmd == PrivateMethods.WORD_EXTENDED) {
                    NotifyManager.getManager().notifyNewWord(listData.get(0), words);
                } else {
                    // For plain WORD the top bit of byte 0 picks 0 or 1 (0x7F gives 0, 0x80 gives
                    // 1), and that byte also remains part of the decoded text.
                    NotifyManager.getManager().notifyNewWord((listData.get(0) & 0xFF) < 0x80 ? 0 : 1, words);
                }
                break;
            }
            case PrivateMethods.PHOTO:
                NotifyManager.getManager().notifyNewPhoto();
                break;
            case PrivateMethods.GESTURE_STATE: {
                NotifyManager.getManager().notifyGestureEvent(new GestureEvent(listData.get(0), listData.get(1)));
                // A word-clear gesture resets mLastWord so that the next word is reported even if
                // it equals the previous one.
                if (listData.get(0) == GestureEventTypes.TYPE_WORD && listData.get(1) == GestureEventTypes.STATE_WORD_CLEAR) {
                    mLastWord = "";
                }
                break;
            }
            case PrivateMethods.OTA_CMD: {
                // ota各阶段回包
                byte code = listData.get(0);
                // The stage code in the reply indexes this array: 0 start, 1 transfer start, 2
                // transfer end, 3 end, 4 app start, 5 app end. Other codes, negatives included,
                // are ignored.
                int[] msgs = {MSG_OTA_START, MSG_OTA_TRANSFER_START, MSG_OTA_TRANSFER_END, MSG_OTA_END, MSG_OTA_APP_START, MSG_OTA_APP_END};
                if (code >= 0 && code < msgs.length) {
                    mHandler.removeMessages(msgs[code]);
                    NotifyManager.getManager().notifyOTAResponse(code);
                }
                break;
            }
            case PrivateMethods.GET_FILE_VERSION: {
                mHandler.removeMessages(MSG_GET_FILE_VERSION);
                // Example: bytes 0x34 0x12 give id 0x1234 = 4660; the version text starts at byte
                // 2.
                int id = (listData.get(1) & 0xFF) * 0x100 + (listData.get(0) & 0xFF);
                String versionName = AnalysisWordsU.decodeNew(ByteU.bytesArrayToByteGroup(listData.subList(2, listData.size())));
                NotifyManager.getManager().notifyGetFileVersionResponse(id, versionName);
                break;
            }
            case PrivateMethods.SET_UI_PARAM:
                mHandler.removeMessages(MSG_SET_UI_PARAM);
                NotifyManager.getManager().notifySetUIParamResponse(listData.get(0));
                break;
            case PrivateMethods.GET_UI_PARAM:
                mHandler.removeMessages(MSG_GET_UI_PARAM);
                NotifyManager.getManager().notifyGetUIParamResponse(new GetUIParam(listData.get(0), listData.get(1) & 0xFF));
                break;
            case PrivateMethods.SET_SYSTEM_CONFIG:
                // 0:国家码设置回包 1:品牌码设置回包
                mHandler.removeMessages(listData.get(0) == 0 ? MSG_SET_COUNTRY_CODE : MSG_SET_BRAND_CODE);
                break;
            case PrivateMethods.SET_DEBUG_PARAM:
                mHandler.removeMessages(MSG_SET_DEBUG_PARAM);
                NotifyManager.getManager().notifySetDebugParamResponse(listData.get(0));
                break;
            case PrivateMethods.GET_DEBUG_PARAM: {
                mHandler.removeMessages(MSG_GET_DEBUG_PARAM);
                // Byte 0 is the parameter. Bytes 1 to 4 are passed to bytesToLong in reverse order
                // (4, 3, 2, 1), and the result is cut to int.
                int value = (int) ByteU.bytesToLong(new byte[]{listData.get(4), listData.get(3), listData.get(2), listData.get(1)});
                NotifyManager.getManager().notifyGetDebugParamResponse(new GetDebugParam(listData.get(0), value));
                break;
            }
            case PrivateMethods.GET_OP_STATUS:
                // 设备测试回包
                mHandler.removeMessages(MSG_TEST_AUDIO);
                mHandler.removeMessages(MSG_TEST_SENSOR);
                mHandler.removeMessages(MSG_RESET);
                break;
            case PrivateMethods.SCAN_SSID: {
                byte sub = listData.get(0);
                // Byte 1 becomes the SSIDEvent's second field, and the text starts at byte 2.
                mHandler.removeMessages(sub == PrivateMethods.CMD_SCAN_SSID_GET ? MSG_GET_SSID : MSG_SCAN_SSID);
                String info = AnalysisWordsU.decodeNew(ByteU.bytesArrayToByteGroup(listData.subList(2, listData.size())));
                NotifyManager.getManager().notifySSIDEvent(new SSIDEvent(sub, listData.get(1), info));
                break;
            }
            case PrivateMethods.GET_WLAN_PARAM_EXTEND: {
                mHandler.removeMessages(MSG_GET_WLAN_PARAM);
                // Byte 0 is the name length and the name starts at byte 3, so a length of 4 reads
                // bytes 3 to 6.
                int length = listData.get(0);
                byte[] name = new byte[length];
                for (int i = 0; i < length; i++) {
                    name[i] = listData.get(i + 3);
                }
                NotifyManager.getManager().notifyWlanParam(AnalysisWordsU.decodeNew(name));
                break;
            }
            case PrivateMethods.GET_WLAN_STATUS: {
                mHandler.removeMessages(MSG_GET_WLAN_STATUS);
                // Bytes 2 to 5 form the address and are masked with 0xFF, so 0xC8 prints as 200,
                // not -56.
                String ip = (listData.get(2) & 0xFF) + "." + (listData.get(3) & 0xFF) + "."
                        + (listData.get(4) & 0xFF) + "." + (listData.get(5) & 0xFF);
                NotifyManager.getManager().notifyWlanStatus(listData.get(0), listData.get(1), ip);
                break;
            }
            case PrivateMethods.SET_WLAN_PARAM_EXTEND:
                mHandler.removeMessages(MSG_SET_WLAN);
                break;
            case PrivateMethods.POST_BIG_DATA_CMD: {
                // Big-data replies advance PostBigDataManager, which does its own repeating; no
                // handler message is removed here.
                switch (listData.get(0)) {
                    case PrivateMethods.CMD_POST_BIG_DATA_START:
                        PostBigDataManager.getManager().writeBigDataStartSuccess();
                        break;
                    case PrivateMethods.CMD_POST_BIG_DATA_GROUP_END:
                        PostBigDataManager.getManager().writeGroupEndSuccess();
                        break;
                    case PrivateMethods.CMD_POST_BIG_DATA_GROUP_CHECK:
                        PostBigDataManager.getManager().writeGroupCheckSuccess();
                        break;
                    case PrivateMethods.CMD_POST_BIG_DATA_END:
                        PostBigDataManager.getManager().finish();
                        break;
                }
                break;
            }
            case PrivateMethods.SYNC_RECORD_CMD: {
                // 同步词库1.1:获取设备同步词数量
                mHandler.removeMessages(MSG_GET_SYNC_WORD_NUM);
                mHandler.removeMessages(MSG_SYNC_WORD_RETURN);
                // A count needs exactly 6 payload bytes: the sub-command, a byte passed as the
                // first argument, then four count bytes given to bytesToLong in reverse order.
                if (listData.get(0) == PrivateMethods.CMD_SYNC_GET_REMAIN_NUM && listData.size() == 6) {
                    int number = (int) ByteU.bytesToLong(new byte[]{listData.get(5), listData.get(4), listData.get(3), listData.get(2)});
                    NotifyManager.getManager().notifySyncWordNum(listData.get(1), number);
                }
                break;
            }
            case PrivateMethods.SYNC_RECORD_DATA: {
                // 同步词库1.2:获取设备同步词数据, then tell the device how much arrived
                mHandler.removeMessages(MSG_SYNC_WORD_DATA);
                byte ver = listData.get(0);
                if (listData.size() > 1) {
                    String text = AnalysisWordsU.decodeNew(ByteU.bytesArrayToByteGroup(listData.subList(1, listData.size())));
                    // The decoded text is split on newlines; a null decode counts as zero words.
                    String[] words = text == null ? new String[0] : text.split("\n");
                    NotifyManager.getManager().notifySyncWordData(ver, words);
                    // The acknowledgement carries the word count and the payload length without
                    // the version byte: 41 payload bytes holding 3 lines give SyncReturnData(3,
                    // 40, ver). It repeats until the next SYNC_RECORD_CMD reply.
                    writeRepeat(MSG_SYNC_WORD_RETURN, PkgU.makeupSyncReturn(new SyncReturnData(words.length, listData.size() - 1, ver), false));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * GATT callbacks arrive on a binder thread; each one is handed to the main looper.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Status and new state travel in arg1 and arg2, and the gatt object in obj for the
            // stale-link check.
            mHandler.obtainMessage(MSG_CONNECTION_STATE, status, newState, gatt).sendToTarget();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mHandler.obtainMessage(MSG_SERVICES_DISCOVERED, status, 0, gatt).sendToTarget();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mHandler.obtainMessage(MSG_NOTIFY_ENABLED, status, 0, gatt).sendToTarget();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mHandler.obtainMessage(MSG_WRITE_NEXT, status, 0, gatt).sendToTarget();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (value != null) {
                // The value is copied on the binder thread because the characteristic's buffer can
                // be overwritten by the next notification before the main looper reads it.
                mHandler.obtainMessage(MSG_RECEIVE, 0, 0, new Object[]{gatt, value.clone()}).sendToTarget();
            }
        }
    };

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Callbacks of a link already closed are dropped.
            if (msg.what < MSG_SET_APP_MODE && msg.what != MSG_CONNECT_OUT_OF_TIME && msg.what != MSG_DISCONNECT) {
                // MSG_RECEIVE stores [gatt, value], so its gatt is element 0; the other link
                // messages hold the gatt directly as obj.
                Object gatt = msg.what == MSG_RECEIVE ? ((Object[]) msg.obj)[0] : msg.obj;
                if (gatt != mGatt || mGatt == null) {
                    return;
                }
            }
            switch (msg.what) {
                case MSG_CONNECTION_STATE:
                    if (msg.arg1 == BluetoothGatt.GATT_SUCCESS && msg.arg2 == BluetoothProfile.STATE_CONNECTED) {
                        // Cancelling the timeout here means a slow service discovery does not trip
                        // it.
                        removeMessages(MSG_CONNECT_OUT_OF_TIME);
                        setState(ConnectStates.CONNECTED);
                        mGatt.discoverServices();
                    } else {
                        connectionLost();
                    }
                    break;
                case MSG_SERVICES_DISCOVERED:
                    if (msg.arg1 == BluetoothGatt.GATT_SUCCESS) {
                        onServicesDiscovered(mGatt);
                    } else {
                        connectionLost();
                    }
                    break;
                case MSG_NOTIFY_ENABLED:
                    // Runs whatever the descriptor write status was.
                    startHandshake();
                    break;
                case MSG_WRITE_NEXT:
                    writeNext();
                    break;
                case MSG_RECEIVE:
                    analysisPrivateData((byte[]) ((Object[]) msg.obj)[1]);
                    break;
                case MSG_CONNECT_OUT_OF_TIME:
                    BLog.e(TAG, "connect out of time");
                    connectionLost();
                    break;
                case MSG_DISCONNECT:
                    disConnect();
                    break;
                default:
                    // a repeated command
                    writeRepeat(msg.what, msg.obj);
                    break;
            }
        }
    };
}
