/*
 * Runs a one-at-a-time photo upload queue whose entries are EasyToCollectBean rows kept in
 * LitePal. A worker HandlerThread takes the first row and compresses its file when needed. It then
 * gets a Qiniu token and uploads through the abstract hooks, stores the returned key, and passes
 * the row to the abstract server step. init must be called first: it registers the "UPLOAD_PHOTO"
 * receiver, caches the ids, moves any older JSON queue from shared preferences into the table, and
 * starts the worker. isIdle is shared by the receiver and the worker: while it is true the queue
 * is parked and the next broadcast restarts it. ErrorOrComplete deletes a row and its file, then
 * posts the next run; retryPaper posts the same run after a delay.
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

import cn.melnetra.android.common.bean.AllPhotoBean;
import cn.melnetra.android.common.bean.CollectPhotoBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.db.EasyToCollectBean;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.network.NetworkType;
import cn.melnetra.android.teacher.network.NetworkUtil;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * DATA is the row type passed to the hooks; rows read from LitePal are always fetched as the base
 * class and cast to DATA.
 */
public abstract class BaseUploadTask<DATA extends EasyToCollectBean> {

    /**
     * prepare calls this on the worker thread only when the recorded length exceeds MAX_LENGTH,
     * and then reads isConnected and this.collectBean again, so changes made during the call are
     * seen.
     */
    protected abstract void gZip(String path, int orientation);

    protected abstract void addImageStudentAndPage(DATA easyToCollectBean, String teacherId);

    protected abstract void analyseAnswerImage(DATA easyToCollectBean);

    /**
     * prepare reads qiNiuToken as soon as this returns, so only a token set before it returns lets
     * the upload go ahead; otherwise the queue parks.
     */
    protected abstract void getQiniuToken();

    /**
     * The outcome is reported through the listener: complete stores the key and moves on to
     * addPhoto, and error parks the queue.
     */
    protected abstract void uploadManager(String qiniuKey, DATA bean, IUploadQiniuListener listener);

    protected abstract void setLog(String log);

    /**
     * Compared with the row's recorded length: a length of 1,536,001 triggers gZip, while
     * 1,536,000 skips compression.
     */
    private static final int MAX_LENGTH = 1536 * 1000;
    private static final int RUNNING_UPLOAD = 0;

    /**
     * true means no row is in progress and a broadcast may restart the worker; prepare sets it to
     * false once it has a row to work on.
     */
    public boolean isIdle = false;
    /**
     * Set to true only after a successful migration, so a later init does not read the preferences
     * queue again.
     */
    private boolean isDb = false;
    /**
     * Head row being worked on. prepare sets it, and the listener, addPhoto and ErrorOrComplete
     * read it.
     */
    private DATA collectBean = null;
    /**
     * true means a network was present at init; prepare pauses while this is false.
     */
    public boolean isConnected = true;
    private HandlerThread handlerThread;
    private Handler childHandler;
    private String schoolTchId = null;
    private String teacherId = null;
    /**
     * Kept across rows so each upload reuses it; the upload error callback clears it so the next
     * attempt fetches a new one.
     */
    public QiNiuToken qiNiuToken = null;
    private UploadTaskImgReceiver myreceiver = null;
    public boolean mRegisterTag = false;
    private Context mContext;


    /**
     * The receiver is registered before migration, and migration only sets isIdle on success.
     * If nothing was migrated or queued, broadcasts are ignored until prepare runs some other way.
     */
    public void init(Context context) {
        this.mContext = context;
        // Only the state at init is taken here; later changes have to be written to isConnected
        // from outside.
        isConnected = NetworkUtil.getNetworkType(TeacherApplication.getAppContext()) != NetworkType.NETWORK_NO;
        myreceiver = new UploadTaskImgReceiver();
        registerBoradcastReceiver();
        // Called only to fill the caches early; each getter also loads lazily when it is used.
        getSchoolTchId();
        getTeacherId();
        DbMigartiom();
        // Runs last and creates the thread and handler only if they are absent, so a repeated init
        // reuses the same worker.
        initHandlerThraed();
    }

    private void initHandlerThraed() {
        if (null == handlerThread) {
            handlerThread = new HandlerThread("uploadImg");
            handlerThread.start();
        }
        if (null == childHandler) {
            childHandler = new Handler(handlerThread.getLooper(), new ChildCallback());
        }
    }

    private void registerBoradcastReceiver() {
        // 注册广播接收器
        IntentFilter myIntentFilter = new IntentFilter();
        // A sender must use exactly this action string for the receiver to see it.
        myIntentFilter.addAction("UPLOAD_PHOTO");
        mContext.registerReceiver(myreceiver, myIntentFilter);
        mRegisterTag = true;
    }

