/*
 * Exercises the V2 teacher home, the wrong-reason manager with its add screen, and the
 * homework-source screen under Robolectric. signInWithProfile also fetches the teacher's details
 * through TeacherService and saves them with TeacherUserBiz. The reason manager and the source
 * screen need those details, and one test shows the manager closing without them. Expected month
 * headers, counts and order on the home are worked out from the server store's "tasks" rows, so
 * they follow whatever tasks are seeded. The reason tests check the store's "wrong_reasons" rows
 * directly.
 */
package cn.melnetra.android.teacher.newcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.post.teacher.GetCurrentTeacherInfoPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.reconstruct.oral.activity.HomeworkOralActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.DecorateHomeWorkActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchOfflineTaskActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchOnlineTaskActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/**
 * The V2 screens and an unlaunched screen of the current version, against the server stand-in: the
 * V2 home lists the tasks month by month and opens a task on the screen of its kind; a new
 * first-level reason added from the reason manager is listed there and by the server afterwards;
 * the homework-source screen offers oral practice to the teachers it is for.
 */
public class V2ScreensTest extends ServerTest {
    /**
     * The Robolectric application, used as the context for requests and preference reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * signIn alone leaves the teacher's details unsaved. This helper adds them for the given
     * teacher id.
     */
    private void signInWithProfile(String username, String id) {
        signIn(username);
        // toBlocking().first() waits for the first answer, so the details are saved before the
        // method returns.
        TeacherUserBiz.saveCurrentTch(app, NewApi.getCommonAdapterWithToken(NewApi.TOKEN).create(TeacherService.class)
                .getCurrentTeacherInfo(Util.parseBody(new GetCurrentTeacherInfoPostBody(app)), id)
                .toBlocking().first());
    }

    /**
     * Waits until the list holds exactly count rows. A list still loading, or holding one reason
     * too many, keeps the wait going.
     */
    private static RecyclerView reasonsOf(Activity manager, int count) {
        RecyclerView list = manager.findViewById(R.id.recyclerView);
        idleUntil(count + " reasons", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void theV2HomeListsTheTasksByMonthAndOpensOneOnTheScreenOfItsKind() {
        signIn("teacher01");
        TchMainActivity home = Robolectric.buildActivity(TchMainActivity.class).setup().get();
        ExpandableListView months = home.findViewById(R.id.homework_list);
        // A child count above zero in group 0 means the newest month's tasks have loaded, not just
        // the month headers.
        idleUntil("the newest month's tasks", () -> months.getExpandableListAdapter() != null
                && months.getExpandableListAdapter().getChildrenCount(0) > 0);
        ExpandableListAdapter tasks = months.getExpandableListAdapter();
        // the months with tasks, newest first; the newest open, holding its tasks, newest first
        String newest = "";
        for (JsonObject task : server.store.where("tasks", "teacherId", "1001")) {
            // The latest beginTime is picked by string comparison. This orders correctly only for
            // a fixed-width, year-first form, which substring(0, 7) also relies on.
            newest = task.get("beginTime").getAsString().compareTo(newest) > 0 ? task.get("beginTime").getAsString() : newest;
        }
        String month = newest.substring(0, 7);
        // The header drops a month's leading zero: a month part "03" gives Integer.parseInt 3, so
        // the expected header is the year, "-", then "3".
        assertEquals(month.substring(0, 4) + "-" + Integer.parseInt(month.substring(5)), tasks.getGroup(0));
        assertTrue(months.isGroupExpanded(0));
        int inMonth = 0;
        for (JsonObject task : server.store.where("tasks", "teacherId", "1001")) {
            inMonth += task.get("beginTime").getAsString().startsWith(month) ? 1 : 0;
        }
        assertEquals(inMonth, tasks.getChildrenCount(0));
        String previous = newest;
        // Each child must lie in the month and be no later than the one before it, which proves
        // newest-first order. previous starts at the overall newest time.
        for (int i = 0; i < tasks.getChildrenCount(0); i++) {
            TaskInfoBean task = (TaskInfoBean) tasks.getChild(0, i);
            assertTrue(task.getBeginTime().startsWith(month) && task.getBeginTime().compareTo(previous) <= 0);
            previous = task.getBeginTime();
        }

        for (int i = 0; i < tasks.getChildrenCount(0); i++) {
            TaskInfoBean task = (TaskInfoBean) tasks.getChild(0, i);
            // performItemClick takes a flat list position, so the packed position of child i in
            // group 0 is mapped to one first.
            months.performItemClick(null, months.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, i)), 0);
            Intent opened = shadowOf(home).getNextStartedActivity();
            // Type 1 opens the online-task screen; any other type opens the offline one.
            assertEquals((task.getType() == 1 ? TchOnlineTaskActivity.class : TchOfflineTaskActivity.class).getName(),
                    opened.getComponent().getClassName());
            // The task travels as the serializable extra "TASK" and is matched by id.
            assertEquals(task.getId(), ((TaskInfoBean) opened.getSerializableExtra("TASK")).getId());
        }
    }

