/*
 * Drives the home screen's task tab and the screens it opens, with Robolectric against the test
 * server. The class list is a RecyclerView of class blocks, each with its own inner RecyclerView
 * of task rows. row and block reach into these by position, and menu picks an entry from a task's
 * MaterialDialog menu. Each action is checked twice: once in the shown text, once in the server's
 * store. The later steps of the first test depend on the earlier ones; for example, the delete
 * lowers the class's count from 24 to 23 and its task total for paging to 23.
 */
package cn.melnetra.android.teacher.reconstruct.login.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.ui.DateUtil;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.reconstruct.login.ui.MainActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.AssignHomeworkActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.LastSemesterDataActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchClassTaskinfoActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Through the real screens against the server stand-in: the home's first tab lists the tasks
 * of the teacher's two classes; urge, rename, deadline, delete, publish and cancel the results;
 * one class's tasks page by page; last term's tasks; the way to the assign screens.
 */
public class HomeTaskJobTest extends ServerTest {

    @Test
    public void theTeacherManagesTheTasksOfTheHomeList() {
        signIn("teacher01");
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView classes = home.findViewById(R.id.rv_task);
        // The second class's fourth row being laid out is taken to mean that both blocks have
        // loaded.
        idleUntil("the classes", () -> row(classes, 1, 3) != null);
        assertEquals("三年级(1)班", text(block(classes, 0), R.id.tv_class_name));
        // The class header shows the class's task count.
        assertEquals("24", text(block(classes, 0), R.id.tv_operation_number));
        assertEquals("三年级(2)班", text(block(classes, 1), R.id.tv_class_name));
        // A row's title is the task name followed by "/ " and its marking mode.
        assertEquals("第二单元 课后练习/ 线上批", text(row(classes, 0, 0), R.id.tv_task_name));
        assertEquals("3/4已提交", text(row(classes, 0, 0), R.id.tv_submit_count));

        menu(classes, 0, 0, "催交练习");
        idleUntil("the urge", () -> "催交作业成功".equals(ShadowToast.getTextOfLatestToast()));
        // The urge is stored under taskId "3024", whose value reads back as the number 3024.
        assertEquals(3024, server.store.where("urges", "taskId", "3024").get(0).get("taskId").getAsInt());

        menu(classes, 0, 0, "修改作业标题");
        // The rename dialog is the newest dialog. Its field "count" holds the title, and tv_right
        // confirms it.
        Dialog title = ShadowDialog.getLatestDialog();
        ((EditText) title.findViewById(R.id.count)).setText("第二单元 复习");
        title.findViewById(R.id.tv_right).performClick();
        idleUntil("the new title", () -> "第二单元 复习/ 线上批".equals(text(row(classes, 0, 0), R.id.tv_task_name)));
        assertEquals("第二单元 复习", server.store.byId("tasks", 3024).get("name").getAsString());

        // the picker starts a week ahead at 08:00
        menu(classes, 0, 0, "修改作业截止时间");
        // Worked out the same way the picker's default is, so confirming without a change must
        // give this deadline.
        String end = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(DateUtil.getNextAssignTime());
        button(ShadowDialog.getLatestDialog(), "确定").performClick();
        idleUntil("the new deadline", () -> text(row(classes, 0, 0), R.id.tv_task_time).endsWith("—" + end));
        // The server stores the full date with the 08:00:00 time.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd 08:00:00", Locale.CHINA).format(DateUtil.getNextAssignTime()),
                server.store.byId("tasks", 3024).get("endTime").getAsString());

        // deleting reloads the list: the renamed task comes back from the server
        menu(classes, 0, 1, "删除作业");
        // tv_right confirms the deletion dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // Row 1 was 口算天天练, task 3023. After the reload the next task moves up into its place.
        idleUntil("the list without 口算天天练", () -> text(row(classes, 0, 1), R.id.tv_task_name).startsWith("时分秒"));
        assertNull(server.store.byId("tasks", 3023));
        assertEquals("第二单元 复习/ 线上批", text(row(classes, 0, 0), R.id.tv_task_name));
        assertEquals("23", text(block(classes, 0), R.id.tv_operation_number));

