/*
 * Runs a background queue that uploads locally recorded videos one at a time. The queue is stored
 * as Gson JSON under the "UploadVideo" preference, as an AllVideoBean that maps catalog ids to
 * VideosBean lists. initView takes the first item of the first list. If that item has no path yet,
 * it is compressed into an mp4 under the app's files/videos directory; then an upload token is
 * fetched once and the file goes to QiniuUploadManager. When progress reaches completion, the
 * handler registers the uploaded URL with the server through addVideo, and removeVideo drops the
 * item and starts the next one. The fields bean, qiNiuToken, isUp and isIdle are shared by worker
 * threads, the handler and three broadcast receivers, which use them to resume or restart the
 * queue after network or setting changes.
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
import cn.melnetra.android.common.bean.AllVideoBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.bean.VideosBean;
import cn.melnetra.android.common.bean.addVideoBean;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.post.teacher.addVideosPostBody;
import cn.melnetra.android.common.util.LogUtil;
import cn.melnetra.android.common.util.NetworkUtils;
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

/**
 * The queue starts in onCreate and is restarted by broadcasts; bound clients reach the instance
 * through MyBinder.
 */
public class UploadVideoService extends Service {

    private MyBinder binder = new MyBinder();
    private myReceiver myreceiver;
    private stop4G stop4G;
    private QiniuUploadManager manager;
    /**
     * True when no item is being processed, and the receivers restart the queue only while it is
     * set. It starts false, and the initView call in onCreate sets it.
     */
    private boolean isIdle = false;
    /**
     * Set on entry to singleUpload and cleared when progress completes or the upload fails. The
     * receivers use it with bean and qiNiuToken to resume the same upload instead of starting
     * over.
     */
    private boolean isUp = false;
    /**
     * Fetched once by getToken and reused for every later upload; its domain prefixes the storage
     * key to form the file URL.
     */
    private QiNiuToken qiNiuToken;
    private String currentTchId;
    private String schoolId;
    /**
     * The queue item currently being compressed or uploaded. It is set by initView,
     * CompressedVideo and singleUpload, and read by the upload listener, the handler and
     * removeVideo.
     */
    private VideosBean.ContentBean bean;
    private AllVideoBean videoMap;
    /**
     * First catalog list of the snapshot that initView loaded into videoMap.
     */
    private VideosBean beans;
    private IntentFilter intentFilter;
    private  NetworkChange networkChange;
    /**
     * Built when the service is constructed, so messages from the upload listener are handled on
     * the service's main thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj holds the uploaded file's URL (token domain, a slash and key). The status is
            // checked again here because the item may have changed to status 1 while it was
            // uploading; if so it is dropped and the next queued item starts.
            if (!TextUtils.isEmpty(msg.obj.toString())){
                if (isStatus(bean)){
                    addVideo(bean, msg.obj.toString());
                }else {
                    initView();
                }
            }
        }
    };



    /**
     * Runs on a new thread because the token request is a blocking call. If the request throws or
     * returns null, the service goes idle and waits for a broadcast. Before uploading, isStatus
     * rechecks the item; if it is now marked with status 1, it is discarded and initView picks the
     * next one.
     */
    private void getToken() {
        new Thread(){
            @Override
            public void run() {
                if (qiNiuToken == null){
                    QiNiuPostBody body = new QiNiuPostBody(UploadVideoService.this);
                    Map<String, String> map = Util.parseBody(body);
                    try {
                        qiNiuToken = NewApi.getBaseRestAdapter().create(TeacherService.class).getUploadToken(map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (qiNiuToken == null){
                    isIdle = true;
                    return;
                }
                if (isStatus(bean)){
                    singleUpload(bean, qiNiuToken);
                }else {
                    initView();
                }
            }
        }.start();
    }

    /**
     * Reloads the persisted queue and looks up bean by id in its own catalog list. Returns false
     * only when the stored copy has status 1: its url and path files are deleted, the entry is
     * removed, the map is saved back, and an emptied catalog is dropped. A missing map, missing
     * catalog or unknown id counts as valid and returns true. Example: for list [A status 0, B
     * status 1] and bean B, B's files go, the list becomes [A], and false is returned.
     */
    public boolean isStatus(VideosBean.ContentBean bean){
        AllVideoBean mVideoMap = getStuBlankAnswer(this);
        if (mVideoMap != null && mVideoMap.getmVideoMap() != null && mVideoMap.getmVideoMap().values().size() > 0) {
            if (mVideoMap.getmVideoMap().get(bean.getCatalogId())!=null && mVideoMap.getmVideoMap().get(bean.getCatalogId()).getContent()!= null) {
                List<VideosBean.ContentBean> dataList = mVideoMap.getmVideoMap().get(bean.getCatalogId()).getContent();
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (TextUtils.equals(dataList.get(i).getId(), bean.getId())) {
                            if (dataList.get(i).getStatus() == 1){
                                saveRomoveUrl(dataList.get(i).getUrl());
                                saveRomoveUrl(dataList.get(i).getPath());

                                // Returning right after the removal keeps the shifted list from
                                // being walked with a stale index.
                                dataList.remove(i);
                                VideosBean videosBean = new VideosBean();
                                videosBean.setContent(dataList);
                                // An emptied catalog is removed so that an empty list does not sit
                                // in the map, where initView would stop with isIdle set if that
                                // list came first.
                                if (videosBean != null && videosBean.getContent() != null && videosBean.getContent().size() > 0){
                                    mVideoMap.getmVideoMap().put(bean.getCatalogId(), videosBean);
                                }else {
                                    mVideoMap.getmVideoMap().remove(bean.getCatalogId());
                                }

                                saveStuBlankAnswer(this, mVideoMap);
                                return false;
                            }
                            return true;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns the persisted copy of the item with bean's id, once bean's own catalog is confirmed
     * present; it searches every catalog list, not just that one. The stored copy is used because
     * it carries the path and size saved by CompressedVideo. With no match it returns a new empty
     * ContentBean rather than null; with several matches the last one scanned wins, since the loop
     * does not break.
     */
    public VideosBean.ContentBean pullBean(VideosBean.ContentBean bean){
        VideosBean.ContentBean myBean = new VideosBean.ContentBean();
        AllVideoBean mVideoMap = getStuBlankAnswer(this);
        if (mVideoMap != null && mVideoMap.getmVideoMap() != null && mVideoMap.getmVideoMap().values().size() > 0) {
            if (mVideoMap.getmVideoMap().get(bean.getCatalogId())!=null && mVideoMap.getmVideoMap().get(bean.getCatalogId()).getContent()!= null) {
                List<VideosBean> dataList = new ArrayList<>(mVideoMap.getmVideoMap().values());
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        // A list whose content is null is skipped by the loop condition itself.
                        for (int j = 0; dataList.get(i).getContent() != null && j < dataList.get(i).getContent().size(); j++) {
                            if (TextUtils.equals(dataList.get(i).getContent().get(j).getId(), bean.getId())) {
                                    myBean = dataList.get(i).getContent().get(j);
                            }
                        }
                    }
                }
            }
        }
        return myBean;
    }


    @Override
    public void onCreate() {
        // Registers receivers for UPLOAD_SERVICE, STOP4G and connectivity changes, then reads the
        // teacher and school ids used to build upload keys, and finally starts the queue.
        super.onCreate();
        myreceiver = new myReceiver();
        stop4G = new stop4G();
        registerBoradcastReceiver();
        registerStop4GReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChange = new NetworkChange();
        registerReceiver(networkChange,intentFilter);

        // If the current teacher cannot be read, both ids stay null and the error is only printed.
        try {
            TeacherDetailBean currentTch = TeacherUserBiz.getCurrentTch(this);
            currentTchId = currentTch.getId();
            schoolId = currentTch.getSchoolInfo().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    /**
     * Empty or null paths are skipped so no File is built from them.
     */
    private void saveRomoveUrl(String path){
        if (!TextUtils.isEmpty(path)){
            removePath(path);
        }
    }

    /**
     * Deletes the path if it names an existing regular file, then removes the same string from the
     * list persisted under "removeVideo", saving that list only when it contained the path.
     */
    private void removePath(String filePath){
        File file = new File(filePath);
        if (file.isFile() && file.exists()){
            file.delete();
        }
        List<String> list = getUrls(this);
        if (list != null && list.contains(filePath)){
            list.remove(filePath);
            saveUrls(this, list);
        }
    }

    /**
     * The receivers use isIdle to decide whether to restart the queue.
     * With the "UPLOAD_VIDEO" preference off and a network type other than 3, nothing is started
     * and the service waits for a broadcast.
     */
    private void initView() {
        boolean is4Gupload = SharedPrefsUtils.getBooleanPreference(UploadVideoService.this, "UPLOAD_VIDEO", false);
        if (!is4Gupload && NetworkUtils.getNetworkType(this) != 3){
            isIdle = true;
        }else {
            isIdle = false;
            // The queue is read on a worker thread. Only the first item of the first catalog list
            // is taken, so items run one at a time and each finished or discarded item leads back
            // here for the next. An item without a path goes through CompressedVideo first; one
            // already compressed goes straight to getToken.
            new Thread(){
                @Override
                public void run() {
                    videoMap = getStuBlankAnswer(UploadVideoService.this);
                    if (videoMap != null && videoMap.getmVideoMap() != null && videoMap.getmVideoMap().values().size()>0){
                        isIdle = false;
                        List<VideosBean> videosBeans = new ArrayList<>();
                        List<VideosBean> dataList = new ArrayList<>(videoMap.getmVideoMap().values());
                        // The iteration order of the map's values decides which catalog is served
                        // first.
                        beans = dataList.get(0);
                        if (beans != null && beans.getContent() != null && beans.getContent().size() > 0){
                            final VideosBean.ContentBean bean = beans.getContent().get(0);
                            if (isStatus(bean)) {
                                if (!TextUtils.isEmpty(bean.getPath())){
                                    UploadVideoService.this.bean = bean;
                                    getToken();
                                }else {
                                    CompressedVideo(beans.getContent().get(0));
                                }
                            }else {
                                initView();
                            }
                        }else {
                            isIdle = true;
                        }
                    }else {
                        isIdle = true;
                    }
                }
            }.start();
        }
    }


    /**
     * Path of the mp4 last created by createMediaFile; compression writes to it, and it later
     * becomes the item's path.
     */
    private String destPath;
    /**
     * Used only to log how long compression took.
     */
    private long startTime,endTime;

    /**
     * Called for its side effect: createMediaFile sets destPath, and the content URI from
     * FileProvider is discarded. If file creation throws, destPath keeps its previous value.
     */
    private void getPath(){
        try {
            FileProvider.getUriForFile(this, "cn.melnetra.android.teacher",createMediaFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Create a file for saving a video
     */
    public File createMediaFile() throws IOException {
        File mediaFile = null;

        File mediaStorageDir = new File(getFilesDir(), "videos");

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                // Returning null here also leaves destPath unchanged.
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "VID_"+ timeStamp;
        String suffix = ".mp4";

        mediaFile = new File(mediaStorageDir + File.separator +
                imageFileName+suffix);
        // Stored so the compression callbacks in CompressedVideo know where the output went.
        destPath = mediaFile.getPath();
        return mediaFile;
    }



    /**
     * Compresses the item's original file, taken from its url field, into the new mp4 at destPath.
     * On success it writes the path and size into the persisted entry with the same id, so a
     * restart skips compression and goes straight to upload; it then updates the in-memory bean
     * and requests a token. On failure it logs, shows a toast and goes idle, leaving the item at
     * the head of the queue for the next broadcast.
     */
    private void CompressedVideo(VideosBean.ContentBean contentBean) {
        getPath();
        bean = contentBean;
        VideoCompress.compressVideoMedium(0,bean.getUrl(), destPath,new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                startTime = System.currentTimeMillis();
                UploadUtil.writeFile(UploadVideoService.this, "Start at: " + new SimpleDateFormat("HH:mm:ss", getLocale()).format(new Date()) + "\n");
            }

            @Override
            public void onSuccess() {
                endTime = System.currentTimeMillis();
                UploadUtil.writeFile(UploadVideoService.this, "End at: " + new SimpleDateFormat("HH:mm:ss", getLocale()).format(new Date()) + "\n");

                // Whole seconds by integer division, so 95,400 ms is logged as 95s.
                UploadUtil.writeFile(UploadVideoService.this, "Total: " + ((endTime - startTime) / 1000) + "s" + "\n");
                UploadUtil.writeFile(UploadVideoService.this);
                int videoSize = 0;
                File f = new File(destPath);
                if (f.exists() && f.isFile()) {
                    // Size in KiB by integer division: 5,000,000 bytes gives 4882. It stays 0 if
                    // the output file is missing.
                    videoSize = Integer.valueOf("" + (f.length() / 1024));
                }
                AllVideoBean mVideoMap = getStuBlankAnswer(UploadVideoService.this);
                if (mVideoMap != null && mVideoMap.getmVideoMap() != null && mVideoMap.getmVideoMap().values().size() > 0) {
                    if (mVideoMap.getmVideoMap().get(bean.getCatalogId())!=null && mVideoMap.getmVideoMap().get(bean.getCatalogId()).getContent()!= null) {
                        List<VideosBean.ContentBean> dataList = mVideoMap.getmVideoMap().get(bean.getCatalogId()).getContent();
                        if (dataList != null && dataList.size() > 0) {
                            for (int i = 0; i < dataList.size(); i++) {
                                if (TextUtils.equals(dataList.get(i).getId(), bean.getId())) {
                                    dataList.get(i).setPath(destPath);
                                    dataList.get(i).setSize(videoSize);
                                    // Only the first entry with a matching id is updated.
                                    break;
                                }
                            }
                            VideosBean videosBean = new VideosBean();
                            videosBean.setContent(dataList);
                            mVideoMap.getmVideoMap().put(bean.getCatalogId(), videosBean);
                            saveStuBlankAnswer(UploadVideoService.this, mVideoMap);
                        }
                    }
                }
                // The in-memory bean gets the same values because singleUpload reads the file path
                // from it.
                bean.setSize(videoSize);
                bean.setPath(destPath);
                getToken();
            }

            @Override
            public void onFail() {
                endTime = System.currentTimeMillis();
                UploadUtil.writeFile(UploadVideoService.this, "Failed Compress!!!" + new SimpleDateFormat("HH:mm:ss", getLocale()).format(new Date()));
                isIdle = true;
                ToastUtil.showToast("\u538b\u7f29\u51fa\u73b0\u5f02\u5e38 ~~~\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
            }

            @Override
            public void onProgress(float percent) {
                LogUtil.log(String.valueOf(percent) + "%");
            }
        });
    }


    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * Chooses the locale API by SDK level; the result only formats log timestamps.
     */
    private Locale getLocale(){
        Locale sysLocale;
        Configuration config =getResources().getConfiguration();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = getSystemLocale(config);
        } else {
            sysLocale = getSystemLocaleLegacy(config);
        }
        return sysLocale;
    }

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config){
        return config.locale;
    }

    /**
     * Marks an upload in progress, then repeats the network rule from initView, since receivers
     * also reach this method. When uploading is allowed, it sends the compressed file to the
     * shared manager with a key from UploadHelper, an mp4 mime type and the token; results arrive
     * at onUploadListener. When it is not allowed, isUp stays true, so a later connectivity or
     * STOP4G broadcast resumes the same item.
     */
    private void singleUpload(VideosBean.ContentBean bean, QiNiuToken qiNiuToken) {
        this.bean = bean;
        isUp = true;
        boolean is4Gupload = SharedPrefsUtils.getBooleanPreference(UploadVideoService.this, "UPLOAD_VIDEO", false);
        if (!is4Gupload && NetworkUtils.getNetworkType(UploadVideoService.this) != 3){
            isIdle = true;
        }else {
            isIdle = false;
            if (manager == null) {
                // The manager is fetched once and kept, so cancel in the receivers reaches the
                // same instance.
                manager = QiniuUploadManager.getInstance(this);
            }
            final String key = UploadHelper.getUserVideoKey(schoolId, currentTchId);
            String mimeType = "video/mp4";
            QiniuUploadManager.QiniuUploadFile param = new QiniuUploadManager.QiniuUploadFile(bean.getPath(), key, mimeType, qiNiuToken.getToken());
            manager.upload(param, onUploadListener);
        }
    }

    /**
     * bean and qiNiuToken are read from the fields when each callback runs, not captured when the
     * upload starts.
     */
    QiniuUploadManager.OnUploadListener onUploadListener = new QiniuUploadManager.OnUploadListener() {


        @Override
        public void onStartUpload() {

        }

        @Override
        public void onUploadProgress(String key, double percent) {
            // Completion is detected only when the value scales to exactly 1000: 1.0 gives 1000,
            // while 0.9995 truncates to 999 and sends no message.
            int progress = (int) (percent * 1000);
            // Broadcasts the raw value with the item's local id and path, for whatever listens on
            // UPLOAD_PROGRESS.
            Intent mIntent = new Intent(Constants.UPLOAD_PROGRESS);
            mIntent.putExtra("ProgressUpload", percent);
            mIntent.putExtra("ProgressID", bean.getId());
            mIntent.putExtra("Path",bean.getPath());
            UploadVideoService.this.sendBroadcast(mIntent);
            if (progress == 1000) {
                isUp = false;
                // The server registration is handed to the handler instead of running inside the
                // upload callback.
                final Message msg = new Message();
                msg.obj = qiNiuToken.getDomain() + "/" + key;
                handler.sendMessage(msg);
            }

        }

        @Override
        public void onUploadFailed(String key, String err) {
            // Clearing both flags makes the receivers restart from initView rather than resume;
            // the item stays queued.
            isUp = false;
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

        }
    };

    /**
     * Registers the uploaded file with the server, using the persisted copy of the item for size,
     * length, name and cover. A stored catalog id equal to the literal "catalogId" is sent as an
     * empty string. The request uses the token stored under T_TOKEN, and its result is observed on
     * the main thread. On success, both local files are deleted and removeVideo takes the item out
     * of the queue, passing the server's id as a string.
     */
    private void addVideo(final VideosBean.ContentBean bean, String qiniuUrl) {
        final VideosBean.ContentBean videosBean = pullBean(bean);
        String catalogId = "";
        if (videosBean != null && !TextUtils.isEmpty(videosBean.getCatalogId()) && TextUtils.equals(videosBean.getCatalogId(), "catalogId")) {
            catalogId = "";
        }else {
            catalogId = videosBean.getCatalogId();
        }
        addVideosPostBody body = new addVideosPostBody(this,catalogId,qiniuUrl,videosBean.getCoverImageUrl(),videosBean.getSize(),videosBean.getLength(),videosBean.getName());
        Map<String,String> map = Util.parseBody(body);

        String token =  SharedPrefsUtils.getStringPreference(this, "T_TOKEN");
        Observable<addVideoBean> observable = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).addVideo(map);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<addVideoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A toast is shown and the service goes idle so a later broadcast retries the item.
                ToastUtil.showToast("上传视频失败 请重试");
                isIdle = true;
            }

            @Override
            public void onNext(addVideoBean addVideoBean) {
                saveRomoveUrl(videosBean.getUrl());
                saveRomoveUrl(videosBean.getPath());

                removeVideo(videosBean.getId(), addVideoBean.getId()+"");
            }
        });
    }

    /**
     * Removes the finished entry from its catalog list by matching its url against the field bean,
     * drops the catalog if it is left empty, and saves the map. It then broadcasts GET_ALLVIDEO
     * with the old local id and the new server id, marks the service idle and starts the next
     * item.
     */
    private void removeVideo(String oldId, String videoId) {
        AllVideoBean mVideoMap = getStuBlankAnswer(this);
        if (mVideoMap != null && mVideoMap.getmVideoMap() != null){
            List<VideosBean.ContentBean> dataList = mVideoMap.getmVideoMap().get(bean.getCatalogId()).getContent();
            if(dataList != null && dataList.size() > 0){
                for(int i=0; i<dataList.size(); i++){
                    if (TextUtils.equals(dataList.get(i).getUrl(), bean.getUrl())){
                        dataList.remove(i);
                        // Only the first entry with the same url is removed.
                        break;
                    }
                }
                VideosBean videosBean = new VideosBean();
                videosBean.setContent(dataList);
                if (videosBean != null && videosBean.getContent() != null && videosBean.getContent().size() > 0){
                    mVideoMap.getmVideoMap().put(bean.getCatalogId(), videosBean);
                }else {
                    mVideoMap.getmVideoMap().remove(bean.getCatalogId());
                }
            }else {
                // A catalog whose list is already empty is dropped as well.
                mVideoMap.getmVideoMap().remove(bean.getCatalogId());
            }
        }
        saveStuBlankAnswer(UploadVideoService.this, mVideoMap);
        Intent mIntent = new Intent(Constants.GET_ALLVIDEO);
        mIntent.putExtra("VideoId", videoId);
        mIntent.putExtra("OldId",oldId);
        UploadVideoService.this.sendBroadcast(mIntent);
        isIdle = true;
        initView();
    }


    public void saveStuBlankAnswer(Context context, AllVideoBean videosBean){
        // The whole queue is rewritten as one JSON string. Every queue change in this class loads
        // the map, edits it and saves it back through this method.
        SharedPrefsUtils.setStringPreference(context, "UploadVideo", new Gson().toJson(videosBean));
    }

    public List<String> getUrls(Context context){
        String json = SharedPrefsUtils.getStringPreference(context, "removeVideo");
        // Deserialized with the raw List type; a JSON array of strings comes back as a list of
        // strings that removePath can match by equality.
        return new Gson().fromJson(json,List.class);
    }

    public void saveUrls(Context context, List<String> list){
        SharedPrefsUtils.setStringPreference(context, "removeVideo", new Gson().toJson(list));
    }

    /**
     * Callers check the result for null before reading the map.
     */
    public AllVideoBean getStuBlankAnswer(Context context){
        String json = SharedPrefsUtils.getStringPreference(context, "UploadVideo");
        return new Gson().fromJson(json,AllVideoBean.class);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    /**
     * Lets a client bound in the same process call the service instance directly.
     */
    public class MyBinder extends Binder {
        public  UploadVideoService getService(){
            return UploadVideoService.this;
        }
    }

    @Override
    public void onDestroy() {
        // Each receiver registered in onCreate is unregistered here.
        if (myreceiver != null)
            unregisterReceiver(myreceiver);
        if (stop4G != null){
            unregisterReceiver(stop4G);
        }
        if (networkChange != null){
            unregisterReceiver(networkChange);
        }
        super.onDestroy();
    }

    private void registerBoradcastReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.UPLOAD_SERVICE);
        registerReceiver(myreceiver, filter);
    }

    private void registerStop4GReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.STOP4G);
        registerReceiver(stop4G, filter);
    }

