/*
 * Previews a newly recorded video file and saves it as a local micro-lesson queued for upload.
 * onCreate reads the path and an optional catalog, writes a thumbnail and records the file size;
 * initView then sets the title bar, the timestamp and the title counter, and init starts the
 * player. Saving runs on a worker thread: it reads the duration, uploads the thumbnail, saves a
 * type 1 SmallClassVideoBean, then on the UI thread broadcasts UPLOAD_SERVICE and finishes with
 * result 100. If the screen is destroyed without saving, onDestroy puts the timestamp and path
 * into a delete queue.
 */
package cn.melnetra.android.teacher.reconstruct.video.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.db.SmallClassVideoBean;
import cn.melnetra.android.common.db.UnifiedMicroClassDeleteQueueBean;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.QiniuUploadResult;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.model.rest.UploadService;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.ui.DateUtil;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.login.TeacherUserBiz;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit.mime.TypedFile;

public class RecordVideoActivity extends BaseActivity {

    EditText mEdtOpinion;
    TextView tv_sum;
    TextView tv_catalogName;
    LinearLayout select_layout;

    private Dialog dialog;
    private String catalogId;
    /**
     * Set once in initView at one-second resolution. It serves as the saved record's videoId and
     * as the delete-queue key.
     */
    private String timeStamp;
    private String catalogName;
    private String path;
    private String imgPath;
    private String currentTchId;
    /**
     * Holds bytes after onCreate, and is overwritten with kilobytes during saving.
     */
    private int videoLength;
    private NiceVideoPlayer mNiceVideoPlayer;
    /**
     * Becomes true only after the local record is saved, which keeps onDestroy from queueing the
     * file for deletion.
     */
    private boolean upload = false; //微课是否上传


    /**
     * Leaves the catalog extras unset, so catalogName and catalogId stay null until a catalog is
     * picked.
     */
    public static void show(Activity activity, String path) {
        Intent intent = new Intent(activity, RecordVideoActivity.class);
        intent.putExtra("filePath", path);
        activity.startActivityForResult(intent, 100);
    }


    public static void show(Activity activity, String catalogName, String catalogId, String path) {
        Intent intent = new Intent(activity, RecordVideoActivity.class);
        intent.putExtra("filePath", path);
        intent.putExtra("NAME", catalogName);
        intent.putExtra("CATALOG_ID", catalogId);

        activity.startActivityForResult(intent, 100);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        catalogId = getIntent().getStringExtra("CATALOG_ID");
        catalogName = getIntent().getStringExtra("NAME");
        path = getIntent().getStringExtra("filePath");

        tv_catalogName.setText(catalogName);
        // The teacher id later determines the thumbnail's upload key.
        currentTchId = TeacherUserBiz.getCurrentTch(this).getId();
        select_layout.setOnClickListener(this);

        //保存视频缩略图
        Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        // The thumbnail can be null. imgPath is set only when a real file was written and otherwise
        // stays null.
        File bitmapFile = Util.saveBitmapFile(videoThumb);
        if (bitmapFile != null && bitmapFile.exists() && bitmapFile.isFile()) {
            imgPath = bitmapFile.getPath();
        }
        //文件大小
        File videoFile = new File(path);
        if (videoFile.exists() && videoFile.isFile()) {
            // The size is recorded here only for the player controller and is recomputed in
            // kilobytes when saving.
            videoLength = Integer.valueOf(videoFile.length() + "");
        }
        initView();

    }

