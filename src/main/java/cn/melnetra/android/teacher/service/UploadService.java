/*
 * Hosts the photo, video and detail-video upload tasks in one sticky service and passes start
 * commands and network changes on to them. On the first start or bind, onStartOnce creates each
 * task once, stores it by id in a static map and publishes the instance. onStartCommand routes
 * each intent to the task named by its srvID extra. The service also listens for a SHIELE_EYES
 * broadcast and preference to show a floating window. onDestroy destroys the tasks, clears the map
 * and unregisters the receivers registered in onCreate.
 */
package cn.melnetra.android.teacher.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.network.NetStateChangeReceiver;
import cn.melnetra.android.teacher.network.NetworkType;
import cn.melnetra.android.teacher.reconstruct.collect.WindowManagerView;
import cn.melnetra.android.teacher.service.task.NewUploadDetailVideoTask;
import cn.melnetra.android.teacher.service.task.NewUploadVideoTask;
import cn.melnetra.android.teacher.service.task.UploadTaskPhoto;

import java.util.HashMap;

public class UploadService extends ServiceBindable implements NetStateChangeReceiver.NetStateChangeObserver {

    /**
     * Static so that getService and getServiceForIntent work without an instance. Entries live
     * from onStartOnce until onDestroy clears them.
     */
    private static HashMap<String, ProxyableService> services = new HashMap<String, ProxyableService>();
    /**
     * Set at the end of onStartOnce and cleared in onDestroy only if it still points to this
     * object, so a newer instance is not wiped out.
     */
    private static UploadService instance;
    private ShileEyesReceive eyesReceive;

    public static final String UPLOAD_PHOTO = "1";
    public static final String UPLOAD_VIDEO = "2";
    public static final String UPLOAD_DETAILS_VIDEO = "3";


    /**
     * Intent extra holding one of the UPLOAD_ ids; onStartCommand uses it to choose the task.
     */
    public static final String KEY_SERVICE_ID = "srvID";


    @Override
    public void onCreate() {
        // The receiver must exist before it is registered. The preference check then runs once
        // here, so the floating window appears at service creation when the flag is already on.
        eyesReceive = new ShileEyesReceive();
        registerBoradcastShileReceiver();
        showShileEyes();
        NetStateChangeReceiver.registerReceiver(this);
        NetStateChangeReceiver.registerObserver(this);
        super.onCreate();
    }

    @Override
    protected void onStartOnce() {
        // Tasks are created in the order photo, video, detail video, and each task's onCreate
        // receives the application context.
        instantiateService(UPLOAD_PHOTO);
        instantiateService(UPLOAD_VIDEO);
        instantiateService(UPLOAD_DETAILS_VIDEO);
        // The instance is published only after all three tasks exist.
        instance = this;
    }

    private void registerBoradcastShileReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("SHIELE_EYES");
        registerReceiver(eyesReceive, filter);
    }

    private class ShileEyesReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            showShileEyes();
        }
    }

    @Override
    public void onNetDisconnected() {
        // Every hosted task receives the network change, in no fixed order, because the map is a
        // HashMap.
        for (ProxyableService service: services.values()) {
            service.onNetDisconnected();
        }
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        for (ProxyableService service : services.values()) {
            service.onNetConnected(networkType);
        }
    }

    private void showShileEyes() {
        // The flag defaults to false when it was never stored.
        boolean boolValue = SharedPrefsUtils.getBooleanPreference(this, "SHIELE_EYES", false);
        if (boolValue) {
            WindowManagerView.createFloatWindow(TeacherApplication.getInstance());
        }
    }

    public static UploadService getInstance(){
        return instance;
    }

    @Override
    public void onDestroy() {
        // Tasks are destroyed before the map is cleared, and the receivers are unregistered before
        // super.onDestroy closes the binder.
        for (ProxyableService service : services.values()) {
            service.onDestroy();
        }
        services.clear();
        if (instance == this) instance = null;
        if (eyesReceive != null) {
            unregisterReceiver(eyesReceive);
        }
        NetStateChangeReceiver.unRegisterObserver(this);
        NetStateChangeReceiver.unRegisterReceiver(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The base call runs onStartOnce first when needed, so the tasks exist before the intent
        // is routed. An intent with no srvID or an unknown id starts the service without reaching
        // any task.
        int res = super.onStartCommand(intent, flags, startId);
        ProxyableService service = getServiceForIntent(intent);
        if(service != null)
            service.onStartCommand(intent, flags, startId);
        return res;
    }

    public static ProxyableService getService(String id) {
        return services.get(id);
    }


    private ProxyableService instantiateService(String serviceName)
    {
        // An existing task is returned as is, so repeated calls for one name do not create
        // duplicates.
        ProxyableService service = services.get(serviceName);

        if (service != null)
            return service;

        switch (serviceName) {
            case UPLOAD_PHOTO:
                service = new UploadTaskPhoto();
                break;
            case UPLOAD_VIDEO:
                service = new NewUploadVideoTask();
                break;
            case UPLOAD_DETAILS_VIDEO:
                service = new NewUploadDetailVideoTask();
                break;
            default:

                break;
        }

        services.put(serviceName, service);
        // The task is stored in the map before its onCreate runs.
        service.onCreate(TeacherApplication.getInstance());

        return service;
    }

    public static ProxyableService getServiceForIntent(Intent intent) {
        // A null intent, as after a sticky restart, yields null, so no task is called.
        if (intent != null && intent.getStringExtra(KEY_SERVICE_ID) != null)
            return getService(intent.getStringExtra(KEY_SERVICE_ID));

        return null;
    }
}
