/*
 * Opens the teacher's 订正 screen: it titles the action bar and puts a ReviseStudentFragment into
 * the frame_fragment layout's container. BaseActivity inflates that layout through
 * getLayoutResource and getRootViewId.
 */
package cn.melnetra.android.teacher.revise;

import android.os.Bundle;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;

/**
 * 订正: the teacher's classes and their students (ReviseStudentFragment), each opening the
 * student's wrong questions.
 */
public class ReviseStudentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("订正");
        // The fragment is added only on first creation, because after a rotation or restore the
        // fragment manager brings back the earlier one. Adding it again would stack a second list
        // over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new ReviseStudentFragment()).commit();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frame_fragment;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }
}
