/*
 * LBM is a single shared entry point for finding, connecting to and commanding one BLE device.
 * init stores the Application, reads the package name through AppU and builds the Bluetooth
 * adapter and one scan callback. The connect calls record a target MAC and start an LE scan, or
 * hand the device straight to ConnectEntity. When the callback sees that address, it passes the
 * device to ConnectEntity.init and stops scanning. The command methods check ConnectEntity's state
 * and reported BLE version, then forward to ConnectEntity or PostBigDataManager. Link state lives
 * in the ConnectEntity singleton, and init must run before any method that starts a scan.
 */
package cn.bralarix;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import cn.bralarix.array.BleVersions;
import cn.bralarix.array.ConnectStates;
import cn.bralarix.array.ResponseCode;
import cn.bralarix.entity.ConnectEntity;
import cn.bralarix.entity.bigdata.BigDataStartEntity;
import cn.bralarix.entity.info.DeviceInfoEntity;
import cn.bralarix.entity.info.DeviceVersion;
import cn.bralarix.entity.pipeline.PipelineEntity;
import cn.bralarix.utils.AppU;
import cn.bralarix.utils.BLog;

import java.io.File;
import java.util.Locale;

public class LBM {
    private final static String TAG = "LBM";

    /**
     * Holds the one LBM; getManager creates it on its first call, so every caller after that
     * shares the same target MAC, adapter and callback.
     */
    private static LBM instance = null;

    //内部变量，不对用户提供访问权限
    private Application mContext;
    private String mPkgName; //包名
    /**
     * The address the scan callback looks for. init sets it to "", which recovery and
     * replaceConnect treat as "no target" and do not scan for; the connect methods and
     * replaceConnect replace it.
     */
    private String mConnectMac; //连接设备的MAC
    /**
     * Taken from the scanned device's getName when the callback matches, so it stays null until a
     * match and may also be null for a device that advertises no name.
     */
    private String mConnectName; //连接设备的名称
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * One callback object serves both startLeScan and stopLeScan, because stopLeScan only cancels
     * a scan that was started with the same callback instance.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback;

    public static final int PKG_SIZE = 20;

    //调试开关
    private boolean debug;

    /**
     * Lazily creates the instance; nothing is set up until init is called on it.
     */
    public static LBM getManager(){
        if(instance == null){
            instance = new LBM();
        }
        return instance;
    }


    private LBM() {

    }

    /**
     * Always returns true. It must come before replaceConnect, addNewConnect, recovery and the
     * scan callback, which all use mBluetoothAdapter or mLeScanCallback built here.
     */
    public boolean init(Application context){
        BLog.v(TAG,"init");

        // Clearing the target here means a recovery right after init does not start a scan for an
        // address from an earlier session.
        mConnectMac = "";

        mContext = context;
        mPkgName = AppU.getPackageName(mContext);

        // Needs mContext to be assigned first, since it asks that context for the Bluetooth system
        // service.
        initBleAdapter();

        return true;
    }

    //获取连接状态
    public int getConnectState(){
        // An int state from ConnectEntity; the command methods below compare it against
        // ConnectStates.WORKED.
        return ConnectEntity.getInstance().getState();
    }

    //获取连接的设备MAC
    public String getConnectMac(){
        return mConnectMac;
    }

    //获取连接的设备名
    public String getConnectName(){
        return mConnectName;
    }

    //重置设备
    public void resetDevice(){
        ConnectEntity.getInstance().resetDevice();
    }

    //断开连接
    public void disConnectDevice(){
        BLog.e(TAG,"disConnectDevice");
        // The scan is stopped before the disconnect command, so the callback cannot match
        // mConnectMac and re-init ConnectEntity afterwards. mConnectMac is kept, so a later
        // recovery scans for the same device again.
        stopScan();
        ConnectEntity.getInstance().sendDisconnectCMD();
    }

    //获取设备信息
    public DeviceInfoEntity getDeviceInfo(){
        return ConnectEntity.getInstance().getDeviceInfo();
    }

    public DeviceVersion getDeviceVersion(){
        return ConnectEntity.getInstance().getDeviceVersion();
    }

    //获取设备连接流水数据
    public PipelineEntity getPipelineInfo(){
        return ConnectEntity.getInstance().getPipelineInfo();
    }

    //获取设备类型
    public String getDeviceType(){
        return ConnectEntity.getInstance().getType();
    }

