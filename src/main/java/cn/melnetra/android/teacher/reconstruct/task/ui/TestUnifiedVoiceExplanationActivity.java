/*
 * Lets a teacher attach one voice note and one video explanation to each question of a task, with
 * one pager page per question. On start the presenter loads the questions and calls back
 * getQuestionList, which builds one fragment per question. The page showing when a recording ends
 * or a video is chosen decides which question it belongs to. Voice notes are uploaded on a plain
 * thread and then passed to the presenter. Videos are checked, given an uploaded cover and saved
 * as local LitePal records on one background HandlerThread, and an upload broadcast follows. A
 * side drawer lists which questions have explanations, and a banner appears while saved videos
 * exist off Wi-Fi.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.melnetra.android.audio.AudioRecorderButton;
import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.AudioBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TestUnitfiedVideoBean;
import cn.melnetra.android.common.db.UnifiedMicroClassBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.QiniuUploadResult;
import cn.melnetra.android.common.model.entity.answer.Audio;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.model.rest.UploadService;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.ui.DateUtil;
import cn.melnetra.android.common.ui.NoScrollViewPager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.FragmentPagesAdapter;
import cn.melnetra.android.teacher.adapter.TestUnitfiedQuestionsAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.network.NetStateChangeReceiver;
import cn.melnetra.android.teacher.network.NetworkType;
import cn.melnetra.android.teacher.network.NetworkUtil;
import cn.melnetra.android.teacher.presenter.TestUnifiedVoiceExplanationPresenter;
import cn.melnetra.android.teacher.reconstruct.person.ui.TchSettingActivity;
import cn.melnetra.android.teacher.reconstruct.task.fragment.TestUnifiedVoiceExplanationFragment;
import cn.melnetra.android.teacher.reconstruct.video.activity.MedioRecorderCameraActivity;
import cn.melnetra.android.teacher.view.ITestUnifiedVoiceExplanationView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import retrofit.mime.TypedFile;

public class TestUnifiedVoiceExplanationActivity extends BaseActivity implements ITestUnifiedVoiceExplanationView,
        CommentInterface.IUnitTestQuestionSelector, NetStateChangeReceiver.NetStateChangeObserver {


    /**
     * Handler on handlerThread's looper. initHandlerThraed creates both lazily and reuses them for
     * every later video.
     */
    private Handler childHandler;
    private HandlerThread handlerThread;
    /**
     * Message codes: SAVE_VIDEO goes to childHandler, and ERROR carries toast text to mUIHandler.
     */
    private static final int SAVE_VIDEO = 1;
    private static final int ERROR = 10;
    /**
     * View fields like this are set by the generated binder. viewpager is also nulled in
     * onDestroy, which is why later callbacks check it.
     */
    NoScrollViewPager viewpager;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Questions in page order, null until getQuestionList runs. The pager index doubles as the
     * index into this list, so get(viewpager.getCurrentItem()) gives the question on screen.
     */
    private List<QuestionBean> questionBeanslist;
    private FragmentPagesAdapter adapter;
    AudioRecorderButton speakButton;
    TextView tvPlayer;
    private String taskId;
    private TestUnifiedVoiceExplanationPresenter presenter;
    DrawerLayout drawerLayout;
    LinearLayout rightDrwaer;
    ListView lisview;
    private TestUnitfiedQuestionsAdapter questionsAdapter;
    private List<TestUnitfiedVideoBean> unitfiedVideoBeanList;
    /**
     * Maps a question id to whether it has an explanation. It is filled from the server list, then
     * set true for questions with a local video record whose status is not 1, and handed to the
     * drawer adapter.
     */
    public HashMap<String, Boolean> hashMap = new HashMap<>();
    /**
     * Maps a question id to the OldId last received in a GET_QUES_ALLVIDEO local broadcast; a
     * later broadcast for the same question overwrites it.
     */
    private HashMap<String, String> videoIdHashMap = new HashMap<>();
    private String bookName;
    private myReceiver myreceiver;
    LinearLayout ll_explan;
    private Dialog dialogTestUnitFied;
    private String currentTchId;
    LinearLayout llContentState;
    TextView tvDisconnect;

    /**
     * The task id and book name travel as the TASK_ID and BOOK extras that initView reads back.
     */
    public static void show(Activity activity, String taskId, String bookName) {
        Intent intent = new Intent(activity, TestUnifiedVoiceExplanationActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("BOOK", bookName);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_test_unified_video;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("统一讲解");
        initTitleBarRightIcon(R.drawable.test_unitfied_titleright);
        setTitleBgWhite();
        // initView must run before audio, and speakButton must already be bound when audio() runs.
        initView();
        audio();
    }

    private void initView() {
        // The receiver object must exist before registerBoradcastReceiver hands it to the local
        // broadcast manager.
        myreceiver = new myReceiver();
        registerBoradcastReceiver();
        currentTchId = TeacherUserBiz.getCurrentTch(this).getId();
        // Locked closed, the drawer cannot be swiped open. It opens only through openDrawer in
        // getQuesionIds.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        getPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        presenter = new TestUnifiedVoiceExplanationPresenter(this, this);
        taskId = getIntent().getStringExtra("TASK_ID");
        bookName = getIntent().getStringExtra("BOOK");
        NetStateChangeReceiver.registerReceiver(this);
        // The loading view is hidden again in getQuestionList or onFail, whichever the presenter
        // calls back.
        showLoading();
        presenter.getQuestionList(taskId);
        tvDisconnect.setOnClickListener(this);
        Util.controlViewPagerSpeed(this, viewpager, 0);

    }

    private void audio() {
        speakButton.show(this);
        speakButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no recording starts when the current
                // question already has a voice note. Returning false after setRecoding leaves the
                // press unconsumed.
                if (getFragment().getAudioList().size() >= 1) {
                    ToastUtil.showToast("语音批改最多1条");
                    return true;
                }
                speakButton.setRecoding();
                return false;
            }
        });
        speakButton.setAudioFinshRecoderListener(new AudioRecorderButton.AudioFinshRecoderListener() {
            @Override
            public void onFinish(float seconds, final String path) {
                // The cast truncates seconds, so a 2.9 second recording is stored as 2.
                final Audio audio = new Audio((int) seconds, path, System.currentTimeMillis());
                final String key = UploadHelper.getTaskAudioKey(taskId);
                // The key, request body and question id are all captured here on the UI thread
                // before the network thread starts.
                final Map<String, String> map = Util.parseBody(new QiNiuPostBody(TestUnifiedVoiceExplanationActivity.this));
                final String questionId = questionBeanslist.get(viewpager.getCurrentItem()).getId();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Blocking calls: fetch a token with the stored T_TOKEN, then send the
                        // file as audio/amr under the task's audio key. On any exception the note
                        // is dropped after a stack trace, and nothing reaches the presenter.
                        TeacherService teachService = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(TestUnifiedVoiceExplanationActivity.this, "T_TOKEN")).create(TeacherService.class);
                        final QiNiuToken token;
                        final QiniuUploadResult result;
                        try {
                            token = teachService.getUploadToken(map);
                            UploadService service = Api.getUploadAdapter().create(UploadService.class);
                            result = service.uploadImageByQiniu(key, token.getToken(), new TypedFile("audio/amr", new File(path)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // Building the record and calling the presenter happen back on the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The stored URL is the token's domain, a slash, and the key the
                                // upload returned.
                                String audioUrl = token.getDomain() + "/" + result.getKey();
                                audio.setUrl(audioUrl);
                                // The date format uses the device's default time zone. If
                                // formatting throws, createdAt stays empty and the note is still
                                // sent.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String createdAt = "";
                                try {
                                    createdAt = sdf.format(System.currentTimeMillis());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                AudioBean audioBean = new AudioBean(audio.getSeconds(), audio.getUrl(), createdAt);
                                List<AudioBean> audioBeanList = new ArrayList<>();
                                audioBeanList.add(audioBean);
                                // The content is a JSON array holding this single AudioBean.
                                String content = new Gson().toJson(audioBeanList);
                                // The question is the page's that was current when the recording
                                // finished.
                                updateAudio(taskId, "0", questionId, content, 2, 0);

                            }
                        });
                    }
                }).start();

            }
        });
    }


    /**
     * The thread and its handler are created only once and then reused, so video saves are handled
     * one at a time in order. The question is the current page's, taken here on the UI thread.
     */
    private void initHandlerThraed(String videoPath, int isGallery) {
        // Both null checks are needed: the thread must be started before its looper is read, and
        // the handler is bound to that looper.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("uploadVideo");
            handlerThread.start();
        }
        if (childHandler == null) {
            childHandler = new Handler(handlerThread.getLooper(), new ChildCallback());
        }
        // The path, the 0 or 1 gallery flag and the question id travel as a Bundle in msg.obj,
        // which ChildCallback reads back.
        Message msg = Message.obtain();
        msg.what = SAVE_VIDEO;
        Bundle bundle = new Bundle();
        bundle.putString("VIDEO_PATH", videoPath);
        bundle.putInt("IS_GALLERY", isGallery);
        bundle.putString("QUESTION_ID", questionBeanslist.get(viewpager.getCurrentItem()).getId());
        msg.obj = bundle;
        childHandler.sendMessage(msg);
    }

    private static final int SAVE_OK = 11;

    /**
     * Receives the ERROR messages that taskVideo sends from the save thread and shows their text
     * as a toast. Any other code is ignored.
     */
    private static Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ERROR) {
                ToastUtil.showToast((String) msg.obj);
            }
        }
    };

    /**
     * Runs on handlerThread, so taskVideo's network and database work stays off the UI thread.
     * Returning false also lets the handler's own handleMessage see the message.
     */
    private class ChildCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SAVE_VIDEO) {
                Bundle bundle = (Bundle) msg.obj;
                String path = (String) bundle.get("VIDEO_PATH");
                int isGallery = (int) bundle.get("IS_GALLERY");
                taskVideo(path, isGallery, bundle.getString("QUESTION_ID"));
            }
            return false;
        }
    }


    /**
     * Checks and records one video in this order: a cover thumbnail, then both files present,
     * duration under five minutes, and no existing row for the task and question with status other
     * than 1. It then saves a new LitePal row with status 0 and an uploaded cover URL. Each
     * failure sends one ERROR message and returns without saving.
     */
    private void taskVideo(String path, int isGallery, String questionId) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path,
                MediaStore.Images.Thumbnails.MINI_KIND);
        Message msg = Message.obtain();
        // One message is prepared up front and sent on whichever failure path is taken; the
        // success path never sends it.
        msg.what = ERROR;
        File f = Util.saveBitmapFile(bitmap);//保存视频封面
        File videoFile = new File(path);
        if (f != null) {
            if (f.exists() && f.isFile() && videoFile.exists() && videoFile.isFile()) {
                // File length in bytes, narrowed to an int through its decimal string.
                int videoSize = Integer.valueOf(videoFile.length() + "");
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // getDuration is in milliseconds, and dividing truncates. So 299999 ms gives 299 s
                // and passes, while 300000 ms gives 300 s and is refused.
                int duration = mediaPlayer.getDuration() / 1000;
                mediaPlayer.release();
                if (duration >= 5 * 60) {     //判断视频是否大于5分钟
                    msg.obj = "视频最长不能超过5分钟！";
                    mUIHandler.sendMessage(msg);
                    return;
                }

                // Rows with status 1 are passed over. A question whose only rows have status 1 can
                // therefore take another video.
                List<UnifiedMicroClassBean> unifiedMicroClassBeans = LitePal.where("questionId = ? and taskId = ?", questionId, taskId).find(UnifiedMicroClassBean.class);
                if (unifiedMicroClassBeans != null && unifiedMicroClassBeans.size() > 0) {
                    for (UnifiedMicroClassBean unifiedMicroClassBean : unifiedMicroClassBeans) {
                        if (unifiedMicroClassBean.getStatus() != 1) {
                            msg.obj = "视频已存在！";
                            mUIHandler.sendMessage(msg);
                            return;
                        }
                    }
                }
                UnifiedMicroClassBean classBean = new UnifiedMicroClassBean();
                // The current millisecond clock, as a string, serves as the row's local id.
                classBean.setvId(System.currentTimeMillis() + "");
                classBean.setQuestionId(questionId);
                classBean.setTaskId(taskId);
                classBean.setStatus(0);
                classBean.setLength(duration);
                classBean.setType(1);     //上传类型
                classBean.setIsGallery(isGallery);
                classBean.setCreateTime(DateUtil.getVideoCreatDate());
                classBean.setPath(path);
                classBean.setSize(videoSize);
                // Blocks until the cover upload finishes. If the upload fails, an empty URL is
                // stored and the row is still saved.
                classBean.setCoverImageUrl(getQiniuImgUrl(f.getPath()));
                classBean.save();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The pages are gone once the teacher has left the screen; the video is
                        // still sent to upload.
                        if (viewpager != null) {
                            getFragment().getCommonVideo();
                        }
                        // Sent with Context.sendBroadcast, not through the LocalBroadcastManager
                        // used for GET_QUES_ALLVIDEO.
                        Intent intent = new Intent("UPLOAD_QUES_AILVIDEO");
                        TestUnifiedVoiceExplanationActivity.this.sendBroadcast(intent);

                        NetworkType networkType = NetworkUtil.getNetworkType(TestUnifiedVoiceExplanationActivity.this);
                        // Recomputes the off-Wi-Fi banner now that a saved record exists.
                        showConnect4G(networkType);
                    }
                });
            } else {
                msg.obj = "文件不存在，视频保存失败！";
                mUIHandler.sendMessage(msg);
            }
        } else {
            msg.obj = "文件不存在，视频保存失败！";
            mUIHandler.sendMessage(msg);
        }

    }

    /**
     * Blocking network call, used here from taskVideo on the background thread. An empty path is
     * returned unchanged. A failed token fetch or upload returns "".
     */
    private String getQiniuImgUrl(String path) {
        if (TextUtils.isEmpty(path))
            return path;
        String qiniuUrl = "";
        Map<String, String> map = Util.parseBody(new QiNiuPostBody(this));
        TeacherService teachService = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN")).create(TeacherService.class);
        try {
            QiNiuToken token = teachService.getUploadToken(map);
            UploadService service = Api.getUploadAdapter().create(UploadService.class);
            // The cover is sent as image/png under a key built from the current teacher's id.
            QiniuUploadResult result = service.uploadImageByQiniu(UploadHelper.getVideoImageKey(currentTchId), token.getToken(), new TypedFile("image/png", new File(path)));
            qiniuUrl = token.getDomain() + "/" + result.getKey();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return qiniuUrl;
    }


    /**
     * Click handler bound to tv_player. It stops with a toast when permissions are missing or the
     * current question already has a video; otherwise it offers recording or picking from the
     * gallery.
     */
    void taskPlayer() {
        if (!isPermission()) {
            ToastUtil.showToast("请先打开权限");
            return;
        }
        if (getFragment().getVideoBean() != null) {
            ToastUtil.showToast("只能录制一段视频哦");
            return;
        }
        new MaterialDialog.Builder(this)
                .title("选择操作")
                .items("录制视频", "从相册选择")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Choice 0 opens the recorder screen. Choice 1 asks the media store for a
                        // video with request code 66, and both results come back in
                        // onActivityResult.
                        switch (which) {
                            case 0:
                                MedioRecorderCameraActivity.show(TestUnifiedVoiceExplanationActivity.this);
                                break;
                            case 1:
                                Intent photo = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(photo, 66);
                                break;


                        }
                    }
                }).show();
    }

    @Override
    public void onClickEvent(View v) {
        // Back closes the screen. The right title icon closes the drawer if it is open; otherwise
        // it asks the presenter for the question states, and the drawer opens only when
        // getQuesionIds answers. The disconnect banner opens the settings screen.
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.title_ll_right:
                if (drawerLayout.isDrawerOpen(rightDrwaer)) {
                    drawerLayout.closeDrawers();
                } else {
                    presenter.getUnitfiedQuestionIds(taskId);
                }
                break;
            case R.id.tv_disconnect:
                startActivity(new Intent(TestUnifiedVoiceExplanationActivity.this, TchSettingActivity.class));
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recorded videos pass isGallery 0, and gallery picks pass 1.
        if (1 == requestCode) {
            if (resultCode == RESULT_OK && data != null) {
                String path = data.getStringExtra("VIDEO_PATH");
                // An empty path or a missing file gives a failure toast. A result other than
                // RESULT_OK shows nothing.
                if (!TextUtils.isEmpty(path) && Util.fileIsExists(path)) {
                    initHandlerThraed(path, 0);
                } else {
                    ToastUtil.showToast("视频录制失败！");
                }
            }
        } else if (100 == requestCode) {
            // Request 100 refreshes the current page's video whatever the result code.
            getFragment().getCommonVideo();
        } else if (66 == requestCode && resultCode == RESULT_OK && null != data) {
            Uri selectedVideo = data.getData();
            // DATA gives the file path that taskVideo opens. A provider may answer no cursor, no
            // row or no such column, and then there is no file to save.
            String[] filePathColumn = {MediaStore.Video.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedVideo, filePathColumn, null, null, null);
            String videoPath = null;
            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex != -1) {
                        videoPath = cursor.getString(columnIndex);
                    }
                } finally {
                    cursor.close();
                }
            }
            if (!TextUtils.isEmpty(videoPath)) {
                initHandlerThraed(videoPath, 1);
            } else {
                ToastUtil.showToast("文件不存在，视频保存失败！");
            }
        }
    }

    /**
     * Only LocalBroadcastManager delivers to this receiver, so a global broadcast with the same
     * action does not reach it.
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("GET_QUES_ALLVIDEO");
        //注册广播
        LocalBroadcastManager.getInstance(this).registerReceiver(myreceiver, myIntentFilter);
    }

    private class myReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("GET_QUES_ALLVIDEO")) {
                String oldId = intent.getStringExtra("OldId");
                String questionId = intent.getStringExtra("questionId");
                // Missing extras are stored as a null key or value, which HashMap accepts.
                videoIdHashMap.put(questionId, oldId);
            }
        }
    }


    @Override
    public void getQuestionList(List<QuestionBean> questionBeans) {
        hideLoading();
        this.questionBeanslist = questionBeans;
        // A null list means the request failed. The pager then gets no adapter, so getFragment
        // returns null from then on.
        if (this.questionBeanslist == null) {
            ToastUtil.showToast("题目获取失败  请重新进入");
            return;
        }
        for (int i = 0; i < this.questionBeanslist.size(); i++) {
            // Each fragment gets its question, the task id and its index, so page i shows
            // questionBeanslist.get(i).
            fragments.add(TestUnifiedVoiceExplanationFragment.newInstance(this.questionBeanslist.get(i), taskId, i));
        }
        if (fragments != null) {
            // The limit equals the page count, so every fragment stays alive and keeps its state
            // while paging; with 8 questions the limit is 8.
            viewpager.setOffscreenPageLimit(fragments.size());
        }
        adapter = new FragmentPagesAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        ll_explan.setVisibility(View.VISIBLE);
        // The guide dialog is shown whenever the testUnitfied preference is false or absent.
        if (!SharedPrefsUtils.getBooleanPreference(TestUnifiedVoiceExplanationActivity.this, "testUnitfied", false)) {
            dialogTestUnitFied = DialogUtils.testUnitfiedGuide(TestUnifiedVoiceExplanationActivity.this);
        }
    }

    @Override
    public void getQuesionIds(List<TestUnitfiedVideoBean> unitfiedVideoBeans) {
        if (unitfiedVideoBeans == null) {
            ToastUtil.showToast("题目获取失败  请重新进入");
            return;
        }
        this.unitfiedVideoBeanList = unitfiedVideoBeans;
        for (TestUnitfiedVideoBean testUnitfiedVideoBean : unitfiedVideoBeanList) {
            // Entries are added or overwritten, never removed, so a question missing from a later
            // answer keeps its earlier value.
            hashMap.put(testUnitfiedVideoBean.getQuestionId(), testUnitfiedVideoBean.isHaveExplain());
        }

        // Must run after the server values are in, so a local record with status other than 1 can
        // turn a false into true. Only questions the server listed are affected.
        getFileUploadVideo();
        // The adapter gets the current page index, and this activity as the selector whose
        // setCurrentItem it calls.
        questionsAdapter = new TestUnitfiedQuestionsAdapter(this, hashMap, viewpager.getCurrentItem(), this);
        questionsAdapter.setList(unitfiedVideoBeanList);
        lisview.setAdapter(questionsAdapter);
        drawerLayout.openDrawer(rightDrwaer);
    }

    private void getFileUploadVideo() {
        List<UnifiedMicroClassBean> unifiedMicroClassBeans =
                LitePal.findAll(UnifiedMicroClassBean.class);
        // Reads every local record across all tasks, and matches them by question id alone.
        for (UnifiedMicroClassBean videoBean : unifiedMicroClassBeans) {
            if (hashMap.containsKey(videoBean.getQuestionId()) && videoBean.getStatus() != 1) {
                hashMap.put(videoBean.getQuestionId(), true);
            }
        }
    }

    /**
     * View callback that reloads the current page's voice notes.
     */
    @Override
    public void updateList() {
        // The pages are gone once the teacher has left the screen.
        if (viewpager != null) {
            getFragment().getCommonAudio();
        }
    }

    @Override
    public void onFail() {
        hideLoading();
    }

    /**
     * Selector callback from the drawer list: it jumps to page i and closes the drawer.
     */
    @Override
    public void setCurrentItem(int i) {
        viewpager.setCurrentItem(i);
        drawerLayout.closeDrawer(rightDrwaer);
    }

    public void updateAudio(String taskId, String questionPic, String questionId, String correctAudio, int avatar_type, int avatar_position) {
        presenter.updateAudio(taskId, questionPic, questionId, correctAudio, avatar_type, avatar_position);
    }

    public HashMap<String, String> getVideoIdHashMap() {
        return videoIdHashMap;
    }

    /**
     * Returns the fragment for the page on screen, or null until getQuestionList has built the
     * adapter.
     */
    public TestUnifiedVoiceExplanationFragment getFragment() {
        if (adapter == null) {
            return null;
        }
        return (TestUnifiedVoiceExplanationFragment) adapter.getItem(viewpager.getCurrentItem());
    }

    public void sendVideoPlayerDetail(UnifiedMicroClassBean microClassBean, QuestionBean questionBean) {
        AutoPlayerVideoActivity.show(this, microClassBean, questionBean, bookName, true);
    }

    /**
     * The banner shows only when at least one local record exists in any task, the network is not
     * Wi-Fi, and the UPLOAD_VIDEO preference is false or absent. In every other case it is hidden.
     */
    private void showConnect4G(NetworkType networkType) {
        List<UnifiedMicroClassBean> unifiedMicroClassBeans =
                LitePal.findAll(UnifiedMicroClassBean.class);
        if (unifiedMicroClassBeans != null && unifiedMicroClassBeans.size() > 0 && networkType != NetworkType.NETWORK_WIFI) {
            if (!SharedPrefsUtils.getBooleanPreference(this, "UPLOAD_VIDEO", false)){
                llContentState.setVisibility(View.VISIBLE);
            }else {
                llContentState.setVisibility(View.GONE);
            }
        } else {
            llContentState.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetDisconnected() {
        llContentState.setVisibility(View.GONE);
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        showConnect4G(networkType);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(rightDrwaer)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The banner is recomputed on each resume, since the network or the records may have changed
     * meanwhile. The observer added here is removed again in onPause.
     */
    @Override
    public void onResume() {
        NetworkType networkType = NetworkUtil.getNetworkType(this);
        showConnect4G(networkType);
        NetStateChangeReceiver.registerObserver(this);
        MediaManager.resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        NetStateChangeReceiver.unRegisterObserver(this);
        MediaManager.pause();
    }

    @Override
    protected void onDestroy() {
        // Undoes the two registrations made in initView: the local receiver and the network
        // receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myreceiver);
        NetStateChangeReceiver.unRegisterReceiver(this);
        MediaManager.stop();
        // Videos still queued to be saved are saved before the thread ends.
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
        // Nulling viewpager is what the null checks in taskVideo's UI runnable and in updateList
        // test for.
        if (viewpager != null) {
            viewpager.removeAllViews();
            viewpager = null;
        }
        super.onDestroy();
    }
}
