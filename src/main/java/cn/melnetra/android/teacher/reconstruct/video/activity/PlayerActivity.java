/*
 * Screen that lists a teacher's short lesson videos and offers recording, uploading, sharing and
 * browsing by textbook chapter. onCreate builds three presenters and registers a broadcast
 * receiver, then initView wires clicks and requests the first page of videos and the teacher's
 * books. Each presenter answers through a view callback. getVideo feeds F5Video, which rebuilds
 * the list on page 0 with local pending videos first and appends later pages. getTeacherBook
 * chooses a book and asks for its chapter tree, which getBookCatalogTree shows in the right
 * drawer. onResume and the "GET_ALLVIDEO" broadcast refresh the pending-upload badge and reload
 * the list, and onDestroy unregisters the receiver that onCreate registered.
 */
package cn.melnetra.android.teacher.reconstruct.video.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import cn.melnetra.android.common.bean.BookInfoBean;
import cn.melnetra.android.common.bean.CatalogVideoTreeBean;
import cn.melnetra.android.common.bean.ShareVideoBean;
import cn.melnetra.android.common.bean.SubjectInfosBean;
import cn.melnetra.android.common.db.SmallClassVideoBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.CatalogVideoTreePresenter;
import cn.melnetra.android.teacher.presenter.EditorVideoPersenter;
import cn.melnetra.android.teacher.presenter.GetVideoPresenter;
import cn.melnetra.android.teacher.reconstruct.video.ParamShareBean;
import cn.melnetra.android.teacher.reconstruct.video.adapter.PlayerVideoAdapter;
import cn.melnetra.android.teacher.reconstruct.video.adapter.SimCatalogTreeAdapter;
import cn.melnetra.android.teacher.ui.CustomShareBoard;
import cn.melnetra.android.teacher.view.ICatalogVideoView;
import cn.melnetra.android.teacher.view.IEditorVideoView;
import cn.melnetra.android.teacher.view.IGetVideoView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