    //切换设备，不断开当前连接，只重新扫描
    public void replaceConnect(String mac){
        // A null MAC is ignored and keeps the previous target; "" clears the target without
        // scanning or touching the current link.
        if(mac == null){
            return;
        }
        mConnectMac = mac;
        if(!mConnectMac.equals("")){
            //刷新设备
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        }
    }

    //调试输出开关
    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    //连接设备并且有初始操作
    public void addNewConnect(String mac){
        // With a null MAC this logs and returns without changing the target.
        BLog.e(TAG,"mConnectMac:"+mac);

        if(mac == null){
            return;
        }

        mConnectMac = mac;

        // Example: with ConnectEntity.mAddress "" or equal to mac and a state of 2, a scan starts;
        // with the same match and a state of 3 or more, no scan starts and only mNeedConnect is
        // set; with a different mAddress, the old link is dropped and a scan starts.
        if(ConnectEntity.getInstance().mAddress.equals(mConnectMac) || ConnectEntity.getInstance().mAddress.isEmpty()){
            if(ConnectEntity.getInstance().getState() < 3) {
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            }else{
                ConnectEntity.getInstance().mNeedConnect = true;
            }
        }else{
            //MAC与连接的MAC不一致，断开连接,并且重新扫描设备，添加新的连接
            ConnectEntity.getInstance().disConnect();
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        }
    }

    /**
     * deviceScan picks how the device is reached: true scans, so the name comes from the
     * advertisement; false calls ConnectEntity.init at once with the caller's name. On the direct
     * path mConnectName is not updated.
     */
    public void addNewConnect(String mac, String name, boolean deviceScan){
        BLog.v(TAG,"addNewConnect:"+mac);

        if(mac == null){
            return;
        }

        mConnectMac = mac;

        // Unlike the one-argument form, an empty mAddress counts as a mismatch here, so disConnect
        // is called first. A matching address sets mNeedConnect whatever the state is.
        if(!ConnectEntity.getInstance().mAddress.equals(mConnectMac)){
            //MAC与连接的MAC不一致，断开连接
            ConnectEntity.getInstance().disConnect();
            if(deviceScan) {
                //刷新设备
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            }else{
                ConnectEntity.getInstance().init(mContext,name,mConnectMac,mBluetoothAdapter);
            }
        }else{
            ConnectEntity.getInstance().mNeedConnect = true;
        }
    }

    /**
     * Stops any running scan before restarting it for the stored MAC, so one scan with this
     * callback is active at most. An empty target leaves scanning stopped.
     */
    public void recovery(){
        BLog.e(TAG,"recovery");
        stopScan();
        if(!mConnectMac.equals("")){
            //刷新设备
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        }
    }

    public void stopScan(){
        // The null checks let this run before init, as disConnectDevice and recovery may do.
        if(mBluetoothAdapter != null && mLeScanCallback != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    public String getPkgName(){
        return mPkgName;
    }

    private void initBleAdapter(){
        bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                BLog.v(TAG,"onLeScan:<"+device.getAddress() + ">");

                // Exact, case-sensitive string match: the MAC the caller passed must be in the
                // same form that BluetoothDevice.getAddress returns, or no device will ever match.
                if(device.getAddress().equals(mConnectMac)){
                    mConnectName = device.getName();
                    YM.getManager().setConnectName(mConnectName);
                    ConnectEntity.getInstance().init(mContext,mConnectName,mConnectMac,mBluetoothAdapter);
                    // Stopping after the first match keeps later advertisements from the same
                    // device from calling ConnectEntity.init again.
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }
        };
    }

    //获取显示配置内容
    public int getUIParam(byte type){
        // Shared return codes for the device commands below: ERROR_DEVICE_NULL when the connection
        // state is under WORKED (and, here, ERROR_DEVICE_TYPE, of the same value -2, when the type
        // is "A0"), ERROR_VER_LOW when bleVersion is OLD, and NO_ERROR when the request has been
        // handed to ConnectEntity. A NO_ERROR does not carry the device's answer.
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        // The check is written as OLD.equals(value), so a null bleVersion is not treated as old
        // and the request goes on.
        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }
        if(ConnectEntity.getInstance().getType().equals("A0"))
            return ResponseCode.ERROR_DEVICE_TYPE;

        ConnectEntity.getInstance().getUIParam(type);
        return ResponseCode.NO_ERROR;
    }
    //设置显示配置
    public int setUIParam(byte type,int value){
        // Unlike getUIParam, the setter has no "A0" type check, so writes still reach
        // ConnectEntity for that type.
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }

