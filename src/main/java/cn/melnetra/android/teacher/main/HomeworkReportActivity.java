/*
 * Hosts ReportHomeworkListFragment in the frame layout under the title 报告.
 */
package cn.melnetra.android.teacher.main;

import android.os.Bundle;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;

/**
 * 报告: the finished homework, each opening its report (ReportHomeworkListFragment).
 */
public class HomeworkReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("报告");
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new ReportHomeworkListFragment()).commit();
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
