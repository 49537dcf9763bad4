/*
 * Exercises the marking screens against the test server with Robolectric. Static helpers open
 * screens the way the app does. openTask and openMarking build the Intents, markSubjective and
 * next follow the Intent the previous screen started, and page waits for a student's answer before
 * a test touches it. Marks are checked in the server's store and again on screen, and the marking
 * screen is reopened to show that the marks are read back. The V1 tests post EventBus events
 * straight to the screens and destroy them at the end. The last test draws on DoubleMoveView with
 * real pixels.
 */
package cn.melnetra.android.teacher.reconstruct.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.ChoiceStatus;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.SimpleStudentBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.model.entity.homework.HomeworkStudentStatus;
import cn.melnetra.android.common.model.entity.homework.TeacherHomeworkInfo;
import cn.melnetra.android.common.model.entity.mark.ObjectiveQuestionStatus;
import cn.melnetra.android.common.post.teacher.GetTaskQuestionPostBody;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.FavoriteDialog;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.adapter.SubjectQuestionAdapter;
import cn.melnetra.android.teacher.common.ui.DoubleMoveView;
import cn.melnetra.android.teacher.mark.HomeworkContentActivity;
import cn.melnetra.android.teacher.mark.HomeworkCountFragment;
import cn.melnetra.android.teacher.mark.StudentSingleActivity;
import cn.melnetra.android.teacher.mark.TeacherHomework;
import cn.melnetra.android.teacher.mark.async.OnGetHomeworkObjectiveStatEvent;
import cn.melnetra.android.teacher.mark.async.OnGetHomeworkStudentCountEvent;
import cn.melnetra.android.teacher.reconstruct.mark.fragment.SubjctiveMarkFragment;
import cn.melnetra.android.teacher.reconstruct.mark.ui.ObjectSlidingMarkActivity;
import cn.melnetra.android.teacher.reconstruct.mark.ui.TchTaskMarkActivity;
import cn.melnetra.android.teacher.reconstruct.question.ui.TchQuestionDetailActivity;
import cn.melnetra.android.teacher.reconstruct.reason.ui.WrongReasonActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchOnlineTaskActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.Store;

/**
 * Through its screens: an online task's submit status, then marking two students' subjective
 * answers (score, text and voice comments) up to the summary page, read back when the task opens
 * again; then the rules behind it: a score
 * in points up to the question's full mark, the option counts of an objective question, a wrong
 * reason tagged, a question favourited into a group, a marked picture's strokes undone, redone and
 * turned.
 */