        ConnectEntity.getInstance().setUIParam(type,value);
        return ResponseCode.NO_ERROR;
    }

    public int getDebugParam(byte type){
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }
        // As in getUIParam, reading is refused for type "A0"; setDebugParam below does not check
        // the type.
        if(ConnectEntity.getInstance().getType().equals("A0"))
            return ResponseCode.ERROR_DEVICE_TYPE;

        ConnectEntity.getInstance().getDebugParam(type);
        return ResponseCode.NO_ERROR;
    }

    public int setDebugParam(byte type,int value){
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }

        ConnectEntity.getInstance().setDebugParam(type,value);
        return ResponseCode.NO_ERROR;
    }

    //获取同步词条的数量
    public int getSyncWordNum(int wordLib){
        // The int returned is a status code from ResponseCode, not the word count; wordLib is
        // passed to ConnectEntity unchanged.
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }

        ConnectEntity.getInstance().getSyncWordNum(wordLib);
        return ResponseCode.NO_ERROR;
    }

    //同步历史
    public int syncHistory(int wordLib){
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }

        // Uses the same state and version guards as getSyncWordNum and forwards the same wordLib
        // value to SyncWordData.
        ConnectEntity.getInstance().SyncWordData(wordLib);
        return ResponseCode.NO_ERROR;
    }

    //获取WIFI列表
    public int getSSIDList(){
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }

        ConnectEntity.getInstance().getSSIDList();
        return ResponseCode.NO_ERROR;
    }

    //请求WIFI扫描
    public int scanSSID(){
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }

        ConnectEntity.getInstance().scanSSID();
        return ResponseCode.NO_ERROR;
    }

    public int reGetDeviceVersion(){
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }

        ConnectEntity.getInstance().reGetDeviceVersion();
        return ResponseCode.NO_ERROR;
    }

    //1.停止OTA
    public void stopOTA(){
        // Has no state or version check, so it can run at any time to clear ConnectEntity's OTA
        // messages and stop a file transfer in PostBigDataManager.
        ConnectEntity.getInstance().removeOTAMsg();
        PostBigDataManager.getManager().stop();
    }
    //2.获取指定文件版本号
    public int getFileVersion(String type){
        // The numbered OTA steps are not enforced in code; each step only checks state and
        // version, so the caller must call them in order.
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }

        ConnectEntity.getInstance().getFileVersion(type);
        return ResponseCode.NO_ERROR;
    }

    //3.0 请求OTA开始
    public int otaStart(){
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }

        // otaStart and otaAppStart pass the same guards and differ only in the ConnectEntity call
        // they make.
        ConnectEntity.getInstance().otaStart();
        return ResponseCode.NO_ERROR;
    }

    //3.1 请求APP OTA开始
    public int otaAppStart(){
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }

        ConnectEntity.getInstance().otaAppStart();
        return ResponseCode.NO_ERROR;
    }

    //4.设置文件传输状态（开始传输）
    public int otaTransferFileStart(byte type){
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }

        // The type byte is passed on unchanged; otaTransferFileEnd should get the same type value
        // to close the transfer that this call opened.
        ConnectEntity.getInstance().otaTransferFileStart(type);
        return ResponseCode.NO_ERROR;
    }

    //5.设置文件传输状态（停止传输）
    public int otaTransferFileEnd(byte type){
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }

        ConnectEntity.getInstance().otaTransferFileEnd(type);
        return ResponseCode.NO_ERROR;
    }

    //6.0 请求OTA结束
    public int otaEnd(){
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }

        ConnectEntity.getInstance().otaEnd();
        return ResponseCode.NO_ERROR;
    }

    //6.1 请求APP OTA结束
    public int otaAppEnd(){
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }

        ConnectEntity.getInstance().otaAppEnd();
        return ResponseCode.NO_ERROR;
    }

    //Post一个文件
    public int postFile(File file){
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }

        // The file is passed to PostBigDataManager without any null or existence check here;
        // NO_ERROR only means it was handed over.
        PostBigDataManager.getManager().postFile(file);

        return ResponseCode.NO_ERROR;
    }

    public int getCurrPipeline(){
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }

        ConnectEntity.getInstance().getCurrPipeline();
        return ResponseCode.NO_ERROR;
    }

    /**
     * All four flags go to ConnectEntity unchanged; index is not range-checked here.
     */
    public int switchPipeline(int index,boolean makeDefault,boolean shouldExit,boolean keepWindow){
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }

        ConnectEntity.getInstance().switchPipeline(index,makeDefault,shouldExit,keepWindow);
        return ResponseCode.NO_ERROR;
    }

    public int makePipelineEnable(int index,boolean enable){
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }

        ConnectEntity.getInstance().makePipelineEnable(index,enable);
        return ResponseCode.NO_ERROR;
    }

    /**
     * The code is narrowed to a short by the caller and is not validated here.
     */
    public int setCountryCode(short code){
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }

        ConnectEntity.getInstance().setCountryCode(code);
        return ResponseCode.NO_ERROR;
    }

    public int setBrandCode(byte code){
        if(ConnectEntity.getInstance().getState() < ConnectStates.WORKED){
            return ResponseCode.ERROR_DEVICE_NULL;
        }

        if(BleVersions.OLD.equals(ConnectEntity.getInstance().getDeviceVersion().bleVersion)){
            return ResponseCode.ERROR_VER_LOW;
        }

        ConnectEntity.getInstance().setBrandCode(code);
        return ResponseCode.NO_ERROR;
    }

    /**
     * Has no state or version check and always returns true, even when no device is connected.
     */
    public boolean setLanguage(byte language){

        ConnectEntity.getInstance().setLanguage(language);
        return true;
    }

    /**
     * These boolean variants only check for state WORKED or above. They return false instead of
     * ERROR_DEVICE_NULL and do not check bleVersion.
     */
    public boolean testAudio(){
        if(ConnectEntity.getInstance().getState() >= ConnectStates.WORKED){
            ConnectEntity.getInstance().testAudio();
            return true;
        }else{
            return false;
        }
    }

    public boolean testSensor(){
        if(ConnectEntity.getInstance().getState() >= ConnectStates.WORKED){
            ConnectEntity.getInstance().testSensor();
            return true;
        }else{
            return false;
        }
    }

    public boolean getWlanParam(){
        if(ConnectEntity.getInstance().getState() >= ConnectStates.WORKED){
            ConnectEntity.getInstance().getWlanParam();
            return true;
        }else{
            return false;
        }
    }

    public boolean getWlanStatus(){
        if(ConnectEntity.getInstance().getState() >= ConnectStates.WORKED){
            ConnectEntity.getInstance().getWlanStatus();
            return true;
        }else{
            return false;
        }
    }

    /**
     * ssid and pwd are forwarded unchecked, including null or empty values.
     */
    public boolean setWlan(String ssid, String pwd){
        if(ConnectEntity.getInstance().getState() >= ConnectStates.WORKED){
            ConnectEntity.getInstance().setWlan(ssid,pwd);
            return true;
        }else{
            return false;
        }
    }

    /*ConnectEntity的大数据*/
    public boolean writeBigDataStart(BigDataStartEntity bigDataStartEntity){
        // The big-data calls do no state check here; each returns ConnectEntity's own boolean, so
        // a false comes only from ConnectEntity.
        return ConnectEntity.getInstance().writeBigDataStart(bigDataStartEntity);
    }
    public boolean postBigDataPkg(byte[] data){
        return ConnectEntity.getInstance().postBigDataPkg(data);
    }

    public boolean writeBigDataGroupCheck(int groupIndex){
        return ConnectEntity.getInstance().writeBigDataGroupCheck(groupIndex);
    }

    public boolean writeBigDataGroupEnd(){
        return ConnectEntity.getInstance().writeBigDataGroupEnd();
    }
    public boolean writeBigDataEnd(){
        return ConnectEntity.getInstance().writeBigDataEnd();
    }

    //获取系统国家代码
    private String getSycCountry() {
        // From Android N on, it takes the first locale of the default LocaleList; before that, it
        // uses Locale.getDefault. Either way, getCountry returns "" when the locale has no
        // country.
        String sysCountry = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = LocaleList.getDefault();
            Locale locale = localeList.get(0);
            sysCountry = locale.getCountry();
        } else {
            sysCountry = Locale.getDefault().getCountry();
        }
        return sysCountry;
    }
}
