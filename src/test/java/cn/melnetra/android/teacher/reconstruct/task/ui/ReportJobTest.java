package cn.melnetra.android.teacher.reconstruct.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.reconstruct.login.ui.MainActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The 学情 tab lists the tasks' reports page by page; a report's three tabs load its pages; export by
 * class or grade. A task's 提交情况 keeps its open group when the groups change.
 */
public class ReportJobTest extends ServerTest {

    @Test
    public void theReportsTabListsTheTasksAndOpensTheirReports() throws IOException {
        signIn("teacher01");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        XRecyclerView list = reportsTab(home);
        idleUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        assertEquals("第二单元 课后练习(三年级(1)班)", rowText(list, 1));

        // a homework (task 3024): its three pages, addressed with the task and the teacher
        Activity report = open(home, list, 1);
        List<String> urls = pageUrls(report);
        assertEquals(3, urls.size());
        for (String page : new String[]{"/taskMark.html?", "/answerDetails.html?", "/wrongChart.html?"}) {
            assertTrue(urls.toString(), urls.stream().anyMatch(u -> u.startsWith(server.url() + "/h5/app/t/task/report" + page)
                    && u.endsWith("&taskId=3024&uid=1001")));
        }
        String taskMark = fetch(urls.get(0));
        assertTrue(taskMark, taskMark.contains("第二单元 课后练习 · 三年级(1)班") && taskMark.contains("已提交 3/4 人"));

        // a collected test (type 3, task 3032): the pages for collected tasks, and the export
        Activity collected = open(home, list, 4);
        assertTrue(pageUrls(collected).get(0).contains("/bracket-taskMark.html?"));
        collected.findViewById(R.id.title_ll_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_class).performClick();
        Intent[] browser = new Intent[1];
        idleUntil("the browser", () -> (browser[0] = shadowOf(collected).getNextStartedActivity()) != null);
        assertEquals(server.url() + "/stat/export/3032.csv", browser[0].getDataString());
        String classFile = fetch(browser[0].getDataString());
        assertTrue(classFile, classFile.contains("01,陈小军,三年级(2)班,第一单元 单元测试,已提交,2/4\n") && !classFile.contains("三年级(1)班"));
        // 导出年级统计: another file, the test in both classes of the grade with each student's result
        collected.findViewById(R.id.title_ll_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_grade).performClick();
        idleUntil("the browser", () -> (browser[0] = shadowOf(collected).getNextStartedActivity()) != null);
        String grade = fetch(browser[0].getDataString());
        assertTrue(grade, grade.contains("01,张小明,三年级(1)班,第一单元 单元测试,未提交,\n")
                && grade.endsWith(classFile.substring(classFile.indexOf('\n') + 1)));

        // scrolled to the end: the second page
        list.smoothScrollToPosition(19);
        idleUntil("the second page", () -> list.getAdapter().getItemCount() == 30);
    }

    @Test
    public void aSecondPageThatFailedToLoadLoadsOnTheNextTry() {
        signIn("teacher01");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        XRecyclerView list = reportsTab(home);
        idleUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        // the session lapses while scrolling to the end: the second page is refused
        Map<String, String> sessions = new HashMap<>(server.store.sessions);
        server.store.sessions.clear();
        ShadowToast.reset();
        list.smoothScrollToPosition(19);
        idleUntil("the refusal", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        server.store.sessions.putAll(sessions);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idleUntil("the second page", () -> list.getAdapter().getItemCount() == 30);
    }

    /** The 提交情况 of task 3024 once it shows its four groups: 未提交, 未批改, 已批改, 订正待审阅. */
    private ActivityController<TchOnlineTaskActivity> submitStatusOf3024() {
        signInAsHome();
        TaskInfoBean task = new Gson().fromJson(server.store.byId("tasks", "3024"), TaskInfoBean.class);
        ActivityController<TchOnlineTaskActivity> screen = Robolectric.buildActivity(TchOnlineTaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TchOnlineTaskActivity.class)
                        .putExtra("TASK", task).putExtra("TYPE", 1)).setup();
        ExpandableListView groups = screen.get().findViewById(R.id.expandle_listview);
        idleUntil("the groups", () -> groups.getExpandableListAdapter() != null
                && groups.getExpandableListAdapter().getGroupCount() == 4);
        return screen;
    }

