/*
 * Base service that runs its subclass's one-time setup on first use, whether it is started or
 * bound, and gives clients a binder that reaches the service. The started flag guards onStartOnce,
 * so a bind followed by a start, or repeated starts, call it only once per instance.
 */
package cn.melnetra.android.teacher.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.lang.ref.WeakReference;

public abstract class ServiceBindable extends Service
{

    /**
     * Created in onCreate, which the system runs before onBind or onStartCommand.
     */
    protected ServiceBinder binder;
    protected boolean started = false;

    @Override
    public void onCreate()
    {
        super.onCreate();

        binder = new ServiceBinder(this);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        if (!started)
        {
            started = true;
            onStartOnce();
        }

        return binder;
    }

    @Override
    public void onDestroy()
    {
        if (binder != null)
        {
            binder.close();
            binder = null;
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (!started)
        {
            started = true;
            onStartOnce();
        }

        // With START_STICKY the system recreates the service after it is killed, and the restart
        // delivers a null intent.
        return START_STICKY;
    }

    protected abstract void onStartOnce();


    public class ServiceBinder extends Binder
    {
        /**
         * Held weakly so that clients holding the binder do not keep the service alive; get
         * returns null once the service has been collected.
         */
        private WeakReference<ServiceBindable> mService;


        public ServiceBinder(ServiceBindable service)
        {
            mService = new WeakReference<ServiceBindable>(service);
        }

        public ServiceBindable getService()
        {
            return mService.get();
        }

        public void close()
        {
            mService = null;
        }
    }
}
