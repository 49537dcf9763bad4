/*
 * Keeps one process-wide manager that caches the current device's mac, name, type, info, version
 * and pipeline, and forwards commands to TM or LBM. init must run before any register, unregister
 * or notify call, because it creates the listener subjects. The notify methods are protected, so
 * events are fired only from within the package or from subclasses. A WLAN poll links three
 * pieces: notifyStateChange(WORKED) on a WiFi-capable type posts MSG_GET_WLAN_STATUS, and mHandler
 * answers it with getWlanStatus. When a status report arrives, notifyNetworkStatus either hands
 * the device ip to TM or posts the next poll 10 s later. New word and new photo events can be held
 * back by a pipeline lock keyed to the device brand code.
 */
package cn.bralarix;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import cn.bralarix.array.ConnectStates;
import cn.bralarix.entity.TcpConnectEntity;
import cn.bralarix.entity.action.GetDebugParam;
import cn.bralarix.entity.action.GetUIParam;
import cn.bralarix.entity.action.SSIDEvent;
import cn.bralarix.entity.bigdata.BigDataProgressEntity;
import cn.bralarix.entity.bigdata.BigDataStartEntity;
import cn.bralarix.entity.info.DeviceInfoEntity;
import cn.bralarix.entity.info.DeviceVersion;
import cn.bralarix.entity.info.GestureEvent;
import cn.bralarix.entity.pipeline.PipelineEntity;
import cn.bralarix.observer.BigDataSendListener;
import cn.bralarix.observer.ConnectListener;
import cn.bralarix.observer.DebugParamListener;
import cn.bralarix.observer.GestureEventListener;
import cn.bralarix.observer.GetFileVersionListener;
import cn.bralarix.observer.GetNetworkInfoListener;
import cn.bralarix.observer.NewPhotoListener;
import cn.bralarix.observer.NewWordListener;
import cn.bralarix.observer.OTARequestListener;
import cn.bralarix.observer.OtaResultListener;
import cn.bralarix.observer.SSIDEventListener;
import cn.bralarix.observer.SyncWordListener;
import cn.bralarix.observer.TakePhotoListener;
import cn.bralarix.observer.UIParamListener;
import cn.bralarix.subject.BigDataSendSubjectImp;
import cn.bralarix.subject.ConnectSubjectImp;
import cn.bralarix.subject.DebugParamSubjectImp;
import cn.bralarix.subject.GestureEventSubjectImp;
import cn.bralarix.subject.GetFileVersionSubjectImp;
import cn.bralarix.subject.GetNetworkInfoSubjectImp;
import cn.bralarix.subject.NewPhotoSubjectImp;
import cn.bralarix.subject.NewWordSubjectImp;
import cn.bralarix.subject.OTARequestSubjectImp;
import cn.bralarix.subject.SSIDEventSubjectImp;
import cn.bralarix.subject.SyncWordSubjectImp;
import cn.bralarix.subject.UIParamSubjectImp;
import cn.bralarix.utils.BLog;

import java.io.File;

/**
 * Process-wide facade. Each device call goes through TM when TM reports STATUS_CONNECTED, and
 * through LBM otherwise. Device events fan out to one listener subject per event type.
 */
public class YM {

    /**
     * Message code for the WLAN status poll, and the only code mHandler acts on; every other code
     * falls to the default branch.
     */
    private static final int MSG_GET_WLAN_STATUS = 1;
    /**
     * Poll delay in milliseconds: 10 * 1000 = 10000, so notifyNetworkStatus schedules the next
     * poll 10 s after a report below status 2.
     */
    private static final int INTERVAL_GET_WLAN_STATUS = 10*1000;

    private static final String TAG = "YM";

    /**
     * Created on the first getManager call and then returned for the rest of the process.
     */
    private static YM instance;

    /**
     * Set by init and kept only as a reference here; it is passed on to LBM and TM during init.
     */
    private Application mContext;


    /**
     * Mac of the last requested device. It is "" after init and after disConnectDevice, and null
     * only before init. reConnectBle reuses it, and the three-argument addNewConnect compares
     * against it.
     */
    private String mConnectMac;
    /**
     * Changed only by setConnectName, so it stays null until a caller sets it.
     */
    private String mConnectName;

    // Type: Lx/Sx
    private String mType;
    /**
     * With the pipeline lock on, the word and photo notifiers read its brandCode, so it must be
     * set before those events arrive.
     */
    private DeviceInfoEntity mDeviceInfo;
    private DeviceVersion mDeviceVersion;
    private PipelineEntity mPipelineInfo;
    /**
     * Written by switchPipeline before the command is sent, so it holds the last requested code
     * whether or not the send succeeds.
     */
    private int mCurrPipelineCode;