    /**
     * A task's 提交情况 with its 订正待审阅 group open; every submission is marked meanwhile (on
     * another screen), and back on the screen the 未批改 group before it is gone: 订正待审阅 is open
     * still.
     */
    @Test
    public void theOpenGroupStaysOpenWhenAGroupBeforeItIsGone() {
        ActivityController<TchOnlineTaskActivity> screen = submitStatusOf3024();
        ExpandableListView groups = screen.get().findViewById(R.id.expandle_listview);
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(3)), 3);
        idleUntil("订正待审阅 open", () -> groups.isGroupExpanded(3));
        for (JsonObject answer : server.store.where("answers", "taskId", 3024)) {
            answer.addProperty("marked", 1);
        }
        screen.pause().resume();
        idleUntil("the groups again", () -> groups.getExpandableListAdapter().getGroupCount() == 3 && groups.isGroupExpanded(2));
        assertEquals("订正待审阅", ((TextView) groups.getExpandableListAdapter().getGroupView(2, false, null, groups)
                .findViewById(R.id.className)).getText().toString());
    }

    /** A task's 提交情况 with its 未批改 group open; back on the screen, the group lists its students again. */
    @Test
    public void anOpenGroupListsItsStudentsWhenTheScreenIsBack() {
        ActivityController<TchOnlineTaskActivity> screen = submitStatusOf3024();
        ExpandableListView groups = screen.get().findViewById(R.id.expandle_listview);
        long loaded = System.currentTimeMillis() + 1000;
        idleUntil("the second load at the start", () -> System.currentTimeMillis() > loaded);
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 1);
        idleUntil("未批改 open", () -> groups.isGroupExpanded(1));
        assertEquals(2, studentCount(groups, 1));
        ExpandableListAdapter shown = groups.getExpandableListAdapter();
        screen.pause().resume();
        idleUntil("未批改 again", () -> groups.getExpandableListAdapter() != shown && groups.isGroupExpanded(1));
        assertEquals(2, studentCount(groups, 1));
    }

    private static XRecyclerView reportsTab(MainActivity home) {
        home.findViewById(R.id.tab_report).performClick();
        // the list of the reports tab (the homework tab's classes hold lists of that id too)
        idleUntil("the tab", () -> home.getSupportFragmentManager().findFragmentByTag("tab2") != null
                && home.getSupportFragmentManager().findFragmentByTag("tab2").getView() != null);
        return home.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.rv_task_list);
    }

    /** The students the group's grid shows. */
    private static int studentCount(ExpandableListView groups, int group) {
        View child = groups.getExpandableListAdapter().getChildView(group, 0, true, null, groups);
        return ((GridView) child.findViewById(R.id.childGridview)).getAdapter().getCount();
    }

    private static String rowText(XRecyclerView list, int position) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.homeworkName)).getText().toString();
    }

    /** Taps the row and starts the report screen it asks for. */
    private static Activity open(Activity home, XRecyclerView list, int position) {
        list.getLayoutManager().findViewByPosition(position).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AcademicReportWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AcademicReportWebViewActivity.class, intent).setup().get();
    }

    /** The page each tab's web view loaded, in the tabs' order. */
    private static List<String> pageUrls(Activity report) {
        idleUntil("the tabs", () -> true);
        List<String> urls = new ArrayList<>();
        for (Fragment tab : ((FragmentActivity) report).getSupportFragmentManager().getFragments()) {
            View webview = tab.getView().findViewById(R.id.webview);
            urls.add(shadowOf((android.webkit.WebView) webview).getLastLoadedUrl());
        }
        return urls;
    }

    private static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
