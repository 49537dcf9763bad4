/*
 * Drives the teacher app's wrong-question tab end to end against the test server that ServerTest
 * provides. Each test signs in, opens MainActivity, clicks the tab and polls with idleUntil until
 * the tab fragment and its four child pages have loaded. The helpers students(), rows() and
 * reasonRows() turn a page's grid or a statistics list into one compact string, so a whole screen
 * can be checked with a single assertEquals. next() waits for the intent that a click started, and
 * the test builds the following screen from it, so the steps in a test must run in order. Effects
 * on the server are checked by reading rows of server.store such as answers and tasks.
 */
package cn.melnetra.android.teacher.reconstruct.wrong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.reconstruct.login.ui.MainActivity;
import cn.melnetra.android.teacher.reconstruct.login.ui.fragment.WrongTopicFragment;
import cn.melnetra.android.teacher.reconstruct.question.ui.TchQuestionListActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchConfirmAssignActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchContentConfirmActivity;
import cn.melnetra.android.teacher.reconstruct.wrong.fragment.ReviewFragment;
import cn.melnetra.android.teacher.reconstruct.wrong.ui.TchReviewQuestionListActivity;
import cn.melnetra.android.teacher.reconstruct.wrong.ui.WrongTopicHomeworkActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Through the 错题 tab: a class's students with uncorrected and waiting corrections, a
 * correction reviewed with a score and a comment, a class with no wrong questions, the statistics
 * by reason, and two wrong questions of a reason given again as new homework; then the statistics
 * by chapter, section and knowledge point, and a student's uncorrected questions.
 */
public class WrongQuestionJobTest extends ServerTest {

    @Test
    public void reviewACorrectionAndAssignWrongQuestionsAgain() {
        signInAsHome();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tab_wrong).performClick();
        // The click adds the tab fragment later, so the test polls until the fragment exists and
        // has a view before using it.
        idleUntil("the tab", () -> tab(home) != null && tab(home).getView() != null);
        WrongTopicFragment tab = tab(home);
        // students() returns null until a page has a view and a grid adapter, so this wait also
        // covers the network load of pages 1 and 2.
        idleUntil("the pages", () -> students(tab, 1) != null && students(tab, 2) != null);
        assertEquals("(1)班", ((TextView) tab.getView().findViewById(R.id.tv_page_title)).getText().toString());
        // Each entry is the name, a space, tv_count and, when visible, tv_count_total, joined with
        // no separator, which gives e.g. "3/3"; page 1 below shows no total, so only one count
        // appears per student.
        assertEquals("张小明 3/3;李小红 2/3;王小刚 1/2;", students(tab, 2));
        assertEquals("王小刚 1;赵小丽 1;", students(tab, 1));

