/*
 * Drains a local queue of captured photos to cloud storage and then to the server, driven by
 * messages on a background HandlerThread named uploadImg. Start-up first moves any records kept as
 * JSON in shared preferences into the LitePal table. A DB_START message then picks the first row
 * and chooses between a Qiniu upload and a direct server report, depending on whether the row
 * already has an image URL. Server reports run through RxJava subscribers whose completion posts
 * the message that deletes the row and its file and starts the next round. The flags isIdle and
 * isConnected are shared by the handler thread, the receiver and the network callbacks, and nearly
 * every step also sends its log text to the server through setLog.
 */
package cn.melnetra.android.teacher.service.task;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.AllPhotoBean;
import cn.melnetra.android.common.bean.CollectPhotoBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.db.EasyToCollectBean;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.post.teacher.SetLogPostBody;
import cn.melnetra.android.common.post.teacher.addPhotoForPickupPhotographyPostBody;
import cn.melnetra.android.common.post.teacher.addVideosPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.util.utils.BitmapUtils;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.network.NetworkType;
import cn.melnetra.android.teacher.service.ProxyableService;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.LitePal;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Works through the EasyToCollectBean rows in LitePal one at a time, always taking the first row.
 * Each row is compressed if needed, sent to Qiniu, then reported to the server. It is then deleted
 * before the next row is read. Only while isIdle is true does a broadcast restart the loop.
 */
public class NewUploadPhotoTask implements ProxyableService {
    private Context context;
    private myReceiver myreceiver;
    /**
     * Set true wherever the loop stops without posting another message, and cleared only when
     * DB_START runs. It starts false, so a broadcast that arrives before the first migration
     * finishes is ignored.
     */
    private boolean isIdle = false;
    /**
     * Guards onDestroy so the receiver is unregistered once, and only after
     * registerBoradcastReceiver has run.
     */
    private boolean mRegisterTag = false;
    /**
     * Updated by the network callbacks; while false, ChildCallback consumes each message it gets
     * and parks the loop.
     */
    private boolean isConnected = true;
    private HandlerThread handlerThread;
    /**
     * Bound to the looper of handlerThread, so migration, database reads, compression and the
     * synchronous token request all run off the thread that created this object.
     */
    private Handler childHandler;
    /**
     * Message codes for ChildCallback: migrate and then query, query the first row, upload it to
     * Qiniu, and drop the first row before querying again.
     */
    private final static int DB_MIGRATIOM = 1;//数据库迁移
    private final static int DB_START = 2;//数据库查询
    private final static int UPLOD_MANAGER = 3;//上传图片
    private final static int UPLOAD_ERROR_OR_COMPLETE = 4;//上传失败或完成

    /**
     * Built with no looper argument, so it runs on the looper of the thread that constructs this
     * object; every message, whatever its what value, triggers addPhoto.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            addPhoto();
        }
    };

    @Override
    public void onCreate(Context mContext) {
        context = mContext;
        setLog("程序初始化完成  准备执行");
        myreceiver = new myReceiver();
        registerBoradcastReceiver();
        initHandlerThraed();
    }

    /**
     * 发生错误 这里启动删除重新上传的流程
     *
     * @param mLog 日志
     */
    private void sendMessageError(String mLog) {
        // Also used on the success path: both server subscribers call it from onCompleted, so the
        // posted message means drop the first row and move on, not only failure.
        setLog(mLog);
        childHandler.sendEmptyMessage(UPLOAD_ERROR_OR_COMPLETE);
    }

    /**
     * 获取schoolTchId
     */
    private String getSchoolTchId() {
        // Yields an empty string when no teacher, school or school id is stored, and that empty
        // value then becomes part of the Qiniu key.
        TeacherDetailBean teacher = TeacherUserBiz.getCurrentTch(TeacherApplication.getAppContext());
        if (teacher != null && teacher.getSchoolInfo() != null && !TextUtils.isEmpty(teacher.getSchoolInfo().getId())) {
            return teacher.getSchoolInfo().getId();
        }
        return "";
    }

