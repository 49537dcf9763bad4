/*
 * Drives the question bank's screens under Robolectric and checks each outcome both on screen and
 * in the server's store. Each test first signs in through QuestionBankJobTest, whose helpers do
 * the screen work: start, open, click, row, rows, text and nameGroup. idleUntil is then given the
 * condition the next step needs, since lists fill in only after replies come. A screen that
 * answers another is built on its own, and its result intent is passed back by hand with
 * receiveResult. The node helper finds a tree row by its trimmed label for the knowledge-point
 * picker.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import static cn.melnetra.android.teacher.reconstruct.question.ui.QuestionBankJobTest.click;
import static cn.melnetra.android.teacher.reconstruct.question.ui.QuestionBankJobTest.nameGroup;
import static cn.melnetra.android.teacher.reconstruct.question.ui.QuestionBankJobTest.open;
import static cn.melnetra.android.teacher.reconstruct.question.ui.QuestionBankJobTest.row;
import static cn.melnetra.android.teacher.reconstruct.question.ui.QuestionBankJobTest.rows;
import static cn.melnetra.android.teacher.reconstruct.question.ui.QuestionBankJobTest.start;
import static cn.melnetra.android.teacher.reconstruct.question.ui.QuestionBankJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.reconstruct.knowledge.ui.KnowledgeMarkedActivity;
import cn.melnetra.android.teacher.reconstruct.record.ui.PhotosRecordProblemActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The question bank's rules: group names, what a delete keeps, a move, what a record needs and the
 * knowledge point a section's record keeps.
 */
public class QuestionBankRulesTest extends ServerTest {

    /**
     * Runs before each test, so every test starts signed in with the same teacher and profile.
     */
    @Before
    public void signInAsTeacher01() {
        QuestionBankJobTest.signInAsTeacher01WithProfile();
    }

    @Test
    public void groupNameNeededAndRenameOnlyOneGroup() {
        TagManagerActivity tags = start(TagManagerActivity.class, 3);
        ListView rows = tags.findViewById(R.id.listView);
        // One group is listed at first; the add below makes it two rows on screen and two rows in
        // favorite_tags.
        idleUntil("the groups", () -> rows.getChildCount() == 1);
        click(tags.findViewById(R.id.tv_title_right));
        // This is the latest dialog before the rename, so the assertSame at the end proves that
        // 重命名 with two groups ticked opened no new dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty name is refused with a toast and adds no row; the same dialog then takes 期中.
        nameGroup("");
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        nameGroup("期中");
        idleUntil("期中 listed", () -> rows.getChildCount() == 2);
        // The new group reaches the store as well, not only the list.
        assertEquals(2, server.store.table("favorite_tags").size());

        // two groups ticked: 重命名 opens nothing
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        click(tags.findViewById(R.id.tv_rename_tag));
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // The new group's row shows its name, two spaces and a count of zero in brackets, since no
        // question is in it yet.
        assertEquals("期中  (0题)", text(rows.getChildAt(1), R.id.tv_tag_name));
    }

