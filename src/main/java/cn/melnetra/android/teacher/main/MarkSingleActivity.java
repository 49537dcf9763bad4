/*
 * Screen for marking one student's homework: it keeps the homework, student id and name from the
 * intent in public fields and hosts SingleMarkFragment under its TAG.
 */
package cn.melnetra.android.teacher.main;

import android.os.Bundle;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.mark.TeacherHomework;
import cn.melnetra.android.teacher.mark.verticalimage.SingleMarkFragment;

/**
 * One student's homework to mark (opened from the homework's count page): SingleMarkFragment
 * lists its questions, each opening that student's answer to it.
 */
public class MarkSingleActivity extends BaseActivity {

    public TeacherHomework teacher_homework;
    public int student_id;
    public String student_name;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mark_single;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the fields are already set when super.onCreate restores
        // fragments after recreation; a missing STUDENT_ID becomes 0.
        teacher_homework = (TeacherHomework) getIntent().getSerializableExtra("TEACHER_HOMEWORK");
        student_id = getIntent().getIntExtra("STUDENT_ID", 0);
        student_name = getIntent().getStringExtra("STUDENT_NAME");
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(student_name);
        // Only on first creation; a restored instance already has the fragment back.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new SingleMarkFragment(), SingleMarkFragment.TAG)
                    .commit();
        }
    }
}
