/*
 * Checks the rules behind collection: the re-shoot list, the photo upload queue, and how the mark
 * way and changed keys set the score. It also holds helpers that CollectJobTest shares.
 * SheetCamera replaces Camera.takePicture so each shot hands JPEG bytes to the jpeg callback.
 * shoot reports a preview surface and then clicks the shutter. Shots are queued as LitePal
 * EasyToCollectBean rows, and the upload task sends them on to the server. The tests wait on the
 * server store's collect_images and logs tables, all on task 3021 signed in as teacher01.
 */
package cn.melnetra.android.teacher.reconstruct.collect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.db.EasyToCollectBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.reconstruct.collect.activity.CameraActivity;
import cn.melnetra.android.teacher.reconstruct.collect.activity.CollectSetAnswerActivity;
import cn.melnetra.android.teacher.reconstruct.collect.activity.TaskCollectActivity;
import cn.melnetra.android.teacher.reconstruct.collect.activity.SceneListActivity;
import cn.melnetra.android.teacher.reconstruct.collect.activity.TaskCollectPhotoAlbumActivity;
import cn.melnetra.android.teacher.service.UploadService;
import cn.melnetra.android.teacher.service.task.BaseUploadTask;
import cn.melnetra.android.teacher.service.task.NewUploadPhotoTask;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import static cn.melnetra.android.teacher.reconstruct.collect.DeviceCollectTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the collection rests on: the re-shoot list (absent students, a re-shoot filed under the student
 * it was taken for, a sheet no student can be found for); the mark way and keys changed after the
 * sheets were read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CollectRulesTest.SheetCamera.class)
public class CollectRulesTest extends ServerTest {
    /** The upload service the home screen starts; it ends with the test, as with the process. */
    private ServiceController<UploadService> upload;

    /**
     * Destroying the service after each test keeps its upload task from running on into the next
     * one.
     */
    @After
    public void stopUploads() {
        if (upload != null) {
            upload.destroy();
        }
    }