    /**
     * On UPLOAD_SERVICE, restarts the queue only when idle, so a broadcast during compression or
     * upload is ignored.
     */
    private class myReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isIdle){
                initView();
            }
        }
    }

    /**
     * On STOP4G, rereads UPLOAD_VIDEO. When it is off, the running upload is cancelled through the
     * manager. When it is on, an interrupted upload with a known item and token is resumed;
     * otherwise initView is called without checking isIdle.
     */
    public class stop4G extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean is4Gupload = SharedPrefsUtils.getBooleanPreference(UploadVideoService.this, "UPLOAD_VIDEO", false);
            if (!is4Gupload){
                if (manager != null){
                    manager.cancel(onUploadListener);
                }
            }else {
                if (isUp && manager != null && bean != null && qiNiuToken != null){
                    singleUpload(bean,qiNiuToken);
                }else {
                    initView();
                }
            }
        }
    }

    /**
     * Handles connectivity changes. With wifi connected, an interrupted upload is resumed, or an
     * idle queue restarted. With mobile data connected, the upload is cancelled when UPLOAD_VIDEO
     * is off; otherwise it is resumed or restarted the same way. Each branch runs on its own
     * condition, so both can run for one broadcast.
     */
    public class NetworkChange extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiinfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if((networkInfo != null && networkInfo.isConnected()) || wifiinfo.isConnected()){//网络连接成功
                if (wifiinfo.isConnected()){
                    if (isUp && manager != null && bean != null && qiNiuToken != null){
                        singleUpload(bean,qiNiuToken);
                    }else if (isIdle){
                        initView();
                    }
                }
                if (networkInfo != null && networkInfo.isConnected()){
                    boolean is4Gupload = SharedPrefsUtils.getBooleanPreference(UploadVideoService.this, "UPLOAD_VIDEO", false);
                    if (!is4Gupload){
                        if (manager != null){
                            manager.cancel(onUploadListener);
                        }
                    }else {
                        if (isUp && manager != null && bean != null && qiNiuToken != null){
                            singleUpload(bean,qiNiuToken);
                        }else if (isIdle){
                            initView();
                        }
                    }
                }
            }
        }
    }

}
