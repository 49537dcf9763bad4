/*
 * Walks one collection end to end. Each screen is built from the intent the one before it started,
 * using helpers from CollectRulesTest (nextScreen, next, clickDialog, shoot) and DeviceCollectTest
 * (text). The SheetCamera shadow turns each shot into a JPEG. The UploadService started in the
 * test moves queued shots from LitePal's EasyToCollectBean table to the server, whose
 * collect_images and collect_papers rows are then checked. withText, awaitLoaded and question are
 * static so CollectRulesTest can reuse them.
 */
package cn.melnetra.android.teacher.reconstruct.collect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.db.EasyToCollectBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.reconstruct.collect.activity.CameraActivity;
import cn.melnetra.android.teacher.reconstruct.collect.activity.CollectModeSelectedActivity;
import cn.melnetra.android.teacher.reconstruct.collect.activity.CollectSetAnswerActivity;
import cn.melnetra.android.teacher.reconstruct.collect.activity.CollectStuDetailsActivity;
import cn.melnetra.android.teacher.reconstruct.collect.activity.TaskCollectActivity;
import cn.melnetra.android.teacher.reconstruct.collect.activity.TaskCollectPhotoAlbumActivity;
import cn.melnetra.android.teacher.reconstruct.collect.activity.UpdateAnswerCorrectActivity;
import cn.melnetra.android.teacher.reconstruct.login.ui.MainActivity;
import cn.melnetra.android.teacher.service.UploadService;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static cn.melnetra.android.teacher.reconstruct.collect.CollectRulesTest.clickDialog;
import static cn.melnetra.android.teacher.reconstruct.collect.CollectRulesTest.next;
import static cn.melnetra.android.teacher.reconstruct.collect.CollectRulesTest.nextScreen;
import static cn.melnetra.android.teacher.reconstruct.collect.CollectRulesTest.shoot;
import static cn.melnetra.android.teacher.reconstruct.collect.DeviceCollectTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Through its screens: on a test collected after marking, set the two objective keys still
 * missing, shoot two answer sheets with the phone camera (queued, uploaded, recognised, listed with
 * their state), then correct one answer of a student and see the score follow; the home's row of
 * the task then counts the two sheets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CollectRulesTest.SheetCamera.class)
public class CollectJobTest extends ServerTest {
    private ServiceController<UploadService> upload;

    @After
    public void stopUploads() {
        // Null when the test failed before starting the service.
        if (upload != null) {
            upload.destroy();
        }
    }

