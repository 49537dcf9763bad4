/*
 * Moves device events onto one Handler thread before they reach YM. Each notify or update method
 * packs its arguments into a Message under a NotifyActions code and sends it to mNotifyHandler.
 * That handler's handleMessage unpacks the same fields and calls the matching YM method. Callers
 * may be on any thread, but the YM calls run on the Looper of the thread that first called
 * getManager(), because the handler is built together with the singleton. Messages sent with no
 * delay to one Handler are handled in the order they were queued.
 */
package cn.bralarix;

import android.os.Handler;
import android.os.Message;

import cn.bralarix.array.NotifyActions;
import cn.bralarix.entity.action.GetDebugParam;
import cn.bralarix.entity.action.GetUIParam;
import cn.bralarix.entity.action.SSIDEvent;
import cn.bralarix.entity.bigdata.BigDataProgressEntity;
import cn.bralarix.entity.info.GestureEvent;

public class NotifyManager {
    private static NotifyManager instance;

    private NotifyManager(){

    }

    /**
     * Creates the singleton on the first call. That same call constructs mNotifyHandler, so it
     * must come from a thread that has a Looper, such as the main thread; otherwise the
     * no-argument Handler constructor throws.
     */
    public static NotifyManager getManager(){
        if (instance==null){
            instance = new NotifyManager();
        }
        return instance;
    }

