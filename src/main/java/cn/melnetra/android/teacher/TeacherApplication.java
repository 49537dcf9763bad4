package cn.melnetra.android.teacher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.bralarix.YM;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the instance, a main-thread handler for the push messages that arrive
 * while the app is in front, and the stack of open screens; sets up what the screens rely on.
 */
public class TeacherApplication extends Application {
    private static TeacherApplication instance;
    private static Handler handler;

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // TeacherMessageReceiver hands the description of a push opened in the foreground here.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj != null) {
                    Toast.makeText(instance, String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
                }
            }
        };
        // The answer-sheet capture device's SDK (BLE and TCP links, device events).
        YM.getManager().init(this);
    }

    public static TeacherApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Handler getHandler() {
        return handler;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every open screen and ends the process. */
    public void AppExit() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
