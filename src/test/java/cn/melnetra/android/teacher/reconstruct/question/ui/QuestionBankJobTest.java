/*
 * Drives the question bank screens under Robolectric against ServerTest's server: catalog,
 * favourites and their groups, typical examples, and questions recorded from a photo. Results are
 * checked both on screen and in server.store rows, looked up through tag and pictures. The static
 * helpers carry the whole flow. start builds a 我的 entry screen with its REGION extra, open follows
 * the Intent the last screen started, and click runs the main looper before and after a tap.
 * groupList, nameGroup and pickPhoto each drive one dialog or popup and wait for it to appear.
 * Each test begins with signInAsTeacher01WithProfile, so teacher01's profile is saved before any
 * screen opens.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.post.teacher.GetCurrentTeacherInfoPostBody;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.reconstruct.person.ui.NewCatalogTreeActivity;
import cn.melnetra.android.teacher.reconstruct.record.ui.CustomQuestionsActivity;
import cn.melnetra.android.teacher.reconstruct.record.ui.PhotosRecordProblemActivity;
import cn.melnetra.android.teacher.reconstruct.record.ui.RecordSubjectDetailsActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Through the real screens against the server stand-in: the question bank's catalog and its
 * questions, favourites in a new group (renamed, one removed), a typical example with two pictures
 * (edited), and a question recorded from a photo (read back, deleted).
 */
