/*
 * Shows the videos still waiting to upload, read from the LitePal table where status is "0", and
 * keeps each row's progress current from broadcasts. onCreate registers two receivers, and
 * onDestroy unregisters them. "GET_ALLVIDEO" reloads the list from the database. "UPLOAD_PROGRESS"
 * forwards an id, a path and a progress value to the current adapter. onResume reloads the list
 * and rewrites the network-policy text from the "UPLOAD_VIDEO" preference. Any reload that finds
 * no pending videos closes the screen.
 */
package cn.melnetra.android.teacher.reconstruct.video.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.db.SmallClassVideoBean;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.reconstruct.person.ui.TchSettingActivity;
import cn.melnetra.android.teacher.reconstruct.video.adapter.uploadAdapter;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class UploadProgressActivity extends BaseActivity {

    /**
     * Registered in onCreate and unregistered in onDestroy; both calls use this same instance.
     */
    UploadReceiver mBroadcastReceiver;
    private UploadProgressReceiver uploadProgressReceiver;
    RecyclerView mRecyclerView;
    TextView tv_toSeting;
    /**
     * Refilled in place by getFileVideo and handed to each new uploadAdapter.
     */
    List<SmallClassVideoBean> dataList = new ArrayList<SmallClassVideoBean>();
    private uploadAdapter adapter;
    /**
     * Holds the last values read from an "UPLOAD_PROGRESS" broadcast.
     */
    private double progress;
    private String path;
    private String id;


    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, UploadProgressActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBroadcastReceiver = new UploadReceiver();
        uploadProgressReceiver = new UploadProgressReceiver();
        registerBoradcastReceiver();
        uploadBoradcastReceiver();
        // tv_toSeting must already be bound here; its clicks go to onClickEvent through the
        // activity listener.
        tv_toSeting.setOnClickListener(this);
        initView();
    }




    private void initView() {
        initTitle("上传列表");
        initTitleBarLeftIcon();
        setTitleBgWhite();
    }

    //从数据库读取上传的视频状态status=0
    private void getFileVideo() {
        // Status "0" is the filter for videos still pending upload; finished rows are left out.
        List<SmallClassVideoBean> list = LitePal.where("status = ?", "0").find(SmallClassVideoBean.class);
        if (null != list) {
            dataList.clear();
            dataList.addAll(list);

        }

        // A fresh adapter is built on every reload, so the adapter field always points at the
        // adapter on screen and progress updates reach the right rows.
        adapter = new uploadAdapter(this, dataList);
        mRecyclerView.setAdapter(adapter);
        RecyclerViewNoBugLinearLayoutManager linearLayout = new RecyclerViewNoBugLinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayout);
        if (dataList != null) {
            // An empty list means nothing is left to upload. For example, after the last video's
            // status changes and "GET_ALLVIDEO" arrives, the screen closes.
            if (dataList.size() == 0) {
                finish();
            }
        }
    }



    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.tv_toSeting:
                // On return, onResume rewrites tv_toSeting, so any change made in settings shows
                // at once.
                startActivity(new Intent(this, TchSettingActivity.class));
                break;
            default:
                break;

        }
    }

    private class UploadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "GET_ALLVIDEO" action is registered for this receiver; the check just
            // confirms it.
            if (intent.getAction().equals("GET_ALLVIDEO")) {
                getFileVideo();
                if (dataList != null) {
                    if (dataList.size() == 0) {
                        finish();
                    }
                }


            }
        }
    }



    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("GET_ALLVIDEO");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    public void uploadBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("UPLOAD_PROGRESS");
        //注册广播
        registerReceiver(uploadProgressReceiver, myIntentFilter);
    }


    @Override
    public void onResume() {
        // Reloading on every resume picks up uploads that finished while the screen was hidden.
        getFileVideo();
        // If "UPLOAD_VIDEO" is false or missing, the text says uploads happen only on WiFi; if it
        // is true, it says 4G uploads are allowed.
        if (!SharedPrefsUtils.getBooleanPreference(this, "UPLOAD_VIDEO", false)){
            tv_toSeting.setText("仅在WiFi网络下上传,改变设置");
        }else{
            tv_toSeting.setText("支持4G网络下上传,改变设置");
        }

        super.onResume();
    }

    private class UploadProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("UPLOAD_PROGRESS")) {
                // If the extra is missing, progress reads as 0.
                progress = intent.getDoubleExtra("ProgressUpload", 0);
                id = intent.getStringExtra("ProgressID");
                path = intent.getStringExtra("Path");
                // The adapter is null until the first onResume runs getFileVideo, so an early
                // broadcast is dropped.
                if (adapter != null) {
                    adapter.setSeek(id, path, progress);
                }


            }

        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in onCreate; skipping it would leak the
        // receivers beyond the activity.
        unregisterReceiver(mBroadcastReceiver);
        unregisterReceiver(uploadProgressReceiver);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_upload_progress;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

}