    @Test
    public void aRefreshWithAnOlderMonthOpenKeepsEachMonthsTasks() throws ReflectiveOperationException {
        signIn("teacher01");
        TchMainActivity home = Robolectric.buildActivity(TchMainActivity.class).setup().get();
        ExpandableListView months = home.findViewById(R.id.homework_list);
        idleUntil("the newest month's tasks", () -> months.getExpandableListAdapter() != null
                && months.getExpandableListAdapter().getChildrenCount(0) > 0);
        ExpandableListAdapter tasks = months.getExpandableListAdapter();
        String newest = ((TaskInfoBean) tasks.getChild(0, 0)).getId();
        // Clicking group 1's header expands the older month. Its tasks load only then, hence the
        // wait.
        months.performItemClick(null, months.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 0);
        idleUntil("the older month's tasks", () -> months.isGroupExpanded(1) && tasks.getChildrenCount(1) > 0);
        String older = ((TaskInfoBean) tasks.getChild(1, 0)).getId();

        // pulled down: the months and the newest month's tasks again
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_container);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection lets the test fire onRefresh as a pull would, after setRefreshing(true) shows
        // the spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The screen turning the spinner off marks the refresh as done.
        idleUntil("the refresh", () -> !swipe.isRefreshing());
        // After the reload, groups 0 and 1 must still start with the same tasks, so the refresh
        // neither drops nor mixes the older month's children.
        assertEquals(newest, ((TaskInfoBean) tasks.getChild(0, 0)).getId());
        assertEquals(older, ((TaskInfoBean) tasks.getChild(1, 0)).getId());
        assertTrue(months.isGroupExpanded(0));
    }

    @Test
    public void aReasonAddedFromTheManagerIsListedThereAndByTheServer() {
        signInWithProfile("teacher01", "1001");
        TchWrongReasonActivity manager = Robolectric.buildActivity(TchWrongReasonActivity.class).setup().get();
        // The manager starts with 3 reasons for this teacher.
        RecyclerView list = reasonsOf(manager, 3);

        manager.findViewById(R.id.btn_add).performClick();
        // The add screen is started for a result. The recorded request is fed back later through
        // receiveResult.
        Intent request = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(TchAddTagActivity.class.getName(), request.getComponent().getClassName());
        TchAddTagActivity add = Robolectric.buildActivity(TchAddTagActivity.class, request).setup().get();
        EditText name = add.findViewById(R.id.et_search_content);
        ListView names = add.findViewById(R.id.listview);
        // the names used at the first level, filtered by what is typed, once they have come
        idleUntil("the recommended names", () -> {
            name.setText("不清");
            return names.getAdapter().getCount() == 2;
        });
        assertEquals("概念不清", names.getAdapter().getItem(0));

        name.setText("粗心大意");
        // The IME done action submits the typed name. The add screen finishing shows that the
        // request answered.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idleUntil("the new reason", add::isFinishing);
        ShadowActivity added = shadowOf(add);
        assertEquals(Activity.RESULT_OK, added.getResultCode());
        assertEquals("粗心大意", ((WrongReasonBean) added.getResultIntent().getSerializableExtra("REASON")).getName());
        // The result is handed to the manager by hand, which then grows to 4 rows.
        shadowOf(manager).receiveResult(request, Activity.RESULT_OK, added.getResultIntent());
        assertEquals(4, list.getAdapter().getItemCount());

        JsonObject row = server.store.find("wrong_reasons", "name", "粗心大意");
        // The stored row is a first-level reason: parent 0, level 1, subject 1.
        assertEquals(0, row.get("parentId").getAsInt());
        assertEquals(1, row.get("level").getAsInt());
        assertEquals(1, row.get("subjectId").getAsInt());
        // A new manager loading from the server lists 4 as well.
        reasonsOf(Robolectric.buildActivity(TchWrongReasonActivity.class).setup().get(), 4);
    }

    @Test
    public void theReasonManagerClosesWhenTheTeachersDetailsAreNotLoaded() {
        // signed in, but the teacher's details never arrived
        signIn("teacher01");
        TchWrongReasonActivity manager = Robolectric.buildActivity(TchWrongReasonActivity.class).setup().get();
        // setup() is enough here: the screen finishes during creation.
        assertTrue(manager.isFinishing());
    }

    @Test
    public void oralPracticeIsOfferedToTheTeachersOfItsSubjectOnly() {
        signInWithProfile("teacher01", "1001");
        DecorateHomeWorkActivity math = Robolectric.buildActivity(DecorateHomeWorkActivity.class).setup().get();
        // For teacher01 the oral entry is hidden.
        assertEquals(View.GONE, math.findViewById(R.id.img_oral).getVisibility());

        // Signing in again as teacher02 replaces the saved details, so the next screen decides
        // from that teacher's details.
        signInWithProfile("teacher02", "1002");
        DecorateHomeWorkActivity other = Robolectric.buildActivity(DecorateHomeWorkActivity.class).setup().get();
        ImageView oral = other.findViewById(R.id.img_oral);
        assertEquals(View.VISIBLE, oral.getVisibility());
        // getCreatedFromResId names the drawable the image was set from. Here it is the
        // not-yet-seen image.
        assertEquals(R.drawable.homew_oral_visive, shadowOf(oral.getDrawable()).getCreatedFromResId());
        // The homework_oral preference starts false, defaulting to false when it is absent.
        assertFalse(SharedPrefsUtils.getBooleanPreference(app, "homework_oral", false));

        // One click both opens HomeworkOralActivity and stores homework_oral as true.
        oral.performClick();
        assertEquals(HomeworkOralActivity.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharedPrefsUtils.getBooleanPreference(app, "homework_oral", false));
        // once opened, the entry shows as seen, there and on the next visit
        assertEquals(R.drawable.homew_oral_gone, shadowOf(oral.getDrawable()).getCreatedFromResId());
        // A new screen reads the stored preference, so it starts with the seen image.
        ImageView again = Robolectric.buildActivity(DecorateHomeWorkActivity.class).setup().get().findViewById(R.id.img_oral);
        assertEquals(R.drawable.homew_oral_gone, shadowOf(again.getDrawable()).getCreatedFromResId());
    }
}
