/*
 * Robolectric tests that drive the teacher app's explanation screens against the ServerTest
 * server, then check what reached server.store and what stays queued locally as
 * UnifiedMicroClassBean rows in LitePal. Before each test, signInOnWifi signs in as teacher01,
 * grants permissions, saves the current teacher, reports WiFi and starts the UploadService;
 * stopUploads destroys that service afterwards. The static helpers stand in for the user: holding
 * the voice button, recording with the camera, picking from the gallery and switching the network.
 * Most of them end by idling the main looper, so the app's reactions have run before the next
 * assertion. The Recorder shadow makes each recording last as long as the looper clock advanced
 * between start and stop, so the seconds given to speak and record become the lengths the tests
 * assert.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import static org.junit.Assert.assertEquals;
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
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.audio.AudioRecorderButton;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.db.UnifiedMicroClassBean;
import cn.melnetra.android.common.post.teacher.GetCurrentTeacherInfoPostBody;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.network.NetStateChangeReceiver;
import cn.melnetra.android.teacher.reconstruct.login.ui.MainActivity;
import cn.melnetra.android.teacher.reconstruct.video.activity.MedioRecorderCameraActivity;
import cn.melnetra.android.teacher.service.UploadService;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Through its screens: 统一讲解 of a task, a page per question; a voice explanation for the first
 * question and a video recorded for the second, both uploaded and held by the server; the video
 * played, then deleted. Then the rules behind it.
 */
@Config(shadows = UnifiedExplanationJobTest.Recorder.class, instrumentedPackages = "cn.melnetra.android.audio")
public class UnifiedExplanationJobTest extends ServerTest {
    /**
     * The application context the tests use for permissions, system services, intents and
     * broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** The upload service the app starts with the session; it ends with the test. */
    private ServiceController<UploadService> upload;

    /**
     * The device's recorder: what it records lasts as long as it ran (by the clock), and a video
     * gets the frame and metadata a player and a thumbnail read.
     */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        /**
         * Uptime at the last start(); stop() subtracts it to get the recording's length in
         * milliseconds.
         */
        private long started;

