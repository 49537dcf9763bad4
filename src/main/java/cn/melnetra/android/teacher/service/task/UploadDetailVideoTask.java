/*
 * Works through a queue of recorded question videos and uploads them one at a time in the
 * background. The queue is a Gson-serialized map in shared preferences. initView takes the first
 * entry of the first task list. Gallery entries with no path are first compressed into the app's
 * videos directory. A token is then fetched, and QiniuUploadManager sends the file. Progress goes
 * to the UI as local broadcasts. At completion the handler gives the URL to the presenter, whose
 * addVideo callback deletes local files, drops the entry and calls initView again. isIdle and isUp
 * decide whether a custom upload broadcast or a connectivity change restarts the queue or resends
 * the current file.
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.AllQuestionVideoBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.QuestionVideoBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.util.LogUtil;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.common.util.QiniuUploadManager;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.network.NetworkType;
import cn.melnetra.android.teacher.presenter.UploadVideoPresenter;
import cn.melnetra.android.teacher.service.ProxyableService;
import cn.melnetra.android.teacher.view.IUploadVideoView;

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

/**
 * Uploads queued question videos one at a time. The queue is JSON in shared preferences under
 * CLASS_NAME. Each entry is compressed if needed, uploaded to Qiniu, then registered through the
 * presenter; the addVideo callback removes it and starts the next one. isUp is true while a Qiniu
 * upload runs.
 */
