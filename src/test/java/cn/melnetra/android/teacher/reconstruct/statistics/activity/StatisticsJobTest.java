/*
 * Drives one task's statistics screens under Robolectric: from the home's class rows to the
 * students list and one student's question grid. It checks each outcome on screen and in the
 * store's task_collects and tasks tables. Screens are built one at a time from the intent the
 * previous one started, and the students screen's controller is kept so that a pause and resume
 * makes it read the task again. A student who already has statistics opens in view mode, where a
 * tap changes nothing until the title's right button switches to editing. The helpers wait for a
 * row to be laid out before they read it.
 */
package cn.melnetra.android.teacher.reconstruct.statistics.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.reconstruct.login.ui.MainActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.AcademicReportWebViewActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A statistics task's students (opened from the home), one student's wrong questions marked and saved, then the report. */
public class StatisticsJobTest extends ServerTest {

    @Test
    public void theTeacherMarksAStudentsWrongQuestions() {
        signIn("teacher01");
        // from the home: 三年级(2)班's third task is the statistics task 第二单元 练习册; a tap opens its students
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView classes = home.findViewById(R.id.rv_task);
        // The second class row's inner list, at position 2: the third task of that class.
        View task = cell(cell(classes, 1).findViewById(R.id.rv_task_list), 2);
        assertEquals("第二单元 练习册/ 作业统计", text(task, R.id.tv_task_name));
        task.performClick();
        // getNextStartedActivity takes the intent off the queue, and the students screen is built
        // from it so that it receives the task's extras.
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(TaskStudentsActivity.class.getName(), start.getComponent().getClassName());
        // The controller is kept so the screen can be paused and resumed below.
        ActivityController<TaskStudentsActivity> screen = Robolectric.buildActivity(TaskStudentsActivity.class, start).setup();
        Activity students = screen.get();
        RecyclerView roster = students.findViewById(R.id.recyclerView);
        idleUntil("the students", () -> roster.getAdapter() != null && roster.getAdapter().getItemCount() == 4);
        // 陈小军 got one of four wrong, 刘小芳 all right, the other two have no statistics yet
        assertEquals("1/4", badge(roster, 0));
        assertEquals("全对", badge(roster, 1));
        assertEquals("3", badge(roster, 2));

        // The third row is student 2007, whose statistics are saved below.
        cell(roster, 2).performClick();
        Intent next = shadowOf(students).getNextStartedActivity();
        Activity questions = Robolectric.buildActivity(TaskQuestionsActivity.class, next).setup().get();
        RecyclerView grid = questions.findViewById(R.id.recyclerView);
        idleUntil("the questions", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        assertEquals("P23-1", text(cell(grid, 0), R.id.tv_list));
        // The bottom button reads 全对 while nothing is marked, and 完成 once a question is.
        assertEquals("全对", text(questions.findViewById(R.id.mainLayout), R.id.tv_task));
        // Cells 0 and 2 are questions 601 and 603, the wrong ids that the save stores.
        cell(grid, 0).performClick();
        cell(grid, 2).performClick();
        assertEquals("完成", text(questions.findViewById(R.id.mainLayout), R.id.tv_task));
        questions.findViewById(R.id.tv_task).performClick();
        // The screen finishing is the sign that the save went through.
        idleUntil("the save", questions::isFinishing);
        JsonObject saved = server.store.where("task_collects", "studentId", "2007").get(0);
        assertEquals("[601,603]", saved.get("wrongQuestionIds").toString());
        // Two students already had statistics, so this save brings the task's completed count to
        // 3.
        assertEquals(3, server.store.byId("tasks", 3034).get("completedCount").getAsInt());

        // back on the list, read again: two of four wrong
        screen.pause().resume();
        idleUntil("the new badge", () -> "2/4".equals(badge(roster, 2)));
        // With statistics present, the report button opens the academic report screen.
        students.findViewById(R.id.tv_task).performClick();
        assertEquals(AcademicReportWebViewActivity.class.getName(),
                shadowOf(students).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theReportWaitsForAStudentAndViewModeWaitsForModify() {
        signIn("teacher01");
        // Removing the stored statistics of 2006 and 2005 leaves the task with none, so the report
        // is refused with a toast.
        server.store.remove("task_collects", "studentId", "2006");
        server.store.remove("task_collects", "studentId", "2005");
        Intent start = new Intent().putExtra("TASK_ID", "3034").putExtra("NAME", "第二单元 练习册");
        Activity students = Robolectric.buildActivity(TaskStudentsActivity.class, start).setup().get();
        RecyclerView roster = students.findViewById(R.id.recyclerView);
        idleUntil("the students", () -> roster.getAdapter() != null && roster.getAdapter().getItemCount() == 4);
        students.findViewById(R.id.tv_task).performClick();
        assertEquals("请至少完成一个学生的作业统计", ShadowToast.getTextOfLatestToast());

        // a student with statistics opens in view mode: taps change nothing until 修改
        server.store.insert("task_collects", json("{\"taskId\":3034,\"studentId\":2005,\"wrongQuestionIds\":[602]}"));
        Intent open = new Intent().putExtra("TASK_ID", "3034").putExtra("UID", "2005").putExtra("NAME", "陈小军").putExtra("TYPE", 1);
        Activity questions = Robolectric.buildActivity(TaskQuestionsActivity.class, open).setup().get();
        RecyclerView grid = questions.findViewById(R.id.recyclerView);
        idleUntil("the questions", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        View root = questions.findViewById(R.id.mainLayout);
        // Worked from one wrong of four: 3 right, 1 wrong, and 3 / 4 = 75%.
        assertEquals("3 1 75%", text(root, R.id.tv_Yes) + " " + text(root, R.id.tv_Error) + " " + text(root, R.id.tv_collect));
        // In view mode the tap leaves the wrong count at 1.
        cell(grid, 0).performClick();
        assertEquals("1", text(root, R.id.tv_Error));
        // The title's right button is 修改. Cell 1 is 602, and tapping it clears the mark, so the
        // save stores an empty list and the totals become 4, 0 and 100%.
        questions.findViewById(R.id.title_ll_right).performClick();
        cell(grid, 1).performClick();
        questions.findViewById(R.id.tv_task).performClick();
        idleUntil("the saved statistics", () -> "统计数据保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[]", server.store.where("task_collects", "studentId", "2005").get(0).get("wrongQuestionIds").toString());
        // The prompt layout shows once the save is done.
        assertEquals(View.VISIBLE, questions.findViewById(R.id.layout_prompt).getVisibility());
        assertEquals("4 0 100%", text(root, R.id.tv_Yes) + " " + text(root, R.id.tv_Error) + " " + text(root, R.id.tv_collect));
    }

    @Test
    public void leavingAnUnchangedEditKeepsTheSaveButton() {
        signIn("teacher01");
        Intent open = new Intent().putExtra("TASK_ID", "3034").putExtra("UID", "2005").putExtra("NAME", "陈小军").putExtra("TYPE", 1);
        Activity questions = Robolectric.buildActivity(TaskQuestionsActivity.class, open).setup().get();
        RecyclerView grid = questions.findViewById(R.id.recyclerView);
        idleUntil("the questions", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        // Edit mode is entered and then left by back with nothing changed; entering it again must
        // still show the save button.
        questions.findViewById(R.id.title_ll_right).performClick();
        questions.onBackPressed();
        questions.findViewById(R.id.title_ll_right).performClick();
        assertEquals(View.VISIBLE, questions.findViewById(R.id.tv_task).getVisibility());
    }

    private static View cell(RecyclerView list, int position) {
        // findViewByPosition is null until the layout manager has laid that position out, so the
        // row is awaited first.
        idleUntil("the layout", () -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String badge(RecyclerView list, int position) {
        // A row's badge is the text of its tv_list view.
        return text(cell(list, position), R.id.tv_list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static JsonObject json(String text) {
        // Parses a JSON literal into an object for store inserts.
        return com.google.gson.JsonParser.parseString(text).getAsJsonObject();
    }
}
