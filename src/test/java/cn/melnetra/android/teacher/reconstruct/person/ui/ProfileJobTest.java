/*
 * Drives the teacher app's profile, settings, class and feedback screens end to end under
 * Robolectric against the server that ServerTest provides. Each test checks both what a screen
 * shows and the rows left in server.store. Every test starts signed in as teacher01 with the
 * current teacher saved locally. Screens are reached by taking the Intent the previous screen
 * started from the application's shadow and building that activity from it. Screen work finishes
 * on the main looper, so steps wait with idleUntil instead of asserting at once. pickPhoto plays
 * the gallery by answering PhotoSelectActivity's own request with a small PNG.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.capture.PhotoSelectActivity;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.StudentBean;
import cn.melnetra.android.common.post.teacher.GetCurrentTeacherInfoPostBody;
import cn.melnetra.android.common.util.DataCleanManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.reconstruct.login.ui.MainActivity;
import cn.melnetra.android.teacher.reconstruct.login.ui.TchLoginActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Through the real screens against the server stand-in: the profile and a new avatar, the
 * password, feedback with two pictures, the cache, a class's groups and students' numbers, log out.
 */
public class ProfileJobTest extends ServerTest {
    /**
     * The Robolectric application; its shadow queues the activities screens start and holds the
     * granted permissions the helpers below use.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signInAsTeacher01() {
        // Must run before the profile fetch below, which sends NewApi.TOKEN and needs the session
        // signIn sets up on the server.
        signIn("teacher01");
        // Granted up front so the camera and gallery paths do not stop at a runtime permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // what the home's first tab does on load: the current teacher, kept for the other screens
        TeacherUserBiz.saveCurrentTch(app, NewApi.getCommonAdapterWithToken(NewApi.TOKEN).create(TeacherService.class)
                .getCurrentTeacherInfo(Util.parseBody(new GetCurrentTeacherInfoPostBody(app)), "1001")
                .toBlocking().first());
    }

    /**
     * Takes the oldest Intent still queued and removes it, so each started screen is read once;
     * null when nothing was started, which the login wait at the end relies on.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Fails at the assert if the app started a different screen. setup() takes the activity
     * through create, start and resume before it is returned.
     */
    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The always-true wait only runs the main looper, so work still queued from the last step is
     * done before the tap.
     */
    private static void click(Activity a, int id) {
        idleUntil("the screen to settle", () -> true);
        a.findViewById(id).performClick();
    }