public class UploadDetailVideoTask implements ProxyableService, IUploadVideoView {
    private static final String CLASS_NAME = "QuestionDetailsUploadVideos";
    private Context context;
    private QiNiuToken qiNiuToken;
    /**
     * Snapshot of the queue that initView reads to pick the next entry; other steps reread
     * preferences instead of using it.
     */
    private AllQuestionVideoBean videoMap;
    /**
     * Task list that initView picked, whose first content entry is processed next.
     */
    private QuestionVideoBean beans;
    private QiniuUploadManager manager;
    /**
     * Entry currently being compressed or uploaded. It is shared by the handler, the upload
     * listener, addVideo and removeVideo, and it is assigned from several background threads.
     */
    private QuestionVideoBean.ContentBean bean;
    private String currentTchId;
    /**
     * Output file for compression, set by createMediaFile and then written into the entry's path.
     */
    private String destPath;
    private String schoolId;
    private UploadVideoPresenter presenter;
    /**
     * True once a pass finds no work or a step fails. The upload broadcast restarts the queue only
     * while this is set, and the network receiver does so when no upload is running.
     */
    private boolean isIdle = false;
    private boolean isUp = false;
    /**
     * Created without an explicit Looper, so messages are handled on the looper of the thread that
     * builds this task. msg.obj carries the uploaded file's URL, and the entry is rechecked before
     * the presenter registers it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!TextUtils.isEmpty(msg.obj.toString())) {
                if (isStatus(bean)) {
                    setLog("上传到七牛成功  上传到自己服务器");
                    presenter.addVideo(bean, msg.obj.toString(), CLASS_NAME);
                } else {
                    setLog("上传到七牛成功 但bean丢失  重新开始上传");
                    initView();
                }
            }
        }
    };
    private NetworkChange networkChange;
    private IntentFilter intentFilter;

    /**
     * Returns false only when the stored entry with the same id under the bean's task has status
     * 1. That entry's files are deleted, it is removed, and the queue is saved. Every other case
     * returns true: a missing queue, task or id, or any other status. For example, status 0
     * returns true and the upload goes ahead, while status 1 returns false and callers restart
     * initView.
     */
    public boolean isStatus(QuestionVideoBean.ContentBean bean) {
        setLog("获取本地status状态值");
        AllQuestionVideoBean questionVideoBean = getStuBlankAnswer(context);
        if (questionVideoBean != null) {
            if (questionVideoBean.getmVideoMap() != null && questionVideoBean.getmVideoMap().values().size() > 0 && questionVideoBean.getmVideoMap().get(bean.getTaskId()) != null) {
                if (questionVideoBean.getmVideoMap().get(bean.getTaskId()).getContent() != null) {
                    List<QuestionVideoBean.ContentBean> content = questionVideoBean.getmVideoMap().get(bean.getTaskId()).getContent();
                    if (content != null && content.size() > 0) {
                        for (int i = 0; i < content.size(); i++) {
                            if (TextUtils.equals(content.get(i).getId(), bean.getId())) {
                                if (content.get(i).getStatus() == 1) {
                                    // Entries with isGallery 1 keep their videoUrl file and lose
                                    // only the compressed copy at path. Other entries have both
                                    // paths passed for removal.
                                    if (content.get(i).getIsGallery() == 0) {
                                        saveRomoveUrl(content.get(i).getVideoUrl());
                                    }
                                    saveRomoveUrl(content.get(i).getPath());
                                    // Removing inside the loop is harmless because the method
                                    // returns before the next iteration.
                                    content.remove(i);
                                    QuestionVideoBean QuestionVideoBean = new QuestionVideoBean();
                                    QuestionVideoBean.setContent(content);
                                    // An emptied task list is removed from the map rather than
                                    // stored empty.
                                    if (QuestionVideoBean.getContent() != null && QuestionVideoBean.getContent().size() > 0) {
                                        questionVideoBean.getmVideoMap().put(bean.getTaskId(), QuestionVideoBean);
                                    } else {
                                        questionVideoBean.getmVideoMap().remove(bean.getTaskId());
                                    }
                                    saveStuBlankAnswer(context, questionVideoBean);
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Always returns 0; nothing else happens here.
        return 0;
    }

    @Override
    public void onCreate(Context context) {
        // Must be set first: setLog returns early on a null context, and every preference helper
        // uses it.
        this.context = context;
        setLog("初始化");
        presenter = new UploadVideoPresenter(this.context, this);
        // The receiver object has to exist before registerBoradcastReceiver passes it to
        // registerReceiver.
        myreceiver = new myReceiver();
        registerBoradcastReceiver();
        registerNetWorkChangeBoradcastReceiver();
        // If the teacher lookup throws, currentTchId and schoolId stay null and are still used
        // later to build upload keys.
        try {
            TeacherDetailBean teacher = TeacherUserBiz.getCurrentTch(this.context);
            currentTchId = teacher.getId();
            schoolId = teacher.getSchoolInfo().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setLog("开始执行上传" + currentTchId + "-------SchoolId:   " + schoolId);
        initView();
    }

    private void registerNetWorkChangeBoradcastReceiver() {
        setLog("注册监听网络广播开始");
        intentFilter = new IntentFilter();
        // Registered on the context so the system's connectivity broadcast is delivered.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChange = new NetworkChange();
        context.registerReceiver(networkChange, intentFilter);
        // Records the registration so onDestroy unregisters this receiver only when it was
        // registered.
        mNetWorkChange = true;
        setLog("注册监听网络广播完成");
    }

    /**
     * Null or empty paths are ignored; anything else goes to removePath.
     */
    private void saveRomoveUrl(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        removePath(videoUrl);
    }

    /**
     * Deletes the path only if it is an existing regular file. It then drops that path from the
     * stored removeVideo list when the list contains it, rewriting the list only in that case.
     */
    private void removePath(String videoUrl) {
        File file = new File(videoUrl);
        if (file.isFile()) {
            if (file.exists()) {
                file.delete();
            }
        }
        List<String> urls = getUrls(context);
        if (urls != null && urls.contains(videoUrl)) {
            urls.remove(videoUrl);
            saveUrls(context, urls);
        }
    }

    /**
     * Each pass runs on a new thread. If any level of the queue is missing or empty, the queue is
     * marked idle. If isStatus drops the chosen entry, the method calls itself again. Gallery
     * entries without a path are compressed. Other entries, and gallery entries that already have
     * a path, go straight to getToken.
     */
    private void initView() {
        new Thread() {
            @Override
            public void run() {
                videoMap = getStuBlankAnswer(context);
                if (videoMap != null) {
                    if (videoMap.getmVideoMap() != null && videoMap.getmVideoMap().values().size() > 0) {
                        // Cleared before any work so the broadcast receiver does not start a
                        // second pass meanwhile.
                        isIdle = false;
                        List<QuestionVideoBean> beanList = new ArrayList<>();
                        // Copying the values only serves to take the first one; which task goes
                        // first follows the map's iteration order.
                        beanList.addAll(videoMap.getmVideoMap().values());
                        beans = beanList.get(0);
                        if (beans != null) {
                            if (beans.getContent() != null) {
                                if (beans.getContent().size() > 0) {
                                    QuestionVideoBean.ContentBean contentBeans = beans.getContent().get(0);
                                    if (isStatus(contentBeans)) {
                                        // A gallery entry that already has a path was compressed
                                        // earlier, for example before a failed upload, so the
                                        // retry reuses that file.
                                        if (contentBeans.getIsGallery() == 1) {
                                            if (!TextUtils.isEmpty(contentBeans.getPath())) {
                                                bean = contentBeans;
                                                getToken();
                                            } else {
                                                CompressedVideo(beans.getContent().get(0));
                                            }
                                        } else {
                                            bean = contentBeans;
                                            getToken();
                                        }
                                    } else {
                                        setLog("------开始");
                                        // Each recursive call starts a new thread. The call before
                                        // it removed one status-1 entry, so the queue shrinks on
                                        // each repeat.
                                        initView();
                                    }
                                } else {
                                    isIdle = true;
                                }
                            } else {
                                isIdle = true;
                            }
                        } else {
                            isIdle = true;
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


    /**
     * Runs on its own thread. The network call must not block the caller, and singleUpload then
     * starts from this thread.
     */
    private void getToken() {
        setLog("获取token");
        new Thread() {
            @Override
            public void run() {
                // The token is fetched once and kept. It is never cleared here; a failed upload
                // clears it, while retries after cancel reuse it.
                if (qiNiuToken == null) {
                    Map<String, String> paraMap = Util.parseBody(new QiNiuPostBody(context));
                    try {
                        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
                        // Blocking call on this background thread. If it throws, qiNiuToken stays
                        // null and the check below marks the queue idle.
                        qiNiuToken = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getUploadToken(paraMap);
                    } catch (Exception e) {
                        setLog("获取token失败");
                        e.printStackTrace();
                    }
                }
                if (qiNiuToken == null) {
                    isIdle = true;
                    return;
                }
                // The entry is checked again just before uploading, since it may have been set to
                // status 1 while the token was being fetched.
                if (isStatus(bean)) {
                    setLog("准备上传到七牛");
                    singleUpload(bean, qiNiuToken);
                } else {
                    setLog("其他地方执行了删除  放入删除队列 从头开始上传");
                    initView();
                }
            }
        }.start();
    }

    /**
     * Its lasting effect is the destPath that createMediaFile sets for the compressor. On
     * IOException destPath keeps whatever value it held before.
     */
    private void getPath() {
        try {
            FileProvider.getUriForFile(context, "cn.melnetra.android.teacher", createMediaFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds files/videos/VID_ plus a yyyyMMdd_HHmmss timestamp plus .mp4 without creating the
     * file. Two calls within the same second produce the same name. Returns null, leaving destPath
     * unchanged, if the directory cannot be created.
     */
    public File createMediaFile() throws IOException {
        File dir = new File(context.getFilesDir(), "videos");
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }
        File mediaFile = null;

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String videoName = "VID_" + timeStamp;
        mediaFile = new File(dir + File.separator + videoName + ".mp4");
        destPath = mediaFile.getPath();
        return mediaFile;
    }


    /**
     * One listener is shared by every upload, and every callback reads the current bean field.
     */
    QiniuUploadManager.OnUploadListener onUploadListener = new QiniuUploadManager.OnUploadListener() {
        @Override
        public void onUploadProgress(String key, double percent) {
            // Percent is scaled to thousandths, so completion fires only when the value reaches
            // 1.0. For example, 0.9995 gives 999 and only sends progress, while 1.0 gives 1000.
            int i = (int) (percent * 1000);
            Intent intent = new Intent("UPLOAD_PROGRESS");
            intent.putExtra("ProgressUpload", percent);
            intent.putExtra("ProgressID", bean.getId());
            // The Path extra names the same file that singleUpload chose to send.
            if (bean.getIsGallery() == 1 && !TextUtils.isEmpty(bean.getPath())) {
                intent.putExtra("Path", bean.getPath());
            } else {
                intent.putExtra("Path", bean.getVideoUrl());
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            if (i == 1000) {
                setLog("七牛上传完成  开始执行上传到服务器");
                // Cleared before the handler runs so a connectivity change does not resend a
                // finished file.
                isUp = false;
                Message message = Message.obtain();
                // The stored URL is the token's domain, a slash and the upload key.
                message.obj = qiNiuToken.getDomain() + "/" + key;
                handler.sendMessage(message);
            }
        }

        @Override
        public void onUploadFailed(String key, String errCode) {
            setLog("七牛上传异常 " + errCode);
            // The token is dropped and the queue marked idle; a connectivity change or upload
            // broadcast restarts it with a fresh token.
            qiNiuToken = null;
            isUp = false;
            isIdle = true;
        }

        @Override
        public void onStartUpload() {

        }

        @Override
        public void onUploadBlockComplete(String key) {

        }

        @Override
        public void onUploadCancel() {
            // getToken reuses the kept token and rechecks the entry before uploading it again.
            getToken();
        }

        @Override
        public void onUploadCompleted() {

        }
    };

    /**
     * Compresses the entry's videoUrl at medium quality into a new file. On success the path and
     * size are written to both the stored entry and the in-memory bean, completion is broadcast,
     * and upload continues through getToken.
     */
    private void CompressedVideo(QuestionVideoBean.ContentBean contentBean) {
        // Must run before compressVideoMedium, because destPath is only set inside
        // createMediaFile.
        getPath();
        this.bean = contentBean;
        VideoCompress.compressVideoMedium(0, bean.getVideoUrl(), destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                // Size is read once for the in-memory bean; the stored entry gets a second
                // getVideoSize call on the same file.
                int size = Util.getVideoSize(destPath);
                AllQuestionVideoBean allQuestionVideoBean = getStuBlankAnswer(context);
                if (allQuestionVideoBean != null && allQuestionVideoBean.getmVideoMap() != null && allQuestionVideoBean.getmVideoMap().values().size() > 0 && allQuestionVideoBean.getmVideoMap().get(bean.getTaskId()) != null && allQuestionVideoBean.getmVideoMap().get(bean.getTaskId()).getContent() != null) {
                    List<QuestionVideoBean.ContentBean> content = allQuestionVideoBean.getmVideoMap().get(bean.getTaskId()).getContent();
                    if (content != null && content.size() > 0) {
                        for (int i = 0; i < content.size(); i++) {
                            if (TextUtils.equals(content.get(i).getId(), bean.getId())) {
                                content.get(i).setPath(destPath);
                                content.get(i).setSize(Util.getVideoSize(destPath));
                                break;
                            }
                        }
                        // This local bean shadows the field, which is why the task id below is
                        // read through UploadDetailVideoTask.this.bean.
                        QuestionVideoBean bean = new QuestionVideoBean();
                        bean.setContent(content);
                        allQuestionVideoBean.getmVideoMap().put(UploadDetailVideoTask.this.bean.getTaskId(), bean);
                        saveStuBlankAnswer(context, allQuestionVideoBean);
                    }
                }
                // Updating the in-memory bean too lets singleUpload read the compressed path
                // without rereading preferences.
                bean.setSize(size);
                bean.setPath(destPath);
                Intent intent1 = new Intent("COMPRESSED_AILVIDEO");
                intent1.putExtra("isCompressedSuccess", true);
                intent1.putExtra("ProgressID", bean.getId());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                getToken();
            }

            @Override
            public void onFail() {
                // A toast is shown. The entry stays queued and the queue is marked idle so a
                // later broadcast restarts it.
                ToastUtil.showToast("压缩出现异常 ~~~！！！！！！！！！！！！！！！！！！！");
                // Only the flag changes, so bean keeps pointing at the failed entry until the next
                // pass replaces it.
                isIdle = true;
            }

            @Override
            public void onProgress(float percent) {
                // The percent is rounded to a whole number for the progress broadcast.
                int i = Math.round(percent);
                Intent intent = new Intent("COMPRESSED_AILVIDEO");
                intent.putExtra("ProgressCompressed", i);
                intent.putExtra("ProgressID", bean.getId());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            }
        });
    }

    /**
     * From API 24 on, the first entry of the configuration's locale list is the primary locale.
     */
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * Picks between the locale-list lookup and the older single locale field based on the running
     * SDK level.
     */
    private Locale getLocale() {
        Configuration config = context.getResources().getConfiguration();
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getSystemLocale(config)
                : getSystemLocaleLegacy(config);
    }

    /**
     * Older configurations expose one locale through the locale field.
     */
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    /**
     * Marks an upload as running and creates the manager on first use. It builds a key from
     * schoolId and currentTchId and sends the compressed path for gallery entries, or videoUrl
     * otherwise. The network receiver calls this again with the same bean and token to resend
     * after reconnecting.
     */
    private void singleUpload(QuestionVideoBean.ContentBean contentBean, QiNiuToken token) {
        bean = contentBean;
        isUp = true;
        if (manager == null) {
            manager = QiniuUploadManager.getInstance(context);
        }
        String key = UploadHelper.getUserVideoKey(schoolId, currentTchId);
        String filePath = "";
        if (contentBean.getIsGallery() == 1) {
            filePath = contentBean.getPath();
        } else {
            filePath = contentBean.getVideoUrl();
        }
        QiniuUploadManager.QiniuUploadFile file = new QiniuUploadManager.QiniuUploadFile(filePath, key, "video/mp4", token.getToken());
        manager.upload(file, onUploadListener);
    }

    /**
     * Called after the presenter registers the video. It deletes local files with the same
     * isGallery rule as isStatus, then removes the entry and moves the queue on.
     */
    @Override
    public void addVideo() {
        setLog("执行文件删除");
        if (bean.getIsGallery() == 0) {
            saveRomoveUrl(bean.getVideoUrl());
        }
        saveRomoveUrl(bean.getPath());
        removeVideo(bean.getId(), bean.getQuestionId());
    }

    /**
     * Removes the first stored entry under the bean's task whose videoUrl equals the bean's. id
     * and questionId are used only in the broadcast, where VideoId and OldId both carry id.
     */
    private void removeVideo(String id, String questionId) {
        final AllQuestionVideoBean allQuestionVideoBean = getStuBlankAnswer(context);
        if (allQuestionVideoBean != null) {
            if (allQuestionVideoBean.getmVideoMap() != null) {
                List<QuestionVideoBean.ContentBean> contentEntity = allQuestionVideoBean.getmVideoMap().get(bean.getTaskId()).getContent();
                if (contentEntity != null && contentEntity.size() > 0) {
                    for (int i = 0; i < contentEntity.size(); i++) {
                        if (TextUtils.equals(contentEntity.get(i).getVideoUrl(), bean.getVideoUrl())) {
                            contentEntity.remove(i);
                            break;
                        }
                    }
                    QuestionVideoBean videoList = new QuestionVideoBean();
                    videoList.setContent(contentEntity);
                    if (videoList.getContent() != null && videoList.getContent().size() > 0) {
                        allQuestionVideoBean.getmVideoMap().put(bean.getTaskId(), videoList);
                    } else {
                        allQuestionVideoBean.getmVideoMap().remove(bean.getTaskId());
                    }
                } else {
                    allQuestionVideoBean.getmVideoMap().remove(bean.getTaskId());
                }
            }
        }
        // Saved after all branches, including when the queue was read as null.
        saveStuBlankAnswer(context, allQuestionVideoBean);
        Intent intent = new Intent("GET_QUES_ALLVIDEO");
        intent.putExtra("VideoId", id);
        intent.putExtra("OldId", id);
        intent.putExtra("questionId", questionId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // Kept busy until initView, which marks the queue idle if no work is left.
        isIdle = false;
        initView();
    }

    /**
     * Each flag is checked and cleared, so each receiver is unregistered at most once and only if
     * it was registered.
     */
    @Override
    public void onDestroy() {
        if (mRegisterTag) {
            setLog("注销广播 " + mRegisterTag);
            context.unregisterReceiver(myreceiver);
            mRegisterTag = false;
        }
        setLog("注销广播 完成");
        if (mNetWorkChange) {
            setLog("注销监听网络广播  " + mNetWorkChange);
            context.unregisterReceiver(networkChange);
            mNetWorkChange = false;
        }
        setLog("注销监听网络广播  完成");
    }

    /**
     * The parameter named context shadows the field, so the null check reads this.context
     * explicitly.
     */
    private void setLog(String context) {
        if (this.context == null) {
            return;
        }
        LogUtil.log(context);
    }

    private boolean mNetWorkChange = false;

    @Override
    public void onNetConnected(NetworkType type) {
    }

    @Override
    public void onNetDisconnected() {
    }

    /**
     * Ignores broadcasts when no network is active. If an upload was running with a manager, entry
     * and token present, it resends that entry. Otherwise, only when the queue is idle, it starts
     * a new pass.
     */
    public class NetworkChange extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Both sides query the active network, so this returns only when none is active.
            if (connectivityManager.getActiveNetworkInfo() == null && networkInfo == null) {
                return;
            }
            setLog("网络状态广播 -------");
            if (isUp && manager != null && bean != null && qiNiuToken != null) {
                setLog("网络恢复  断点续传------");
                singleUpload(bean, qiNiuToken);
            } else if (isIdle) {
                setLog("网络恢复 准备再次执行上传------");
                initView();
            }
        }
    }

    /**
     * 保存QuestionDetailsUploadVideos
     */
    public void saveStuBlankAnswer(Context context, AllQuestionVideoBean allQuestionVideoBean) {
        // Rewrites the whole queue as one JSON string; readers get back the last saved state.
        SharedPrefsUtils.setStringPreference(context, CLASS_NAME, new Gson().toJson(allQuestionVideoBean));
    }

    /**
     * 得到要删除视频
     */
    public List<String> getUrls(Context context) {
        // With the raw List.class type, Gson turns a JSON array of strings into a list of strings.
        // A missing preference yields null, which callers check for.
        String stringPreference = SharedPrefsUtils.getStringPreference(context, "removeVideo");
        List<String> data = new Gson().fromJson(stringPreference, List.class
        );
        return data;
    }

    /**
     * 保存remove待删除的视频
     */
    public void saveUrls(Context context, List<String> Urls) {
        SharedPrefsUtils.setStringPreference(context, "removeVideo", new Gson().toJson(Urls));
    }

    /**
     * 获取QuestionDetailsUploadVideos
     */
    public AllQuestionVideoBean getStuBlankAnswer(Context mContext) {
        String stringPreference = SharedPrefsUtils.getStringPreference(mContext, CLASS_NAME);
        // Returns null when the key holds no JSON, which every caller checks before using the map.
        return new Gson().fromJson(stringPreference, AllQuestionVideoBean.class);
    }


    /**
     * Created in onCreate before registration and unregistered in onDestroy.
     */
    private UploadDetailVideoTask.myReceiver myreceiver;


    /**
     * True between registerBoradcastReceiver and onDestroy.
     */
    private boolean mRegisterTag;

    /**
     * Restarts the queue on the upload action only when it is idle, so a busy queue ignores the
     * broadcast.
     */
    private class myReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            setLog("接到广播开始执行上传" + isIdle);
            if (isIdle) {
                initView();
            }
        }
    }

    /**
     * Registered on the context rather than through LocalBroadcastManager, so UPLOAD_QUES_AILVIDEO
     * must be sent with a context broadcast to reach it.
     */
    private void registerBoradcastReceiver() {
        setLog("初始化广播开始  ");
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("UPLOAD_QUES_AILVIDEO");
        context.registerReceiver(myreceiver, myIntentFilter);
        mRegisterTag = true;
        setLog("初始化广播完成  ");
    }
}