    /** The phone camera, pointed at an answer sheet: every shot is a real JPEG. */
    @Implements(Camera.class)
    public static class SheetCamera extends ShadowCamera {
        /**
         * Robolectric injects the Camera being shadowed, and it is handed back to the callback as
         * its camera argument.
         */
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A blank 60 by 80 bitmap compressed to JPEG at quality 90 into memory, so every shot
            // is a decodable JPEG.
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Only the jpeg callback is called, and it runs inside the shutter click; shutter and
            // raw are not used.
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    /**
     * For when the caller has no further need of the controller.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return nextScreen(from, screen).get();
    }

    /** The screen from started next (permission requests passed over), once it has been started. */
    static <T extends Activity> ActivityController<T> nextScreen(Activity from, Class<T> screen) {
        // A one-element array carries the intent out of the lambda, which can capture only
        // effectively final locals.
        Intent[] started = new Intent[1];
        idleUntil(screen.getSimpleName(), () -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            // Intents with no component, such as permission requests, are drained so the poll
            // stops at the first real screen.
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(from).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        // Fails when a different screen was started.
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup();
    }

    static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Idling afterwards runs whatever the click posted before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the camera's preview and takes one picture per call. */
    static void shoot(CameraActivity camera, int pictures) {
        // The preview SurfaceView is the first child of camera_preview. Emitting surfaceChanged at
        // 1080 by 1920 reports a ready surface, as a real one would, before the shutter is
        // clicked.
        SurfaceView preview = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.camera_preview)).getChildAt(0);
        shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 1080, 1920);
        for (int i = 0; i < pictures; i++) {
            camera.findViewById(R.id.img_take_picture).performClick();
        }
    }

    /** The students of the re-shoot list, as "name action;". */
    static String students(SceneListActivity list) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        StringBuilder sb = new StringBuilder();
        // Row 0 is skipped as not a student. Each other row adds its name, a space, its action
        // label and ";", for example "张小明 标为缺考;".
        for (int i = 1; i < rows.getChildCount(); i++) {
            sb.append(text(rows.getChildAt(i), R.id.tv_name)).append(' ').append(text(rows.getChildAt(i), R.id.tv_lack_test)).append(';');
        }
        return sb.toString();
    }

    @Test
    public void reShootListMarksAbsenceAndFilesAReShootUnderItsStudent() {
        signIn("teacher01");
        upload = Robolectric.buildService(UploadService.class).create().startCommand(0, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneListActivity.class)
                .putExtra("TASK_ID", "3021").putExtra("NAME", "第一单元 单元测试");
        SceneListActivity list = Robolectric.buildActivity(SceneListActivity.class, intent).setup().get();
        // Five children: row 0 plus the four students.
        idleUntil("the list", () -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildCount() == 5);
        assertEquals("张小明 标为缺考;李小红 标为缺考;王小刚 标为缺考;赵小丽 标为缺考;", students(list));

        // 赵小丽 was absent: she leaves the list
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Row 4 holds 赵小丽, the fourth student. Confirming with tv_right marks her absent, leaving
        // four children.
        rows.getChildAt(4).findViewById(R.id.tv_lack_test).performClick();
        clickDialog(R.id.tv_right);
        idleUntil("the list again", () -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildCount() == 4);
        assertEquals("已标记为缺考！", ShadowToast.getTextOfLatestToast());

        // a re-shoot for 王小刚, the second one without the confirmation: filed under him
        rows.getChildAt(3).findViewById(R.id.tv_scene).performClick();
        // tv_left dismisses the first confirmation, so a second tap is needed to reach the camera.
        clickDialog(R.id.tv_left);
        rows.getChildAt(3).findViewById(R.id.tv_scene).performClick();
        shoot(next(list, CameraActivity.class), 1);
        idleUntil("the re-shoot filed", () -> server.store.table("collect_images").size() == 1);
        // The single image row is filed under 王小刚, even though the blank sheet names no one.
        assertEquals("王小刚", server.store.table("collect_images").get(0).getAsJsonObject().get("studentName").getAsString());

        // two more sheets: 张小明 and 李小红; then one that no student is left for
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("TASK_ID", "3021").putExtra("NAME", "第一单元 单元测试")).setup().get();
        shoot(camera, 3);
        // Four rows: the re-shoot plus these three.
        idleUntil("three more filed", () -> server.store.table("collect_images").size() == 4);
        camera.findViewById(R.id.img_temporary_picture).performClick();
        TaskCollectPhotoAlbumActivity album = next(camera, TaskCollectPhotoAlbumActivity.class);
        ViewGroup strip = album.findViewById(R.id.recyclerView);
        idleUntil("the names", () -> "李小红".equals(text(strip.getChildAt(1), R.id.tv_name)));
        assertEquals("张小明", text(strip.getChildAt(0), R.id.tv_name));
        // The third sheet gets no name: its name view is GONE, and opening it shows the reason
        // instead.
        assertEquals(View.GONE, strip.getChildAt(2).findViewById(R.id.tv_name).getVisibility());
        strip.getChildAt(2).performClick();
        idleUntil("the third one's status", () -> text(album.getWindow().getDecorView(), R.id.tv_reason).length() > 0);
        // "3/3": the third of three sheets is shown.
        assertEquals("3/3", text(album.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("未识别到学生信息", text(album.getWindow().getDecorView(), R.id.tv_reason));
    }

    /** Whether the server stand-in has been sent a log line holding text. */
    static boolean logged(String text) {
        // Searches every log row's content for the text. It is false when no log row holds it.
        for (JsonElement log : server.store.table("logs")) {
            if (log.getAsJsonObject().get("content").getAsString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aSheetTheUploadHostTurnsAwayStaysQueuedAndGoesWithTheNext() {
        signIn("teacher01");
        upload = Robolectric.buildService(UploadService.class).create().startCommand(0, 0);
        // The photo upload task is taken from the service so that its isIdle flag can be read.
        BaseUploadTask queue = (BaseUploadTask) UploadService.getService(UploadService.UPLOAD_PHOTO);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("TASK_ID", "3021").putExtra("NAME", "第一单元 单元测试")).setup().get();
        shoot(camera, 1);
        idleUntil("the first sheet filed", () -> server.store.table("collect_images").size() == 1);

        // the upload token the queue holds has run out: the upload host turns the next sheet away
        server.store.memo.remove("uploadTokens");
        shoot(camera, 1);
        // Waiting for both the failure log and isIdle makes sure the queue has stopped trying
        // before its LitePal row is checked.
        idleUntil("the sheet turned away", () -> logged("七牛上传失败") && queue.isIdle);
        assertEquals(1, LitePal.findAll(EasyToCollectBean.class).size());
        // The refused sheet stays queued, and its file is kept on disk.
        assertTrue(new File(LitePal.findFirst(EasyToCollectBean.class).getPath()).exists());

        // the next sheet shot takes it along
        shoot(camera, 1);
        // Three rows: the first sheet, the refused one, and the new one.
        idleUntil("both sheets filed", () -> server.store.table("collect_images").size() == 3);
        idleUntil("the queue emptied", () -> LitePal.findAll(EasyToCollectBean.class).isEmpty());
    }

    @Test
    public void aPhotoQueuedWhileNoUploadTokenCanBeHadIsKept() throws IOException, ReflectiveOperationException {
        signIn("teacher01");
        // The photo is written to the cache dir by hand and saved as a queued EasyToCollectBean,
        // the same record a shot leaves.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sheet.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        EasyToCollectBean queued = new EasyToCollectBean();
        queued.setPath(photo.getPath());
        queued.setLength(photo.length());
        queued.setTaskId("3021");
        queued.setCreateTime("" + System.currentTimeMillis());
        queued.save();
        // the session has ended on the server, so the upload token is refused
        server.store.sessions.clear();

        // The task is created and started directly, with no service, and gets the application
        // through onCreate.
        NewUploadPhotoTask task = new NewUploadPhotoTask();
        task.onCreate(RuntimeEnvironment.getApplication());
        // isIdle is read by reflection, with setAccessible so its access modifier does not matter.
        Field idle = NewUploadPhotoTask.class.getDeclaredField("isIdle");
        idle.setAccessible(true);
        try {
            idleUntil("the queue parked", () -> {
                try {
                    return logged("上传图片异常") && idle.getBoolean(task);
                } catch (IllegalAccessException e) {
                    // Rethrown unchecked because the lambda cannot throw a checked exception.
                    throw new IllegalStateException(e);
                }
            });
        } finally {
            // The task is stopped even when the wait fails, so it cannot outlive the test.
            task.onDestroy();
        }
        // With no token to be had, the queued row and its file both stay.
        assertEquals(1, LitePal.findAll(EasyToCollectBean.class).size());
        assertTrue(photo.exists());
    }

    /** Sets every objective key of task 3021 as the teacher would have. */
    static void keysSet() {
        // Sets key B on questions 601 and 606 in the stored paper, so the start button does not
        // warn about missing keys.
        CollectJobTest.question("601").addProperty("key", "B");
        CollectJobTest.question("606").addProperty("key", "B");
    }

    @Test
    public void theMarkWayAndChangedKeysDecideTheScore() {
        signIn("teacher01");
        keysSet();
        upload = Robolectric.buildService(UploadService.class).create().startCommand(0, 0);
        // TYPE 0 is passed along with the task's id and name.
        ActivityController<TaskCollectActivity> collectScreen = Robolectric.buildActivity(TaskCollectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskCollectActivity.class)
                        .putExtra("TASK_ID", "3021").putExtra("NAME", "第一单元 单元测试").putExtra("TYPE", 0)).setup();
        TaskCollectActivity collect = collectScreen.get();
        CollectJobTest.awaitLoaded("the paper's state");
        // 减分: the teacher's marks on paper are the points taken off
        collect.findViewById(R.id.btn_start).performClick();
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radio_mark_way)).check(R.id.btn_minus);
        // Confirming with tv_right keeps the 减分 choice and opens the camera.
        clickDialog(R.id.tv_right);
        shoot(next(collect, CameraActivity.class), 1);
        idleUntil("the sheet read", () -> server.store.table("collect_images").size() == 1);
        collectScreen.pause().resume();
        CollectJobTest.awaitLoaded("the results");
        RecyclerView results = collect.findViewById(R.id.recycleview_answers);
        // 张小明: 4 keys right (20), 5 marked -10 of 10 (0), 6 marked -15 of 20 (5)
        assertEquals("25", text(results.getChildAt(1), R.id.tv_score));

        // a key changed after the sheets were read: they are marked again
        collect.findViewById(R.id.img_title_right_1).performClick();
        // The title's right icon opens the key screen on a paper whose sheets are already read.
        CollectSetAnswerActivity keys = next(collect, CollectSetAnswerActivity.class);
        View list = keys.findViewById(R.id.listv);
        // Three views show "A" once the keys are listed.
        idleUntil("the keys", () -> CollectJobTest.withText(list, "A", new ArrayList<>()).size() == 3);
        keys.findViewById(R.id.title_ll_right).performClick();
        // The first tap on the right title only switches the screen into editing; its label turns
        // to 保存.
        assertEquals("保存", text(keys.getWindow().getDecorView(), R.id.tv_title_right));
        ShadowLooper.idleMainLooper();
        // Choosing A for the first question changes its key.
        CollectJobTest.withText(list, "A", new ArrayList<>()).get(0).performClick();
        keys.findViewById(R.id.title_ll_right).performClick();
        // The second tap asks for confirmation; tv_right confirms the update.
        clickDialog(R.id.tv_right);
        idleUntil("the keys updated", keys::isFinishing);
        assertEquals("答案更新成功", ShadowToast.getTextOfLatestToast());
        collectScreen.pause().resume();
        CollectJobTest.awaitLoaded("the results again");
        // The drop from 25 to 20 is one objective answer worth 5 that no longer matches its
        // changed key.
        assertEquals("20", text(((RecyclerView) collect.findViewById(R.id.recycleview_answers)).getChildAt(1), R.id.tv_score));
    }
}