    /**
     * 获取老师ID
     */
    private String getTeacherId() {
        // Same null checks as getSchoolTchId; the empty string is what a paged report sends as the
        // teacher id.
        TeacherDetailBean teacher = TeacherUserBiz.getCurrentTch(TeacherApplication.getAppContext());
        if (teacher != null && teacher.getId() != null && !TextUtils.isEmpty(teacher.getId())) {
            return teacher.getId();
        }
        return "";
    }

    /**
     * 判断图片原图是否大于1.5兆 如果大于1.5M 进行压缩
     */
    private boolean isSaveBitmap(EasyToCollectBean mEasyToCollect) {
        // Only files over 1536000 bytes are rewritten: a recorded length of 2,000,000 is decoded
        // as RGB_565, rotated by the stored orientation, passed to bitmapCompress with 1300.0 and
        // saved at quality 100, while 1,000,000 returns true untouched. A null bean also returns
        // true.
        if (mEasyToCollect != null && mEasyToCollect.getLength() > 1536000) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // The save is given the row's own path, the same one UPLOD_MANAGER later opens for the
            // upload.
            return BitmapUtils.saveBitmapToSd((BitmapUtils.bitmapCompress(BitmapUtils.rotateBitmap(BitmapFactory.decodeFile(mEasyToCollect.getPath(), options), 0, mEasyToCollect.getOrientation()), 1300.0)), mEasyToCollect.getPath(), 100);
        }
        return true;
    }

    /**
     * 数据库迁移 将原sharedPreferences里面记录迁移至litepal
     */

    private boolean DbMigration() {
        // Returns true when there is work: either the saveAll result for records read from shared
        // preferences, or, when none are stored, whether the table already has rows. Each non-null
        // ContentBean of each CollectPhotoBean becomes one row, so two map values holding three
        // and two contents give five rows.
        List<EasyToCollectBean> myList = new ArrayList<>();
        AllPhotoBean getBean = getStuBlankAnswer(context);
        if (getBean != null && getBean.getmPhotoMap() != null && getBean.getmPhotoMap().values().size() > 0) {
            List<CollectPhotoBean> mContents = new ArrayList<>(getBean.getmPhotoMap().values());
            for (int i = 0; i < mContents.size(); i++) {
                CollectPhotoBean mCol = mContents.get(i);
                if (mCol != null && mCol.getContents() != null && mCol.getContents().size() > 0) {
                    for (int j = 0; j < mCol.getContents().size(); j++) {
                        CollectPhotoBean.ContentBean myContent = mCol.getContents().get(j);
                        if (myContent != null) {
                            EasyToCollectBean bean = new EasyToCollectBean();
                            bean.setCollectId(myContent.getId());
                            bean.setCreateTime(myContent.getCreateTime());
                            bean.setLength(myContent.getLength());
                            bean.setName(myContent.getName());
                            bean.setOrientation(myContent.getOrientation());
                            bean.setPath(myContent.getPath());
                            bean.setTaskId(myContent.getTaskId());
                            bean.setType(myContent.getType());
                            myList.add(bean);
                        }
                    }
                }
            }
            // Rows are saved before the caller clears the preference, so a failed save leaves the
            // old JSON in place for the next migration attempt.
            return LitePal.saveAll(myList);
        } else {
            // With no preference records, the answer depends only on whether earlier rows remain,
            // so a restart resumes an unfinished queue.
            List<EasyToCollectBean> easyToCollectBeans = LitePal.findAll(EasyToCollectBean.class);
            if (easyToCollectBeans != null && easyToCollectBeans.size() > 0) {
                return true;
            }
            return false;
        }
    }


    private void initHandlerThraed() {
        // Both objects are created once and reused on any later call; every call still posts a
        // fresh migration message.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("uploadImg");
            handlerThread.start();
        }
        if (childHandler == null) {
            childHandler = new Handler(handlerThread.getLooper(), new ChildCallback());
        }
        childHandler.sendEmptyMessageDelayed(DB_MIGRATIOM, 0);

    }


    class ChildCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // A message that arrives while offline is consumed and not re-posted; onNetConnected
            // posts a new migration once isIdle is true.
            if (!isConnected) {
                isIdle = true;
                setLog("------网络断开");
                return false;
            }
            switch (msg.what) {
                case DB_MIGRATIOM:
                    setLog("查询本地数据");
                    //先执行数据库迁移
                    if (DbMigration()) {
                        // Gson turns null into the JSON literal null, which reads back as null, so
                        // later migrations skip the conversion branch and only check the table.
                        saveStuBlankAnswer(context, null);//清空原本地数据
                        setLog("查询数据库");
                        childHandler.sendEmptyMessage(DB_START);
                    } else {
                        isIdle = true;
                    }
                    break;
                case DB_START:
                    // Clearing isIdle here keeps broadcasts and reconnects from starting a second
                    // chain while this row is handled.
                    isIdle = false;
                    EasyToCollectBean collectBean = LitePal.findFirst(EasyToCollectBean.class);
                    if (collectBean == null) {//判断本地数据是否为空
                        setLog("全部图片上传完成");
                        isIdle = true;
                    } else {
                        setLog("准备上传--");
                        // A row whose file is gone goes to the delete step, so the queue moves
                        // past it instead of stalling.
                        if (!Util.fileIsExists(collectBean.getPath())) {
                            sendMessageError("找不到图片文件  删除记录 重新上传");
                            break;
                        }
                        //判断是否已经上传过图片
                        if (!TextUtils.isEmpty(collectBean.getImgUrl())) {
                            setLog("发现已经传到七牛直接上传本地服务器");
                            mUIHandler.sendEmptyMessage(0x00);
                        } else {
                            childHandler.sendEmptyMessage(UPLOD_MANAGER);
                        }
                    }
                    break;
                case UPLOAD_ERROR_OR_COMPLETE:
                    // Re-reads the first row rather than carrying an id; every step works on the
                    // first row and this is the only delete in this class, so it is the row just
                    // handled.
                    EasyToCollectBean bean = LitePal.findFirst(EasyToCollectBean.class);
                    if (bean != null) {
                        setLog("" + bean.toString());
                        // Deleting the first row is what moves the queue forward. A row that cannot
                        // be sent and a finished server report both arrive here.
                        LitePal.delete(EasyToCollectBean.class, bean.getId());//从数据库删除 避免死循环
                        //删除底层图片
                        removePath(bean.getPath());
                    }
                    setLog("重新开始执行上传");
                    // When the table is now empty, DB_START logs completion and sets isIdle,
                    // ending the chain.
                    childHandler.sendEmptyMessage(DB_START);//重新执行
                    break;
                case UPLOD_MANAGER:
                    final EasyToCollectBean bean1 = LitePal.findFirst(EasyToCollectBean.class);
                    setLog("开始压缩图片");
                    // isSaveBitmap accepts a null row, so compression can run before the row is
                    // validated below.
                    isSaveBitmap(bean1);
                    setLog("压缩图片完成");
                    //验证本地数据是否正确
                    if (bean1 == null || bean1.getTaskId() == null || bean1.getCreateTime() == null) {
                        sendMessageError("上传数据异常 重新上传");
                        break;
                    }
                    // The key combines the school id, task id and create time, so the same row
                    // always maps to the same key on a retry.
                    String key = UploadHelper.getPhotoKey(getSchoolTchId(), bean1.getTaskId(), bean1.getCreateTime());
                    setLog("开始七牛上传:" + key);
                    try {
                        Map<String, String> map = Util.parseBody(new QiNiuPostBody(context));
                        setLog("开始获取七牛token");
                        // The token is fetched synchronously on "uploadImg". Any exception up to
                        // put() parks the loop with the row kept first, as a failed server report
                        // does, so the next broadcast or reconnect retries it.
                        final QiNiuToken qiNiuToken = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                                .create(StudentService.class).getUploadToken(map);
                        String mToken = qiNiuToken.getToken();
                        setLog("七牛token获取成功 开始上传图片到七牛");
                        File file = new File(bean1.getPath());
                        UploadManager uploadManager = new UploadManager();
                        // No upload options are passed; this case returns without posting a
                        // message and the callback alone decides what happens to the row.
                        uploadManager.put(file, key, mToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                                try {
                                    // A null response or a missing "key" throws here and is
                                    // handled by the catch below, which parks the loop with the
                                    // row kept.
                                    String imgUrl = response.getString("key");
                                    // The key and token domain combine as domain, slash, key, so a
                                    // domain D and key K give D/K.
                                    if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(qiNiuToken.getDomain())) {
                                        bean1.setImgUrl(qiNiuToken.getDomain() + "/" + imgUrl);
                                        // The URL is saved on the row before the report, so if the
                                        // report fails the retry skips Qiniu and goes to addPhoto
                                        // directly.
                                        if (bean1.save()) {
                                            mUIHandler.sendEmptyMessage(0x00);
                                            setLog("七牛上传成功" + rinfo.reqId);
                                        } else {
                                            sendMessageError("图片保存失败！");
                                        }
                                    } else {
                                        // An empty key or domain parks the loop with the row kept
                                        // and no URL, so a retry uploads to Qiniu again.
                                        setLog("七牛上传失败");
                                        isIdle = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    setLog("七牛上传异常" + e.getMessage());
                                    isIdle = true;
                                }
                            }
                        }, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        setLog("上传图片异常" + e.getMessage());
                        isIdle = true;
                    }
                    break;


            }
            return false;
        }
    }

    /**
     * 上传服务器
     */
    private void addPhoto() {
        //从数据库获取本地的数据
        final EasyToCollectBean bean = LitePal.findFirst(EasyToCollectBean.class);
        // A missing row, URL or task id is routed to deletion; for an empty table the delete step
        // finds nothing and DB_START then marks the loop idle.
        if (bean == null) {
            sendMessageError("bean为null 执行删除 并重新上传");
            return;
        }
        if (TextUtils.isEmpty(bean.getImgUrl())) {
            sendMessageError("图片地址为空 执行删除 并重新上传" + bean.toString());
            return;
        }
        if (TextUtils.isEmpty(bean.getTaskId())) {
            sendMessageError("TaskId为空 执行删除 并重新上传" + bean.toString());
            return;
        }
        // Rows flagged 1 go to the paged endpoint with student and page data; any other value uses
        // analyseAnswerImage with the row's create time.
        if (bean.getPickupPhotography() == 1) {
            addPhotoForPickupPhotography(bean);
            return;
        }
        //拼装参数
        Map<String, String> map = Util.parseBody(new addVideosPostBody(context, bean.getTaskId(),
                bean.getImgUrl(), bean.getCreateTime()));
        // The report runs asynchronously; this method returns at once and the subscriber
        // callbacks, observed on the main thread, decide whether the row is deleted.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .analyseAnswerImage(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // Deletion is tied to completion, not to onNext, so a report that errors
                        // after emitting a value keeps the row.
                        sendMessageError("图片上传结束" + bean.getId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No message is posted, so the row stays first in the table. The loop is
                        // marked idle, so the next broadcast or reconnect retries it.
                        setLog(e.getMessage() + "上传到服务器失败");
                        isIdle = true;
                    }

                    @Override
                    public void onNext(Boolean object) {
                        // Only logs; onCompleted is what advances the queue.
                        setLog("上传图片到服务器成功");
                    }
                });

    }

    /**
     * 上传服务器(分页)
     */
    private void addPhotoForPickupPhotography(final EasyToCollectBean bean) {
        // Unlike addPhoto, the time sent is the current time in milliseconds rather than the row's
        // create time, and the teacher id comes from getTeacherId.
        Map<String, String> map = Util.parseBody(new addPhotoForPickupPhotographyPostBody(context, bean.getTaskId(),
                bean.getImgUrl(), System.currentTimeMillis(), bean.getPageStr(), bean.getStudentId(), getTeacherId()));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .addImageStudentAndPage(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // Same handling as addPhoto: completion deletes the row and moves on,
                        // while an error parks the loop with the row kept.
                        sendMessageError("图片上传结束" + bean.getId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        setLog(e.getMessage() + "上传到服务器失败");
                        isIdle = true;
                    }

                    @Override
                    public void onNext(Object object) {
                        setLog("上传图片到服务器成功");
                    }
                });
    }

    /**
     * 删除本地图片文件
     */
    private void removePath(String mPath) {
        // An empty path deletes nothing; the caller has already removed the row either way.
        if (TextUtils.isEmpty(mPath)) return;
        File file = new File(mPath);
        if (file.isFile() && file.exists()) {
            if (!file.delete()) {
                // Android 11 scoped storage fallback
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    String selection = MediaStore.Images.Media.DATA + "=?";
                    String[] selectionArgs = new String[]{mPath};
                    // Only the first matching entry's _ID builds the content URI; the cursor is
                    // closed before the delete, and no match leaves the file on disk.
                    Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
                    Uri mediaUri = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                        mediaUri = ContentUris.withAppendedId(uri, id);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (mediaUri != null) {
                        context.getContentResolver().delete(mediaUri, null);
                    }
                }
            }
        }
    }

    /**
     * Register BroadcastReceiver
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // A broadcast with this action restarts the loop only while isIdle is true.
        myIntentFilter.addAction("UPLOAD_PHOTO");
        // Registered with the context passed to onCreate, which onDestroy uses again to
        // unregister.
        context.registerReceiver(myreceiver, myIntentFilter);
        mRegisterTag = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns 0 and ignores the intent; uploads are driven by handler messages, broadcasts and
        // network callbacks.
        return 0;
    }

    @Override
    public void onDestroy() {
        // Quitting the looper discards any messages still queued for childHandler.
        handlerThread.quit();
        if (mRegisterTag) {
            setLog("注销广播");
            mRegisterTag = false;
            context.unregisterReceiver(myreceiver);
        }
    }

    private class myReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            setLog("接到广播开始执行上传" + isIdle);
            // The isIdle check and one-second delay mean a broadcast restarts from migration only
            // when no chain is in progress.
            if (isIdle && childHandler != null) {
                childHandler.sendEmptyMessageDelayed(DB_MIGRATIOM, 1000);
            }
        }
    }

    private void setLog(String log) {
        // Does nothing before onCreate sets context. Each log line is a separate testVerify
        // request whose callbacks are empty, so the upload flow does not wait on or react to it.
        if (context == null) return;
        Map<String, String> map = Util.parseBody(new SetLogPostBody(context, log));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .testVerify(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean object) {

                    }
                });
    }

    /**
     * 保存拍照评阅的本地记录
     */
    public void saveStuBlankAnswer(Context context, AllPhotoBean mAllPhoto) {
        setLog("更新本地记录");
        // Stored under the UploadPhoto preference key, which getStuBlankAnswer and so DbMigration
        // read back.
        SharedPrefsUtils.setStringPreference(context, "UploadPhoto", new Gson().toJson(mAllPhoto));
    }

    /**
     * 获取拍照评阅的本地记录
     */
    public AllPhotoBean getStuBlankAnswer(Context context) {
        setLog("获取本地记录");
        String post = SharedPrefsUtils.getStringPreference(context, "UploadPhoto");
        // Stored JSON null, or no stored string, gives null, which DbMigration treats as nothing
        // to migrate.
        return new Gson().fromJson(post, AllPhotoBean.class);
    }

    @Override
    public void onNetDisconnected() {
        // The next message ChildCallback receives then sets isIdle and stops the loop.
        isConnected = false;
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        isConnected = true;
        if (isIdle && childHandler != null) {
            // On reconnect the loop restarts from migration, unless a row is already in flight.
            childHandler.sendEmptyMessage(DB_MIGRATIOM);
        }
    }

}