    /**
     * One subject per event type. All twelve are built by initCallback and stay null until init
     * runs.
     */
    private ConnectSubjectImp mConnectSub;
    private NewWordSubjectImp mNewWordSub;
    private NewPhotoSubjectImp mNewPhotoSub;
    private BigDataSendSubjectImp mBigDataSendSub;
    private OTARequestSubjectImp mOTARequestSub;
    private GetFileVersionSubjectImp mGetFileVersionSub;
    private UIParamSubjectImp mUIParamSub;
    private DebugParamSubjectImp mDebugParamSub;
    private SyncWordSubjectImp mSyncWordSub;
    private GetNetworkInfoSubjectImp mWlanInfoSubjectSub;
    private GestureEventSubjectImp mGestureEventSub;
    private SSIDEventSubjectImp mSSIDEventSub;

    // 是否锁定管线，若锁定且品牌码为4则过滤掉新词/新照片事件
    private boolean isPipelineLock = true;
    /**
     * Mirrored into LBM by setDebug; TM is not told.
     */
    private boolean debug;

    /**
     * Private, so instances are obtained only through getManager.
     */
    private YM() {

    }

    public static YM getManager() {
        if(null == instance) {
            instance = new YM();
        }
        return instance;
    }

    /**
     * Clears the stored mac, initializes LBM before TM with the same Application, and then builds
     * the subjects. It always returns true. A second call rebuilds every subject, which drops
     * every listener registered before it.
     */
    public boolean init(Application context) {
        mConnectMac = "";
        mContext = context;

        LBM.getManager().init(context);
        TM.getManager().init(context);

        initCallback();
        return true;
    }

    /**
     * A null mac is ignored and leaves the stored mac as it was. Otherwise the mac is stored and
     * passed to LBM only; TM is reached later through the WLAN poll path.
     */
    public void addNewConnect(String mac) {
        if(null == mac) {
            return;
        }

        mConnectMac = mac;
        LBM.getManager().addNewConnect(mac);
    }

    /**
     * 重连上次连接的BLE设备
     */
    public void reConnectBle() {
        BLog.e(TAG, "reConnectBle");
        // DISCONNECT is broadcast before reconnecting; while TM is STATUS_CONNECTED,
        // notifyStateChange drops it like every state below WORKED.
        getManager().notifyStateChange(ConnectStates.DISCONNECT);
        // Uses the stored mac, which is "" after disConnectDevice, or after init with no connect
        // since.
        LBM.getManager().addNewConnect(mConnectMac);
    }

    /**
     * Unlike the one-argument version, this stores neither mac nor name. The request is skipped
     * when mac equals the stored mac. It needs init first, because mConnectMac is compared with
     * equals and is null before init.
     */
    public void addNewConnect(String mac, String name, boolean isClear) {
        if(null != mac && !mConnectMac.equals(mac)) {
            LBM.getManager().addNewConnect(mac, name, isClear);
        }
    }

    /**
     * Clears the stored mac first, so a later reConnectBle passes "". Both managers are told to
     * disconnect, TM before LBM.
     */
    public void disConnectDevice() {
        mConnectMac = "";
        TM.getManager().disConnectDevice();
        LBM.getManager().disConnectDevice();
    }