        // the unit test (批后采) offers publishing its results, then cancelling them
        assertEquals(View.GONE, row(classes, 0, 2).findViewById(R.id.tv_task_result).getVisibility());
        menu(classes, 0, 2, "发布成绩");
        idleUntil("the result label", () -> row(classes, 0, 2).findViewById(R.id.tv_task_result).getVisibility() == View.VISIBLE);
        assertEquals(1, server.store.byId("tasks", 3021).get("publishResult").getAsInt());
        menu(classes, 0, 2, "取消发布成绩");
        idleUntil("no result label", () -> row(classes, 0, 2).findViewById(R.id.tv_task_result).getVisibility() == View.GONE);
        assertEquals(0, server.store.byId("tasks", 3021).get("publishResult").getAsInt());

        // a class's header opens all its tasks, twenty a page
        block(classes, 0).findViewById(R.id.tv_all_task).performClick();
        // The header's tv_all_task started this Intent on the home activity.
        Intent open = shadowOf(home).getNextStartedActivity();
        Activity one = Robolectric.buildActivity(TchClassTaskinfoActivity.class, open).setup().get();
        RecyclerView tasks = one.findViewById(R.id.rv_task_list);
        // The first page holds 20 tasks.
        idleUntil("the first page", () -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() == 20);
        // Scrolling to the last row, laying out and then reporting the idle scroll state is what
        // asks for the next page. 20 plus the 3 remaining tasks gives 23 after the earlier delete.
        tasks.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        tasks.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idleUntil("the second page", () -> tasks.getAdapter().getItemCount() == 23);

