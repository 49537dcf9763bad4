/*
 * Uploads collected photos to Qiniu storage and hands the results to a presenter. Each photo is
 * decoded, rotated, shrunk and written back over its own file, then put to Qiniu with a token
 * fetched from the student service; the listener gets either the domain plus stored key or an
 * error text. The class also serves as the presenter's view: the presenter's complate and error
 * callbacks end or retry the item. isConnected, isIdle and qiNiuToken come from BaseUploadTask,
 * and onCreate must run first because it sets the context and presenter that later calls use.
 */
package cn.melnetra.android.teacher.service.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.db.EasyToCollectBean;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.util.LogUtil;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.util.utils.BitmapUtils;
import cn.melnetra.android.teacher.network.NetworkType;
import cn.melnetra.android.teacher.presenter.UploadPhotoPresenter;
import cn.melnetra.android.teacher.service.ProxyableService;
import cn.melnetra.android.teacher.view.IUploadPhotoView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class UploadTaskPhoto extends BaseUploadTask implements ProxyableService, IUploadPhotoView {

    /**
     * Static, so every instance shares one UploadManager built from NewApi's Qiniu configuration.
     */
    public static final UploadManager uploadManager = new UploadManager(NewApi.getQiniuConfiguration());
    private Context context;
    private UploadPhotoPresenter presenter;

    @Override
    public void onCreate(Context context) {
        this.context = context;
        // Built before super.init and preapre run, because setLog and the analyse and add calls go
        // through it.
        presenter = new UploadPhotoPresenter(context, this);
        super.init(context);
        preapre();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns 0 and ignores the intent, so start requests do nothing here.
        return 0;
    }

    @Override
    public void onNetDisconnected() {
        // Only records the offline state; an upload already running is not stopped.
        isConnected = false;
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        isConnected = true;
        // Restarts only a parked queue, so a photo already in flight is not uploaded twice.
        if (isIdle) {
            isIdle = false;
            preapre();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void gZip(String str, int angle) {
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves the memory
        // for the decoded photo.
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(str, op);
        bitmap = BitmapUtils.rotateBitmap(bitmap, 0, angle);
        Bitmap scaledBitmap = BitmapUtils.bitmapCompress(bitmap, 1300.0);
        // Writes at quality 100 to the same path, so the original file is replaced by the rotated,
        // compressed copy.
        BitmapUtils.saveBitmapToSd(scaledBitmap, str, 100);
    }

    @Override
    protected void getQiniuToken() {
        try {
            Map<String, String> map = Util.parseBody(new QiNiuPostBody(context));
            // The request body comes from QiNiuPostBody and the auth comes from the T_TOKEN
            // preference; any exception leaves qiNiuToken null.
            qiNiuToken = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                    .create(StudentService.class)
                    .getUploadToken(map);
        } catch (Exception e) {
            e.printStackTrace();
            qiNiuToken = null;
        }
    }

    @Override
    protected void uploadManager(String str, EasyToCollectBean bean, IUploadQiniuListener listener) {
        try {
            final String token = qiNiuToken.getToken();
            UpCompletionHandler handler = new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    String url;
                    try {
                        // Success rests only on a non-empty "key" in the response; a null response
                        // throws here and counts as a failure.
                        url = response.getString("key");
                    } catch (Exception e) {
                        e.printStackTrace();
                        url = null;
                    }
                    if (TextUtils.isEmpty(url)) {
                        if (info != null) {
                            // The error text carries the request id, the token and the raw
                            // response.
                            listener.error("七牛上传失败   请求头" + info.id + "-->token" + token + "--->response" + response);
                        } else {
                            listener.error("七牛上传失败");
                        }
                    } else {
                        // For domain D and key k the listener receives "D/k".
                        listener.complete(qiNiuToken.getDomain() + "/" + url);
                    }
                }
            };
            File file = new File(bean.getPath());
            // The object is stored under the key str, with no extra upload options.
            uploadManager.put(file, str, token, handler, null);
        } catch (Exception e) {
            e.printStackTrace();
            // When the message mentions "token", the token is cleared and preapre runs again so a
            // new one is fetched instead of failing the item.
            if (e.getMessage() != null && e.getMessage().contains("token")) {
                setLog("疑是七牛token过期  重新获取" + e.getMessage());
                qiNiuToken = null;
                preapre();
            } else {
                listener.error("七牛上传失败");
            }
        }
    }

    @Override
    protected void analyseAnswerImage(EasyToCollectBean bean) {
        presenter.analyseAnswerImage(bean.getTaskId(), bean.getImgUrl(), bean.getCreateTime());
    }

    @Override
    protected void addImageStudentAndPage(EasyToCollectBean bean, String str) {
        presenter.addImageStudentAndPage(bean.getTaskId(), bean.getImgUrl(), bean.getPageStr(), bean.getStudentId(), str);
    }

    @Override
    protected void setLog(String msg) {
        // Each message goes to the local log and to the presenter.
        LogUtil.log(msg);
        presenter.setLogs(msg);
    }

    @Override
    public void complate() {
        // Called by the presenter once the server accepts the photo.
        ErrorOrComplete("上传到tiplus服务器成功");
    }

    @Override
    public void error() {
        setLog("上传本地服务器失败 执行重试");
        // A failed server call sends the current item back through retryPaper.
        retryPaper();
    }
}
