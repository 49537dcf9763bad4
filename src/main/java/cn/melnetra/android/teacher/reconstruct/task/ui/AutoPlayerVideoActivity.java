/*
 * Plays one micro-class video passed in by the caller and lets the teacher delete or share it. The
 * static show methods pack the video row, its question and a book name into the intent, and
 * onCreate unpacks them, registers a broadcast receiver and sets up the player through init.
 * Deleting goes either to a local LitePal status update or to EditorVideoPersenter, which answers
 * through the IEditorVideoView callbacks such as removeVideo(Boolean). The receiver and the delete
 * dialog share the videoId field, and its value decides which of the two delete paths runs.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.ShareVideoBean;
import cn.melnetra.android.common.db.UnifiedMicroClassBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.EditorVideoPersenter;
import cn.melnetra.android.teacher.reconstruct.video.ParamShareBean;
import cn.melnetra.android.teacher.ui.CustomShareBoard;
import cn.melnetra.android.teacher.view.IEditorVideoView;

import com.bumptech.glide.Glide;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.io.Serializable;

import org.litepal.LitePal;

public class AutoPlayerVideoActivity extends BaseActivity implements TxVideoPlayerController.ShareListener, IEditorVideoView {
    private EditorVideoPersenter persenter;
    private QuestionBean questionBean;
    private UnifiedMicroClassBean contentBean;
    private String bookName, videoId, realName;
    /**
     * Read from the IS_FINISH extra; when true, the share title leaves out the page part.
     */
    private Boolean isUnitfied = false;
    private Dialog dialog;
    private myReceiver myreceiver;
    private NiceVideoPlayer mNiceVideoPlayer;
    private ParamShareBean bean;

    /**
     * Starts the player for a result with request code 100; without an IS_FINISH extra, onCreate
     * falls back to false for isUnitfied.
     */
    public static void show(Activity activity, UnifiedMicroClassBean bean, QuestionBean questionBean, String bookName) {
        Intent intent = new Intent(activity, AutoPlayerVideoActivity.class);
        intent.putExtra("BEAN", bean);
        intent.putExtra("QUESTION", (Serializable) questionBean);
        intent.putExtra("BOOK", bookName);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Same as the four-argument show, but also passes isUnitfied as IS_FINISH so the share title
     * can drop the page.
     */
    public static void show(Activity activity, UnifiedMicroClassBean bean, QuestionBean questionBean, String bookName, Boolean isUnitfied) {
        Intent intent = new Intent(activity, AutoPlayerVideoActivity.class);
        intent.putExtra("BEAN", bean);
        intent.putExtra("QUESTION", (Serializable) questionBean);
        intent.putExtra("BOOK", bookName);
        intent.putExtra("IS_FINISH", isUnitfied);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is created and registered before anything else, and onDestroy unregisters
        // this same instance, so the field must not be replaced later.
        myreceiver = new myReceiver();
        registerBoradcastReceiver();
        persenter = new EditorVideoPersenter(this, this);
        bookName = getIntent().getStringExtra("BOOK");
        isUnitfied = getIntent().getBooleanExtra("IS_FINISH", false);
        questionBean = (QuestionBean) getIntent().getSerializableExtra("QUESTION");
        contentBean = (UnifiedMicroClassBean) getIntent().getSerializableExtra("BEAN");
        // The editor and catalog parts of the layout are hidden, so this screen only plays,
        // deletes and shares.
        findViewById(R.id.editor_layout).setVisibility(View.GONE);
        findViewById(R.id.layout_catalog).setVisibility(View.GONE);
        initTitleBarLeftIcon();
        setTitleBgWhite();
        // The right title text is the delete button, handled as title_ll_right in onClickEvent.
        initTitleBarRightTextH5("<font color=\"#51CCBA\">删除</font>");
        init();

    }


    private void init() {
        // A failure to read the current teacher is only logged, which leaves realName unset for
        // the share title.
        try {
            realName = TeacherUserBiz.getCurrentTch(this).getRealName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mNiceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        mNiceVideoPlayer.setPlayerType(111);
        mNiceVideoPlayer.setUp(contentBean.getVideoUrl(), null);
        // The controller gets this activity twice, as context and as the ShareListener this class
        // implements, so its share action lands in sahreLintener.
        TxVideoPlayerController controller = new TxVideoPlayerController(this, this);
        controller.setLenght(contentBean.getLength());
        Glide.with(this).load(contentBean.getCoverImageUrl()).placeholder(R.drawable.placeholder_img).into(controller.imageView());
        mNiceVideoPlayer.setController(controller);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.title_ll_right:
                // The dialog is kept in a field so that the click handler below can dismiss it.
                dialog = DialogUtils.generalDialog(this, true,
                        "删除后无法恢复,确定删除", "确定",
                        "取消", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Every button closes the dialog, but only a click on tv_left goes
                                // on to delete.
                                if (dialog != null)
                                    dialog.dismiss();
                                if (v.getId() == R.id.tv_left) {
                                    // Type 1: not yet uploaded; delete locally unless the server id has arrived
                                    if (contentBean.getType() == 1) {
                                        // videoId stays empty until myReceiver matches this
                                        // video's vId, so before that the row is only flagged
                                        // locally.
                                        if (TextUtils.isEmpty(videoId))
                                            removeVideo();
                                        else
                                            persenter.removeAudoVideo(videoId);
                                    } else {
                                        // Other types are removed on the server by question id,
                                        // and the outcome comes back through removeVideo(Boolean).
                                        persenter.removeAudoVideo(contentBean.getQuestionId());
                                    }
                                }
                            }
                        });
        }
    }

    /**
     * Reloads the row by its local id, sets status to 1 and saves it; the toast shows only when
     * save returns true. Unlike removeVideo(Boolean), this neither sets a result nor closes the
     * screen.
     */
    private void removeVideo() {
        UnifiedMicroClassBean contentBeans = LitePal.find(UnifiedMicroClassBean.class, contentBean.getId());
        contentBeans.setStatus(1);
        if (contentBeans.save()) {
            ToastUtil.showToast("删除成功!");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_player_video;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The player is released on every stop, while init runs only from onCreate.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // If the player manager consumes the back press, the activity stays open; otherwise it
        // closes as usual.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void sahreLintener() {
        // Type 1 videos cannot be shared, so the method shows a toast and returns before any bean
        // is built.
        if (contentBean.getType() == 1) {
            ToastUtil.showToast("未上传完成无法分享");
            return;
        }
        // The title is realName, a teacher suffix and bookName, then "P" plus the page only when
        // isUnitfied is false, then the trunk number, the question number and a closing label. For
        // example, page 12, trunk 3 and question 2 give "...P1232...", and the same values with
        // isUnitfied true give "...32...".
        if (isUnitfied)
            bean = new ParamShareBean(realName + "老师" + bookName + questionBean.getTrunk().getNumber() + questionBean.getNumber() + "题目讲解", contentBean.getCreateTime(), contentBean.getCoverImageUrl(), contentBean.getVideoUrl());
        else
            bean = new ParamShareBean(realName + "老师" + bookName + "P" + questionBean.getPage() + questionBean.getTrunk().getNumber() + questionBean.getNumber() + "题目讲解", contentBean.getCreateTime(), contentBean.getCoverImageUrl(), contentBean.getVideoUrl());
        new CustomShareBoard(AutoPlayerVideoActivity.this).show(bean);
    }

    @Override
    public void onFail() {

    }

    /**
     * Presenter callback after a server delete. On true it reports RESULT_OK for request code 100
     * and closes; on false nothing happens.
     */
    @Override
    public void removeVideo(Boolean bool) {
        if (bool) {
            ToastUtil.showToast("删除成功");
            setResult(RESULT_OK);
            finish();
        }


    }

    /**
     * Presenter callback: it builds a share bean whose title joins teacher name and theme with a
     * colon and adds a fixed subtitle. The share listener's success hook does nothing.
     */
    @Override
    public void shareVideo(ShareVideoBean shareVideoBean) {
        // The H5 link carries title, cover and video URL as query parameters, each URL-encoded.
        bean = new ParamShareBean(shareVideoBean.getCatalogId(), shareVideoBean.getTeacherName() + ":" + shareVideoBean.getThemeame(), "用一首歌的时间,学透一个知识点", shareVideoBean.getCoverImageUrl(), "http://share.example/h5/app/t/task/report/shareVideo.html?title=" + Uri.encode(shareVideoBean.getThemeame()) + "&coverImageUrl=" + Uri.encode(shareVideoBean.getCoverImageUrl()) + "&url=" + Uri.encode(shareVideoBean.getUrl()));
        new CustomShareBoard(AutoPlayerVideoActivity.this).show(new CustomShareBoard.ShareListener() {
            @Override
            public void onShareBoardShareSuccess() {
            }
        }, bean);
    }

    @Override
    public void editorVideo(Boolean bool) {

        if (bool)
            ToastUtil.showToast("视频编辑完成");
    }

    /**
     * Listens only for GET_QUES_ALLVIDEO and is paired with the unregister in onDestroy.
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("GET_QUES_ALLVIDEO");
        registerReceiver(myreceiver, myIntentFilter);
    }

    private class myReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // When OldId equals this video's vId, videoId is set to that vId, which switches a
            // later type-1 delete to the presenter.
            if (intent.getAction().equals("GET_QUES_ALLVIDEO")) {
                if (TextUtils.equals(intent.getStringExtra("OldId"), contentBean.getvId())) {
                    videoId = contentBean.getvId();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver before super.onDestroy, balancing the registration made in
        // onCreate.
        unregisterReceiver(myreceiver);
        super.onDestroy();
    }
}
