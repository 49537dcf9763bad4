/*
 * Drives the teacher app's oral-calculation (口算) homework flow through its real screens and checks
 * the outcome in `server.store`, a JSON store the tests both read and edit beforehand. Each test
 * starts from `open()`, which signs in teacher02 and goes from the home's 布置 dialog to the oral
 * screen. Robolectric only records the activities a screen starts, so `next` takes each recorded
 * intent and builds the next screen by hand. `click` and `idleUntil` keep the main looper moving
 * between steps. `assign` ends a flow on the confirm screen and returns the task name used to find
 * the saved task.
 */
package cn.melnetra.android.teacher.reconstruct.oral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.reconstruct.login.ui.MainActivity;
import cn.melnetra.android.teacher.reconstruct.oral.activity.DrageActivity;
import cn.melnetra.android.teacher.reconstruct.oral.activity.HomeworkOralActivity;
import cn.melnetra.android.teacher.reconstruct.oral.activity.oralDrawActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchBookCatalogActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchChooseQuestionActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchConfirmAssignActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchContentConfirmActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Oral-calculation homework through the screens, against the server stand-in. The app offers
 * 口算 to teachers whose first subject has id 2: teacher02.
 */
public class OralHomeworkTest extends ServerTest {

    /** Two oral books swapped (read back when the screen opens again); five questions of a catalog assigned to a class. */
    @Test
    public void sortsTheOralBooksAndAssignsQuestionsOfACatalog() {
        // `books` waits for exactly three rows, so this listing is the full set of teacher02's
        // oral books in their stored order.
        HomeworkOralActivity oral = open();
        RecyclerView books = books(oral);
        assertEquals("[口算天天练 三年级上册, 口算天天练 三年级下册, 口算天天练 四年级上册]", names(books).toString());

        click(oral.findViewById(R.id.title_ll_right)); // 排序
        // Sorting is started for a result, so the test builds the sort screen itself from the
        // recorded intent and later feeds its result back by hand.
        Intent sort = shadowOf(oral).getNextStartedActivityForResult().intent;
        DrageActivity drage = Robolectric.buildActivity(DrageActivity.class, sort).setup().get();
        RecyclerView grid = drage.findViewById(R.id.recyclerView);
        // Dragging row 0 past row 1 swaps the first two books.
        drag(grid, 0, 1);
        click(drage.findViewById(R.id.title_ll_right)); // 完成
        idleUntil("the order saved", drage::isFinishing);
        // Robolectric does not return results between hand-built activities, so the sort screen's
        // result code and intent are delivered to the oral screen here; the idle lets the reload
        // that follows run.
        shadowOf(oral).receiveResult(sort, shadowOf(drage).getResultCode(), shadowOf(drage).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[口算天天练 三年级下册, 口算天天练 三年级上册, 口算天天练 四年级上册]", names(books).toString());
        // The swap is expected in storage too: the first two ids are exchanged and the third stays
        // last.
        assertEquals("[312,311,313]", server.store.find("book_orders", "teacherId", "1002").get("bookIds").toString());
        // A freshly opened oral screen must list the same order, which shows the order is read
        // back rather than kept only in memory.
        assertEquals(names(books), names(books(open())));

        // After the swap, index 1 is 口算天天练 三年级上册.
        books.getChildAt(1).performClick();
        TchBookCatalogActivity catalog = next(oral, TchBookCatalogActivity.class);
        RecyclerView entries = catalog.findViewById(R.id.recyclerView);
        // More than two rows are needed because row 2 is opened next.
        idleUntil("the catalog", () -> entries.getChildCount() > 2);
        View entry = entries.getChildAt(2);
        assertEquals("两位数加两位数", ((TextView) entry.findViewById(R.id.contentNameTextView)).getText().toString());
        click(entry.findViewById(R.id.item_catalog));
        TchChooseQuestionActivity section = next(catalog, TchChooseQuestionActivity.class);
        ListView list = section.findViewById(R.id.list);
        // Six questions are listed and the first five are ticked; rows are built through the
        // adapter instead of taken from the list's children.
        idleUntil("the questions", () -> list.getAdapter().getCount() == 6);
        for (int i = 0; i < 5; i++) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.iv_question_check).performClick();
        }
        click(section.findViewById(R.id.assignContentDialogLayout));
        TchContentConfirmActivity content = next(section, TchContentConfirmActivity.class);
        ListView chosen = content.findViewById(R.id.list);
        // The adapter is null until the chosen questions load, so it is checked before its count.
        idleUntil("the chosen questions", () -> chosen.getAdapter() != null && chosen.getAdapter().getCount() == 5);
        click(content.findViewById(R.id.tvCommit));

