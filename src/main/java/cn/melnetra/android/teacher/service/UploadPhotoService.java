/*
 * Works through a queue of pending photos kept as JSON in shared preferences under UploadPhoto,
 * uploading one photo at a time. Each pass runs on a new thread and takes the first photo of the
 * first task. A missing file is dropped at once; otherwise the photo is sent through
 * QiniuUploadManager with a cached upload token. When progress reaches full, the main-thread
 * handler posts the stored URL to the server. On success removeVideo deletes the local file,
 * rewrites the queue and starts the next pass. Any pass that stops early sets isIdle, and the
 * UPLOAD_PHOTO broadcast restarts the queue only while isIdle is true. A second receiver shows a
 * floating window when the SHIELE_EYES preference is set.
 */
package cn.melnetra.android.teacher.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.AllPhotoBean;
import cn.melnetra.android.common.bean.CollectPhotoBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.post.teacher.addVideosPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.util.QiniuUploadManager;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.reconstruct.collect.WindowManagerView;

import com.google.gson.Gson;
import com.oden.syd_camera.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 照片上传service
 */
public class UploadPhotoService extends Service {
    /**
     * Bound clients get this service instance through getService().
     */
    private MyBinder binder = new MyBinder();
    private myReceiver myreceiver;
    private AllPhotoBean photoMap;
    /**
     * Volatile because it is written from pass threads, the main-thread handler, Rx callbacks and
     * the broadcast receiver.
     */
    private volatile boolean isIdle = false;
    private CollectPhotoBean beans;
    /**
     * The photo currently being processed; addPhoto and removeVideo read it after the upload
     * callbacks, so a pass must not replace it while an upload is still in flight.
     */
    private CollectPhotoBean.ContentBean bean;
    private ShileEyesReceive eyesReceive;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myreceiver = new myReceiver();
        // The receivers are registered before the first pass so that a pass that ends idle can be
        // restarted by a later broadcast.
        registerBoradcastReceiver();
        // 屏蔽眼睛注册广播
        eyesReceive = new ShileEyesReceive();
        registerBoradcastShileReceiver();
        showShileEyes();
        initView();
    }

    private class ShileEyesReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The preference is checked again on each broadcast, so the window appears only if the
            // flag is true at that moment.
            showShileEyes();
        }
    }

    private void registerBoradcastShileReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("SHIELE_EYES");
        registerReceiver(eyesReceive, filter);
    }

    /***
     * 显示悬浮窗
     */
    private void showShileEyes() {
        // Defaults to false, so the window is never created until the preference has been set.
        if (SharedPrefsUtils.getBooleanPreference(this, "SHIELE_EYES", false)) {
            WindowManagerView.createFloatWindow(TeacherApplication.getInstance());
        }
    }


    /**
     * isIdle is true when the last pass found nothing or could not finish its item.
     * While a pass or upload is in flight it is false, so the broadcast does not start a second one.
     */
    private class myReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignored while a pass is running, so one broadcast cannot start a second upload next
            // to the first.
            if (isIdle) {
                isIdle = false;
                initView();
            }
        }
    }

    private void initView() {
        // A worker thread is needed because singleUpload fetches the token with a blocking call
        // and reads preferences and JSON.
        new Thread() {
            @Override
            public void run() {
                photoMap = getStuBlankAnswer(UploadPhotoService.this);
                // A null queue, a null map or an empty map all count as nothing to do.
                if (photoMap == null ||
                        (photoMap != null && (photoMap.getmPhotoMap() == null ||
                                (photoMap.getmPhotoMap() != null && photoMap.getmPhotoMap().values().size() <= 0)))) {
                    isIdle = true;
                } else {
                    isIdle = false;
                    List<CollectPhotoBean> dataList = new ArrayList<>();
                    dataList.addAll(photoMap.getmPhotoMap().values());
                    // Only the first task in the map's iteration order is handled per pass; later
                    // tasks wait for the following passes.
                    beans = dataList.get(0);
                    if (beans == null || (beans != null && (beans.getContents() == null || (beans.getContents() != null && beans.getContents().size() <= 0)))) {
                        isIdle = true;
                    } else {
                        CollectPhotoBean.ContentBean mBean = beans.getContents().get(0);
                        bean = mBean;
                        // A photo whose file is gone is dropped from the queue without uploading,
                        // and the next pass starts.
                        if (Util.fileIsExists(bean.getPath())) {
                            singleUpload(bean);
                        } else {
                            removeVideo();
                        }
                    }
                }
            }
        }.start();
    }

    private QiNiuToken qiNiuToken;
    private String schoolTchId;

    private QiniuUploadManager manager;

    private void singleUpload(CollectPhotoBean.ContentBean bean) {
        try {
            // If the current teacher or school lookup throws, schoolTchId keeps its earlier value,
            // which is null on the first pass.
            schoolTchId = TeacherUserBiz.getCurrentTch(this).getSchoolInfo().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The token is fetched once and then reused for every later upload in the life of this
        // service.
        if (qiNiuToken == null) {
            QiNiuPostBody body = new QiNiuPostBody(this);
            Map<String, String> map = Util.parseBody(body);
            try {
                qiNiuToken = NewApi.getBaseRestAdapter().create(TeacherService.class).getUploadToken(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without a token the pass ends idle and the photo stays queued for the next broadcast.
        if (qiNiuToken == null) {
            isIdle = true;
            return;
        }
        try {
            // A photo whose recorded length is over 1536000 is decoded as RGB_565, compressed and
            // written back over its own path, so the upload reads the smaller file.
            if (bean.getLength() > 1536000) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap bitmap = BitmapUtils.bitmapCompress(BitmapFactory.decodeFile(bean.getPath(), options), 1.3 * 1000);
                BitmapUtils.saveBitmapToSd(bitmap, bean.getPath(), 100);
            }

            if (this.manager == null) {
                this.manager = QiniuUploadManager.getInstance(this);
            }

            // mKey
            String qiniuKey = UploadHelper.getPhotoKey(schoolTchId, bean.getTaskId(), bean.getCreateTime());
            // The key combines school id, task id and creation time, so two photos with the same
            // task and time get the same key.
            String miniType = "image/jpg";
            QiniuUploadManager.QiniuUploadFile param = new QiniuUploadManager.QiniuUploadFile(bean.getPath(), qiniuKey, miniType, qiNiuToken.getToken());

            // Returns without waiting; the outcome arrives later through onUploadListener.
            manager.upload(param, onUploadListener);
        } catch (Exception e) {
            // An error while compressing or setting up the upload drops the photo and deletes its
            // file, rather than retrying it.
            removeVideo();
            e.printStackTrace();
        }


    }


    /**
     * Full progress registers the photo, cancel drops it, and a failure leaves the queue idle so a
     * later broadcast retries it.
     */
    QiniuUploadManager.OnUploadListener onUploadListener = new QiniuUploadManager.OnUploadListener() {
        @Override
        public void onStartUpload() {

        }

        @Override
        public void onUploadProgress(String key, double percent) {

            // The cast truncates: 0.9995 gives 999 and fires nothing, and only a percent of 1.0
            // gives 1000.
            int index = (int) (percent * 1000);
            if (index == 1000) {
                Message msg = new Message();
                // The stored URL is the token's domain with the key appended; it goes through the
                // handler so that addPhoto runs on the main thread.
                msg.obj = qiNiuToken.getDomain() + key;
                handler.sendMessage(msg);
            }

        }

        @Override
        public void onUploadFailed(String key, String errmsg) {
            // The photo stays at the head of the queue, and the next broadcast retries it.
            isIdle = true;
        }

        @Override
        public void onUploadBlockComplete(String key) {

        }

        @Override
        public void onUploadCompleted() {

        }

        @Override
        public void onUploadCancel() {
            // A cancelled upload is dropped from the queue and its file deleted, the same as a
            // finished one.
            removeVideo();
        }
    };
    /**
     * Created while the service is constructed on the main thread, so messages are handled on the
     * main looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!TextUtils.isEmpty(msg.obj.toString())) {
                addPhoto(msg.obj.toString());
            }
        }
    };

    // 调用接口
    private void addPhoto(String mQinuUrl) {
        // An empty URL is treated as done, and the photo is removed without calling the server.
        if (TextUtils.isEmpty(mQinuUrl)) {
            removeVideo();
        } else {
            // Uses the current bean's task id and creation time, so they match the uploaded key.
            addVideosPostBody body = new addVideosPostBody(this, bean.getTaskId(), mQinuUrl, bean.getCreateTime());
            Map<String, String> map = Util.parseBody(body);
            String token = SharedPrefsUtils.getStringPreference(UploadPhotoService.this, "T_TOKEN");
            Observable<Boolean> observable = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).analyseAnswerImage(map);
            // Results are observed on the main thread, where the toast can be shown.
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showToast(e.getMessage() + "");
                    isIdle = true;
                }

                @Override
                public void onNext(Boolean addVideoBean) {
                    // Only a true reply removes the photo; false ends the pass idle so the same
                    // photo is retried later.
                    if (addVideoBean) {
                        removeVideo();
                    } else {
                        isIdle = true;
                    }
                }
            });
        }
    }

    /**
     * Re-reads the stored queue instead of using photoMap. It removes the entry whose path matches
     * bean, deletes that local file, saves, and starts the next pass.
     */
    private void removeVideo() {
        AllPhotoBean mPhotoMap = getStuBlankAnswer(this);
        if (mPhotoMap != null && mPhotoMap.getmPhotoMap() != null) {
            // Nothing is removed when there is no current bean, its task id is empty, or its task
            // has no entry or no contents, but the queue is still saved and the next pass still
            // runs.
            if (bean == null || (bean != null &&
                    (TextUtils.isEmpty(bean.getTaskId())
                            || (!TextUtils.isEmpty(bean.getTaskId()) &&
                            (mPhotoMap.getmPhotoMap().get(bean.getTaskId()) == null ||
                                    (mPhotoMap.getmPhotoMap().get(bean.getTaskId()) != null &&
                                            mPhotoMap.getmPhotoMap().get(bean.getTaskId()).getContents() == null)))))) {
                // 不做处理
            } else {
                List<CollectPhotoBean.ContentBean> dataList = mPhotoMap.getmPhotoMap().get(bean.getTaskId()).getContents();
                if (dataList != null && dataList.size() > 0) {
                    ForP:
                    for (int i = 0; i < dataList.size(); i++) {
                        // Only the first entry with a matching path is removed and its file
                        // deleted; the loop stops there.
                        if (TextUtils.equals(dataList.get(i).getPath(), bean.getPath())) {
                            removePath(bean.getPath());
                            dataList.remove(i);
                            break ForP;
                        }
                    }
                    // The task entry is replaced by a new bean that holds only the remaining
                    // contents.
                    CollectPhotoBean photosBean = new CollectPhotoBean();
                    photosBean.setContents(dataList);
                    if (photosBean == null || (photosBean != null &&
                            (photosBean.getContents() == null || photosBean.getContents().size() <= 0))) {
                        // A task whose last photo was removed is taken out of the map, so the next
                        // pass moves on to another task.
                        mPhotoMap.getmPhotoMap().remove(bean.getTaskId());
                    } else {
                        mPhotoMap.getmPhotoMap().put(bean.getTaskId(), photosBean);
                    }
                } else {
                    mPhotoMap.getmPhotoMap().remove(bean.getTaskId());
                }
            }
        }
        saveStuBlankAnswer(this, mPhotoMap);
        isIdle = false;
        // Starts the next pass at once without waiting for a broadcast; the loop ends when a pass
        // finds the queue empty.
        initView();
    }

    private void removePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // Only regular files are deleted; a path that is a directory or no longer exists is
            // left alone.
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        }
    }


    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Constants.UPLOAD_PHOTO);
        // 注册广播
        registerReceiver(myreceiver, myIntentFilter);
    }

    public class MyBinder extends Binder {

        public UploadPhotoService getService() {
            return UploadPhotoService.this;
        }
    }

    @Override
    public void onDestroy() {
        if (myreceiver != null) {
            // Both receivers are unregistered here because onCreate always registers them.
            unregisterReceiver(myreceiver);
        }
        if (eyesReceive != null) {
            unregisterReceiver(eyesReceive);
        }
        super.onDestroy();
    }

    /**
     * 保存待上传的照片列表
     */
    public void saveStuBlankAnswer(Context context, AllPhotoBean photoMap) {
        // Serializes the whole queue with Gson, replacing whatever was stored before.
        SharedPrefsUtils.setStringPreference(context, "UploadPhoto", new Gson().toJson(photoMap));
    }

    /**
     * 读取待上传的照片列表
     */
    public AllPhotoBean getStuBlankAnswer(Context context) {
        String photoString = SharedPrefsUtils.getStringPreference(context, "UploadPhoto");
        // Gson returns null for a null string, which the callers treat as an empty queue.
        return new Gson().fromJson(photoString, AllPhotoBean.class);

    }
}
