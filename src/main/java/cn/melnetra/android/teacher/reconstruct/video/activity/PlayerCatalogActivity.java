/*
 * Shows the small-class videos of one catalog node: locally stored rows with status "0" first,
 * then server pages fetched 20 at a time into an XRecyclerView that loads more on scroll. A
 * right-hand drawer lists the book's catalog tree, and picking a node switches catalogId and
 * reloads from page 0. The same reload runs on every onResume and on a "GET_ALLVIDEO" broadcast.
 * The camera icon opens recording only after the four requested permissions are granted. A
 * returned path then reaches RecordVideoActivity through the handler. Catalog and single-video
 * sharing both end in the shareVideo(ShareVideoBean) callback, and the shareCatalog flag decides
 * which link is built.
 */
package cn.melnetra.android.teacher.reconstruct.video.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import cn.melnetra.android.common.bean.BookInfoBean;
import cn.melnetra.android.common.bean.CatalogVideoTreeBean;
import cn.melnetra.android.common.bean.ShareVideoBean;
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

import easypermission.davidinchina.com.easylibrary.EasyPermission;
import easypermission.davidinchina.com.easylibrary.annotation.OnEasyPermissionFailed;
import easypermission.davidinchina.com.easylibrary.annotation.OnEasyPermissionSuccess;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Acts as the view callback for three presenters, as the remove and share listener of
 * PlayerVideoAdapter, and as the load-more listener of the recycler view.
 */
public class PlayerCatalogActivity extends BaseActivity implements IGetVideoView, CommentInterface.removeVideoLongListener, ICatalogVideoView, CustomShareBoard.ShareListener, IEditorVideoView, XRecyclerView.LoadingListener {

    ImageView imageview;
    View no_recycle;
    TextView tv_empty;
    Button btn_start;
    LinearLayout layout_catalogId;
    TextView tv_catalogName;
    ListView listview;
    LinearLayout layout_record;
    TextView tv_pullName;
    DrawerLayout mainLayout;
    LinearLayout rightDrwaer;
    LinearLayout layout_left;
    ImageView img_share;
    TextView tv_title;
    RelativeLayout layout_upload;
    LinearLayout layout_drawer;
    XRecyclerView xRecyclerView;
    // 课本列表
    private List<BookInfoBean> list;
    /**
     * catalogId is the node passed to every getVideo call and to the local query. path holds the
     * last recorded file that the handler forwards.
     */
    private String catalogId, catalogName, name, currentBookId, uid, path;
    private PlayerVideoAdapter adapter;
    private CatalogVideoTreePresenter catalogVideoTreePresenter;
    /**
     * The default is replaced in initView by the SUBJECT_ID extra, which falls back to 0.
     */
    private int subjectId = 2;
    /**
     * page is a zero-based server page index. F5Video treats page 0 as "rebuild the list" and any
     * other value as "append".
     */
    private int page = 0, size = 20;
    /**
     * Set to false once a later page comes back empty. onLoadMore then stops advancing page.
     */
    private boolean loadMore = true;
    private int REQUEST_CODE = 100;
    /**
     * Handles only what == 1, posted from onActivityResult. It reads the current tv_pullName text
     * and the path field, not msg.obj.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage(msg);
            if (msg.what == 1){
                String name = tv_pullName.getText().toString();
                // 录制下来的原视频地址
                RecordVideoActivity.show(PlayerCatalogActivity.this, name, catalogId, path);
            }
        }
    };

    /**
     * Written only by the permission callbacks, and it gates the camera click.
     */
    private boolean isPermiss = false;
    /**
     * Backing list of the video adapter, rebuilt on page 0 and appended to on later pages.
     */
    private List<SmallClassVideoBean> videosHead = new ArrayList<>();
    private PlayerReceiver mBroadcastReceiver;
    /**
     * Both share requests return through the same shareVideo callback, so this flag tells
     * shareCatalogVideo which link to build.
     */
    private boolean shareCatalog = false;
    private ParamShareBean bean;
    GetVideoPresenter presenter;
    EditorVideoPersenter editorVideoPersenter;
    private SimCatalogTreeAdapter mAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_player;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * Opens the screen for a result with request code 0. The book list travels as a Serializable
     * extra, so the list implementation passed in must be serializable or the cast fails.
     */
    public static void show( Activity activity, String catalogId, String catalogName, String title,
                             int subjectId, String current, List<BookInfoBean> list ) {
        Intent intent = new Intent(activity, PlayerCatalogActivity.class);
        intent.putExtra("NAME", catalogName );
        intent.putExtra("TITLE", title );
        intent.putExtra("CATALOG_ID", catalogId );
        intent.putExtra("SUBJECT_ID", subjectId );
        intent.putExtra("CURRENT", current );
        intent.putExtra("LIST", (Serializable) list );
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // The presenters are created before initView because initView already calls
        // catalogVideoTreePresenter.
        presenter = new GetVideoPresenter(PlayerCatalogActivity.this, this);
        editorVideoPersenter = new EditorVideoPersenter(PlayerCatalogActivity.this, this);
        catalogVideoTreePresenter = new CatalogVideoTreePresenter(PlayerCatalogActivity.this, this);
        // The receiver is registered here and unregistered in onDestroy, so those two must stay
        // paired.
        mBroadcastReceiver = new PlayerReceiver();
        registerBoradcastReceiver();
        initView();
    }

