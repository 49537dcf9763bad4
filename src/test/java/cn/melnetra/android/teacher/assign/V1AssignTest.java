/*
 * Drives the V1 assigning screens under Robolectric: the source chooser's favourite-group tab, the
 * publish screen that turns the assign cart into a task, and the cart on its own. Each test signs
 * in as teacher01 first. The publish tests then run GetClassStudentsJob and wait until its class
 * list sits in the teacher's ACache, because the publish screen reads it from there. They also put
 * question 601 in the application-wide cart. Results are checked on screen and in the server
 * store's "tasks" rows for teacher id 1001.
 */
package cn.melnetra.android.teacher.assign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.add.AddQuestionActivity_;
import cn.melnetra.android.teacher.assign.tag.TagQuestionListActivity;
import cn.melnetra.android.teacher.setting.async.GetClassStudentsJob;

import cn.melnetra.android.common.util.ACache;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.kaede.tagview.TagView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The V1 assign screens: choosing the source of the questions (选择题源), giving the cart's questions (布置作业). */
public class V1AssignTest extends ServerTest {
    @Test
    public void theFavouriteGroupsListAGroupMadeThereAndOpenTheirQuestions() {
        signInV1("teacher01");
        ChooseSourceActivity activity = Robolectric.setupActivity(ChooseSourceActivity.class);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        ListView groups = activity.findViewById(R.id.list);
        // Exactly one group exists before the test. The later wait for 2 then means the created
        // group was appended at position 1.
        idleUntil("the groups", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);
        assertEquals("0", ((TextView) activity.findViewById(R.id.tagCountTv)).getText().toString());

        // 新建分组: the name typed in the dialog is added, and the list is read again
        activity.findViewById(R.id.createLayout).performClick();
        // The newest dialog is the name prompt the create row opened. Its input box and positive
        // button are driven directly rather than through a shown window.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("单元复习");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The count reaching 2 shows the list was read again after the add, not just edited in
        // place.
        idleUntil("the new group", () -> groups.getAdapter().getCount() == 2);
        assertEquals("单元复习", ((TextView) groups.getAdapter().getView(1, null, groups)
                .findViewById(R.id.tagName)).getText().toString());

        // The row view is built through the adapter and clicked. getNextStartedActivity pops the
        // recorded intent without launching anything.
        groups.getAdapter().getView(0, null, groups).performClick();
        Intent questions = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagQuestionListActivity.class.getName(), questions.getComponent().getClassName());

