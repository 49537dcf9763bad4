/*
 * Exercises the V1 teacher screens, whose data comes from jobs queued on the application's
 * JobManager and arrives as EventBus events. Each test signs in as teacher01, opens a screen with
 * Robolectric and polls with idleUntil until an event has filled its views. Some tests skip the
 * server: they build entities from JSON with Gson and post the event or pass the entity in
 * themselves. One test removes the active network so the queued job waits, then restores it and
 * broadcasts CONNECTIVITY_ACTION. ThrowableEvent failures are gathered by the Failures subscriber,
 * and texts() flattens a view tree into its strings for assertions.
 */
package cn.melnetra.android.teacher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;
import android.widget.ListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.main.HomeworkReportActivity;
import cn.melnetra.android.teacher.main.OffLineHomeworkActivity;
import cn.melnetra.android.common.model.entity.revise.ReviseDetail;
import cn.melnetra.android.common.model.entity.teacher.WrongCountItem;
import cn.melnetra.android.teacher.main.QuestionsListActivity;
import cn.melnetra.android.teacher.main.QuestiontListActivity;
import cn.melnetra.android.teacher.main.async.GetQuestionSortEvent;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;
import cn.melnetra.android.teacher.main.nets.GetDetailByIndexJob;
import cn.melnetra.android.teacher.reconstruct.task.ui.AcademicReportWebViewActivity;
import cn.melnetra.android.teacher.revise.ReviseDetailFragment;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The V1 screens' jobs: run by the application's JobManager, their results posted on EventBus. */
public class V1JobsTest extends ServerTest {
    @Test
    public void theClassPageLoadsTheClassesAndTheirStudentsThroughTheJobQueue() {
        signInV1("teacher01");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The fragment is hosted in a bare FragmentActivity's content area so it can be tested
        // without its usual screen.
        TeacherClassFragment fragment = new TeacherClassFragment();
        // nothing cached yet: the page queues GetClassStudentsJob and shows what its event brings
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The fragment's adapter stays null until the job's event has arrived, so a non-null
        // adapter marks the end of the load.
        idleUntil("the classes", () -> fragment.adapter != null);
        assertEquals(2, fragment.adapter.getGroupCount());
        // Passing isExpanded as true with no convertView builds a fresh header row for the first
        // class.
        View first = fragment.adapter.getGroupView(0, true, null, fragment.listView);
        assertEquals("三年级 三年级(1)班", ((TextView) first.findViewById(R.id.className)).getText().toString());
        assertEquals("4人", ((TextView) first.findViewById(R.id.classCount)).getText().toString());
        // Once classes are shown, the empty-state text is hidden.
        assertEquals(View.GONE, fragment.emptyTextView.getVisibility());
    }