        TchConfirmAssignActivity confirm = next(content, TchConfirmAssignActivity.class);
        String name = assign(confirm);
        JsonObject task = server.store.find("tasks", "name", name);
        // The five ids are expected in the order they were ticked.
        assertEquals("[621,622,623,624,625]", task.get("questionIds").toString());
        // The class ticked in `assign` (group 0) is expected to be saved as group 101.
        assertEquals(101, task.get("groupId").getAsInt());
        assertEquals(1, task.get("isOralCalculation").getAsInt());
    }

    /**
     * 自动出题: no count is refused by the screen; 10 of one catalog and 5 of another give a batch of
     * 15 new questions of those forms, which is handed on to be assigned with a time limit.
     */
    @Test
    public void generatesABatchFromTheChosenCounts() {
        HomeworkOralActivity oral = open();
        ((TabLayout) oral.findViewById(R.id.tagLayout)).getTabAt(1).select();
        ListView catalogs = oral.findViewById(R.id.listview);
        // Rows 0 and 1 are tapped below, so at least two must be laid out before the test goes on.
        idleUntil("the grade's catalogs", () -> catalogs.getAdapter() != null && catalogs.getChildCount() > 1);
        assertEquals(3, catalogs.getAdapter().getCount());
        assertEquals("三年级", ((TextView) oral.findViewById(R.id.tv_grade_name)).getText().toString());
        // With no count chosen, the generate button only shows the toast and starts no screen.
        click(oral.findViewById(R.id.tv_all_task));
        assertEquals("请选择题目", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(oral).getNextStartedActivity());

        // Each tap on `img_right` adds five questions: two taps on row 0 give 10, one on row 1
        // gives 5, so 15 in all.
        click(catalogs.getChildAt(0).findViewById(R.id.img_right));
        click(catalogs.getChildAt(0).findViewById(R.id.img_right));
        click(catalogs.getChildAt(1).findViewById(R.id.img_right));
        assertEquals("生成题目（15）", ((TextView) oral.findViewById(R.id.tv_all_task)).getText().toString());
        // The table size before generating marks where the new questions begin, assuming they are
        // appended at its end.
        int before = server.store.table("questions").size();
        click(oral.findViewById(R.id.tv_all_task));

        oralDrawActivity draw = next(oral, oralDrawActivity.class);
        ListView batch = draw.findViewById(R.id.listview);
        idleUntil("the batch", () -> batch.getAdapter() != null);
        assertEquals(15, batch.getAdapter().getCount());
        assertEquals("确认出题（ 共15题 )", ((TextView) draw.findViewById(R.id.tv_all_task)).getText().toString());
        List<JsonObject> made = new ArrayList<>();
        for (int i = before; i < server.store.table("questions").size(); i++) {
            made.add(server.store.table("questions").get(i).getAsJsonObject());
        }
        assertEquals(15, made.size());
        for (int i = 0; i < 15; i++) {
            JsonObject q = made.get(i);
            assertEquals(i < 10 ? 422 : 423, q.get("drawnFrom").getAsInt());
            // The content "=#" is removed and the rest split on the operator; "+" is escaped
            // because `split` takes a regex. For example, "34+57=#" gives 34 and 57, and the
            // answer must be 91.
            String[] terms = q.get("content").getAsString().replace("=#", "").split(i < 10 ? "\\+" : "-");
            int a = Integer.parseInt(terms[0]);
            int b = Integer.parseInt(terms[1]);
            // Both operands must be two-digit numbers, 10 to 99.
            assertTrue(a >= 10 && a < 100 && b >= 10 && b < 100);
            assertEquals(i < 10 ? a + b : a - b, q.get("answer").getAsInt());
        }

        click(draw.findViewById(R.id.tv_all_task));
        Intent assign = shadowOf(draw).getNextStartedActivity();
        // The default 0 is returned when the `isOral` extra is absent, so this also checks that it
        // was set.
        assertEquals(2, assign.getIntExtra("isOral", 0));
        List<String> ids = new ArrayList<>();
        for (JsonObject q : made) {
            ids.add(q.get("id").getAsString());
        }
        // The ids handed on must match the new questions in the order they were stored.
        assertEquals(ids, assign.getSerializableExtra("LIST"));
        String name = assign(Robolectric.buildActivity(TchConfirmAssignActivity.class, assign).setup().get());
        assertEquals(1, server.store.find("tasks", "name", name).get("isOralCalculation").getAsInt());
    }

    /** 自动出题 with a grade kept on the device that teacher02's oral books lack: the first grade's catalogs. */
    @Test
    public void aSavedGradeWithoutOralBooksFallsBackToTheFirstGrade() {
        // The grade is saved before the screen opens so the 自动出题 tab finds it when it loads.
        SharedPrefsUtils.setStringPreference(RuntimeEnvironment.getApplication(), "oralAutomation", "一年级");
        HomeworkOralActivity oral = open();
        ((TabLayout) oral.findViewById(R.id.tagLayout)).getTabAt(1).select();
        TextView grade = oral.findViewById(R.id.tv_grade_name);
        // The grade label starts empty and is filled once the grade is resolved; 一年级 is expected
        // to be replaced by 三年级.
        idleUntil("the grade", () -> grade.getText().length() > 0);
        assertEquals("三年级", grade.getText().toString());
        ListView catalogs = oral.findViewById(R.id.listview);
        idleUntil("the grade's catalogs", () -> catalogs.getAdapter() != null);
        assertEquals(3, catalogs.getAdapter().getCount());
    }

    /** 自动出题 for a teacher with no grade (no class) and no oral books: no catalogs, the refusal shown. */
    @Test
    public void noGradeAndNoOralBooksLeaveNoCatalogs() {
        // `add` replaces teacher02's class list with an empty one, leaving no class to take a
        // grade from.
        server.store.find("teachers", "username", "teacher02").add("classIds", new JsonArray());
        for (JsonElement book : server.store.table("books")) {
            // With every book set to `isOral` 0, no oral book remains either.
            book.getAsJsonObject().addProperty("isOral", 0);
        }
        HomeworkOralActivity oral = open();
        ((TabLayout) oral.findViewById(R.id.tagLayout)).getTabAt(1).select();
        // Any toast will do as the signal that loading ended; its text is checked next.
        idleUntil("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请选择教材", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) oral.findViewById(R.id.listview)).getAdapter());
    }

    /** teacher02 signed in on the home, then 口算 from its 布置 dialog. */
    private static HomeworkOralActivity open() {
        signIn("teacher02");
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog's 口算 entry is checked only once the signed-in teacher's details have loaded.
        idleUntil("the teacher's details", () -> TeacherUserBiz.getCurrentTch(home) != null);
        click(home.findViewById(R.id.tv_setTask));
        View entry = ShadowDialog.getLatestDialog().findViewById(R.id.layout_oral);
        assertEquals(View.VISIBLE, entry.getVisibility());
        click(entry);
        HomeworkOralActivity oral = next(home, HomeworkOralActivity.class);
        // The tabs exist only after the view pager gets its adapter; the tests select tab 1 right
        // after opening.
        idleUntil("the tabs", () -> ((ViewPager) oral.findViewById(R.id.viewpager)).getAdapter() != null);
        return oral;
    }

    private static RecyclerView books(Activity oral) {
        RecyclerView books = oral.findViewById(R.id.recyclerView);
        idleUntil("the oral books", () -> books.getChildCount() == 3);
        return books;
    }

    private static List<String> names(RecyclerView books) {
        List<String> names = new ArrayList<>();
        // Only rows that are laid out are read, in on-screen order.
        for (int i = 0; i < books.getChildCount(); i++) {
            names.add(((TextView) books.getChildAt(i).findViewById(R.id.bookNameTextView)).getText().toString());
        }
        return names;
    }

    /** Class (1) ticked and published; the task's name. */
    private static String assign(TchConfirmAssignActivity confirm) {
        ExpandableListView classes = confirm.findViewById(R.id.expandle_listview);
        idleUntil("the classes", () -> classes.getExpandableListAdapter() != null);
        // Group 0's view is built through the adapter and its check box tapped, which should tick
        // the first class.
        classes.getExpandableListAdapter().getGroupView(0, false, null, classes).findViewById(R.id.cb_class_check).performClick();
        // The title is read before publishing because it is the key the callers use to find the
        // task in `tasks`.
        String name = ((TextView) confirm.findViewById(R.id.titleEdt)).getText().toString();
        click(confirm.findViewById(R.id.commit_layout));
        // `peek` leaves the recorded intent in place, so the assertion below can still take it.
        idleUntil("the home again", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        return name;
    }

    /** Holds a book until the long press, moves it past the next one and lets go. */
    private static void drag(RecyclerView grid, int from, int to) {
        // Both the dragged row and the target row must be laid out before their positions are
        // read.
        idleUntil("the books to sort", () -> grid.getChildCount() > Math.max(from, to));
        View book = grid.getChildAt(from);
        // The press starts at the centre of the dragged book.
        float y = book.getTop() + book.getHeight() / 2f;
        float x = book.getLeft() + book.getWidth() / 2f;
        // One pixel inside the target's right edge keeps the release point over the target while
        // moving past its centre.
        float toX = grid.getChildAt(to).getRight() - 1;
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        // Holding one second while the looper runs lets the long press fire, which starts the
        // drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A midway move comes before the final one, so the drag has a step between the press and
        // the target.
        touch(grid, MotionEvent.ACTION_MOVE, (x + toX) / 2, y);
        touch(grid, MotionEvent.ACTION_MOVE, toX, y);
        touch(grid, MotionEvent.ACTION_UP, toX, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event gets the current uptime as both its down and event time, with no meta keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the platform's pool once dispatched.
        event.recycle();
    }

    /** A tap; ButterKnife's handlers take the next one only after the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The recorded intent is taken, so the next call sees the next start; a start of another
        // screen fails the class check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // `setup` takes the new activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
