/*
 * Lets a teacher attach one shared voice note and one shared video explanation to a question of a
 * task. onCreate reads the question, task id and book name from the launching intent, fills the
 * question, answer and explanation views, and asks CommonAudioPresenter for the stored audio; the
 * presenter answers through the ICommonAudioView callbacks such as loadAudioList and getVideo. A
 * recording is uploaded on a new thread and passed to the presenter as a one-item JSON list, while
 * a recorded or picked video is checked and saved as a local UnifiedMicroClassBean row on a
 * HandlerThread. Three local broadcast receivers write upload and compression progress into fields
 * that setProgress reads. The unifiedMicroClassBean field holds the video on screen and decides
 * whether recording, playing and deleting are allowed.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.audio.AudioRecorderButton;
import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.AudioBean;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.ExplainBean;
import cn.melnetra.android.common.bean.GetVideoGroupListBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionVideoStudentListBean;
import cn.melnetra.android.common.db.UnifiedMicroClassBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.QiniuUploadResult;
import cn.melnetra.android.common.model.entity.answer.Audio;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.model.rest.UploadService;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.ui.DateUtil;
import cn.melnetra.android.common.ui.DateUtils;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.GlideRoundTransform;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.AnswerScoreView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.adapter.AudioListAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.listener.AudioItemClickListener;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.network.NetStateChangeReceiver;
import cn.melnetra.android.teacher.network.NetworkType;
import cn.melnetra.android.teacher.network.NetworkUtil;
import cn.melnetra.android.teacher.presenter.CommonAudioPresenter;
import cn.melnetra.android.teacher.reconstruct.person.ui.TchSettingActivity;
import cn.melnetra.android.teacher.reconstruct.video.activity.MedioRecorderCameraActivity;
import cn.melnetra.android.teacher.reconstruct.video.util.NiceImageView;
import cn.melnetra.android.teacher.view.ICommonAudioView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import retrofit.mime.TypedFile;

/**
 * @description: 统一添加语音
 */