    public int getConnectState() {
        // TM's STATUS_CONNECTED takes priority and is reported as WORKED_TCP, which passes the
        // >= WORKED check in mHandler. Otherwise the LBM state is returned unchanged.
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return ConnectStates.WORKED_TCP;
        } else {
            return LBM.getManager().getConnectState();
        }
    }

    public String getConnectMac() {
        return mConnectMac;
    }

    public String getConnectName() {
        return mConnectName;
    }

    public String getDeviceType() {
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

    public void setConnectName(String name) {
        mConnectName = name;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setDeviceInfo(DeviceInfoEntity entity) {
        mDeviceInfo = entity;
    }

    public void setDeviceVersion(DeviceVersion entity) {
        mDeviceVersion = entity;
    }

    public void setPipelineInfo(PipelineEntity entity) {
        mPipelineInfo = entity;
    }

    public void setCurrPipelineCode(int code) {
        mCurrPipelineCode = code;
    }

    public int getCurrPipelineCode() {
        return mCurrPipelineCode;
    }

    /**
     * getSSIDList and scanSSID always go to LBM, whatever state TM is in.
     */
    public int getSSIDList() {
        return LBM.getManager().getSSIDList();
    }

    public int scanSSID() {
        return LBM.getManager().scanSSID();
    }

    /**
     * Always goes to TM, without checking its connect state.
     */
    public int screenShot(int returnType, int returnSize) {
        return TM.getManager().screenShot(returnType, returnSize);
    }

    /**
     * The code is recorded before routing, then the same TM-or-LBM choice is made as in the other
     * commands.
     */
    public int switchPipeline(int code, boolean isWriteFlash, boolean isForce, boolean isEnable) {
        setCurrPipelineCode(code);
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().switchPipeline(code, isWriteFlash ,isForce, isEnable);
        }
        return LBM.getManager().switchPipeline(code, isWriteFlash, isForce, isEnable);
    }

    public int makePipelineEnable(int code, boolean isEnable) {
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().makePipelineEnable(code, isEnable);
        }
        return LBM.getManager().makePipelineEnable(code, isEnable);
    }

    public int setCountryCode(short countryCode) {
        if (TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().setCountryCode(countryCode);
        }
        return LBM.getManager().setCountryCode(countryCode);
    }
    public int setBrandCode(byte brandCode) {
        if (TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().setBrandCode(brandCode);
        }
        return LBM.getManager().setBrandCode(brandCode);
    }

    public int getUIParam(byte cmd) {
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().getUIParam(cmd);
        }
        return LBM.getManager().getUIParam(cmd);
    }

    public int setUIParam(byte cmd, int value) {
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().setUIParam(cmd, value);
        }
        return LBM.getManager().setUIParam(cmd, value);
    }

    public int getDebugParam(byte cmd) {
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().getDebugParam(cmd);
        }
        return LBM.getManager().getDebugParam(cmd);
    }

    public int setDebugParam(byte cmd, int value) {
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().setDebugParam(cmd, value);
        }
        return LBM.getManager().setDebugParam(cmd, value);
    }

    public int getSyncWordNum(int type) {
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().getSyncWordNum(type);
        }
        return LBM.getManager().getSyncWordNum(type);
    }

    public int syncHistory(int page) {
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().syncHistory(page);
        }
        return LBM.getManager().syncHistory(page);
    }

    public boolean getWlanParam() {
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().getWlanParam();
        }
        return LBM.getManager().getWlanParam();
    }

    /**
     * This is the call mHandler makes on each poll, and each call is logged.
     */
    public boolean getWlanStatus() {
        BLog.e(TAG, "getWlanStatus");
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().getWlanStatus();
        }
        return LBM.getManager().getWlanStatus();
    }

    public boolean setWlan(String ssid, String psw) {
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().setWlan(ssid, psw);
        }
        return LBM.getManager().setWlan(ssid, psw);
    }

    public boolean setLanguage(byte lang) {
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().setLanguage(lang);
        }
        return LBM.getManager().setLanguage(lang);
    }

    public boolean testAudio() {
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().testAudio();
        }
        return LBM.getManager().testAudio();
    }

    public boolean testSensor() {
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().testSensor();
        }
        return LBM.getManager().testSensor();
    }

    public void resetDevice() {
        // No early return here: LBM is reset in every case, after TM when TM is STATUS_CONNECTED.
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            TM.getManager().resetDevice();
        }
        LBM.getManager().resetDevice();
    }

    /**
     * Each step of a large data transfer (start, group check, group end, end, packet post) chooses
     * its route separately at call time. This class does not enforce the order of the steps.
     */
    public boolean writeBigDataStart(BigDataStartEntity entity) {
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().writeBigDataStart(entity);
        }
        return LBM.getManager().writeBigDataStart(entity);
    }

    public boolean writeBigDataGroupCheck(int group) {
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().writeBigDataGroupCheck(group);
        }
        return LBM.getManager().writeBigDataGroupCheck(group);
    }
    
    public boolean writeBigDataGroupEnd() {
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().writeBigDataGroupEnd();
        }
        return LBM.getManager().writeBigDataGroupEnd();
    }

    public boolean writeBigDataEnd() {
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().writeBigDataEnd();
        }
        return LBM.getManager().writeBigDataEnd();
    }
    
    public boolean postBigDataPkg(byte[] data) {
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED) {
            return TM.getManager().postBigDataPkg(data);
        }
        return LBM.getManager().postBigDataPkg(data);
    }

    //TCP方式OTA专用接口
    public boolean otaStartByTcp(){
        // The four TCP OTA calls go straight to TM without checking its connect state.
        return TM.getManager().otaStartByTcp();
    }

    public boolean otaEndByTcp(){
        return TM.getManager().otaEndByTcp();
    }

    public boolean otaSendFwFileByTcp(File fwFile,String fileName){
        return TM.getManager().otaSendFwFileByTcp(fwFile,fileName);
    }

    public boolean otaSendPipelineFileByTcp(File fwFile,String pipelineName){
        return TM.getManager().otaSendPipelineFileByTcp(fwFile,pipelineName);
    }

    

    public boolean isDebug() {
        return debug;
    }

    /**
     * Stores the flag and forwards it to LBM only.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
        LBM.getManager().setDebug(debug);
    }

    public boolean isPipelineLock() {
        return isPipelineLock;
    }

    /**
     * Read on every word and photo event, so a change applies from the next event on.
     */
    public void setPipelineLock(boolean isPipelineLock) {
        this.isPipelineLock = isPipelineLock;
    }

    /**
     * Builds every subject from scratch. The register, unregister and notify methods dereference
     * these fields, so they depend on this having run.
     */
    private void initCallback() {
        mConnectSub = new ConnectSubjectImp();
        mNewWordSub = new NewWordSubjectImp();
        mNewPhotoSub = new NewPhotoSubjectImp();
        mBigDataSendSub = new BigDataSendSubjectImp();
        mOTARequestSub = new OTARequestSubjectImp();
        mGetFileVersionSub = new GetFileVersionSubjectImp();
        mUIParamSub = new UIParamSubjectImp();
        mDebugParamSub = new DebugParamSubjectImp();
        mSyncWordSub = new SyncWordSubjectImp();
        mWlanInfoSubjectSub = new GetNetworkInfoSubjectImp();
        mGestureEventSub = new GestureEventSubjectImp();
        mSSIDEventSub = new SSIDEventSubjectImp();
    }

    /**
     * 是否支持WiFi
     */
    public boolean isSupportWiFi() {
        // Only an exact "L1" or "S2" counts. For example, "L2" gives false here even though
        // isSupportLamp gives true for it, and a null type gives false.
        if (getDeviceType() != null) {
            String deviceType = getDeviceType();
            return deviceType.equals("L1") || deviceType.equals("S2");
        } else {
            return false;
        }
    }

    public boolean isSupportScreen() {
        // Prefix test: "S2" and "S9" both give true, "L1" gives false, and null gives false
        // without calling startsWith.
        return getDeviceType()!= null
                && getDeviceType().startsWith("S");
    }

    public boolean isSupportLamp() {
        // Prefix test: any type beginning with "L" gives true, so the lamp check and the screen
        // check never both hold for one type.
        return getDeviceType()!= null
                && getDeviceType().startsWith("L");
    }