public class QuestionBankJobTest extends ServerTest {
    /**
     * The Robolectric application, whose shadow queues started activities and popup windows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        signInAsTeacher01WithProfile();
    }

    static void signInAsTeacher01WithProfile() {
        Application app = RuntimeEnvironment.getApplication();
        // signIn comes first because the profile fetch below is sent with NewApi.TOKEN.
        signIn("teacher01");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // what the home's first tab does on load: the current teacher, kept for the other screens
        TeacherUserBiz.saveCurrentTch(app, NewApi.getCommonAdapterWithToken(NewApi.TOKEN).create(TeacherService.class)
                .getCurrentTeacherInfo(Util.parseBody(new GetCurrentTeacherInfoPostBody(app)), "1001")
                .toBlocking().first());
    }

    /** A 我的 entry: the screen with the REGION the tab gives it. */
    static <T extends Activity> T start(Class<T> screen, int region) {
        // The screens are started here with REGION 1 (catalog, own questions) or 3 (favourites).
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("REGION", region)).setup().get();
    }

    /** The screen the last one started. */
    static <T extends Activity> T open(Class<T> screen) {
        // Takes and removes the oldest queued Intent, so it fails if the expected screen was never
        // started or a different one was.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A tap, and the main looper run after it (ButterKnife's taps stay off until it runs). */
    static void click(View view) {
        idleUntil("the screen to settle", () -> true);
        view.performClick();
        // The second run handles work the tap posted, so the next line sees its effect.
        idleUntil("the tap handled", () -> true);
    }

    static View row(RecyclerView list, int position) {
        // Waits until the row at that adapter position is laid out, since
        // findViewHolderForAdapterPosition is null before then.
        idleUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(RecyclerView list) {
        // Counts the adapter's items, not the laid-out children; 0 until the list has an adapter.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String text(Activity screen, int id) {
        // Looks in the whole window's view tree, so views outside the content area are found too.
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** 收藏's title: the group list that drops down once the groups have come. */
    PopupWindow groupList(Activity favourites) {
        // The popup from before the tap is kept so that an older popup cannot pass the wait; only
        // a new one returned after the tap counts.
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        click(favourites.findViewById(R.id.rl_favorite));
        idleUntil("the group list", () -> shadowOf(app).getLatestPopupWindow() != before);
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Types a name in the app's group-name dialog and confirms. */
    static void nameGroup(String name) {
        // Assumes the latest dialog is the name dialog, with its field at R.id.count and confirm
        // at R.id.tv_right.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.count)).setText(name);
        dialog.findViewById(R.id.tv_right).performClick();
    }

    static JsonObject tag(String name) {
        // Null when no favourite group has that name, which the waits and assertNull checks rely
        // on.
        return server.store.find("favorite_tags", "name", name);
    }

    /** The photo dialog's 从相册选择, then the picker answered with a small picture. */
    void pickPhoto(String name) throws IOException {
        // The photo dialog may appear only after the tap's work runs, so the test waits for its
        // choose-from-album entry.
        idleUntil("the photo dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_photo) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_photo).performClick();
        File photo = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker's own request with the file Uri, as a gallery would.
        Activity picker = open(cn.melnetra.android.capture.PhotoSelectActivity.class);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void catalogFavouriteGroupsTypicalExampleAndRecordedQuestion() throws Exception {
        // 收藏: every favourite; its group list leads to 管理分组, where 期末 is made
        FavoriteQuestionListActivity favourites = start(FavoriteQuestionListActivity.class, 3);
        RecyclerView favourite = favourites.findViewById(R.id.x_recyclerView);
        // The seed data has two favourites.
        idleUntil("the favourites", () -> rows(favourite) == 2);
        groupList(favourites).getContentView().findViewById(R.id.ll_tag_manager).performClick();
        TagManagerActivity tags = open(TagManagerActivity.class);
        click(tags.findViewById(R.id.tv_title_right));
        nameGroup("期末");
        // The new group is there once the server has a favourite_tags row with that name.
        idleUntil("期末 made", () -> tag("期末") != null);

        // 题库: the seed book's catalog, a section's questions, two of them favourited into 期末
        NewCatalogTreeActivity catalog = start(NewCatalogTreeActivity.class, 1);
        ListView units = catalog.findViewById(R.id.listview);
        // The seed book has two units. Its second unit's third section has a count of "2", which
        // matches the two questions listed after it is opened.
        idleUntil("the catalog", () -> units.getChildCount() == 2);
        assertEquals("数学 三年级上册", text(catalog, R.id.tv_page_title));
        ListView sections = units.getChildAt(1).findViewById(R.id.mListView);
        assertEquals("三位数加三位数", text(sections.getChildAt(2), R.id.tv_name));
        assertEquals("2", text(sections.getChildAt(2), R.id.tv_sum));
        click(sections.getChildAt(2));
        InputQuestionActivity questions = open(InputQuestionActivity.class);
        RecyclerView question = questions.findViewById(R.id.recyclerView);
        idleUntil("the section's questions", () -> rows(question) == 2);
        // The title's right button turns on the check boxes used to select questions.
        click(questions.findViewById(R.id.title_ll_right));
        row(question, 0).findViewById(R.id.iv_question_check).performClick();
        row(question, 1).findViewById(R.id.iv_question_check).performClick();
        click(questions.findViewById(R.id.ll_favorite));
        idleUntil("the group dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        Dialog groups = ShadowDialog.getLatestDialog();
        ListView groupRows = groups.findViewById(R.id.mListView);
        // The group dialog lists two groups, with 期末 at row 1; tapping it selects it and confirm
        // sends both selected questions there.
        idleUntil("the groups", () -> groupRows.getChildCount() == 2);
        assertEquals("期末", text(groupRows.getChildAt(1), R.id.tv_tag_name));
        groupRows.getChildAt(1).performClick();
        groups.findViewById(R.id.btn_confirm).performClick();
        idleUntil("two in 期末", () -> tag("期末").getAsJsonArray("questionIds").size() == 2);

        // listed under 期末 in 收藏
        PopupWindow popup = groupList(favourites);
        ListView groupList = popup.getContentView().findViewById(R.id.listView);
        // The popup lists three rows, and row 2 is 期末, which the title then shows.
        idleUntil("the groups", () -> groupList.getAdapter() != null && groupList.getAdapter().getCount() == 3);
        groupList.performItemClick(null, 2, 2);
        // Picking a group also closes the popup.
        idleUntil("期末's questions", () -> rows(favourite) == 2 && !popup.isShowing());
        assertEquals("期末", text(favourites, R.id.tv_page_title));

        // renamed in 管理分组
        groupList(favourites).getContentView().findViewById(R.id.ll_tag_manager).performClick();
        TagManagerActivity manager = open(TagManagerActivity.class);
        ListView tagRows = manager.findViewById(R.id.listView);
        idleUntil("the groups", () -> tagRows.getChildCount() == 2);
        // Row 1 is 期末 with its two questions; its row text after renaming is "期末复习  (2题)".
        tagRows.getChildAt(1).performClick();
        click(manager.findViewById(R.id.tv_rename_tag));
        nameGroup("期末复习");
        idleUntil("renamed", () -> text(tagRows.getChildAt(1), R.id.tv_tag_name).equals("期末复习  (2题)"));
        assertNull(tag("期末"));
        // The renamed group's live row, read again below as questions leave it.
        JsonObject group = tag("期末复习");

        // one question taken out of the group
        click(favourites.findViewById(R.id.tv_manager));
        row(favourite, 0).findViewById(R.id.iv_question_check).performClick();
        click(favourites.findViewById(R.id.tv_delete));
        idleUntil("one left", () -> rows(favourite) == 1 && group.getAsJsonArray("questionIds").size() == 1);
        String kept = group.getAsJsonArray("questionIds").get(0).getAsString();

        // a typical example from the question's detail: two pictures of right answers
        click(row(favourite, 0));
        TchQuestionDetailActivity detail = open(TchQuestionDetailActivity.class);
        click(detail.findViewById(R.id.iv_typical));
        EditExampleActivity example = open(EditExampleActivity.class);
        RecyclerView right = example.findViewById(R.id.right_recyclerView);
        // The last row of the right-answer list is the add cell, so picture n taps row n-1. After
        // the second upload there are 3 rows: 2 pictures and the add cell.
        for (int picture = 1; picture <= 2; picture++) {
            int count = picture;
            row(right, picture - 1).findViewById(R.id.image).performClick();
            pickPhoto("right" + picture + ".png");
            idleUntil("picture " + picture + " uploaded", () -> rows(right) == count + 1);
        }
        click(example.findViewById(R.id.btn_send));
        idleUntil("the example saved", () -> example.isFinishing());
        // pictures reads the saved typical answer, so 2 means both uploads reached the server.
        assertEquals(2, pictures(kept).size());

        // listed in 典型例题, opened and one picture taken out
        ExampleListActivity examples = Robolectric.buildActivity(ExampleListActivity.class).setup().get();
        RecyclerView exampleList = examples.findViewById(R.id.recyclerView);
        idleUntil("the examples", () -> rows(exampleList) == 1);
        click(row(exampleList, 0).findViewById(R.id.jl_relative_layout));
        EditExampleActivity edit = open(EditExampleActivity.class);
        RecyclerView pictures = edit.findViewById(R.id.right_recyclerView);
        idleUntil("its pictures", () -> rows(pictures) == 2);
        // The title's right button shows each picture's delete button; removing the first leaves 1
        // saved.
        click(edit.findViewById(R.id.title_ll_right));
        row(pictures, 0).findViewById(R.id.delete).performClick();
        click(edit.findViewById(R.id.btn_send));
        idleUntil("the example saved", () -> edit.isFinishing());
        assertEquals(1, pictures(kept).size());

        // 自定义录题: a question recorded from a picked photo with its answer
        CustomQuestionsActivity own = start(CustomQuestionsActivity.class, 1);
        RecyclerView ownList = own.findViewById(R.id.recyclerView);
        // Three own questions in the seed data.
        idleUntil("own questions", () -> rows(ownList) == 3);
        click(own.findViewById(R.id.btn_add_question));
        // The Intent is kept so its result can be handed back to the list at the end, which makes
        // the list reload.
        Intent recording = shadowOf(app).getNextStartedActivity();
        PhotosRecordProblemActivity record = Robolectric.buildActivity(PhotosRecordProblemActivity.class, recording).setup().get();
        // The rich edit block holds both the question text and its photo list.
        View body = record.findViewById(R.id.scratchable_RichEdit);
        ((TextView) body.findViewById(R.id.mEditTextOpinion)).setText("看图计算：");
        RecyclerView photos = body.findViewById(R.id.recyclerView);
        click(row(photos, 0).findViewById(R.id.image));
        pickPhoto("question.png");
        // Two rows: the uploaded photo and the add cell.
        idleUntil("the photo uploaded", () -> rows(photos) == 2);
        ((TextView) record.findViewById(R.id.item_topic).findViewById(R.id.mEditTextOpinion)).setText("250");
        click(record.findViewById(R.id.title_ll_right));
        idleUntil("recorded", () -> "录题成功".equals(ShadowToast.getTextOfLatestToast()) && record.isFinishing());
        shadowOf(own).receiveResult(recording, Activity.RESULT_OK, null);
        idleUntil("listed", () -> rows(ownList) == 4);
        // The new question is stored under id 654. Its content is the typed text followed by an
        // img tag pointing at the uploaded file on the server.
        JsonObject recorded = server.store.byId("questions", 654);
        assertTrue(recorded.get("content").getAsString().startsWith("看图计算：<p><img src = " + server.url() + "/files/"));
        assertEquals("250", recorded.get("answer").getAsString());

        // its detail read back, then deleted
        click(row(ownList, 3));
        RecordSubjectDetailsActivity recordedDetail = open(RecordSubjectDetailsActivity.class);
        idleUntil("the detail", () -> text(recordedDetail, R.id.tv_question_type).equals("简答题"));
        assertEquals(View.VISIBLE, recordedDetail.findViewById(R.id.rtv_Wrong_answer).getVisibility());
        // Selection mode, the new question checked and deleted, which removes it from the server
        // as well.
        click(own.findViewById(R.id.title_ll_right));
        row(ownList, 3).findViewById(R.id.iv_question_check).performClick();
        click(own.findViewById(R.id.ll_delete));
        idleUntil("deleted", () -> rows(ownList) == 3);
        assertNull(server.store.byId("questions", 654));
    }

    @Test
    public void ownQuestionsOfATeacherWithoutClasses() {
        // no class yet, so the profile has no grade
        server.store.find("teachers", "username", "teacher01").add("classIds", new JsonArray());
        signInAsTeacher01WithProfile();
        CustomQuestionsActivity own = start(CustomQuestionsActivity.class, 1);
        RecyclerView ownList = own.findViewById(R.id.recyclerView);
        idleUntil("own questions listed", () -> ownList.getAdapter() != null);
    }

    @Test
    public void favouritesKeepTheQuestionsPickedForAHomework() {
        // Ids picked for a homework must still be saved after the favourites screen is left with
        // back.
        Util.saveQuestionIds(app, java.util.Arrays.asList("652"));
        FavoriteQuestionListActivity favourites = start(FavoriteQuestionListActivity.class, 3);
        favourites.onBackPressed();
        assertEquals(java.util.Arrays.asList("652"), Util.getQuestionIds(app));
    }

    @Test
    public void favouritesPageOnInAGroupPickedAfterAnEmptyOne() {
        // 易错题 holds 25 questions of the teacher's subject; a new group 期末 holds none
        JsonArray many = tag("易错题").getAsJsonArray("questionIds");
        // 易错题 is filled up to 25 ids with copies of question 601. The id is removed so the insert
        // gives each copy a new one.
        for (int i = many.size(); i < 25; i++) {
            JsonObject copy = server.store.byId("questions", "601").deepCopy();
            copy.remove("id");
            many.add(server.store.insert("questions", copy).get("id"));
        }
        JsonObject empty = new JsonObject();
        empty.addProperty("teacherId", 1001);
        empty.addProperty("name", "期末");
        empty.addProperty("seq", 1);
        empty.add("questionIds", new JsonArray());
        server.store.insert("favorite_tags", empty);
        FavoriteQuestionListActivity favourites = start(FavoriteQuestionListActivity.class, 3);
        RecyclerView favourite = favourites.findViewById(R.id.x_recyclerView);
        // The first page shows 20 of 易错题's 25.
        idleUntil("the favourites", () -> rows(favourite) == 20);

        // 期末 picked: nothing; then 易错题: its first page, and scrolled to the end its second
        pick(favourites, 2);
        idleUntil("期末's questions", () -> rows(favourite) == 0);
        pick(favourites, 1);
        idleUntil("易错题's questions", () -> rows(favourite) == 20);
        // Scrolling to row 19, the last loaded, and reporting the scroll as idle loads the next
        // page: 20 + 5 = 25.
        favourite.scrollToPosition(19);
        idleUntil("scrolled", () -> true);
        favourite.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idleUntil("易错题's second page", () -> rows(favourite) == 25);
    }

    /** Picks the group at that row of the favourites' group list. */
    void pick(FavoriteQuestionListActivity favourites, int position) {
        // Waits for all three rows of the group list before tapping; positions are the popup's
        // rows, 1 for 易错题 and 2 for 期末 here.
        ListView groups = groupList(favourites).getContentView().findViewById(R.id.listView);
        idleUntil("the groups", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3);
        groups.performItemClick(null, position, position);
    }

    /** The teacher's typical pictures of a question, as saved. */
    static JsonArray pictures(String questionId) {
        // Returns the first typical answer for the question that has rightImageUrls, or an empty
        // array when none has.
        for (JsonObject typical : server.store.where("typical_answers", "questionId", questionId)) {
            if (typical.has("rightImageUrls")) {
                return typical.getAsJsonArray("rightImageUrls");
            }
        }
        return new JsonArray();
    }
}