public class TchCommonAudioActivity extends BaseActivity implements ICommonAudioView,NetStateChangeReceiver.NetStateChangeObserver {
    /**
     * Package-visible so the view binder can assign them.
     */
    TaskWebRichView parsing_richtext, explain, richText;
    RecyclerView mRecyclerview;
    AudioRecorderButton speakButton;
    /**
     * Audio entries shown in the grid; loadAudioList replaces it, and the long-click check keeps
     * it to one entry before recording.
     */
    private List<AudioBean> list = new ArrayList<>();
        AnswerScoreView parsing_score, explain_score,score_text;
    private AudioListAdapter mAdapter;
    private QuestionBean questionBean;
    private CommonAudioPresenter presenter;
    SeekBar seek;
    LinearLayout parsingOpenLayout;
    TextView page;
    TextView number;
    TextView type;
    TextView book_name;
    TextView tvPlayer;
    LinearLayout audioVideoLayout;
    LinearLayout audioOpenLayout;
    LinearLayout llContentState;
    TextView tvDisconnect;
    NiceImageView imgVideo;
    TextView tv_size;
    ImageView imgDeleteVideo;
    TextView tvUpload;
    LinearLayout rlProgress;
    LinearLayout llBingClass;
    TextView tvStudentList;
    ImageView imgBingClass;
    private Dialog dialog;
    /**
     * Set only by myReceiver once an upload broadcast names the current video; deleteVideo then
     * removes through the presenter instead of locally.
     */
    private String videoId;
    /**
     * The video currently shown, from the server or a local row; null means none, which hides the
     * video area and lets a new video be made.
     */
    UnifiedMicroClassBean unifiedMicroClassBean = null;
    private myReceiver myreceiver;//广播
    private UploadProgressReceiver uploadProgressReceiver; //上传广播
    private CompressedProgressReceiver compressedProgressReceiver;//压缩广播
    /**
     * Upload fraction from the progress broadcast; setProgress multiplies it by 1000 for the seek
     * bar, so 0.25 gives position 250.
     */
    private double progress;//上传进度
    private String taskId;
    /**
     * Size of the uploading file in whole kilobytes, filled in by setProgress.
     */
    private double allSize = 0;
    /**
     * vId of the video named by the last progress or compression broadcast, compared with the
     * shown record's vId before the bar moves.
     */
    private String id;
    private String path;
    /**
     * Compression percent from the last compression broadcast.
     */
    private int progressCompress;
    private  String currentTchId;
    private  String bookName;
    /**
     * Both class-related cases send questionBean's id and taskId from onCreate; results come back
     * in getVideoGroupList and getVideoStudentList.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.tv_disconnect:
                //设置
                startActivity(new Intent(this, TchSettingActivity.class));
                break;
            case R.id.img_bing_class:
                //绑定班级
                presenter.getVideoGroupList(taskId, questionBean.getId());
                break;
            case R.id.tv_student_list:
                presenter.getVideoStudentList(taskId, questionBean.getId());
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("统一讲解");
        setTitleBgWhite();
        // These use bound view fields, so the views have to be bound by this point.
        imgBingClass.setOnClickListener(this);
        tvStudentList.setOnClickListener(this);
        tvDisconnect.setOnClickListener(this);
        // Each receiver is created before its register method runs, since those methods pass the
        // field to LocalBroadcastManager.
        myreceiver = new myReceiver();
        registerBoradcastReceiver();// 接收视频广播
        uploadProgressReceiver = new UploadProgressReceiver();//上传进度广播
        uploadBoradcastReceiver();//注册上传广播
        compressedProgressReceiver = new CompressedProgressReceiver();//压缩广播
        registerCompressedProgressReceiver();
        NetStateChangeReceiver.registerReceiver(this);
        // The QUESTION extra is required: nearly every later step dereferences questionBean.
        questionBean = (QuestionBean) getIntent().getSerializableExtra("QUESTION");
        taskId = getIntent().getStringExtra("TASK_ID");
        currentTchId =  TeacherUserBiz.getCurrentTch(TchCommonAudioActivity.this).getId();
        bookName = getIntent().getStringExtra("BOOK");
        number.setText(questionBean.getTrunk().getNumber() + questionBean.getNumber());
        page.setText("P" + questionBean.getPage());
        type.setText(EnumQuestionType.getType(questionBean.getType()).getName());
        book_name.setText(questionBean.getBookName());//添加书名
        // Type 17 renders the stem through AnswerScoreView; every other type goes through the rich
        // web view.
        if (questionBean.getType() == 17) {
            richText.setVisibility(View.GONE);
            score_text.setVisibility(View.VISIBLE);
            score_text.setTopic(questionBean.getTrunk().getContent() + questionBean.getContent().getBody(), false);
        } else {
            richText.setVisibility(View.VISIBLE);
            score_text.setVisibility(View.GONE);
            richText.setTaskDetail(questionBean.getOriginType(), questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
        }
        String answer = questionBean.getContent().getAnswer();
        String explanation = questionBean.getContent().getExplanation();
        if (questionBean.getType() == 17) {
            explain_score.setVisibility(View.VISIBLE);
            explain.setVisibility(View.GONE);
            parsing_score.setVisibility(View.VISIBLE);
            parsing_richtext.setVisibility(View.GONE);
            // For type 17, an empty answer or an empty explanation hides parsingOpenLayout; for
            // other types an empty value only leaves its view blank.
            if (!TextUtils.isEmpty(answer)) {
                explain_score.setTopic(answer, false);
            } else {
                parsingOpenLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(explanation)) {
                parsing_score.setTopic(explanation, false);
            } else {
                parsingOpenLayout.setVisibility(View.GONE);
            }
        } else {
            explain.setVisibility(View.VISIBLE);
            explain_score.setVisibility(View.GONE);
            parsing_score.setVisibility(View.GONE);
            parsing_richtext.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(answer)) {
                explain.setTaskDetail(questionBean.getOriginType(), answer);
            }
            if (!TextUtils.isEmpty(explanation)) {
                parsing_richtext.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getExplanation());
            }
        }
        // taskPlayer checks isPermission before it lets a video be recorded or picked.
        getPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        presenter = new CommonAudioPresenter(this, this);
        // The stored audio arrives later in loadAudioList.
        presenter.getCommonAudio(taskId, questionBean.getId());
        // Returning true consumes every touch, so the bar only shows progress and cannot be
        // dragged.
        seek.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        speakButton.show(this);
        //初始化音频录制监听
        speakButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (list.size() >= 1) {
                    ToastUtil.showToast("语音批改最多1条");
                    return true;
                }
                speakButton.setRecoding();
                return false;
            }
        });
        speakButton.setAudioFinshRecoderListener(new AudioRecorderButton.AudioFinshRecoderListener() {
            @Override
            public void onFinish(float seconds, final String filePath) {
                // Seconds are truncated, so a 3.8 second recording is stored as 3.
                final Audio audio = new Audio((int) seconds, filePath, System.currentTimeMillis());
                final String key = UploadHelper.getTaskAudioKey(taskId);
                final Map<String, String> map = Util.parseBody(new QiNiuPostBody(TchCommonAudioActivity.this));
                // The token request and upload are blocking network calls, so they run on a new
                // thread and hand the result back through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final QiNiuToken token;
                        final QiniuUploadResult qiniuUploadResult;
                        // Fetches an upload token and then uploads the AMR file; any failure is
                        // only logged and returns, leaving the list and server data unchanged.
                        try {
                            token = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(TchCommonAudioActivity.this, "T_TOKEN"))
                                    .create(TeacherService.class).getUploadToken(map);

                            qiniuUploadResult = Api.getUploadAdapter()
                                    .create(UploadService.class)
                                    .uploadImageByQiniu(key, token.getToken(), new TypedFile("audio/amr", new File(filePath)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The playable URL is the token's domain, a slash, then the key
                                // the upload returned.
                                String uri = token.getDomain() + "/" + qiniuUploadResult.getKey();
                                audio.setUrl(uri);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String times = "";
                                try {
                                    times = simpleDateFormat.format(System.currentTimeMillis());
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                // The JSON sent holds only this recording, matching the one-entry
                                // limit enforced on long click.
                                AudioBean topAudioList = new AudioBean(audio.getSeconds(), audio.getUrl(), times);
                                List<AudioBean> audioBeans = new ArrayList<>();
                                audioBeans.add(topAudioList);
                                String s = new com.google.gson.Gson().toJson(audioBeans);
                                presenter.updateAudio(taskId, "0", questionBean.getId(), s, 2, 0);
                            }
                        });
                    }
                }).start();
            }
        });
    }


    /**
     * 获取封面
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            media.setDataSource(videoPath);
            bitmap = media.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 录制视频保存数据库
     */
    private void taskVideo(String videoPath, int isGallery) {
        // One message serves whichever check fails first; each failing branch sends it and
        // returns, so it is sent at most once.
        Message msg = Message.obtain();
        msg.what = ERROR;
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        final File picture = Util.saveImageToGallery(bitmap, TeacherApplication.getAppContext());
        File videoFie = new File(videoPath);
        if (picture == null) {
            msg.obj = "文件不存在，视频保存失败！";
            mUIHandler.sendMessage(msg);
            return;
        }
        if (!picture.exists() || !picture.isFile() || !videoFie.exists() || !videoFie.isFile()) {
            msg.obj = "文件不存在，视频保存失败！";
            mUIHandler.sendMessage(msg);
            return;
        }
        // File size in bytes, stored as the row's size.
        Integer integer = Integer.valueOf("" + videoFie.length());
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(videoPath);
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Duration is in whole seconds: 299500 ms gives 299 and passes, 300000 ms gives 300 and is
        // rejected below.
        int duration = mp.getDuration() / 1000;
        mp.release();
        if (duration >= 5 * 60) {
            msg.obj = "视频最长不能超过5分钟！";
            mUIHandler.sendMessage(msg);
            return;
        }
        // A row with any status other than 1 blocks a second video for this question and task;
        // removeVideo sets status 1, so a deleted local video no longer blocks.
        List<UnifiedMicroClassBean> unifiedMicroClassBeans = LitePal.where("questionId = ? and taskId = ?", questionBean.getId(), taskId).find(UnifiedMicroClassBean.class);
        if (unifiedMicroClassBeans != null && unifiedMicroClassBeans.size() > 0) {
            for (UnifiedMicroClassBean unifiedMicroClassBean : unifiedMicroClassBeans) {
                if (unifiedMicroClassBean.getStatus() != 1) {
                    msg.obj = "视频已存在！";
                    mUIHandler.sendMessage(msg);
                    return;
                }
            }
        }
        UnifiedMicroClassBean unifiedMicroClassBean = new UnifiedMicroClassBean();
        // vId comes from the current time in milliseconds; progress and compression broadcasts are
        // matched against it.
        unifiedMicroClassBean.setvId(System.currentTimeMillis() + "");
        unifiedMicroClassBean.setQuestionId(questionBean.getId());
        unifiedMicroClassBean.setTaskId(taskId);
        unifiedMicroClassBean.setLength(duration);
        // Type 1 marks a video saved here; deleteVideo uses this to choose between local removal
        // and removal by question id.
        unifiedMicroClassBean.setType(1);
        unifiedMicroClassBean.setIsGallery(isGallery);
        unifiedMicroClassBean.setCreateTime(DateUtil.getVideoCreatDate());
        unifiedMicroClassBean.setPath(videoPath);
        unifiedMicroClassBean.setSize(integer);
        // The cover upload blocks, which is acceptable only because this runs off the UI thread;
        // on failure the cover URL is an empty string.
        String qiniuImgUrl = getQiniuImgUrl(picture.getPath());
        unifiedMicroClassBean.setCoverImageUrl(qiniuImgUrl);
        unifiedMicroClassBean.save();
        mUIHandler.sendEmptyMessage(SAVE_OK);
        // The presenter call and view updates must run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.getCommonVideo(questionBean.getId(), taskId);
                // This goes out through Context.sendBroadcast, unlike the receivers here, which
                // listen through LocalBroadcastManager.
                Intent intent = new Intent("UPLOAD_QUES_AILVIDEO");
                sendBroadcast(intent);
                NetworkType networkType = NetworkUtil.getNetworkType(TchCommonAudioActivity.this);
                showConnect4G(networkType);//判断是否开启上传
            }
        });
    }

    /**
     * An empty path is returned as is; otherwise it fetches a token, uploads the PNG, and returns
     * domain/key, or an empty string if any step throws.
     */
    private String getQiniuImgUrl(String imgFilePath) {
        if (TextUtils.isEmpty(imgFilePath)) {
            return imgFilePath;
        }
         String qiNiuUrl = "";
        Map<String, String> body = Util.parseBody(new QiNiuPostBody(this));
        try {
            QiNiuToken token =
                    NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN"))
                            .create(TeacherService.class)
                            .getUploadToken(body);
            QiniuUploadResult qiniuUploadResult = Api.getUploadAdapter().create(UploadService.class).uploadImageByQiniu(UploadHelper.getVideoImageKey(currentTchId),
                            token.getToken(), new TypedFile("image/png", new File(imgFilePath)));
            qiNiuUrl = token.getDomain() + "/" + qiniuUploadResult.getKey();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return qiNiuUrl;
    }
    private final static int SAVE_VIDEO = 1;
    /**
     * Bound to the looper of the thread that first loads the class; only ERROR shows a toast,
     * other codes such as SAVE_OK have no effect.
     */
    private static Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ERROR:
                    ToastUtil.showToast((String) msg.obj);
                    break;
            }
        }
    };
    private static final int ERROR = 10;
    private static final int SAVE_OK = 11;
    /**
     * Created on the first video save and reused after that; onDestroy quits it.
     */
    private HandlerThread handlerThread;
    private Handler childHandler;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SAVE_VIDEO://录制视频
                // Needs both an OK result and data carrying VIDEO_PATH.
                if (resultCode == RESULT_OK && data != null) {
                    final String videoPath = data.getStringExtra("VIDEO_PATH");
                    // An empty path or a missing file stops here with a toast.
                    if (TextUtils.isEmpty(videoPath) || !Util.fileIsExists(videoPath)) {
                        ToastUtil.showToast("视频录制失败！");
                        return;
                    }
                    // 0 marks a recorded video; the gallery branch passes 1.
                    initHandlerThraed(videoPath, 0);
                }
                break;
            // 0x42 is the request code taskPlayer uses for the gallery pick.
            case 0x42://选择视频
                if (resultCode != RESULT_OK) return;
                if (data != null) {
                    Uri uri = data.getData();
                    // Asks the provider for the file path column of the picked item.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // A provider may answer no cursor, no row or no such column, and then there is
                    // no file to save.
                    Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
                    String videoPath = null;
                    if (actualimagecursor != null) {
                        try {
                            int columnIndex = actualimagecursor.getColumnIndex(proj[0]);
                            if (actualimagecursor.moveToFirst() && columnIndex != -1) {
                                videoPath = actualimagecursor.getString(columnIndex);
                            }
                        } finally {
                            actualimagecursor.close();
                        }
                    }
                    if (!TextUtils.isEmpty(videoPath)) {
                        initHandlerThraed(videoPath, 1);
                    } else {
                        ToastUtil.showToast("文件不存在，视频保存失败！");
                    }
                }
                break;
        }
    }

    /**
     * The thread and its handler are made on the first call and reused, so later saves queue
     * behind earlier ones and run in order.
     */
    private void initHandlerThraed(String videoPath, int isGallery) {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("uploadVideo");
            handlerThread.start();
        }
        if (childHandler == null) {
            childHandler = new Handler(handlerThread.getLooper(), new ChildCallback());
        }
        Message msg = Message.obtain();
        msg.what = SAVE_VIDEO;
        Bundle bundle = new Bundle();
        bundle.putString("VIDEO_PATH", videoPath);
        bundle.putInt("IS_GALLERY", isGallery);
        msg.obj = bundle;
        childHandler.sendMessage(msg);
    }

    /**
     * Unpacks the path and gallery flag from the Bundle and saves the video on the handler thread;
     * returning false leaves the message unconsumed.
     */
    private class ChildCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SAVE_VIDEO) {
                Bundle bundle = (Bundle) msg.obj;
                String videoPath = (String) bundle.get("VIDEO_PATH");
                int isGallery = (int) bundle.get("IS_GALLERY");
                taskVideo(videoPath, isGallery);
            }
            return false;
        }
    }

    @Override
    public void loadAudioList(List<ExplainBean> data) {
        GridLayoutManager gridlayoutManager = new GridLayoutManager(TchCommonAudioActivity.this, 4);
        mRecyclerview.setLayoutManager(gridlayoutManager);
        if (data.size() != 0) {
            String content = data.get(0).getContent();
            java.lang.reflect.Type type = new TypeToken<List<AudioBean>>() {
            }.getType();
            list = new Gson().fromJson(content, type);
        }
        //设置RecyclerView适配器
        mAdapter = new AudioListAdapter(TchCommonAudioActivity.this, list, listener);
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public void setVideoVisibility(Boolean visibility) {
        ToastUtil.showToast("设置成功");
        presenter.getCommonVideo(questionBean.getId(), taskId);
    }

    @Override
    public void getVideoStudentList(List<QuestionVideoStudentListBean> data) {
        // Kept in the field so it can be dismissed later.
        dialog = DialogUtils.showStudentList(this, data);
    }

    @Override
    public void getVideo(UnifiedMicroClassBean unified) {
        // A server record always wins. Without one, the first local record with status 0 is used.
        // If none is found, there is no video (one deleted on the player's page is gone).
        if (unified == null || TextUtils.isEmpty(unified.getQuestionId())) {
            unifiedMicroClassBean = null;
            getFileVideo();//搜本地任务
            if (unifiedMicroClassBean != null) {
                setVisibilityProgress(true);//本地视频
            }
        } else {
            unifiedMicroClassBean = unified;
            setVisibilityProgress(false);//服务器视频
            // Shows the server record's watched count.
            tvStudentList.setText(unifiedMicroClassBean.getWatchedCount() + "");
        }

        if (unifiedMicroClassBean == null) {
            audioVideoLayout.setVisibility(View.GONE);
        } else {
            tv_size.setText(DateUtils.getVideoTime(unifiedMicroClassBean.getLength()) + "");
            // Alpha is out of 255, so 150 leaves the time label's background partly see-through.
            tv_size.getBackground().setAlpha(150);//0~255透明度值
            audioVideoLayout.setVisibility(View.VISIBLE);
            Glide.with(TchCommonAudioActivity.this)
                    .load(unifiedMicroClassBean.getCoverImageUrl())
                    .transform(new CenterCrop(), new GlideRoundTransform(TchCommonAudioActivity.this, 6))
                    .placeholder(R.drawable.placeholder_img)
                    .into(imgVideo);
        }
    }

    @Override
    public void getVideoGroupList(final List<GetVideoGroupListBean> data) {
        if (data == null) {
            ToastUtil.showToast("数据获取失败");
            return;
        }
        if (data.size() == 0) {
            ToastUtil.showToast("暂时没有班级");
            return;
        }
        dialog = DialogUtils.videoBindClass(TchCommonAudioActivity.this, data, new CommentInterface.getVideoClassListener() {
            @Override
            public void getVideoClassList(String[] classIds) {
                if (dialog != null) dialog.dismiss();
                // The first group's videoId is used for all the chosen classes.
                presenter.setVideoVisibility(data.get(0).getVideoId(), classIds);
            }
        });
        //绑定班级弹框
    }

    //本地任务获取
    private void getFileVideo() {
        List<UnifiedMicroClassBean> unifiedMicroClassBeans =
                LitePal.where("status = ? and questionId = ? and taskId = ?", "0", questionBean.getId(), taskId).find(UnifiedMicroClassBean.class);
        if (unifiedMicroClassBeans != null && unifiedMicroClassBeans.size() > 0) {
            unifiedMicroClassBean = unifiedMicroClassBeans.get(0);
        }
    }

    /**
     * 添加成功更新列表
     */
    @Override
    public void updateList() {
        presenter.getCommonAudio(taskId, questionBean.getId());
    }

    @Override
    public void removeVideo(Boolean aBoolean) {
        if (aBoolean) {
            ToastUtil.showToast("删除成功");
            cleanVideo();
            presenter.getCommonVideo(questionBean.getId(), taskId);
        }
    }

    @Override
    public void showError(String s) {
        Util.toastString(this, s);
    }

    private AudioItemClickListener listener = new AudioItemClickListener() {
        @Override
        public void audioPlay(AudioBean audioList, int position, final AudioListAdapter.AudioListViewHolder viewHolder) {
            // Swaps the label and icon for a looping animation, and the completion listener swaps
            // them back.
            viewHolder.animationImage.setImageResource(R.drawable.play_voice_blue_anim);
            final AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.animationImage.getDrawable();
            viewHolder.secondsText.setVisibility(View.GONE);
            viewHolder.recordImage.setVisibility(View.GONE);
            viewHolder.animationImage.setVisibility(View.VISIBLE);
            animationDrawable.setOneShot(false);
            //开始播放
            animationDrawable.start();
            MediaManager.playSound(audioList.getUrl(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    animationDrawable.stop();
                    viewHolder.animationImage.setVisibility(View.GONE);
                    viewHolder.secondsText.setVisibility(View.VISIBLE);
                    viewHolder.recordImage.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void audioDelete(AudioBean audioList, int position) {
            // Removes by adapter position and saves what is left; with the one-entry limit this
            // usually sends an empty JSON list, "[]".
            list.remove(position);
            String json =  new Gson().toJson(list);
            presenter.updateAudio(taskId, "0", questionBean.getId(), json, 2, 0);
        }
    };


    //点击视频
    void videoDetail() {
        if (unifiedMicroClassBean != null) {
            //进入播放列表
          AutoPlayerVideoActivity.show(this, unifiedMicroClassBean, questionBean, bookName);
        }
    }

    //点击删除
    void deleteVideo() {
        if (unifiedMicroClassBean == null) {
            ToastUtil.showToast("无法删除请重新进入");
            return;
        }
        dialog = DialogUtils.generalDialog(TchCommonAudioActivity.this, true, "删除后无法恢复,确定删除"
                , "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes for either button; only tv_left goes on to delete.
                        if (dialog != null) dialog.dismiss();
                        switch (v.getId()) {
                            case R.id.tv_left:
                                if (unifiedMicroClassBean.getType() == 1) {
                                    if (TextUtils.isEmpty(videoId)) {
                                        removeVideo();//本地视频删除
                                    } else {
                                        presenter.removeVideo(videoId);
                                    }
                                } else {
                                    presenter.removeVideo(unifiedMicroClassBean.getQuestionId());
                                }
                                break;
                        }
                    }
                });
    }

    //点击启动录像
    void taskPlayer() {
        if (!isPermission()) {
            ToastUtil.showToast("请先打开权限");
            return;
        }
        if (unifiedMicroClassBean != null) {
            ToastUtil.showToast("只能录制一段视频哦");
            return;
        }
        new MaterialDialog.Builder(this)
                .title("选择操作")
                .items("录制视频", "从相册选择")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (position == 0) {
                            MedioRecorderCameraActivity.show(TchCommonAudioActivity.this);
                        } else if (position == 1) {
                            Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(innerIntent, 0x42);
                        }
                    }
                }).show();
    }



    //视频压缩
    protected void setProgressCompress(boolean isCompressedSuccess) {
        if (unifiedMicroClassBean == null) return;
        if (TextUtils.equals(id, unifiedMicroClassBean.getvId())) {
            if (isCompressedSuccess) {
                seek.setProgress(0);
                setProgress();
            } else {
                seek.setProgress(progressCompress * 10);
                tvUpload.setText("压缩中..." + progressCompress + "%");
            }
        } else {
            seek.setProgress(0);
        }
    }

    //上传视频
    private void setProgress() {
        if (unifiedMicroClassBean == null) return;
        if (TextUtils.equals(id, unifiedMicroClassBean.getvId())) {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    // Long division drops the remainder, so 1500 bytes counts as 1 KB.
                    allSize = file.length() / 1024;
                }
            }
            BigDecimal bigDecimal = new BigDecimal(progress * allSize / 1024);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_UP);
            BigDecimal size = new BigDecimal(allSize / 1024);
            size = size.setScale(2, BigDecimal.ROUND_UP);
            // The bar only moves forward, so a late broadcast with a smaller fraction changes
            // neither the bar nor the text.
            if ((int) (progress * 1000) > seek.getProgress()) {
                seek.setProgress((int) (progress * 1000));
                tvUpload.setText(bigDecimal.doubleValue() + "M / " + size.doubleValue() + "M");
            }
        } else {
            // For any other video, the text shows zero of the file size from getVideoUrl; the
            // integer division shows 0M for files under 1 MB.
            if (!TextUtils.isEmpty(unifiedMicroClassBean.getVideoUrl())) {
                File file = new File(unifiedMicroClassBean.getVideoUrl());
                if (file.exists() && file.isFile()) {
                    Integer value = Integer.valueOf("" + file.length() / 1024);
                    tvUpload.setText("0M / " + value / 1024 + "M");
                }
            }
            seek.setProgress(0);
        }
    }

    //进度条
    private void setVisibilityProgress(boolean isShow) {
        rlProgress.setVisibility(isShow ? View.VISIBLE : View.GONE);
        llBingClass.setVisibility(isShow ? View.GONE : View.VISIBLE);
        setProgress();
    }

    //视频广播
    private class myReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("GET_QUES_ALLVIDEO")) {
                String stringExtra = intent.getStringExtra("OldId");
                if (unifiedMicroClassBean != null && TextUtils.equals(stringExtra, unifiedMicroClassBean.getvId())) {
                    videoId = unifiedMicroClassBean.getvId();
                    presenter.getCommonVideo(questionBean.getId(), taskId);
                }
            }
        }
    }

    /**
     * Registered only with LocalBroadcastManager, so only in-app local broadcasts reach it.
     */
    private void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GET_QUES_ALLVIDEO");
        LocalBroadcastManager.getInstance(this).registerReceiver(myreceiver, intentFilter);
    }

    //上传进度广播
    private class UploadProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("UPLOAD_PROGRESS")) {
                // Missing extras default to 0 progress and null id and path.
                progress = intent.getDoubleExtra("ProgressUpload", 0);//接收进度
                id = intent.getStringExtra("ProgressID");
                path = intent.getStringExtra("Path");
                setProgress();
            }
        }
    }

    //压缩广播监听
    private class CompressedProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("COMPRESSED_AILVIDEO")) {
                progressCompress = intent.getIntExtra("ProgressCompressed", 0);
                id = intent.getStringExtra("ProgressID");
                boolean isCompressedSuccess = intent.getBooleanExtra("isCompressedSuccess", false);
                setProgressCompress(isCompressedSuccess);
            }
        }
    }


    public void uploadBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPLOAD_PROGRESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadProgressReceiver, intentFilter);
    }

    public void registerCompressedProgressReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("COMPRESSED_AILVIDEO");
        LocalBroadcastManager.getInstance(this).registerReceiver(compressedProgressReceiver, intentFilter);
    }

    //删除本地视频
    private void removeVideo() {
        if (unifiedMicroClassBean == null) {
            ToastUtil.showToast("删除失败! 请重新操作");
            return;
        }
        UnifiedMicroClassBean unifiedMicroClassBeans = LitePal.find(UnifiedMicroClassBean.class, unifiedMicroClassBean.getId());
        unifiedMicroClassBeans.setStatus(1);
        boolean save = unifiedMicroClassBeans.save();
        if (save) {
            ToastUtil.showToast("删除成功!！");
        }
        audioVideoLayout.setVisibility(View.GONE);
        cleanVideo();
    }

    /**
     * With id and the record null, setProgress and setProgressCompress return early until a new
     * video is shown.
     */
    private void cleanVideo() {
        id = null;
        path = null;
        videoId = null;
        unifiedMicroClassBean = null;
        progress = 0;
        seek.setProgress(0);
        tvUpload.setText("");
    }


    //判断连接类型（4G或WIFI）
    private void showConnect4G(NetworkType networkType) {
        List<UnifiedMicroClassBean> all = LitePal.findAll(UnifiedMicroClassBean.class);
        if (all != null && all.size() > 0) {
            if (networkType != NetworkType.NETWORK_WIFI && !SharedPrefsUtils.getBooleanPreference(this, "UPLOAD_VIDEO", false)) {
                llContentState.setVisibility(View.VISIBLE);
            } else {
                llContentState.setVisibility(View.GONE);
            }
        } else {
            llContentState.setVisibility(View.GONE);
        }
    }

    //网络监听
    @Override
    public void onNetDisconnected() {
        llContentState.setVisibility(View.GONE);
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        showConnect4G(networkType);
    }

    @Override
    public void onResume() {
        presenter.getCommonVideo(questionBean.getId(), taskId);
        NetworkType networkType = NetworkUtil.getNetworkType(this);//判断网络
        showConnect4G(networkType);
        MediaManager.resume();
        NetStateChangeReceiver.registerObserver(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        MediaManager.pause();
        NetStateChangeReceiver.unRegisterObserver(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myreceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(compressedProgressReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadProgressReceiver);
        NetStateChangeReceiver.unRegisterReceiver(this);
        MediaManager.stop();
        // Videos still queued to be saved are saved before the thread ends.
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_add_audio;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }
}
