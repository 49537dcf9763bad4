package cn.bralarix;

import android.os.Handler;
import android.os.Message;

import cn.bralarix.entity.action.GetDebugParam;
import cn.bralarix.entity.action.GetUIParam;
import cn.bralarix.entity.action.SSIDEvent;
import cn.bralarix.entity.bigdata.BigDataProgressEntity;
import cn.bralarix.entity.info.GestureEvent;

/**
 * Singleton that moves device events onto one handler thread and forwards each one to YM, selected
 * by message code.
 */
public class NotifyManager {
    private static NotifyManager instance;

    private NotifyManager(){

    }

    /**
     * Created lazily without locking. The first call must come from a thread with a Looper,
     * because constructing the instance also creates the handler below.
     */
    public static NotifyManager getManager(){
        if (instance==null){
            instance = new NotifyManager();
        }
        return instance;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs it. Every YM
     * callback below runs on that thread, in the order the messages were queued.
     */
    Handler mNotifyHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case must cast msg.obj to the boxed type its sender stored: an int parameter
            // arrives as Integer and a byte as Byte. If a sender's parameter type changes and this
            // cast does not, the handler thread throws ClassCastException. Codes with no case
            // here, such as 2 or 5, are dropped silently.
            switch (msg.what){
                case 1:
                    YM.getManager().notifyStateChange((Integer) msg.obj);
                    break;
                case 3:
                    YM.getManager().notifyNewWord(msg.arg1,(String) msg.obj);
                    break;
                case 4:
                    YM.getManager().notifyOTAResponse((Byte) msg.obj);
                    break;
                case 6:
                    YM.getManager().notifyBigDataProgress((BigDataProgressEntity) msg.obj);
                    break;
                case 7:
                    YM.getManager().notifyGetUIParamResponse((GetUIParam) msg.obj);
                    break;
                case 8:
                    // As with code 19, the second argument is always true on this path.
                    YM.getManager().notifySetUIParamResponse((Byte) msg.obj,true);
                    break;
                case 9:
                    YM.getManager().notifyGetFileVersionResponse(msg.arg1,(String)msg.obj);
                    break;
                case 16:
                    YM.getManager().notifySyncWordNum(msg.arg1,(Integer) msg.obj);
                    break;
                case 17:
                    YM.getManager().notifySyncWordData(msg.arg1, (String[]) msg.obj);
                    break;
                case 18:
                    YM.getManager().notifyGetDebugParamResponse((GetDebugParam) msg.obj);
                    break;
                case 19:
                    YM.getManager().notifySetDebugParamResponse((Byte) msg.obj,true);
                    break;
                case 20:
                    // Sent by notifyWlanParam. Code 21 comes from notifyWlanStatus the same way.
                    YM.getManager().notifyNetworkParam((String) msg.obj);
                    break;
                case 21:
                    YM.getManager().notifyNetworkStatus(msg.arg1, msg.arg2, (String)msg.obj);
                    break;
                case 22:
                    YM.getManager().notifyNewPhoto();
                    break;
                case 23:    //有新的短语语音
                    YM.getManager().notifyWordMulti(msg.arg1, (String) msg.obj);
                    break;
                case 24:
                    YM.getManager().notifyGestureEvent((GestureEvent)msg.obj);
                    break;
                case 25:
                    YM.getManager().notifySSIDEvent((SSIDEvent) msg.obj);
                    break;
            }

        }
    };

    /**
     * The senders are synchronized, so messages from different threads are queued in the order
     * those threads take the lock.
     */
    public synchronized void notifyStateChange(int status){
        Message message = mNotifyHandler.obtainMessage(1);
        message.obj = status;
        mNotifyHandler.sendMessage(message);
    }

    public synchronized void notifyNewWord(int type, String word){
        Message message = mNotifyHandler.obtainMessage(3);
        message.obj = word;
        message.arg1 = type;
        mNotifyHandler.sendMessage(message);
    }

    public synchronized void notifyWordMulti(int type, String word){
        Message message = mNotifyHandler.obtainMessage(23);
        message.obj = word;
        message.arg1 = type;
        mNotifyHandler.sendMessage(message);
    }

    /**
     * Code 22 carries no payload.
     */
    public synchronized void notifyNewPhoto(){
        Message message = mNotifyHandler.obtainMessage(22);
        mNotifyHandler.sendMessage(message);
    }

    /**
     * Feeds code 6, which YM receives as notifyBigDataProgress.
     */
    public synchronized void updateBigDataProgress(BigDataProgressEntity progress){
        Message message = mNotifyHandler.obtainMessage(6);
        message.obj=progress;
        mNotifyHandler.sendMessage(message);
    }

    public synchronized void notifyOTAResponse(byte response){
        Message message=mNotifyHandler.obtainMessage(4);
        message.obj=response;
        mNotifyHandler.sendMessage(message);
    }

    public synchronized void notifyGetUIParamResponse(GetUIParam param){
        Message message = mNotifyHandler.obtainMessage(7);
        message.obj=param;
        mNotifyHandler.sendMessage(message);
    }

    public synchronized void notifySetUIParamResponse(byte response){
        Message message = mNotifyHandler.obtainMessage(8);
        message.obj=response;
        mNotifyHandler.sendMessage(message);
    }

    public synchronized void notifyGetDebugParamResponse(GetDebugParam param){
        Message message = mNotifyHandler.obtainMessage(18);
        message.obj=param;
        mNotifyHandler.sendMessage(message);
    }

    public synchronized void notifySetDebugParamResponse(byte response){
        Message message = mNotifyHandler.obtainMessage(19);
        message.obj=response;
        mNotifyHandler.sendMessage(message);
    }

    public synchronized void notifyGetFileVersionResponse(int type, String version){
        Message message = mNotifyHandler.obtainMessage(9);
        message.arg1 = type;
        message.obj = version;
        mNotifyHandler.sendMessage(message);
    }

    public synchronized void notifySyncWordNum(int type, int result){
        Message message = mNotifyHandler.obtainMessage(16);
        message.arg1 = type;
        message.obj = result;
        mNotifyHandler.sendMessage(message);
    }

    public synchronized void notifySyncWordData(int type, String[] result){
        Message message = mNotifyHandler.obtainMessage(17);
        message.arg1 = type;
        message.obj = result;
        mNotifyHandler.sendMessage(message);
    }

    public synchronized void notifyWlanParam(String ssid){
        Message message = mNotifyHandler.obtainMessage(20);
        message.obj = ssid;
        mNotifyHandler.sendMessage(message);
    }

    /**
     * The bytes widen into arg1 and arg2 with sign extension, so a value of 0xFF arrives as -1,
     * not 255.
     */
    public synchronized void notifyWlanStatus(byte client, byte linked, String ip){
        Message message = mNotifyHandler.obtainMessage(21);
        message.obj = ip;
        message.arg1 = client;
        message.arg2 = linked;
        mNotifyHandler.sendMessage(message);
    }

    public synchronized void notifyGestureEvent(GestureEvent gestureEvent){
        Message message = mNotifyHandler.obtainMessage(24);
        message.obj = gestureEvent;
        mNotifyHandler.sendMessage(message);
    }

    public synchronized void notifySSIDEvent(SSIDEvent ssidEvent){
        Message message = mNotifyHandler.obtainMessage(25);
        message.obj = ssidEvent;
        mNotifyHandler.sendMessage(message);
    }

}
