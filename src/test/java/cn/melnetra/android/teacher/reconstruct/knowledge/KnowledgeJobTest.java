/*
 * Robolectric tests for binding knowledge points and ability tags to a task's questions; the views
 * are checked alongside the server store that ServerTest seeds. The first test goes from the home
 * menu to WordPaperDetailActivity, adds points through SearchKnowledgeActivity, sets ability tags
 * through a dialog, and reopens the page to read them back. The second test checks the create
 * dialog's refusals and the chip delete buttons. The third checks KnowledgeTreeViewActivity
 * against marks from another marker, then KnowledgeMarkedActivity for one student's answer. The
 * static helpers locate rows by adapter position and flatten lists into "name;" strings, so each
 * check is a single string comparison; chips returns null until a row is laid out, which is what
 * the waits poll for.
 */
package cn.melnetra.android.teacher.reconstruct.knowledge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.reconstruct.knowledge.ui.KnowledgeMarkedActivity;
import cn.melnetra.android.teacher.reconstruct.login.ui.MainActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.SearchKnowledgeActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.UnitWordPaperDetailsActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.WordPaperDetailActivity;
import cn.melnetra.android.teacher.ui.KnowledgeTreeViewActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * A task's questions with their knowledge points and ability tags (标记知识点 / 关联能力素养);
 * points searched, created and added to a question; two ability tags set; all read back.
 */
public class KnowledgeJobTest extends ServerTest {

