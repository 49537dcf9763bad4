/*
 * Receives MiPush SDK callbacks and keeps the latest topic, alias, account, registration id and
 * accepted time window in this receiver's fields. The message callbacks keep the topic when one is
 * present and otherwise the alias. The command callbacks store the first argument, or the first
 * two for accept-time, only when the result code is 0. A tapped notification goes to the
 * application's handler when the app is in the foreground, and otherwise launches the app's main
 * activity.
 */
package cn.melnetra.android.teacher.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.melnetra.android.common.util.AppForegroundStateManager;
import cn.melnetra.android.common.util.LogUtil;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.login.TeacherUserBiz;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class TeacherMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "cn.melnetra.android.teacher";

    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mAlias;
    private String mTopic;
    private String mStartTime;
    private String mEndTime;
    private String mAccount;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtil.log(TAG, "onReceivePassThroughMessage is called. " + message.toString());
        // Topic wins over alias: a message carrying both updates only mTopic, and a message
        // carrying neither changes nothing.
        if(!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if(!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtil.log(TAG, "onNotificationMessageClicked is called. " + message.toString());
        if(!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if(!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        // The foreground check picks the delivery path: a running UI gets the message in-process,
        // and otherwise the app is launched.
        boolean isAppForeground = AppForegroundStateManager.getInstance().isAppInForeground();
        if (isAppForeground) {
            // The notification description is treated as a question id and carried as the
            // Message's obj, with what left at the default of a freshly obtained Message.
            String qId = message.getDescription();

            Message sendMessage = Message.obtain();
            sendMessage.obj = qId;

            TeacherApplication.getHandler().sendMessage(sendMessage);
            // Returning here means the foreground path never also starts an activity.
            return;
        }

        PackageManager pm = context.getPackageManager();
        // This is the launch intent of this package; the flags start it in a new task, or reset an
        // existing task if needed when it is brought forward.
        Intent buildIntent = pm.getLaunchIntentForPackage("cn.melnetra.android.teacher");
        buildIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Bundle bundle = new Bundle();
        // This path marks the launch with MSG_ID "1" under EXTRA_BUNDLE; the description used as
        // the question id above is not passed along here.
        bundle.putString("MSG_ID", "1");
        buildIntent.putExtra("EXTRA_BUNDLE", bundle);
        context.startActivity(buildIntent);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtil.log(TAG, "onNotificationMessageArrived is called. " + message.toString());
        if(!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if(!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The arguments are read defensively: a null or short list yields null, so a single
        // argument gives cmdArg1 set and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each branch stores its argument only on result code 0, so a failed command leaves
        // earlier values in place.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                // The alias text is mapped back to a user id, so TeacherUserBiz can mark that
                // user's alias as set.
                TeacherUserBiz.setAliasOk(TeacherUserBiz.getUserIdByAliasName(mAlias));
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time carries the start and end of the window as the first and second
                // arguments.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        } else{
            message.getReason();
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtil.log(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // This mirrors the register branch of onCommandResult and keeps the registration id only
        // on code 0.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                context.getString(R.string.register_success);
            } else {
                context.getString(R.string.register_fail);
            }
        } else{
            message.getReason();
        }
    }
}