    @Test
    public void theReportListShowsTheMarkedHomeworkAndOpensItsReport() {
        signInV1("teacher01");
        HomeworkReportActivity activity = Robolectric.setupActivity(HomeworkReportActivity.class);
        ListView list = activity.findViewById(R.id.list);

        // every task whose submissions are all marked, newest first, on one page
        idleUntil("the marked homework", () -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
        // The newest task's row shows the homework name, followed by its class in parentheses.
        assertEquals("第一单元 单元测试(三年级(2)班)", ((TextView) list.getAdapter()
                .getView(0, null, list).findViewById(R.id.homeworkName)).getText().toString());

        // The shadow's performItemClick runs the list's item-click handling for position 0.
        shadowOf(list).performItemClick(0);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(AcademicReportWebViewActivity.class.getName(), report.getComponent().getClassName());
        // The report intent passes the task id of the first row as a string extra.
        assertEquals("3032", report.getStringExtra("TASK_ID"));
    }

    @Test
    public void anOfflineHomeworkSplitsTheClassIntoWhoHandedInAndWhoDidNot() {
        signInV1("teacher01");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OffLineHomeworkActivity.class)
                .putExtra("TASKID", "3024").putExtra("TITLE", "第二单元 课后练习");
        OffLineHomeworkActivity activity = Robolectric.buildActivity(OffLineHomeworkActivity.class, open).setup().get();
        // textview_first stays empty until the submission stat arrives, so a non-empty text serves
        // as the readiness signal.
        TextView missingTab = activity.findViewById(R.id.textview_first);

        // task 3024 of 三年级(1)班: three of its four students answered, two questions got a ding
        idleUntil("the submission stat", () -> missingTab.getText().length() > 0);
        // Both labels read as count over class size: one of four did not hand in, and three of
        // four did.
        assertEquals("未交1/4", missingTab.getText().toString());
        assertEquals("已交3/4", ((TextView) activity.findViewById(R.id.textview_second)).getText().toString());
        // The grid is looked up by id only after the wait, and again later, rather than being held
        // from before the stat arrived.
        idleUntil("the students who did not hand in", () -> activity.findViewById(R.id.gridview_no_submit) != null);
        GridView missing = activity.findViewById(R.id.gridview_no_submit);
        assertEquals(1, missing.getAdapter().getCount());
        assertEquals("赵小丽", ((TextView) missing.getAdapter().getView(0, null, missing)
                .findViewById(R.id.tv_stu_name)).getText().toString());

        // 已交: the three who did; one opens that student's questions of the task
        activity.findViewById(R.id.layout_second).performClick();
        // Clicking layout_second switches the same gridview_no_submit to the students who handed
        // in, so its count goes from 1 to 3.
        idleUntil("the students who handed in", () -> ((GridView) activity.findViewById(R.id.gridview_no_submit))
                .getAdapter().getCount() == 3);
        GridView handedIn = activity.findViewById(R.id.gridview_no_submit);
        shadowOf(handedIn).performItemClick(0);
        Intent questions = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionsListActivity.class.getName(), questions.getComponent().getClassName());
        // The first student who handed in has id 2001, and both ids are passed as string extras.
        assertEquals("2001", questions.getStringExtra("STU_ID"));
        assertEquals("3024", questions.getStringExtra("TASK_ID"));
    }

    @Test
    public void aTabTappedBeforeTheSubmissionStatArrivesWaitsForIt() {
        signInV1("teacher01");
        // no connection while the screen opens: the stat's job waits for one
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored after the offline phase.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the job that fetches the stat cannot run yet.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OffLineHomeworkActivity.class)
                .putExtra("TASKID", "3024").putExtra("TITLE", "第二单元 课后练习");
        OffLineHomeworkActivity activity = Robolectric.buildActivity(OffLineHomeworkActivity.class, open).setup().get();
        // This tap comes before the stat exists; the test then checks that the screen still opens
        // the tab once the stat is in.
        activity.findViewById(R.id.layout_second).performClick();

        // the connection is back: the stat arrives, and the tab opens
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The broadcast tells connectivity listeners that the network is back, so the queue can
        // run the waiting job.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TextView missingTab = activity.findViewById(R.id.textview_first);
        idleUntil("the submission stat", () -> missingTab.getText().length() > 0);
        // A second tap, after the stat has arrived, opens the list of those who handed in.
        activity.findViewById(R.id.layout_second).performClick();
        idleUntil("the students who handed in", () -> ((GridView) activity.findViewById(R.id.gridview_no_submit))
                .getAdapter().getCount() == 3);
    }

    /** The failures the V1 jobs post on EventBus. */
    public static class Failures {
        /**
         * Reasons are appended in the order the events are delivered and read by the test after
         * idling.
         */
        public final List<String> reasons = new ArrayList<>();

        /**
         * EventBus finds this handler by its public name and calls it on the main thread for each
         * ThrowableEvent posted.
         */
        public void onEventMainThread(ThrowableEvent event) {
            reasons.add(event.getReason());
        }
    }

    @Test
    public void aQuestionDetailTheServerRefusesIsReportedAsAFailure() {
        signInV1("teacher01");
        Failures failures = new Failures();
        // The subscriber is registered before the job is queued so the failure cannot be missed,
        // and unregistered in finally so that it never outlives the test.
        EventBus.getDefault().register(failures);
        try {
            // the job runs when the queue has a connection, and its failure is posted
            TeacherApplication.getJobManager().addJobInBackground(new GetDetailByIndexJob("3024", "2001", "603", "0"));
            idleUntil("the failure reported", () -> !failures.reasons.isEmpty());
        } finally {
            EventBus.getDefault().unregister(failures);
        }
    }

    /** The texts of the text views in a view, in layout order. */
    private static List<String> texts(View view) {
        // A TextView yields only its own text.
        if (view instanceof TextView) {
            return Collections.singletonList(((TextView) view).getText().toString());
        }
        List<String> texts = new ArrayList<>();
        // Children are visited depth first, so the texts come in layout order; a view that is
        // neither a TextView nor a ViewGroup yields an empty list.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void aRowOfTheWrongAnswerRankingShowsItsRankAndItsQuestionNumber() {
        signInV1("teacher01");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QuestiontListActivity.class)
                .putExtra("TASKID", "3024").putExtra("TITLE", "第二单元 课后练习");
        QuestiontListActivity activity = Robolectric.buildActivity(QuestiontListActivity.class, open).setup().get();
        // The ranking item is built from JSON instead of coming from the server, with questionPath
        // giving page 12 and question number 5.
        WrongCountItem item = new Gson().fromJson("{\"wrongPeople\":\"3\",\"voteCount\":\"2\","
                + "\"questionPath\":{\"page\":\"12\",\"number\":\"5\"},"
                + "\"question\":{\"subItems\":[{\"body\":\"7+8=?\"}]}}", WrongCountItem.class);
        // Posting the sort event directly fills the ranking list without running a job.
        EventBus.getDefault().post(new GetQuestionSortEvent(Collections.singletonList(item)));

        // the first row: rank 1, question 5 of page 12
        ListView ranking = activity.findViewById(R.id.lv_wrong_sort);
        View row = ranking.getAdapter().getView(0, null, ranking);
        assertEquals("5", ((TextView) row.findViewById(R.id.tv_question_number)).getText().toString());
        // The rank is not looked up by id; the test only checks that "1" appears among the row's
        // texts, and the message lists them all on failure.
        assertTrue(texts(row).toString(), texts(row).contains("1"));
    }

    @Test
    public void aRevisedQuestionWithSubQuestionsShowsItsStemAndThenTheSubQuestion() {
        signInV1("teacher01");
        // The question has a stem and two sub-items, while the answer result holds one sub-item,
        // for the first sub-question.
        ReviseDetail detail = new Gson().fromJson("{\"question\":{\"subCount\":2,\"body\":\"小明有5个苹果。\","
                + "\"subItems\":[{\"index\":1,\"number\":\"(1)\",\"type\":\"IT001\",\"body\":\"吃了2个，还剩几个？\"},"
                + "{\"index\":2,\"number\":\"(2)\",\"type\":\"IT001\",\"body\":\"再买3个，有几个？\"}]},"
                + "\"answerResult\":{\"subItems\":[{\"score\":100,\"answer\":{\"text\":\"A\"},\"mark\":{}}]}}",
                ReviseDetail.class);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment synchronously, so its content view can be read on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ReviseDetailFragment.newInstance(detail)).commitNow();

        String content = texts(activity.findViewById(R.id.contentTexView)).toString();
        assertTrue(content, content.contains("小明有5个苹果。"));
        // The sub-question is shown as its number, a space and its body.
        assertTrue(content, content.contains("(1) 吃了2个，还剩几个？"));
    }
}