    @Test
    public void deleteKeepsAssignedQuestionsAndMoveChangesCatalog() {
        // A task of teacher 1001 holding question 652 is stored before the screen opens, so of the
        // two questions in catalog 411 only 653 can be deleted.
        JsonObject task = new JsonObject();
        task.addProperty("teacherId", 1001);
        JsonArray held = new JsonArray();
        held.add(652);
        task.add("questionIds", held);
        server.store.insert("tasks", task);
        // The question list for catalog 411 (三位数加三位数); its two questions are 652 and 653.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputQuestionActivity.class)
                .putExtra("CATALOG_ID", "411").putExtra("REGION", 1).putExtra("TITLE", "三位数加三位数");
        InputQuestionActivity questions = Robolectric.buildActivity(InputQuestionActivity.class, intent).setup().get();
        RecyclerView list = questions.findViewById(R.id.recyclerView);
        idleUntil("the questions", () -> rows(list) == 2);

        // both deleted: the one a task holds stays
        click(questions.findViewById(R.id.title_ll_right));
        row(list, 0).findViewById(R.id.iv_question_check).performClick();
        row(list, 1).findViewById(R.id.iv_question_check).performClick();
        click(questions.findViewById(R.id.ll_delete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The one row left is 652: the store no longer has 653, and a notice dialog says that
        // questions in an assigned task stay.
        idleUntil("one deleted", () -> rows(list) == 1);
        assertEquals(null, server.store.byId("questions", 653));
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.count);
        assertEquals("删除成功，已布置作业的题目需删除作业后才能被删除。", notice.getText().toString());

        // the other moved to 两位数加两位数
        click(questions.findViewById(R.id.title_ll_right));
        row(list, 0).findViewById(R.id.iv_question_check).performClick();
        click(questions.findViewById(R.id.ll_move));
        // peek leaves the start request queued, and this same intent is later the request that
        // receiveResult answers.
        Intent picking = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        CatalogTreeActivity catalog = open(CatalogTreeActivity.class);
        ListView nodes = catalog.findViewById(R.id.catalog_listView);
        // There are seven tree rows; the fifth, indented by six spaces, is 两位数加两位数, whose catalog
        // id 405 the moved question takes.
        idleUntil("the catalog", () -> nodes.getChildCount() == 7);
        assertEquals("      两位数加两位数", text(nodes.getChildAt(4), R.id.id_treenode_label));
        nodes.getChildAt(4).performClick();
        // Activities built apart do not pass results to each other, so the catalog's result intent
        // is handed back to the questions screen here.
        shadowOf(questions).receiveResult(picking, Activity.RESULT_OK, shadowOf(catalog).getResultIntent());
        // The moved question leaves catalog 411's list, and the store now files 652 under 405.
        idleUntil("moved", () -> rows(list) == 0);
        assertEquals("405", server.store.byId("questions", 652).get("catalogId").getAsString());
    }

    /** The tree row of that name (a section opens, a point is chosen). */
    private static View node(ListView nodes, String name) {
        // Builds each row afresh from the adapter, from position 0 upward, so rows not laid out
        // yet are reached too. Labels are trimmed because tree rows carry leading spaces, six on a
        // nested row. The loop ends only by returning a match, and it returns item_layout, the
        // part of the row that takes the tap.
        for (int i = 0; ; i++) {
            View node = nodes.getAdapter().getView(i, null, nodes);
            if (name.equals(text(node, R.id.id_treenode_label).trim())) {
                return node.findViewById(R.id.item_layout);
            }
        }
    }

    @Test
    public void recordNeedsContentAndAnAnswerAndKeepsItsKnowledgePoint() {
        // 拍照录题 of a section (三位数加三位数): refused without content, then without an answer
        Intent recording = new Intent(RuntimeEnvironment.getApplication(), PhotosRecordProblemActivity.class)
                .putExtra("CATALOG_ID", "411").putExtra("TYPE", "章节");
        PhotosRecordProblemActivity record = Robolectric.buildActivity(PhotosRecordProblemActivity.class, recording).setup().get();
        // The table size is taken before the two refused saves, to prove below that neither of
        // them added a question.
        int questions = server.store.table("questions").size();
        click(record.findViewById(R.id.title_ll_right));
        assertEquals("内容不能全部为空!", ShadowToast.getTextOfLatestToast());
        ((TextView) record.findViewById(R.id.scratchable_RichEdit).findViewById(R.id.mEditTextOpinion)).setText("1+1=");
        // Content goes into the text box inside the rich editor; button_type_2 then picks the
        // question type that is saved as 2.
        click(record.findViewById(R.id.item_topic).findViewById(R.id.button_type_2));
        click(record.findViewById(R.id.title_ll_right));
        assertEquals("答案不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(questions, server.store.table("questions").size());

        // answer B and the knowledge point of the section's questions, then saved
        GridView options = record.findViewById(R.id.gridVbefitv);
        // Option position 1 is B; getView builds that grid cell so its check box can be reached.
        options.getAdapter().getView(1, null, options).findViewById(R.id.checkbox).performClick();
        // Opens the knowledge-point picker; its start intent is kept for the reply.
        click(record.findViewById(R.id.rl_add_reason));
        Intent picking = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        KnowledgeMarkedActivity points = open(KnowledgeMarkedActivity.class);
        ListView nodes = points.findViewById(R.id.listView);
        idleUntil("the points", () -> nodes.getAdapter() != null && nodes.getAdapter().getCount() > 0);
        // The section row is tapped to open it, then the point under it is chosen; that point is
        // stored as id 504.
        node(nodes, "三位数加三位数").performClick();
        node(nodes, "两位数加减法").performClick();
        click(points.findViewById(R.id.tv_submit));
        shadowOf(record).receiveResult(picking, Activity.RESULT_OK, shadowOf(points).getResultIntent());
        click(record.findViewById(R.id.title_ll_right));
        idleUntil("recorded", () -> "录题成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved question takes id 654, the next after 652 and 653. One string checks catalog
        // 411, type 2, four options, answer B and point 504 together.
        JsonObject recorded = server.store.byId("questions", 654);
        assertEquals("411 2 4 B [504]", recorded.get("catalogId") + " " + recorded.get("type") + " "
                + recorded.get("optionCount") + " " + recorded.get("answer").getAsString() + " " + recorded.get("knowledgePointIds"));
    }
}
