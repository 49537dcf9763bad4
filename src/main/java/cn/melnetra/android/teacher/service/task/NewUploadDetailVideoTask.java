/*
 * Runs a background queue that uploads teacher videos one at a time on a private HandlerThread.
 * Pending videos are first copied from a Gson JSON preference into a LitePal table. The first row
 * is then compressed when needed, uploaded to Qiniu with a token fetched from the server, and
 * registered through addAudioVideo, with progress and results sent as local broadcasts. Every step
 * is a message on childHandler, so the steps for one row run in order, and each finished or failed
 * row is deleted and its files queued for removal before the loop restarts. A step that cannot go
 * on sets isIdle, and the two receivers or a reconnect post a new DB_MIGRATIOM to resume.
 */
package cn.melnetra.android.teacher.service.task;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.AllQuestionVideoBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.QuestionVideoBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.db.UnifiedMicroClassBean;
import cn.melnetra.android.common.db.UnifiedMicroClassDeleteQueueBean;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.post.teacher.addVideosPostBody;
import cn.melnetra.android.common.util.LogUtil;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.network.NetworkType;
import cn.melnetra.android.teacher.network.NetworkUtil;
import cn.melnetra.android.teacher.service.ProxyableService;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.vincent.videocompressor.VideoCompress;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.LitePal;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The flags below are read and written from the handler thread, the main thread (receivers,
 * network callbacks, the addAudioVideo subscriber) and the compression and upload callbacks.
 */
public class NewUploadDetailVideoTask implements ProxyableService {

    /**
     * Preference key for the pending-video map stored as Gson JSON. DbMigration reads it, and
     * DB_MIGRATIOM overwrites it with JSON null once the entries are in the table.
     */
    private static final String CLASS_NAME = "QuestionDetailsUploadVideos";


    private Context context;
    private myReceiver myreceiver;
    /**
     * True while the message chain has stopped and waits for a broadcast or reconnect. It starts
     * false because initHandlerThraed posts the first DB_MIGRATIOM itself.
     */
    private boolean isIdle = false;
    /**
     * Set once the receiver is registered, so onDestroy unregisters only what was registered.
     */
    private boolean mRegister4GTag = false;
    private boolean mRegisterTag = false;
    /**
     * Starts true so the first migration can run before any network callback arrives.
     */
    private boolean isConnected = true;
    private stop4G stop4G;
    private HandlerThread handlerThread;
    private Handler childHandler;
    /**
     * Set by the upload progress callback when the current row is gone or has status 1. The
     * cancellation signal returns this value, so Qiniu stops the upload; sendMessageError resets
     * it for the next row.
     */
    private boolean isUpload = false;
    /**
     * True when the last known network is Wi-Fi; when false, handleMessage also requires the
     * UPLOAD_VIDEO preference before any step runs.
     */
    private boolean isAllowWifi = true;

    /**
     * Message codes for childHandler. A row normally passes DB_MIGRATIOM, DB_START, IS_GALLERY and
     * GALLERY when it needs compression, UPLOAD_QINIU, UPLOAD_SUCCESS and VIDEO_UPLOAD_SUCCESS,
     * then UPLOAD_ERROR_OR_COMPLETE, which drops the row and loops back to DB_MIGRATIOM.
     */
    private static final int DB_MIGRATIOM = 1;
    private static final int DB_START = 2;
    private static final int GALLERY = 3;
    private static final int UPLOAD_QINIU = 4;
    private static final int IS_GALLERY = 5;
    private static final int UPLOAD_ERROR_OR_COMPLETE = 7;
    private static final int GALLERY_PROGRESS = 8;
    private static final int UPLOAD_PROGRESS = 9;
    private static final int UPLOAD_SUCCESS = 10;
    private static final int GALLERY_SUCCESS = 11;
    private static final int VIDEO_UPLOAD_SUCCESS = 12;

    @Override
    public void onCreate(Context service) {
        this.context = service;
        myreceiver = new myReceiver();
        registerBoradcastReceiver();

        stop4G = new stop4G();
        registerStop4GReceiver();

        // The receivers above are registered before childHandler exists, and both check it for
        // null. isIdle is still false at that point, so they post nothing until the chain has
        // stopped once.
        initHandlerThraed();

        // Only the starting value; later changes arrive through onNetConnected.
        isAllowWifi = NetworkUtil.getNetworkType(TeacherApplication.getAppContext()) == NetworkType
                .NETWORK_WIFI;


    }

