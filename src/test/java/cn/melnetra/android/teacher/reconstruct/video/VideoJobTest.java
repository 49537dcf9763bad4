/*
 * Drives the teacher app's micro-class video screens end to end under Robolectric against the test
 * server from ServerTest, checking the views, the server's store and the LitePal table of videos
 * still waiting to upload. Before each test, the teacher signs in on a connected Wi-Fi network
 * with camera, audio and storage permissions granted, the current teacher is saved, and the upload
 * service is started; it is destroyed after the test. Screens are built from the intents their
 * predecessors started, and each result is handed back by hand through reply. The Camcorder shadow
 * gives every recording the same file size, duration, size in pixels and frame, so the upload
 * checks can assert exact numbers.
 */
package cn.melnetra.android.teacher.reconstruct.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.db.SmallClassVideoBean;
import cn.melnetra.android.common.post.teacher.GetCurrentTeacherInfoPostBody;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.reconstruct.login.ui.MainActivity;
import cn.melnetra.android.teacher.reconstruct.video.activity.CatalogVideoTreeActivity;
import cn.melnetra.android.teacher.reconstruct.video.activity.MedioRecorderCameraActivity;
import cn.melnetra.android.teacher.reconstruct.video.activity.PlayerActivity;
import cn.melnetra.android.teacher.reconstruct.video.activity.PlayerCatalogActivity;
import cn.melnetra.android.teacher.reconstruct.video.activity.PlayerVideoActivity;
import cn.melnetra.android.teacher.reconstruct.video.activity.RecordVideoActivity;
import cn.melnetra.android.teacher.reconstruct.video.activity.UploadProgressActivity;
import cn.melnetra.android.teacher.service.UploadService;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.HashMap;

/**
 * Through the real screens against the server stand-in: 我的 → 微课, the seed videos, a video
 * recorded and saved under a catalog, pending, uploaded, listed there; renamed and moved, a video
 * deleted, one shared.
 */
@Config(shadows = VideoJobTest.Camcorder.class)
public class VideoJobTest extends ServerTest {
    /**
     * The application whose shadow records started activities, sent broadcasts and granted
     * permissions; every helper reads or changes it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** The upload service the home starts; it ends with the test, as with the process. */
    private ServiceController<UploadService> upload;
    /** The intent that started the screen open() last opened. */
    private Intent started;

    /** The phone's camcorder: a recording leaves a 320x240 video file that plays for 95 seconds. */
    @Implements(MediaRecorder.class)
    public static class Camcorder extends ShadowMediaRecorder {
        /**
         * Runs for every MediaRecorder in these tests, so the camera screen's recording ends with
         * a real file at its output path.
         */
        @Implementation
        @Override
        protected void stop() {
            // The shadow's own stop runs first so the recorder's state advances as usual before
            // the file appears.
            super.stop();
            film(getOutputPath());
        }

        /**
         * Writes 64 KiB of zero bytes to path, then registers media info for that same path. The
         * uploaded file size check (64 * 1024) and the uploaded length of 95 (95000 ms / 1000)
         * both come from here. Also called directly by tests that open the recording screen
         * without going through the camera.
         */
        static void film(String path) {
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(new byte[64 * 1024]);
            } catch (IOException e) {
                // Wrapped unchecked because stop() cannot declare IOException.
                throw new UncheckedIOException(e);
            }
            // 95000 ms of playback with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(95000, 0));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "95000");
            // The frame sits at 47,500,000 microseconds, which is 47.5 s, the middle of the 95 s
            // clip; a cover image is asserted on the server after upload.
            ShadowMediaMetadataRetriever.addFrame(path, 47_500_000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        }
    }

    @Before
    public void signInOnWifi() {
        // Signs in as teacher01 through ServerTest; the saved current teacher below depends on
        // this token being in place.
        signIn("teacher01");
        // Granted up front so the camera and file screens find their permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // what the home's first tab does on load: the current teacher, kept for the other screens
        TeacherUserBiz.saveCurrentTch(app, NewApi.getCommonAdapterWithToken(NewApi.TOKEN).create(TeacherService.class)
                .getCurrentTeacherInfo(Util.parseBody(new GetCurrentTeacherInfoPostBody(app)), "1001")
                .toBlocking().first());
        // The service must already be running before any screen queues a video; the tests later
        // advance the clock ten seconds for its upload chain to begin.
        upload = Robolectric.buildService(UploadService.class).create().startCommand(0, 0);
    }

