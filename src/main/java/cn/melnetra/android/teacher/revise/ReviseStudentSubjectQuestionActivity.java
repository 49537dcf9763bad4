/*
 * Shows one student's wrong questions in tabs, one tab per revision state. The student comes from
 * the intent extras and the subject from the current teacher. The ViewPager's adapter builds a
 * ReviseQuestionListFragment for each page from the same subject and student with that page's
 * type. The TabLayout then takes its tab labels from the adapter's page titles.
 */
package cn.melnetra.android.teacher.revise;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cn.melnetra.android.common.model.entity.revise.ReviseQuestion;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;

/**
 * A student's wrong questions in the teacher's subject (BUNDLE_STUDENT_ID, BUNDLE_STUDENT_NAME),
 * a ReviseQuestionListFragment per revision state.
 */
public class ReviseStudentSubjectQuestionActivity extends BaseActivity {

    /**
     * TITLES and TYPES are parallel arrays: the title at index i labels the page of type i. They
     * must keep the same order and length, because getCount uses TYPES.length while getPageTitle
     * indexes TITLES.
     */
    private static final String[] TITLES = {"全部", "未订正", "已订正", "未通过", "已通过"};
    private static final int[] TYPES = {ReviseQuestion.REVISE_ALL, ReviseQuestion.UN_REVISE_TYPE,
            ReviseQuestion.REVISED_TYPE, ReviseQuestion.NO_OK_TYPE, ReviseQuestion.OK_TYPE};

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_revise_student_question;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getIntent().getStringExtra("BUNDLE_STUDENT_NAME"));
        // A missing extra gives student id 0.
        final int studentId = getIntent().getIntExtra("BUNDLE_STUDENT_ID", 0);
        // The subject is the signed-in teacher's, so the lists hold only questions of that
        // subject.
        final String subject = TeacherApplication.getCurrentTeacher().getSubject();
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each position maps to its type; for example, position 1 gives a list of
                // UN_REVISE_TYPE under the tab "未订正". The pager keeps the fragments it has made,
                // so getItem is asked only for a page that has none yet.
                return ReviseQuestionListFragment.getInstance(subject, studentId, TYPES[position]);
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
