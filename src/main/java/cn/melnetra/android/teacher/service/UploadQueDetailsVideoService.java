/*
 * Runs a background queue that takes recorded question videos, compresses them, uploads them to
 * Qiniu and registers each uploaded URL with the server. The queue is one JSON document in shared
 * preferences, mapping a task id to a QuestionVideoBean whose content list holds the entries. Each
 * pass runs on a new thread: initView picks an entry, CompressedVideo fills in a missing path,
 * getToken and singleUpload send the file, and the handler calls addVideo on the main thread.
 * removeVideo then deletes the entry and starts the next pass. The fields bean, qiNiuToken, isIdle
 * and isUp are shared by these threads and callbacks, and two receivers use isIdle and isUp to
 * restart work after a broadcast or a network change.
 */
package cn.melnetra.android.teacher.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import android.text.TextUtils;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.AllQuestionVideoBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.QuestionVideoBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.post.teacher.addVideosPostBody;
import cn.melnetra.android.common.util.LogUtil;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.common.util.QiniuUploadManager;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.reconstruct.video.util.UploadUtil;

import com.google.gson.Gson;
import com.vincent.videocompressor.VideoCompress;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class UploadQueDetailsVideoService extends Service {
    /**
     * Returned from onBind, so bound clients can reach this service instance.
     */
    private MyBinder binder = new MyBinder();
    /**
     * Fetched at most once in getToken and then reused for every later upload and retry; it stays
     * null while fetching keeps failing.
     */
    private QiNiuToken qiNiuToken;
    private QiniuUploadManager manager;
    /**
     * Set true when a pass finds no work or any step fails; false while a pass is running, so the
     * receivers do not start a second pass on top of it.
     */
    private boolean isIdle = false;
    private QuestionVideoBean beans;
    /**
     * The entry now being compressed or uploaded, written from worker threads and read by the
     * compressor callback, the upload listener and the handler.
     */
    private QuestionVideoBean.ContentBean bean;
    private String currentTchId;
    private String schoolId;
    /**
     * True from the start of an upload until it reaches 100% or fails; NetworkChange uses it to
     * send the same entry again with the same token.
     */
    private boolean isUp = false;
    private AllQuestionVideoBean videoMap;

    private myReceiver myreceiver;
    private IntentFilter intentFilter;
    private NetworkChange networkChange;

    /**
     * Runs on the main thread once an upload reaches 100%; msg.obj is the token domain, a slash and the
     * upload key. The entry's status is checked again before it is registered with the server; a
     * status-1 entry is dropped and the queue moves on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!TextUtils.isEmpty(msg.obj.toString())) {
                if (isStatus(bean))
                    addVideo(bean, msg.obj.toString());
                else
                    initView();
            }
        }
    };

    /**
     * getUploadToken returns the token directly, so it is a blocking network call and is kept off
     * the main thread.
     */
    private void getToken() {
        new Thread() {
            @Override
            public void run() {
                if (qiNiuToken == null) {
                    QiNiuPostBody body = new QiNiuPostBody(UploadQueDetailsVideoService.this);
                    Map<String, String> map = Util.parseBody(body);
                    try {
                        qiNiuToken = NewApi.getBaseRestAdapter().create(TeacherService.class).getUploadToken(map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A failed fetch ends the pass idle; the entry stays queued, and the next
                // broadcast or network change retries the whole pass.
                if (qiNiuToken == null) {
                    isIdle = true;
                    return;
                }
                // The status is read again from storage, since the entry may have been flagged
                // while compression or the token fetch ran.
                if (isStatus(bean))
                    singleUpload(bean, qiNiuToken);
                else
                    initView();
            }
        }.start();
    }

    // Entries with status 1 are dropped from the queue together with their files
    public boolean isStatus(QuestionVideoBean.ContentBean bean) {
        // Defaults to true, so an entry whose task or id is no longer stored still goes ahead;
        // each call reads a fresh copy from preferences.
        boolean b = true;
        AllQuestionVideoBean mVideoMap = getStuBlankAnswer(this);
        if (mVideoMap != null && mVideoMap.getmVideoMap() != null && mVideoMap.getmVideoMap().values().size() > 0 && mVideoMap.getmVideoMap().get(bean.getTaskId()) != null && mVideoMap.getmVideoMap().get(bean.getTaskId()).getContent() != null) {
            List<QuestionVideoBean.ContentBean> dataList = mVideoMap.getmVideoMap().get(bean.getTaskId()).getContent();
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (TextUtils.equals(dataList.get(i).getId(), bean.getId())) {
                        if (dataList.get(i).getStatus() == 1) {
                            saveRomoveUrl(dataList.get(i).getVideoUrl());
                            saveRomoveUrl(dataList.get(i).getPath());
                            // Returning right after remove(i) means the index shift from removing
                            // inside the loop never matters.
                            dataList.remove(i);
                            QuestionVideoBean videosBean = new QuestionVideoBean();
                            videosBean.setContent(dataList);
                            // A task left with no entries is deleted, so initView never lands on
                            // an empty first task and goes idle while other tasks still wait.
                            if (videosBean != null && videosBean.getContent() != null && videosBean.getContent().size() > 0) {
                                mVideoMap.getmVideoMap().put(bean.getTaskId(), videosBean);
                            } else {
                                mVideoMap.getmVideoMap().remove(bean.getTaskId());
                            }
                            saveStuBlankAnswer(this, mVideoMap);
                            b = false;
                            return b;
                        } else {
                            b = true;
                            return b;
                        }
                    }
                }
            }
        }
        return b;
    }

    //  根据bean拉取newBean
    public QuestionVideoBean.ContentBean pullBean(QuestionVideoBean.ContentBean bean) {
        // Starts as a blank bean, so the method never returns null; with no match the caller gets
        // empty fields.
        QuestionVideoBean.ContentBean myBean = new QuestionVideoBean.ContentBean();
        AllQuestionVideoBean mVideoMap = getStuBlankAnswer(this);
        // Only the searched entry's own task is checked for presence, but the loop below scans
        // every task, and a later match overwrites an earlier one.
        if (mVideoMap != null && mVideoMap.getmVideoMap() != null && mVideoMap.getmVideoMap().values().size() > 0 && mVideoMap.getmVideoMap().get(bean.getTaskId()) != null && mVideoMap.getmVideoMap().get(bean.getTaskId()).getContent() != null) {
            List<QuestionVideoBean> dataList = new ArrayList<>(mVideoMap.getmVideoMap().values());
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    for (int j = 0; dataList.get(i).getContent() != null && j < dataList.get(i).getContent().size(); j++) {
                        if (TextUtils.equals(dataList.get(i).getContent().get(j).getId(), bean.getId()))
                            myBean = dataList.get(i).getContent().get(j);
                    }
                }
            }
        }
        return myBean;
    }

    @Override
    public void onCreate() {
        // Both receivers are registered before the first pass, so a broadcast arriving while the
        // queue is idle is not lost.
        super.onCreate();
        myreceiver = new myReceiver();
        registerBoradcastReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChange = new NetworkChange();
        registerReceiver(networkChange, intentFilter);
        // If the current teacher cannot be read, both ids stay null and are still passed to
        // getUserVideoKey later.
        try {
            TeacherDetailBean currentTch = TeacherUserBiz.getCurrentTch(this);
            currentTchId = currentTch.getId();
            schoolId = currentTch.getSchoolInfo().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the first pass right away instead of waiting for a broadcast.
        initView();
    }

    /**
     * Null or empty paths are skipped; otherwise the file is deleted and dropped from the stored
     * removal list.
     */
    private void saveRomoveUrl(String path) {
        if (!TextUtils.isEmpty(path)) {
            removePath(path);
        }
    }

    private void removePath(String filePath) {
        File file = new File(filePath);
        if (file.isFile() && file.exists()) file.delete();
        // The list is written back only when it held the path, so an unknown path costs one read
        // and no write.
        List<String> list = getUrls(this);
        if (list != null && list.contains(filePath)) {
            list.remove(filePath);
            saveUrls(this, list);
        }
    }

    /**
     * Each pass takes the first task in the map's iteration order, and the first entry of that
     * task. isIdle set to true means the queue is empty, and only then do the
     * receivers start a new pass. An empty path means the entry has not been compressed yet. A
     * dropped status-1 entry recurses so the next entry is picked.
     */
    private void initView() {
        new Thread() {
            @Override
            public void run() {
                // The queue is reloaded from preferences on every pass, so entries stored since
                // the last pass are seen.
                videoMap = getStuBlankAnswer(UploadQueDetailsVideoService.this);
                if (videoMap != null && videoMap.getmVideoMap() != null && videoMap.getmVideoMap().values().size() > 0) {
                    isIdle = false;
                    List<QuestionVideoBean> dataList = new ArrayList<>();
                    dataList = new ArrayList<>(videoMap.getmVideoMap().values());
                    beans = dataList.get(0);
                    if (beans != null && beans.getContent() != null && beans.getContent().size() > 0) {
                        QuestionVideoBean.ContentBean bean1 = beans.getContent().get(0);
                        if (isStatus(bean1)) {
                            if (!TextUtils.isEmpty(bean1.getPath())) {
                                bean = bean1;
                                getToken();
                            } else {
                                CompressedVideo(beans.getContent().get(0));
                            }
                        } else {
                            initView();
                        }
                    } else {
                        isIdle = true;
                    }
                } else {
                    isIdle = true;
                }
            }
        }.start();
    }

    private void getPath() {
        File file;
        try {
            // Its only lasting effect is that createMediaFile sets destPath for the compressor.
            file = createMediaFile();
            FileProvider.getUriForFile(this, "cn.melnetra.android.teacher", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //  压缩视频相关操作
    private long startTime, endTime;
    private String destPath;

    /**
     * Builds files/videos/VID_<date>_<time>.mp4; it returns null if the folder cannot be made, and
     * destPath then keeps its previous value.
     */
    public File createMediaFile() throws IOException {

        File mediaFile = null;
        File mediaStorageDir = new File(getFilesDir(), "videos");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // The name has one-second resolution, so two files made within the same second get the
        // same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "VID_" + timeStamp;
        String suffix = ".mp4";

        mediaFile = new File(mediaStorageDir + File.separator + imageFileName + suffix);
        destPath = mediaFile.getPath();

        return mediaFile;
    }

    /**
     * Compresses the entry's original videoUrl into destPath. On success it stores the new path
     * and size on the entry and then fetches a token to upload it.
     */
    private void CompressedVideo(QuestionVideoBean.ContentBean contentBean) {
        getPath();
        bean = contentBean;
        VideoCompress.compressVideoMedium(0, bean.getVideoUrl(), destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                startTime = System.currentTimeMillis();
                UploadUtil.writeFile(UploadQueDetailsVideoService.this, "Start at: " + new SimpleDateFormat("HH:mm:ss", getLocale()).format(new Date()) + "\n");
            }

            @Override
            public void onSuccess() {

                endTime = System.currentTimeMillis();
                UploadUtil.writeFile(UploadQueDetailsVideoService.this, "End at: " + new SimpleDateFormat("HH:mm:ss", getLocale()).format(new Date()) + "\n");
                UploadUtil.writeFile(UploadQueDetailsVideoService.this, "Total: " + (endTime - startTime) / 1000 + "s\n");
                UploadUtil.writeFile(UploadQueDetailsVideoService.this);
                int videoSize = 0;
                File file = new File(destPath);
                if (file.exists() && file.isFile()) {
                    // The size is stored in whole kilobytes by integer division; for example,
                    // 1,536,500 bytes / 1024 gives 1500.
                    videoSize = Integer.valueOf("" + file.length() / 1024);
                }
                AllQuestionVideoBean mVideoMap = getStuBlankAnswer(UploadQueDetailsVideoService.this);
                if (mVideoMap != null && mVideoMap.getmVideoMap() != null && mVideoMap.getmVideoMap().values().size() > 0 && mVideoMap.getmVideoMap().get(bean.getTaskId()) != null && mVideoMap.getmVideoMap().get(bean.getTaskId()).getContent() != null) {
                    List<QuestionVideoBean.ContentBean> dataList = mVideoMap.getmVideoMap().get(bean.getTaskId()).getContent();
                    if (dataList != null && dataList.size() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (TextUtils.equals(dataList.get(i).getId(), bean.getId())) {
                                dataList.get(i).setPath(destPath);
                                dataList.get(i).setSize(videoSize);
                                // Only the first entry with a matching id is updated.
                                break;
                            }
                        }
                        QuestionVideoBean videosBean = new QuestionVideoBean();
                        videosBean.setContent(dataList);
                        // The task is stored back as a new QuestionVideoBean holding only the
                        // content list; no other field of the old bean is copied.
                        mVideoMap.getmVideoMap().put(bean.getTaskId(), videosBean);
                        saveStuBlankAnswer(UploadQueDetailsVideoService.this, mVideoMap);
                    }
                }
                // The in-memory bean is updated too, because singleUpload reads the path from
                // bean, not from storage.
                bean.setSize(videoSize);
                bean.setPath(destPath);
                getToken();
            }

            @Override
            public void onFail() {
                endTime = System.currentTimeMillis();
                UploadUtil.writeFile(UploadQueDetailsVideoService.this, "Failed Compress!!!" + new SimpleDateFormat("HH:mm:ss", getLocale()).format(new Date()));
                // The stored entry still has no path, so the next pass tries to compress it again.
                isIdle = true;
                ToastUtil.showToast("\u538b\u7f29\u51fa\u73b0\u5f02\u5e38 ~~~\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
            }

            @Override
            public void onProgress(float percent) {
                LogUtil.log(String.valueOf(percent) + "%");
            }
        });
    }

    @TargetApi(24)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * From API 24 it takes the first locale of the list; older versions read the deprecated single
     * locale field.
     */
    private Locale getLocale() {
        Locale sysLocale;
        Configuration config = getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            sysLocale = getSystemLocale(config);
        else
            sysLocale = getSystemLocaleLegacy(config);
        return sysLocale;
    }

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    /**
     * Builds the upload key from the school and teacher ids and uploads the compressed file at
     * bean's path; the manager is created once and reused.
     */
    private void singleUpload(QuestionVideoBean.ContentBean bean, QiNiuToken qiNiuToken) {
        this.bean = bean;
        // Set before the upload starts, so a network change during the upload resends this same
        // entry.
        isUp = true;
        if (manager == null)
            manager = QiniuUploadManager.getInstance(this);

        String key = UploadHelper.getUserVideoKey(schoolId, currentTchId);
        String token = qiNiuToken.getToken();
        String mimeType = "video/mp4";
        QiniuUploadManager.QiniuUploadFile param = new QiniuUploadManager.QiniuUploadFile(bean.getPath(), key, mimeType, token);
        manager.upload(param, onUploadListener);
    }

    /*
      *  接口回调
      */
    QiniuUploadManager.OnUploadListener onUploadListener = new QiniuUploadManager.OnUploadListener() {
        @Override
        public void onStartUpload() {

        }

        @Override
        public void onUploadCompleted() {

        }

        @Override
        public void onUploadCancel() {

        }

        @Override
        public void onUploadFailed(String key, String err) {
            isUp = false;
            isIdle = true;
        }

        @Override
        public void onUploadBlockComplete(String key) {

        }

        @Override
        public void onUploadProgress(String key, double percent) {
            // Upload finished: hand the file's URL to the handler
            if ((int) (percent * 1000) == 1000) {
                isUp = false;
                Message msg = new Message();
                // The URL handed on is the token's domain, a slash and the upload key.
                msg.obj = qiNiuToken.getDomain() + "/" + key;
                handler.sendMessage(msg);
            }
        }
    };

    private void addVideo(final QuestionVideoBean.ContentBean contentBean, String qiniuUrl) {
        // The stored copy is used for the task id and for cleanup, while the questionId, size,
        // length and cover URL sent to the server come from the passed-in entry.
        final QuestionVideoBean.ContentBean bean = pullBean(contentBean);
        String taskId = "";
        // The task id "catalogId" is sent as an empty string; any other value is sent as it is.
        if (bean != null && !TextUtils.isEmpty(bean.getTaskId()) && TextUtils.equals(bean.getTaskId(), "catalogId"))
            taskId = "";
        else
            taskId = bean.getTaskId();
        addVideosPostBody body = new addVideosPostBody(this, taskId, contentBean.getQuestionId(), contentBean.getSize(), contentBean.getLength(), qiniuUrl, contentBean.getCoverImageUrl());
        Map<String, String> map = Util.parseBody(body);
        // The request uses the login token kept in preferences under T_TOKEN.
        String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");
        Observable<Boolean> observable = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).addAudioVideo(map);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast("上传视频失败 请重试");
                // The entry keeps its path, so the next pass skips compression and uploads the
                // file again.
                isIdle = true;
            }

            @Override
            public void onNext(Boolean addVideoBean) {
                // Local files are deleted only after the server has accepted the video.
                saveRomoveUrl(bean.getVideoUrl());
                saveRomoveUrl(bean.getPath());
                removeVideo(bean.getId(), bean.getQuestionId());
            }
        });
    }

    /**
     * Removes the entry whose videoUrl matches the field bean from that bean's task, saves the
     * queue, announces the removal and starts the next pass.
     */
    private void removeVideo(String oldId, String questionId) {
        AllQuestionVideoBean mVideoMap = getStuBlankAnswer(this);
        if (mVideoMap != null && mVideoMap.getmVideoMap() != null) {
            // Uses the field bean's task id, not the parameters, so the task must still be stored
            // at this point.
            List<QuestionVideoBean.ContentBean> dataList = mVideoMap.getmVideoMap().get(bean.getTaskId()).getContent();
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (TextUtils.equals(dataList.get(i).getVideoUrl(), bean.getVideoUrl())) {
                        dataList.remove(i);
                        break;
                    }
                }
                QuestionVideoBean videosBean = new QuestionVideoBean();
                videosBean.setContent(dataList);
                if (videosBean != null && videosBean.getContent() != null && videosBean.getContent().size() > 0) {
                    mVideoMap.getmVideoMap().put(bean.getTaskId(), videosBean);
                } else {
                    mVideoMap.getmVideoMap().remove(bean.getTaskId());
                }
            } else {
                mVideoMap.getmVideoMap().remove(bean.getTaskId());
            }
        }
        saveStuBlankAnswer(this, mVideoMap);
        // VideoId and OldId both carry the old id; questionId is included too.
        Intent mIntent = new Intent(Constants.GET_QUES_ALLVIDEO);
        mIntent.putExtra("VideoId", oldId);
        mIntent.putExtra("OldId", oldId);
        mIntent.putExtra("questionId", questionId);
        sendBroadcast(mIntent);
        // Kept busy until initView, which marks the queue idle if no work is left.
        isIdle = false;
        initView();
    }

    /**
     * The whole queue is one JSON string, so each save replaces every task at once.
     */
    public void saveStuBlankAnswer(Context context, AllQuestionVideoBean videosBean) {
        SharedPrefsUtils.setStringPreference(context, "QuestionDetailsUploadVideos", new Gson().toJson(videosBean));
    }

    public List<String> getUrls(Context context) {
        // Gson returns a raw List, and null when nothing is stored, which removePath checks for.
        String json = SharedPrefsUtils.getStringPreference(context, "removeVideo");
        return new Gson().fromJson(json, List.class);
    }

    public void saveUrls(Context context, List<String> list) {
        SharedPrefsUtils.setStringPreference(context, "removeVideo", new Gson().toJson(list));
    }

    public AllQuestionVideoBean getStuBlankAnswer(Context context) {
        String json = SharedPrefsUtils.getStringPreference(context, "QuestionDetailsUploadVideos");
        // Returns null when nothing has been stored yet; every caller checks for that before use.
        return new Gson().fromJson(json, AllQuestionVideoBean.class);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Binder handed to bound clients so they can call the service directly.
     */
    public class MyBinder extends Binder {
        public UploadQueDetailsVideoService getService() {
            return UploadQueDetailsVideoService.this;
        }
    }

    @Override
    public void onDestroy() {
        // Both receivers registered in onCreate are unregistered here.
        if (myreceiver != null)
            unregisterReceiver(myreceiver);
        if (networkChange != null)
            unregisterReceiver(networkChange);
        super.onDestroy();
    }

    private void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        // A broadcast with this action starts a pass only when the queue is idle.
        filter.addAction(Constants.UPLOAD_QUES_AILVIDEO);
        registerReceiver(myreceiver, filter);
    }

    private class myReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A pass already running is left alone; it moves on to the next entry by itself.
            if (isIdle) initView();
        }
    }

    //  网络监听
    public class NetworkChange extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiinfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((networkInfo != null && networkInfo.isConnected()) || (wifiinfo != null && wifiinfo.isConnected())) {
                // An upload cut off mid-transfer is sent again with the same entry and token;
                // otherwise an idle queue starts a new pass.
                if (isUp && manager != null && bean != null && qiNiuToken != null)
                    singleUpload(bean, qiNiuToken);
                else {
                    if (isIdle) initView();
                }
            }
        }
    }
}