    @After
    public void stopUploads() {
        // Ends the service started in setup, so nothing from it carries into the next test.
        upload.destroy();
    }

    /**
     * Consumes the next started intent, checks it targets screen, and builds that screen from the
     * same intent through the whole setup lifecycle. Because the intent is consumed here, callers
     * that need it for reply must peek at it before calling open.
     */
    private <T extends Activity> T open(Class<T> screen) {
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Hands the result of the screen open() last opened back to the one that started it. */
    private static void reply(Activity to, Intent request, Activity finished) {
        // The screen must already be finishing, otherwise its result code and intent are not
        // final.
        assertTrue(finished.isFinishing());
        shadowOf(to).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // The condition is always true, so the call only gives the receiving screen's result
        // handling time to run.
        idleUntil("the result handled", () -> true);
    }

    /**
     * Idles both before and after the tap, so views filled asynchronously are in place and the
     * tap's effects have settled before the caller checks anything.
     */
    private static void click(View v) {
        idleUntil("the screen to settle", () -> true);
        v.performClick();
        idleUntil("the tap handled", () -> true);
    }

    /** The view under root (a list row or a whole screen) that shows exactly text, or null. */
    private static TextView find(View root, String text) {
        // contentEquals compares the shown CharSequence as text, so styled text still matches.
        // Matching is exact: "秒针" does not match a view showing "认识秒针".
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // Depth first, in child order; the first match wins, and a view that is not a ViewGroup
        // ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of the list that shows text, or null. */
    private static View row(ViewGroup list, String text) {
        // Only direct children are checked, so for a recycler list only rows that are currently
        // laid out can be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Throws if id is missing or is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the catalog named name in a book's catalog tree (CatalogVideoTreeActivity). */
    private void pickCatalog(Activity from, String name) {
        // Peeked rather than taken, so open can still consume it while reply keeps the original
        // request.
        Intent request = shadowOf(app).peekNextStartedActivity();
        CatalogVideoTreeActivity tree = open(CatalogVideoTreeActivity.class);
        View list = tree.findViewById(R.id.catalog_listView);
        // The tree is filled asynchronously, so the tap waits until the label appears.
        idleUntil("the catalog " + name, () -> find(list, name) != null);
        // The tap goes to the label's parent, the row container, rather than to the label itself.
        click((View) find(list, name).getParent());
        reply(from, request, tree);
    }

    /** Records a video on the camera screen the last tap opened and hands it back. */
    private void record(Activity from) {
        // Peeked for the same reason as in pickCatalog.
        Intent request = shadowOf(app).peekNextStartedActivity();
        MedioRecorderCameraActivity camera = open(MedioRecorderCameraActivity.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        // Every registered callback is told the surface exists, since nothing under Robolectric
        // creates it; otherwise the camera screen would not see its preview surface.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The record control is tapped twice; the file exists only once Camcorder.stop has run.
        click(camera.findViewById(R.id.tv_record));
        click(camera.findViewById(R.id.tv_record));
        reply(from, request, camera);
    }

    @Test
    public void recordUploadBrowseRenameMoveDeleteShare() {
        // 我的 → 微课: the seed videos, the first book in the drawer
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 微课 entry is waited for because the person tab's content appears only after the tap
        // is handled.
        click(home.findViewById(R.id.tab_person));
        idleUntil("the 微课 entry", () -> home.findViewById(R.id.add_player) != null
                && home.findViewById(R.id.add_player).getVisibility() == View.VISIBLE);
        click(home.findViewById(R.id.add_player));
        // Built directly with its controller kept, unlike open, so the test can pause and resume
        // this screen later.
        ActivityController<PlayerActivity> playerScreen = Robolectric.buildActivity(PlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        PlayerActivity player = playerScreen.get();
        ViewGroup videos = player.findViewById(R.id.x_recyclerView);
        idleUntil("the seed videos", () -> row(videos, "认识秒针") != null && row(videos, "1分=60秒") != null && row(videos, "进位加法") != null);
        idleUntil("the book", () -> text(player, R.id.tv_catalogName).equals("数学 三年级上册"));

        // record a video, title it and save it under 时间的计算: pending
        click(player.findViewById(R.id.imageview));
        // The tap on imageview started the camera screen, and record consumes that intent.
        record(player);
        // The recorder's intent is peeked so its result can be replied to player once saving
        // finishes.
        Intent toRecord = shadowOf(app).peekNextStartedActivity();
        RecordVideoActivity recorder = open(RecordVideoActivity.class);
        ((TextView) recorder.findViewById(R.id.mEditTextOpinion)).setText("时分秒换算");
        click(recorder.findViewById(R.id.select_layout));
        pickCatalog(recorder, "时间的计算");
        assertEquals("时间的计算", text(recorder, R.id.tv_catalogName));
        // The list screen is paused while the recorder is on top; the pending row is waited for
        // only after it resumes.
        playerScreen.pause();
        click(recorder.findViewById(R.id.title_ll_right));
        idleUntil("the recording saved", recorder::isFinishing);
        reply(player, toRecord, recorder);
        playerScreen.resume();
        idleUntil("the pending video", () -> row(videos, "时分秒换算") != null);
        // One video queued, and the count shown matches it.
        assertEquals("1", text(player, R.id.tv_upload_sum));
        click(player.findViewById(R.id.layout_upload));
        UploadProgressActivity progress = open(UploadProgressActivity.class);
        assertNotNull(row(progress.findViewById(R.id.recyclerView), "时分秒换算"));
        // Taken now, while the row still exists, to match the progress broadcast's ProgressID
        // after the upload removes it.
        String pending = LitePal.findFirst(SmallClassVideoBean.class).getVideoId();

        // the upload (its chain starts ten seconds after the service): listed under that catalog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Both conditions must hold: the server has the video and the local queue is empty.
        idleUntil("the upload", () -> server.store.find("videos", "name", "时分秒换算") != null
                && LitePal.findAll(SmallClassVideoBean.class).isEmpty());
        JsonObject uploaded = server.store.find("videos", "name", "时分秒换算");
        // 时间的计算 was picked, so the stored catalogId of 403 shows which catalog that is in the
        // seeded data.
        assertEquals("403", uploaded.get("catalogId").getAsString());
        assertEquals(95, uploaded.get("length").getAsInt());
        String files = server.url() + "/files/";
        // The stored file's key is its URL minus the server address and "/files/"; its 65,536
        // bytes are exactly what film wrote.
        assertEquals(64 * 1024, server.store.files.get(uploaded.get("url").getAsString().substring(files.length())).length);
        assertNotNull(server.store.files.get(uploaded.get("coverImageUrl").getAsString().substring(files.length())));
        // At least one progress broadcast for this video must report a fraction of 1.0, meaning
        // the whole file.
        assertTrue("the upload list told up to the whole file", shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                "UPLOAD_PROGRESS".equals(i.getAction()) && pending.equals(i.getStringExtra("ProgressID"))
                        && i.getDoubleExtra("ProgressUpload", 0) == 1.0));
        // A pause and resume makes the screen show its upload state again, which hides the upload
        // bar once nothing is left.
        playerScreen.pause().resume();
        idleUntil("no upload left", () -> player.findViewById(R.id.layout_upload).getVisibility() == View.GONE);
        click(player.findViewById(R.id.layout_drawer));
        click((View) find(player.findViewById(R.id.listview), "时间的计算").getParent());
        ActivityController<PlayerCatalogActivity> catalogScreen = Robolectric.buildActivity(PlayerCatalogActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        PlayerCatalogActivity catalog = catalogScreen.get();
        ViewGroup inCatalog = catalog.findViewById(R.id.x_recyclerView);
        idleUntil("the catalog's video", () -> row(inCatalog, "时分秒换算") != null);

        // renamed and moved to 秒的认识
        click(row(inCatalog, "时分秒换算"));
        // The catalog screen is paused while the video editor is on top and resumed after it,
        // before its list is checked.
        catalogScreen.pause();
        PlayerVideoActivity video = open(PlayerVideoActivity.class);
        ((TextView) video.findViewById(R.id.edit_name)).setText("时分秒的换算");
        click(video.findViewById(R.id.layout_catalog));
        pickCatalog(video, "秒的认识");
        click(video.findViewById(R.id.title_ll_left));
        idleUntil("edited", () -> "视频编辑完成".equals(ShadowToast.getTextOfLatestToast()));
        // uploaded is read again after the edit, so the server changed that stored object in
        // place: new name, and catalog 402 (秒的认识).
        assertEquals("时分秒的换算", uploaded.get("name").getAsString());
        assertEquals("402", uploaded.get("catalogId").getAsString());
        catalogScreen.resume();
        // Moving the only video out of 时间的计算 leaves that catalog showing its empty text.
        idleUntil("the catalog emptied", () -> text(catalog, R.id.tv_empty).equals("暂时还没有视频"));

        // a seed video deleted
        click(row(videos, "认识秒针"));
        PlayerVideoActivity seed = open(PlayerVideoActivity.class);
        click(seed.findViewById(R.id.title_ll_right));
        // tv_left of the dialog confirms the deletion.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left));
        idleUntil("deleted", () -> seed.isFinishing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Server id 701 is the seed video 认识秒针; the second test also edits that id through that
        // title.
        assertNull(server.store.byId("videos", 701));

        // one shared: the share board, and WeChat (not on this phone) answers
        click(row(videos, "进位加法").findViewById(R.id.layout_share));
        // Waits until the dialog is shown and holds the share option before tapping it.
        idleUntil("the share board", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wechat) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wechat));
        idleUntil("the share answered", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        // The share fails on this phone, yet the server still records a share of video 703 (进位加法)
        // by teacher 1001.
        assertEquals("703", server.store.find("video_shares", "teacherId", 1001).get("videoId").getAsString());
    }

    @Test
    public void titlesPendingVideosNamesAndRefusals() {
        // a recording is saved only with a title
        String path = new File(app.getFilesDir(), "VID_20240905_160000.mp4").getPath();
        // The file is made directly, skipping the camera screen, and handed to the recording
        // screen as its intent extras.
        Camcorder.film(path);
        RecordVideoActivity recorder = Robolectric.buildActivity(RecordVideoActivity.class, new Intent(app, RecordVideoActivity.class)
                .putExtra("filePath", path).putExtra("NAME", "秒的认识").putExtra("CATALOG_ID", "402")).setup().get();
        click(recorder.findViewById(R.id.title_ll_right));
        // With no title the save is refused with a toast, and nothing is queued.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(LitePal.findAll(SmallClassVideoBean.class).isEmpty());
        ((TextView) recorder.findViewById(R.id.mEditTextOpinion)).setText("草稿");
        click(recorder.findViewById(R.id.title_ll_right));
        idleUntil("the recording saved", recorder::isFinishing);
        assertEquals(1, LitePal.findAll(SmallClassVideoBean.class).size());

        // pending: not shared; deleted before its upload, it is gone and never uploaded
        ActivityController<PlayerCatalogActivity> catalogScreen = Robolectric.buildActivity(PlayerCatalogActivity.class,
                new Intent(app, PlayerCatalogActivity.class).putExtra("CATALOG_ID", "402").putExtra("CURRENT", "301")).setup();
        ViewGroup videos = catalogScreen.get().findViewById(R.id.x_recyclerView);
        idleUntil("the catalog's videos", () -> row(videos, "草稿") != null && row(videos, "认识秒针") != null);
        // A video that is still pending cannot be shared; the toast says so.
        click(row(videos, "草稿").findViewById(R.id.layout_share));
        assertEquals("视频还未上传完成", ShadowToast.getTextOfLatestToast());
        click(row(videos, "草稿"));
        catalogScreen.pause();
        PlayerVideoActivity pending = open(PlayerVideoActivity.class);
        click(pending.findViewById(R.id.title_ll_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        catalogScreen.resume();
        idleUntil("the draft gone", () -> row(videos, "认识秒针") != null && row(videos, "草稿") == null);
        // Advances past the upload's ten-second start, so a queued video would now upload if it
        // were still there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        idleUntil("the upload dropped", () -> LitePal.findAll(SmallClassVideoBean.class).isEmpty());
        // An extra idle pass, so any upload request already sent gets its answer before the server
        // is checked.
        idleUntil("the upload's answer", () -> true);
        assertNull(server.store.find("videos", "name", "草稿"));

        // a new name alone is kept; an empty name is not sent; a video gone from the server is refused
        rename(videos, "1分=60秒", "六十秒是一分");
        idleUntil("renamed", () -> "视频编辑完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("六十秒是一分", server.store.byId("videos", 702).get("name").getAsString());
        assertEquals("402", server.store.byId("videos", 702).get("catalogId").getAsString());
        // An empty name sends no request, so the stored name stays as it was.
        rename(videos, "认识秒针", "");
        idleUntil("no call", () -> true);
        assertEquals("认识秒针", server.store.byId("videos", 701).get("name").getAsString());
        // Removed from the server only; the list still shows it, so the next rename is refused by
        // the server.
        server.store.remove("videos", "id", 701);
        rename(videos, "认识秒针", "秒针");
        idleUntil("refused", () -> "视频不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aVideoWhoseUploadFailsStaysQueued() {
        // a recording titled and saved under 秒的认识; the upload host refuses it
        String path = new File(app.getFilesDir(), "VID_20240905_170000.mp4").getPath();
        Camcorder.film(path);
        RecordVideoActivity recorder = Robolectric.buildActivity(RecordVideoActivity.class, new Intent(app, RecordVideoActivity.class)
                .putExtra("filePath", path).putExtra("NAME", "秒的认识").putExtra("CATALOG_ID", "402")).setup().get();
        ((TextView) recorder.findViewById(R.id.mEditTextOpinion)).setText("秒针走一圈");
        click(recorder.findViewById(R.id.title_ll_right));
        idleUntil("the recording saved", recorder::isFinishing);
        // the upload host forgets the tokens it hands out
        server.store.memo.put("uploadTokens", new HashMap<String, String>() {
            @Override
            public String put(String token, String same) {
                return null;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // A wall-clock wait of five seconds, as the failed upload has no visible outcome to wait
        // for.
        long settled = System.currentTimeMillis() + 5000;
        idleUntil("the upload tried", () -> System.currentTimeMillis() > settled);
        // The failed video is not on the server, is still queued once, and its file is still on
        // disk.
        assertNull(server.store.find("videos", "name", "秒针走一圈"));
        assertEquals(1, LitePal.findAll(SmallClassVideoBean.class).size());
        assertTrue(new File(LitePal.findFirst(SmallClassVideoBean.class).getPath()).exists());
    }

    @Test
    public void aSubjectWithoutBooks() {
        // no book saved and none for the teacher's subject: the videos show, and no request fails
        server.store.remove("books", "subjectId", 1);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, new Intent(app, PlayerActivity.class)).setup().get();
        ViewGroup videos = player.findViewById(R.id.x_recyclerView);
        // The screen must show the videos and also have had 1.5 s of real time for the book
        // requests to answer before the toast check.
        long answered = System.currentTimeMillis() + 1500;
        idleUntil("the videos and the books", () -> row(videos, "认识秒针") != null && System.currentTimeMillis() > answered);
        // No toast at all means no request reported a failure.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Opens a video of the list and leaves it under a new name. */
    private void rename(ViewGroup list, String name, String newName) {
        // The edit is submitted through title_ll_left; callers then check the toast and the
        // server's record themselves.
        click(row(list, name));
        PlayerVideoActivity video = open(PlayerVideoActivity.class);
        ((TextView) video.findViewById(R.id.edit_name)).setText(newName);
        click(video.findViewById(R.id.title_ll_left));
    }
}
