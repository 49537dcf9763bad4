/*
 * Singleton front for the TCP link to a device. Most command methods forward to
 * TcpConnectEntity.getInstance() and return a fixed 0 or true that says nothing about the outcome.
 * The writeBigData* and postBigDataPkg methods instead return TcpConnectEntity's boolean.
 * mConnectStatus tracks the TCP state through the STATUS_* values: addNewConnect sets it through
 * connectStateChange, which also reports a ConnectStates value to YM, while disConnectDevice sets
 * it directly. File posting is handed to PostBigDataManager, and stopOTA stops both
 * TcpConnectEntity's OTA messages and that transfer.
 */
package cn.bralarix;

import android.app.Application;

import cn.bralarix.array.ConnectStates;
import cn.bralarix.entity.TcpConnectEntity;
import cn.bralarix.entity.bigdata.BigDataStartEntity;
import cn.bralarix.utils.BLog;

import java.io.File;

public class TM {
    private static final String TAG = "TM";

    /**
     * These values are ordered from disconnected to connected. Only CONNECTED and DISCONNECT lead
     * connectStateChange to notify YM.
     */
    public static final int STATUS_DISCONNECT = 0x00;
    public static final int STATUS_CONNECTING = 0x01;
    public static final int STATUS_CONNECTED = 0x02;

    private static TM instance;
    /**
     * Starts as DISCONNECT. Only connectStateChange and disConnectDevice write it.
     */
    private int mConnectStatus = STATUS_DISCONNECT;

    private Application mContext;

    private TM(){

    }

    public static TM getManager(){
        if (instance==null){
            instance = new TM();
        }
        return instance;
    }

    /**
     * Stores the Application and returns true in every case.
     */
    public boolean init(Application context){
        BLog.v(TAG, "init");
        mContext = context;
        return true;
    }

    /**
     * STATUS_DISCONNECT STATUS_CONNECTING STATUS_CONNECTED
     */
    public int getConnectState(){
        return mConnectStatus;
    }


    /**
     * 连接设备
     */
    public void addNewConnect(String sn){
        TcpConnectEntity.getInstance().connect(sn);
        // The status becomes connecting only after connect() returns. connectStateChange sends no
        // notification for STATUS_CONNECTING.
        getManager().connectStateChange(STATUS_CONNECTING);
    }

    /**
     * The status is stored before notifying, so getConnectState already returns it during the
     * callbacks. On STATUS_DISCONNECT, LBM's state decides the outcome: below CONNECTED it is
     * passed to YM and a BLE reconnect starts, otherwise YM is told WORKED.
     */
    public void connectStateChange(int status){
        mConnectStatus = status;
        // CONNECTED always maps to WORKED_TCP, whatever LBM's state is.
        if (mConnectStatus == STATUS_CONNECTED){
            YM.getManager().notifyStateChange(ConnectStates.WORKED_TCP);
        }
        if (status==STATUS_DISCONNECT){
            // For example, if LBM's getConnectState is below CONNECTED, YM receives that same
            // value and a BLE reconnect starts. Otherwise YM receives WORKED instead of a
            // disconnected state.
            if (LBM.getManager().getConnectState()<ConnectStates.CONNECTED){
                YM.getManager().notifyStateChange(LBM.getManager().getConnectState());
                YM.getManager().reConnectBle();
            } else {
                YM.getManager().notifyStateChange(ConnectStates.WORKED);
            }
        }
    }

    /**
     * 断开设备
     */
    public void disConnectDevice(){
        // Set directly, so no state notification is sent from here, unlike
        // connectStateChange(STATUS_DISCONNECT).
        mConnectStatus = STATUS_DISCONNECT;
        TcpConnectEntity.getInstance().disconnect();
    }


    /**
     * The fixed 0 does not carry the parameter value; this method only forwards the request.
     */
    public int getUIParam(byte type) {
        TcpConnectEntity.getInstance().getUIParam(type);
        return 0;
    }


    public int setUIParam(byte type, int value) {
        TcpConnectEntity.getInstance().setUIParam(type, value);
        return 0;
    }

    public int getDebugParam(byte type) {
        TcpConnectEntity.getInstance().getDebugParam(type);
        return 0;
    }

    public int setDebugParam(byte type, int value) {
        TcpConnectEntity.getInstance().setDebugParam(type, value);
        return 0;
    }

    public int getSyncWordNum(int type) {
        TcpConnectEntity.getInstance().getSyncWordNum(type);
        return 0;
    }

    public int syncHistory(int type) {
        // Forwards the type unchanged to TcpConnectEntity.SyncWordData.
        TcpConnectEntity.getInstance().SyncWordData(type);
        return 0;
    }

    public int reGetDeviceVersion() {
        TcpConnectEntity.getInstance().reGetDeviceVersion();
        return 0;
    }


    /**
     * 停止OTA升级
     */
    public void stopOTA(){
        // OTA messages are cancelled first. PostBigDataManager.stop then drops its queued steps
        // and grouped data, so a later transfer needs a new postFile.
        TcpConnectEntity.getInstance().removeOTAMsg();
        PostBigDataManager.getManager().stop();
    }


    /**
     * 查询文件版本 fileType:功能同OTA文件类型
     */
    public int getFileVersion(String fileType) {
        TcpConnectEntity.getInstance().getFileVersion(fileType);
        return 0;
    }


