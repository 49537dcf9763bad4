package cn.melnetra.android.teacher.reconstruct.knowledge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.reconstruct.task.ui.SearchKnowledgeActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.WordPaperDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J8: a task's questions with their knowledge points and ability tags (标记知识点 / 关联能力素养);
 * points searched, created and added to a question; two ability tags set; all read back.
 */
public class KnowledgeJobTest extends ServerTest {

    @Test
    public void markAQuestionsKnowledgePointsAndAbilityTags() {
        signIn("teacher01");
        WordPaperDetailActivity paper = openPaper();
        assertEquals("时间的认识;", chips(paper, 1, R.id.recyclerView_knowledge));

        // question 1: search 分数, take two of the points found, create 分数的意义
        SearchKnowledgeActivity search = addKnowledge(paper, 0);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        idleUntil("the catalog's points", () -> "时间的认识;时间单位换算;".equals(rows(found)));
        EditText word = search.findViewById(R.id.mEditTextSearch);
        word.setText("分数");
        idleUntil("the search", () -> "分数的初步认识;分数的大小比较;分数的简单计算;".equals(rows(found)));
        found.getLayoutManager().findViewByPosition(0).performClick();
        found.getLayoutManager().findViewByPosition(1).performClick();
        TextView ok = search.findViewById(R.id.tv_ok);
        assertEquals("确定(4)", ok.getText().toString());
        word.setText("分数的意义");
        idleUntil("nothing found", () -> "".equals(rows(found)) && found.getLayoutManager().findViewByPosition(0) != null);
        found.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_set_up).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        idleUntil("the new point", () -> "分数的意义;".equals(rows(found)));
        assertEquals("确定(5)", ok.getText().toString());
        ok.performClick();
        idleUntil("the points saved", () -> search.isFinishing());
        assertEquals("知识点绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[502,503,509,510,512]", server.store.byId("questions", 601).get("knowledgePointIds").toString());
        shadowOf(paper).receiveResult(shadowOf(paper).getNextStartedActivityForResult().intent,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idleUntil("the points shown", () -> "时间的认识;时间单位换算;分数的初步认识;分数的大小比较;分数的意义;"
                .equals(chips(paper, 0, R.id.recyclerView_knowledge)));

        // question 1's ability tags: two of its subject's
        tagAdd(paper, 0, R.id.recyclerView_ability).performClick();
        idleUntil("the tags", () -> ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)).getChildCount() == 6);
        RecyclerView tags = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        ((CheckBox) tags.getChildAt(0).findViewById(R.id.cb_tag)).performClick();
        ((CheckBox) tags.getChildAt(2).findViewById(R.id.cb_tag)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        idleUntil("the tags saved", () -> "运算能力;空间观念;".equals(chips(paper, 0, R.id.recyclerView_ability)));
        assertEquals("[901,903]", server.store.byId("questions", 601).get("abilityTagIds").toString());

        // reopened: as saved; the next search finds the new point
        WordPaperDetailActivity again = openPaper();
        assertEquals("时间的认识;时间单位换算;分数的初步认识;分数的大小比较;分数的意义;",
                chips(again, 0, R.id.recyclerView_knowledge));
        assertEquals("运算能力;空间观念;", chips(again, 0, R.id.recyclerView_ability));
        SearchKnowledgeActivity next = addKnowledge(again, 1);
        RecyclerView nextFound = next.findViewById(R.id.recyclerView);
        ((EditText) next.findViewById(R.id.mEditTextSearch)).setText("分数");
        idleUntil("the search", () -> "分数的初步认识;分数的大小比较;分数的简单计算;分数的意义;".equals(rows(nextFound)));
    }

    /** 标记知识点 on seed task 3001 (questions 601, 602): the page once its first question shows. */
    static WordPaperDetailActivity openPaper() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WordPaperDetailActivity.class)
                .putExtra("TITLE", "第1课时 课后练习").putExtra("TASK_ID", "3001");
        WordPaperDetailActivity paper = Robolectric.buildActivity(WordPaperDetailActivity.class, open).setup().get();
        idleUntil("the questions", () -> chips(paper, 0, R.id.recyclerView_knowledge) != null);
        return paper;
    }

    /** The + after a question's knowledge points: the search screen it opens. */
    static SearchKnowledgeActivity addKnowledge(Activity paper, int question) {
        tagAdd(paper, question, R.id.recyclerView_knowledge).performClick();
        Intent started = shadowOf(paper).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SearchKnowledgeActivity.class, started).setup().get();
    }

    /** The names of a question's bound points or tags (list), or null while the row isn't laid out. */
    static String chips(Activity paper, int question, int list) {
        View row = ((RecyclerView) paper.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(question);
        if (row == null) {
            return null;
        }
        RecyclerView chips = row.findViewById(list);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView name = chips.getChildAt(i).findViewById(R.id.tv_item_lable);
            if (name != null) {
                names.append(name.getText()).append(';');
            }
        }
        return chips.getChildCount() == 0 ? null : names.toString();
    }

    private static View tagAdd(Activity paper, int question, int list) {
        View row = ((RecyclerView) paper.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(question);
        ViewGroup chips = row.findViewById(list);
        return chips.getChildAt(chips.getChildCount() - 1).findViewById(R.id.add_img);
    }

    /** The knowledge points listed on the search screen. */
    static String rows(RecyclerView found) {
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