        // 赵小丽's correction: right, with a comment
        AdapterView<?> waiting = tab.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.gridview);
        // The view is passed as null because only the position (1, the second student) and the id
        // matter to the grid's click handling.
        waiting.performItemClick(null, 1, 1);
        // The review activity is built from the intent the grid click started, so it receives that
        // click's extras.
        Activity review = Robolectric.buildActivity(TchReviewQuestionListActivity.class, next(home)).setup().get();
        // The answer arrives after a request, so the wait checks both that the ReviewFragment is
        // attached and that its answer is set.
        idleUntil("the correction", () -> page(review) != null && page(review).getAnswer() != null);
        assertEquals("7107", page(review).getAnswer().getId());
        page(review).getView().findViewById(R.id.rightButton).performClick();
        // The success toast is the only visible sign that the mark request finished; the test
        // waits for it before moving on to the comment.
        idleUntil("the mark", () -> "打分成功".equals(ShadowToast.getTextOfLatestToast()));
        page(review).getView().findViewById(R.id.commentButton).performClick();
        EditText comment = page(review).getView().findViewById(R.id.mEditText_content);
        comment.setText("订正正确，注意审题");
        // The comment is sent through the editor's send action, and its upload is confirmed by the
        // 文字上传成功 toast.
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idleUntil("the comment", () -> "文字上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored answer row shows what the app sent: marked set to 1, a score of 100 from the
        // right button, and the comment text.
        JsonObject correction = server.store.byId("answers", 7107);
        assertEquals(1, correction.get("marked").getAsInt());
        assertEquals(100, correction.get("score").getAsInt());
        assertEquals("订正正确，注意审题", correction.get("markText").getAsString());

        // a class with no wrong questions, then back: 赵小丽 has moved to the corrected page
        pickClass(tab, 1);
        // After switching to class 1, all three grids reload, and each empty grid contributes only
        // its tv_empty text followed by ';'.
        idleUntil("none", () -> "还没有待审阅记录哦!;".equals(students(tab, 1)) && "还没有未订正记录哦!;".equals(students(tab, 2))
                && "还没有已订正记录哦!;".equals(students(tab, 3)));
        // For this class, the empty distribution is reported through a toast rather than in a
        // list.
        idleUntil("the empty distribution", () -> "未找到相关记录".equals(ShadowToast.getTextOfLatestToast()));
        pickClass(tab, 0);
        // Back in class 0, the corrected page (index 3) now includes the student whose correction
        // was just marked, shown as 1/1, and page 1 no longer lists her.
        idleUntil("the class again", () -> "李小红 1/3;赵小丽 1/1;".equals(students(tab, 3)));
        idleUntil("the review page again", () -> "王小刚 1;".equals(students(tab, 1)));

        // the distribution by reason; the questions of 计算错误, two of them assigned again
        ListView reasons = tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.list_by_reason);
        // The adapter holds four items, but the assertion below lists three rows, because
        // reasonRows starts at getHeaderViewsCount() and so skips the one header.
        idleUntil("the reasons", () -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 4);
        assertEquals("计算错误(43%) 3道题;概念不清(29%) 2道题;审题不清(29%) 2道题;", reasonRows(reasons));
        // Index 1 is the first row after the header, 计算错误 with three questions, which is why the
        // next screen waits for three items.
        reasons.getAdapter().getView(1, null, reasons).performClick();
        Activity wrong = Robolectric.buildActivity(WrongTopicHomeworkActivity.class, next(home)).setup().get();
        RecyclerView questions = wrong.findViewById(R.id.recyclerView);
        idleUntil("the questions", () -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 3);
        // RecyclerView lays out rows lazily, so each row is awaited before its check icon is
        // clicked; position is an effectively final copy of i for the lambda.
        for (int i = 0; i < 2; i++) {
            int position = i;
            idleUntil("row " + i, () -> questions.getLayoutManager().findViewByPosition(position) != null);
            questions.getLayoutManager().findViewByPosition(i).findViewById(R.id.iv_question_check).performClick();
        }
        // Newlines are removed before comparing because the selection label spans lines.
        assertEquals("已选2题", ((TextView) wrong.findViewById(R.id.tv_select)).getText().toString().replace("\n", ""));
        wrong.findViewById(R.id.relat_select).performClick();
        Activity confirm = Robolectric.buildActivity(TchContentConfirmActivity.class, next(wrong)).setup().get();
        // The commit button's text carries the number of chosen questions, here 2.
        idleUntil("the chosen questions", () -> "确认出题(2)".equals(((TextView) confirm.findViewById(R.id.tvCommit)).getText().toString()));
        idleUntil("their details", () -> ((ListView) confirm.findViewById(R.id.list)).getAdapter() != null);
        confirm.findViewById(R.id.tvCommit).performClick();
        Activity assign = Robolectric.buildActivity(TchConfirmAssignActivity.class, next(confirm)).setup().get();
        ExpandableListView classes = assign.findViewById(R.id.expandle_listview);
        idleUntil("the classes", () -> classes.getExpandableListAdapter() != null);
        // The adapter builds a view for group 0, and checking its box selects the first class; the
        // stored task's groupId of 101 confirms the selection.
        View group = classes.getExpandableListAdapter().getGroupView(0, false, null, classes);
        ((CompoundButton) group.findViewById(R.id.cb_class_check)).setChecked(true);
        // The task count is taken before committing, so the new task can be found at index tasks,
        // the first row added after it.
        int tasks = server.store.table("tasks").size();
        assign.findViewById(R.id.commit_layout).performClick();
        idleUntil("the new task", () -> server.store.table("tasks").size() == tasks + 1);
        JsonObject task = server.store.table("tasks").get(tasks).getAsJsonObject();
        // The first two rows that were checked carry the question ids 603 and 606, in that order.
        assertEquals("[603,606]", task.get("questionIds").toString());
        assertEquals("101", task.get("groupId").getAsString());
        // After assigning, the app returns to MainActivity.
        assertEquals(MainActivity.class.getName(), next(assign).getComponent().getClassName());
    }

    @Test
    public void theDistributionByChapterSectionAndPointAndAStudentsUncorrectedQuestions() {
        signInAsHome();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tab_wrong).performClick();
        // Waiting for all four child fragments ensures that both the distribution page (index 0)
        // and the uncorrected page (index 2) exist.
        idleUntil("the tab", () -> tab(home) != null && tab(home).getChildFragmentManager().getFragments().size() == 4);
        View page = tab(home).getChildFragmentManager().getFragments().get(0).getView();
        RadioGroup choice = page.findViewById(R.id.radio_group);

        // Each radio choice shows its own list, so every wait checks that the list is visible and
        // that it has an adapter.
        choice.check(R.id.radio_by_chapter);
        ListView chapters = page.findViewById(R.id.list_by_chapter);
        idleUntil("the chapters", () -> chapters.getVisibility() == View.VISIBLE && chapters.getAdapter() != null);
        assertEquals("第一单元 时、分、秒 4道题;第二单元 万以内的加法和减法 2道题;第一单元 学校生活 1道题;", rows(chapters));

        choice.check(R.id.radio_by_section);
        ListView sections = page.findViewById(R.id.list_by_section);
        idleUntil("the sections", () -> sections.getVisibility() == View.VISIBLE && sections.getAdapter() != null);
        // Item 1 of the section list is a unit row with its own nested listV of sections.
        View unit = sections.getAdapter().getView(1, null, sections);
        assertEquals("第一单元 时、分、秒", ((TextView) unit.findViewById(R.id.tv_name)).getText().toString());
        ListView unitSections = unit.findViewById(R.id.listV);
        // The leading spaces are part of each section row's tv_name text, as rows() reads it
        // unchanged.
        assertEquals("     秒的认识 2道;     时间的计算 2道;", rows(unitSections));

        choice.check(R.id.radio_by_knowledge);
        ListView points = page.findViewById(R.id.list_by_point);
        idleUntil("the points", () -> points.getVisibility() == View.VISIBLE && points.getAdapter() != null);
        assertEquals("时间的认识 3道;时间单位换算 3道;两位数加减法 2道;字词理解 1道;", rows(points));

        // a section's wrong questions
        unitSections.getAdapter().getView(0, null, unitSections).performClick();
        // The section click starts WrongTopicHomeworkActivity from home, titled with the section
        // name and listing that section's two questions.
        Activity wrong = Robolectric.buildActivity(WrongTopicHomeworkActivity.class, next(home)).setup().get();
        RecyclerView questions = wrong.findViewById(R.id.recyclerView);
        idleUntil("the questions", () -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 2);
        assertEquals("秒的认识", ((TextView) wrong.findViewById(R.id.tv_title)).getText().toString());

        // 张小明's uncorrected questions
        AdapterView<?> uncorrected = tab(home).getChildFragmentManager().getFragments().get(2).getView().findViewById(R.id.gridview);
        idleUntil("the students", () -> uncorrected.getAdapter() != null);
        // Position 0 is the first student on the uncorrected page, whose list is expected to hold
        // three questions.
        uncorrected.performItemClick(null, 0, 0);
        Activity list = Robolectric.buildActivity(TchQuestionListActivity.class, next(home)).setup().get();
        ListView listed = list.findViewById(R.id.listview_question);
        idleUntil("his questions", () -> listed.getAdapter() != null && listed.getAdapter().getCount() == 3);
        assertEquals("张小明", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
    }
    /**
     * The tab fragment is found by the tag "tab1" and is null until the tab click has added it.
     */
    private static WrongTopicFragment tab(MainActivity home) {
        return (WrongTopicFragment) home.getSupportFragmentManager().findFragmentByTag("tab1");
    }

    /** The students a page's grid shows ("name amount/total;"), or null before it has loaded. */
    private static String students(WrongTopicFragment tab, int page) {
        List<Fragment> pages = tab.getChildFragmentManager().getFragments();
        // Fewer than four pages, or a page without a view, means the tab is still building, so
        // null is returned and idleUntil keeps polling.
        if (pages.size() < 4 || pages.get(page).getView() == null) {
            return null;
        }
        AdapterView<?> grid = pages.get(page).getView().findViewById(R.id.gridview);
        if (grid.getAdapter() == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            TextView name = row.findViewById(R.id.tv_stu_name);
            // A row without tv_stu_name is the empty-state row, so its tv_empty text is recorded
            // instead, e.g. "还没有待审阅记录哦!;".
            if (name == null) {
                text.append(((TextView) row.findViewById(R.id.tv_empty)).getText()).append(';');
                continue;
            }
            TextView total = row.findViewById(R.id.tv_count_total);
            text.append(name.getText()).append(' ').append(((TextView) row.findViewById(R.id.tv_count)).getText())
                    .append(total.getVisibility() == View.VISIBLE ? total.getText() : "").append(';');
        }
        return text.toString();
    }

    /** A statistics list's rows below its chart: "name count;". */
    private static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        // Starting at the header count skips header rows, which the list's adapter includes in
        // getCount().
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            text.append(((TextView) row.findViewById(R.id.tv_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_count)).getText()).append(';');
        }
        return text.toString();
    }

    /**
     * Works like rows(), but reads tv_serial, which in the reason list holds the reason and its
     * share, e.g. "计算错误(43%)".
     */
    private static String reasonRows(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            text.append(((TextView) row.findViewById(R.id.tv_serial)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_count)).getText()).append(';');
        }
        return text.toString();
    }

    /** Opens the class picker from the title and picks a class. */
    private static void pickClass(WrongTopicFragment tab, int position) {
        // Clicking rl_favorite opens a popup, and the application shadow's latest popup window is
        // taken to be that class picker.
        tab.getView().findViewById(R.id.rl_favorite).performClick();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_listview);
        // The class index is passed as both position and id.
        list.performItemClick(null, position, position);
    }

    private static ReviewFragment page(Activity review) {
        List<Fragment> pages = ((androidx.fragment.app.FragmentActivity) review).getSupportFragmentManager().getFragments();
        // The review activity's first fragment is cast to ReviewFragment; null is returned while
        // no fragment is attached.
        return pages.isEmpty() ? null : (ReviewFragment) pages.get(0);
    }

    private static Intent next(Activity from) {
        // The one-element array lets the lambda store the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] intent = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the value is kept from the
        // call that succeeded instead of being fetched again.
        idleUntil("the next screen", () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return intent[0];
    }
}
