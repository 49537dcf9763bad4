/*
 * Shows a photo-collection screen for one task: it follows the YM manager's connection state to
 * update a status row, and it turns each new-photo notice into a photo request. notifyNewPhoto
 * stamps the time, requests the photo and plays a shutter sound. The take-photo listener's
 * onTakePhotoFileOK then stores an EasyToCollectBean record, broadcasts UPLOAD_PHOTO and posts
 * TAKE_PICTURE_SUCCESS through myHandler, and handleMsg raises the shown count. onActivityCreated
 * must run before any click or callback, since it sets activity, taskId, taskName and myHandler;
 * the new-photo listener is removed in onPause and the connect listener in onDestroy.
 */
package cn.melnetra.android.teacher.reconstruct.collect.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bralarix.YM;
import cn.bralarix.observer.ConnectListener;
import cn.bralarix.observer.NewPhotoListener;
import cn.bralarix.observer.TakePhotoListener;
import cn.melnetra.android.common.db.EasyToCollectBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.util.FileUtils;
import cn.melnetra.android.common.util.LogUtil;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.reconstruct.collect.activity.CollectEquipmentConfigurationActivity;
import cn.melnetra.android.teacher.ui.MyHandler;

import java.io.File;

/**
 * Serves as click handler, handler-message listener, new-photo observer and connection observer;
 * init or onResume sets up each role.
 */
public class FunTaskPhotoFragment extends BaseFragment implements View.OnClickListener,CommentInterface.collectGetHandleMsgListener,NewPhotoListener,ConnectListener {

    private static final String TAG = "FunTaskPhotoFragment";


    /**
     * Message code posted after a photo file is recorded; handleMsg counts it.
     */
    private static final int TAKE_PICTURE_SUCCESS = 0X3;


    private CollectEquipmentConfigurationActivity activity = null;
    private MediaPlayer shootMP = null;

    // 照片路径
    public static final String CAMERA_FILE_PATH = "melnetraPhoto";
    // 拍摄照片路径
    private String path;

    /**
     * Set true when a photo is requested, and false when the file or an error comes back.
     */
    protected boolean mIsSendPhotoIng = false;
    /**
     * Gates the photo request in notifyNewPhoto; the shutter sound plays either way.
     */
    protected boolean mIsOpenTakePhoto= true;

