/*
 * Passes each message to a listener while the activity is still alive. It holds the activity only
 * through a WeakReference, so a pending message does not keep the activity in memory.
 */
package cn.melnetra.android.teacher.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.melnetra.android.common.listener.CommentInterface;

import java.lang.ref.WeakReference;

public class MyHandler extends Handler {
    private WeakReference<Activity> mOuter;
    private CommentInterface.collectGetHandleMsgListener
            listener = null;

    public MyHandler(Activity activity, CommentInterface.collectGetHandleMsgListener myListener) {
        mOuter = new WeakReference<Activity>(activity);
        listener = myListener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Messages that arrive after the activity has been collected are dropped, as are messages
        // when no listener was given.
        if (mOuter.get() != null) {
            if (listener != null) {
                listener.handleMsg(msg);
            }
        }
    }
}
