package cn.melnetra.android.teacher.reconstruct.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.reconstruct.login.ui.fragment.AcademicReportFragment;
import cn.melnetra.android.teacher.reconstruct.login.ui.fragment.HomePageTaskFragment;
import cn.melnetra.android.teacher.reconstruct.login.ui.fragment.PersonFragment;
import cn.melnetra.android.teacher.reconstruct.login.ui.fragment.WrongTopicFragment;
import cn.melnetra.android.teacher.service.UploadService;

/**
 * The home: four tabs (homework, wrong questions, reports, me), one fragment each, made on first
 * show and kept while another tab is shown. It starts the upload service.
 */
public class MainActivity extends BaseActivity {
    private static final int[] TAB_IDS = {R.id.tab_task, R.id.tab_wrong, R.id.tab_report, R.id.tab_person};

    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
        // the background uploads (answer sheets, videos, explanations) that the screens hand over by broadcast
        startService(new Intent(this, UploadService.class));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void onClickEvent(View view) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (view.getId() == TAB_IDS[i]) {
                showTab(i);
            }
        }
    }

    /** The tab's fragment. */
    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new WrongTopicFragment();
            case 2:
                return new AcademicReportFragment();
            case 3:
                return new PersonFragment();
            default:
                return HomePageTaskFragment.newInstance(1);
        }
    }

    /** Shows the tab at that index: the page main.NewHomeworkListFragment turns to. */
    public void setPage(int page) {
        showTab(page);
    }

    /** Shows the tab's fragment (made on first show) and hides the others. */
    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment tab = manager.findFragmentByTag("tab" + i);
            if (i == index && tab == null) {
                transaction.add(R.id.main_content, createTab(i), "tab" + i);
            } else if (i == index) {
                transaction.show(tab);
            } else if (tab != null) {
                transaction.hide(tab);
            }
            ((TextView) findViewById(TAB_IDS[i])).setSelected(i == index);
        }
        transaction.commit();
        current = index;
    }
}
