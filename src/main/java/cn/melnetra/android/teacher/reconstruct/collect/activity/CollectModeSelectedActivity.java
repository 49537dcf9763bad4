/*
 * Shows three collection modes for a task and opens TaskCollectActivity with the task id, the name
 * and the chosen mode constant. On start it passes a stored DEVICE_MAC address, if there is one,
 * to YM.getManager().addNewConnect. It finishes itself whenever a result comes back.
 */
package cn.melnetra.android.teacher.reconstruct.collect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import cn.bralarix.YM;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;

/**
 * desription：采集方式选择
 */
public class CollectModeSelectedActivity extends BaseActivity {

    @Bind(R.id.tv_acquisition_suite)
    RelativeLayout mTextAcquisitionSuite;
    @Bind(R.id.tv_bonzi)
    RelativeLayout mTextBonZi;
    @Bind(R.id.tv_desk_lamp)
    RelativeLayout mTextDeskLamp;

    private String taskId = null;
    private String taskName = null;


    public static void show(Activity activity, String taskId, String name) {
        Intent intent = new Intent(activity, CollectModeSelectedActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("NAME", name);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_collect_mode;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come first because it reads the TASK_ID and NAME extras. Otherwise initTitle
        // would receive the field's initial null instead of the task name.
        init();
        initTitle(taskName);
        initTitleBarLeftIcon();
        setTitleBgWhite();
    }

    private void init() {
        mTextAcquisitionSuite.setOnClickListener(this);
        mTextBonZi.setOnClickListener(this);
        mTextDeskLamp.setOnClickListener(this);
        taskId = getIntent().getStringExtra("TASK_ID");
        taskName = getIntent().getStringExtra("NAME");
        // Only a non-empty stored address is passed on. With none saved, addNewConnect is not
        // called.
        String mac = SharedPrefsUtils.getStringPreference(this, "DEVICE_MAC");
        if (!TextUtils.isEmpty(mac)) {
            YM.getManager().addNewConnect(mac);
        }
    }

    @Override
    public void onClickEvent(View v) {
        // Each option row starts TaskCollectActivity with its own mode constant, and the left
        // title button just finishes.
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.tv_acquisition_suite:
                TaskCollectActivity.show(this, taskId, taskName, TaskCollectActivity.AUCQUISITION_SUITE);
                break;
            case R.id.tv_bonzi:
                TaskCollectActivity.show(this, taskId, taskName, TaskCollectActivity.BONZI);
                break;
            case R.id.tv_desk_lamp:
                TaskCollectActivity.show(this, taskId, taskName, TaskCollectActivity.DESK_LAMP);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result, whatever its codes, finishes this screen after the base class has handled
        // it.
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