    private void initView() {
        initTitleBarLeftText("取消");
        initTitleBarRightText("保存");
        setTitleBgWhite();

        // Taken when the screen opens, not when saving, so the record and any delete-queue entry
        // share this key.
        timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        mEdtOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Example: five characters typed shows "5/20"; the watcher only displays the
                    // count.
                    tv_sum.setText(s.toString().length() + "/" + 20);
                }
            }
        });
        init();
    }


    private void init() {
        mNiceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        mNiceVideoPlayer.setPlayerType(111);
        mNiceVideoPlayer.setUp(path, null);
        // Uses the one-argument controller, which has no share listener, unlike the player screen.
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setLenght(videoLength);
        Glide.with(this).load(imgPath).placeholder(R.drawable.placeholder_img).into(controller.imageView());
        mNiceVideoPlayer.setController(controller);
    }


    /**
     * Resolves a content Uri to a file path by reading the DATA column of the cursor's first row.
     */
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                dialog = DialogUtils.generalDialog(this, true, "确定不保存视频",
                        "不保存", "再想想", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // The left "不保存" button discards and closes; the other button only
                                // dismisses the dialog.
                                if (v.getId() == R.id.tv_left) {
                                    finish();
                                }
                            }
                        });
                break;

            case R.id.title_ll_right:
                taskVideo();
                break;

            case R.id.select_layout:
                // The picker's result returns through onActivityResult with request code 100.
                CatalogVideoTreeActivity.show(this, 0, catalogId);
                break;
        }
    }


    private void taskVideo() {
        if (TextUtils.isEmpty(mEdtOpinion.getText().toString())) {
            ToastUtil.showToast("标题不能为空");
            return;
        }
        // If either value is missing, both are replaced: the id becomes the literal "catalogId"
        // and the name becomes empty.
        if (TextUtils.isEmpty(catalogName) || TextUtils.isEmpty(catalogId)) {
            catalogId = "catalogId";
            catalogName = "";
        }

        //长度
        findViewById(R.id.title_ll_right).setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
        // Duration in whole seconds, for example 93,500 ms becomes 93.
        int length = 0;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            length = player.getDuration() / 1000;
        } catch (IOException e) {
            e.printStackTrace();
            showToastOnUi("文件获取失败！");
            return;
        } finally {
            // Release runs on both paths, including the early return after a failed read.
            player.release();
        }

        File videoFile = new File(path);
        if (videoFile.exists() && videoFile.isFile()) {
            // Example: 2,560,000 bytes become 2500 kilobytes through integer division.
            videoLength = Integer.valueOf(videoFile.length() / 1024 + "");
            SmallClassVideoBean smallClassVideoBean = new SmallClassVideoBean();
            // The record's videoId is the screen's timestamp, the same key onDestroy would queue.
            smallClassVideoBean.setVideoId(timeStamp);
            smallClassVideoBean.setCatalogId(catalogId);
            smallClassVideoBean.setCatalogName(catalogName);
            smallClassVideoBean.setLength(length);
            // Type 1 marks a lesson as not yet uploaded, which the player screen handles with its
            // local-database branch.
            smallClassVideoBean.setType(1);
            smallClassVideoBean.setCreateTime(DateUtil.getVideoCreatDate());

            smallClassVideoBean.setName(mEdtOpinion.getText().toString());
            smallClassVideoBean.setPath(path);
            smallClassVideoBean.setSize(videoLength);
            // The thumbnail upload runs synchronously on this worker thread; the cover url is
            // empty if it failed, or stays null when there was no thumbnail.
            smallClassVideoBean.setCoverImageUrl(getQiniuImgUrl(imgPath));
            smallClassVideoBean.save();
            // Set before finishing so that onDestroy does not queue the just-saved file.
            upload = true;

            RecordVideoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The broadcast notifies UPLOAD_SERVICE listeners. The result code is 100, not
                    // RESULT_OK, with an empty intent.
                    Intent intentBroadcast = new Intent("UPLOAD_SERVICE");
                    sendBroadcast(intentBroadcast);
                    Intent intent = new Intent();
                    setResult(100, intent);
                    finish();
                }
            });

        } else {
            showToastOnUi("文件获取失败！");
        }
            }
        }).start();

    }


    /**
     * Every failure message also re-enables the save button, so the user can retry.
     */
    private void showToastOnUi(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.title_ll_right).setEnabled(true);
                ToastUtil.showToast(msg);
            }
        });
    }


    /**
     * Returns the input unchanged when it is null or empty. Otherwise it fetches an upload token
     * with the stored "T_TOKEN", uploads the file as PNG under a key built from the teacher id,
     * and returns domain + "/" + key. Any exception yields "".
     */
    private String getQiniuImgUrl(String scrPath) {
        String imgUrl = "";

        if (TextUtils.isEmpty(scrPath)) {
            return scrPath;
        }
        Map<String, String> mapParam = Util.parseBody(new QiNiuPostBody(this));
        String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");

        try {
            TeacherService api = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class);
            QiNiuToken qiNiuToken = api.getUploadToken(mapParam);
            QiniuUploadResult imgResult = Api.getUploadAdapter().create(UploadService.class)
                    .uploadImageByQiniu(UploadHelper.getVideoImageKey(currentTchId), qiNiuToken.getToken(), new TypedFile("image/png", new File(scrPath)));
            imgUrl = qiNiuToken.getDomain() + "/" + imgResult.getKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgUrl;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result replaces both catalog values, which taskVideo saves.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            catalogName = bundle.getString("NAME");
            catalogId = bundle.getString("CATALOG_ID");
            tv_catalogName.setText(catalogName);
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_record;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }


    /**
     * Reads the JSON list stored under "removeVideo" and parses it as a raw List, which is cast to
     * List<String>.
     */
    public List<String> getUrls(Context context) {
        List<String> urls;
        String urlStr = SharedPrefsUtils.getStringPreference(context, "removeVideo");

        Gson gson = new Gson();
        //将json 字符串 转换为 list
        urls = (List<String>) gson.fromJson(urlStr, List.class);
        return urls;

    }


    @Override
    public void onBackPressed() {
        // When the player manager reports it handled back, the screen stays.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        // The shared player is released before the superclass stops the activity.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onStop();
    }

    /**
     * Stores the list as JSON under the same "removeVideo" key that getUrls reads.
     */
    public void saveUrls(Context context, List<String> urls) {
        SharedPrefsUtils.setStringPreference(context, "removeVideo", new Gson().toJson(urls));
    }

    @Override
    protected void onDestroy() {
        // An unsaved recording's timestamp and path are queued in the database for later deletion.
        if (!upload) {
            UnifiedMicroClassDeleteQueueBean deleteQueueBean = new UnifiedMicroClassDeleteQueueBean();
            deleteQueueBean.setVideoId(timeStamp);
            deleteQueueBean.setPath(path);
            deleteQueueBean.save();
        }

        super.onDestroy();
    }

}