    /** Every view under root showing text. */
    static List<View> withText(View root, String text, List<View> found) {
        // Matches the whole text exactly. The search is depth-first, so matches are appended in
        // layout order, which callers rely on when they take get(0) or get(1).
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                withText(((ViewGroup) root).getChildAt(i), text, found);
            }
        }
        return found;
    }

    /** The screen's loading dialog has come and gone: both of its requests have answered. */
    static void awaitLoaded(String what) {
        // Passes only for a dialog holding a progressBar that is no longer showing.
        // ShadowDialog.reset() beforehand keeps an earlier screen's finished dialog from passing
        // it at once.
        idleUntil(what, () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.findViewById(R.id.progressBar) != null && !latest.isShowing();
        });
    }

    static JsonObject question(String id) {
        // Searches task 3021's paper part by part. It returns the question object from the stored
        // paper, or null when no question has that id.
        for (JsonElement part : server.store.find("collect_papers", "taskId", 3021).getAsJsonArray("parts")) {
            for (JsonElement q : part.getAsJsonObject().getAsJsonArray("questions")) {
                if (q.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return q.getAsJsonObject();
                }
            }
        }
        return null;
    }

    @Test
    public void setTheKeysShootTwoSheetsAndCorrectAnAnswer() {
        signIn("teacher01");
        // startCommand(0, 0) delivers one start to the service, so queued sheets can be uploaded
        // while the test runs.
        upload = Robolectric.buildService(UploadService.class).create().startCommand(0, 0);
        // on the home, a tap on the first class's 批后采 task (3021) opens its collection
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View classes = home.findViewById(R.id.rv_task);
        idleUntil("the tasks", () -> !withText(classes, "第一单元 单元测试/ 批后采", new ArrayList<>()).isEmpty());
        // the home's loading over, only the collection screens' dialogs count from here
        awaitLoaded("the home");
        // Without the reset, the next awaitLoaded could pass at once on the home's finished
        // loading dialog.
        ShadowDialog.reset();
        // The title TextView sits two levels below the row, so the clickable row is its
        // grandparent.
        View row = (View) withText(classes, "第一单元 单元测试/ 批后采", new ArrayList<>()).get(0).getParent().getParent();
        assertEquals("未采集", text(row, R.id.tv_submit_count));
        row.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("3021", open.getStringExtra("TASK_ID"));
        // Built with the recorded intent, so TASK_ID 3021 reaches the mode screen.
        CollectModeSelectedActivity mode = Robolectric.buildActivity(CollectModeSelectedActivity.class, open).setup().get();
        mode.findViewById(R.id.tv_acquisition_suite).performClick();
        ActivityController<TaskCollectActivity> collectScreen = nextScreen(mode, TaskCollectActivity.class);
        TaskCollectActivity collect = collectScreen.get();
        awaitLoaded("the counts");
        assertEquals(View.VISIBLE, collect.findViewById(R.id.collect_permission).getVisibility());

        collect.findViewById(R.id.btn_start).performClick();
        // With two keys unset, the start button warns instead of opening the camera. The text is
        // read from the dialog's root view.
        assertEquals("该次测验还有2题未设置答案，请上传答案后再开始拍照哦",
                text(ShadowDialog.getLatestDialog().findViewById(R.id.count).getRootView(), R.id.count));
        clickDialog(R.id.tv_right);
        CollectSetAnswerActivity keys = next(collect, CollectSetAnswerActivity.class);
        View list = keys.findViewById(R.id.listv);
        // Three views show "B" once the questions are listed. Tapping the first two gives
        // questions 601 and 606 the key B, as the store checks below confirm.
        idleUntil("the questions", () -> withText(list, "B", new ArrayList<>()).size() == 3);
        withText(list, "B", new ArrayList<>()).get(0).performClick();
        // The looper runs between taps, and the list is searched again so that the second view is
        // taken as it stands after the first choice.
        ShadowLooper.idleMainLooper();
        withText(list, "B", new ArrayList<>()).get(1).performClick();
        keys.findViewById(R.id.title_ll_right).performClick();
        idleUntil("the keys saved", keys::isFinishing);
        assertEquals("答案设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("B", question("601").get("key").getAsString());
        assertEquals("B", question("606").get("key").getAsString());

        // back on the collection screen: no key missing now, so the mark way, then the camera
        collectScreen.pause().resume();
        awaitLoaded("the counts again");
        collect.findViewById(R.id.btn_start).performClick();
        idleUntil("the mark way", () -> ShadowDialog.getLatestDialog().findViewById(R.id.radio_mark_way) != null);
        clickDialog(R.id.tv_right);
        CameraActivity camera = next(collect, CameraActivity.class);
        shoot(camera, 2);
        assertEquals("2", text(camera.getWindow().getDecorView(), R.id.tv_sum_pictures));
        // Both shots are queued in LitePal straight after shooting, before any upload.
        assertEquals(2, LitePal.findAll(EasyToCollectBean.class).size());
        idleUntil("both sheets uploaded and read", () -> server.store.table("collect_images").size() == 2);
        // The queue empties only after each row's upload has gone through.
        idleUntil("the queue emptied", () -> LitePal.findAll(EasyToCollectBean.class).isEmpty());

        camera.findViewById(R.id.img_temporary_picture).performClick();
        TaskCollectPhotoAlbumActivity album = next(camera, TaskCollectPhotoAlbumActivity.class);
        ViewGroup strip = album.findViewById(R.id.recyclerView);
        idleUntil("their students", () -> "李小红".equals(text(strip.getChildAt(1), R.id.tv_name)));
        assertEquals("张小明", text(strip.getChildAt(0), R.id.tv_name));
        // "1/2": the first of the two sheets is shown.
        assertEquals("1/2", text(album.getWindow().getDecorView(), R.id.tv_title));

        // the results on the collection screen
        collectScreen.pause().resume();
        awaitLoaded("the paper's state");
        RecyclerView results = collect.findViewById(R.id.recycleview_answers);
        // Child 0 is not a student row, so the first student, 张小明, is child 1.
        idleUntil("the results", () -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 3);
        assertEquals("已完成识别，2人未识别成功，", text(collect.getWindow().getDecorView(), R.id.tv_stu));
        assertEquals("张小明", text(results.getChildAt(1), R.id.tv_name));
        // 45 is his score before any correction.
        assertEquals("45", text(results.getChildAt(1), R.id.tv_score));

        // 张小明's answers: mark his first answer wrong, and the score follows
        results.getChildAt(1).findViewById(R.id.tv_details).performClick();
        ActivityController<CollectStuDetailsActivity> detailsScreen = nextScreen(collect, CollectStuDetailsActivity.class);
        CollectStuDetailsActivity details = detailsScreen.get();
        idleUntil("his score", () -> "45".equals(text(details.getWindow().getDecorView(), R.id.tv_first)));
        details.findViewById(R.id.title_ll_right).performClick();
        UpdateAnswerCorrectActivity correct = next(details, UpdateAnswerCorrectActivity.class);
        ((RecyclerView) correct.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        correct.findViewById(R.id.layout_save).performClick();
        idleUntil("the correction saved", correct::isFinishing);
        // Resuming the details screen reloads it, so the score drops to 40 and the error count
        // reads 2.
        detailsScreen.pause().resume();
        idleUntil("the new score", () -> "40".equals(text(details.getWindow().getDecorView(), R.id.tv_first)));
        assertEquals("2", text(details.getWindow().getDecorView(), R.id.tv_error));

        // the home again: the task counts the two sheets as handed in and marked
        View again = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rv_task);
        idleUntil("the tasks again", () -> !withText(again, "第一单元 单元测试/ 批后采", new ArrayList<>()).isEmpty());
        View counted = (View) withText(again, "第一单元 单元测试/ 批后采", new ArrayList<>()).get(0).getParent().getParent();
        // "2/4已批改": two of the four students' sheets are marked.
        assertEquals("2/4已批改", text(counted, R.id.tv_submit_count));
    }
}
