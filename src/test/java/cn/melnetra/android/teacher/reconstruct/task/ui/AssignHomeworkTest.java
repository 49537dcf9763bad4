/*
 * Walks the homework-assignment screens under Robolectric, from the home's 布置作业 through book,
 * catalog, question choice, order, classes, groups and times. It then checks what the store's
 * tasks, class_teams and questions tables hold. Screens are built one at a time with next, which
 * takes the intent the previous screen started and checks its class. Screens started for a result
 * are built from getNextStartedActivityForResult and answered with receiveResult. click idles the
 * main looper after each tap so posted work runs before the next step, while idleUntil waits for
 * replies. The remaining helpers drive the date dialog's wheels, a row's drag handle and paged
 * loading.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.reconstruct.group.ui.AddStudentActivity;
import cn.melnetra.android.teacher.reconstruct.group.ui.NewGroupingActivity;
import cn.melnetra.android.teacher.reconstruct.login.ui.MainActivity;
import cn.melnetra.android.teacher.reconstruct.question.ui.TeacherQuestionActivity;
import cn.melnetra.android.teacher.reconstruct.task.fragment.TchBookListGradeActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Assign homework through the screens, against the server stand-in. */
public class AssignHomeworkTest extends ServerTest {

    /**
     * The home's 布置作业, 同步练习: a book, two of its sections, three questions, the first two
     * swapped, class (1) whole and a new group of two in class (2), a start and an end time; then
     * the task is on the home list for both classes. Publishing with nothing chosen, or with an end
     * before the start, is refused by the screen.
     */
    @Test
    public void assignsChosenQuestionsInOrderToAClassAndANewGroup() {
        signInAsHome();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The setTask button opens a dialog whose 同步练习 entry starts the book list.
        click(home.findViewById(R.id.tv_setTask));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_synchronous));
        TchBookListGradeActivity grades = next(home, TchBookListGradeActivity.class);
        // The pager's adapter is awaited first, then a book row; the first book is taken.
        idleUntil("the books", () -> ((ViewPager) grades.findViewById(R.id.viewpager)).getAdapter() != null);
        RecyclerView books = grades.findViewById(R.id.recyclerView);
        idleUntil("a book", () -> books.getChildCount() > 0);
        books.getChildAt(0).performClick();

        TchBookCatalogActivity catalog = next(grades, TchBookCatalogActivity.class);
        RecyclerView entries = catalog.findViewById(R.id.recyclerView);
        // Waits for more than three catalog rows before the sections are looked up by name.
        idleUntil("the catalog", () -> entries.getAdapter() != null && entries.getChildCount() > 3);
        // Ticks from two sections add up in one cart: 601 and 602 of 秒的认识, and 603 of 时间的计算, so
        // the count reads 3.
        TchChooseQuestionActivity section = open(catalog, entries, "秒的认识");
        tick(section, 0);
        tick(section, 1);
        section = open(catalog, entries, "时间的计算");
        tick(section, 0);
        assertEquals("3", ((TextView) section.findViewById(R.id.assignCartCountTextView)).getText().toString());
        click(section.findViewById(R.id.assignContentDialogLayout));

        TchContentConfirmActivity content = next(section, TchContentConfirmActivity.class);
        ListView questions = content.findViewById(R.id.list);
        idleUntil("the chosen questions", () -> questions.getAdapter() != null && questions.getAdapter().getCount() == 3);
        // Sorting mode is switched on around the drag. Dropping row 0 onto row 1 swaps them,
        // giving 602, 601, 603.
        click(content.findViewById(R.id.tv_title_right)); // 排序
        drag(questions, 0, 1);
        click(content.findViewById(R.id.tv_title_right)); // 完成
        click(content.findViewById(R.id.tvCommit));

        TchConfirmAssignActivity confirm = next(content, TchConfirmAssignActivity.class);
        ExpandableListView classes = confirm.findViewById(R.id.expandle_listview);
        idleUntil("the classes", () -> classes.getExpandableListAdapter() != null);
        // The table size is taken to prove that the refused commits add no task.
        int tasks = server.store.table("tasks").size();
        click(confirm.findViewById(R.id.commit_layout));
        assertEquals("请选择要布置的班级及分组", ShadowToast.getTextOfLatestToast());
        assertEquals(tasks, server.store.table("tasks").size());

        ExpandableListAdapter adapter = classes.getExpandableListAdapter();
        // Class (1) is ticked whole by its check box, with no group.
        adapter.getGroupView(0, false, null, classes).findViewById(R.id.cb_class_check).performClick();
        // performItemClick on the group view expands class (2); its first child row starts the
        // new-group screen for a result.
        classes.performItemClick(adapter.getGroupView(1, false, null, classes), 1, 1);
        idleUntil("class (2) open", () -> classes.isGroupExpanded(1));
        adapter.getChildView(1, 0, false, null, classes).findViewById(R.id.relat_group).performClick();
        Intent newGroup = shadowOf(confirm).getNextStartedActivityForResult().intent;
        NewGroupingActivity grouping = Robolectric.buildActivity(NewGroupingActivity.class, newGroup).setup().get();
        ((EditText) grouping.findViewById(R.id.mEdit_group)).setText("兴趣组");
        click(grouping.findViewById(R.id.tv_group));
        Intent pick = shadowOf(grouping).getNextStartedActivityForResult().intent;
        AddStudentActivity students = Robolectric.buildActivity(AddStudentActivity.class, pick).setup().get();
        ListView roster = students.findViewById(R.id.listv);
        idleUntil("the students", () -> roster.getAdapter() != null);
        // The first two students, 2005 and 2006, are ticked, and the picker's result is handed
        // back to the new-group screen.
        roster.getAdapter().getView(0, null, roster).findViewById(R.id.cb_class_check).performClick();
        roster.getAdapter().getView(1, null, roster).findViewById(R.id.cb_class_check).performClick();
        click(students.findViewById(R.id.title_ll_right));
        shadowOf(grouping).receiveResult(pick, shadowOf(students).getResultCode(), shadowOf(students).getResultIntent());
        // Saving the group finishes that screen. Its result goes back to the confirm screen, which
        // then lists the new group as a second child of class (2).
        click(grouping.findViewById(R.id.title_ll_right));
        idleUntil("the group saved", grouping::isFinishing);
        shadowOf(confirm).receiveResult(newGroup, shadowOf(grouping).getResultCode(), shadowOf(grouping).getResultIntent());
        idleUntil("the new group listed", () -> adapter.getChildrenCount(1) == 2);
        adapter.getChildView(1, 1, false, null, classes).findViewById(R.id.cb_class_check).performClick();
        // The default task name is read so the new tasks can be found by name.
        String name = ((TextView) confirm.findViewById(R.id.titleEdt)).getText().toString();
        // from tomorrow 08:00; an end at 07:30 is refused, then three days later at 20:00
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        click(confirm.findViewById(R.id.submitTimeBegin));
        String begin = pickTime(day, 8, 0);
        click(confirm.findViewById(R.id.submitTime));
        // An end at 07:30 on the same day as an 08:00 start is refused, and nothing is stored.
        pickTime(day, 7, 30);
        click(confirm.findViewById(R.id.commit_layout));
        assertEquals("作业截止时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(tasks, server.store.table("tasks").size());
        // day moves two more days, so the end falls three days after today, at 20:00; the start
        // text stays as it was.
        day.add(Calendar.DATE, 2);
        click(confirm.findViewById(R.id.submitTime));
        String end = pickTime(day, 20, 0);
        assertEquals(begin, ((TextView) confirm.findViewById(R.id.submitTimeBegin)).getText().toString());
        // Cleared so that nextName sees only what the commit starts.
        shadowOf(confirm).clearNextStartedActivities();
        click(confirm.findViewById(R.id.commit_layout));

        idleUntil("the home again", () -> nextName(confirm) != null);
        assertEquals(MainActivity.class.getName(), nextName(confirm));
        MainActivity again = next(confirm, MainActivity.class);
        // There is one task row per class, each shown as the name followed by a slash.
        idleUntil("the task under both classes", () -> taskNames(again.getWindow().getDecorView()).stream()
                .filter(shown -> shown.startsWith(name + "/")).count() == 2);
        List<JsonObject> added = server.store.where("tasks", "name", name);
        // Sorted by groupId so that class (1), 101, comes before class (2), 102.
        added.sort((a, b) -> a.get("groupId").getAsInt() - b.get("groupId").getAsInt());
        assertEquals(2, added.size());
        // 601 and 602 of 秒的认识, 603 of 时间的计算; the first two swapped
        assertEquals("[602,601,603]", added.get(0).get("questionIds").toString());
        assertEquals("[602,601,603]", added.get(1).get("questionIds").toString());
        assertEquals(101, added.get(0).get("groupId").getAsInt());
        // A class chosen whole carries no teamIds. Class (2)'s task names the new team, whose
        // students are 2005 and 2006.
        assertFalse(added.get(0).has("teamIds"));
        assertEquals(102, added.get(1).get("groupId").getAsInt());
        JsonObject team = server.store.byId("class_teams", added.get(1).getAsJsonArray("teamIds").get(0).getAsString());
        assertEquals("兴趣组", team.get("name").getAsString());
        assertEquals("[2005,2006]", team.get("studentIds").toString());
        assertEquals(begin, added.get(0).get("beginTime").getAsString());
        assertEquals(end, added.get(0).get("endTime").getAsString());
        // the selection is spent
        assertEquals(0, Util.getQuestionIds(confirm).size());
    }

    /** Two students ticked, then a search that shows only the second: both join the group. */
    @Test
    public void studentsTickedThenHiddenBySearchStayChosen() {
        signIn("teacher01");
        // The student picker for class 102 alone.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), AddStudentActivity.class).putExtra("CLASS_ID", "102");
        AddStudentActivity students = Robolectric.buildActivity(AddStudentActivity.class, pick).setup().get();
        ListView roster = students.findViewById(R.id.listv);
        idleUntil("the students", () -> roster.getAdapter() != null);
        roster.getAdapter().getView(0, null, roster).findViewById(R.id.cb_class_check).performClick();
        roster.getAdapter().getView(1, null, roster).findViewById(R.id.cb_class_check).performClick();
        ((EditText) students.findViewById(R.id.mEdit_student)).setText("刘小芳");
        // The search leaves one row shown, yet the result still carries both ticked students.
        idleUntil("the search", () -> roster.getAdapter().getCount() == 1);
        click(students.findViewById(R.id.title_ll_right));
        assertEquals(2, ((List<?>) shadowOf(students).getResultIntent().getSerializableExtra("BEAN")).size());
    }

    /**
     * A task's menu: 设置分值和客观题答案 (a question without a score is refused by the screen; the
     * scores and answers set are there when it opens again) and 给其他班级布置此作业.
     */
    @Test
    public void setsATasksScoresAndGivesItToAnotherClass() {
        signInAsHome();
        AssignOptionsSetScoreActivity scores = scores("3001");
        RecyclerView rows = scores.findViewById(R.id.recyclerView);
        // 601, one answer of four: 5 points, B; 602, true or false: 5 points, 对
        EditText first = rows.getChildAt(0).findViewById(R.id.edit_score);
        // Question 601 opens with a score of 5. With its score cleared the save is refused, and
        // the task gets no questionScoreAndAnswer.
        assertEquals("5", first.getText().toString());
        first.setText("");
        click(scores.findViewById(R.id.title_ll_right));
        assertEquals("共有1道题未设置分值或答案,请设置后再布置", ShadowToast.getTextOfLatestToast());
        assertFalse(server.store.byId("tasks", "3001").has("questionScoreAndAnswer"));
        first.setText("3");
        // Option position 2 is C for 601, and tv_false is the F answer for 602.
        click(options(rows.getChildAt(0)).getChildAt(2).findViewById(R.id.checkbox));
        click(rows.getChildAt(1).findViewById(R.id.tv_false));
        click(scores.findViewById(R.id.title_ll_right));
        idleUntil("saved", scores::isFinishing);

        // Reopened, the screen shows the typed 3 and C. The store keeps that 3 as 300, and 602's
        // score stays 5.
        AssignOptionsSetScoreActivity again = scores("3001");
        RecyclerView shown = again.findViewById(R.id.recyclerView);
        assertEquals("3", ((EditText) shown.getChildAt(0).findViewById(R.id.edit_score)).getText().toString());
        assertTrue(((CheckBox) options(shown.getChildAt(0)).getChildAt(2).findViewById(R.id.checkbox)).isChecked());
        assertEquals("5", ((EditText) shown.getChildAt(1).findViewById(R.id.edit_score)).getText().toString());
        JsonArray kept = server.store.byId("tasks", "3001").getAsJsonArray("questionScoreAndAnswer");
        assertEquals("C", kept.get(0).getAsJsonObject().get("answer").getAsString());
        assertEquals(300, kept.get(0).getAsJsonObject().get("score").getAsInt());
        assertEquals("F", kept.get(1).getAsJsonObject().get("answer").getAsString());

        // TASK_ID with comment 2 opens the confirm screen for the existing task 3001.
        Intent other = new Intent(RuntimeEnvironment.getApplication(), TchConfirmAssignActivity.class)
                .putExtra("REGION", 1).putExtra("comment", 2).putExtra("TASK_ID", "3001");
        TchConfirmAssignActivity confirm = Robolectric.buildActivity(TchConfirmAssignActivity.class, other).setup().get();
        ExpandableListView classes = confirm.findViewById(R.id.expandle_listview);
        idleUntil("the classes", () -> classes.getExpandableListAdapter() != null);
        // Group view 1 is class (2), stored with groupId 102.
        click(classes.getExpandableListAdapter().getGroupView(1, false, null, classes).findViewById(R.id.cb_class_check));
        String name = ((TextView) confirm.findViewById(R.id.titleEdt)).getText().toString();
        click(confirm.findViewById(R.id.commit_layout));
        idleUntil("given to class (2)", () -> !server.store.where("tasks", "name", name).isEmpty());
        JsonObject given = server.store.find("tasks", "name", name);
        assertEquals(102, given.get("groupId").getAsInt());
        // The task given keeps 3001's questions, 601 and 602.
        assertEquals("[601,602]", given.get("questionIds").toString());
    }

    /**
     * Class (1) tapped, then class (2) before (1)'s groups have come, and (2) chosen whole: each
     * class lists its own groups, and only class (2) is given the task.
     */
    @Test
    public void groupsThatComeLateStayWithTheirClass() {
        signInAsHome();
        Intent other = new Intent(RuntimeEnvironment.getApplication(), TchConfirmAssignActivity.class)
                .putExtra("REGION", 1).putExtra("comment", 2).putExtra("TASK_ID", "3001");
        TchConfirmAssignActivity confirm = Robolectric.buildActivity(TchConfirmAssignActivity.class, other).setup().get();
        ExpandableListView classes = confirm.findViewById(R.id.expandle_listview);
        idleUntil("the classes", () -> classes.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = classes.getExpandableListAdapter();
        // no reply taken in between: class (1), with its group 第一组, then class (2), with none
        classes.performItemClick(adapter.getGroupView(0, false, null, classes), 0, 0);
        classes.performItemClick(adapter.getGroupView(1, false, null, classes), 1, 1);
        adapter.getGroupView(1, false, null, classes).findViewById(R.id.cb_class_check).performClick();
        // One second of wall-clock time is given for both replies, as no screen state marks when
        // they arrive.
        long answered = System.currentTimeMillis() + 1000;
        idleUntil("both replies", () -> System.currentTimeMillis() > answered);
        // Class (2), which has no group, lists one child row; class (1) lists one more, for 第一组.
        // So the late reply went to its own class.
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals(1, adapter.getChildrenCount(1));
        String name = ((TextView) confirm.findViewById(R.id.titleEdt)).getText().toString();
        click(confirm.findViewById(R.id.commit_layout));
        idleUntil("given", () -> !server.store.where("tasks", "name", name).isEmpty());
        List<JsonObject> given = server.store.where("tasks", "name", name);
        assertEquals(1, given.size());
        assertEquals(102, given.get(0).get("groupId").getAsInt());
        // Only class (2) is stored, chosen whole, with no teamIds.
        assertFalse(given.get(0).has("teamIds"));
    }

    /**
     * 我的题库: the favourite groups listed, one own question chosen and published; 错题重练: a class's
     * wrong questions of this week, one chosen.
     */
    @Test
    public void choosesOwnAndWrongQuestionsToo() {
        signInAsHome();
        AssignHomeworkActivity bank = assignHomework("我的题库");
        ListView groups = bank.findViewById(R.id.listview);
        // One favourite group, 易错题, is listed.
        idleUntil("the favourite groups", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);
        assertEquals("易错题", ((TextView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.tagName)).getText());
        // addLayout opens the teacher's own questions; the first of them belongs to teacher 1001.
        click(bank.findViewById(R.id.addLayout)); // 自定义录题
        TeacherQuestionActivity own = next(bank, TeacherQuestionActivity.class);
        ListView mine = own.findViewById(R.id.list);
        idleUntil("the own questions", () -> mine.getAdapter() != null && mine.getAdapter().getCount() > 0);
        String ownId = ((QuestionBean) mine.getAdapter().getItem(0)).getId();
        assertEquals("1001", server.store.byId("questions", ownId).get("teacherId").getAsString());
        click(mine.getAdapter().getView(0, null, mine).findViewById(R.id.iv_question_check));
        click(own.findViewById(R.id.assignContentDialogLayout));
        TchContentConfirmActivity content = next(own, TchContentConfirmActivity.class);
        ListView chosen = content.findViewById(R.id.list);
        idleUntil("the chosen question", () -> chosen.getAdapter() != null && chosen.getAdapter().getCount() == 1);
        click(content.findViewById(R.id.tvCommit));
        TchConfirmAssignActivity confirm = next(content, TchConfirmAssignActivity.class);
        ExpandableListView classes = confirm.findViewById(R.id.expandle_listview);
        idleUntil("the classes", () -> classes.getExpandableListAdapter() != null);
        click(classes.getExpandableListAdapter().getGroupView(0, false, null, classes).findViewById(R.id.cb_class_check));
        String name = ((TextView) confirm.findViewById(R.id.titleEdt)).getText().toString();
        click(confirm.findViewById(R.id.commit_layout));
        idleUntil("published", () -> !server.store.where("tasks", "name", name).isEmpty());
        // The published task holds just that question's id.
        assertEquals("[" + ownId + "]", server.store.find("tasks", "name", name).get("questionIds").toString());

        // a task of class (1) given today with the own question, which nobody answered right
        JsonObject today = server.store.byId("tasks", "3001").deepCopy();
        today.remove("id");
        today.addProperty("beginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        today.add("questionIds", JsonParser.parseString("[" + ownId + "]"));
        today.addProperty("accuracyRate", 0);
        server.store.insert("tasks", today);
        AssignHomeworkActivity wrong = assignHomework("错题重练");
        GridView grid = wrong.findViewById(R.id.gridview);
        // Two classes are offered; committing with none picked is refused with a toast.
        idleUntil("the classes", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        click(wrong.findViewById(R.id.tvCommit));
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
        // Once class (1) is picked, the commit starts the wrong-question list for a result.
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_class_name));
        click(wrong.findViewById(R.id.tvCommit));
        Intent pick = shadowOf(wrong).getNextStartedActivityForResult().intent;
        WrongChooseListActivity students = Robolectric.buildActivity(WrongChooseListActivity.class, pick).setup().get();
        RecyclerView questions = students.findViewById(R.id.xRecyclerView);
        idleUntil("the wrong questions", () -> questions.getChildCount() > 0);
        View first = questions.getChildAt(0);
        assertEquals("错误率100%", ((TextView) first.findViewById(R.id.tv_wrong_rate)).getText().toString());
        click(first.findViewById(R.id.iv_question_check));
        // Ticking the question puts 1 in the cart.
        assertEquals("1", ((TextView) students.findViewById(R.id.assignCartCountTextView)).getText().toString());
    }
    @Test
    public void wrongQuestionsPageOnAfterTheFilterIsAppliedAgain() {
        signInAsHome();
        // a task of class (1) given today with every question, half of them answered wrong
        JsonArray every = new JsonArray();
        for (JsonElement question : server.store.table("questions")) {
            every.add(question.getAsJsonObject().get("id"));
        }
        JsonObject today = server.store.byId("tasks", "3001").deepCopy();
        today.remove("id");
        today.addProperty("beginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        today.add("questionIds", every);
        today.addProperty("accuracyRate", 50);
        server.store.insert("tasks", today);
        AssignHomeworkActivity wrong = assignHomework("错题重练");
        GridView grid = wrong.findViewById(R.id.gridview);
        idleUntil("the classes", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_class_name));
        click(wrong.findViewById(R.id.tvCommit));
        WrongChooseListActivity students = Robolectric.buildActivity(WrongChooseListActivity.class,
                shadowOf(wrong).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView questions = students.findViewById(R.id.xRecyclerView);
        // Pages hold 20 rows. The first page fills 20, a scroll to the end adds the second, and
        // another scroll brings an empty third, which is given one second.
        idleUntil("the first page", () -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 20);
        // scrolled to the end: the second page, then none more
        toTheEnd(questions);
        idleUntil("the second page", () -> questions.getAdapter().getItemCount() > 20);
        int all = questions.getAdapter().getItemCount();
        toTheEnd(questions);
        long answered = System.currentTimeMillis() + 1000;
        idleUntil("the empty third page", () -> System.currentTimeMillis() > answered);

        // the filter applied again: its first page, and scrolled to the end its second
        click(students.findViewById(R.id.xtDefault));
        idleUntil("the first page again", () -> questions.getAdapter().getItemCount() == 20);
        toTheEnd(questions);
        idleUntil("the second page again", () -> questions.getAdapter().getItemCount() == all);
    }

    /** The home's 布置作业 choice: 错题重练 or 我的题库. */
    private static AssignHomeworkActivity assignHomework(String title) {
        // The TITLE extra picks which of the two lists the screen shows.
        return Robolectric.buildActivity(AssignHomeworkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssignHomeworkActivity.class).putExtra("TITLE", title)).setup().get();
    }

    private static AssignOptionsSetScoreActivity scores(String taskId) {
        // ISREVSISE true with a task id opens the score screen for that task; two rows are
        // awaited, one per question.
        Intent intent = new Intent().putExtra("TASK_ID", taskId).putExtra("ISREVSISE", true);
        AssignOptionsSetScoreActivity screen = Robolectric.buildActivity(AssignOptionsSetScoreActivity.class, intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        idleUntil("the task's questions", () -> rows.getChildCount() == 2);
        return screen;
    }

    private static RecyclerView options(View row) {
        RecyclerView options = row.findViewById(R.id.colums_recycleview);
        // More than two option cells must be laid out so that position 2 exists.
        idleUntil("the options", () -> options.getChildCount() > 2);
        return options;
    }

    /** Sets the open date picker's wheels to that day at that time and confirms; the text it shows. */
    private static String pickTime(Calendar day, int hour, int minute) {
        // Wheels and buttons are gathered in view-tree order, and the five values go to the first
        // five wheels in that order. The month gets 1 added because Calendar months count from 0.
        // The returned text follows yyyy-MM-dd HH:mm:00, so hour 8 and minute 0 end in 08:00:00.
        List<NumberPicker> wheels = new ArrayList<>();
        List<Button> buttons = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels, buttons);
        int[] values = {day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), hour, minute};
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        for (Button button : buttons) {
            if ("确定".contentEquals(button.getText())) {
                click(button);
            }
        }
        return String.format("%tY-%<tm-%<td %02d:%02d:00", day, hour, minute);
    }

    private static void collect(View view, List<NumberPicker> wheels, List<Button> buttons) {
        // NumberPicker is itself a ViewGroup, so it is matched before the ViewGroup branch and the
        // views inside it are not walked.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels, buttons);
            }
        }
    }

    /** The task names the home's class rows show. */
    private static List<String> taskNames(View view) {
        List<String> names = new ArrayList<>();
        // Walks depth-first and collects the text of every tv_task_name view under the given view.
        if (view.getId() == R.id.tv_task_name) {
            names.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names.addAll(taskNames(((ViewGroup) view).getChildAt(i)));
            }
        }
        return names;
    }

    /** A tap; ButterKnife's handlers take the next one only after the main looper has run. */
    /** Scrolls the list to its last row, where it comes to rest. */
    private static void toTheEnd(RecyclerView list) {
        // scrollToPosition jumps without passing through scroll states. After layout has run, the
        // list's own IDLE hook is called by hand, and that is what brings the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // Idling the main looper runs whatever the tap posted before the next step.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextName(Activity from) {
        // peek leaves the intent queued for next.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent, and the class check fails the test if a
        // different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the catalog entry of that name and opens its questions. */
    private static TchChooseQuestionActivity open(Activity catalog, RecyclerView entries, String name) {
        // Only laid-out children are searched; a name that is not among them fails with an
        // AssertionError.
        for (int i = 0; i < entries.getChildCount(); i++) {
            View row = entries.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.contentNameTextView)).getText().toString())) {
                click(row.findViewById(R.id.item_catalog));
                TchChooseQuestionActivity section = next(catalog, TchChooseQuestionActivity.class);
                ListView list = section.findViewById(R.id.list);
                idleUntil("the questions of " + name, () -> list.getAdapter().getCount() > 0);
                return section;
            }
        }
        throw new AssertionError("no catalog entry " + name);
    }

    private static void tick(TchChooseQuestionActivity section, int position) {
        ListView list = section.findViewById(R.id.list);
        // getView builds the row afresh, and its check box is tapped without idling the looper.
        list.getAdapter().getView(position, null, list).findViewById(R.id.iv_question_check).performClick();
    }

    /** Presses the drag handle of one row, moves onto another and lets go. */
    private static void drag(ListView list, int from, int to) {
        // The handle's centre is given in the list's coordinates, taken from the screen positions
        // of both views. The move ends at the target row's vertical middle, which getTop already
        // gives relative to the list.
        idleUntil("the rows to sort", () -> list.getChildCount() > Math.max(from, to));
        View handle = list.getChildAt(from).findViewById(R.id.drag_handle);
        int[] listAt = new int[2];
        int[] handleAt = new int[2];
        list.getLocationOnScreen(listAt);
        handle.getLocationOnScreen(handleAt);
        float x = handleAt[0] - listAt[0] + handle.getWidth() / 2f;
        float y = handleAt[1] - listAt[1] + handle.getHeight() / 2f;
        View target = list.getChildAt(to);
        float toY = target.getTop() + target.getHeight() / 2f;
        // Down on the handle, a move, then up: the gesture the list's drag handling reads.
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_MOVE, x, toY);
        touch(list, MotionEvent.ACTION_UP, x, toY);
    }

    private static void touch(View view, int action, float x, float y) {
        // The down time and the event time are the same moment, with metaState 0; the event is
        // recycled once it is dispatched.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