public class MarkJobTest extends ServerTest {
    /**
     * The marking of a question of a task, as the task's 作业批改 tab opens it: the task, the
     * question, and the task's questions of the same kind (objective or subjective).
     */
    static TchTaskMarkActivity openMarking(String taskId, String questionId) {
        // Asks the server for the task's questions with one blocking call (page 0, up to 200
        // questions). It then keeps the question with the given id and every question of the same
        // kind, objective or subjective, for QUESTION_LIST.
        Context context = RuntimeEnvironment.getApplication();
        List<QuestionBean> questions = NewApi.getCommonAdapterWithToken(NewApi.TOKEN).create(TeacherService.class)
                .getQuestionsByTaskId(Util.parseBody(new GetTaskQuestionPostBody(context, taskId, 0, 200)))
                .toBlocking().first().getContent();
        QuestionBean question = null;
        // If several questions match, the last one wins. If none matches, question stays null.
        for (QuestionBean q : questions) {
            question = q.getId().equals(questionId) ? q : question;
        }
        ArrayList<QuestionBean> sameKind = new ArrayList<>();
        for (QuestionBean q : questions) {
            if (Util.isObjective(q) == Util.isObjective(question)) {
                sameKind.add(q);
            }
        }
        // The store's task record is read straight into TaskInfoBean, so the two must share field
        // names.
        TaskInfoBean task = new Gson().fromJson(server.store.byId("tasks", taskId), TaskInfoBean.class);
        Intent intent = new Intent(context, TchTaskMarkActivity.class)
                .putExtra("OBJECTIVE", Util.isObjective(question))
                .putExtra("TASK", task)
                .putExtra("QUESTION", (Serializable) question)
                .putParcelableArrayListExtra("QUESTION_LIST", sameKind);
        return Robolectric.buildActivity(TchTaskMarkActivity.class, intent).setup().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the next started Intent. It fails unless that Intent names the expected screen,
        // then builds that screen from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
    /** A tap; the looper runs after it, as between two taps of a user (ButterKnife ignores a second tap before that). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The marking page of a student, its answer loaded. */
    static SubjctiveMarkFragment page(TchTaskMarkActivity marking, int index) {
        // Pages are the students who submitted, and one more page after them is the summary.
        ViewPager pager = marking.findViewById(R.id.viewpager);
        idleUntil("the students", () -> pager.getAdapter() != null);
        pager.setCurrentItem(index);
        // The adapter's item for the index is the student's SubjctiveMarkFragment.
        SubjctiveMarkFragment page = (SubjctiveMarkFragment) ((SubjectQuestionAdapter) pager.getAdapter()).getItem(index);
        // answerInfo is filled once the student's answer has arrived.
        idleUntil("the answer", () -> page.answerInfo != null);
        return page;
    }

    /** An online task as its row on the home opens it: the three tabs 提交情况, 作业批改, 作业列表. */
    static TchOnlineTaskActivity openTask(String taskId) {
        TaskInfoBean task = new Gson().fromJson(server.store.byId("tasks", taskId), TaskInfoBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TchOnlineTaskActivity.class)
                .putExtra("TASK", task)
                .putExtra("TYPE", 1);
        return Robolectric.buildActivity(TchOnlineTaskActivity.class, intent).setup().get();
    }

    /** The 作业批改 tab of a task: taps its index-th subjective question, which opens its marking. */
    static TchTaskMarkActivity markSubjective(TchOnlineTaskActivity task, int index) {
        TabLayout tabs = task.findViewById(R.id.tab_layout);
        // Tab 1 is 作业批改. The tap goes to the tab's own view, which is the custom view's parent.
        tap((View) tabs.getTabAt(1).getCustomView().getParent());
        ViewGroup questions = task.findViewById(R.id.subject_container);
        List<View> rows = new ArrayList<>();
        // Each poll adds to the same list, and the wait ends once it holds more than index
        // entries.
        idleUntil("the questions", () -> withId(questions, R.id.contentLayout, rows).size() > index);
        tap(rows.get(index));
        return next(task, TchTaskMarkActivity.class);
    }

    /** The views under root with the id, added to found. */
    static List<View> withId(View root, int id, List<View> found) {
        // Visits the root before its children, so views are found in layout order.
        if (root.getId() == id) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            withId(((ViewGroup) root).getChildAt(i), id, found);
        }
        return found;
    }