    /**
     * OTA开始
     */
    public int otaStart() {
        TcpConnectEntity.getInstance().otaStart();
        return 0;
    }


    /**
     * OTA更改APP状态
     */
    public int otaAppStart() {
        TcpConnectEntity.getInstance().otaAppStart();
        return 0;
    }


    /**
     * OTA 传输开始
     * @param fileType OTA文件类型
     */
    public int otaTransferFileStart(byte fileType) {
        TcpConnectEntity.getInstance().otaTransferFileStart(fileType);
        return 0;
    }



    /**
     * OTA 传输结束
     * @param fileType OTA文件类型
     */
    public int otaTransferFileEnd(byte fileType) {
        TcpConnectEntity.getInstance().otaTransferFileEnd(fileType);
        return 0;
    }


    /**
     * OTA结束
     */
    public int otaEnd() {
        TcpConnectEntity.getInstance().otaEnd();
        return 0;
    }


    /**
     * OTA切回APP结束
     */
    public int otaAppEnd() {
        TcpConnectEntity.getInstance().otaAppEnd();
        return 0;
    }

    /**
     * post大数据包文件
     */
    public int postFile(File rawFile) {
        // Grouping reads the whole file on the calling thread before this returns 0. Progress is
        // reported later through NotifyManager.updateBigDataProgress.
        PostBigDataManager.getManager().postFile(rawFile);
        return 0;
    }

    /**
     * 写大数据开始
     */
    public boolean writeBigDataStart(BigDataStartEntity entity){
        // Unlike the command methods, this returns TcpConnectEntity's own result.
        return TcpConnectEntity.getInstance().writeBigDataStart(entity);
    }

    /**
     * 发送大数据小包
     */
    public boolean postBigDataPkg(byte[] pkgData){
        return TcpConnectEntity.getInstance().postBigDataPkg(pkgData);
    }

    /**
     * 写大数据组校验
     */
    public boolean writeBigDataGroupCheck(int groupIndex){
        return TcpConnectEntity.getInstance().writeBigDataGroupCheck(groupIndex);
    }

    /**
     * 写大数据组结束
     */
    public boolean writeBigDataGroupEnd(){
        return TcpConnectEntity.getInstance().writeBigDataGroupEnd();
    }

    /**
     * 写大数据结束
     */
    public boolean writeBigDataEnd(){
        return TcpConnectEntity.getInstance().writeBigDataEnd();
    }



    public int getCurrPipeline() {
        TcpConnectEntity.getInstance().getCurrPipeline();
        return 0;
    }


    public int screenShot(int pipeline, int type) {
        TcpConnectEntity.getInstance().screenShot(pipeline, type);
        return 0;
    }


    /**
     * All four flags are passed through unchanged.
     */
    public int switchPipeline(int pipeline, boolean nextPage, boolean success, boolean wait) {
        TcpConnectEntity.getInstance().switchPipeline(pipeline, nextPage, success, wait);
        return 0;
    }


    public int makePipelineEnable(int pipeline, boolean enable) {
        TcpConnectEntity.getInstance().makePipelineEnable(pipeline, enable);
        return 0;
    }



    public int setCountryCode(short code) {
        TcpConnectEntity.getInstance().setCountryCode(code);
        return 0;
    }



    public int setBrandCode(byte code) {
        TcpConnectEntity.getInstance().setBrandCode(code);
        return 0;
    }


    /**
     * Returns true whatever TcpConnectEntity does with the code. Every boolean method from here
     * down also returns a fixed true.
     */
    public boolean setLanguage(byte code) {
        TcpConnectEntity.getInstance().setLanguage(code);
        return true;
    }


    public boolean testAudio() {
        TcpConnectEntity.getInstance().testAudio();
        return true;
    }


    public boolean testSensor() {
        TcpConnectEntity.getInstance().testSensor();
        return true;
    }

    public boolean getWlanParam() {
        TcpConnectEntity.getInstance().getWlanParam();
        return true;
    }

    public boolean getWlanStatus() {
        TcpConnectEntity.getInstance().getWlanStatus();
        return true;
    }

    /**
     * resetDevice returns nothing, so the caller gets no result at all from this call.
     */
    public void resetDevice() {
        TcpConnectEntity.getInstance().resetDevice();
    }

    /**
     * 设置WLAN
     */
    public boolean setWlan(String ssid, String psw) {
        // The ssid and password are forwarded exactly as given.
        TcpConnectEntity.getInstance().setWlan(ssid, psw);
        return true;
    }

    /**
     * 开始OTA (tcp ota)
     */
    public boolean otaStartByTcp() {
        TcpConnectEntity.getInstance().otaStartByTcp();
        return true;
    }

    /**
     * 结束OTA (tcp ota)
     */
    public boolean otaEndByTcp() {
        TcpConnectEntity.getInstance().otaEndByTcp();
        return true;
    }

    /**
     * 传输主程序 (tcp ota)
     */
    public boolean otaSendFwFileByTcp(File file, String md5) {
        // TM does not open or check the file. The file and md5 go to TcpConnectEntity unchanged.
        TcpConnectEntity.getInstance().otaSendFwFileByTcp(file, md5);
        return true;
    }

    /**
     * 传输表情大数据 (tcp ota)
     */
    public boolean otaSendPipelineFileByTcp(File file, String md5) {
        TcpConnectEntity.getInstance().otaSendPipelineFileByTcp(file, md5);
        return true;
    }
}