    private void DbMigartiom() {
        setLog("初始化完成开始上传   是否遍历过本地文件？" + isDb);
        if (isDb) {
            // 已经检查过本地文件了 不需要再做什么操作   等
            isIdle = true;
        } else {
            // 第一次执行检查本地文件  将原UploadPhoto迁移到数据库
            boolean completMove = DbMigration();
            if (completMove) {
                isIdle = true;
                isDb = true;
            } else
                isDb = false;
        }
    }

    /**
     * Each RUNNING_UPLOAD message reads the first row from the table again instead of reusing
     * collectBean, so after ErrorOrComplete deletes a row the next run picks up the following one.
     * Returning false leaves Handler's own handleMessage, a no-op here, to run as well.
     */
    private final class ChildCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == RUNNING_UPLOAD) {
                EasyToCollectBean bean = LitePal.findFirst(EasyToCollectBean.class);
                prepare((DATA) bean);
            }
            return false;
        }
    }

    /**
     * Checks the head row before the server step. A missing bean, image URL or task id deletes the
     * row and moves on; otherwise pickupPhotography 1 sends the whole page, and any other value
     * goes to answer analysis.
     */
    private void addPhoto() {
        if (null == collectBean) {
            ErrorOrComplete("bean为null 执行删除 并重新上传");
            return;
        }
        if (TextUtils.isEmpty(collectBean.getImgUrl())) {
            ErrorOrComplete("图片地址为空 执行删除 并重新上传" + collectBean.toString());
            return;
        }
        if (TextUtils.isEmpty(collectBean.getTaskId())) {
            ErrorOrComplete("TaskId为空 执行删除 并重新上传" + collectBean.toString());
            return;
        }
        //上传 日拍和 摆拍
        if (collectBean.getPickupPhotography() == 1) {    // 直接添加整页图片
            addImageStudentAndPage(collectBean, getTeacherId());
        } else {  //摆拍走 分析答案图片
            analyseAnswerImage(collectBean);
        }
    }


    private String getQiniuKey() {
        // The key is built from the school id, task id and creation time; getSchoolTchId can
        // return null when no school info is stored.
        return UploadHelper.getPhotoKey(getSchoolTchId(), collectBean.getTaskId(), collectBean.getCreateTime());
    }

    private String getSchoolTchId() {
        // A null result is never cached, so a missing school id is looked up again on every call.
        if (null != schoolTchId)    //本地缓存schoolTchId不为空 直接返回
            return schoolTchId;
        TeacherDetailBean teacherDetailBean = TeacherUserBiz.getCurrentTch(mContext);
        if (null == teacherDetailBean || null == teacherDetailBean.getSchoolInfo() || TextUtils.isEmpty(teacherDetailBean.getSchoolInfo().getId())) {
            return null;
        }
        schoolTchId = teacherDetailBean.getSchoolInfo().getId();
        return schoolTchId;
    }

    private String getTeacherId() {
        // As with the school id, only a non-empty id is cached.
        if (null != teacherId)    //本地缓存teacherId不为空 直接返回
            return teacherId;
        TeacherDetailBean teacherDetailBean = TeacherUserBiz.getCurrentTch(mContext);
        if (null == teacherDetailBean || teacherDetailBean.getId() == null || TextUtils.isEmpty(teacherDetailBean.getId())) {
            return null;
        }
        teacherId = teacherDetailBean.getId();
        return teacherId;
    }


    /**
     * Only regular files are deleted. On Android 11+, a failed File.delete falls back to
     * MediaStore, matching _display_name against the file name and deleting only the first match.
     */
    private void removePath(String path) {
        if (TextUtils.isEmpty(path))
            return;
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            if (!file.delete()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {   //Android 11 删除File 失败时通过MediaStore删除
                    ContentResolver resolver = mContext.getContentResolver();
                    Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    Cursor cursor = resolver.query(contentUri, null, "_display_name = ?", new String[]{file.getName()}, null);
                    Uri deleteUri = null;
                    // The cursor is closed on both branches, and only the _id of the first row is
                    // read.
                    if (cursor != null && cursor.moveToFirst()) {
                        int colunmIndex = cursor.getColumnIndexOrThrow("_id");
                        long id = cursor.getLong(colunmIndex);
                        deleteUri = ContentUris.withAppendedId(contentUri, id);
                        cursor.close();

                    } else if (cursor != null) {
                        cursor.close();
                    }
                    if (deleteUri != null) {
                        resolver.delete(deleteUri, null);
                    }

                }
            }

        }

    }

    /**
     * Used both when a row succeeds and when it is rejected. It deletes the loaded row by id, or
     * the first table row when none is loaded, removes that row's file, and then posts the next
     * run.
     */
    public void ErrorOrComplete(String string) {
        setLog(string);
        if (null != collectBean) {
            LitePal.delete(EasyToCollectBean.class, collectBean.getId());
            removePath(collectBean.getPath());
        } else {
            EasyToCollectBean bean = LitePal.findFirst(EasyToCollectBean.class);
            if (bean != null) {
                LitePal.delete(EasyToCollectBean.class, bean.getId());
                removePath(bean.getPath());
            }
        }
        preapre();       // 一张图片结束  重新进入队列等待下一张图片
    }

    /**
     * Posts an immediate run on the worker; messages are handled in order, so only one row is
     * processed at a time.
     */
    public void preapre() {
        childHandler.sendEmptyMessage(RUNNING_UPLOAD);
    }

    public void retryPaper() {
        // Sends the same message after 10 seconds without deleting anything, so the same head row
        // is tried again.
        childHandler.sendEmptyMessageDelayed(RUNNING_UPLOAD, 10000);
    }


    /**
     * The worker flow for one row. It stops and parks if there is no row or no network, deletes
     * the row if its file is missing, and jumps to the server step if a Qiniu key is already
     * stored. Otherwise it compresses large files, checks the network and required fields again,
     * makes sure a token exists, and uploads.
     */
    private void prepare(DATA collectBean) {
        this.collectBean = collectBean;
        // An empty table parks the queue; the next broadcast starts it again.
        if (null == this.collectBean) {         //阻塞住  控制图片串行执行  等待下一次广播进程
            setLog("当前无新拍上传图片");
            isIdle = true;
            return;
        } else {
            isIdle = false;
        }
        if (!isConnected) {                          //阻塞住  控制图片串行执行  等待下一次广播进程
            setLog("网络异常  上传暂停 等待网络状态变更回调");
            isIdle = true;
            return;
        }
        if (!Util.fileIsExists(collectBean.getPath())) {
            ErrorOrComplete("图片文件为空 执行删除");
            return;
        }
        // A stored image URL means the Qiniu upload finished on an earlier run, so only the server
        // step is left; this lets a row resume after a failure or restart.
        if (collectBean != null && !TextUtils.isEmpty(collectBean.getImgUrl())) {
            //图片已经压缩 并且获取 过七牛 并且图片上传到七牛上
            setLog("如果有未上传的图片   直接上传");
            addPhoto();                                                     //2. addPhoto 流程
            return;
        }
        if (collectBean != null && collectBean.getPath() != null) {          //1. UploadQiniuListener 流程
            if (collectBean.getLength() > MAX_LENGTH) {
                setLog("执行压缩 " + collectBean.getLength());
                gZip(collectBean.getPath(), collectBean.getOrientation());
            } else {
                setLog("判定跳过压缩直接上传 " + collectBean.getLength());
            }
            // Checked again because compression can take a long time and the network may drop
            // meanwhile.
            if (!isConnected) {                          //阻塞住  控制图片串行执行  等待下一次广播进程
                setLog("网络异常  上传暂停 等待网络状态变更回调");
                isIdle = true;
                return;
            }
            // Task id and creation time build the Qiniu key, so a row without them cannot be
            // uploaded and is deleted.
            if (null == this.collectBean || null == this.collectBean.getTaskId() || null == this.collectBean.getCreateTime()) {
                ErrorOrComplete("压缩流程完成   collectBean 数据为空 执行删除图片流程");
                return;
            }
            if (qiNiuToken == null) getQiniuToken();                                                 //获取七牛token
            // Parks the queue; the row stays at the head until a broadcast or reconnect restarts it.
            if (qiNiuToken == null) {                                        //使用token 上传七牛云 Url 判空
                setLog("七牛Token 获取失败  当前无网络或者七牛服务器异常");
                isIdle = true;
                return;
            }
            // From here the listener continues the flow.
            uploadManager(getQiniuKey(), this.collectBean, listener);           //上传七牛  回调 UploadQiniuListener
        } else {
            ErrorOrComplete("执行压缩流程   压缩源文件丢失");
        }
        // 执行压缩 回调执行 UploadQiniuListener  上传Url  addPhoto() 执行addStudent
    }

    /**
     * Callbacks from uploadManager, which advance or park the row currently loaded in collectBean.
     */
    private final IUploadQiniuListener listener = new IUploadQiniuListener() {
        /**
         * Parks the queue with the row and its file kept at the head, as a failed token request
         * does; the token is dropped, so the retry on the next broadcast or reconnect asks for a
         * new one.
         */
        @Override
        public void error(String key) {
            // The row and its file are left in place, so the retry starts with compression and
            // upload again.
            setLog(key);
            qiNiuToken = null;
            isIdle = true;
        }

        @Override
        public void complete(String key) {
            // Without a loaded row the key cannot be attached, so the head row is deleted instead.
            if (collectBean == null) {
                ErrorOrComplete("上传七牛完成  数据异常");
                return;
            }
            setLog("上传七牛成功  ");
            collectBean.setImgUrl(key);
            // The key is also written to the first table row, so a later prepare finds the image
            // URL and goes straight to addPhoto.
            EasyToCollectBean bean = LitePal.findFirst(EasyToCollectBean.class);
            bean.setImgUrl(key);
            bean.save();
            setLog("准备上传自己服务器  ");
            addPhoto();   // addStudent
        }
    };


    public interface IUploadQiniuListener {
        void error(String key);

        void complete(String key);
    }

    /**
     * Restarts the worker only when the queue is parked; broadcasts that arrive while a row is in
     * progress are dropped, because the worker moves on by itself.
     */
    private class UploadTaskImgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isIdle) { //true 代表进程暂停等待接收消息
                // Cleared at once, so a second broadcast before the worker starts queues no second run.
                isIdle = false;
                preapre();
            }

        }
    }

    /**
     * Moves the older preferences queue into the table. If the preferences queue is empty, it
     * returns true only when the table already has rows (clearing the preferences first) and false
     * when the table is empty. Otherwise every non-null content of every photo bean becomes one
     * row: for example, beans with 3 and 2 contents give 5 rows. The preferences are cleared only
     * if saveAll succeeds. The image URL is not copied, so migrated rows start at compression and
     * upload.
     */
    private boolean DbMigration() {
        List<EasyToCollectBean> saveToDbList = new ArrayList<>();
        AllPhotoBean bean = getStuBlankAnswer();
        if (bean == null || bean.getmPhotoMap() == null || bean.getmPhotoMap().values().size() <= 0) {
            List<EasyToCollectBean> easyToCollect = LitePal.findAll(EasyToCollectBean.class);
            if (easyToCollect != null && easyToCollect.size() > 0) {
                saveStuBlankAnswer(null);
                return true;
            } else {
                return false;
            }
        } else {
            List<CollectPhotoBean> photoList = new ArrayList<>(bean.getmPhotoMap().values());
            for (int i = 0; i < photoList.size(); i++) {
                CollectPhotoBean collectPhotoBean = photoList.get(i);
                if (collectPhotoBean != null && collectPhotoBean.getContents() != null && collectPhotoBean.getContents().size() > 0) {
                    for (int v = 0; v < collectPhotoBean.getContents().size(); v++) {
                        CollectPhotoBean.ContentBean contentBean = collectPhotoBean.getContents().get(v);
                        if (contentBean != null) {
                            EasyToCollectBean tempBean = new EasyToCollectBean();
                            tempBean.setCollectId(contentBean.getId());
                            tempBean.setCreateTime(contentBean.getCreateTime());
                            tempBean.setLength(contentBean.getLength());
                            tempBean.setName(contentBean.getName());
                            tempBean.setOrientation(contentBean.getOrientation());
                            tempBean.setPath(contentBean.getPath());
                            tempBean.setTaskId(contentBean.getTaskId());
                            tempBean.setType(contentBean.getType());
                            saveToDbList.add(tempBean);
                        }
                    }
                }
            }
            boolean saveAll = LitePal.saveAll(saveToDbList);
            if (saveAll) {
                saveStuBlankAnswer(null);
                return true;
            } else {
                return false;
            }
        }
    }

    public void saveStuBlankAnswer(AllPhotoBean allPhotoBean) {
        // Gson writes a null argument as "null", which getStuBlankAnswer reads back as null, so
        // passing null empties the preferences queue.
        SharedPrefsUtils.setStringPreference(mContext, "UploadPhoto", new Gson().toJson(allPhotoBean));
    }

    public AllPhotoBean getStuBlankAnswer() {
        String photoJson = SharedPrefsUtils.getStringPreference(mContext, "UploadPhoto");
        // A missing preference or the stored "null" both give null here, which DbMigration treats
        // as an empty queue.
        return new Gson().fromJson(photoJson, AllPhotoBean.class);
    }

    public void onDestroy() {
        // Quitting the looper stops the worker; messages still queued, including a delayed retry,
        // are never handled.
        handlerThread.quit();
        childHandler.removeCallbacksAndMessages(null);
        // The flag makes sure the receiver is unregistered only once, even if onDestroy runs
        // twice.
        if (mRegisterTag) {
            mRegisterTag = false;
            mContext.unregisterReceiver(myreceiver);
        }
    }
}
