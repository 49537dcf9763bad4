/*
 * Runs a background queue that uploads locally recorded videos through the Qiniu upload manager
 * and then registers each one with the teacher server. The queue is stored as JSON in shared
 * preferences under UploadVideo, as a map from catalog id to a list of entries. initView picks the
 * first entry, getToken fetches an upload token on a worker thread, singleUpload hands the file to
 * the manager, and a finished upload reaches addVideo through the handler. On success removeVideo
 * drops the entry, broadcasts GET_ALLVIDEO and calls initView again, so the queue drains one entry
 * at a time. isIdle, isUp, bean and qiNiuToken are shared by the main thread, worker threads and
 * upload callbacks, and onCreate must run first because it sets the context and the ids used in
 * the object key.
 */
package cn.melnetra.android.teacher.service.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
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
import cn.melnetra.android.teacher.network.NetworkType;
import cn.melnetra.android.teacher.reconstruct.video.util.UploadUtil;
import cn.melnetra.android.teacher.service.ProxyableService;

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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class UploadVideoTask implements ProxyableService {
    private Context context;
    private myReceiver myreceiver;
    private stop4G stop4G;
    /**
     * These three flags record which receivers were registered, so onDestroy unregisters only
     * those; unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private boolean mRegisterTag;
    private boolean mStop4G;
    /**
     * isIdle true means the queue is parked until a broadcast or a network change restarts it.
     * isUp is true from singleUpload until progress reaches 1000.
     */
    private boolean isIdle = false;
    private boolean isUp = false;
    /**
     * Created by the first singleUpload from the manager's getInstance and reused after that; the
     * receivers and onDestroy check it for null before cancelling.
     */
    private QiniuUploadManager manager;
    /**
     * Cached upload token: getToken fetches only while this is null, and onUploadFailed clears it
     * so the next attempt fetches a new one.
     */
    private QiNiuToken qiNiuToken;
    /**
     * Set in onCreate from the current teacher; if that lookup throws, both stay null and are
     * still passed to the key builder.
     */
    private String schoolId;
    private String currentTchId;
    private AllVideoBean videoMap;
    /**
     * The entry being processed. It is written by initView's worker thread, singleUpload and
     * CompressedVideo and read by the handler, the upload listener and removeVideo, so it has to
     * stay on the entry whose upload is in flight.
     */
    private VideosBean.ContentBean bean;
    private VideosBean beans;
    private long startTime;
    private long endTime;
    /**
     * Output path chosen by createMediaFile and read by the compression callbacks.
     */
    private String destPath;
    /**
     * Set by onDestroy before cancelling so onUploadCancel does not start another token fetch;
     * onCreate resets it.
     */
    private boolean destroyed = false;

    /**
     * Built with no Looper argument, so it is bound to the thread that constructs this object, and
     * addVideo runs there rather than on the upload callback thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj carries the uploaded file's URL. The stored entry is checked again here: if
            // its status is now 1 it is dropped and the queue moves to the next entry instead of
            // registering it.
            if (!TextUtils.isEmpty(msg.obj.toString()))
            //再调接口
            {
                if (isStatus(bean)) {
                    addVideo(bean, msg.obj.toString());
                } else {
                    initView();
                }
            }
        }
    };

    QiniuUploadManager.OnUploadListener onUploadListener = new QiniuUploadManager.OnUploadListener() {
        @Override
        public void onStartUpload() {

        }

        @Override
        public void onUploadBlockComplete(String key) {

        }

        @Override
        public void onUploadProgress(String key, double percent) {
            // Each progress callback is broadcast with the local id and the file path, so a
            // listener can match the progress to its entry.
            Intent intent4 = new Intent("UPLOAD_PROGRESS");
            intent4.putExtra("ProgressUpload", percent);
            intent4.putExtra("ProgressID", bean.getId());
            intent4.putExtra("Path", bean.getUrl());
            context.sendBroadcast(intent4);
            // Scaling to thousandths and truncating means only a full 1.0 reaches 1000; for
            // example 0.9995 gives 999. Completion is therefore taken from the callback that
            // reports exactly 1.0.
            final int percentFromDouble = (int) ((percent) * 1000);
            if (percentFromDouble == 1000) {
                // isUp is cleared before posting so the network receivers no longer treat this
                // entry as in flight.
                isUp = false;
                final Message message = Message.obtain();
                // The URL is the token domain, a slash and the object key.
                message.obj = qiNiuToken.getDomain() + "/" + key;
                handler.sendMessage(message);
            }
        }

        @Override
        public void onUploadFailed(String key, String message) {
            // A failure clears the token and parks the queue until a later trigger restarts it.
            // A cancel retries through getToken. A cancel issued by a receiver therefore comes
            // back into singleUpload, and its network check parks the queue again.
            qiNiuToken = null;
            isUp = false;
            isIdle = true;
        }

        @Override
        public void onUploadCancel() {
            if (destroyed) {
                return;
            }
            getToken();
        }

        @Override
        public void onUploadCompleted() {

        }
    };

    /**
     * The token call returns its result directly, so it runs on a new thread. The token is fetched
     * once and then reused for retries. If the fetch throws, the token stays null and the queue
     * is parked.
     */
    private void getToken() {
        new Thread() {
            @Override
            public void run() {
                if (qiNiuToken == null) {
                    QiNiuPostBody qiNiuPostBody = new QiNiuPostBody(context);
                    Map<String, String> map = Util.parseBody(qiNiuPostBody);
                    try {
                        String tokens = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
                        qiNiuToken = NewApi.getCommonAdapterWithToken(tokens).create(TeacherService.class).getUploadToken(map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (qiNiuToken == null) {
                    isIdle = true;
                    return;
                }
                // The entry is checked once more just before uploading; a status-1 entry is
                // removed by isStatus and initView picks the next.
                if (isStatus(bean)) {
                    singleUpload(bean, qiNiuToken);
                } else {
                    initView();
                }
            }
        }.start();
    }


    /**
     * Finds the entry with bean's id in its own catalog in the stored queue. Returns false only
     * when that entry has status 1, and in that case it deletes the local url and path files,
     * removes the entry, drops the catalog if it is now empty, and saves the queue. Returns true
     * when the entry is missing or has any other status.
     */
    public boolean isStatus(VideosBean.ContentBean bean) {
        AllVideoBean blankAnswer = getStuBlankAnswer(context);
        if (blankAnswer != null && blankAnswer.getmVideoMap() != null && blankAnswer.getmVideoMap().values().size() > 0 && blankAnswer.getmVideoMap().get(bean.getCatalogId()) != null && blankAnswer.getmVideoMap().get(bean.getCatalogId()).getContent() != null) {
            List<VideosBean.ContentBean> content = blankAnswer.getmVideoMap().get(bean.getCatalogId()).getContent();
            if (content != null && content.size() > 0) {
                for (int j = 0; j < content.size(); j++) {
                    if (TextUtils.equals(content.get(j).getId(), bean.getId())) {
                        if (content.get(j).getStatus() == 1) {
                            saveRomoveUrl(content.get(j).getUrl());
                            saveRomoveUrl(content.get(j).getPath());
                            content.remove(j);
                            VideosBean videosBean = new VideosBean();
                            videosBean.setContent(content);
                            if (videosBean.getContent() != null && videosBean.getContent().size() > 0) {
                                blankAnswer.getmVideoMap().put(bean.getCatalogId(), videosBean);
                            } else {
                                blankAnswer.getmVideoMap().remove(bean.getCatalogId());
                            }
                            saveStuBlankAnswer(context, blankAnswer);
                            return false;
                        } else {
                            return true;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns the stored copy of an entry by id, searching every catalog, so fields saved later,
     * such as size and path from compression, are used. The search runs only if the argument's own
     * catalog exists. When nothing matches, a new empty bean is returned rather than null; if
     * several catalogs hold the id, the last match wins.
     */
    public VideosBean.ContentBean pullBean(VideosBean.ContentBean beanss) {
        VideosBean.ContentBean beans = new VideosBean.ContentBean();
        AllVideoBean blankAnswer = getStuBlankAnswer(context);
        if (blankAnswer != null && blankAnswer.getmVideoMap() != null && blankAnswer.getmVideoMap().values().size() > 0 && blankAnswer.getmVideoMap().get(beanss.getCatalogId()) != null && blankAnswer.getmVideoMap().get(beanss.getCatalogId()).getContent() != null) {
            List<VideosBean> videosBean = new ArrayList<>(blankAnswer.getmVideoMap().values());
            if (videosBean.size() > 0) {
                for (int i = 0; i < videosBean.size(); i++) {
                    for (int j = 0; videosBean.get(i).getContent() != null && j < videosBean.get(i).getContent().size(); j++) {
                        if (TextUtils.equals(videosBean.get(i).getContent().get(j).getId(), beanss.getId())) {
                            beans = videosBean.get(i).getContent().get(j);
                        }
                    }
                }
            }
        }
        return beans;
    }

    /**
     * Reacts to connectivity broadcasts. Both NetworkInfo variables hold the same active network,
     * so the branches split on its type. On Wi-Fi an in-flight upload is restarted, otherwise a
     * parked queue is restarted. On mobile data the same happens only when UPLOAD_VIDEO is true;
     * otherwise the current upload is cancelled.
     */
    public class NetworkChange extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetInfo = connectivityManager.getActiveNetworkInfo();
            NetworkInfo mobNetInfo = connectivityManager.getActiveNetworkInfo();
            if (wifiNetInfo == null && mobNetInfo == null) {
                return;
            } else {
                if (mobNetInfo != null && mobNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // All four must be set to resume directly: isUp marks an upload that was
                    // started and not finished, and bean and qiNiuToken are the arguments
                    // singleUpload needs.
                    if (isUp && manager != null && bean != null && qiNiuToken != null) {
                        singleUpload(bean, qiNiuToken);
                    } else if (isIdle) {
                        initView();
                    }
                } else if (wifiNetInfo != null && wifiNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    boolean bv = SharedPrefsUtils.getBooleanPreference(context, "UPLOAD_VIDEO", false);
                    if (bv) {
                        if (isUp && manager != null && bean != null && qiNiuToken != null) {
                            singleUpload(bean, qiNiuToken);
                        } else if (isIdle) {
                            initView();
                        }
                    } else {
                        if (manager != null) {
                            manager.cancel(onUploadListener);
                        }
                    }

                }
            }
        }

    }


    private NetworkChange networkChange;


    /**
     * Treats UPLOAD_SERVICE broadcasts as a wake-up. It restarts the queue only when it is parked,
     * so a broadcast during an active pass does not start a second pass.
     */
    private class myReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isIdle) {
                //发送
                initView();
            }
        }
    }

    /**
     * Handles STOP4G. When UPLOAD_VIDEO is true it resumes the in-flight entry or calls initView,
     * and unlike the other receivers it does so even when the queue is not parked. When the
     * preference is false it cancels the current upload.
     */
    public class stop4G extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean bv = SharedPrefsUtils.getBooleanPreference(context, "UPLOAD_VIDEO", false);
            if (bv) {
                if (isUp && manager != null && bean != null && qiNiuToken != null) {
                    singleUpload(bean, qiNiuToken);
                } else {
                    initView();
                }
            } else {
                if (manager != null) {
                    manager.cancel(onUploadListener);
                }
            }

        }
    }

    private void registerStop4GReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("STOP4G");
        context.registerReceiver(stop4G, intentFilter);
        mStop4G = true;
    }

    /**
     * Drives the queue. Unless the UPLOAD_VIDEO preference is true, it proceeds only on network
     * type 3; otherwise it parks with isIdle true. Each pass takes the first entry of the first
     * catalog, in the map's iteration order.
     */
    private void initView() {
        // Same gate as in singleUpload: when the preference is false, only network type 3 lets the
        // queue run.
        boolean bv = SharedPrefsUtils.getBooleanPreference(context, "UPLOAD_VIDEO", false);
        if (!bv) {
            int networkType = NetworkUtils.getNetworkType(context);
            if (networkType != 3) {
                isIdle = true;
                return;
            }
        }
        // Cleared before the worker starts, so receivers that restart only parked queues leave
        // this pass alone.
        isIdle = false;
        new Thread() {
            @Override
            public void run() {
                videoMap = getStuBlankAnswer(context);
                if (videoMap != null && videoMap.getmVideoMap() != null && videoMap.getmVideoMap().values().size() > 0) {
                    isIdle = false;
                    List<VideosBean> videosBean = new ArrayList<>();
                    videosBean = new ArrayList<>(videoMap.getmVideoMap().values());
                    // Only the first catalog and its first entry are examined; once that entry is
                    // removed, the next pass sees the following one.
                    beans = videosBean.get(0);
                    if (beans != null && beans.getContent() != null && beans.getContent().size() > 0) {
                        VideosBean.ContentBean contentBean = beans.getContent().get(0);
                        if (isStatus(contentBean)) {
                            // An entry with no url is not uploaded, and no token is requested for
                            // it.
                            if (!TextUtils.isEmpty(contentBean.getUrl())) {
                                bean = contentBean;
                                getToken();
                            }
                        } else {
                            // isStatus has just removed a status-1 entry, so this recursive call
                            // looks at the next one; each call starts its own thread.
                            initView();
                        }
                    } else {
                        // An empty catalog, like an empty or missing map below, parks the queue
                        // until a broadcast or a network change restarts it.
                        isIdle = true;
                    }
                } else {
                    isIdle = true;
                }
            }
        }.start();

    }

    /**
     * Chooses a new output file through createMediaFile, which sets destPath, and resolves it
     * through FileProvider with the app's authority. An IOException is only printed and leaves
     * destPath as it was.
     */
    private void getPath() {
        try {
            File mediaFile = createMediaFile();
            FileProvider.getUriForFile(context, "cn.melnetra.android.teacher", mediaFile);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Makes sure a videos directory exists in the app's private files directory. Returns a file in
     * it named VID_ followed by a yyyyMMdd_HHmmss timestamp and .mp4, and records its path in
     * destPath. Returns null if the directory is missing and cannot be created; two calls within
     * the same second get the same name.
     */
    public File createMediaFile() throws IOException {
        File mediaFile = new File(context.getFilesDir(), "videos");
        if (mediaFile.exists() || mediaFile.mkdirs()) {
        } else {
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "VID_" + timeStamp;
        mediaFile = new File(mediaFile + File.separator + imageFileName + ".mp4");
        destPath = mediaFile.getPath();
        return mediaFile;
    }

    /**
     * Compresses the entry's source file at medium quality into a new file in the videos directory
     * and logs start, end and total time through UploadUtil. On success it stores the new path and
     * size in both the saved queue entry and the in-memory bean, then requests a token to upload.
     * On failure it logs and shows a toast.
     */
    private void CompressedVideo(VideosBean.ContentBean bean) {
        getPath();
        this.bean = bean;
        VideoCompress.compressVideoMedium(0, this.bean.getUrl(), destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                startTime = System.currentTimeMillis();
                UploadUtil.writeFile(context, "Start at: " + new SimpleDateFormat("HH:mm:ss", getLocale()).format(new Date()) + "\n");
            }

            @Override
            public void onSuccess() {
                endTime = System.currentTimeMillis();
                UploadUtil.writeFile(context, "End at: " + new SimpleDateFormat("HH:mm:ss", getLocale()).format(new Date()) + "\n");
                // Integer division of milliseconds by 1000 gives whole seconds; for example 2999
                // ms is logged as 2s.
                UploadUtil.writeFile(context, "Total: " + (endTime - startTime) / 1000 + "s" + "\n");
                UploadUtil.writeFile(context);

                File file = new File(destPath);
                Integer sizes = 0;
                if (file.exists()) {
                    if (file.isFile()) {
                        // Size is kept in kilobytes and truncated: a 5,242,880-byte file becomes
                        // 5120, and a missing file or a directory leaves 0.
                        sizes = Integer.valueOf(file.length() / 1024 + "");
                    }
                }
                // The stored queue is updated as well because pullBean later reads size and path
                // from it when the video is registered.
                AllVideoBean blankAnswer = getStuBlankAnswer(context);
                if (blankAnswer != null && blankAnswer.getmVideoMap() != null && blankAnswer.getmVideoMap().values().size() > 0 && blankAnswer.getmVideoMap().get(UploadVideoTask.this.bean.getCatalogId()) != null && blankAnswer.getmVideoMap().get(UploadVideoTask.this.bean.getCatalogId()).getContent() != null) {
                    List<VideosBean.ContentBean> content = blankAnswer.getmVideoMap().get(UploadVideoTask.this.bean.getCatalogId()).getContent();
                    if (content != null && content.size() > 0) {
                        for (int j = 0; j < content.size(); j++) {
                            if (TextUtils.equals(content.get(j).getId(), UploadVideoTask.this.bean.getId())) {
                                content.get(j).setPath(destPath);
                                content.get(j).setSize(sizes);
                                break;
                            }
                        }
                        VideosBean videosBean = new VideosBean();
                        videosBean.setContent(content);
                        blankAnswer.getmVideoMap().put(UploadVideoTask.this.bean.getCatalogId(), videosBean);
                        saveStuBlankAnswer(context, blankAnswer);
                    }
                }
                UploadVideoTask.this.bean.setSize(sizes);
                UploadVideoTask.this.bean.setPath(destPath);
                getToken();
            }

            @Override
            public void onFail() {
                endTime = System.currentTimeMillis();
                UploadUtil.writeFile(context, "Failed Compress!!!" + new SimpleDateFormat("HH:mm:ss", getLocale()).format(new Date()));
                ToastUtil.showToast("\u538b\u7f29\u51fa\u73b0\u5f02\u5e38 ~~~\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");

            }

            @Override
            public void onProgress(float percent) {
                LogUtil.log(String.valueOf(percent) + "%");
            }
        });
    }

    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);

    }

    /**
     * On Android N and later the first entry of getLocales() is used, before that the deprecated
     * locale field; the result only formats the log timestamps.
     */
    private Locale getLocale() {
        Configuration config = context.getResources().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? getSystemLocale(config)
                : getSystemLocaleLegacy(config);
    }

    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    /**
     * Starts the upload of bean's file. isUp is set before the network gate, so if the gate parks
     * the queue the entry still counts as in flight, and once the manager exists a later allowed
     * network change resumes it directly. The object key comes from UploadHelper with the school
     * and teacher ids.
     */
    private void singleUpload(VideosBean.ContentBean bean, QiNiuToken qiNiuToken) {
        this.bean = bean;
        isUp=true;
        boolean bv = SharedPrefsUtils.getBooleanPreference(context, "UPLOAD_VIDEO", false);
        if (!bv) {
            int networkType = NetworkUtils.getNetworkType(context);
            if (networkType != 3) {
                isIdle = true;
                return;
            }
        }
        isIdle = false;
        if (manager == null) {
            manager = QiniuUploadManager.getInstance(context);
        }
        String key = UploadHelper.getUserVideoKey(schoolId, currentTchId);
        QiniuUploadManager.QiniuUploadFile qiniuUploadFile =
                new QiniuUploadManager.QiniuUploadFile(bean.getUrl(), key, "video/mp4", qiNiuToken.getToken());
        manager.upload(qiniuUploadFile, onUploadListener);
    }

    /**
     * Registers an uploaded video with the server. Fields come from the stored entry via pullBean
     * rather than from beans1, and a catalog id equal to the literal catalogId is sent as an empty
     * string: an entry in catalog catalogId posts an empty catalog, while one in catalog 7 posts
     * 7. Local files and the entry are removed only after the server answers.
     */
    private void addVideo(VideosBean.ContentBean beans1, String url) {
        VideosBean.ContentBean beans = pullBean(beans1);
        String catalog_id = null;
        if (beans != null && !TextUtils.isEmpty(beans.getCatalogId()) && TextUtils.equals(beans.getCatalogId(), "catalogId")) {
            catalog_id = "";
        } else {
            catalog_id = beans.getCatalogId();
        }
        addVideosPostBody body = new addVideosPostBody(context, catalog_id, url, beans.getCoverImageUrl(), beans.getSize(), beans.getLength(), beans.getName());
        Map<String, String> map = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        // Results arrive on the main thread. An error only shows a toast and leaves the entry in
        // the stored queue.
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).addVideo(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<addVideoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast("上传视频失败 请重试");
            }

            @Override
            public void onNext(addVideoBean videoBean) {
                saveRomoveUrl(beans.getUrl());
                saveRomoveUrl(beans.getPath());
                // Passes the local id and the server's id, which is turned into a string by
                // concatenation.
                removeVideo(beans.getId(), videoBean.getId() + "");

            }
        });
    }

    //添加删除集合管理
    private void saveRomoveUrl(String beans) {
        // The url or path of an entry may be unset; TextUtils.isEmpty covers both null and empty,
        // so nothing is deleted.
        if (TextUtils.isEmpty(beans)) {
            return;
        } else {
            removePath(beans);
        }
    }

    /**
     * Deletes the file if it is a regular file, then drops the same path from the removeVideo list
     * in preferences. The list is saved only when it actually contained the path.
     */
    private void removePath(String s) {
        File file = new File(s);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
        List<String> urls = getUrls(context);
        if (urls != null && urls.contains(s)) {
            urls.remove(s);
            saveUrls(context, urls);
        }
    }


    /**
     * Matches by url against the current bean field, not by the id argument. The broadcast carries
     * the server id as VideoId and the local id as OldId. isIdle is set true before initView so
     * the next pass is not skipped.
     */
    private void removeVideo(String id, String videoId) {
        AllVideoBean blankAnswer = getStuBlankAnswer(context);
        if (blankAnswer != null && blankAnswer.getmVideoMap() != null) {
            List<VideosBean.ContentBean> beansList = blankAnswer.getmVideoMap().get(bean.getCatalogId()).getContent();
            if (beansList != null && beansList.size() > 0) {
                for (int i = 0; i < beansList.size(); i++) {
                    if (TextUtils.equals(beansList.get(i).getUrl(), bean.getUrl())) {
                        beansList.remove(i);
                        break;
                    }
                }
                VideosBean videosBean = new VideosBean();
                videosBean.setContent(beansList);
                if (videosBean.getContent() != null && videosBean.getContent().size() > 0) {
                    blankAnswer.getmVideoMap().put(bean.getCatalogId(), videosBean);
                } else {
                    blankAnswer.getmVideoMap().remove(bean.getCatalogId());
                }
            } else {
                blankAnswer.getmVideoMap().remove(bean.getCatalogId());
            }
        }
        saveStuBlankAnswer(context, blankAnswer);
        Intent intent5 = new Intent("GET_ALLVIDEO");
        intent5.putExtra("VideoId", videoId);
        intent5.putExtra("OldId", id);
        context.sendBroadcast(intent5);
        //递归
        isIdle = true;
        initView();
    }

    /**
     * Must be called before anything else, since it sets the context every other method uses. It
     * registers the three receivers and then reads the current teacher. A failure there is only
     * printed, leaving the ids null, and the queue starts either way.
     */
    @Override
    public void onCreate(Context context) {
        this.context = context;
        destroyed = false;
        myreceiver = new myReceiver();
        stop4G = new stop4G();
        registerBoradcastReceiver();
        registerStop4GReceiver();
        registerNewWorkChangeReceiver();
        try {
            TeacherDetailBean currentTch = TeacherUserBiz.getCurrentTch(context);
            currentTchId = currentTch.getId();
            schoolId = currentTch.getSchoolInfo().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();

    }

    /**
     * The whole queue is one JSON string under UploadVideo, so every change in this class reloads
     * it, edits it and writes all of it back.
     */
    public void saveStuBlankAnswer(Context context, AllVideoBean allVideoBean) {
        SharedPrefsUtils.setStringPreference(context, "UploadVideo", new Gson().toJson(allVideoBean));
    }

    public List<String> getUrls(Context context) {
        List<String> urls = null;
        String json = SharedPrefsUtils.getStringPreference(context,
                "removeVideo");
        // Deserialized with the raw List type, so Gson returns its default list of the JSON
        // values; the values saved here are path strings.
        urls = new Gson().fromJson(json, List.class);
        return urls;
    }

    public void saveUrls(Context context, List<String> urls) {
        SharedPrefsUtils.setStringPreference(context, "removeVideo", new Gson().toJson(urls));
    }

    /**
     * Each call parses a new copy, so changes made to it take effect only after
     * saveStuBlankAnswer.
     */
    public AllVideoBean getStuBlankAnswer(Context context) {
        AllVideoBean allVideoBean = null;
        String json = SharedPrefsUtils.getStringPreference(context,
                "UploadVideo");
        allVideoBean = new Gson().fromJson(json, AllVideoBean.class);
        return allVideoBean;
    }

    /**
     * Connectivity is handled by the registered NetworkChange receiver, so these callbacks do
     * nothing.
     */
    @Override
    public void onNetConnected(NetworkType networkType) {

    }


    @Override
    public void onNetDisconnected() {

    }

    @Override
    public void onDestroy() {
        // destroyed is set before cancel so that onUploadCancel returns instead of fetching a new
        // token.
        destroyed = true;
        if (manager != null) {
            manager.cancel(onUploadListener);
        }
        // Each flag is cleared after unregistering, so a second onDestroy call does not unregister
        // the same receiver again.
        if (mRegisterTag) {
            context.unregisterReceiver(myreceiver);
            mRegisterTag = false;
        }

        if (mStop4G) {
            context.unregisterReceiver(stop4G);
            mStop4G = false;
        }

        if (mNetworkChange) {
            context.unregisterReceiver(networkChange);
            mNetworkChange = false;
        }
    }

    private IntentFilter intentFilter;

    private boolean mNetworkChange = false;

    /**
     * Listens for the system connectivity broadcast through a receiver registered at runtime; the
     * flag lets onDestroy undo the registration.
     */
    private void registerNewWorkChangeReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChange = new NetworkChange();
        context.registerReceiver(networkChange, intentFilter);
        mNetworkChange = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return 0;
    }

    /**
     * Registers myReceiver for the app's UPLOAD_SERVICE action, which wakes a parked queue.
     */
    private void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPLOAD_SERVICE");
        context.registerReceiver(myreceiver, intentFilter);
        mRegisterTag = true;
    }

}