    private void initView() {
        // The view fields must already be bound by this point, since this method dereferences
        // them.
        list= (List<BookInfoBean>) getIntent().getSerializableExtra("LIST");
        currentBookId= getIntent().getStringExtra("CURRENT");
        catalogId= getIntent().getStringExtra( "CATALOG_ID" );
        catalogName = getIntent().getStringExtra("NAME");
        name = getIntent().getStringExtra("TITLE");
        subjectId = getIntent().getIntExtra( "SUBJECT_ID", 0 );
        layout_record.setVisibility(View.VISIBLE);
        layout_upload.setVisibility(View.GONE);
        tv_pullName.setText(name);
        tv_catalogName.setText(catalogName);
        tv_title.setText("微课");
        layout_left.setOnClickListener(this);
        layout_drawer.setOnClickListener(this);
        img_share.setOnClickListener(this);
        imageview.setOnClickListener(this);
        btn_start.setOnClickListener(this);
        layout_catalogId.setOnClickListener(this);
        uid = TeacherUserBiz.getCurrentTch(PlayerCatalogActivity.this).getId();
        catalogVideoTreePresenter.getBookCatalogTree(currentBookId);
        //设置成纵向的listView
        RecyclerViewNoBugLinearLayoutManager mLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        mLinearLayoutManager .setOrientation(RecyclerViewNoBugLinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Pull-to-refresh is off. Reloads come from onResume, the broadcast and tree selection,
        // while scrolling only loads more.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingListener(this);
        imageview.setVisibility(View.VISIBLE);
        // The grant result comes back through onRequestPermissionsResult, which passes it to the
        // methods annotated with code 100.
        EasyPermission.with(this)
                .code(REQUEST_CODE)
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                ).request();
    }