        @Implementation
        @Override
        protected void start() {
            // The base shadow's start runs first so its own recording state is kept; the clock is
            // read after it.
            super.start();
            started = SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            // The base shadow's stop runs before the file is written, so its state change happens
            // first and the output path is still the one the app set.
            super.stop();
            String path = getOutputPath();
            // Elapsed uptime since start(). For example, record(camera, 12) idles twelve seconds
            // between its two taps, giving 12000.
            int millis = (int) (SystemClock.uptimeMillis() - started);
            // A 4096-byte file of zeros is written at the output path, so a non-empty file exists
            // wherever the app asked the recorder to write.
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(new byte[4096]);
            } catch (IOException e) {
                // A failed write fails the test at once instead of leaving a missing file for the
                // app to trip over later.
                throw new IllegalStateException(e);
            }
            // Only camera recordings get player and metadata entries; recordings from any other
            // source get just the file.
            if (getVideoSource() == MediaRecorder.VideoSource.CAMERA) {
                // ShadowMediaPlayer only plays data sources it has media info for; this gives the
                // file a duration of millis.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(millis, 0));
                // The retriever returns metadata as strings, so the duration is stored as text,
                // e.g. "12000" for a twelve-second video.
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + millis);
                // A fixed 320 by 240 size; the frame added below has the same dimensions.
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
                // Frame times are in microseconds, so the frame sits at half the length. For a
                // 12000 ms video that is 12000 * 1000 / 2 = 6,000,000 µs; the long arithmetic
                // keeps long videos from overflowing int.
                ShadowMediaMetadataRetriever.addFrame(path, millis * 1000L / 2, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
            }
        }
    }

    /**
     * Order matters here: the teacher-info call uses the token from signIn, and WiFi is reported
     * before the upload service starts.
     */
    @Before
    public void signInOnWifi() {
        signIn("teacher01");
        // Granted up front, so the camera, microphone and gallery flows run without stopping at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // what the home's first tab does on load: the current teacher, kept for the other screens
        TeacherUserBiz.saveCurrentTch(app, NewApi.getCommonAdapterWithToken(NewApi.TOKEN).create(TeacherService.class)
                .getCurrentTeacherInfo(Util.parseBody(new GetCurrentTeacherInfoPostBody(app)), "1001")
                .toBlocking().first());
        // Starts every test on WiFi; tests that need mobile data switch with network().
        network((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE), ConnectivityManager.TYPE_WIFI);
        // Runs the service's onCreate and onStartCommand with flags 0 and start id 0. The
        // controller is kept so stopUploads can destroy it and tests can re-register the network
        // receiver on the service.
        upload = Robolectric.buildService(UploadService.class).create().startCommand(0, 0);
    }

    @After
    public void stopUploads() {
        // @After runs even when a test fails, so the service's onDestroy always runs before the
        // next test.
        upload.destroy();
    }

    /**
     * The whole path from the home's task menu: a voice clip on question 1, a video on question 2
     * through the upload queue to the server, then the drawer's marks, playback and deletion.
     */
    @Test
    public void explainTheQuestionsOfATask() {
        // the home's task menu: 统一讲解 of class (1)'s 第一单元 单元测试 (questions 601 to 604)
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home's first tab lists classes; each class row holds its own inner list of tasks.
        RecyclerView classes = home.findViewById(R.id.rv_task);
        // Waits until the first class row exists and has inflated its inner task list, since both
        // arrive after loading.
        idleUntil("the home's tasks", () -> classes.getChildCount() > 0 && classes.getChildAt(0).findViewById(R.id.rv_task_list) != null);
        RecyclerView tasks = classes.getChildAt(0).findViewById(R.id.rv_task_list);
        // Checks the row's name before tapping, so a change in row order fails here and not on a
        // later screen.
        assertEquals("第一单元 单元测试/ 批后采", text(tasks.getChildAt(3), R.id.tv_task_name));
        tasks.getChildAt(3).findViewById(R.id.img_edtior).performClick();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The entry is found by its text rather than a fixed position; if the text is absent,
        // indexOf gives -1 and the wait below times out.
        int entry = menu.getItems().indexOf("统一讲解");
        // Menu rows are laid out asynchronously; findViewByPosition returns null until the row is
        // attached.
        idleUntil("the menu", () -> menu.getRecyclerView().getLayoutManager().findViewByPosition(entry) != null);
        menu.getRecyclerView().getLayoutManager().findViewByPosition(entry).performClick();
        // next() asserts the started screen's class and builds it from the same intent.
        TestUnifiedVoiceExplanationActivity screen = next(home, TestUnifiedVoiceExplanationActivity.class);
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Questions 601 to 604 load one page each, so four pages means the load is done.
        idleUntil("a page per question", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        // A guide dialog covers the screen when it first loads; tapping its rl_guide view gets
        // past it before the pages are used.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_guide).performClick();

        // a voice explanation of question 1, three seconds long
        speak(screen, 3);
        // clips returns -1 while the page has no adapter, so "not loaded yet" is not mistaken for
        // zero clips.
        idleUntil("the voice explanation listed", () -> clips(pager, 0) == 1);
        // The server stores the clips as a JSON array serialized into the content string, so the
        // string is parsed before reading the first clip's seconds.
        JsonObject explain = server.store.find("explains", "questionId", "601");
        assertEquals(3, JsonParser.parseString(explain.get("content").getAsString()).getAsJsonArray()
                .get(0).getAsJsonObject().get("seconds").getAsInt());

        // a twelve-second video of question 2, recorded with the camera, then uploaded
        pager.setCurrentItem(1);
        // setCurrentItem only queues work; idling lets the second page settle before the video
        // button is tapped.
        idle();
        MedioRecorderCameraActivity camera = recordVideo(screen);
        record(camera, 12);
        // Delivers the camera's result as if startActivityForResult had returned. receiveResult
        // finds the request code by matching this intent against the one the screen started, so
        // its component must be the camera activity.
        shadowOf(screen).receiveResult(new Intent(screen, MedioRecorderCameraActivity.class), Activity.RESULT_OK,
                shadowOf(camera).getResultIntent());
        // The video is first saved locally as one UnifiedMicroClassBean row, which the upload
        // service works from.
        idleUntil("the video saved to upload", () -> LitePal.findAll(UnifiedMicroClassBean.class).size() == 1);
        idleUntil("the video shown while it uploads", () -> page(pager, 1).findViewById(R.id.audioVideoLayout).getVisibility() == View.VISIBLE);
        // Done only when both hold: the server has the row and the local queue is empty, since the
        // local row is removed after a successful upload.
        uploaded("the video uploaded", () -> server.store.table("question_videos").size() == 1
                && LitePal.findAll(UnifiedMicroClassBean.class).isEmpty());
        JsonObject video = server.store.table("question_videos").get(0).getAsJsonObject();
        assertEquals("602", video.get("questionId").getAsString());
        assertEquals(12, video.get("length").getAsInt());
        // Keeps what follows "/files/" in the URL, e.g. ".../files/abc.mp4" gives "abc.mp4", the
        // key the server's files map stores the bytes under.
        String videoKey = video.get("videoUrl").getAsString().replaceFirst(".*/files/", "");
        assertTrue(server.store.files.containsKey(videoKey));

        // the drawer: the first two questions explained, the others not
        screen.findViewById(R.id.title_ll_right).performClick();
        // The drawer lists one row per question.
        ListView questions = screen.findViewById(R.id.listV);
        idleUntil("the question list", () -> questions.getAdapter() != null);
        // Rows 0 and 1 (601 and 602) show the explained mark; rows 2 and 3 hide it with GONE
        // rather than INVISIBLE.
        for (int i = 0; i < 4; i++) {
            View row = questions.getAdapter().getView(i, null, questions);
            assertEquals(i < 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.img_unitfied).getVisibility());
        }
        // A row built fresh from the adapter has its own click handling, which moves the pager
        // back to question 1.
        questions.getAdapter().getView(0, null, questions).performClick();
        assertEquals(0, pager.getCurrentItem());

        // back on question 2 the uploaded video is listed; played from the server
        pager.setCurrentItem(1);
        // The watcher count reads "0" once the page shows the uploaded video rather than the local
        // one.
        idleUntil("the uploaded video, watched by none yet", () -> text(page(pager, 1), R.id.tv_student_list).equals("0"));
        assertEquals(View.VISIBLE, page(pager, 1).findViewById(R.id.ll_bind_class).getVisibility());
        // The twelve seconds recorded show as minutes and seconds, "00:12".
        assertEquals("00:12", text(page(pager, 1), R.id.tv_size));
        page(pager, 1).findViewById(R.id.img_video).performClick();
        // The tap starts the player screen with the bean under the "BEAN" extra; its URL must be
        // the server's.
        AutoPlayerVideoActivity player = next(screen, AutoPlayerVideoActivity.class);
        assertEquals(video.get("videoUrl").getAsString(),
                ((UnifiedMicroClassBean) player.getIntent().getSerializableExtra("BEAN")).getVideoUrl());
        // The play control is found by its 播放 label inside the player view.
        withText(player.findViewById(R.id.nice_video_player), "播放").performClick();
        // The player view's first child is the VideoView doing the playing.
        assertTrue(((VideoView) ((ViewGroup) player.findViewById(R.id.nice_video_player)).getChildAt(0)).isPlaying());

        // deleted: gone on the server and from the page
        player.findViewById(R.id.title_ll_right).performClick();
        // tv_left is the dialog's confirming choice for the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        // The player finishes itself once the delete has been done, so this also waits for the
        // server call.
        idleUntil("the video deleted", () -> player.isFinishing());
        assertEquals(0, server.store.table("question_videos").size());
        // Robolectric does not send a finished activity's result back to its caller, so the OK
        // result the page reacts to is delivered by hand.
        shadowOf(screen).receiveResult(new Intent(screen, AutoPlayerVideoActivity.class), Activity.RESULT_OK, null);
        idleUntil("the video gone from the page", () -> page(pager, 1).findViewById(R.id.audioVideoLayout).getVisibility() == View.GONE);
    }

    /**
     * The single-question 讲解 screen reached from a task's marking tab, and its limits on voice
     * length, voice count, video length, network and video count.
     */
    @Test
    public void oneQuestionFromTheMarkingTabAndTheLimits() {
        TchCommonAudioActivity screen = explainQuestionOne();
        // The page label starts at P0, for the first question.
        assertEquals("P0", text(screen.getWindow().getDecorView(), R.id.page));

        // a voice shorter than a second is dropped; one of two seconds is kept; a second one refused
        speak(screen, 0);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        speak(screen, 2);
        RecyclerView clips = screen.findViewById(R.id.recyclerView);
        idleUntil("the voice explanation listed", () -> clips.getAdapter() != null && clips.getAdapter().getItemCount() == 1);
        // The serialized content holds the two seconds of the clip that was kept.
        assertTrue(server.store.find("explains", "questionId", "601").get("content").getAsString().contains("\"seconds\":2"));
        // A second long press is refused at once, because the screen allows one voice clip.
        screen.findViewById(R.id.button_speak).performLongClick();
        assertEquals("语音批改最多1条", ShadowToast.getTextOfLatestToast());

        // a video of five minutes or more is refused
        MedioRecorderCameraActivity camera = recordVideo(screen);
        // Exactly 300 seconds, five minutes, is already refused, so the limit excludes its upper
        // bound.
        record(camera, 300);
        shadowOf(screen).receiveResult(new Intent(screen, MedioRecorderCameraActivity.class), Activity.RESULT_OK,
                shadowOf(camera).getResultIntent());
        idleUntil("the refusal", () -> "视频最长不能超过5分钟！".equals(ShadowToast.getTextOfLatestToast()));
        // A refused video never reaches the local upload queue.
        assertTrue(LitePal.findAll(UnifiedMicroClassBean.class).isEmpty());

        // on mobile data a video waits (and says so) until there is WiFi; one video a question
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        network(cm, ConnectivityManager.TYPE_MOBILE);
        camera = recordVideo(screen);
        record(camera, 20);
        shadowOf(screen).receiveResult(new Intent(screen, MedioRecorderCameraActivity.class), Activity.RESULT_OK,
                shadowOf(camera).getResultIntent());
        // The video is shown on the screen even though it has not been uploaded.
        idleUntil("the video waiting", () -> screen.findViewById(R.id.audioVideoLayout).getVisibility() == View.VISIBLE);
        // ll_content_state is the notice that the video is waiting for WiFi.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_content_state).getVisibility());
        // Five seconds on mobile data: the upload service must not have sent anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, server.store.table("question_videos").size());
        // With a video already on the question, the video button refuses a second one.
        screen.findViewById(R.id.tv_player).performClick();
        assertEquals("只能录制一段视频哦", ShadowToast.getTextOfLatestToast());
        // Switching to WiFi is the broadcast that starts the queued upload.
        network(cm, ConnectivityManager.TYPE_WIFI);
        uploaded("the video uploaded", () -> server.store.table("question_videos").size() == 1);
        // The server gets the twenty seconds the camera recorded.
        assertEquals(20, server.store.table("question_videos").get(0).getAsJsonObject().get("length").getAsInt());
    }

    /**
     * Two WiFi broadcasts arrive while one video waits; the server must end up with exactly one
     * copy.
     */
    @Test
    public void aVideoUploadsOnceThoughTheNetworkChangesMeanwhile() {
        // a video of question 1 (601) from the task's 作业批改 tab; the WiFi comes back twice as it uploads
        TchCommonAudioActivity screen = explainQuestionOne();
        MedioRecorderCameraActivity camera = recordVideo(screen);
        record(camera, 20);
        shadowOf(screen).receiveResult(new Intent(screen, MedioRecorderCameraActivity.class), Activity.RESULT_OK,
                shadowOf(camera).getResultIntent());
        idleUntil("the video saved to upload", () -> LitePal.findAll(UnifiedMicroClassBean.class).size() == 1);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each CONNECTIVITY_ACTION broadcast reaches the upload service's receiver, so both could
        // start an upload of the same row.
        network(cm, ConnectivityManager.TYPE_WIFI);
        network(cm, ConnectivityManager.TYPE_WIFI);
        uploaded("the video uploaded", () -> LitePal.findAll(UnifiedMicroClassBean.class).isEmpty());
        // Ten more seconds of uptime after the queue empties, long enough for a duplicate upload
        // to show up; uploaded() advances 100 ms per round, so about a hundred rounds.
        long settled = SystemClock.uptimeMillis() + 10000;
        uploaded("the uploads settled", () -> SystemClock.uptimeMillis() >= settled);
        assertEquals(1, server.store.table("question_videos").size());
    }

    @Test
    public void aVideoWhoseUploadTokenIsRefusedStaysQueued() {
        // a video of question 1 (601) waits on mobile data; the session ends before the WiFi comes
        ConnectivityManager cm = videoWaitingOnMobileData();
        // Without sessions the server refuses the signed-in teacher's requests, including the
        // upload token.
        server.store.sessions.clear();
        network(cm, ConnectivityManager.TYPE_WIFI);
        long settled = SystemClock.uptimeMillis() + 10000;
        uploaded("the upload tried", () -> SystemClock.uptimeMillis() >= settled);
        // The refused upload leaves both the row and its file in place, ready for a later retry.
        assertEquals(1, LitePal.findAll(UnifiedMicroClassBean.class).size());
        assertTrue(new File(LitePal.findFirst(UnifiedMicroClassBean.class).getPath()).exists());
    }

    @Test
    public void aVideoWhoseUploadFailsStaysQueued() {
        // a video of question 1 (601) waits on mobile data; the upload host refuses it when the WiFi comes
        ConnectivityManager cm = videoWaitingOnMobileData();
        // the upload host forgets the tokens it hands out
        server.store.memo.put("uploadTokens", new HashMap<String, String>() {
            // Every put is dropped and returns null, so a token the host hands out can never be
            // found again and the upload itself fails.
            @Override
            public String put(String token, String same) {
                return null;
            }
        });
        network(cm, ConnectivityManager.TYPE_WIFI);
        long settled = SystemClock.uptimeMillis() + 10000;
        uploaded("the upload tried", () -> SystemClock.uptimeMillis() >= settled);
        // Nothing was stored on the server, while the local row and file remain.
        assertEquals(0, server.store.table("question_videos").size());
        assertEquals(1, LitePal.findAll(UnifiedMicroClassBean.class).size());
        assertTrue(new File(LitePal.findFirst(UnifiedMicroClassBean.class).getPath()).exists());
    }

    /**
     * The screen is destroyed right after the camera's result arrives, before the save could
     * finish; the video and, in a second round, a voice clip must still reach the server.
     */
    @Test
    public void aVideoIsKeptWhenTheTeacherLeavesAsItIsSaved() {
        // 统一讲解 of 第一单元 单元测试 (3021); a video of question 2 (602), and the screen left at once
        ActivityController<TestUnifiedVoiceExplanationActivity> controller = Robolectric.buildActivity(TestUnifiedVoiceExplanationActivity.class,
                new Intent(app, TestUnifiedVoiceExplanationActivity.class).putExtra("TASK_ID", "3021").putExtra("BOOK", "第一单元 单元测试")).setup();
        TestUnifiedVoiceExplanationActivity screen = controller.get();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        idleUntil("a page per question", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        // Gets past the guide dialog before switching pages.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_guide).performClick();
        pager.setCurrentItem(1);
        idle();
        MedioRecorderCameraActivity camera = recordVideo(screen);
        record(camera, 12);
        shadowOf(screen).receiveResult(new Intent(screen, MedioRecorderCameraActivity.class), Activity.RESULT_OK,
                shadowOf(camera).getResultIntent());
        // Pause, stop and destroy run without idling, so any save work queued by the result runs
        // after the screen has gone.
        controller.pause().stop().destroy();
        // on a device each context keeps its own registration of the network receiver; Robolectric
        // drops the upload service's with the screen's
        NetStateChangeReceiver.registerReceiver(upload.get());
        // The upload service still uploads what the destroyed screen queued.
        uploaded("the video uploaded", () -> server.store.table("question_videos").size() == 1);
        assertEquals("602", server.store.table("question_videos").get(0).getAsJsonObject().get("questionId").getAsString());

        // the same with a voice explanation of question 1 (601)
        controller = Robolectric.buildActivity(TestUnifiedVoiceExplanationActivity.class,
                new Intent(app, TestUnifiedVoiceExplanationActivity.class).putExtra("TASK_ID", "3021").putExtra("BOOK", "第一单元 单元测试")).setup();
        // A fresh screen for the voice round.
        ViewPager pages = controller.get().findViewById(R.id.viewpager);
        idleUntil("a page per question", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
        // speak idles itself after letting go, so the upload work has started before the screen is
        // destroyed below.
        speak(controller.get(), 3);
        controller.pause().stop().destroy();
        NetStateChangeReceiver.registerReceiver(upload.get());
        // Waits on the server's explains table, where voice clips are stored.
        uploaded("the voice explanation kept", () -> server.store.find("explains", "questionId", "601") != null);
    }

    /**
     * Three camera results arrive back to back, each on its own question's page, and the screen is
     * destroyed before any save can finish; all three must upload.
     */
    @Test
    public void videosWaitingToBeSavedAreKeptWhenTheTeacherLeaves() {
        // 统一讲解 of 第一单元 单元测试 (3021); videos of questions 2 to 4 (602 to 604) come back from
        // the camera one after another, and the screen is left at once
        ActivityController<TestUnifiedVoiceExplanationActivity> controller = Robolectric.buildActivity(TestUnifiedVoiceExplanationActivity.class,
                new Intent(app, TestUnifiedVoiceExplanationActivity.class).putExtra("TASK_ID", "3021").putExtra("BOOK", "第一单元 单元测试")).setup();
        TestUnifiedVoiceExplanationActivity screen = controller.get();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        idleUntil("a page per question", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_guide).performClick();
        // All three recordings are made before any result is delivered, so the results arrive in a
        // burst.
        MedioRecorderCameraActivity[] cameras = new MedioRecorderCameraActivity[3];
        for (int i = 0; i < 3; i++) {
            cameras[i] = recordVideo(screen);
            // Lengths of 12, 13 and 14 seconds, so each recording differs.
            record(cameras[i], 12 + i);
            // the camera names its file by the wall clock's second
            try {
                // Thread.sleep advances real time, which idleFor does not, so each file gets a
                // different second in its name.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Result i is delivered while the pager shows page i + 1, i.e. questions 602, 603 and 604.
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i + 1);
            shadowOf(screen).receiveResult(new Intent(screen, MedioRecorderCameraActivity.class), Activity.RESULT_OK,
                    shadowOf(cameras[i]).getResultIntent());
        }
        // Destroyed before idling, so none of the three saves has run yet.
        controller.pause().stop().destroy();
        NetStateChangeReceiver.registerReceiver(upload.get());
        // One row per question is expected, not one in total.
        uploaded("the three videos uploaded", () -> server.store.table("question_videos").size() == 3);
        for (String question : new String[]{"602", "603", "604"}) {
            assertTrue(question, server.store.find("question_videos", "questionId", question) != null);
        }
    }

    /**
     * Three gallery picks the app cannot turn into a file, and one more on the marking tab's
     * screen. Each shows the same toast, leaves the queue empty, and the cursors it opened are
     * closed.
     */
    @Test
    public void aGalleryVideoWithoutAFilePathIsNotSaved() {
        // 从相册选择 for question 1 (601): a video the gallery no longer holds, one it gives no file
        // path for, and one from an app that answers nothing
        TestUnifiedVoiceExplanationActivity screen = Robolectric.buildActivity(TestUnifiedVoiceExplanationActivity.class,
                new Intent(app, TestUnifiedVoiceExplanationActivity.class).putExtra("TASK_ID", "3021").putExtra("BOOK", "第一单元 单元测试")).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        idleUntil("a page per question", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_guide).performClick();
        // A cursor with the DATA column but no rows: the gallery no longer holds the video.
        RoboCursor gone = new RoboCursor();
        gone.setColumnNames(Collections.singletonList(MediaStore.Video.Media.DATA));
        gone.setResults(new Object[0][]);
        // One row, but without the DATA column, so there is no file path to read.
        RoboCursor noPath = new RoboCursor();
        noPath.setColumnNames(Collections.singletonList(MediaStore.Video.Media.DISPLAY_NAME));
        noPath.setResults(new Object[][]{{"lesson.mp4"}});
        Uri goneVideo = Uri.parse("content://gallery.app/video/71");
        Uri noPathVideo = Uri.parse("content://gallery.app/video/72");
        // Each content URI is answered by its own cursor from the shadow resolver.
        shadowOf(app.getContentResolver()).setCursor(goneVideo, gone);
        shadowOf(app.getContentResolver()).setCursor(noPathVideo, noPath);
        // No cursor is set for the third URI, so the query gets nothing to read.
        for (Uri video : new Uri[]{goneVideo, noPathVideo, Uri.parse("content://cloud.videos/73")}) {
            pickVideo(screen, video);
            assertEquals("文件不存在，视频保存失败！", ShadowToast.getTextOfLatestToast());
        }
        // the same pick on a task's 讲解 screen
        pickVideo(explainQuestionOne(), goneVideo);
        // The marking tab's screen gives the same toast for a vanished video.
        assertEquals("文件不存在，视频保存失败！", ShadowToast.getTextOfLatestToast());
        // Both cursors must be closed even though neither yielded a path.
        assertTrue(gone.isClosed() && noPath.isClosed());
        // None of the four picks reached the upload queue.
        assertTrue(LitePal.findAll(UnifiedMicroClassBean.class).isEmpty());
    }

    // ---------------- the user's hands ----------------

    /** A video of question 1 (601) recorded on 讲解 and saved to upload, waiting on mobile data. */
    private ConnectivityManager videoWaitingOnMobileData() {
        TchCommonAudioActivity screen = explainQuestionOne();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile data is reported before recording, so the saved video stays queued.
        network(cm, ConnectivityManager.TYPE_MOBILE);
        MedioRecorderCameraActivity camera = recordVideo(screen);
        record(camera, 20);
        shadowOf(screen).receiveResult(new Intent(screen, MedioRecorderCameraActivity.class), Activity.RESULT_OK,
                shadowOf(camera).getResultIntent());
        // Returns only once the row exists, so callers can change the network or the server
        // knowing the upload is waiting.
        idleUntil("the video saved to upload", () -> LitePal.findAll(UnifiedMicroClassBean.class).size() == 1);
        return cm;
    }

    /** The task's 作业批改 tab: 讲解 of question 1 (601). */
    private TchCommonAudioActivity explainQuestionOne() {
        // Task 3001 is read from the server's store as a TaskInfoBean for the "TASK" extra.
        TaskInfoBean task = new Gson().fromJson(server.store.byId("tasks", "3001"), TaskInfoBean.class);
        // Unlike the 3024 screen, no "TYPE" extra is passed.
        TchOnlineTaskActivity detail = Robolectric.buildActivity(TchOnlineTaskActivity.class,
                new Intent(app, TchOnlineTaskActivity.class).putExtra("TASK", task)).setup().get();
        ViewPager tabs = detail.findViewById(R.id.viewpager);
        // Waits until the pager's second child view has its question row with the explain button.
        idleUntil("the questions to mark", () -> tabs.getChildAt(1).findViewById(R.id.iv_audio_expalain) != null);
        tabs.getChildAt(1).findViewById(R.id.iv_audio_expalain).performClick();
        TchCommonAudioActivity screen = next(detail, TchCommonAudioActivity.class);
        return screen;
    }

    /** Holds the voice button for the seconds given, then lets go. */
    static void speak(Activity screen, int seconds) {
        // The button is looked up on the screen, so the first button_speak in its view tree is
        // used.
        AudioRecorderButton button = screen.findViewById(R.id.button_speak);
        // The long press starts recording; the Recorder shadow notes the uptime.
        button.performLongClick();
        // Advances the looper clock by the seconds given; this is the length the Recorder
        // measures, e.g. 3 seconds gives 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // Letting go ends the recording; the up event is at (0, 0), inside the button's own
        // coordinates.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Runs whatever letting go queued, such as the too-short toast or the save.
        idle();
    }

    /** 录制视频 from the video button's choices: the camera screen. */
    static MedioRecorderCameraActivity recordVideo(Activity screen) {
        screen.findViewById(R.id.tv_player).performClick();
        idle();
        MaterialDialog choices = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Choice 0 is 录制视频.
        choices.getRecyclerView().getLayoutManager().findViewByPosition(0).performClick();
        return next(screen, MedioRecorderCameraActivity.class);
    }

    /** 从相册选择 from the video button's choices; the gallery gives back the video given. */
    static void pickVideo(Activity screen, Uri video) {
        screen.findViewById(R.id.tv_player).performClick();
        idle();
        MaterialDialog choices = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Choice 1 is 从相册选择, which starts the gallery for a result.
        choices.getRecyclerView().getLayoutManager().findViewByPosition(1).performClick();
        // Answers the gallery request with the video URI given, matched by the intent the screen
        // actually started.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(video));
        idle();
    }

    /** Records with the camera for the seconds given (its preview shown first). */
    static void record(MedioRecorderCameraActivity camera, int seconds) {
        SurfaceView preview = camera.findViewById(R.id.surfaceView);
        // The fake surface never reports itself created, so each registered callback is told by
        // hand; the camera screen waits for this before it can record.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        View button = camera.findViewById(R.id.tv_record);
        // The first tap starts recording; the second tap, after the looper clock has advanced,
        // stops it.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        button.performClick();
        // Runs what stopping queued, such as setting the camera's result intent.
        idle();
    }

    static void network(ConnectivityManager cm, int type) {
        // Reports a connected network of the given type as the active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        // Broadcasts the connectivity change, so registered receivers such as the upload service's
        // recheck the network.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    static int clips(ViewPager pager, int index) {
        RecyclerView list = page(pager, index).findViewById(R.id.recyclerView);
        // -1 when the page has no adapter yet; otherwise the number of listed clips.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static View page(ViewPager pager, int index) {
        // Takes the index-th fragment held by the screen's fragment manager and returns its view.
        return ((TestUnifiedVoiceExplanationActivity) pager.getContext()).getSupportFragmentManager().getFragments()
                .get(index).getView();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the screen started something else, naming both classes.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the intent the app actually sent, so extras such as "BEAN" come
        // through.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The upload task's steps wait on the clock (its own thread's delayed messages): it runs on,
     * a tenth of a second at a time, until the condition holds.
     */
    static void uploaded(String what, BooleanSupplier condition) {
        // A thirty-second wall-clock limit, separate from the looper clock, which this loop pushes
        // forward faster.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Each round advances the looper clock by 100 ms, running the delayed messages that
            // fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real 10 ms sleep gives the upload work running off the main thread time to
                // post its next step.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new IllegalStateException(e);
            }
        }
    }

    static void idle() {
        // Runs everything already due on the main looper without advancing its clock, so delayed
        // work stays pending.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