//===================================================================================================

    public void registerConnectListener(ConnectListener listener) {
        mConnectSub.attach(listener);
    }

    public void unRegisterConnectListener(ConnectListener listener) {
        mConnectSub.detach(listener);
    }

    protected void notifyStateChange(int state) {
        // While TM is STATUS_CONNECTED, states below WORKED are dropped, so listeners only see
        // WORKED and above.
        if(TM.getManager().getConnectState() == TM.STATUS_CONNECTED
                && state < ConnectStates.WORKED) {
            return;
        }

        // Listeners hear the state before any poll is started, so a listener that reads
        // getConnectState sees the state before the poll runs.
        mConnectSub.notify(state);

        // Reaching WORKED on a WiFi-capable type starts the WLAN status poll at once; removing
        // first keeps at most one poll message queued.
        if(state == ConnectStates.WORKED && isSupportWiFi()) {
            mHandler.removeMessages(MSG_GET_WLAN_STATUS);
            mHandler.sendEmptyMessage(MSG_GET_WLAN_STATUS);
        }
    }

    /**
     * Defaults to true. It governs both whether notifyNetworkStatus hands the ip to TM and whether
     * mHandler keeps polling; turning it off ends the poll chain at the next poll message.
     */
    private boolean mIsAutoConnectTcp = true;
    public void setIsAutoConnectTcp(boolean isAutoConnectTcp) {
        this.mIsAutoConnectTcp = isAutoConnectTcp;
    }

    public void registerNewWordListener(NewWordListener listener) {
        mNewWordSub.attach(listener);
    }

    public void unRegisterNewWordListener(NewWordListener listener) {
        mNewWordSub.detach(listener);
    }

    protected void notifyNewWord(int num, String word) {
        // With the lock on and brandCode 4, the word is dropped; with brandCode 3, or with the
        // lock off, it is delivered. When the lock is off, the && stops before mDeviceInfo is
        // read, so a null device info is then harmless.
        if(isPipelineLock && getDeviceInfo().brandCode == 4) {
            return;
        }
        mNewWordSub.notify(num, word);
    }

    protected void notifyWordMulti(int num, String word) {
        // Same brand-code filter as notifyNewWord, but delivery goes through notifyMulti on the
        // same subject.
        if(isPipelineLock && getDeviceInfo().brandCode == 4) {
            return;
        }
        mNewWordSub.notifyMulti(num, word);
    }

    public void registerGestureEventListener(GestureEventListener listener) {
        mGestureEventSub.attach(listener);
    }

    public void unRegisterGestureEventListener(GestureEventListener listener) {
        mGestureEventSub.detach(listener);
    }

    protected void notifyGestureEvent(GestureEvent entity) {
        // Gesture events pass through with no pipeline-lock filter.
        mGestureEventSub.notify(entity);
    }

    public void registerNewPhotoListener(NewPhotoListener listener) {
        mNewPhotoSub.attach(listener);
    }

    public void unRegisterNewPhotoListener(NewPhotoListener listener) {
        mNewPhotoSub.detach(listener);
    }

    protected void notifyNewPhoto() {
        // Same lock and brand-code 4 filter as the word events; the photo notice carries no
        // payload.
        if(isPipelineLock && getDeviceInfo().brandCode == 4) {
            return;
        }
        mNewPhotoSub.notifyPhoto();
    }

    public void registerNetworkListener(GetNetworkInfoListener listener) {
        mWlanInfoSubjectSub.attach(listener);
    }

    public void unRegisterNetworkListener(GetNetworkInfoListener listener) {
        mWlanInfoSubjectSub.detach(listener);
    }

    public void requestTakePhoto(String ip,String photoName){
        // Bypasses both TM and LBM and sends the request through the TcpConnectEntity singleton to
        // the given ip.
        TcpConnectEntity.getInstance().requestTakePhoto(ip,photoName);
    }

    protected void notifyNetworkParam(String essid) {
        // Forwards the ESSID as it is, with no state check and no effect on the poll.
        mWlanInfoSubjectSub.notifyNetworkParam(essid);
    }

    /**
     * Last reported WLAN status and ip, written on every report and read only by the check below.
     */
    private int mWlanStatus;
    private String mWlanIp;
    protected void notifyNetworkStatus(int isOpen, int state, String ip) {
        // Listeners are notified before the status is stored and before any TM or poll decision,
        // so they always see every report.
        mWlanInfoSubjectSub.notifyNetworkStatus(isOpen, state, ip);
        
        mWlanStatus = state;
        mWlanIp = ip;

        // Acts only while TM is STATUS_DISCONNECT. Status 2 or higher hands the ip to TM if auto
        // connect is on. Below 2, another poll is scheduled in 10 s, with at most one pending.
        // With status 2 or higher and auto connect off, no further poll is scheduled.
        if(TM.getManager().getConnectState() == TM.STATUS_DISCONNECT) {
            if(mWlanStatus >= 2) {
                if(mIsAutoConnectTcp) {
                    // Once TM leaves STATUS_DISCONNECT, later reports skip this whole branch, so
                    // TM gets the ip only while it is disconnected.
                    TM.getManager().addNewConnect(mWlanIp);
                }
            } else {
                // removeMessages followed by a delayed send keeps at most one poll queued, even
                // when reports arrive close together.
                mHandler.removeMessages(MSG_GET_WLAN_STATUS);
                mHandler.sendEmptyMessageDelayed(MSG_GET_WLAN_STATUS, INTERVAL_GET_WLAN_STATUS);
            }
        }
    }

    public void registerUIParamListener(UIParamListener listener) {
        mUIParamSub.attach(listener);
    }

    public void unRegisterUIParamListener(UIParamListener listener) {
        mUIParamSub.detach(listener);
    }

    protected void notifyGetUIParamResponse(GetUIParam response) {
        // Unpacks cmd and value from the response; a null response throws here before any listener
        // is called.
        mUIParamSub.notifyValue(response.cmd, response.value);
    }

    protected void notifySetUIParamResponse(byte cmd, boolean isOk) {
        // Reports per command whether a set request was accepted.
        mUIParamSub.notifyIsSetOk(cmd, isOk);
    }


    public void registerDebugParamListener(DebugParamListener listener) {
        mDebugParamSub.attach(listener);
    }

    public void unRegisterDebugParamListener(DebugParamListener listener) {
        mDebugParamSub.detach(listener);
    }

    protected void notifyGetDebugParamResponse(GetDebugParam response) {
        // Unpacks cmd and value the same way as the UI parameter path, but into the debug subject.
        mDebugParamSub.notifyValue(response.cmd, response.value);
    }

    protected void notifySetDebugParamResponse(byte cmd, boolean isOk) {
        mDebugParamSub.notifyIsSetOk(cmd, isOk);
    }


    public void registerBigDataSendListener(BigDataSendListener listener) {
        mBigDataSendSub.attach(listener);
    }

    public void unRegisterBigDataSendListener(BigDataSendListener listener) {
        mBigDataSendSub.detach(listener);
    }

    protected void notifyBigDataProgress(BigDataProgressEntity entity) {
        // Passes the finish flag, progress and total separately, so listeners never receive the
        // entity itself.
        mBigDataSendSub.updateProgress(entity.isFinish, entity.progress, entity.total);
    }


    public void registerOTARequestListener(OTARequestListener listener) {
        mOTARequestSub.attach(listener);
    }

    public void unRegisterOTARequestListener(OTARequestListener listener) {
        mOTARequestSub.detach(listener);
    }

    protected void notifyOTAResponse(byte code) {
        // The OTA response byte is passed to listeners unchanged.
        mOTARequestSub.notify(code);
    }


    public void registerGetFileVersionListener(GetFileVersionListener listener) {
        mGetFileVersionSub.attach(listener);
    }

    public void unRegisterGetFileVersionListener(GetFileVersionListener listener) {
        mGetFileVersionSub.detach(listener);
    }

    protected void notifyGetFileVersionResponse(int type, String version) {
        // The file type and version string are passed to listeners unchanged.
        mGetFileVersionSub.notifyValue(type, version);
    }


    public void registerSSIDEventListener(SSIDEventListener listener) {
        mSSIDEventSub.attach(listener);
    }

    public void unRegisterSSIDEventListener(SSIDEventListener listener) {
        mSSIDEventSub.detach(listener);
    }

    protected void notifySSIDEvent(SSIDEvent entity) {
        // Logs each SSID event before fanning it out.
        BLog.e(TAG, "notifySSIDEvent");
        mSSIDEventSub.notify(entity);
    }


    public void registerSyncWordListener(SyncWordListener listener) {
        mSyncWordSub.attach(listener);
    }

    public void unRegisterSyncWordListener(SyncWordListener listener) {
        mSyncWordSub.detach(listener);
    }

    protected void notifySyncWordNum(int type, int wordNumber) {
        // Word count and word data for a sync arrive through two separate notifiers on the same
        // subject.
        mSyncWordSub.notifyWordNum(type, wordNumber);
    }

    protected void notifySyncWordData(int type, String[] wordList) {
        mSyncWordSub.notifyWordData(type, wordList);
    }


    //TCP收到拍照数据后回调
    public void registerTakePhotoListener(TakePhotoListener listener) {
        // The listener is handed to TcpConnectEntity through a setter instead of being attached to
        // a subject here.
        TcpConnectEntity.getInstance().setOnDataReceiveListener(listener);
    }

    //------------------------------获取OTA状态接口-------------------------------------------
    public void registerOtaResultListener(OtaResultListener listener) {
        TcpConnectEntity.getInstance().setOnOtaResultListener(listener);
    }

    public void unRegisterOtaResultListener() {
        // Clears the OTA result listener by setting null on TcpConnectEntity.
        TcpConnectEntity.getInstance().setOnOtaResultListener(null);
    }

//===================================================================================================

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GET_WLAN_STATUS:
                    // Polls only while connect state is WORKED or more, which includes the
                    // WORKED_TCP reported for TM's STATUS_CONNECTED, and while auto connect is on.
                    // Otherwise the poll chain stops until notifyStateChange(WORKED) starts it
                    // again.
                    if (YM.getManager().getConnectState() >= ConnectStates.WORKED &&
                            mIsAutoConnectTcp) {
                        // getWlanStatus makes its own TM-or-LBM choice, so a poll goes over TCP
                        // while TM is STATUS_CONNECTED.
                        getWlanStatus();
                    }
                    break;

                default:
                    break;
            }
        }
    };

}