    /**
     * Only the latest toast counts, so an earlier toast that was replaced by another one no longer
     * matches.
     */
    private static void waitForToast(String text) {
        idleUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Answers the photo picker (PhotoSelectActivity) with a small picture. */
    private void pickPhoto(String name) throws IOException {
        // The file goes under the app's files directory, and its file Uri is the picked result.
        File photo = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The app must have started the picker by now. The picker then starts its own request, and
        // receiveResult answers that request as a gallery returning the photo would.
        Activity picker = open(cn.melnetra.android.capture.PhotoSelectActivity.class);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void profileAvatarPasswordFeedbackCacheClassesAndLogout() throws Exception {
        // The same JsonObject is read again after later steps (headImage, password), so those
        // asserts see what the server wrote into it.
        JsonObject me = server.store.find("teachers", "id", 1001);
        // the home's 我的 tab: the profile, then a picked photo as the avatar
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.tab_person);
        // The tab's views exist only once its view is built, hence the null check before reading
        // the name.
        idleUntil("the 我的 tab", () -> home.findViewById(R.id.nameTextView) != null && text(home, R.id.nameTextView).equals("王芳"));
        // This settings screen stays open and is reused later for the password and feedback steps.
        click(home, R.id.title_ll_right);
        Activity settings = open(TchSettingActivity.class);
        click(home, R.id.header_layout);
        Activity detail = open(TchPersonDetailActivity.class);
        assertEquals("王芳", text(detail, R.id.nameTextView));
        assertEquals("数学", text(detail, R.id.subjectTextView));
        assertNotEquals("", text(detail, R.id.schoolText));
        click(detail, R.id.headerImageViewLayout);
        // The avatar dialog's choose-from-album entry leads to the picker that pickPhoto answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_photo).performClick();
        pickPhoto("avatar.png");
        waitForToast("修改头像成功");
        String avatar = me.get("headImage").getAsString();
        assertTrue(avatar.startsWith(server.url() + "/files/"));
        // The stored file is keyed by the part of the URL after "/files/".
        assertNotNull(server.store.files.get(avatar.substring((server.url() + "/files/").length())));
        // The new avatar must also reach the locally saved current teacher, not only the server
        // row.
        assertEquals(avatar, TeacherUserBiz.getCurrentTch(app).getHeadImage());

        // the password: the old one, then the new one twice
        click(settings, R.id.modify_password_layout);
        // "123456" is teacher01's password in the seed data; the same value is asserted unchanged
        // in refusalsAndTheAppsOwnChecks.
        Activity password = open(TchModifyPasswordActivity.class);
        ((TextView) password.findViewById(R.id.edtOldPwd)).setText("123456");
        ((TextView) password.findViewById(R.id.edtNewPwd)).setText("abcdef");
        ((TextView) password.findViewById(R.id.edtRepeatNewPwd)).setText("abcdef");
        click(password, R.id.confirmButton);
        waitForToast("修改密码成功");
        assertEquals("abcdef", me.get("password").getAsString());

        // feedback with two pictures
        click(settings, R.id.advise_back_layout);
        FeedbackActivity feedback = open(FeedbackActivity.class);
        // The last cell of the image list is the add cell, so each pass taps it and uploads one
        // picture. After pass 1 the counter reads "1/4" and after pass 2 it reads "2/4".
        for (int i = 1; i <= 2; i++) {
            RecyclerView images = feedback.findViewById(R.id.recyclerView_image);
            idleUntil("the add cell", () -> images.getChildCount() > 0);
            images.getChildAt(images.getChildCount() - 1).findViewById(R.id.image).performClick();
            pickPhoto("feedback" + i + ".png");
            // A copy of i, because the lambda needs an effectively final value.
            int count = i;
            idleUntil("picture " + i + " uploaded", () -> text(feedback, R.id.tvImgGraphics).equals(count + "/4"));
        }
        ((TextView) feedback.findViewById(R.id.mEditTextOpinion)).setText("作业列表有时不刷新");
        click(feedback, R.id.tvCommit);
        waitForToast("上传成功");
        // The feedback row is looked up by the teacher's id, 1001.
        JsonObject sent = server.store.find("feedbacks", "teacherId", 1001);
        assertEquals("作业列表有时不刷新", sent.get("content").getAsString());
        assertEquals(2, sent.getAsJsonArray("imageUrls").size());

        // the cache
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cached"))) {
            // 4096 bytes make the cache size non-zero.
            out.write(new byte[4096]);
        }
        // A new settings screen reads the cache size on creation; the one opened earlier measured
        // it before this file existed. The log-out step later taps this new instance.
        settings = Robolectric.buildActivity(TchSettingActivity.class).setup().get();
        assertTrue(text(settings, R.id.tv_cache_size).endsWith("KB"));
        click(settings, R.id.clear_cache_layout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A final alias, because settings was reassigned and cannot be captured by the lambda.
        Activity cleared = settings;
        idleUntil("the cache cleared", () -> text(cleared, R.id.tv_cache_size).equals("0K"));
        assertEquals("0K", DataCleanManager.getTotalCacheSize(app));

        // my classes, a class, its groups and students; a student's number
        click(home, R.id.classInfoLayout);
        MyClassActivity classes = open(MyClassActivity.class);
        ListView classList = classes.findViewById(R.id.listV);
        // teacher01's seed data has two classes.
        idleUntil("the classes", () -> classList.getAdapter() != null && classList.getChildCount() == 2);
        classList.getChildAt(0).performClick();
        // The controller is kept so the group screen can be paused and resumed around the number
        // editor, as when another screen covers it.
        ActivityController<ClassGroupActivity> groupScreen = Robolectric.buildActivity(ClassGroupActivity.class, nextStarted()).setup();
        ClassGroupActivity group = groupScreen.get();
        ListView students = group.findViewById(R.id.listV);
        // The students list holds five entries, while the group header list below shows one group.
        idleUntil("the students", () -> students.getAdapter() != null && students.getAdapter().getCount() == 5);
        ListView groups = group.findViewById(R.id.listv_heard);
        idleUntil("the groups", () -> groups.getChildCount() == 1);
        assertEquals("第一组(2人)", ((TextView) groups.getChildAt(0).findViewById(R.id.tv_group_name)).getText().toString());
        group.findViewById(R.id.layout_editor).performClick();
        // Paused before the editor opens, so the resume below is what makes it reload.
        groupScreen.pause();
        EditorNumberInClassActivity numbers = open(EditorNumberInClassActivity.class);
        RecyclerView rows = numbers.findViewById(R.id.recyclerView);
        // The number editor shows four rows here.
        idleUntil("the students' numbers", () -> rows.getChildCount() == 4);
        TextView first = rows.getChildAt(0).findViewById(R.id.edit_number);
        first.requestFocus();
        first.setText("9");
        click(numbers, R.id.title_ll_right);
        waitForToast("编辑成功");
        // Student 2001's number is now "9" on the server.
        assertEquals("9", server.store.find("students", "id", 2001).get("number").getAsString());
        groupScreen.resume();
        // After the resume the changed student is at adapter position 1 with number 9.
        idleUntil("the new number", () -> ((StudentBean) students.getAdapter().getItem(1)).getNumberInClass() == 9);

        // log out: the login screen, where the new password logs in
        click(settings, R.id.logout);
        // The stored token is emptied on log-out.
        idleUntil("the login screen", () -> SharedPrefsUtils.getStringPreference(app, "T_TOKEN").isEmpty());
        TchLoginActivity login = open(TchLoginActivity.class);
        // Log-out must also end the session on the server.
        assertTrue(server.store.sessions.isEmpty());
        ((TextView) login.findViewById(R.id.edtAccount)).setText("teacher01");
        ((TextView) login.findViewById(R.id.edtPwd)).setText("abcdef");
        // The privacy checkbox must be ticked before the login button goes ahead.
        login.findViewById(R.id.cbox_pribacy).performClick();
        click(login, R.id.loginButton);
        // A one-element array lets the lambda keep the Intent it took, because nextStarted removes
        // the Intent from the queue.
        Intent[] next = new Intent[1];
        idleUntil("the home", () -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void aCameraPhotoTakenWhileThePickerIsRecreatedBecomesTheAvatar() throws Exception {
        // Here the detail screen is built directly, not reached from the home.
        Activity detail = Robolectric.buildActivity(TchPersonDetailActivity.class).setup().get();
        click(detail, R.id.headerImageViewLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        ActivityController<PhotoSelectActivity> picker = Robolectric.buildActivity(PhotoSelectActivity.class, nextStarted()).setup();
        // The picker's camera request carries the Uri (EXTRA_OUTPUT) where the photo is to be
        // written.
        Intent camera = shadowOf(picker.get()).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the phone is turned while the camera is open; the camera writes the photo and answers
        picker.recreate();
        // The photo is written where the camera would put it: the "photo" folder of the external
        // cache, under the last segment of the output Uri.
        File photo = new File(new File(app.getExternalCacheDir(), "photo"), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result goes to the recreated instance with no data, as a camera given EXTRA_OUTPUT
        // returns none.
        shadowOf(picker.get()).receiveResult(camera, Activity.RESULT_OK, null);
        waitForToast("修改头像成功");
    }

    @Test
    public void refusalsAndTheAppsOwnChecks() {
        JsonObject me = server.store.find("teachers", "id", 1001);
        // First the two new entries differ ("abcdef" and "abcdeg"), which the app rejects itself.
        // Then they match but the old password is wrong, which the server rejects.
        Activity password = Robolectric.buildActivity(TchModifyPasswordActivity.class).setup().get();
        ((TextView) password.findViewById(R.id.edtOldPwd)).setText("654321");
        ((TextView) password.findViewById(R.id.edtNewPwd)).setText("abcdef");
        ((TextView) password.findViewById(R.id.edtRepeatNewPwd)).setText("abcdeg");
        click(password, R.id.confirmButton);
        waitForToast("请确保两次输入的密码一致");
        ((TextView) password.findViewById(R.id.edtRepeatNewPwd)).setText("abcdef");
        click(password, R.id.confirmButton);
        waitForToast("原密码错误");
        assertEquals("123456", me.get("password").getAsString());

        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((TextView) feedback.findViewById(R.id.mEditTextOpinion)).setText("   ");
        click(feedback, R.id.tvCommit);
        waitForToast("请提交5个字以上的问题描述!");
        // Runs the looper once more so any request would have reached the server before the table
        // is checked.
        idleUntil("no call", () -> true);
        assertEquals(0, server.store.table("feedbacks").size());

        // two students with one number: not sent
        ClassGroupActivity.show(Robolectric.buildActivity(MyClassActivity.class).setup().get(),
                null, "三年级(1)班", "101");
        ClassGroupActivity group = open(ClassGroupActivity.class);
        ListView students = group.findViewById(R.id.listV);
        idleUntil("the students", () -> students.getAdapter() != null && students.getAdapter().getCount() == 5);
        group.findViewById(R.id.layout_editor).performClick();
        EditorNumberInClassActivity numbers = open(EditorNumberInClassActivity.class);
        RecyclerView rows = numbers.findViewById(R.id.recyclerView);
        idleUntil("the students' numbers", () -> rows.getChildCount() == 4);
        TextView first = rows.getChildAt(0).findViewById(R.id.edit_number);
        first.requestFocus();
        // "2" is already another student's number, so the app refuses to submit, and student 2001
        // keeps "01".
        first.setText("2");
        click(numbers, R.id.title_ll_right);
        waitForToast("数字不合法 无法提交");
        assertEquals("01", server.store.find("students", "id", 2001).get("number").getAsString());
    }

    @Test
    public void updateCheckAgainstTheSeedVersionAndWechatUnbind() {
        Activity settings = Robolectric.buildActivity(TchSettingActivity.class).setup().get();
        // The seed version matches the app, so the first check reports it is up to date. Raising
        // the server's version to "1.1" makes the second check offer an update and set
        // UPDATE_TYPE.
        click(settings, R.id.realUpdateAPP);
        waitForToast("已是最新版本");
        server.store.find("app_versions", "app", "teacher").addProperty("version", "1.1");
        click(settings, R.id.realUpdateAPP);
        idleUntil("the new version offered", () -> SharedPrefsUtils.getBooleanPreference(app, "UPDATE_TYPE", false));

        // the seed teacher's WeChat (王老师) unbound
        Activity detail = Robolectric.buildActivity(TchPersonDetailActivity.class).setup().get();
        idleUntil("the WeChat name", () -> text(detail, R.id.tv_wechat).equals("王老师"));
        click(detail, R.id.relative_wechat);
        // Confirms the unbind dialog with its right-hand button; the server then clears the
        // teacher's nickname.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        idleUntil("unbound", () -> text(detail, R.id.tv_wechat).equals("未绑定"));
        assertEquals("", server.store.find("teachers", "id", 1001).get("nickname").getAsString());
    }

    @Test
    public void eyeCareTurnsOffWithoutTheOverlayPermission() {
        // Eye care starts switched on. No overlay permission is granted in this test, and tapping
        // the switch must leave the preference false.
        SharedPrefsUtils.setBooleanPreference(app, "SHIELE_EYES", true);
        Activity settings = Robolectric.buildActivity(TchSettingActivity.class).setup().get();
        click(settings, R.id.open_shield_eye);
        assertFalse(SharedPrefsUtils.getBooleanPreference(app, "SHIELE_EYES", true));
    }

    /** 我的班级: (2)班 tapped, then (1)班 again before (2)班's students come; each class keeps its own. */
    @Test
    public void aClassLeftBeforeItsStudentsComeKeepsThem() {
        // The expandable list shows each class as a group with one child row holding its students'
        // grid.
        Activity classes = Robolectric.buildActivity(TchMyClassesActivity.class).setup().get();
        ExpandableListView list = classes.findViewById(R.id.expandelListView);
        idleUntil("(1)班's students", () -> list.getExpandableListAdapter() != null && students(list, 0).equals("[2001, 2002, 2003, 2004]"));
        // Flat positions count open children: 0 is (1)班, 1 is its students' row, and 2 is (2)班.
        list.performItemClick(null, 2, 0); // (2)班, below (1)班's students
        list.performItemClick(null, 0, 0); // (1)班 again, (2)班's students not yet come
        idleUntil("(2)班's students", () -> students(list, 1).equals("[2005, 2006, 2007, 2008]"));
        assertEquals("[2001, 2002, 2003, 2004]", students(list, 0));
    }

    /** The ids of the students a class of 我的班级 shows. */
    private static String students(ExpandableListView list, int group) {
        // The child view is built fresh with no view to reuse, so it shows the adapter's data for
        // that class whatever is on screen. With (1)班's seed data this returns "[2001, 2002, 2003,
        // 2004]".
        GridView grid = list.getExpandableListAdapter().getChildView(group, 0, false, null, list).findViewById(R.id.childGridview);
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ids.add(((StudentBean) grid.getAdapter().getItem(i)).getId());
        }
        return ids.toString();
    }

    /**
     * A picture whose upload token is refused is offered again (重试), and the retry uploads it
     * without holding up the screen.
     */
    @Test
    public void aFeedbackPictureWhoseTokenIsRefusedUploadsOnRetry() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView images = feedback.findViewById(R.id.recyclerView_image);
        idleUntil("the add cell", () -> images.getChildCount() > 0);
        // Removing the session makes the server refuse the upload token; the removed value is kept
        // so it can be put back before the retry.
        String teacher = server.store.sessions.remove(NewApi.TOKEN);
        // With no pictures yet, position 0 is the add cell.
        images.getChildAt(0).findViewById(R.id.image).performClick();
        pickPhoto("refused.png");
        // The retry is offered as a MaterialDialog.
        idleUntil("the retry offered", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        server.store.sessions.put(NewApi.TOKEN, teacher);
        // The tap runs while this thread holds the store's lock, so if the tap waited for the
        // server's answer the test would hang.
        synchronized (server.store) { // the server slow to answer: the tap must not wait for it
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        }
        // The retried picture counts as the first of four.
        idleUntil("the picture uploaded", () -> text(feedback, R.id.tvImgGraphics).equals("1/4"));
    }

    @Test
    public void numbersLeftAsTheyWereCloseWithoutAsking() {
        // A single student with no number typed in, passed as the BEAN extra with class "101".
        StudentBean student = new StudentBean();
        student.setId("2001");
        ArrayList<StudentBean> students = new ArrayList<>();
        students.add(student);
        Intent intent = new Intent(app, EditorNumberInClassActivity.class)
                .putExtra("CLASS_ID", "101").putExtra("BEAN", students);
        Activity numbers = Robolectric.buildActivity(EditorNumberInClassActivity.class, intent).setup().get();
        // The left title button must finish the screen at once, with no confirm dialog, because
        // nothing changed.
        click(numbers, R.id.title_ll_left);
        assertTrue(numbers.isFinishing());
    }
}