    /** Opens a group of the 提交情况 tab (by its title) and gives the names of its students. */
    static List<String> studentsOf(TchOnlineTaskActivity task, String title) {
        ExpandableListView groups = task.findViewById(R.id.expandle_listview);
        idleUntil("the submit status", () -> groups.getExpandableListAdapter() != null);
        ExpandableListAdapter status = groups.getExpandableListAdapter();
        int group = 0;
        // Steps through the groups until one's className text equals the title. The order of the
        // groups does not matter.
        while (!title.equals(((TextView) status.getGroupView(group, false, null, groups).findViewById(R.id.className)).getText().toString())) {
            group++;
        }
        // performItemClick needs the group header's flat position, and clicking it expands the
        // group.
        int position = groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        groups.performItemClick(null, position, group);
        // A copy for the lambda, which needs a variable that does not change.
        int opened = group;
        idleUntil(title, () -> groups.isGroupExpanded(opened));
        List<String> names = new ArrayList<>();
        // A group's single child holds a GridView whose adapter items are SimpleStudentBean.
        GridView grid = status.getChildView(group, 0, true, null, groups).findViewById(R.id.childGridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((SimpleStudentBean) grid.getAdapter().getItem(i)).getRealName());
        }
        return names;
    }

    @Test
    public void markTwoStudentsOfATask() throws Exception {
        signInAsHome();
        // task 3024 of class 101: 赵小丽 has not submitted, 张小明 is marked, two wait for marking
        TchOnlineTaskActivity task = openTask("3024");
        assertEquals(Arrays.asList("赵小丽"), studentsOf(task, "未提交"));
        assertEquals(Arrays.asList("李小红", "王小刚"), studentsOf(task, "未批改"));
        assertEquals(Arrays.asList("张小明"), studentsOf(task, "已批改"));
        // 作业批改, question 603: a page per student who submitted
        TchTaskMarkActivity marking = markSubjective(task, 0);
        // Page 1 is 李小红, whose answer to 603 is 5005.
        SubjctiveMarkFragment li = page(marking, 1);
        tap(li.getView().findViewById(R.id.commentButton));
        EditText comment = li.getView().findViewById(R.id.mEditText_content);
        comment.setText("单位换算再检查一下");
        // The send action on the keyboard saves the comment, and btn_comment shows once it is
        // saved.
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        View shownComment = li.getView().findViewById(R.id.btn_comment);
        idleUntil("the comment saved", () -> shownComment.getVisibility() == View.VISIBLE);
        assertEquals("单位换算再检查一下", server.store.byId("answers", "5005").get("markText").getAsString());
        // rightButton gives full marks (score 100) and moves on to the next student.
        tap(li.getView().findViewById(R.id.rightButton));
        ViewPager pager = marking.findViewById(R.id.viewpager);
        idleUntil("the next student", () -> pager.getCurrentItem() == 2);

        SubjctiveMarkFragment wang = page(marking, 2);
        File voice = File.createTempFile("voice", ".amr");
        // A small file that begins with the AMR header stands as the recording that is uploaded.
        Files.write(voice.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        // Acts as the recorder's finish callback with 3.4 seconds. The stored markAudio later
        // holds seconds 3.
        wang.onFinish(3.4f, voice.getPath());
        TextView voices = wang.getView().findViewById(R.id.tv_voice_num);
        idleUntil("the voice comment saved", () -> "1".equals(voices.getText().toString()));
        tap(wang.getView().findViewById(R.id.linear_half));
        // Half right at 50 marks the last student and moves to the summary, page 3.
        tap(wang.getView().findViewById(R.id.linear_notation_50));

        idleUntil("the summary page", () -> pager.getCurrentItem() == 3);
        TextView summary = marking.findViewById(R.id.infoTextView);
        // The counts cover all three who submitted: 张小明 (already marked) and 李小红 at full marks are
        // right, and 王小刚 at 50 is half right.
        idleUntil("the summary", () -> summary.getText().toString().contains("对 2 人，半对 1 人，错 0 人"));
        assertTrue(summary.getText().toString().contains("已全部批改完成"));

        // the server holds the marks, and the marking reads them back when it opens again
        JsonObject li603 = server.store.byId("answers", "5005");
        JsonObject wang603 = server.store.byId("answers", "5008");
        assertEquals(100, li603.get("score").getAsInt());
        assertEquals(50, wang603.get("score").getAsInt());
        String audio = wang603.get("markAudio").getAsString();
        assertTrue(audio, audio.contains(server.url() + "/files/") && audio.contains("\"seconds\":3"));
        // The file key runs from just after "/files/" (7 characters) to the next quote. The stored
        // bytes must match the temp file's 9 bytes.
        String key = audio.substring(audio.indexOf("/files/") + 7, audio.indexOf('"', audio.indexOf("/files/")));
        assertEquals(voice.length(), server.store.files.get(key).length);

        TchTaskMarkActivity again = markSubjective(openTask("3024"), 0);
        idleUntil("the marks read back", () -> ((ViewPager) again.findViewById(R.id.viewpager)).getAdapter() != null);
        // Counts by score: two at 100, one at 50, none at -1.
        Map<Integer, Integer> status = again.loadStatus();
        assertEquals(2, (int) status.get(100));
        assertEquals(1, (int) status.get(50));
        assertEquals(0, (int) status.get(-1));
    }

    @Test
    public void scoresInPointsUpToTheFullMarkAndObjectiveOptionCounts() {
        signInAsHome();
        // the task is scored in points (set by 设置分值和客观题答案): question 603 is worth 10
        server.store.byId("tasks", "3024").addProperty("hasScore", 1);
        TchTaskMarkActivity marking = openMarking("3024", "603");
        SubjctiveMarkFragment wang = page(marking, 2);
        tap(wang.getView().findViewById(R.id.linear_half));
        SeekBar points = wang.getView().findViewById(R.id.indicator_seek_bar);
        // With a full mark of 10 and steps of half a point, the bar runs to 20.
        assertEquals(20, points.getMax());
        // meanwhile the question's score is lowered to 5: 10 points are refused with the server's reason
        JsonObject score = new JsonObject();
        score.addProperty("questionId", 603);
        // Scores are kept in hundredths, so 500 is 5 points.
        score.addProperty("score", 500);
        JsonArray scores = new JsonArray();
        scores.add(score);
        server.store.byId("tasks", "3024").add("questionScoreAndAnswer", scores);
        // 20 steps makes 10 points, above the new full mark of 5, so the server refuses and the
        // answer stays unmarked.
        points.setProgress(20);
        tap(wang.getView().findViewById(R.id.tv_ok));
        idleUntil("the refusal", () -> "得分不能超过本题满分5分".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.store.byId("answers", "5008").get("marked").getAsInt());
        // 3.5 points are saved as 350 hundredths, 70 percent, and shown on the student's tab
        points.setProgress(7);
        tap(wang.getView().findViewById(R.id.tv_ok));
        idleUntil("the points saved", () -> server.store.byId("answers", "5008").get("marked").getAsInt() == 1);
        assertEquals(350, server.store.byId("answers", "5008").get("onlineRealScore").getAsInt());
        assertEquals(70, server.store.byId("answers", "5008").get("score").getAsInt());
        TabLayout tabs = marking.findViewById(R.id.tab_layout);
        // Tab 2 is 王小刚's, and it shows the points instead of a percentage.
        idleUntil("the points on the tab", () -> "3.5".equals(((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_mark)).getText().toString()));

        // the objective question: how many chose each option, and who chose the wrong one
        TchTaskMarkActivity options = openMarking("3024", "601");
        ListView counts = options.findViewById(R.id.listview);
        idleUntil("the option counts", () -> counts.getAdapter() != null && counts.getAdapter().getCount() == 4);
        // Item 1 is chosen by 2 students and item 2 by 1.
        assertEquals("2", ((ChoiceStatus) counts.getAdapter().getItem(1)).getOptionCount());
        assertEquals("1", ((ChoiceStatus) counts.getAdapter().getItem(2)).getOptionCount());
        // A fresh row view for option C, tapped on its own, opens the dialog of who chose it.
        View optionC = counts.getAdapter().getView(2, null, counts);
        tap(optionC);
        idleUntil("who chose C", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        GridView chose = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        assertEquals(1, chose.getAdapter().getCount());
        assertEquals("李小红", chose.getAdapter().getItem(0));
    }

    @Test
    public void aShareCancelledInItsDialogCanBeMadeAgain() {
        signInAsHome();
        TchTaskMarkActivity marking = openMarking("3024", "603");
        SubjctiveMarkFragment li = page(marking, 1);
        CheckBox share = li.getView().findViewById(R.id.checkbox_share);
        // Ticking the share box asks first in a dialog, and cancelling it unticks the box.
        tap(share);
        Dialog asked = ShadowDialog.getLatestDialog();
        tap(asked.findViewById(R.id.btn_dialog_cancle));
        assertFalse(share.isChecked());
        // ticked again, the share is offered again
        tap(share);
        assertTrue(share.isChecked());
        // A new dialog, so the cancelled one is not reused.
        assertTrue(ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The V1 submissions of a task: another task's student list leaves the groups shown to be tapped. */
    @Test
    public void anotherTasksStudentsLeaveTheShownGroupsToTap() {
        signInV1("teacher01");
        TeacherHomeworkInfo info = new Gson().fromJson("{\"id\":3024,\"title\":\"第二单元\"}", TeacherHomeworkInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeworkContentActivity.class)
                .putExtra(HomeworkContentActivity.BUNDLE_HOME_WORK, info);
        ActivityController<HomeworkContentActivity> screen = Robolectric.buildActivity(HomeworkContentActivity.class, intent).setup();
        HomeworkContentActivity host = screen.get();
        HomeworkCountFragment count = new HomeworkCountFragment();
        // commitNow gives the fragment its view before the events are posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, count).commitNow();
        HomeworkStudentStatus zhao = new Gson().fromJson("{\"id\":2004,\"realName\":\"赵小丽\",\"status\":\"DEFAULT\"}", HomeworkStudentStatus.class);
        // Task 3024's list comes first, then an empty list for task 3001, another task. The 3001
        // list must not replace the groups already shown.
        EventBus.getDefault().post(new OnGetHomeworkStudentCountEvent(3024, Arrays.asList(zhao)));
        EventBus.getDefault().post(new OnGetHomeworkStudentCountEvent(3001, new ArrayList<>()));

        ExpandableListView groups = count.getView().findViewById(R.id.list);
        groups.expandGroup(0);
        GridView students = groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups).findViewById(R.id.childGridview);
        // 赵小丽 has status DEFAULT, so tapping her gives the not-submitted toast.
        students.performItemClick(null, 0, 0);
        assertEquals("赵小丽还未提交作业", ShadowToast.getTextOfLatestToast());
        // off the event bus
        screen.destroy();
    }

    /** A V1 objective question as a homework holds it: one single-choice sub-question. */
    static String choiceQuestion(int id) {
        // One question with a single sub-question of type IT002 whose answer is A.
        return "{\"question\":{\"id\":" + id + ",\"number\":\"1\",\"subIndexes\":[0]},\"runTimeQuestion\":{\"id\":" + id
                + ",\"subCount\":1,\"types\":[\"IT002\"],\"subItems\":[{\"index\":0,\"type\":\"IT002\",\"body\":\"选一选\",\"answer\":\"A\"}]}}";
    }

    /** The option a page of a student's objective answers shows. */
    static String optionOn(ViewPager pages, int page) {
        // instantiateItem returns the page's fragment, so its view can be read.
        Fragment fragment = (Fragment) pages.getAdapter().instantiateItem(pages, page);
        return ((TextView) fragment.getView().findViewById(R.id.tv_choose_content)).getText().toString();
    }

    /** A student's objective answers (V1): each page shows the option chosen on its own question, none on a skipped one. */
    @Test
    public void eachObjectivePageShowsTheOptionOfItsOwnQuestion() {
        signInV1("teacher01");
        TeacherHomework homework = new Gson().fromJson("{\"taskId\":3024,\"homeworkInfo\":{\"id\":3024,\"title\":\"第二单元\"},\"homeworkQuestions\":["
                + choiceQuestion(601) + "," + choiceQuestion(602) + "]}", TeacherHomework.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentSingleActivity.class)
                .putExtra(StudentSingleActivity.STUDENT_NAME, "李小红")
                .putExtra(StudentSingleActivity.INDEX, 0)
                .putExtra(StudentSingleActivity.ISSUBJECT, false)
                .putExtra(StudentSingleActivity.BUNDLE_TEACHER_HOME_WORK, homework);
        ActivityController<StudentSingleActivity> screen = Robolectric.buildActivity(StudentSingleActivity.class, intent).setup();
        // 李小红 skipped 601 and chose C on 602; another task's statistics come first
        List<ObjectiveQuestionStatus> stats = new Gson().fromJson("[{\"questionId\":601,\"index\":0,\"options\":[{\"option\":\"A\",\"students\":[{\"studentId\":2001,\"realName\":\"张小明\"}]}]},"
                + "{\"questionId\":602,\"index\":0,\"options\":[{\"option\":\"C\",\"students\":[{\"studentId\":2002,\"realName\":\"李小红\"}]}]}]",
                new TypeToken<List<ObjectiveQuestionStatus>>() {}.getType());
        // Statistics for another task, 3001, arrive first and must not fill the pages.
        EventBus.getDefault().post(new OnGetHomeworkObjectiveStatEvent(3001, new ArrayList<>()));
        ViewPager pages = screen.get().findViewById(R.id.viewpager);
        // the screen is laid out again before its own statistics come
        pages.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().post(new OnGetHomeworkObjectiveStatEvent(3024, stats));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, pages.getAdapter().getCount());
        // 李小红 is not among 601's choosers, so page 0 shows no option, and page 1 shows her C on
        // 602.
        assertEquals("", optionOn(pages, 0));
        assertEquals("C", optionOn(pages, 1));
        // off the event bus
        screen.destroy();
    }

    /** A student's marking of a task with no subjective question: 题目详情 opens nothing. */
    @Test
    public void noQuestionDetailForAStudentWithoutSubjectiveQuestions() {
        signInAsHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObjectSlidingMarkActivity.class)
                .putExtra("TITLE", "张小明").putExtra("STUDENT_ID", "2001").putExtra("TASK_ID", "3001");
        ObjectSlidingMarkActivity marking = Robolectric.buildActivity(ObjectSlidingMarkActivity.class, intent).setup().get();
        // The toast says the task has no subjective question.
        idleUntil("the student's questions", () -> "该作业没有主观题...".equals(ShadowToast.getTextOfLatestToast()));
        // Clears anything started while loading, so only the tap's result is checked.
        shadowOf(marking).clearNextStartedActivities();
        tap(marking.findViewById(R.id.title_ll_right));
        assertNull(shadowOf(marking).getNextStartedActivity());
    }

    @Test
    public void tagAWrongReasonAndFavouriteAQuestion() {
        signInAsHome();
        TchTaskMarkActivity marking = openMarking("3024", "603");
        SubjctiveMarkFragment li = page(marking, 1);
        // btn_lablel opens WrongReasonActivity for this answer.
        tap(li.getView().findViewById(R.id.btn_lablel));
        Intent toReasons = shadowOf(marking).getNextStartedActivity();
        WrongReasonActivity reasons = Robolectric.buildActivity(WrongReasonActivity.class, toReasons).setup().get();
        View root = reasons.getWindow().getDecorView();
        idleUntil("the reasons", () -> withText(root, "进位错误") != null);
        // The tap goes to the row that holds the text, since rows, not their labels, take the
        // click.
        tap(rowOf(withText(root, "进位错误")));
        tap(reasons.findViewById(R.id.title_ll_right));
        // Saving finishes the reasons screen.
        idleUntil("the reason saved", reasons::isFinishing);
        assertEquals("[821]", server.store.byId("answers", "5005").get("wrongReasonIds").toString());
        // Hands the reasons screen's result back to the marking, which then shows 1 on tv_raota.
        shadowOf(marking).receiveResult(toReasons, Activity.RESULT_OK, shadowOf(reasons).getResultIntent());
        assertEquals("1", ((TextView) li.getView().findViewById(R.id.tv_raota)).getText().toString());

        // 题目详情 of question 608 (from its marking), favourited into the group 易错题
        TchTaskMarkActivity marking608 = openMarking("3024", "608");
        // On the marking, title_ll_right opens 题目详情.
        tap(marking608.findViewById(R.id.title_ll_right));
        TchQuestionDetailActivity detail = next(marking608, TchQuestionDetailActivity.class);
        assertEquals("填空题", ((TextView) detail.findViewById(R.id.tv_question_type)).getText().toString());
        ImageView follow = detail.findViewById(R.id.iv_follow);
        // The follow icon's background resource tells whether the question is favourited, checked
        // before the tap and after.
        idleUntil("not favourited", () -> shadowOf(follow.getBackground()).getCreatedFromResId() == R.drawable.collectionfront_btn);
        tap(follow);
        idleUntil("the groups", () -> ShadowDialog.getLatestDialog() instanceof FavoriteDialog);
        Dialog groups = ShadowDialog.getLatestDialog();
        ListView groupList = groups.findViewById(R.id.mListView);
        // Group 0 is 易错题, whose record in favorite_tags is 7001.
        tap(groupList.getAdapter().getView(0, null, groupList));
        tap(groups.findViewById(R.id.btn_confirm));
        idleUntil("favourited", () -> shadowOf(follow.getBackground()).getCreatedFromResId() == R.drawable.collectionafter_btn);
        // Store.matches checks that 608 is among the group's questionIds.
        assertTrue(Store.matches(server.store.byId("favorite_tags", "7001").get("questionIds"), "608"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void markingViewDrawsUndoesRedoesAndTurnsStrokes() {
        Bitmap picture = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        DoubleMoveView view = new DoubleMoveView(RuntimeEnvironment.getApplication(), picture);
        view.layout(0, 0, 100, 50);
        long t = SystemClock.uptimeMillis();
        // A stroke along y=25 from x=10 to x=90 crosses (50, 25).
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 25, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_MOVE, 50, 25, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 2, MotionEvent.ACTION_MOVE, 90, 25, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 3, MotionEvent.ACTION_UP, 90, 25, 0));

        assertEquals(Color.RED, view.onRoactClickGetBmp().getPixel(50, 25));
        view.onClickUndo();
        assertEquals(Color.WHITE, view.onRoactClickGetBmp().getPixel(50, 25));
        view.onClickRedo();
        assertEquals(Color.RED, view.onRoactClickGetBmp().getPixel(50, 25));

        // A quarter turn changes the 100 by 50 picture into 50 by 100. Point (50, 25) ends up at
        // (25, 50), since x becomes y and y becomes 100 minus x.
        view.setRotatings(-90);
        Bitmap turned = view.onRoactClickGetBmp();
        assertEquals(50, turned.getWidth());
        assertEquals(100, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(25, 50));
        // Each call builds a new bitmap.
        assertTrue(view.onRoactClickGetBmp() != view.onRoactClickGetBmp());
    }

    /** The row of a list that holds view. */
    static View rowOf(View view) {
        // Climbs until the parent is a ListView, so view must lie inside one.
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