    /**
     * Reaches the word paper through the home screen's task menu rather than opening it directly.
     */
    @Test
    public void markAQuestionsKnowledgePointsAndAbilityTags() {
        signIn("teacher01");
        // the home's 第一单元 单元测试 (seed task 3021: questions 601 to 604), its menu's 标记知识点
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rv_task holds one group per class, each with an inner rv_task_list of tasks. The wait
        // needs more than three inner rows because row 3 is the one clicked.
        RecyclerView classes = home.findViewById(R.id.rv_task);
        idleUntil("the home's tasks", () -> classes.getChildCount() > 0 && classes.getChildAt(0).findViewById(R.id.rv_task_list) != null
                && ((RecyclerView) classes.getChildAt(0).findViewById(R.id.rv_task_list)).getChildCount() > 3);
        ((RecyclerView) classes.getChildAt(0).findViewById(R.id.rv_task_list)).getChildAt(3).findViewById(R.id.img_edtior).performClick();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The entry is found by its label, so the menu's order does not matter.
        int entry = menu.getItems().indexOf("标记知识点");
        // The menu's rows are laid out only after idling, so the wait lasts until the entry's view
        // exists.
        idleUntil("the menu", () -> menu.getRecyclerView().getLayoutManager().findViewByPosition(entry) != null);
        menu.getRecyclerView().getLayoutManager().findViewByPosition(entry).performClick();
        // The started intent is consumed here and kept, so the same intent can reopen the page
        // later in the test.
        Intent open = shadowOf(home).getNextStartedActivity();
        WordPaperDetailActivity paper = openPaper(open);
        assertEquals("时间的认识;", chips(paper, 1, R.id.recyclerView_knowledge));

        // question 1: search 分数, take two of the points found, create 分数的意义
        SearchKnowledgeActivity search = addKnowledge(paper, 0);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // Before any search word, the search screen lists these two points.
        idleUntil("the catalog's points", () -> "时间的认识;时间单位换算;".equals(rows(found)));
        EditText word = search.findViewById(R.id.mEditTextSearch);
        word.setText("分数");
        // Setting the text runs the search. The two clicks that follow pick rows 0 and 1.
        idleUntil("the search", () -> "分数的初步认识;分数的大小比较;分数的简单计算;".equals(rows(found)));
        found.getLayoutManager().findViewByPosition(0).performClick();
        found.getLayoutManager().findViewByPosition(1).performClick();
        TextView ok = search.findViewById(R.id.tv_ok);
        // The count covers the question's points plus those picked: 2 already bound plus 2 picked
        // gives 4.
        assertEquals("确定(4)", ok.getText().toString());
        word.setText("分数的意义");
        // When nothing matches, rows is empty but a view still sits at position 0. It is the
        // create row, which has no tv_knowledg and so is left out of rows.
        idleUntil("nothing found", () -> "".equals(rows(found)) && found.getLayoutManager().findViewByPosition(0) != null);
        // tv_set_up opens the create dialog. Confirming it without typing creates a point named
        // after the search word, as the wait below shows.
        found.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_set_up).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        idleUntil("the new point", () -> "分数的意义;".equals(rows(found)));
        // 4 plus the created point gives 5.
        assertEquals("确定(5)", ok.getText().toString());
        ok.performClick();
        // Saving finishes the search screen, so finishing is the sign that the save is done.
        idleUntil("the points saved", () -> search.isFinishing());
        assertEquals("知识点绑定成功", ShadowToast.getTextOfLatestToast());
        // The server stores the five ids in the order checked.
        assertEquals("[502,503,509,510,512]", server.store.byId("questions", 601).get("knowledgePointIds").toString());
        // Activities built apart are not linked, so the search's result is handed to the paper by
        // hand. It is paired with the for-result intent that addKnowledge only peeked at, so that
        // intent is still queued here.
        shadowOf(paper).receiveResult(shadowOf(paper).getNextStartedActivityForResult().intent,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idleUntil("the points shown", () -> "时间的认识;时间单位换算;分数的初步认识;分数的大小比较;分数的意义;"
                .equals(chips(paper, 0, R.id.recyclerView_knowledge)));

        // question 1's ability tags: two of its subject's
        tagAdd(paper, 0, R.id.recyclerView_ability).performClick();
        // The tag dialog's list is filled after loading; the wait lasts until all six rows are
        // there.
        idleUntil("the tags", () -> ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)).getChildCount() == 6);
        RecyclerView tags = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        ((CheckBox) tags.getChildAt(0).findViewById(R.id.cb_tag)).performClick();
        ((CheckBox) tags.getChildAt(2).findViewById(R.id.cb_tag)).performClick();
        // Ticking rows 0 and 2 and confirming saves tags 901 and 903.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        idleUntil("the tags saved", () -> "运算能力;空间观念;".equals(chips(paper, 0, R.id.recyclerView_ability)));
        assertEquals("[901,903]", server.store.byId("questions", 601).get("abilityTagIds").toString());

        // reopened: as saved; a question in full; the next search finds the new point
        WordPaperDetailActivity again = openPaper(open);
        // The page reopened from the kept intent shows what the server saved.
        assertEquals("时间的认识;时间单位换算;分数的初步认识;分数的大小比较;分数的意义;",
                chips(again, 0, R.id.recyclerView_knowledge));
        assertEquals("运算能力;空间观念;", chips(again, 0, R.id.recyclerView_ability));
        ((RecyclerView) again.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(1).performClick();
        // Clicking the row at position 1 starts the question's detail screen, which is built from
        // that started intent.
        Activity detail = Robolectric.buildActivity(UnitWordPaperDetailsActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        assertEquals("2 判断题", ((TextView) detail.findViewById(R.id.tv_question_number)).getText() + " "
                + ((TextView) detail.findViewById(R.id.tv_question_type)).getText());
        // The search for question 2 also lists the point created for question 1.
        SearchKnowledgeActivity next = addKnowledge(again, 1);
        RecyclerView nextFound = next.findViewById(R.id.recyclerView);
        ((EditText) next.findViewById(R.id.mEditTextSearch)).setText("分数");
        idleUntil("the search", () -> "分数的初步认识;分数的大小比较;分数的简单计算;分数的意义;".equals(rows(nextFound)));
    }

    @Test
    public void theSearchScreensChecksAndTheWordPapersDeletes() {
        // question is the server's stored object, and the tags added to it are visible once the
        // page loads.
        JsonObject question = server.store.byId("questions", 601);
        question.add("abilityTagIds", JsonParser.parseString("[901,903]"));
        signIn("teacher01");
        // The page is opened directly for task 3001, not through the home menu.
        WordPaperDetailActivity paper = openPaper();
        idleUntil("the tags", () -> "运算能力;空间观念;".equals(chips(paper, 0, R.id.recyclerView_ability)));

        // a search emptied again: nothing found, and nothing to create
        SearchKnowledgeActivity search = addKnowledge(paper, 0);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        EditText word = search.findViewById(R.id.mEditTextSearch);
        word.setText("时间");
        idleUntil("the search", () -> "时间的认识;时间单位换算;".equals(rows(found)));
        // Clearing the word leaves no matches but keeps the create row at position 0.
        word.setText("");
        idleUntil("nothing found", () -> "".equals(rows(found)) && found.getLayoutManager().findViewByPosition(0) != null);
        found.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_set_up).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // The empty name is refused with a toast, and the dialog is then used again with a name
        // typed in.
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        // a point that is there already is not made twice
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.count)).setText("时间的认识");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        idleUntil("the refusal", () -> "知识点已存在".equals(ShadowToast.getTextOfLatestToast()));
        // The table's size stays at 11, so the duplicate name added no point.
        assertEquals(11, server.store.table("knowledge_points").size());

        // the word paper: a point and a tag taken off question 1
        chipDelete(paper, 0, R.id.recyclerView_knowledge, 0).performClick();
        // Deleting chip 0 removes the first point and leaves 503 on the server.
        idleUntil("the point taken off", () -> "时间单位换算;".equals(chips(paper, 0, R.id.recyclerView_knowledge)));
        assertEquals("[503]", question.get("knowledgePointIds").toString());
        // Chip 1 of the ability list is the second tag, so 901 stays.
        chipDelete(paper, 0, R.id.recyclerView_ability, 1).performClick();
        idleUntil("the tag taken off", () -> "运算能力;".equals(chips(paper, 0, R.id.recyclerView_ability)));
        assertEquals("[901]", question.get("abilityTagIds").toString());
    }

    @Test
    public void theKnowledgeTreeKeepsOtherTeachersMarks() {
        // question 1's points: two from the seed, one marked by teacher02
        JsonObject question = server.store.byId("questions", 601);
        // Point 509 is stored as marked by 1002, while 502 and 503 have no entry in
        // knowledgeMarkedBy.
        question.add("knowledgePointIds", JsonParser.parseString("[502,503,509]"));
        question.add("knowledgeMarkedBy", JsonParser.parseString("{\"509\":\"1002\"}"));
        signIn("teacher01");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), KnowledgeTreeViewActivity.class)
                .putExtra("QUESTION_ID", "601").putExtra("REGION", 0);
        // The tree opens for question 601 with REGION 0; its adapter is set only after loading.
        KnowledgeTreeViewActivity tree = Robolectric.buildActivity(KnowledgeTreeViewActivity.class, open).setup().get();
        ListView units = tree.findViewById(R.id.listview);
        idleUntil("the tree", () -> units.getAdapter() != null);
        // A unit shows a count when its tv_question_page is visible, and every marked point
        // carries a star. Point 509 shows in the tree as "分数的初步认识*".
        assertEquals("第一单元 时、分、秒 3: 秒的认识(时间的认识*,时间单位换算*,分数的初步认识*) 时间的计算(时间单位换算*,时间的认识*);"
                + "第二单元 万以内的加法和减法: 两位数加两位数(两位数加减法) 两位数减两位数(两位数加减法) 三位数加三位数(两位数加减法);", outline(units));

        // Unit 0, section 0, point 2 is the point marked by 1002. Clicking it only opens a dialog
        // with this message.
        point(units, 0, 0, 2).performClick();
        assertEquals("只能取消自己标记的错误知识点",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.count)).getText().toString());
        // Unmarking "时间的认识" clears it in both sections of unit 0, and the unit's count drops from
        // 3 to 2. Marking "两位数加减法" stars it in all three sections of unit 1, which now shows a
        // count of 1.
        point(units, 0, 0, 0).performClick();
        point(units, 1, 0, 0).performClick();
        assertEquals("第一单元 时、分、秒 2: 秒的认识(时间的认识,时间单位换算*,分数的初步认识*) 时间的计算(时间单位换算*,时间的认识);"
                + "第二单元 万以内的加法和减法 1: 两位数加两位数(两位数加减法*) 两位数减两位数(两位数加减法*) 三位数加三位数(两位数加减法*);", outline(units));
        // title_ll_right saves the marks and finishes the tree.
        tree.findViewById(R.id.title_ll_right).performClick();
        idleUntil("the marks saved", () -> tree.isFinishing());
        // 502 is dropped, 503 and 509 are kept, and 504 is added at the end.
        assertEquals("[503,509,504]", question.get("knowledgePointIds").toString());
        // 509 keeps its own marker. 503 is now stored with "0", and 504 with 1001.
        assertEquals("{\"503\":\"0\",\"509\":\"1002\",\"504\":\"1001\"}", question.get("knowledgeMarkedBy").toString());

        // a student's answer to it (reviewing a wrong question): its wrong points, kept on the answer
        Intent wrong = new Intent(RuntimeEnvironment.getApplication(), KnowledgeMarkedActivity.class)
                .putExtra("REGION", 2).putExtra("TASK_ID", "3001").putExtra("QUESTION_ID", "601")
                .putExtra("STUDENT_ID", "2001").putExtra("ANSWER_ID", "7001")
                .putParcelableArrayListExtra("KNOWLEDGE_MARKED", new ArrayList<KnowledgeTreeBean>());
        // The wrong-question screen opens for answer 7001 with an empty KNOWLEDGE_MARKED list.
        KnowledgeMarkedActivity marked = Robolectric.buildActivity(KnowledgeMarkedActivity.class, wrong).setup().get();
        ListView nodes = marked.findViewById(R.id.listView);
        idleUntil("the tree", () -> nodes.getAdapter() != null);
        // Clicking the section row first shows its points as rows of the flat tree, so row can
        // then find "分数的初步认识".
        row(nodes, "秒的认识").performClick();
        row(nodes, "分数的初步认识").performClick();
        marked.findViewById(R.id.tv_submit).performClick();
        idleUntil("the wrong points saved", () -> marked.isFinishing());
        // The wrong point is saved on the answer, not on the question.
        assertEquals("[509]", server.store.byId("answers", 7001).get("knowledgePointIds").toString());
    }

    /** 标记知识点 on seed task 3001 (questions 601, 602): the page once its first question shows. */
    static WordPaperDetailActivity openPaper() {
        return openPaper(new Intent(RuntimeEnvironment.getApplication(), WordPaperDetailActivity.class)
                .putExtra("TITLE", "第1课时 课后练习").putExtra("TASK_ID", "3001"));
    }

    /** The word paper that the intent opens, once its first question shows. */
    static WordPaperDetailActivity openPaper(Intent open) {
        WordPaperDetailActivity paper = Robolectric.buildActivity(WordPaperDetailActivity.class, open).setup().get();
        // The wait ends once question 0's knowledge list is laid out and has children.
        idleUntil("the questions", () -> chips(paper, 0, R.id.recyclerView_knowledge) != null);
        return paper;
    }

    /** The + after a question's knowledge points: the search screen it opens. */
    static SearchKnowledgeActivity addKnowledge(Activity paper, int question) {
        tagAdd(paper, question, R.id.recyclerView_knowledge).performClick();
        // peek leaves the intent queued, so the caller can later pair the result with
        // getNextStartedActivityForResult.
        Intent started = shadowOf(paper).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SearchKnowledgeActivity.class, started).setup().get();
    }

    /** The names of a question's bound points or tags (list), or null while the row isn't laid out. */
    static String chips(Activity paper, int question, int list) {
        // findViewByPosition returns null for a row that is not laid out, and chips returns null
        // too.
        View row = ((RecyclerView) paper.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(question);
        if (row == null) {
            return null;
        }
        RecyclerView chips = row.findViewById(list);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < chips.getChildCount(); i++) {
            // Children without tv_item_lable, such as the add button, add nothing.
            TextView name = chips.getChildAt(i).findViewById(R.id.tv_item_lable);
            if (name != null) {
                names.append(name.getText()).append(';');
            }
        }
        // A list with no children also gives null, so waits keep idling until the chips are bound.
        return chips.getChildCount() == 0 ? null : names.toString();
    }

    private static View tagAdd(Activity paper, int question, int list) {
        View row = ((RecyclerView) paper.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(question);
        ViewGroup chips = row.findViewById(list);
        // The add button is the list's last child.
        return chips.getChildAt(chips.getChildCount() - 1).findViewById(R.id.add_img);
    }

    private static View chipDelete(Activity paper, int question, int list, int chip) {
        View row = ((RecyclerView) paper.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(question);
        ViewGroup chips = row.findViewById(list);
        // Child 0 is not a chip, so chip n is child n + 1.
        return chips.getChildAt(chip + 1).findViewById(R.id.ll_delete);
    }

    /** Units (their count of marked points), sections, points (* marked), as the tree shows them. */
    private static String outline(ListView units) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < units.getAdapter().getCount(); i++) {
            // Rows come from the adapter with no recycled view, so the rows that are not on screen
            // are read too, each built fresh.
            View unit = units.getAdapter().getView(i, null, units);
            TextView count = unit.findViewById(R.id.tv_question_page);
            text.append(((TextView) unit.findViewById(R.id.tv_name)).getText())
                    .append(count.getVisibility() == View.VISIBLE ? " " + count.getText() : "").append(':');
            ListView sections = unit.findViewById(R.id.mListView);
            for (int j = 0; j < sections.getAdapter().getCount(); j++) {
                View section = sections.getAdapter().getView(j, null, sections);
                text.append(' ').append(((TextView) section.findViewById(R.id.tv_name)).getText()).append('(');
                ListView points = section.findViewById(R.id.mListView);
                for (int k = 0; k < points.getAdapter().getCount(); k++) {
                    View point = points.getAdapter().getView(k, null, points);
                    text.append(k == 0 ? "" : ",").append(((TextView) point.findViewById(R.id.tv_name)).getText())
                            .append(point.findViewById(R.id.img_selector).getVisibility() == View.VISIBLE ? "*" : "");
                }
                text.append(')');
            }
            text.append(';');
        }
        return text.toString();
    }

    private static View point(ListView units, int unit, int section, int point) {
        // Follows the same adapter path as outline: unit, then section, then point.
        ListView sections = units.getAdapter().getView(unit, null, units).findViewById(R.id.mListView);
        ListView points = sections.getAdapter().getView(section, null, sections).findViewById(R.id.mListView);
        return points.getAdapter().getView(point, null, points);
    }

    /** The first row of the flat tree (units, the sections of the open ones, ...) with this name. */
    private static View row(ListView nodes, String name) {
        // The loop has no bound and stops only when a row's label matches.
        for (int i = 0; ; i++) {
            View row = nodes.getAdapter().getView(i, null, nodes);
            if (name.equals(((TextView) row.findViewById(R.id.id_treenode_label)).getText().toString())) {
                return row.findViewById(R.id.item_layout);
            }
        }
    }

    /** The knowledge points listed on the search screen. */
    static String rows(RecyclerView found) {
        // Only children with a tv_knowledg label are counted, so the create row shown when nothing
        // matches adds nothing.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < found.getChildCount(); i++) {
            TextView name = found.getChildAt(i).findViewById(R.id.tv_knowledg);
            if (name != null) {
                names.append(name.getText()).append(';');
            }
        }
        return names.toString();
    }
}