    @Override
    public void onClickEvent( View v ) {
        switch (v.getId()){
            case R.id.img_share:
                // Passes catalogId with an empty video id, and sets the flag so the response
                // builds the catalog list link.
                editorVideoPersenter.shareVideo(catalogId, "");
                shareCatalog = true;
                break;
            case R.id.imageview:
                // Until the permission callback sets isPermiss, only a toast is shown.
                if(isPermiss){
                    MedioRecorderCameraActivity.show( PlayerCatalogActivity.this );
                }else{
                    ToastUtil.showToast("请先打开权限");
                }
                break;
            case R.id.layout_left:
                finish();
                break;
            case R.id.layout_catalogId:
                // The drawer is closed after launching the book picker so it is not left open on
                // return.
                TeachingMaterialActivity.show(PlayerCatalogActivity.this, list, currentBookId);
                if(mainLayout.isDrawerOpen(rightDrwaer) ) {
                    mainLayout.closeDrawers();
                }
                break;
            case R.id.layout_drawer:{
                mainLayout.openDrawer(rightDrwaer);
                // mAdapter stays null until the first catalog tree response arrives.
                if(mAdapter != null) {
                    mAdapter.notifyDataSetInvalidated();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Builds the share payload from the response: the id, "teacher:theme" as the title, a fixed
     * description, the cover and a link. For a catalog share, the link points at the list page
     * with catalogId, uid and title. Otherwise it points at the single-video page with title,
     * cover and video url. Every query value goes through encodeParam.
     */
    private void shareCatalogVideo(ShareVideoBean videoBean){
        if(shareCatalog){
            bean = new ParamShareBean(videoBean.getCatalogId(),
                videoBean.getTeacherName()+":"+videoBean.getThemeame(),
                "用一首歌的时间,学透一个知识点", videoBean.getCoverImageUrl(),
                "http://s.example/h5/app/t/" + "task/report/shareVideoList.html?" +
                        "url=" + "http://api.example"
                        + "&catalogId=" + encodeParam(catalogId) + "&uid=" + encodeParam(uid)
                        + "&title=" + encodeParam(videoBean.getThemeame()));
        }else{
            bean = new ParamShareBean(videoBean.getCatalogId(),
                    videoBean.getTeacherName()+":"+videoBean.getThemeame(),
                    "用一首歌的时间,学透一个知识点", videoBean.getCoverImageUrl(),
                    "http://s.example/h5/app/t/" + "task/report/shareVideo.html?" +
                    "title=" + encodeParam(videoBean.getThemeame())
                    + "&coverImageUrl=" + encodeParam(videoBean.getCoverImageUrl()) + "&url="+encodeParam(videoBean.getUrl()));
        }
        new CustomShareBoard(PlayerCatalogActivity.this).show( PlayerCatalogActivity.this, bean);
    }

    private static String encodeParam(String value) {
        // String.valueOf turns null into the text "null", so a missing value still produces a
        // parameter. The value is form-encoded, so "a b&c" becomes "a+b%26c".
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so in practice this fallback
            // does not run.
            return text;
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // A recording result carrying VIDEO_PATH. An empty or absent path shows a failure toast
        // and stops here.
        if ( requestCode == 1 ) {
            if ( resultCode == RESULT_OK) {
                if ( data != null ) {
                    path = data.getStringExtra("VIDEO_PATH");
                    if(TextUtils.isEmpty(path)) {
                        ToastUtil.showToast("视频录制失败！");
                        return;
                    }
                    // The message is handled on a later turn of the main looper. By then path is
                    // already set, and the handler reads that field.
                    Message msg = Message.obtain();
                    msg.obj = path;
                    msg.what = 1;
                    if(handler != null) {
                        handler.sendMessage(msg);
                    }
                }
            }
        }else if ( requestCode == 100 ) {
            if ( resultCode == RESULT_OK) {
                if ( data != null ) {
                    Bundle bundle = data.getExtras();
                    catalogName = bundle.getString("NAME");
                    currentBookId = bundle.getString("BOOK");
                    tv_pullName.setText(catalogName);
                    tv_catalogName.setText(catalogName);
                    catalogVideoTreePresenter.getBookCatalogTree(currentBookId);
                }
            }else if( resultCode == 100 ){
                presenter.getVideo(this, catalogId, page, size);
            }
        }
    }

    @Override
    public void getVideo( List<SmallClassVideoBean> videos ) {
        F5Video(videos);
    }

    /**
     * Example: with 3 local rows and 20 server rows on page 0, the list shows 23 items. A
     * following page of 5 appends to give 28. An empty later page disables load more and leaves
     * the list as it is.
     */
    private void F5Video(List<SmallClassVideoBean> videos){
        // page 0 is the list afresh, as in PlayerActivity, not the last list with the page again
        if (page == 0) {
            videosHead = new ArrayList<>();
            // getFileVideo may swap videosHead for the LitePal result list, so server rows are
            // added after the local ones.
            getFileVideo();
        }
        if(page == 0){
            if(videos != null && videos.size() > 0){
                videosHead.addAll(videos);
            }
            adapter = new PlayerVideoAdapter(this, videosHead, this);
            xRecyclerView.setAdapter(adapter);
        }else{
            // Later pages expect a non-null list here.
            if(videos.size() == 0 ){
                loadMore = false;
                xRecyclerView.setLoadingMoreEnabled(false);
            }else{
                if(videos != null && videos.size() > 0){
                    videosHead.addAll(videos);
                }
                adapter.notifyDataSetChanged();
                xRecyclerView.loadMoreComplete();
            }
            xRecyclerView.loadMoreComplete();;
        }
        // The empty view depends on the combined count, so local rows alone keep the list visible.
        if(videosHead.size() > 0){
            xRecyclerView.setVisibility(View.VISIBLE);
            no_recycle.setVisibility(View.GONE);
        }else{
            xRecyclerView.setVisibility(View.GONE);
            no_recycle.setVisibility(View.VISIBLE);
            tv_empty.setText("暂时还没有视频");
        }
    }

    /**
     * 从本地查询数据
     */
    private void getFileVideo(){
        // Only rows with status "0" are shown. removeVideo marks a local row with status 1 to hide
        // it from this query.
        List<SmallClassVideoBean> localVideos = LitePal.where("catalogId = ? and status = ?", catalogId, "0")
                .find(SmallClassVideoBean.class);
        if(localVideos != null && localVideos.size() > 0){
            videosHead = localVideos;
        }
    }

    @Override
    public void removeVideo( Boolean flag ) {
        ToastUtil.showToast("删除成功");
        // Reloads with the current value of page after a server delete.
        presenter.getVideo(this, catalogId, page, size);
    }

    @Override
    public void addSuccess() {

    }

    @Override
    public void editorVideo( Boolean flag ) {

    }

    @Override
    public void shareVideo( ShareVideoBean bean ) {
        shareCatalogVideo(bean);
    }

    @Override
    public void showError( String error ) {
        // The error text is ignored, and the same toast is shown for every failure.
        ToastUtil.showToast("请求失败");
    }

    @Override
    public void onFail() {

    }

    @Override
    public void getTeacherBook( List<BookInfoBean> list ) {
        // A saved "catalogBookId" preference wins. Without it the first book is chosen, and an
        // empty list returns before any tree request.
        currentBookId = SharedPrefsUtils.getStringPreference(this, "catalogBookId");
        if(TextUtils.isEmpty(currentBookId)){
            this.list = list;
            if(this.list.isEmpty()){
                return;
            }
            tv_catalogName.setText(this.list.get(0).getName());
            currentBookId = this.list .get(0).getId();
        }else{
            this.list = list;
            // If no book matches the saved id, the label is left unchanged and the saved id is
            // still used for the tree request.
            for( int i = 0; i < list.size(); i++){
                if(currentBookId.equals(list.get(i).getId())){
                    tv_catalogName.setText(this.list.get(i).getName());
                    currentBookId = this.list.get(i).getId();
                }
            }
        }
        catalogVideoTreePresenter.getBookCatalogTree(currentBookId);
    }

    @Override
    public void getBookCatalogTree( CatalogVideoTreeBean treeBean ) {
        // A new adapter is built for every tree response. Picking a node closes the drawer,
        // switches catalogId and reloads videos from page 0.
        mAdapter = new SimCatalogTreeAdapter(PlayerCatalogActivity.this, catalogId, new CommentInterface
                .CatalogLinstener() {
            @Override
            public void getCatalogBean( CatalogVideoTreeBean treeBean ) {
                if(mainLayout.isDrawerOpen(rightDrwaer) ) {
                    mainLayout.closeDrawers();
                }
                catalogId = treeBean.getCatalogId();
                catalogName = treeBean.getName();
                tv_pullName.setText(catalogName);
                page = 0;
                presenter.getVideo(PlayerCatalogActivity.this, catalogId, page, size);
            }
        });
        // The adapter receives catalogId as it is when the tree arrives. The root's children
        // become the drawer rows.
        mAdapter.setList(treeBean.getChildren());
        listview.setAdapter(mAdapter);

    }

    @Override
    public void removeVideo( SmallClassVideoBean mBeanFirst ) {
        // A video that also exists locally is hidden by setting status 1 on every row with that
        // videoId, then the list is reloaded. Otherwise the server delete runs, and its callback
        // removeVideo(Boolean) reloads.
        List<SmallClassVideoBean> smallVideos = LitePal.where("videoId = ?", mBeanFirst.getVideoId()).find
                (SmallClassVideoBean.class);
        if(smallVideos != null && smallVideos.size() > 0) {
            SmallClassVideoBean videoBean = new SmallClassVideoBean();
            videoBean.setStatus(1);
            videoBean.updateAll("videoId = ?", mBeanFirst.getVideoId());
            presenter.getVideo(PlayerCatalogActivity.this, catalogId, page, size);
        }else{
            presenter.removeVideo(this, mBeanFirst.getVideoId());
        }
    }

    @Override
    public void shareVideo( SmallClassVideoBean mBean ) {
        // Clears the flag so the response builds the single-video link. The catalog id is null and
        // the video id is sent as text.
        shareCatalog = false;
        editorVideoPersenter.shareVideo(null, mBean.getId()+"");
    }

    private class PlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive( Context context, Intent intent ) {
            // Reloads from page 0, so F5Video rebuilds the list.
            if(intent.getAction().equals("GET_ALLVIDEO")){
                page = 0;
                presenter.getVideo(PlayerCatalogActivity.this, catalogId, 0, size);
            }
        }
    }

    @Override
    public void onShareBoardShareSuccess() {

    }

    /**
     * Listens only for "GET_ALLVIDEO".
     */
    public void registerBoradcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("GET_ALLVIDEO");
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {
        EasyPermission.handleResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Invoked by the permission library when request 100 is granted, so it has no direct caller
     * here.
     */
    @OnEasyPermissionSuccess(value = 100)
    private void onBasicPermissionSuccess() {
        isPermiss = true;
    }

    @OnEasyPermissionFailed(value = 100)
    public void onBasicPermissionFailed() {
        isPermiss = false;
        Toast.makeText(this, "权限申请失败，请移步系统设置修改权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is closed.
        if(mainLayout.isDrawerOpen(rightDrwaer) ) {
            mainLayout.closeDrawers();
        } else
            super.onBackPressed();
    }

    @Override
    public void onResume() {
        // Resume also follows onCreate, so the first video load and any refresh after recording or
        // book picking happen here. The tree is refetched only once a book id is known.
        page = 0;
        presenter.getVideo(PlayerCatalogActivity.this, catalogId, 0, size);
        if(!TextUtils.isEmpty(currentBookId)){
            catalogVideoTreePresenter.getBookCatalogTree(currentBookId);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Left empty because pull-to-refresh is disabled in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        if(loadMore){
            // page is advanced before the request, so F5Video sees a nonzero page and appends.
            page++;
            presenter.getVideo(this, catalogId, page, size);
        }
    }
}
