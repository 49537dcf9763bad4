/*
 * Settings screen for the logged-in teacher: it shows and saves the push-notification preference,
 * shows the app version name, and starts an update check when the update row is tapped. All wiring
 * happens in onCreate and only when a current teacher exists. With no teacher, the switch, version
 * label and update row are left without state, text or listeners.
 */
package cn.melnetra.android.teacher.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.util.SystemUtils;
import cn.melnetra.android.common.util.update.NetUtil;
import cn.melnetra.android.common.util.update.UpdateManager;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.login.TeacherUserBiz;

public class AppSettingActivity extends BaseActivity {
    @Bind(R.id.pushSettingSwitch)
    Switch pushSettingSwitch;
    @Bind(R.id.versionTextView)
    TextView versionTextView;
    @Bind(R.id.updateLayout)
    RelativeLayout updateLayout;

    /**
     * Set to the activity itself in onCreate so the anonymous click listener can pass it to the
     * network and update helpers.
     */
    Context context = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_app_setting;
    }

    @Override
    public void onClickEvent(View v) {


    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (TeacherApplication.getCurrentTeacher() != null) {
            // Final so the anonymous switch listener can capture it; every later toggle writes for
            // the teacher present when the screen was created.
            final int userId = TeacherApplication.getCurrentTeacher().getId();
            boolean pushEnabled = TeacherUserBiz.getPushEnabled(userId);
            // The initial state is set before the listener is attached, so restoring the stored
            // value does not trigger a save.
            if (pushEnabled) {
                pushSettingSwitch.setChecked(true);
            } else {
                pushSettingSwitch.setChecked(false);
            }

            pushSettingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TeacherUserBiz.setPush(AppSettingActivity.this, userId, isChecked);
                }
            });

            versionTextView.setText(SystemUtils.getAppVersionName(this));
            updateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network connection the tap is silently ignored.
                    if (NetUtil.isNetworkConnected(context)) {
                        new UpdateManager(context).checkUpdate(false);
                    }
                }
            });
        }
    }
}
