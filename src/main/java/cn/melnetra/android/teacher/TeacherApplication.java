package cn.melnetra.android.teacher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.bralarix.YM;
import cn.melnetra.android.common.model.entity.Teacher;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.common.util.AppForegroundStateManager;
import cn.melnetra.android.common.util.NetworkUtils;
import cn.melnetra.android.teacher.assign.TeacherAssignCart;
import cn.melnetra.android.teacher.common.util.UnCeHandler;

import com.activeandroid.ActiveAndroid;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.JobManager;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the instance, a main-thread handler for the push messages that arrive
 * while the app is in front, and the stack of open screens; sets up what the screens rely on.
 */
public class TeacherApplication extends Application {
    private static TeacherApplication instance;
    private static Handler handler;
    /** The teacher signed in by login.TeacherLoginPresenter, shown and updated by the setting screens. */
    public static Teacher teacher;
    /** The assign cart of that teacher (the assign package's screens), made on first use. */
    public static TeacherAssignCart teacherAssgnCart;

    /**
     * Runs the jobs of the main, assign, mark, revise and setting screens (network calls whose
     * results come back on EventBus); made on first use.
     */
    private JobManager jobManager;

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // a crash is reported, told to the user, and the app started again from InitActivity
        Thread.setDefaultUncaughtExceptionHandler(new UnCeHandler(this));
        // the file cache that keeps the session (T_TOKEN, UID) beside the preferences
        ACache.init(this);
        // the SQLite rows of the upload queues and the local videos
        LitePal.initialize(this);
        // the cache rows of the homework, assign and marking screens (common.module.cache)
        ActiveAndroid.initialize(this);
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
        // Every screen reports when it shows and hides (TeacherMessageReceiver asks whether the
        // app is in front), and leaves the stack when it is destroyed.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                AppForegroundStateManager.getInstance().onActivityVisible(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                AppForegroundStateManager.getInstance().onActivityNotVisible(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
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

    public static Teacher getCurrentTeacher() {
        return teacher;
    }

    public static TeacherAssignCart getTeacherAssignCart() {
        if (teacherAssgnCart == null) {
            teacherAssgnCart = new TeacherAssignCart();
        }
        return teacherAssgnCart;
    }

    public static synchronized JobManager getJobManager() {
        if (instance.jobManager == null) {
            instance.jobManager = new JobManager(instance);
        }
        return instance.jobManager;
    }

    /** Queues a job that calls the server; its result is posted on EventBus. */
    public static void callRemoteJob(Job job) {
        getJobManager().addJobInBackground(job);
    }

    public boolean isNetConnected() {
        return NetworkUtils.getNetworkType(this) != NetworkUtils.NETWORK_NONE;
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
