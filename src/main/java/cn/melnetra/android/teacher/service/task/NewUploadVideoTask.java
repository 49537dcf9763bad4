/*
 * Runs a background upload queue for teacher videos. A HandlerThread works through
 * SmallClassVideoBean rows in LitePal, always taking the head row, uploads each file to Qiniu
 * storage, then registers the resulting URL with the app's server through addVideo. Pending videos
 * stored as JSON in shared preferences under "UploadVideo" are first migrated into that table,
 * while finished, failed or deleted items go into UnifiedMicroClassDeleteQueueBean, whose files
 * removeData deletes. Each step is a Handler message whose handler sends the next one, with state
 * kept in the database plus the flags isIdle, isConnected, isAllowWifi and isUpload. When the
 * chain stops it sets isIdle, and an UPLOAD_SERVICE or STOP4G broadcast or a network reconnect
 * restarts it with DB_MIGRATIOM.
 */
package cn.melnetra.android.teacher.service.task;

import android.content.BroadcastReceiver;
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
import cn.melnetra.android.common.bean.AllVideoBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.bean.VideosBean;
import cn.melnetra.android.common.bean.addVideoBean;
import cn.melnetra.android.common.db.SmallClassVideoBean;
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
 * onCreate must run first, since it stores the Context and creates childHandler, which
 * sendMessageError and the upload callbacks use without a null check.
 */
public class NewUploadVideoTask implements ProxyableService {
    private Context context;
    /**
     * Message codes for ChildCallback. DB_MIGRATIOM loads pending work and DB_START inspects the
     * head row; IS_GALLERY checks a compressed copy and GALLERY makes one; UPLOAD_QINIU uploads,
     * UPLOAD_SUCCESS registers the URL, and UPLOAD_ERROR_OR_COMPLETE retires the head row and
     * loops back to DB_START.
     */
    private static final int DB_MIGRATIOM=1;
    private static final int DB_START=2;
    private static final int GALLERY=3;
    private static final int UPLOAD_QINIU=4;
    private static final int IS_GALLERY=5;
    private static final int UPLOAD_ERROR_OR_COMPLETE=7;
    //成功回调
    private static final int UPLOAD_SUCCESS=10;
    private static final int GALLERY_SUCCESS=11;
   //视频上传后返回的id
    private static final int VIDEO_UPLOAD_SUCCESS=12;
    /**
     * One background thread runs every ChildCallback message, so the queue's steps are handled one
     * at a time in the order they are sent; onDestroy quits it.
     */
    private HandlerThread handlerThread;
    private Handler childHandler;
    //广播接收
    private myReceiver myreceiver;
    private stop4G stop4G;
    /**
     * True when the chain has stopped and nothing will send a next step. Every restart path checks
     * it and clears it before scheduling DB_MIGRATIOM.
     */
    private boolean isIdle =false;
    private boolean mRegisterTag = false;
    private boolean mRegister4GTag = false;
    /**
     * isUpload is the value the UpCancellationSignal returns; the progress handler sets it when
     * the head row disappears or gets status 1. isAllowWifi is true only while the last known
     * network is Wi-Fi; when it is false, uploading also needs the UPLOAD_VIDEO preference.
     */
    private boolean isConnected=true;
    private boolean isUpload=false;
    private boolean isAllowWifi=true;
    /**
     * A failure that ends the item, and a finished addVideo through onCompleted, end here. It
     * clears isUpload so the next upload's cancellation signal starts as false.
     * UPLOAD_ERROR_OR_COMPLETE then drops the head row and moves on, so such a row is not retried.
     */
    private void sendMessageError(String message)
    {
        LogUtil.log(message);
        isUpload=false;
        childHandler.sendEmptyMessage(UPLOAD_ERROR_OR_COMPLETE);
    }
    /**
     * 获得学校id
     */
    private String getSchoolTchId() {
        // Returns "" when there is no teacher, no school info or an empty school id, so the
        // storage key always gets a string from here.
        TeacherDetailBean currentTch = TeacherUserBiz.getCurrentTch(TeacherApplication.getAppContext());
        return currentTch != null && currentTch.getSchoolInfo() != null && !TextUtils.isEmpty(currentTch.getSchoolInfo().getId()) ?
                currentTch.getSchoolInfo().getId() : "";
    }

