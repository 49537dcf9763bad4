/*
 * Shows one question's revision for one student and drives the review menu from the loaded result.
 * onCreate reads the question and student id from the intent and queues a detail job. The detail
 * event then sets typeSet and typeMark from the revised flag and question type, refreshes the menu
 * and adds the detail fragment. markOk queues a redo job, whose event moves typeSet to TYPE_SETED,
 * and markRevise clears both flags and swaps in MarkReviseFragment.
 */
package cn.melnetra.android.teacher.revise;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import cn.melnetra.android.common.model.Enumeration;
import cn.melnetra.android.common.model.entity.SubQuestion;
import cn.melnetra.android.common.model.entity.revise.ReviseDetail;
import cn.melnetra.android.common.model.entity.revise.ReviseQuestion;
import cn.melnetra.android.common.model.entity.revise.ReviseTask;
import cn.melnetra.android.common.model.enumeration.EnumSubject;
import cn.melnetra.android.common.module.revise.GetReviseQuestionDetailJob;
import cn.melnetra.android.common.module.revise.OnGetReviseDetailEvent;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.revise.async.OnPostReviseRedoEvent;
import cn.melnetra.android.teacher.revise.async.PostReviseRedoJob;

import icepick.State;

public class ReviseDetailActivity extends BaseActivity {

    /**
     * These are the intent extra keys for the ReviseQuestion and the student id.
     */
    public static final String BUNDLE_REVISE = "BUNDLE_REVISE";
    public static final String BUNDLE_STUDENT_ID = "BUNDLE_STUDENT_ID";


    @State
    ReviseQuestion question;

    @State
    ReviseDetail reviseDetail;

    @State
    int studentId;

    // 审核
    public static final int TYPE_NONE = 0x00;
    /**
     * For typeSet, TYPE_SET shows markOk, TYPE_SETED shows markOkFinish and TYPE_NONE shows
     * neither.
     */
    public static final int TYPE_SET = 0x0A;
    public static final int TYPE_SETED = 0x0B;

    // 批改
    public static final int TYPE_UNMARK = 0x14;
    /**
     * For typeMark, only TYPE_MARK shows markRevise; TYPE_UNMARK and TYPE_NONE keep it hidden.
     */
    public static final int TYPE_MARK = 0x15;

    @State
    int typeMark = TYPE_NONE;

    @State
    int typeSet = TYPE_NONE;

    /**
     * This is the first sub-question's index, sent with both jobs and used to match their events.
     */
    @State
    int index;

    /**
     * This is the answer id of the first task, filled when the detail arrives and sent with the
     * redo job.
     */
    @State
    int answerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        question = (ReviseQuestion) getIntent().getSerializableExtra(BUNDLE_REVISE);
        // The student id falls back to 0 when the extra is missing.
        studentId = getIntent().getIntExtra(BUNDLE_STUDENT_ID, 0);

        // The title is the subject's name with a fixed suffix.
        getSupportActionBar().setTitle(EnumSubject.getSubject(question.getSubject()).getName() + "错题");
        index = question.getQuestion().getSubQuestions().get(0).getIndex();

        // After recreation the restored detail and fragments are kept, so the detail is loaded only once.
        if (savedInstanceState == null || reviseDetail == null) {
            showLoading();

            // The job is keyed by student, question and index. Its result comes back through the
            // OnGetReviseDetailEvent handler below.
            TeacherApplication.getJobManager().addJobInBackground(new GetReviseQuestionDetailJob(studentId, question.getQuestionId(), index));
        }

    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * Runs on every prepare, which postUpdateMenu triggers; the menu is inflated once. All three
     * items start hidden and are then shown from the current state.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        if (menu.findItem(R.id.markOk) == null) {
            getMenuInflater().inflate(R.menu.menu_revise_detail, menu);
        }

        MenuItem markOk = menu.findItem(R.id.markOk);
        MenuItem markOkFinish = menu.findItem(R.id.markOkFinish);
        MenuItem markRevise = menu.findItem(R.id.markRevise);

        markOk.setVisible(false);
        markOkFinish.setVisible(false);
        markRevise.setVisible(false);

        // For example, a revised objective question has TYPE_SET and TYPE_UNMARK, so only markOk
        // is shown. An unrevised one has TYPE_SETED and keeps typeMark at TYPE_NONE, so only
        // markOkFinish is shown.
        if (typeSet == TYPE_SET) {
            markOk.setVisible(true);
            markOkFinish.setVisible(false);
        }

        if (typeSet == TYPE_SETED) {
            markOk.setVisible(false);
            markOkFinish.setVisible(true);
        }

        if (typeMark == TYPE_UNMARK) {
            markRevise.setVisible(false);
        }

        if (typeMark == TYPE_MARK) {
            markRevise.setVisible(true);
        }

        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * invalidateOptionsMenu makes the platform call onPrepareOptionsMenu again, which re-reads
     * both flags.
     */
    void postUpdateMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items return true, and any other item goes to the superclass.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.markOk:
                // The menu does not change here. typeSet moves to TYPE_SETED only when the
                // matching OnPostReviseRedoEvent arrives.
                TeacherApplication.getJobManager().addJobInBackground(new PostReviseRedoJob(answerId, question.getQuestionId(), index));
                break;

            case R.id.markRevise:

                // Clearing both flags hides all three items once the menu is redrawn.
                typeMark = TYPE_NONE;
                typeSet = TYPE_NONE;
                postUpdateMenu();

                // markRevise only becomes visible after the detail event, so reviseDetail is set
                // by the time this runs. replace removes the ReviseDetailFragment that was added
                // to the same container.
                MarkReviseFragment fragment = MarkReviseFragment.newInstance(question, reviseDetail);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();

                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frame_fragment;
    }

    public void onEventMainThread(OnGetReviseDetailEvent event) {

        // Only the result for this activity's sub-question index, question and student is used,
        // and every other result is ignored.
        if (event.getIndex() != index || event.getQuestionId() != question.getQuestionId() || event.getStudentId() != studentId) {
            return;
        }

        hideLoading();
        reviseDetail = event.getResult();
        // The first task must exist here, or get(0) throws.
        answerId = reviseDetail.getTasks().get(0).getAnswer().getId();

        boolean isRevised = reviseDetail.getAnswerResult().getSubAnswers().get(0).isRevised();

        // A revised answer shows markOk. An objective question also hides markRevise, while any
        // other type shows it. An unrevised answer shows markOkFinish.
        if (isRevised) {
            typeSet = TYPE_SET;
            if (Enumeration.isQuestionTypeObjectTive(reviseDetail.getQuestion().getSubQuestions().get(0).getType())) {
                typeMark = TYPE_UNMARK;
            } else {
                typeMark = TYPE_MARK;
            }
        } else {
            typeSet = TYPE_SETED;
        }

        postUpdateMenu();

        // add is used rather than replace, so each matching detail event puts another
        // ReviseDetailFragment into the container.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, ReviseDetailFragment.newInstance(reviseDetail)).commit();
    }


    public void onEventMainThread(OnPostReviseRedoEvent event) {

        // This event is matched on index and question id, without the student id.
        if (event.getIndex() != index || event.getQuestionId() != question.getQuestionId()) {
            return;
        }

        // Only typeSet changes here, to TYPE_SETED, which swaps markOk for markOkFinish. typeMark
        // keeps its value.
        typeSet = TYPE_SETED;
        postUpdateMenu();
    }
}