    /**
     * Registered with Context.registerReceiver, so it hears broadcasts sent through
     * Context.sendBroadcast, not the LocalBroadcastManager this class uses for its own progress
     * events.
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("UPLOAD_QUES_AILVIDEO");
        context.registerReceiver(myreceiver, myIntentFilter);
        mRegisterTag = true;
    }

    /**
     * This receiver only restarts an idle chain after one second. It changes neither isAllowWifi
     * nor the UPLOAD_VIDEO preference.
     */
    private void registerStop4GReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();

        myIntentFilter.addAction("STOP4G");
        context.registerReceiver(stop4G, myIntentFilter);
        mRegister4GTag = true;
    }

    private class myReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Restarts only an idle chain, and clears isIdle so repeated broadcasts post a
            // single restart.
            if (isIdle) {
                isIdle = false;

                if (childHandler != null) {
                    childHandler.sendEmptyMessageDelayed(DB_MIGRATIOM, 1000);
                }

            }
        }

    }

    public class stop4G extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Like myReceiver, this clears isIdle at once, so repeated STOP4G broadcasts while
            // idle post a single DB_MIGRATIOM.
            if (isIdle) {
                isIdle = false;
                if (childHandler != null) {
                    childHandler.sendEmptyMessageDelayed(DB_MIGRATIOM, 1000);
                }

            }
        }
    }

    /**
     * Ends the current row. It resets the cancel flag and posts UPLOAD_ERROR_OR_COMPLETE, which
     * deletes the first row and queues its files. Callers use it both for failures and for the
     * normal end after addAudioVideo completes.
     */
    private void sendMessageError(String message) {
        setLog(message);
        isUpload = false;
        childHandler.sendEmptyMessage(UPLOAD_ERROR_OR_COMPLETE);
    }

    /**
     * Handles one step per message. Each case reads the first row again instead of keeping it, so
     * a row deleted or set to status 1 between steps is seen by the next step.
     */
    class ChildCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // isConnected is set true by onNetConnected and false by onNetDisconnected, so
            // steps run only while the network is up. This check and the two below drop the
            // message and set isIdle when they fail, which lets the receivers restart the chain
            // later.
            if (!isConnected) {
                isIdle = true;
                return false;
            }
            if (!isAllowWifi && !SharedPrefsUtils.getBooleanPreference(context,
                    "UPLOAD_VIDEO", false)) {
                isIdle = true;
                return false;
            }
            // This snapshot of the first row also supplies the ids and paths used by
            // GALLERY_SUCCESS, VIDEO_UPLOAD_SUCCESS, UPLOAD_ERROR_OR_COMPLETE and the progress
            // broadcast.
            final UnifiedMicroClassBean unifiedMicroClassBean = LitePal.findFirst
                    (UnifiedMicroClassBean.class);
            // DB_MIGRATIOM is exempt because it fills the table from the preference, so an empty
            // table is its normal starting state.
            if (unifiedMicroClassBean == null && msg.what != DB_MIGRATIOM) {
                isIdle = true;
                return false;
            }

            switch (msg.what) {


                case DB_MIGRATIOM://数据迁移
                    // The preference is cleared only after a successful save, so its entries
                    // survive a failed saveAll. Clearing it also stops the next DB_MIGRATIOM from
                    // inserting the same videos again. A false result means there is nothing to
                    // upload or a save failed, and the chain parks.
                    if (DbMigration()) {
                        DbRemoveMigration();

                        // Gson writes null as the JSON literal null, which getStuBlankAnswer reads
                        // back as null, so later migrations only check the table.
                        saveStuBlankAnswer(context, null);
                        setLog("查询数据库");
                        isIdle = false;
                        childHandler.sendEmptyMessage(DB_START);//开始
                    } else {
                        isIdle = true;
                    }
                    break;

                case DB_START://开始
                    final UnifiedMicroClassBean unifiedMicroClassPresent = LitePal.findFirst
                            (UnifiedMicroClassBean.class);
                    // An empty table ends the run until a broadcast or reconnect.
                    if (unifiedMicroClassPresent == null) {
                        setLog("全部视频上传完成");

                        isIdle = true;

                        return false;
                    }
                    // A row whose source path is empty or whose file is gone is dropped through
                    // UPLOAD_ERROR_OR_COMPLETE rather than retried.
                    if (TextUtils.isEmpty(unifiedMicroClassPresent.getPath())) {
                        childHandler.sendEmptyMessage(UPLOAD_ERROR_OR_COMPLETE);
                        break;
                    }
                    boolean result = Util.fileIsExists(unifiedMicroClassPresent.getPath());
                    if (!result) {
                        childHandler.sendEmptyMessage(UPLOAD_ERROR_OR_COMPLETE);
                        break;
                    }
                    // isGallery 1 means the file is compressed before upload; 0 means the file at
                    // path is uploaded unchanged.
                    if (unifiedMicroClassPresent.getIsGallery() == 1) {
                        childHandler.sendEmptyMessage(IS_GALLERY);//判断
                    }

                    if (unifiedMicroClassPresent.getIsGallery() == 0) {
                        childHandler.sendEmptyMessage(UPLOAD_QINIU);//七牛
                    }

                    break;

                case IS_GALLERY:
                    final UnifiedMicroClassBean unifiedMicroClassBean1 = LitePal.findFirst
                            (UnifiedMicroClassBean.class);
                    // This reuses a compressed copy left by an earlier attempt, such as one whose
                    // upload failed and parked the chain with the row kept. Otherwise galleryPath
                    // is cleared and saved, so the row holds no compressed path until
                    // CompressedVideo stores a new one.
                    if (!TextUtils.isEmpty(unifiedMicroClassBean1.getGalleryPath()) && Util
                            .fileIsExists(unifiedMicroClassBean1.getGalleryPath())) {
                        childHandler.sendEmptyMessage(UPLOAD_QINIU);//七牛
                        break;
                    }

                    unifiedMicroClassBean1.setGalleryPath(null);
                    unifiedMicroClassBean1.save();

                    childHandler.sendEmptyMessage(GALLERY);
                    break;
                case GALLERY://压缩
                    // The compressor's callbacks post the next step, either UPLOAD_QINIU or
                    // UPLOAD_ERROR_OR_COMPLETE.
                    CompressedVideo();
                    break;

                case GALLERY_SUCCESS:
                    // CompressedVideo posts this after UPLOAD_QINIU, so this notice is handled
                    // once the upload step has been started.
                    Intent intent = new Intent("COMPRESSED_AILVIDEO");
                    intent.putExtra("isCompressedSuccess", true);
                    intent.putExtra("ProgressID", unifiedMicroClassBean.getvId());
                    LocalBroadcastManager.getInstance(TeacherApplication.getAppContext())
                            .sendBroadcast(intent);
                    break;

                case UPLOAD_QINIU:
                    final UnifiedMicroClassBean uploadBocast = LitePal.findFirst
                            (UnifiedMicroClassBean.class);

                    // The object key is built from the school id and teacher id, each of which may
                    // be an empty string when the teacher record lacks it.
                    String userVideoKey = UploadHelper.getUserVideoKey(getSchoolTchId(),
                            getCurrentTchId());

                    try {
                        Map<String, String> simpleRequestParams = Util
                                .parseBody(new QiNiuPostBody(context));

                        // The token request returns the QiNiuToken directly, so it runs on the
                        // handler thread and holds up later messages until it returns. Its domain
                        // is kept for building the video URL in the completion handler.
                        final QiNiuToken qiNiuToken = NewApi.getCommonAdapterWithToken
                                (SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                                .create(StudentService.class).getUploadToken
                                        (simpleRequestParams);
                        String token = qiNiuToken.getToken();
                        File file = null;
                        // A row with isGallery 0 uploads its original file; any other value
                        // uploads the compressed copy that CompressedVideo stored or IS_GALLERY
                        // kept.
                        if (uploadBocast.getIsGallery() == 0) {
                            file = new File(uploadBocast.getPath());
                        } else {
                            file = new File(uploadBocast.getGalleryPath());
                        }
                        setLog("准备执行七牛上传");
                        UploadManager uploadManager = new UploadManager(NewApi.getQiniuConfiguration());
                        uploadManager.put(file, userVideoKey, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject resp) {
                                // An exception while reading resp (a failed or cancelled upload)
                                // is handled by the catch below.
                                try {
                                    String key1 = resp.getString("key");
                                    if (!TextUtils.isEmpty(key1)) {
                                        // A returned key abc under domain D is stored as D/abc.
                                        uploadBocast.setVideoUrl(qiNiuToken.getDomain() + "/" +
                                                key1);
                                        // videoUrl must be saved before UPLOAD_SUCCESS, because
                                        // addVideo reads it back from the table and drops the row
                                        // when it is empty.
                                        boolean isSave = uploadBocast.save();
                                        if (isSave) {
                                            childHandler.sendEmptyMessage(UPLOAD_SUCCESS);

                                            setLog("七牛保存成功");

                                        } else {
                                            sendMessageError("七牛保存失败");
                                        }
                                    } else {
                                        sendMessageError("七牛上传失败");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A cancelled upload (the row removed or status 1) ends the
                                    // item; a failed one parks the chain with the row kept first,
                                    // so the next broadcast or reconnect retries it.
                                    if (isUpload) {
                                        sendMessageError("七牛上传异常" + e.getMessage());
                                    } else {
                                        setLog("七牛上传异常" + e.getMessage());
                                        isIdle = true;
                                    }
                                }
                            }
                        }, new UploadOptions(null, "video/mp4", false, new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                LogUtil.log("七牛上传" + percent + "-----");
                                UnifiedMicroClassBean uploadProgress = LitePal.findFirst
                                        (UnifiedMicroClassBean.class);
                                // Each tick reads the row again. Once the row is removed or set to
                                // status 1, it raises the cancel flag instead of broadcasting.
                                if (uploadProgress == null || uploadProgress.getStatus() == 1) {
                                    isUpload = true;

                                } else {
                                    Intent intent = new Intent("UPLOAD_PROGRESS");
                                    intent.putExtra("ProgressUpload", percent);
                                    intent.putExtra("ProgressID", unifiedMicroClassBean.getvId());
                                    // The Path extra names the file actually being uploaded, which
                                    // is the compressed copy when isGallery is 1.
                                    intent.putExtra("Path", unifiedMicroClassBean.getIsGallery() ==
                                            1 ? unifiedMicroClassBean.getGalleryPath() : unifiedMicroClassBean.getPath());
                                    LocalBroadcastManager.getInstance(TeacherApplication
                                            .getAppContext())
                                            .sendBroadcast(intent);
                                }

                            }
                        }, new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                // Qiniu polls this. It stays true until sendMessageError resets it
                                // for the next row.
                                return isUpload;
                            }
                        }));

                    } catch (Exception e) {
                        // A failed token request or upload start parks the chain with the row
                        // kept first, so the next broadcast or reconnect retries it.
                        e.printStackTrace();
                        setLog("上传视频异常" + e.getMessage());
                        isIdle = true;
                    }
                    break;

                case UPLOAD_SUCCESS:
                    // addVideo posts VIDEO_UPLOAD_SUCCESS on success and ends the row when the
                    // request completes.
                    addVideo();
                    break;

                case VIDEO_UPLOAD_SUCCESS:
                    // VideoId and OldId both carry the local vId. RxJava calls onNext before
                    // onCompleted, and both post to this queue, so this message is handled before
                    // the row is deleted and the snapshot read above is still current.
                    Intent intent_up = new Intent("GET_QUES_ALLVIDEO");
                    intent_up.putExtra("VideoId", unifiedMicroClassBean.getvId());
                    intent_up.putExtra("OldId", unifiedMicroClassBean.getvId());
                    intent_up.putExtra("questionId", unifiedMicroClassBean.getQuestionId());
                    LocalBroadcastManager.getInstance(TeacherApplication.getAppContext())
                            .sendBroadcast(intent_up);
                    break;


                // This case is reached after success as well as failure. The empty-table check
                // before the switch ensures a first row exists here.
                case UPLOAD_ERROR_OR_COMPLETE:
                    UnifiedMicroClassBean unifiedMicroClassPresent1 = LitePal.findFirst
                            (UnifiedMicroClassBean
                                    .class);

                    UnifiedMicroClassDeleteQueueBean unifiedMicroClassDeleteQueueBean = new UnifiedMicroClassDeleteQueueBean();
                    // The original file is queued only for rows uploaded unchanged. For example, a
                    // gallery row with path /a and galleryPath /b queues only /b, while a recorded
                    // row queues its path plus its galleryPath, which removePath skips when empty.
                    if (unifiedMicroClassBean.getIsGallery() == 0) {
                        unifiedMicroClassDeleteQueueBean.setPath(unifiedMicroClassBean.getPath());
                        unifiedMicroClassDeleteQueueBean.save();
                    }
                    unifiedMicroClassDeleteQueueBean = new UnifiedMicroClassDeleteQueueBean();


                    unifiedMicroClassDeleteQueueBean.setPath(unifiedMicroClassBean
                            .getGalleryPath());
                    unifiedMicroClassDeleteQueueBean.setVideoId(unifiedMicroClassBean.getvId());
                    unifiedMicroClassDeleteQueueBean.save();


                    // The row is deleted by id. removeData then deletes the files of every queued
                    // entry, including any left by earlier runs. After two seconds DB_MIGRATIOM
                    // picks up the next row.
                    LitePal.delete(UnifiedMicroClassBean.class, unifiedMicroClassPresent1.getId());

                    removeData();

                    childHandler.sendEmptyMessageDelayed(DB_MIGRATIOM, 2000);
                    break;


            }
            return false;
        }
    }

    /**
     * Returns the school id, or an empty string when the teacher, the school info or its id is
     * missing.
     */
    private String getSchoolTchId() {
        TeacherDetailBean teacherDetailBean = TeacherUserBiz.getCurrentTch(TeacherApplication
                .getAppContext());
        if (teacherDetailBean != null && teacherDetailBean.getSchoolInfo() != null &&
                !TextUtils.isEmpty(teacherDetailBean.getSchoolInfo().getId())) {
            return teacherDetailBean.getSchoolInfo().getId();
        } else {
            return "";
        }
    }

    /**
     * Returns the teacher id, or an empty string when no current teacher is stored.
     */
    private String getCurrentTchId() {
        TeacherDetailBean teacherDetailBean = TeacherUserBiz.getCurrentTch(TeacherApplication
                .getAppContext());
        if (teacherDetailBean != null) {
            return teacherDetailBean.getId();
        } else {
            return "";
        }
    }

    /**
     * Builds a path under filesDir/videos named VID_yyyyMMdd_HHmmss.mp4, so two calls within the
     * same second return the same path. The file itself is not created here; the compressor writes
     * it. The method returns null only when the directory is missing and cannot be created.
     */
    public String createMediaFile() {
        String mediaFilePath = null;
        File mediasPath = new File(context.getFilesDir(), "videos");
        if (!mediasPath.exists()) {
            if (!mediasPath.mkdirs()) {
                return mediaFilePath;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String mediaFileName = "VID_" + timeStamp;
        File mediaFile = new File(mediasPath + File.separator + mediaFileName + ".mp4");
        FileProvider.getUriForFile(context, "cn.melnetra.android.teacher",
                mediaFile);
        mediaFilePath = mediaFile.getPath();

        return mediaFilePath;
    }


    /**
     * Compresses the first row's original file with the medium preset into a new file from
     * createMediaFile. A null destination ends the row at once.
     */
    private void CompressedVideo() {
        final String destPath = createMediaFile();
        if (destPath == null) {
            sendMessageError("压缩地址创建失败");
            return;
        }
        final UnifiedMicroClassBean unifiedMicroClassBean = LitePal.findFirst(UnifiedMicroClassBean.class);

        VideoCompress.compressVideoMedium(0, unifiedMicroClassBean.getPath(), destPath, new VideoCompress

                .CompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                UnifiedMicroClassBean unifiedMicroClassBean1 = LitePal.findFirst(UnifiedMicroClassBean.class);
                // When the row was removed or set to status 1 during compression, destPath is not
                // stored and the row is ended.
                if (unifiedMicroClassBean1 == null || unifiedMicroClassBean1.getStatus() == 1) {

                    sendMessageError("status==1   压缩完成 停止上传");

                    return;
                }

                LogUtil.log("压缩成功");

                // destPath is saved before UPLOAD_QINIU is posted, because the upload step reads
                // the compressed path from the table.
                unifiedMicroClassBean1.setGalleryPath(destPath);


                unifiedMicroClassBean1.save();
                childHandler.sendEmptyMessage(UPLOAD_QINIU);//上传
                childHandler.sendEmptyMessage(GALLERY_SUCCESS);

            }

            @Override
            public void onFail() {
                // Ends the row without retry. IS_GALLERY cleared galleryPath and isGallery is 1,
                // so no file is queued for deletion and the original file stays.
                sendMessageError("压缩失败！");
            }

            @Override
            public void onProgress(float percent) {
                LogUtil.log("压缩-------开始");
                UnifiedMicroClassBean unifiedMicroClassBean1 = LitePal.findFirst(UnifiedMicroClassBean.class);
                // Progress is broadcast only while the row exists and is not status 1, with the
                // percent rounded, e.g. 42.6 is sent as 43.
                if (unifiedMicroClassBean1 == null || unifiedMicroClassBean1.getStatus() == 1) {
                } else {
                    LogUtil.log("压缩-------" + Math.round(percent));
                    Intent intent = new Intent("COMPRESSED_AILVIDEO");
                    intent.putExtra("ProgressCompressed", Math.round(percent));
                    intent.putExtra("ProgressID", unifiedMicroClassBean1.getvId());
                    LocalBroadcastManager.getInstance(TeacherApplication.getAppContext())
                            .sendBroadcast(intent);
                }

            }
        });
    }

    /**
     * Deletes each queued file, then its queue row. The row is removed even when the file deletion
     * fails, so each path is tried once.
     */
    private void removeData() {

        List<UnifiedMicroClassDeleteQueueBean> unifiedMicroClassBeans = LitePal.findAll
                (UnifiedMicroClassDeleteQueueBean.class);
        if (unifiedMicroClassBeans == null) {
            return;
        }
        if (unifiedMicroClassBeans.size() == 0) {
            return;
        }
        for (int i = 0; i < unifiedMicroClassBeans.size(); i++) {
            //删除本地视频
            removePath(unifiedMicroClassBeans.get(i).getPath());


            LitePal.delete(UnifiedMicroClassDeleteQueueBean.class, unifiedMicroClassBeans.get(i).getBaseObjId());
        }

    }

    /**
     * 删除指定路径的文件
     */
    private void removePath(String path) {
        // Empty paths, directories and missing files are ignored.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        boolean result = false;
        File file = new File(path);
        if (file.isFile()) {
            if (file.exists()) {
                result = file.delete();
                if (!result) {
                    // From API 30, a failed direct delete falls back to deleting the first
                    // MediaStore video whose DISPLAY_NAME equals the file's name.
                    if (Build.VERSION.SDK_INT >= 30) {
                        Uri uri = null;
                        //根据视频文件的路径path获取视频文件对应的Uri
                        Uri videoCollection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        String selection = MediaStore.MediaColumns.DISPLAY_NAME + "=?";
                        String[] selectionArgs = new String[]{file.getName()};
                        //获取内容解析者对象
                        ContentResolver resolver = context.getContentResolver();
                        Cursor cursor = resolver.query(videoCollection, null, selection, selectionArgs, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media
                                    ._ID));
                            uri = ContentUris.withAppendedId(videoCollection, id);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (uri != null) {
                            resolver.delete(uri, null);
                        }
                    }
                }

            }
        }
    }

    /**
     * Reads the removeVideo preference as a JSON array of paths. Gson returns null for a null or
     * empty string, which DbRemoveMigration checks.
     */
    public List<String> getUrls(Context context) {
        String urlsJson = SharedPrefsUtils.getStringPreference(context, "removeVideo");
        Gson gson = new Gson();
        return gson.fromJson(urlsJson, List.class);
    }

    /**
     * Deletes every path listed in removeVideo. The preference is not changed here, so the same
     * list is tried again on each successful migration.
     */
    private void DbRemoveMigration() {
        List<String> urls = getUrls(context);
        if (urls != null && urls.size() > 0) {
            for (String url : urls) {
                //删除本地视频
                removePath(url);
            }
        }
    }

    /**
     * Copies the preference map into the tables. Entries with status 1 become delete-queue rows
     * and the rest become upload rows. For example, a status-1 gallery entry plus one pending
     * recorded entry gives one delete row (its path only) and one upload row. A failed save
     * returns false and leaves the preference in place. With no map data, the method returns true
     * only if upload rows already wait in the table.
     */
    private boolean DbMigration() {
        List<UnifiedMicroClassBean> saveBeans = new ArrayList<>();
        List<UnifiedMicroClassDeleteQueueBean> removeBeans = new ArrayList<>();
        AllQuestionVideoBean localVideoBean = getStuBlankAnswer(context);
        boolean result = true;
        if (localVideoBean != null && localVideoBean.getmVideoMap() != null && localVideoBean
                .getmVideoMap().values().size() > 0) {
            List<QuestionVideoBean> list = new ArrayList<>(localVideoBean.getmVideoMap().values());

            for (int i = 0; i < list.size(); i++) {
                QuestionVideoBean questionVideoBean = list.get(i);
                if (questionVideoBean != null && questionVideoBean.getContent() != null && questionVideoBean.getContent().size() > 0) {
                    for (int j = 0; j < questionVideoBean.getContent().size(); j++) {
                        QuestionVideoBean.ContentBean contentBean = questionVideoBean.getContent().get(j);
                        // Null entries in the content list are skipped.
                        if (contentBean == null) {
                            continue;
                        }

                        if (contentBean.getStatus() == 1) {

                            // The entry's videoUrl is the file that upload rows store as path, and
                            // its path becomes galleryPath. So an entry uploaded unchanged queues
                            // both files, and a gallery entry only its compressed copy.
                            if (contentBean.getIsGallery() == 0) {
                                UnifiedMicroClassDeleteQueueBean unifiedMicroClassDeleteQueueBean = new UnifiedMicroClassDeleteQueueBean();
                                unifiedMicroClassDeleteQueueBean.setPath(contentBean
                                        .getVideoUrl());
                                unifiedMicroClassDeleteQueueBean.setVideoId(contentBean.getId());
                                removeBeans.add(unifiedMicroClassDeleteQueueBean);
                            }
                            UnifiedMicroClassDeleteQueueBean unifiedMicroClassDeleteQueueBean = new UnifiedMicroClassDeleteQueueBean();
                            unifiedMicroClassDeleteQueueBean.setPath(contentBean
                                    .getPath());
                            removeBeans.add(unifiedMicroClassDeleteQueueBean);
                            continue;
                        }

                        UnifiedMicroClassBean unifiedMicroClassBean = new
                                UnifiedMicroClassBean();
                        unifiedMicroClassBean.setvId(contentBean
                                .getId());
                        unifiedMicroClassBean.setCoverImageUrl(contentBean
                                .getCoverImageUrl());
                        unifiedMicroClassBean.setCreateTime(contentBean
                                .getCreateTime());
                        unifiedMicroClassBean.setCreatorId(contentBean
                                .getCreatorId());
                        unifiedMicroClassBean.setGroupId(contentBean
                                .getGroupId());
                        unifiedMicroClassBean.setIsDelete(contentBean
                                .getIsDelete());
                        unifiedMicroClassBean.setIsGallery(contentBean
                                .getIsGallery());
                        unifiedMicroClassBean.setLength(contentBean
                                .getLength());
                        // The fields cross over here: videoUrl becomes the row's path and path
                        // becomes its galleryPath, which DB_START and IS_GALLERY then check on
                        // disk.
                        unifiedMicroClassBean.setPath(contentBean
                                .getVideoUrl());
                        unifiedMicroClassBean.setGalleryPath(contentBean
                                .getPath());
                        unifiedMicroClassBean.setQuestionId(contentBean
                                .getQuestionId());
                        unifiedMicroClassBean.setSeconds(contentBean
                                .getSeconds());
                        unifiedMicroClassBean.setSeq(contentBean
                                .getSeq());
                        unifiedMicroClassBean.setSize(contentBean
                                .getSize());
                        unifiedMicroClassBean.setStatus(contentBean
                                .getStatus());
                        unifiedMicroClassBean.setTaskId(contentBean
                                .getTaskId());
                        unifiedMicroClassBean.setType(contentBean
                                .getType());
                        unifiedMicroClassBean.setUpdateTime(contentBean
                                .getUpdateTime());
                        unifiedMicroClassBean.setWatchedCount(contentBean
                                .getWatchedCount());
                        saveBeans.add(unifiedMicroClassBean);

                    }
                }

            }

            // Upload rows are saved before delete rows; either save failing returns false so the
            // chain parks.
            if (!LitePal.saveAll(saveBeans)) {
                return false;
            }

            if (!LitePal.saveAll(removeBeans)) {
                return false;
            }

        } else {
            // Rows left by an earlier run, for example one parked after a failed upload, keep the
            // chain going even when the preference is empty.
            List<UnifiedMicroClassBean> unifiedMicroClassBeans = LitePal.findAll
                    (UnifiedMicroClassBean.class);
            if (unifiedMicroClassBeans != null && unifiedMicroClassBeans.size() > 0) {

            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * The null checks keep one thread and one handler if this runs again. removeData first clears
     * files queued by earlier runs, and the first migration is posted after three seconds.
     */
    private void initHandlerThraed() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("uploadDetailVideo");
            handlerThread.start();
        }
        if (childHandler == null) {
            childHandler = new Handler(handlerThread.getLooper(), new ChildCallback());
        }
        removeData();
        childHandler.sendEmptyMessageDelayed(DB_MIGRATIOM, 3000);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return 0;
    }

    @Override
    public void onDestroy() {
        // Looper.quit discards queued steps; a row still being processed stays in the table until
        // the queue next runs.
        handlerThread.quit();
        if (mRegisterTag) {
            context.unregisterReceiver(myreceiver);
            mRegisterTag = false;
        }

        if (mRegister4GTag) {
            context.unregisterReceiver(stop4G);
            mRegister4GTag = false;
        }
    }

    /**
     * Stores the map as Gson JSON under CLASS_NAME; passing null writes the JSON literal null.
     */
    public void saveStuBlankAnswer(Context context, AllQuestionVideoBean
            allQuestionVideoBean) {
        SharedPrefsUtils.setStringPreference(context, CLASS_NAME,
                new Gson().toJson(allQuestionVideoBean));
    }

    /**
     * Returns null when the stored string is null, empty or the JSON literal null.
     */
    public AllQuestionVideoBean getStuBlankAnswer(Context context) {
        String str = SharedPrefsUtils.getStringPreference(context, CLASS_NAME);
        Gson gson = new Gson();
        return gson.fromJson(str, AllQuestionVideoBean.class);
    }


    @Override
    public void onNetDisconnected() {
        // Only later steps are blocked; a step already running, such as an upload, is not
        // cancelled by this flag.
        isConnected = false;
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        isConnected = true;
        // Every network type other than NETWORK_WIFI counts as mobile for the UPLOAD_VIDEO check.
        switch (networkType) {
            case NETWORK_WIFI:
                isAllowWifi = true;
                break;
            default:
                isAllowWifi = false;
                break;
        }

        if (childHandler != null && isIdle) {
            isIdle = false;
            childHandler.sendEmptyMessageDelayed(DB_MIGRATIOM, 1000);
        }

    }

    /**
     * Registers the uploaded video with the server. A missing row, a row with status 1 or an empty
     * videoUrl ends the row at once.
     */
    public void addVideo() {
        final UnifiedMicroClassBean unifiedMicroClassBean = LitePal.findFirst(UnifiedMicroClassBean
                .class);
        if (unifiedMicroClassBean == null) {

            sendMessageError("视频上传本地   文件为null");
            return;
        }

        if (unifiedMicroClassBean.getStatus() == 1) {

            sendMessageError("视频执行了删除 禁止上传");
            return;
        }

        if (TextUtils.isEmpty(unifiedMicroClassBean.getVideoUrl())) {


            sendMessageError("视频上传本地    文件地址为null");
            return;
        }


        // A taskId of catalogId is sent as an empty homework id; any other value is sent as it is.
        String homeworkId = unifiedMicroClassBean.getTaskId().equals("catalogId") ? "" :
                unifiedMicroClassBean.getTaskId();

        Map<String, String> params = Util.parseBody(new addVideosPostBody(context, homeworkId
                , unifiedMicroClassBean.getQuestionId(), unifiedMicroClassBean.getSize(),
                unifiedMicroClassBean.getLength(), unifiedMicroClassBean.getVideoUrl(),
                unifiedMicroClassBean.getCoverImageUrl()));
        // The result is observed on the main thread, so these callbacks run there and hand later
        // work back to childHandler.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class).addAudioVideo(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {
                        sendMessageError("视频上传结束------------------------------------------------");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The row stays in the table and the chain parks, so the next trigger
                        // restarts it from DB_START and uploads the file to Qiniu again.
                        isIdle = true;
                        ToastUtil.showToast("上传视频失败 请重试");
                    }

                    @Override
                    public void onNext(Boolean response) {
                        childHandler.sendEmptyMessage(VIDEO_UPLOAD_SUCCESS);
                    }
                });
    }


    private void setLog(String txt) {
    }


}
