/*
 * Hosts the device setup for one task as three pages of a NoScrollViewPager: a Bluetooth page, a
 * Wi-Fi page and a task photo page, added in that order from the TASK_ID and NAME extras.
 * nextConnection switches pages by index. init jumps ahead at once when a DEVICE_MAC preference is
 * already stored. handleMsg, the CommentInterface callback, fills the progress bar, and any
 * returned activity result closes the screen.
 */
package cn.melnetra.android.teacher.reconstruct.collect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import butterknife.Bind;

import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.NoScrollViewPager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.FragmentPagesAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.reconstruct.collect.fragment.ConnectBluetoothFragment;
import cn.melnetra.android.teacher.reconstruct.collect.fragment.ConnectWifiFragment;
import cn.melnetra.android.teacher.reconstruct.collect.fragment.FunTaskPhotoFragment;
import cn.melnetra.android.teacher.ui.MyHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * desription：采集设备配置
 */
public class CollectEquipmentConfigurationActivity extends BaseActivity implements CommentInterface.collectGetHandleMsgListener {

    @Bind(R.id.img_wifi_connect)
    ImageView mImgWifiConnect;
    @Bind(R.id.seekbar_connect)
    SeekBar mSeekbarConnect;
    @Bind(R.id.viewpager)
    NoScrollViewPager mViewPager;
    @Bind(R.id.ll_connect_progress)
    LinearLayout llConnectProgress;

    /**
     * nextConnection uses these values directly as ViewPager page indexes, so WIFI_CONNECT selects
     * position 2, the third fragment added in onCreate.
     */
    public static final int NULL_CONNECT = 0;
    public static final int BLUEBOOTH_CONNECT = 1;
    public static final int WIFI_CONNECT = 2;
    /**
     * The only message code that handleMsg reacts to.
     */
    private static final int INTERVAL_UPDATEVIEW_CONNECTSTATUS = 3;

    private String taskId = null;
    private String taskName = null;

    public int status = -1; //配置状态

    public MyHandler mHandler;

    private List<Fragment> fragments = new ArrayList<>();

    public static void show(Activity activity, String taskId, String name) {
        Intent intent = new Intent(activity, CollectEquipmentConfigurationActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("NAME", name);
        activity.startActivityForResult(intent, 10);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_collect_equipment_configuration;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new MyHandler(this, this);
        taskId = getIntent().getStringExtra("TASK_ID");
        taskName = getIntent().getStringExtra("NAME");
        fragments.add(ConnectBluetoothFragment.newInstance(taskId));
        fragments.add(ConnectWifiFragment.newInstance(taskId, taskName));
        fragments.add(FunTaskPhotoFragment.newInstance(taskId, taskName));
        FragmentPagesAdapter pagesAdapter = new FragmentPagesAdapter(getSupportFragmentManager(), fragments, null);
        mViewPager.setAdapter(pagesAdapter);
        // An offscreen limit equal to the page count, 3, keeps all three fragments alive while
        // pages change.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // init runs after the adapter is set, so its call to nextConnection has pages to select.
        init();
    }

    private void init() {
        initTitle(taskName);
        setTitleBgWhite();
        initTitleBarLeftIcon();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //已扫描到设备
        if (!TextUtils.isEmpty(SharedPrefsUtils.getStringPreference(this, "DEVICE_MAC"))) {
            // A stored non-empty address skips to the WIFI_CONNECT page. A null or empty address
            // leaves page 0 showing.
            nextConnection(WIFI_CONNECT);
        }
    }

    public void nextConnection(int currentItem) {
        if (mViewPager != null) {
            // The progress row is hidden only for WIFI_CONNECT. The null check skips both the
            // visibility change and the page switch when the pager is not bound.
            llConnectProgress.setVisibility(currentItem == WIFI_CONNECT ? View.GONE : View.VISIBLE);
            mViewPager.setCurrentItem(currentItem);
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes on any returned result, whatever the request or result code, after the base class
        // has seen it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so none reaches handleMsg after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void handleMsg(Message msg) {
        if (msg.what == INTERVAL_UPDATEVIEW_CONNECTSTATUS) {
            // Message 3 sets the bar to 50 and swaps the Wi-Fi icon. Any other what value does
            // nothing.
            mSeekbarConnect.setProgress(50);
            mImgWifiConnect.setImageResource(R.drawable.check_box_catalog_true);
        }
    }
}