        // the bar's 录题 opens the screen AndroidAnnotations generates
        shadowOf(activity).clickMenuItem(R.id.add_question);
        // Each getNextStartedActivity call consumes one recorded intent, so this one is the intent
        // the menu item started, not the earlier one.
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddQuestionActivity_.class.getName(), add.getComponent().getClassName());
        // it binds its views and runs init(): the five question types to pick from
        AddQuestionActivity_ addQuestion = Robolectric.buildActivity(AddQuestionActivity_.class, add).setup().get();
        assertEquals(5, ((TagView) addQuestion.findViewById(R.id.typeTagView)).getTags().size());
    }

    /** The publish screen of a cart with question 601, once it lists teacher01's classes and their groups. */
    private MakeConfirmActivity publishScreen() {
        signInV1("teacher01");
        // the class page's job keeps the teacher's classes, which the publish screen lists
        TeacherApplication.getJobManager().addJobInBackground(new GetClassStudentsJob());
        // The wait polls the CLASS_LIST key of this teacher's cache. Opening the publish screen
        // before the background job writes it would leave no classes to list.
        idleUntil("the classes kept", () -> ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId())
                .getAsString("CLASS_LIST") != null);
        // Sub-question 0 of question 601 from the "BOOK" source, the same call the cart test below
        // makes.
        TeacherApplication.getTeacherAssignCart().addQuestion("BOOK", 0, 601, 0);

        MakeConfirmActivity activity = Robolectric.setupActivity(MakeConfirmActivity.class);
        ExpandableListView classes = activity.findViewById(R.id.expandle_listview);
        // The adapter is only set once the classes and their groups have loaded, so its presence
        // marks the screen as ready.
        idleUntil("the classes and their groups", () -> classes.getExpandableListAdapter() != null);
        return activity;
    }

    @Test
    public void theCartsQuestionsArePublishedToAClassChosenWhole() {
        MakeConfirmActivity activity = publishScreen();
        ExpandableListView classes = activity.findViewById(R.id.expandle_listview);
        // Two classes, the first holding one group. That single group is what the next test
        // unchecks.
        assertEquals(2, classes.getExpandableListAdapter().getGroupCount());
        assertEquals(1, classes.getExpandableListAdapter().getChildrenCount(0));
        ((EditText) activity.findViewById(R.id.titleEdt)).setText("第二单元 练习");
        // The group row's checkbox is taken from a freshly built group view. Clicking it chooses
        // the first class whole.
        classes.getExpandableListAdapter().getGroupView(0, false, null, classes)
                .findViewById(R.id.cb_class_check).performClick();
        // Counting first lets the check below demand exactly one new row, whatever rows the store
        // already holds.
        int before = server.store.where("tasks", "teacherId", "1001").size();
        activity.findViewById(R.id.makeAssignButton).performClick();

        // The cart emptying is taken as the sign that the publish request came back.
        idleUntil("the homework given", () -> TeacherApplication.getTeacherAssignCart().getCount() == 0);
        List<JsonObject> tasks = server.store.where("tasks", "teacherId", "1001");
        assertEquals(before + 1, tasks.size());
        // The newest task is taken to be the last row the store returns.
        JsonObject task = tasks.get(tasks.size() - 1);
        assertEquals("第二单元 练习", task.get("name").getAsString());
        assertEquals(101, task.get("groupId").getAsInt());
        assertEquals("[601]", task.get("questionIds").toString());
        // A class chosen whole sends a groupId and no teamIds field at all.
        assertEquals(false, task.has("teamIds"));
        assertEquals("作业布置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClassWhoseOnlyGroupIsUncheckedAgainIsNotGivenTheHomework() {
        signInV1("teacher01");
        TeacherApplication.getJobManager().addJobInBackground(new GetClassStudentsJob());
        idleUntil("the classes kept", () -> ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId())
                .getAsString("CLASS_LIST") != null);
        TeacherApplication.getTeacherAssignCart().addQuestion("BOOK", 0, 601, 0);

        // Built through a controller rather than publishScreen so that it can be destroyed at the
        // end.
        ActivityController<MakeConfirmActivity> screen = Robolectric.buildActivity(MakeConfirmActivity.class).setup();
        MakeConfirmActivity activity = screen.get();
        ExpandableListView classes = activity.findViewById(R.id.expandle_listview);
        idleUntil("the classes and their groups", () -> classes.getExpandableListAdapter() != null);
        ((EditText) activity.findViewById(R.id.titleEdt)).setText("第二单元 练习");
        // the class is checked whole, then its one group is unchecked
        classes.getExpandableListAdapter().getGroupView(0, false, null, classes)
                .findViewById(R.id.cb_class_check).performClick();
        classes.expandGroup(0);
        // With the first class expanded, flat position 1 is its only group. Clicking that item
        // unchecks the group, so nothing of the class remains chosen.
        classes.performItemClick(classes.getExpandableListAdapter().getChildView(0, 0, true, null, classes), 1, 0);
        int before = server.store.where("tasks", "teacherId", "1001").size();
        activity.findViewById(R.id.makeAssignButton).performClick();

        // The refusal toast is already there right after the tap, before the looper runs.
        assertEquals("请选择要布置的班级及分组", ShadowToast.getTextOfLatestToast());
        // Running the main looper gives any request the tap queued a chance to reach the server.
        // The unchanged count then shows none was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, server.store.where("tasks", "teacherId", "1001").size());
        // off the event bus, so the next screen's class list reaches only that screen
        screen.destroy();
    }

    @Test
    public void aClassTappedInTheClassGridIsGivenTheHomework() {
        MakeConfirmActivity activity = publishScreen();
        ExpandableListView classes = activity.findViewById(R.id.expandle_listview);
        ((EditText) activity.findViewById(R.id.titleEdt)).setText("第二单元 练习");
        GridView grid = activity.findViewById(R.id.classGridView);
        // The same view object is clicked each time, so its toggle state carries from one tap to
        // the next.
        View firstClass = grid.getAdapter().getView(0, null, grid);
        // tapped twice the class is chosen and let go again, a third tap chooses it
        firstClass.performClick();
        firstClass.performClick();
        activity.findViewById(R.id.makeAssignButton).performClick();
        // With the class let go again, publishing is refused with the same toast as an empty
        // choice.
        assertEquals("请选择要布置的班级及分组", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        firstClass.performClick();
        int before = server.store.where("tasks", "teacherId", "1001").size();
        activity.findViewById(R.id.makeAssignButton).performClick();

        // This time the publish goes through: the cart empties and one task is added for the
        // class.
        idleUntil("the homework given", () -> TeacherApplication.getTeacherAssignCart().getCount() == 0);
        List<JsonObject> tasks = server.store.where("tasks", "teacherId", "1001");
        assertEquals(before + 1, tasks.size());
        assertEquals(101, tasks.get(tasks.size() - 1).get("groupId").getAsInt());
    }

    /** The cart counts sub-questions, keeps each once, drops a question with none left, and is kept per teacher. */
    @Test
    public void theCartCountsSubQuestionsOnceAndKeepsThemAcrossAReload() {
        signInV1("teacher01");
        TeacherAssignCart cart = new TeacherAssignCart();
        cart.addQuestion("BOOK", 0, 601, 0);
        // Adding sub-question 2 of 601 a second time is not counted again. So 601 gives 2 and the
        // three sub-questions of 602 give 3, making 5.
        cart.addQuestion("BOOK", 0, 601, 2);
        cart.addQuestion("BOOK", 0, 601, 2);
        cart.addMultiQuestion("BOOK", 0, 602, new ArrayList<>(Arrays.asList(0, 1, 2)));
        assertEquals(5, cart.getCount());
        // True here after 602 was added with three sub-question numbers.
        assertEquals(true, cart.checkContainsMultiQuestion(602, 3));

        // sub-question 2 is removed by its number, not by its place in the list
        cart.removeQuestion(601, 2);
        assertEquals(true, cart.checkContainsQuestion(601, 0));
        assertEquals(false, cart.checkContainsQuestion(601, 2));
        cart.removeQuestion(601, 0);
        // Removing 601's last sub-question drops the question, so its info comes back null.
        assertEquals(null, cart.getQuestionInfo(601));
        cart.saveToStorage();

        // A fresh cart for the same signed-in teacher reads the saved state back: the 3
        // sub-questions of 602.
        assertEquals(3, new TeacherAssignCart().getCount());
        cart.clearData();
        // clearData empties the stored copy as well, since a new cart then counts 0.
        assertEquals(0, new TeacherAssignCart().getCount());
    }
}