public class PlayerActivity extends BaseActivity implements IGetVideoView,
        CommentInterface.removeVideoLongListener, ICatalogVideoView, IEditorVideoView, XRecyclerView.LoadingListener {

    /**
     * Request code that onActivityResult treats as the book-selection result, whose extras carry
     * "NAME" and "BOOK".
     */
    private int REQUEST_CODE = 100;
    @Bind(R.id.imageview)
    ImageView imageview;
    @Bind(R.id.no_data)
    View no_data;

    @Bind(R.id.no_recycle)
    View no_recycle;
    @Bind(R.id.tv_empty)
    TextView tv_empty;

    @Bind(R.id.btn_start)
    Button btn_start;
    @Bind(R.id.layout_catalogId)
    LinearLayout layout_catalogId;
    @Bind(R.id.tv_catalogName)
    TextView tv_catalogName;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.layout_record)
    LinearLayout layout_record;
    @Bind(R.id.tv_pullName)
    TextView tv_pullName;
    @Bind(R.id.mainLayout)
    DrawerLayout mainLayout;
    @Bind(R.id.rightDrwaer)
    LinearLayout rightDrwaer;
    @Bind(R.id.img_left)
    ImageView img_left;
    @Bind(R.id.img_up)
    ImageView img_up;
    @Bind(R.id.tv_wk_title)
    TextView tv_title;
    @Bind(R.id.layout_upload)
    RelativeLayout layout_upload;
    @Bind(R.id.tv_upload_sum)
    TextView tv_upload_sum;
    @Bind(R.id.tv_camera)
    TextView tv_camera;
    @Bind(R.id.tv_song)
    TextView tv_song;
    @Bind(R.id.tv_file)
    TextView tv_file;
    @Bind(R.id.layout_drawer)
    LinearLayout layout_drawer;
    @Bind(R.id.img_upload)
    ImageView img_upload;
    @Bind(R.id.x_recyclerView)
    XRecyclerView xRecyclerView;
    @Bind(R.id.layout_left)
    LinearLayout layout_left;
    /**
     * Fetches video pages, and its results come back through getVideo.
     */
    GetVideoPresenter presenter;
    private EditorVideoPersenter editorVideoPersenter;
    private CatalogVideoTreePresenter catalogVideoTreePresenter;
    private List<BookInfoBean> list;
    private PlayerVideoAdapter adapter;
    /**
     * Used when the current teacher has no subject infos. Otherwise initView replaces it with the
     * first subject's id.
     */
    private int subjectId = 2;
    private String currentBookId;
    private SimCatalogTreeAdapter mAdapter;

    /**
     * Zero-based page index. onResume resets it to 0 so F5Video rebuilds the list, and onLoadMore
     * raises it by one per request.
     */
    private int page = 0;
    private int size = 20;

    private String catalogId;
    private String catalogName;

    /**
     * Becomes false once a later page comes back empty, and from then on onLoadMore sends no
     * requests.
     */
    private boolean loadMore = true;

    ParamShareBean bean;

    PlayerReceiver mBroadcastReceiver;
    public Handler handler = new Handler() {
        // Only what == 1 is handled. It opens RecordVideoActivity with the filePath field, which
        // onActivityResult assigns before it posts the message.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                RecordVideoActivity.show(PlayerActivity.this, filePath);
            }
        }
    };
    private String filePath = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_player;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenters must exist before initView, because initView calls presenter and
        // catalogVideoTreePresenter straight away.
        presenter = new GetVideoPresenter(this, this);
        editorVideoPersenter = new EditorVideoPersenter(this, this);
        catalogVideoTreePresenter = new CatalogVideoTreePresenter(this, this);
        mBroadcastReceiver = new PlayerReceiver();
        // The receiver is created on the line above so that registration has an instance to
        // register.
        registerBoradcastReceiver();
        initView();
    }

    private List<SmallClassVideoBean> videosHead = null;


    private void initView() {
        tv_title.setText("微课");
        layout_left.setOnClickListener(this);
        layout_drawer.setOnClickListener(this);
        imageview.setOnClickListener(this);
        btn_start.setOnClickListener(this);
        layout_catalogId.setOnClickListener(this);
        tv_song.setOnClickListener(this);
        tv_file.setOnClickListener(this);
        img_up.setOnClickListener(this);
        tv_camera.setOnClickListener(this);
        layout_upload.setOnClickListener(this);
        // First request for page 0. Its result reaches F5Video, which creates the adapter.
        presenter.getAllVideo(this, page, size);

        // The first subject in the teacher's subject list picks which books getTeacherBook
        // receives.
        if (TeacherUserBiz.getCurrentTch(PlayerActivity.this).getSubjectInfos() != null && TeacherUserBiz.getCurrentTch(PlayerActivity.this).getSubjectInfos().size() > 0) {
            subjectId = ((SubjectInfosBean) TeacherUserBiz.getCurrentTch(PlayerActivity.this).getSubjectInfos().get(0)).getId();
        }
        catalogVideoTreePresenter.getTeacherBook(subjectId);

        xRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                // The up button is only updated once scrolling stops. For example, when item 3 is
                // the first one visible, 3 > 2 and the button shows, while items 0 to 2 hide it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int top = manager.findFirstVisibleItemPosition();
                    if (top > 2) {
                        img_up.setVisibility(View.VISIBLE);
                    } else {
                        img_up.setVisibility(View.GONE);
                    }
                }
            }
        });
        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        // Pull-to-refresh is off, so onRefresh stays empty, and only loading more at the bottom
        // calls back through onLoadMore.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingListener(this);
        getPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {

            case R.id.layout_left:
                finish();
                break;
            case R.id.layout_drawer:
                mainLayout.openDrawer(rightDrwaer);
                if (mAdapter != null) {
                    // Refreshes the chapter tree rows each time the drawer opens, once
                    // getBookCatalogTree has created the adapter.
                    mAdapter.notifyDataSetInvalidated();
                }
                break;
            case R.id.layout_catalogId:
                TeachingMaterialActivity.show(this, list, currentBookId);
                if (mainLayout.isDrawerOpen(rightDrwaer)) {
                    mainLayout.closeDrawers();
                }
                break;
            case R.id.btn_start:
            // The button and the image both start recording, but only once the requested
            // permissions are held.
            case R.id.imageview:
                if (!isPermission()) {
                    ToastUtil.showToast("请先打开权限");
                    return;
                }
                MedioRecorderCameraActivity.show(this);
                break;
            case R.id.layout_upload:
                UploadProgressActivity.show(this);
                break;
            case R.id.img_up:
                xRecyclerView.scrollToPosition(0);
                img_up.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 1 returns the path of a recorded video. The path is handed to the handler,
        // which then opens RecordVideoActivity.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && intent != null) {
                filePath = intent.getStringExtra("VIDEO_PATH");
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtil.showToast("视频录制失败！");
                    return;
                }
                Message msg = Message.obtain();
                msg.obj = filePath;
                msg.what = 1;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        } else if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    Bundle info = intent.getExtras();
                    // The extras "NAME" and "BOOK" are read without a null check on the bundle, so
                    // a non-null intent with no extras would fail here.
                    catalogName = info.getString("NAME");
                    currentBookId = info.getString("BOOK");
                    tv_catalogName.setText(catalogName);
                    // Loads the chapter tree of the newly chosen book into the drawer.
                    catalogVideoTreePresenter.getBookCatalogTree(currentBookId);
                }
            }
        }

    }

    /**
     * 创建本地视频存储路径
     */
    public File createMediaFile() throws IOException {
        // Videos are stored under a "videos" folder in the app's internal files directory, which
        // is created on first use. When it cannot be created, the method returns null and leaves
        // filePath unchanged.
        File mediaStorageDir = null;
        mediaStorageDir = new File(getFilesDir(), "videos");
        if (!mediaStorageDir.exists()) {//判断目录是否存在
            if (mediaStorageDir.mkdirs()) {//创建文件目录
            } else {
                return null;//如果创建失败返回空
            }
        }
        // The name is built from the current time to the second, so two calls within the same
        // second produce the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "VID_" + timeStamp;
        File mediaFile = new File(mediaStorageDir + File.separator + imageFileName
                + ".mp4");
        // Records the path as a side effect, so the handler and the recording flow can use it
        // later.
        filePath = mediaFile.getPath();
        return mediaFile;
    }

    @Override
    public void getVideo(List<SmallClassVideoBean> beanList) {
        F5Video(beanList);
    }

    private void F5Video(List<SmallClassVideoBean> beanList) {
        // Page 0 rebuilds the list. Local videos with status "0" come first, then the server's
        // videos, and a new adapter is set. For example, 2 pending rows and 20 server rows give 22
        // items.
        if (page == 0) {
            videosHead = new ArrayList<>();
            getFileVideo();
            if (beanList != null && beanList.size() > 0) {
                videosHead.addAll(beanList);
            }
            adapter = new PlayerVideoAdapter(PlayerActivity.this, videosHead, this);
            xRecyclerView.setAdapter(adapter);
        } else {
            // A later page that comes back empty turns off paging for good, both here and in
            // onLoadMore.
            if (beanList.size() == 0) {
                loadMore = false;
                xRecyclerView.setLoadingMoreEnabled(false);
            }
            if (beanList != null && beanList.size() > 0) {
                videosHead.addAll(beanList);
            }
            // The adapter created on page 0 keeps a reference to videosHead, so the rows added
            // above appear after this notify.
            adapter.notifyDataSetChanged();
            xRecyclerView.loadMoreComplete();
        }

        // With no videos, the empty view depends on whether a chapter has been chosen. When
        // catalogId is set, no_recycle shows "暂时没有视频" and the record image stays visible.
        // Otherwise no_data shows and the image is hidden.
        if (videosHead.size() > 0) {
            no_data.setVisibility(View.GONE);
            xRecyclerView.setVisibility(View.VISIBLE);
            imageview.setVisibility(View.VISIBLE);
        } else {
            xRecyclerView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(catalogId)) {
                no_recycle.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                imageview.setVisibility(View.VISIBLE);
                tv_empty.setText("暂时没有视频");
            } else {
                no_recycle.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
                imageview.setVisibility(View.GONE);
            }
        }

    }

    private void getFileVideo() {
        String stateStr = "0";
        // Status "0" is the same filter getSDVideo uses to count videos waiting to upload.
        final List<SmallClassVideoBean> fileBeen = LitePal.where("status = ?", stateStr).find(SmallClassVideoBean.class);
        if (fileBeen != null && fileBeen.size() > 0) {
            // Replaces, rather than appends to, the empty list just created in F5Video. With no
            // pending rows, that empty list is kept.
            videosHead = fileBeen;
        }
    }

    @Override
    public void addSuccess() {

    }

    @Override
    public void removeVideo(SmallClassVideoBean bean) {

    }

    @Override
    public void removeVideo(Boolean bean) {
        ToastUtil.showToast("删除成功");
    }

    @Override
    public void editorVideo(Boolean status) {

    }

    @Override
    public void shareVideo(ShareVideoBean bean) {
        //转换实体类
        ParamShareBean paramShareBean = new ParamShareBean(bean.getCatalogId(), bean.getTeacherName() + ":" + bean.getThemeame(), "用一首歌的时间,学透一个知识点", bean.getCoverImageUrl(), "http://share.example/h5/app/t/task/report/shareVideo.html?title=" + Uri.encode(bean.getThemeame()) + "&coverImageUrl=" + Uri.encode(bean.getCoverImageUrl()) + "&url=" + Uri.encode(bean.getUrl()));
        CustomShareBoard shareBoard = new CustomShareBoard(this);
        this.bean = paramShareBean;
        shareBoard.show(new CustomShareBoard.ShareListener() {
            @Override
            public void onShareBoardShareSuccess() {

            }
        }, this.bean);
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast("请求失败");
    }

    @Override
    public void getTeacherBook(List<BookInfoBean> list) {
        // A book id saved under "catalogBookId" wins. Without one, the first book is used when the
        // list has any. A saved id not in the list is kept, and the label is left
        // unchanged.
        currentBookId = SharedPrefsUtils.getStringPreference(this, "catalogBookId");
        if (TextUtils.isEmpty(currentBookId)) {
            this.list = list;
            if (list == null || list.isEmpty()) {
                return;
            }
            tv_catalogName.setText(this.list.get(0).getName());
            this.currentBookId = this.list.get(0).getId();
        } else {
            this.list = list;
            for (int i = 0; i < list.size(); i++) {
                //有该教材
                if (TextUtils.equals(currentBookId, list.get(i).getId())) {
                    tv_catalogName.setText(this.list.get(i).getName());
                    this.currentBookId = this.list.get(i).getId();
                }
            }
        }
        // This request is made for the chosen or saved book id. Its reply arrives in
        // getBookCatalogTree.
        catalogVideoTreePresenter.getBookCatalogTree(currentBookId);
    }

    @Override
    public void getBookCatalogTree(CatalogVideoTreeBean bean) {
        // A new drawer adapter is built on every tree reply, so the chapter already chosen in
        // catalogId is passed in again.
        mAdapter = new SimCatalogTreeAdapter(this, catalogId, new CommentInterface.CatalogLinstener() {
            @Override
            public void getCatalogBean(CatalogVideoTreeBean bean) {
                // Choosing a chapter records its id, which F5Video later uses to pick the empty
                // view. It then closes the drawer and opens the chapter screen with the book
                // label, chapter name, subject, book id and book list.
                catalogId = bean.getCatalogId();
                String catalogName = bean.getName();
                if (mainLayout.isDrawerOpen(rightDrwaer)) {
                    mainLayout.closeDrawers();
                }
                PlayerCatalogActivity.show(PlayerActivity.this, catalogId, tv_catalogName.getText().toString(), catalogName, subjectId, currentBookId, list);
            }
        });
        mAdapter.setList(bean.getChildren());
        listview.setAdapter(mAdapter);
    }

    SmallClassVideoBean shareBean;

    @Override
    public void shareVideo(SmallClassVideoBean bean) {
        // Keeps the row being shared while the request runs. The server's reply comes back through
        // shareVideo(ShareVideoBean).
        shareBean = bean;
        editorVideoPersenter.shareVideo("", bean.getId() + "");
    }


    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and leaves the screen only when no drawer is open.
        if (mainLayout.isDrawerOpen(rightDrwaer)) {
            mainLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        // Returning to the screen updates the pending-upload badge and reloads page 0, so F5Video
        // rebuilds the list. On first launch this follows the page-0 request already made in
        // initView.
        getSDVideo();
        page = 0;
        presenter.getAllVideo(this, page, size);
        // The tree is only reloaded once a book id is known, which getTeacherBook or a
        // book-selection result sets.
        if (!TextUtils.isEmpty(currentBookId)) {
            catalogVideoTreePresenter.getBookCatalogTree(currentBookId);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // page is raised only while loadMore is true, so after the first empty page the counter
        // stops advancing.
        if (loadMore) {
            page++;
            presenter.getAllVideo(this, page, size);
        }
    }

    @Override
    public void onFail() {

    }

    /**
     * 注册广播接收者
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("GET_ALLVIDEO");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private class PlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast refreshes the badge and requests the current page without resetting
            // it. After paging, F5Video therefore appends the result instead of rebuilding the
            // list.
            if (intent.getAction().equals("GET_ALLVIDEO")) {
                getSDVideo();
                presenter.getAllVideo(PlayerActivity.this, page, size);
            }
        }
    }

    private void getSDVideo() {
        String stateStr = "0";
        //查询待上传的视频
        List<SmallClassVideoBean> fileBeen = LitePal.where("status = ?", stateStr).find(SmallClassVideoBean.class);
        if (fileBeen != null) {
            if (fileBeen.size() > 0) {
                tv_upload_sum.setText(fileBeen.size() + "");
                layout_upload.setVisibility(View.VISIBLE);
            } else {
                layout_upload.setVisibility(View.GONE);
            }

        } else {
            layout_upload.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        //取消注册广播
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