    ImageView mImgTakePicture;
    RelativeLayout llConnectState;
    TextView mTextSumPictures;
    TextView mTextUpdateConnectState;
    TextView mTextDisconnect;
    View view_bar;
    private int sumPictures = 0;
    // 时间戳
    private Long timeStamp = null;
    /**
     * Stores the task id and name under TASK_ID and NAME. onActivityCreated reads them back, so
     * the fragment needs these arguments.
     */
    public static FunTaskPhotoFragment newInstance(String taskID, String name) {
        Bundle args = new Bundle();
        args.putString("TASK_ID",taskID);
        args.putString("NAME",name);
        FunTaskPhotoFragment fragment = new FunTaskPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private MyHandler myHandler;


    private String taskId;
    private String taskName;


    /**
     * Last state seen by updateViewsByConnectState, used to spot a move from below 8 to 8 or
     * above.
     */
    protected int mState;
    /**
     * Holds 0 or 1 and is passed to activity.nextConnection when the disconnect label is tapped.
     */
    private int mStaus=0;


    @Override
    public int setFragmentLayout() {
        return R.layout.layout_fun_task_photo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a CollectEquipmentConfigurationActivity, or this cast throws.
        activity = (CollectEquipmentConfigurationActivity) getActivity();

        taskId = getArguments().getString("TASK_ID");
        taskName =getArguments().getString("NAME");
        init();
    }

    private void init() {
        // Passes this fragment, as a collectGetHandleMsgListener, to the handler that carries
        // TAKE_PICTURE_SUCCESS.
        myHandler = new MyHandler(activity, this);
        // 临时保存路径
        path = FileUtils.getOutputMediaPath(CAMERA_FILE_PATH);

        // The view fields must already be bound here, since listeners are set with no null check.
        mImgTakePicture.setOnClickListener(this);
        mTextDisconnect.setOnClickListener(this);

        // Applies the current state once before registering, so the views are right before any
        // change arrives.
        int connectState = YM.getManager().getConnectState();
        updateViewsByConnectState(connectState);
        YM.getManager().registerConnectListener(this);


        YM.getManager().registerTakePhotoListener(new TakePhotoListener() {
            @Override
            public void onTakePhotoProgress(int progress) {
                LogUtil.log(progress+"----------------");
            }

            @Override
            public void onTakePhotoFileOK(String filePath) {
                // Only a file that exists is recorded and counted; the counter update goes through
                // myHandler instead of being done in this callback.
                if (isSavePictures(filePath)){
                    myHandler.sendEmptyMessage(TAKE_PICTURE_SUCCESS);
                }
                mIsSendPhotoIng = false;

            }

            @Override
            public void onTakePhotoError(String errorMessage) {
                mIsSendPhotoIng = false;

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The camera image asks the manager for a screenshot; the disconnect label hands mStaus to
        // the activity.
        switch (v.getId()){
            case R.id.img_take_picture:
                YM.getManager().screenShot(0, 0);
                break;
            case R.id.tv_disconnect:

                activity.nextConnection(mStaus);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // New-photo notices are taken only while resumed; onPause removes the listener.
        YM.getManager().registerNewPhotoListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        YM.getManager().unRegisterNewPhotoListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending TAKE_PICTURE_SUCCESS messages so the counter view is not touched after
        // destroy.
        myHandler.removeCallbacksAndMessages(null);
        YM.getManager().switchPipeline(0, false,true,false);
        YM.getManager().unRegisterConnectListener(this);
        // The shutter player is created lazily in audioManager, so it may still be null here.
        if (shootMP != null) {
            shootMP.release();
            shootMP = null;
        }
    }
    @Override
    public void handleMsg(Message msg) {
        switch (msg.what){
            case TAKE_PICTURE_SUCCESS:
                // Counts photos recorded since this fragment instance was created; nothing
                // restores it from saved state.
                sumPictures ++;
                mTextSumPictures.setText(sumPictures + "");
                break;
            default:
                break;
        }
    }

    @Override
    public void connectStateChange(int connectState) {
        updateViewsByConnectState(connectState);

    }

    // 连接状态: 8 蓝牙已连接, 9 局域网已连接
    private void updateViewsByConnectState(int connectState){
        // Returns before mState is recorded when the views are unbound, so the next call still
        // compares against the older state.
        if (mTextUpdateConnectState == null || llConnectState == null){
            return;
        }
        // State 9 hides the status row and shows view_bar; every other state does the opposite.
        llConnectState.setVisibility(connectState == 9 ? View.GONE
                : View.VISIBLE);
        view_bar .setVisibility(connectState == 9 ? View.VISIBLE
                : View.GONE);
        // Example: going from 5 to 8 first sets mStaus 0 and the device text, then the 8 branch
        // overwrites both with 1 and the LAN text. Going from 8 to 9 keeps mStaus at 1 and shows
        // success, and a state above 9 reached from 8 or more changes no text.
        if (connectState >= 8) {
            if (mState < 8) {
                mStaus=0;
                mTextUpdateConnectState.setText("连接设备中，");
            }
            if (connectState == 8) {
                mStaus=1;
                mTextUpdateConnectState.setText("连接局域网中，");
            }
            if (connectState == 9) {
                mTextUpdateConnectState.setText("局域网连接成功，");
            }
        } else {
            // Any state below 8 counts as Bluetooth lost and resets mStaus to 0.
            mStaus=0;
            mTextUpdateConnectState.setText("蓝牙断开连接，");
        }
        mState = connectState;
    }
    /**
     * 拍照声音
     */
    private void audioManager(){
        // The player is made once and reused. It plays only when the notification volume is above
        // zero, and any exception is printed and ignored.
        try{
            if(shootMP == null){
                shootMP = MediaPlayer.create(TeacherApplication.getInstance(), Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            }

            AudioManager audioManager = (AudioManager)TeacherApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0){
                shootMP.start();
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns false only when the path is not an existing regular file. Otherwise it builds a
     * record from timeStamp, taskName and taskId and returns true whatever the save reports.
     */
    private boolean isSavePictures(String filePath) {

        File file = new File(filePath);
        if (!(file.isFile() && file.exists())) {
            return false;
        }
        EasyToCollectBean photoBean = new EasyToCollectBean();
        // 获取图片集id
        photoBean.setCollectId(timeStamp + "");
        // Collect id and create time both come from the timeStamp set by the latest
        // notifyNewPhoto.
        photoBean.setCreateTime(timeStamp + "");
        if (file.exists() && file.isFile()) {
            long len = file.length();
            photoBean.setLength(len);
        }
        photoBean.setName(taskName);
        // 旋转角度
        photoBean.setOrientation(0);
        photoBean.setPath(filePath);
        photoBean.setTaskId(taskId);
        // 1是图片
        photoBean.setType(1);

        photoBean.save();

        // The upload broadcast goes out only when save returns true.
        if (photoBean.save()) {

            LogUtil.log("保存成功");
            // 广播通知上传照片
            Intent intent = new Intent("UPLOAD_PHOTO");
            activity.sendBroadcast(intent);


        }
        return true;
    }
    @Override
    public void notifyNewPhoto() {
        // timeStamp is part of the requested file name and, later, the record's collect id in
        // isSavePictures.
        if (mIsOpenTakePhoto) {
            timeStamp = System.currentTimeMillis();

            YM.getManager().requestTakePhoto(path, FileUtils.getOutputMediaName(1, path, timeStamp));
            mIsSendPhotoIng = true;
        }
        // The shutter sound plays even when no photo was requested.
        audioManager();
    }

}
