/*
 * Plays one saved micro-lesson and lets the teacher rename it, move it to another catalog, delete
 * it or share it. onCreate reads the SmallClassVideoBean passed by show, fills the title bar and
 * fields, and sets up the player with the bean's url, length and cover. Renames and moves are sent
 * only when leaving, through backEditor from the left title button or the back key. Type 1 lessons
 * are changed in the local database until a GET_ALLVIDEO broadcast supplies a server videoId;
 * after that, and for every other type, the presenter is used. Presenter results come back through
 * the removeVideo, editorVideo and shareVideo callbacks.
 */
package cn.melnetra.android.teacher.reconstruct.video.activity;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.bean.ShareVideoBean;
import cn.melnetra.android.common.db.SmallClassVideoBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.presenter.EditorVideoPersenter;
import cn.melnetra.android.teacher.reconstruct.video.ParamShareBean;
import cn.melnetra.android.teacher.ui.CustomShareBoard;
import cn.melnetra.android.teacher.view.IEditorVideoView;

import com.bumptech.glide.Glide;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class PlayerVideoActivity extends BaseActivity implements TxVideoPlayerController.ShareListener, IEditorVideoView {

    ImageView img_editor;
    LinearLayout layout_catalog;
    EditText edit_name;
    TextView tv_catalogName;

    private Dialog dialog;
    private NiceVideoPlayer mNiceVideoPlayer;
    /**
     * catalogId starts as the bean's catalog and is replaced by the catalog picker's result, so
     * backEditor can detect a move by comparing it with the bean.
     */
    private String catalogName, catalogId;
    private EditorVideoPersenter persenter;
    private SmallClassVideoBean contentBean;
    private ParamShareBean bean;
    private myReceiver myreceiver;
    /**
     * videoId is set only by a matching GET_ALLVIDEO broadcast. newCatalogName is set only by the
     * picker result and stays null if the catalog was never picked.
     */
    private String videoId, newCatalogName;

    /**
     * Only the bean travels in the intent, under "BEAN", which onCreate reads back; the screen is
     * started for a result with request code 100.
     */
    public static void show(Activity activity, SmallClassVideoBean bean, String catalogName, String name) {
        Intent intent = new Intent(activity, PlayerVideoActivity.class);
        intent.putExtra("BEAN", bean);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver must exist before registerBoradcastReceiver, which registers this field.
        myreceiver = new myReceiver();
        registerBoradcastReceiver();
        persenter = new EditorVideoPersenter(this, this);
        // The bean is required: it is dereferenced immediately below.
        contentBean = (SmallClassVideoBean) getIntent().getSerializableExtra("BEAN");
        catalogName = contentBean.getCatalogName();
        catalogId = contentBean.getCatalogId();

        initTitle(contentBean.getName());
        initTitleBarLeftIcon();
        setTitleBgWhite();
        // The right title text is HTML, so the delete label is drawn in that colour.
        initTitleBarRightTextH5("<font color=\"#51CCBA\">删除</font>");
        tv_catalogName.setText(catalogName);

        img_editor.setOnClickListener(this);
        layout_catalog.setOnClickListener(this);
        edit_name.setText("" + contentBean.getName());
        // Moves the cursor to the end of the prefilled name.
        edit_name.setSelection(edit_name.getText().toString().length()); //设置光标
        init();

    }

    private void init() {
        mNiceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        mNiceVideoPlayer.setPlayerType(111);
        mNiceVideoPlayer.setUp(contentBean.getUrl(), null);
        // The second argument hands the activity in as the controller's share listener, which
        // leads to sahreLintener.
        TxVideoPlayerController controller = new TxVideoPlayerController(this, this);
        controller.setLenght(contentBean.getLength());
        // The cover is loaded into the controller's image view, with the placeholder shown
        // meanwhile.
        Glide.with(this).load(contentBean.getCoverImageUrl()).placeholder(R.drawable.placeholder_img).into(controller.imageView());
        mNiceVideoPlayer.setController(controller);
    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                // backEditor may push a rename or move before the screen closes.
                backEditor();
                finish();
                break;

            case R.id.title_ll_right:
                dialog = DialogUtils.generalDialog(this, true, "删除后无法恢复,确定删除",
                        "确定", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Only the left "确定" button deletes; any other button only
                                // dismisses the dialog.
                                if (v.getId() == R.id.tv_left) {
                                    // Without a server id, the local row is marked deleted; once
                                    // the broadcast has supplied the id, the delete goes to the
                                    // server.
                                    if (contentBean.getType() == 1) {//未上传完成的微课删除
                                        if (TextUtils.isEmpty(videoId)) {
                                            removeVideo();
                                        } else {
                                            persenter.removeVideo(videoId);
                                        } 
                                    } else {
                                        // Uploaded lessons are deleted through the presenter by
                                        // their numeric id in string form.
                                        persenter.removeVideo("" + contentBean.getId());

                                    }
                                }
                            }
                        });
                break;

            case R.id.img_editor:
                edit_name.requestFocus();
                break;

            case R.id.layout_catalog:
                // Opens the catalog picker at the current catalog; its result is read by
                // onActivityResult, which accepts request code 100.
                CatalogVideoTreeActivity.show(this, 0, catalogId);
                break;
        }
    }

    /**
     * Writes the new name and catalog id and name to every local row whose videoId equals the
     * bean's, then closes with a toast.
     */
    private void editVideo(String name, String catalogId, String newCatalogName) {
        SmallClassVideoBean smallClassVideoBean = new SmallClassVideoBean();
        smallClassVideoBean.setName(name);
        smallClassVideoBean.setCatalogId(catalogId);
        smallClassVideoBean.setCatalogName(newCatalogName);
        smallClassVideoBean.updateAll("videoId = ?",contentBean.getVideoId());
        ToastUtil.showToast("编辑成功！");
        finish();
    }

    /**
     * Deletion here is a status change: matching rows get status 1 instead of being removed.
     */
    private void removeVideo() {
        SmallClassVideoBean smallClassVideoBean = new SmallClassVideoBean();
        smallClassVideoBean.setStatus(1);
        smallClassVideoBean.updateAll("videoId = ?",contentBean.getVideoId());
        ToastUtil.showToast("删除成功");
        finish();
    }

    /**
     * An edit is sent only when the name is non-empty and the catalog or the name differs from the
     * bean's.
     */
    private void backEditor() {
        String name = edit_name.getText().toString();
        // An empty name discards the edit without any message.
        if (TextUtils.isEmpty(name)) { //名称为空
            return;
        }
        // Example: if the picker was never used and the text still equals the bean's name, nothing
        // is sent.
        if (TextUtils.equals(catalogId, contentBean.getCatalogId())//目录没有更改
                && TextUtils.equals(edit_name.getText().toString(), contentBean.getName())) {//名字没有再次修改
            return;
        }


        // Type 1 takes the same local or server split as deletion in onClickEvent.
        if (contentBean.getType() == 1) {
            if(TextUtils.isEmpty(videoId)){
                editVideo(name, catalogId, newCatalogName);
            }else{
                persenter.editorVideo(videoId, name, catalogId); //修改未上传完成的微课
            }
        } else {
            persenter.editorVideo("" + contentBean.getId(), name, catalogId);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result updates catalogId and the label; contentBean keeps the old
        // catalog, so backEditor sees the move.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            newCatalogName = bundle.getString("NAME");
            catalogId = bundle.getString("CATALOG_ID");
            tv_catalogName.setText(newCatalogName);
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
        // The shared player is released whenever the screen stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the player manager reports it handled back, the screen stays and no edit is sent;
        // otherwise edits are pushed before leaving.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        backEditor();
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
        // Lessons of type 1 cannot be shared and only show a toast.
        if (contentBean.getType() == 1) {
            ToastUtil.showToast("未上传完成无法分享");
            return;
        }
        // Asks the presenter for share data by lesson id; the reply arrives in shareVideo.
        persenter.shareVideo("", "" + contentBean.getId());
    }

    @Override
    public void removeVideo(Boolean isSuccess) {
        if (isSuccess) {
            ToastUtil.showToast("删除成功");
            finish();
        }
    }

    @Override
    public void onFail() {

    }

    @Override
    public void shareVideo(ShareVideoBean shareVideoBean) {
        // Title is "teacher:theme", followed by a fixed subtitle and the cover. The link's query
        // carries the URL-encoded theme, cover and video url.
        bean = new ParamShareBean(shareVideoBean.getCatalogId(), shareVideoBean.getTeacherName() + ":" + shareVideoBean.getThemeame(),
                "用一首歌的时间,学透一个知识点", shareVideoBean.getCoverImageUrl(), "http://s.share-host.example/h5/app/t/task/report/shareVideo.html?title="
                + Uri.encode(shareVideoBean.getThemeame()) + "&coverImageUrl=" + Uri.encode(shareVideoBean.getCoverImageUrl()) + "&url=" + Uri.encode(shareVideoBean.getUrl()));

        // Shows the share board with these parameters; success needs no handling.
        new CustomShareBoard(this).show(new CustomShareBoard.ShareListener() {
            @Override
            public void onShareBoardShareSuccess() {
            }
        }, bean);
    }

    @Override
    public void editorVideo(Boolean isSuccess) {
        // Success only shows a toast: the screen stays open and contentBean keeps its old values.
        if (isSuccess) {
            ToastUtil.showToast("视频编辑完成");

        }
    }

    /**
     * Both actions registered below reach this receiver, but only GET_ALLVIDEO is acted on.
     */
    private class myReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("GET_ALLVIDEO")) {

                String OldId = intent.getStringExtra("OldId");
                // Takes the new id only when the broadcast's OldId matches this lesson's local
                // videoId, so broadcasts about other lessons are ignored.
                if(TextUtils.equals(OldId, contentBean.getVideoId())){
                    videoId = intent.getStringExtra("VideoId");
                }

            }

        }
    }

    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("UPLOAD_SERVICE");
        myIntentFilter.addAction("GET_ALLVIDEO");
        registerReceiver(myreceiver, myIntentFilter);

    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate.
        unregisterReceiver(myreceiver);
        super.onDestroy();
    }
}
