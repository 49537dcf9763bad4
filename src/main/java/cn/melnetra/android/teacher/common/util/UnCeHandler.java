/*
 * Process-wide uncaught-exception handler that reports a crash, shows a toast, schedules
 * InitActivity to start again, and exits the app. The constructor saves whatever default handler
 * exists at that moment, so it must be built before it is installed as the new default.
 * handleException returns false only for a null throwable. Only then, and only when a saved
 * handler exists, is the crash passed on to that handler; every other case takes the restart path.
 */
package cn.melnetra.android.teacher.common.util;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import cn.melnetra.android.teacher.InitActivity;
import cn.melnetra.android.teacher.TeacherApplication;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * 捕获未捕获异常类
 */
public class UnCeHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "UnCeHandler";
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * Supplies the contexts for error reporting, the toast, the restart intent and the alarm
     * service.
     */
    Application application;

    public UnCeHandler(Application application) {
        this.application = application;
        //获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex) && mDefaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // A 2-second pause gives the toast thread time to show its message before the app
                // exits.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Logger.e(TAG, "error : ", e);
            }

            Intent intent = new Intent(application.getBaseContext(),
                    InitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent restartIntent = PendingIntent.getActivity(
                    application.getBaseContext(), 0, intent,
                    intent.getFlags());
            AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
            // The wall-clock alarm fires 3000 ms from now, after the current process has ended,
            // and relaunches InitActivity.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 3000,
                    restartIntent); // 3秒钟后重启应用
            // Ends the app so the alarm's launch starts InitActivity fresh.
            TeacherApplication.getInstance().AppExit();
        }
    }

    /**
     * 自定义错误处理,上报错误并提示用户.
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        ex.printStackTrace();
        // 上报错误, 并用Toast提示用户
        MobclickAgent.reportError(application.getBaseContext(), ex);
        // The toast runs on a new thread with its own Looper, because Toast needs a looper thread
        // and the crashed thread is no longer processing messages.
        new Thread() {
            public void run() {
                Looper.prepare();
                Toast.makeText(application.getApplicationContext(),
                        "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();

        return true;
    }
}