    /**
     * The payload layout for each code must match its sender. arg1 and arg2 carry small ints, and
     * obj carries the object or the boxed primitive.
     */
    Handler mNotifyHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case must cast msg.obj to the boxed type its sender stored: an int parameter
            // arrives as Integer and a byte as Byte. If a sender's parameter type changes and this
            // cast does not, the handler thread throws ClassCastException. Codes with no case
            // here, such as BLE_STATE, are dropped silently.
            switch (msg.what){
                case NotifyActions.CONNECT_STATE:
                    YM.getManager().notifyStateChange((Integer) msg.obj);
                    break;
                case NotifyActions.NEW_WORD:
                    // arg1 is the type and obj the word, as set by notifyNewWord. WORD_MULTI uses
                    // the same layout.
                    YM.getManager().notifyNewWord(msg.arg1,(String) msg.obj);
                    break;
                case NotifyActions.OTA_RESPONSE:
                    // The Byte here is the autoboxed byte that notifyOTAResponse stored in obj.
                    YM.getManager().notifyOTAResponse((Byte) msg.obj);
                    break;
                case NotifyActions.POST_BIG_DATA_PROGRESS:
                    YM.getManager().notifyBigDataProgress((BigDataProgressEntity) msg.obj);
                    break;
                case NotifyActions.GET_UI_PARAM:
                    YM.getManager().notifyGetUIParamResponse((GetUIParam) msg.obj);
                    break;
                case NotifyActions.SET_UI_PARAM:
                    // As with SET_DEBUG_PARAM, the second argument is always true on this path.
                    YM.getManager().notifySetUIParamResponse((Byte) msg.obj,true);
                    break;
                case NotifyActions.GET_FILE_VERSION:
                    // arg1 carries the type and obj the version string, as set by
                    // notifyGetFileVersionResponse.
                    YM.getManager().notifyGetFileVersionResponse(msg.arg1,(String)msg.obj);
                    break;
                case NotifyActions.SYNC_WORD_NUM:
                    // The type arrives in arg1, while the int result was autoboxed into obj and is
                    // unboxed here.
                    YM.getManager().notifySyncWordNum(msg.arg1,(Integer) msg.obj);
                    break;
                case NotifyActions.SYNC_WORD_DATA:
                    // obj holds the same array object the sender passed, not a copy. Any change
                    // the sender makes to it before this message is handled is seen here.
                    YM.getManager().notifySyncWordData(msg.arg1, (String[]) msg.obj);
                    break;
                case NotifyActions.GET_DEBUG_PARAM:
                    YM.getManager().notifyGetDebugParamResponse((GetDebugParam) msg.obj);
                    break;
                case NotifyActions.SET_DEBUG_PARAM:
                    YM.getManager().notifySetDebugParamResponse((Byte) msg.obj,true);
                    break;
                case NotifyActions.GET_WLAN_PARAM:
                    // Sent by notifyWlanParam. GET_WLAN_STATUS comes from notifyWlanStatus the same way.
                    YM.getManager().notifyNetworkParam((String) msg.obj);
                    break;
                case NotifyActions.GET_WLAN_STATUS:
                    // arg1 is client and arg2 is linked, both widened from byte in
                    // notifyWlanStatus. The ip string is in obj.
                    YM.getManager().notifyNetworkStatus(msg.arg1, msg.arg2, (String)msg.obj);
                    break;
                case NotifyActions.NEW_PHOTO:
                    YM.getManager().notifyNewPhoto();
                    break;
                case NotifyActions.WORD_MULTI:    //有新的短语语音
                    YM.getManager().notifyWordMulti(msg.arg1, (String) msg.obj);
                    break;
                case NotifyActions.GESTURE_EVENT:
                    YM.getManager().notifyGestureEvent((GestureEvent)msg.obj);
                    break;
                case NotifyActions.SSID_EVENT:
                    YM.getManager().notifySSIDEvent((SSIDEvent) msg.obj);
                    break;
            }

        }
    };

    public synchronized void notifyStateChange(int status){
        // obtainMessage takes a pooled Message that already has its target and what set, so only
        // the payload fields need filling in.
        Message message = mNotifyHandler.obtainMessage(NotifyActions.CONNECT_STATE);
        // Autoboxing stores the int as an Integer, which matches the (Integer) cast for
        // CONNECT_STATE.
        message.obj = status;
        mNotifyHandler.sendMessage(message);
    }

    /**
     * Every sender is synchronized on the singleton, so callers on different threads build and
     * queue their messages one at a time.
     */
    public synchronized void notifyNewWord(int type, String word){
        Message message = mNotifyHandler.obtainMessage(NotifyActions.NEW_WORD);
        message.obj = word;
        message.arg1 = type;
        mNotifyHandler.sendMessage(message);
    }

    public synchronized void notifyWordMulti(int type, String word){
        Message message = mNotifyHandler.obtainMessage(NotifyActions.WORD_MULTI);
        message.obj = word;
        message.arg1 = type;
        mNotifyHandler.sendMessage(message);
    }

    /**
     * NEW_PHOTO carries no payload.
     */
    public synchronized void notifyNewPhoto(){
        Message message = mNotifyHandler.obtainMessage(NotifyActions.NEW_PHOTO);
        mNotifyHandler.sendMessage(message);
    }

    /**
     * Feeds POST_BIG_DATA_PROGRESS, which YM receives as notifyBigDataProgress.
     */
    public synchronized void updateBigDataProgress(BigDataProgressEntity progress){
        Message message = mNotifyHandler.obtainMessage(NotifyActions.POST_BIG_DATA_PROGRESS);
        message.obj=progress;
        mNotifyHandler.sendMessage(message);
    }

    /**
     * The byte is boxed as a Byte, which the OTA_RESPONSE case relies on.
     */
    public synchronized void notifyOTAResponse(byte response){
        Message message=mNotifyHandler.obtainMessage(NotifyActions.OTA_RESPONSE);
        message.obj=response;
        mNotifyHandler.sendMessage(message);
    }

    public synchronized void notifyGetUIParamResponse(GetUIParam param){
        Message message = mNotifyHandler.obtainMessage(NotifyActions.GET_UI_PARAM);
        message.obj=param;
        mNotifyHandler.sendMessage(message);
    }

    /**
     * Only the response byte travels. The handler supplies the fixed true flag when it calls YM.
     */
    public synchronized void notifySetUIParamResponse(byte response){
        Message message = mNotifyHandler.obtainMessage(NotifyActions.SET_UI_PARAM);
        message.obj=response;
        mNotifyHandler.sendMessage(message);
    }

    public synchronized void notifyGetDebugParamResponse(GetDebugParam param){
        Message message = mNotifyHandler.obtainMessage(NotifyActions.GET_DEBUG_PARAM);
        message.obj=param;
        mNotifyHandler.sendMessage(message);
    }

    /**
     * Same layout as notifySetUIParamResponse: a boxed Byte in obj and no arg fields.
     */
    public synchronized void notifySetDebugParamResponse(byte response){
        Message message = mNotifyHandler.obtainMessage(NotifyActions.SET_DEBUG_PARAM);
        message.obj=response;
        mNotifyHandler.sendMessage(message);
    }

    public synchronized void notifyGetFileVersionResponse(int type, String version){
        Message message = mNotifyHandler.obtainMessage(NotifyActions.GET_FILE_VERSION);
        message.arg1 = type;
        message.obj = version;
        mNotifyHandler.sendMessage(message);
    }

    /**
     * The result is boxed into obj, while the type goes in arg1.
     */
    public synchronized void notifySyncWordNum(int type, int result){
        Message message = mNotifyHandler.obtainMessage(NotifyActions.SYNC_WORD_NUM);
        message.arg1 = type;
        message.obj = result;
        mNotifyHandler.sendMessage(message);
    }

    public synchronized void notifySyncWordData(int type, String[] result){
        Message message = mNotifyHandler.obtainMessage(NotifyActions.SYNC_WORD_DATA);
        message.arg1 = type;
        message.obj = result;
        mNotifyHandler.sendMessage(message);
    }

    /**
     * The ssid string is the only payload. GET_WLAN_PARAM uses no arg fields.
     */
    public synchronized void notifyWlanParam(String ssid){
        Message message = mNotifyHandler.obtainMessage(NotifyActions.GET_WLAN_PARAM);
        message.obj = ssid;
        mNotifyHandler.sendMessage(message);
    }

    /**
     * Bytes widen to int with their sign. A client value of (byte) 0x80 therefore arrives in arg1
     * as -128, not 128.
     */
    public synchronized void notifyWlanStatus(byte client, byte linked, String ip){
        Message message = mNotifyHandler.obtainMessage(NotifyActions.GET_WLAN_STATUS);
        message.obj = ip;
        message.arg1 = client;
        message.arg2 = linked;
        mNotifyHandler.sendMessage(message);
    }

    /**
     * The GestureEvent reference is passed unchanged to YM.notifyGestureEvent on the handler
     * thread.
     */
    public synchronized void notifyGestureEvent(GestureEvent gestureEvent){
        Message message = mNotifyHandler.obtainMessage(NotifyActions.GESTURE_EVENT);
        message.obj = gestureEvent;
        mNotifyHandler.sendMessage(message);
    }

    /**
     * The SSIDEvent reference is passed unchanged to YM.notifySSIDEvent on the handler thread.
     */
    public synchronized void notifySSIDEvent(SSIDEvent ssidEvent){
        Message message = mNotifyHandler.obtainMessage(NotifyActions.SSID_EVENT);
        message.obj = ssidEvent;
        mNotifyHandler.sendMessage(message);
    }

}