    /**
     * 获得教师id
     */
    private String getCurrentTchId() {
        TeacherDetailBean currentTch = TeacherUserBiz.getCurrentTch(TeacherApplication.getAppContext());
        // Unlike getSchoolTchId, this guards only a missing teacher; a teacher whose getId() is
        // null yields null.
        return currentTch != null ? currentTch.getId() : "";
    }
    /**
     * Builds a destination path for a compressed copy under the app's private files/videos
     * directory, creating it on first use; returns null if the directory cannot be made, which
     * CompressedVideo treats as a failure of the item.
     */
    public String createMediaFile() {
        File mediaStorageDir = new File(context.getFilesDir(),"videos");
        //如果文件目录不存在则创建
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // The name has one-second resolution, in the form VID_<yyyyMMdd_HHmmss>.mp4, so two calls
        // in the same second yield the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String mediaFileName = "VID_" + timeStamp+".mp4";
        File cacheMediaFile=new File(mediaStorageDir + File.separator + mediaFileName);
        FileProvider.getUriForFile(context, "cn.melnetra.android.teacher",cacheMediaFile);
        return  cacheMediaFile.getPath();
    }
    /**
     * Compresses the head row's original file into a new file, records it as galleryPath and
     * continues with UPLOAD_QINIU. The callbacks re-read the head row, so a row deleted or given
     * status 1 during compression stops the item.
     */
    private void CompressedVideo()
    {
        final String destPath=createMediaFile();
        if(destPath==null){
            sendMessageError("");
            return;
        }
        VideoCompress.compressVideoMedium(0,LitePal.findFirst(SmallClassVideoBean.class).getPath(), destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess() {
                SmallClassVideoBean mbean=LitePal.findFirst(SmallClassVideoBean.class);
                if(mbean==null||mbean.getStatus()==1)
                {
                    sendMessageError("status==1   压缩完成 停止上传");
                    return;
                }
                // Saving galleryPath lets IS_GALLERY reuse this file on a later pass while it
                // still exists.
                mbean.setGalleryPath(destPath);
                mbean.save();
                // UPLOAD_QINIU is queued before GALLERY_SUCCESS, so the upload starts first and
                // the compression-success broadcast follows once that message returns.
                childHandler.sendEmptyMessage(UPLOAD_QINIU);
                childHandler.sendEmptyMessage(GALLERY_SUCCESS);
            }

            @Override
            public void onFail() {
                sendMessageError("");
            }

            @Override
            public void onProgress(float v) {
                // Progress is broadcast only while the head row exists with a status other than 1;
                // v is rounded, so 42.6 is sent as 43.
                SmallClassVideoBean mbean=LitePal.findFirst(SmallClassVideoBean.class);
                if(mbean==null||mbean.getStatus()==1)
                {
                    return;
                }
                Intent intent = new Intent("COMPRESSED_AILVIDEO");
                intent.putExtra("ProgressCompressed", Math.round(v));
                intent.putExtra("ProgressID", mbean.getVideoId());
                LocalBroadcastManager.getInstance(TeacherApplication.getAppContext()).sendBroadcast(intent);
            }
        });
    }
    /**
     * Deletes every file listed in the removeVideo preference; a null or empty list does nothing.
     */
    private void DbRemoveMigration() {
        //删除所有已经被上传过的视频
        List<String> mList = getUrls(context);
        if (mList == null || mList.size() <= 0)
            return;
        for (String path : mList) {
            removePath(path);
        }
    }

    /**
     * Copies the videos stored under UploadVideo into LitePal: items with status 1 become
     * delete-queue rows, the rest become upload rows. Returns whether there is work; with no
     * stored JSON, that means whether the upload table already has rows.
     */
    private boolean DbMigration() {
        //获得保存的所有视频
        List<SmallClassVideoBean> mbean = new ArrayList<>();
        //需要删除的所有视频
        List<UnifiedMicroClassDeleteQueueBean> mDelete = new ArrayList<>();
        AllVideoBean allVideoBean = getStuBlankAnswer(context);
        // After a migration, saveStuBlankAnswer(context, null) stores the JSON text null, which
        // parses back to null here, so later passes take this table check instead of copying the
        // same items again.
        if (allVideoBean == null || allVideoBean.getmVideoMap() == null || allVideoBean.getmVideoMap().values().size() <= 0) {
            List<SmallClassVideoBean> bean = LitePal.findAll(SmallClassVideoBean.class);
            return !(bean == null || bean.size() <= 0);
        }
        List<VideosBean> values = new ArrayList<>(allVideoBean.getmVideoMap().values());
//遍历所有被保存的视频
        for (int i = 0; i < values.size(); i++) {
            VideosBean mValue = values.get(i);
            if (mValue == null || mValue.getContent() == null || mValue.getContent().size() <= 0)
                continue;
            for (int j = 0; j < mValue.getContent().size(); j++) {
                VideosBean.ContentBean mContentBean = mValue.getContent().get(j);
                if (mContentBean == null)
                    continue;
                // A deleted item (status 1) queues its path for removal and, when isGallery is 0,
                // its url as well; both entries carry the item's id, so removeData also drops
                // upload rows with that id.
                if(mContentBean.getStatus()==1){
                    if(mContentBean.getIsGallery()==0)
                    {
                        UnifiedMicroClassDeleteQueueBean mybean=new UnifiedMicroClassDeleteQueueBean();
                        mybean.setPath(mContentBean.getUrl());
                        mybean.setVideoId(mContentBean.getId());
                        mDelete.add(mybean);
                    }
                    UnifiedMicroClassDeleteQueueBean mybean=new UnifiedMicroClassDeleteQueueBean();
                    mybean.setPath(mContentBean.getPath());
                    mybean.setVideoId(mContentBean.getId());
                    mDelete.add(mybean);
                }

                else {
                    // An item to upload. The row's path takes the item's url and its url takes the
                    // item's path, so DB_START checks and uploads the file named by the item's
                    // url.
                    SmallClassVideoBean mSmall = new SmallClassVideoBean();
                    mSmall.setCatalogId(mContentBean.getCatalogId());
                    mSmall.setCatalogName(mContentBean.getCatalogName());
                    mSmall.setCoverImageUrl(mContentBean.getCoverImageUrl());
                    mSmall.setCreateTime(mContentBean.getCreateTime());
                    mSmall.setLength(mContentBean.getLength());
                    mSmall.setSize(mContentBean.getSize());
                    mSmall.setPath(mContentBean.getUrl());
                    mSmall.setUrl(mContentBean.getPath());
                    mSmall.setStatus(mContentBean.getStatus());
                    mSmall.setName(mContentBean.getName());
                    mSmall.setVideoId(mContentBean.getId());
                    mSmall.setType(mContentBean.getType());
                    mbean.add(mSmall);
                }
            }
        }
        // True only when both batches save. Because || short-circuits, a failed upload batch means
        // the delete batch is never attempted, and DB_MIGRATIOM then goes idle without clearing
        // the stored JSON.
        return !(!LitePal.saveAll(mbean) || !LitePal.saveAll(mDelete));
    }

    /**
     * Registers both restart receivers, reads the current network type and starts the handler
     * thread.
     */
    @Override
    public void onCreate(Context context) {
        this.context=context;
        myreceiver = new myReceiver();
        registerBoradcastReceiver();
        stop4G=new stop4G();
        registerStop4GReceiver();
        // Until the first onNetConnected call, this check decides whether uploads need the
        // UPLOAD_VIDEO preference.
        isAllowWifi=NetworkUtil.getNetworkType(TeacherApplication.getAppContext())==NetworkType.NETWORK_WIFI;
        initHandlerThraed();
    }
    private void initHandlerThraed() {
        //初始化自定义的HandlerThread
        if (handlerThread == null) {
            handlerThread = new HandlerThread("uploadVideo");
            handlerThread.start();
        }

        // Both null checks make a repeated call reuse the existing thread and handler.
        if (childHandler == null)
            childHandler = new Handler(handlerThread.getLooper(), new ChildCallback());
        // Empties the delete queue before the first pass, so rows retired earlier never reach
        // DB_START.
        removeData();
        // The first pass starts 10 seconds (10*1000 ms) after creation; isIdle is false meanwhile,
        // so broadcasts and reconnects in that window schedule nothing more.
        childHandler.sendEmptyMessageDelayed(DB_MIGRATIOM,10*1000);
    }
    /**
     * Runs on handlerThread and returns false for every message, which hands it on to
     * Handler.handleMessage; the plain Handler built in initHandlerThraed does nothing there.
     */
    class ChildCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // isConnected is true while the network is up, because onNetConnected sets it true
            // and onNetDisconnected sets it false. When it is false the message is dropped, and
            // isIdle = true marks the chain as stopped.
            if(!isConnected)
            {
                isIdle=true;
                return false;
            }
            // Off Wi-Fi the chain stops unless the UPLOAD_VIDEO preference (default false) allows
            // other networks; a STOP4G broadcast or reconnect restarts it later.
            if(!isAllowWifi&&!SharedPrefsUtils.getBooleanPreference(context,"UPLOAD_VIDEO",false)){
                isIdle=true;
                return false;
            }
            // This gate runs before every message except DB_MIGRATIOM, so with an empty table
            // the message is dropped and the chain stops. mVideoBean is the head row at the moment
            // the message is handled.
            final SmallClassVideoBean mVideoBean = LitePal.findFirst(SmallClassVideoBean.class);
            if(mVideoBean==null&&message.what!=DB_MIGRATIOM){
                isIdle=true;
                return false;
            }
            switch (message.what) {
                case DB_MIGRATIOM:
                    // On success the removeVideo files are deleted and the stored JSON cleared
                    // before the first DB_START; when there is no work the chain goes idle.
                    if (DbMigration()) {
                        DbRemoveMigration();
                        saveStuBlankAnswer(context, null);
                        LogUtil.log("查询数据库");
                        isIdle = false;
                        childHandler.sendEmptyMessage(DB_START);
                    }  else {
                        isIdle = true;
                    }
                    break;
                case DB_START:
                    final SmallClassVideoBean sVideo= LitePal.findFirst(SmallClassVideoBean.class);
                    if(sVideo==null)
                    {
                        LogUtil.log("全部图片上传完成");
                        isIdle=true;
                        return false;
                    }
                    // A row with no path, or whose file no longer exists, is retired through
                    // UPLOAD_ERROR_OR_COMPLETE without uploading.
                    if(TextUtils.isEmpty(sVideo.getPath()))
                    {
                        childHandler.sendEmptyMessage(UPLOAD_ERROR_OR_COMPLETE);
                        return false;
                    }
                    final String path=sVideo.getPath();
                    if(!Util.fileIsExists(path))
                    {
                        childHandler.sendEmptyMessage(UPLOAD_ERROR_OR_COMPLETE);
                        return false;
                    }

                    // isGallery 1 goes through IS_GALLERY and 0 goes straight to upload. Any other
                    // value sends nothing, and the chain halts.
                    if(sVideo.getIsGallery()==1){
                        childHandler.sendEmptyMessage(IS_GALLERY);
                    }
                    if(sVideo.getIsGallery()==0)
                    {
                        childHandler.sendEmptyMessage(UPLOAD_QINIU);
                    }
                    break;
                case IS_GALLERY:
                    final SmallClassVideoBean saVideo= LitePal.findFirst(SmallClassVideoBean.class);

                    // galleryPath is kept only when it is set and a file exists there, and is
                    // cleared otherwise. Both branches go on to UPLOAD_QINIU.
                    if(!TextUtils.isEmpty(saVideo.getGalleryPath())&&Util.fileIsExists(saVideo.getGalleryPath()))
                    {
                        childHandler.sendEmptyMessage(UPLOAD_QINIU);
                    }else {
                        saVideo.setGalleryPath(null);
                        saVideo.save();
                        childHandler.sendEmptyMessage(UPLOAD_QINIU);
                    }
                    break;
                case GALLERY:
                    // Starts compressing the head row; the compressor's callbacks send the next
                    // message.
                    CompressedVideo();
                    break;
                case UPLOAD_QINIU:

                    final SmallClassVideoBean mybean=LitePal.findFirst(SmallClassVideoBean.class);
                    // The storage key is built from the school and teacher ids, either of which
                    // may be empty.
                    final  String key = UploadHelper.getUserVideoKey(getSchoolTchId(), getCurrentTchId());
                    try {
                        //获取七牛token
                        Map<String, String> bodyMap = Util.parseBody(new QiNiuPostBody(context));
                        // A synchronous token request on the handler thread. Any exception here
                        // parks the chain with the row kept first, so the next broadcast or
                        // reconnect retries it.
                        final QiNiuToken  qiNiuToken = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                                .create(StudentService.class).getUploadToken(bodyMap);
                        String token = qiNiuToken.getToken();
                        File mFile=new File(mybean.getPath());
                        //上传视频 比例为0~1
                        UploadManager uploadManager=new UploadManager(NewApi.getQiniuConfiguration());
                        // put runs asynchronously, so this case returns at once and the chain
                        // resumes in the completion handler, which sends UPLOAD_SUCCESS or ends
                        // the item. The file sent is the one at the row's path.
                        uploadManager.put(mFile, key, token,
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String fileKey, ResponseInfo info, JSONObject response) {
                                        try{
                                                String uploadKey=response.getString("key");
                                                if(!TextUtils.isEmpty(uploadKey)){
                                                    // The stored url joins the token's domain and the
                                                    // returned key with a slash, so domain D and key k
                                                    // give D/k.
                                                    mybean.setUrl(qiNiuToken.getDomain()+"/"+uploadKey);
                                                  boolean b=  mybean.save();
                                                  if(b){
                                                      childHandler.sendEmptyMessage(UPLOAD_SUCCESS);
                                                      LogUtil.log("七牛上传成功");
                                                  }else{
                                                      sendMessageError("七牛上传失败");
                                                  }
                                                }else{
                                                    sendMessageError("七牛上传失败");
                                                }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            // A cancelled upload (the row removed or status 1)
                                            // ends the item; a failed one parks the chain with the
                                            // row kept first, so the next broadcast or reconnect
                                            // retries it.
                                            if(isUpload){
                                                sendMessageError("七牛上传异常"+e.getMessage());
                                            }else{
                                                LogUtil.log("七牛上传异常"+e.getMessage());
                                                isIdle=true;
                                            }
                                        }
                                       }
                                },
                                new UploadOptions(null, "video/mp4", false,
                                        new UpProgressHandler() {
                                            @Override
                                            public void progress(String key, double percent) {
                                                // Re-reads the head row on every progress report;
                                                // once it is gone or has status 1, isUpload turns
                                                // true and the cancellation signal below stops the
                                                // upload.
                                                SmallClassVideoBean mmybean=LitePal.findFirst(SmallClassVideoBean.class);
                                                if(mmybean==null||mmybean.getStatus()==1)
                                                {
                                                    isUpload=true;
                                                    return;
                                                }
                                                // UPLOAD_PROGRESS goes out through
                                                // context.sendBroadcast, system-wide, unlike the
                                                // LocalBroadcastManager intents used for
                                                // compression.
                                                Intent intent = new Intent("UPLOAD_PROGRESS");
                                                intent.putExtra("ProgressUpload",percent);
                                                intent.putExtra("ProgressID",mmybean.getVideoId());
                                                intent.putExtra("Path",mmybean.getPath());
                                                context.sendBroadcast(intent);
                                            }
                                        }, new UpCancellationSignal() {
                                    @Override
                                    public boolean isCancelled() {
                                        LogUtil.log("-------__!__!__!___!_!_!__!_------");
                                          // Polled by the uploader; it reads the shared isUpload
                                          // flag that the progress handler sets and
                                          // sendMessageError clears.
                                          return isUpload;
                                    }
                                }));
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.log("上传视频异常"+e.getMessage());
                        isIdle=true;
                    }
                    break;
                case UPLOAD_SUCCESS:
                    addVideo();
                    break;
                case GALLERY_SUCCESS:
                    // Reports compression success for the head row as read when this message is
                    // handled.
                    Intent intent = new Intent("COMPRESSED_AILVIDEO");
                    intent.putExtra("isCompressedSuccess",true);
                    intent.putExtra("ProgressID", mVideoBean.getVideoId());
                    LocalBroadcastManager.getInstance(TeacherApplication.getAppContext()).sendBroadcast(intent);
                    break;
                case VIDEO_UPLOAD_SUCCESS:
                    // message.obj must be a boxed Integer; the cast unboxes it, so a null obj
                    // throws.
                    int newId=(int)message.obj;
                    Intent mIntent=new Intent("GET_ALLVIDEO");
                    mIntent.putExtra("VideoId",newId);
                    mIntent.putExtra("OldId",mVideoBean.getVideoId());
                    LocalBroadcastManager.getInstance(TeacherApplication.getAppContext()).sendBroadcast(mIntent);
                    break;
                case UPLOAD_ERROR_OR_COMPLETE:
                    final SmallClassVideoBean saVideo1=LitePal.findFirst(SmallClassVideoBean.class);
                    UnifiedMicroClassDeleteQueueBean myVideo=new UnifiedMicroClassDeleteQueueBean();
                    // Queues the row's files for removal: the original path only when isGallery is
                    // 0, and galleryPath every time, even when null, since removePath ignores
                    // empty paths. Path /v/a.mp4 with isGallery 0 and no gallery copy gives two
                    // queue rows, /v/a.mp4 and an empty path.
                    if(mVideoBean.getIsGallery()==0) {
                        myVideo.setPath(mVideoBean.getPath());
                        myVideo.setVideoId(mVideoBean.getVideoId());
                        myVideo.save();
                    }
                    myVideo=new UnifiedMicroClassDeleteQueueBean();
                    myVideo.setPath(mVideoBean.getGalleryPath());
                    myVideo.setVideoId(mVideoBean.getVideoId());
                    myVideo.save();
                    // Deletes by the head row's LitePal id; removeData then deletes the queued
                    // files and any other upload rows sharing the videoId, and DB_START takes the
                    // next row after 500 ms.
                    LitePal.delete(SmallClassVideoBean.class, saVideo1.getId());
                    removeData();
                    childHandler.sendEmptyMessageDelayed(DB_START,500);
                    break;
            }
            return false;
        }
    }
    /**
     * An UPLOAD_SERVICE broadcast restarts a stopped chain through myReceiver; mRegisterTag lets
     * onDestroy unregister only what was registered.
     */
    private void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPLOAD_SERVICE");
        context.registerReceiver(myreceiver, filter);
        mRegisterTag = true;
    }
    /**
     * The same pattern for STOP4G, tracked by mRegister4GTag.
     */
    private void registerStop4GReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("STOP4G");
        context.registerReceiver(stop4G, filter);
        mRegister4GTag = true;
    }
    //广播接收器
    private class myReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Restarts only a stopped chain. isIdle is cleared at once, so repeated broadcasts
            // do not schedule more migrations.
            if(isIdle)
            {
              isIdle=false;
              if(childHandler!=null)
              childHandler.sendEmptyMessageDelayed(DB_MIGRATIOM,1000);
            }
        }
    }
 //删除所有已经被上传过的视频
    private void removeData()
    {
        // For each queue entry, its file is removed, the entry deleted, and every
        // SmallClassVideoBean with the same videoId deleted, so a queued id also drops its pending
        // upload rows.
        List<UnifiedMicroClassDeleteQueueBean> mDelete=LitePal.findAll(UnifiedMicroClassDeleteQueueBean.class);
        if(mDelete==null)
            return;
        if(mDelete.size()==0)
            return;
        for(int i=0;i<mDelete.size();i++)
        {
            removePath(mDelete.get(i).getPath());
            mDelete.get(i).delete();
            LitePal.deleteAll(SmallClassVideoBean.class,"videoId = ?",mDelete.get(i).getVideoId());
        }
    }
    private void removePath(String path)
    {
        if (TextUtils.isEmpty(path))
            return;
        File removeFile = new File(path);
        // Only existing regular files are touched; directories and missing paths are ignored.
        if(removeFile.isFile()&&removeFile.exists()) {
            boolean b=    removeFile.delete();
        if(!b){
            // Fallback on Android 11 and later when a plain delete fails. It deletes through
            // MediaStore the first video whose DISPLAY_NAME equals the file name of path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String selection = MediaStore.MediaColumns.DISPLAY_NAME + "=?";
                String[] selectionArgs = new String[]{removeFile.getName()};

                // 查询视频文件
                Cursor query = context.getContentResolver().query(uri, null, selection, selectionArgs, null);

                // 判断视频文件是否存在
                Uri deleteUri = null;
                if (query != null && query.moveToFirst()) {
                    // Only the first match is used; getColumnIndexOrThrow throws if the _ID column
                    // is absent.
                    long id = query.getLong(query.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                    // 拼接uri和id
                    deleteUri = ContentUris.withAppendedId(uri, id);
                }
                if (query != null) {
                    query.close();
                }
                if (deleteUri != null) {
                    context.getContentResolver().delete(deleteUri, null);
                }
            }
        }
    }
     }
    //将视频上传到自己的服务器
    private void addVideo()
    {
        // Registers the uploaded file with the app's server. It runs on handlerThread from
        // UPLOAD_SUCCESS and re-checks the head row, which may have been deleted, given status 1
        // or left without a url since the upload.
        final SmallClassVideoBean mybean=LitePal.findFirst(SmallClassVideoBean.class);
        if(mybean==null){
            sendMessageError("视频上传本地   文件为null");
            return;
        }
        if(mybean.getStatus()==1){
            sendMessageError("视频执行了删除 禁止上传");
            return;
        }
        if(TextUtils.isEmpty(mybean.getUrl()))
        {
            sendMessageError("视频上传本地    文件地址为null");
            return;
        }
        String  mCatalogId;
        // The literal catalogId is taken as no catalog and sent as an empty id.
        if (TextUtils.equals(mybean.getCatalogId(),"catalogId")) {
            mCatalogId = "";
        } else {
            mCatalogId =mybean.getCatalogId();
        }
        Map<String, String> map = Util.parseBody(new addVideosPostBody(context, mCatalogId,
                mybean.getUrl(), mybean.getCoverImageUrl(),
                mybean.getSize(), mybean.getLength(),mybean.getName()));

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .addVideo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<addVideoBean>() {
                    @Override
                    public void onCompleted() {
                        // This is the success path: sendMessageError retires the head row, so its
                        // local files are queued for removal and the next row starts.
                        sendMessageError("视频上传结束------------------------------------------------");
                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("上传视频失败 请重试");
                        // On failure the head row stays first and the chain stops; the next
                        // restart reprocesses it from DB_MIGRATIOM and uploads it to Qiniu again.
                        isIdle=true;
                    }

                    @Override
                    public void onNext(addVideoBean addVideoBean) {
                        // Tells listeners the server id (VideoId) that replaces the local one
                        // (OldId), as a system-wide broadcast.
                        Intent intent = new Intent("GET_ALLVIDEO");
                        intent.putExtra("VideoId", addVideoBean.getId());
                        intent.putExtra("OldId", mybean.getVideoId());
                        context.sendBroadcast(intent);
                    }
                });
    }
    @Override
    public void onDestroy() {
        // Quitting the thread drops pending messages, such as a delayed DB_MIGRATIOM.
        handlerThread.quit();
        if(mRegisterTag) {
            context.unregisterReceiver(myreceiver);
            mRegisterTag=false;
        }
       if(mRegister4GTag){
           context.unregisterReceiver(stop4G);
           mRegister4GTag=false;
       }
    }
    /**
     * 获取已经删除的所有视频
     */
    public  List<String> getUrls(Context context){
        // Parses the removeVideo preference as a raw List via Gson, which returns null for null or
        // empty text; DbRemoveMigration treats that as no list.
        String strJson = SharedPrefsUtils.getStringPreference(context,"removeVideo");
        Gson gson = new Gson();
        return gson.fromJson(strJson, List.class);
    }
    /**
     * 获取当前所有视频
     */
    public AllVideoBean getStuBlankAnswer(Context context) {
        // Returns null when the stored text is null, empty or the JSON literal null, which
        // DbMigration treats as nothing to migrate.
        String strJson = SharedPrefsUtils.getStringPreference(context, "UploadVideo");
        Gson gson = new Gson();
        return gson.fromJson(strJson, AllVideoBean.class);
    }
    /**
     * 保存视频列表
     */
    public void saveStuBlankAnswer(Context context, AllVideoBean mAllVideoBean) {
        // Passing null stores the text null, which marks the migrated list as consumed.
        String strJson = new Gson().toJson(mAllVideoBean);
        SharedPrefsUtils.setStringPreference(context, "UploadVideo", strJson);
    }
    //收到STOP4G广播时重新开始上传
    public class stop4G extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Like myReceiver, this clears isIdle at once, so repeated STOP4G broadcasts while
            // stopped schedule only one migration.
            if(isIdle&&childHandler!=null)
            {
                isIdle=false;
                childHandler.sendEmptyMessageDelayed(DB_MIGRATIOM,1000);
            }
        }
    }

    @Override
    public void onNetDisconnected() {
        isConnected=false;
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        // isConnected is set before the restart below, so the gate in ChildCallback lets the new
        // DB_MIGRATIOM through.
        isConnected=true;
        switch (networkType)
        {
            // Any network other than Wi-Fi clears isAllowWifi, so uploads then depend on the
            // UPLOAD_VIDEO preference.
            case NETWORK_WIFI:
                isAllowWifi=true;
                break;
                default:
                    isAllowWifi=false;
                    break;
        }

        if(isIdle&&childHandler!=null) {
            isIdle=false;
            childHandler.sendEmptyMessageDelayed(DB_MIGRATIOM,1000);
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns 0 without reading the intent; the queue is driven by onCreate, the receivers and
        // the network callbacks.
        return 0;
    }
}