        // the footer opens last term
        classes.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_history_data).performClick();
        Activity last = Robolectric.buildActivity(LastSemesterDataActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView lastTerm = last.findViewById(R.id.rv_task);
        // position 0 is the term's header
        idleUntil("last term", () -> row(lastTerm, 2, 0) != null);
        // LastSemesterDataActivity's list starts with the term header, so the class blocks begin
        // at 1.
        assertEquals("2026年春季学期", text(lastTerm.getLayoutManager().findViewByPosition(0), R.id.tv_header));
        assertEquals("期末复习 综合练习/ 线上批", text(row(lastTerm, 1, 0), R.id.tv_task_name));
        // Last term's first task of the second block has published results.
        assertEquals(View.VISIBLE, row(lastTerm, 2, 0).findViewById(R.id.tv_task_result).getVisibility());

        // 布置作业 leads to the assign screens
        home.findViewById(R.id.tv_setTask).performClick();
        // the button's debouncing turns clicks app-wide back on by a post: let it run
        shadowOf(Looper.getMainLooper()).idle();
        // Among the assign dialog's choices, layout_wrong_topic leads to AssignHomeworkActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_wrong_topic).performClick();
        assertEquals(AssignHomeworkActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTaskWithEveryStudentMarkedShowsAsMarked() {
        signIn("teacher01");
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView classes = home.findViewById(R.id.rv_task);
        idleUntil("the classes", () -> row(classes, 1, 3) != null);
        // all four students of the class are marked
        assertEquals("第一单元 课堂练习/ 线下批", text(row(classes, 1, 3), R.id.tv_task_name));
        // A task is shown as 已批改 instead of a submit count when every student is marked.
        assertEquals("已批改", text(row(classes, 1, 3), R.id.tv_submit_count));
    }

    @Test
    public void refusedUrgeEmptyTitleAndPastDeadlineChangeNothing() {
        signIn("teacher01");
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView classes = home.findViewById(R.id.rv_task);
        idleUntil("the classes", () -> row(classes, 0, 2) != null);

        // every student of 时分秒 赋分练习 has handed it in: the server's refusal is shown
        assertEquals("全部提交", text(row(classes, 0, 2), R.id.tv_submit_count));
        menu(classes, 0, 2, "催交练习");
        // The refusal text comes from the server's answer, not from the app.
        idleUntil("the refusal", () -> "学生已全部提交，无需催交".equals(ShadowToast.getTextOfLatestToast()));
        // No urge reached the store.
        assertTrue(server.store.where("urges", null, null).isEmpty());

        menu(classes, 0, 0, "修改作业标题");
        Dialog title = ShadowDialog.getLatestDialog();
        ((EditText) title.findViewById(R.id.count)).setText("");
        title.findViewById(R.id.tv_right).performClick();
        // The empty title is refused locally, and the dialog stays open for another try.
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(title.isShowing());
        // tv_left closes the dialog without saving.
        title.findViewById(R.id.tv_left).performClick();

        // a deadline a year back is refused by the app before anything is sent
        menu(classes, 0, 0, "修改作业截止时间");
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first NumberPicker in the dialog's views is taken to be the year.
        NumberPicker year = findPicker(picker.getWindow().getDecorView());
        year.setValue(Calendar.getInstance().get(Calendar.YEAR) - 1);
        button(picker, "确定").performClick();
        // Runs the confirm's work before the toast is read, since nothing is awaited here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("作业截止时间必须大于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals("第二单元 课后练习", server.store.byId("tasks", 3024).get("name").getAsString());
        // Both the name and the deadline keep their seeded values, so nothing was sent.
        assertEquals("2027-01-12 20:00:00", server.store.byId("tasks", 3024).get("endTime").getAsString());
    }

    @Test
    public void publishingResultsAfterTheSecondPageListsTheClassTasksOnce() {
        signIn("teacher01");
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView classes = home.findViewById(R.id.rv_task);
        idleUntil("the classes", () -> row(classes, 0, 0) != null);
        block(classes, 0).findViewById(R.id.tv_all_task).performClick();
        Activity one = Robolectric.buildActivity(TchClassTaskinfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView tasks = one.findViewById(R.id.rv_task_list);
        idleUntil("the first page", () -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() == 20);
        tasks.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        tasks.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idleUntil("the second page", () -> tasks.getAdapter().getItemCount() == 24);

        // the unit test, near the top of the class's list, publishes its results
        tasks.scrollToPosition(2);
        View[] row = new View[1];
        // withText finds the title's TextView. The loop then climbs up to the list's direct child,
        // which is the row holding the edit icon.
        idleUntil("the unit test", () -> (row[0] = withText(tasks, "第一单元 单元测试/ 批后采")) != null);
        while (row[0].getParent() != tasks) {
            row[0] = (View) row[0].getParent();
        }
        row[0].findViewById(R.id.img_edtior).performClick();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        int at = menu.getItems().indexOf("发布成绩");
        idleUntil("the menu", () -> menu.getRecyclerView().getLayoutManager().findViewByPosition(at) != null);
        menu.getRecyclerView().getLayoutManager().findViewByPosition(at).performClick();
        idleUntil("the published results", () -> "成绩发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // the class's tasks are listed again from the first page
        idleUntil("the first page again", () -> tasks.getAdapter().getItemCount() == 20);
    }

    /** Opens the task's menu (its edit icon) and chooses the entry. */
    private static void menu(RecyclerView classes, int block, int task, String entry) {
        row(classes, block, task).findViewById(R.id.img_edtior).performClick();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The entry's index in the menu items is also its position in the menu's RecyclerView.
        int at = menu.getItems().indexOf(entry);
        // Fails with the entry's name when the menu lacks it, for example "发布成绩" on a task that
        // does not offer it.
        assertTrue(entry, at >= 0);
        // The entry's view exists only once the menu's list is laid out.
        idleUntil("the menu", () -> menu.getRecyclerView().getLayoutManager().findViewByPosition(at) != null);
        menu.getRecyclerView().getLayoutManager().findViewByPosition(at).performClick();
    }

    /**
     * Position 0 is the first class's block and 1 the second. Returns null when that position is
     * not laid out.
     */
    private static View block(RecyclerView classes, int index) {
        return classes.getLayoutManager().findViewByPosition(index);
    }

    /** The task row of a class's block, or null while not shown. */
    private static View row(RecyclerView classes, int block, int task) {
        // Runs pending main-thread work on every call, so each poll from idleUntil sees a fresh
        // layout.
        shadowOf(Looper.getMainLooper()).idle();
        // The layout manager is null until the list is set up, and the view is null until that
        // block is laid out.
        View view = classes.getLayoutManager() == null ? null : classes.getLayoutManager().findViewByPosition(block);
        if (view == null) {
            return null;
        }
        // Each block holds its own task list under the same id.
        RecyclerView tasks = view.findViewById(R.id.rv_task_list);
        return tasks.getLayoutManager() == null ? null : tasks.getLayoutManager().findViewByPosition(task);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View button(Dialog dialog, String label) {
        // Searches the dialog's whole view tree, since the picker's buttons are found only by
        // their label.
        return find(dialog.getWindow().getDecorView(), label);
    }

    /**
     * A depth-first search in child order. It returns the first TextView whose text equals the
     * label, or null.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Also depth-first, returning the first NumberPicker met. Which column that is depends on the
     * dialog's view order.
     */
    private static NumberPicker findPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
