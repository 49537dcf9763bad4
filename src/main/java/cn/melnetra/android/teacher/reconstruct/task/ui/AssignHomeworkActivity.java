/*
 * Shows one of two question-source fragments in the fl_content container, picked by the TITLE
 * extra that show() puts on the intent. With the "错题重练" title, the TchWrongSourceFragment is shown
 * and a list of chosen question ids is read through Util.getQuestionIds. The size of that list is
 * shown on the AssignContentDiaglogFragment found by R.id.assignContentDialogFragment. The list is
 * read again on every resume and written back through Util.saveQuestionIds when leaving by the
 * title bar's left button or back. With the "我的题库" title, the TchSourceFragment is shown and the
 * count fragment is hidden.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.fragment.AssignContentDiaglogFragment;
import cn.melnetra.android.teacher.fragment.TchSourceFragment;
import cn.melnetra.android.teacher.fragment.TchWrongSourceFragment;

import java.util.ArrayList;
import java.util.List;

public class AssignHomeworkActivity extends BaseActivity {

    /**
     * Container view that the chosen source fragment is added to or looked up in.
     */
    int contentId = R.id.fl_content;
    
    TchWrongSourceFragment tchWrongSourceFragment;
    TchSourceFragment tchSourceFragment;
    /**
     * Ends up pointing at whichever source fragment is actually in the container, reused or newly
     * added.
     */
    Fragment mFragment;
    /**
     * Only used in the "错题重练" mode, where initFragments and onResume replace it with
     * Util.getQuestionIds before its size is shown.
     */
    private List<String> chooseIds = new ArrayList<>();

    /**
     * Read from the TITLE extra; it picks the fragment in initFragments and decides whether ids
     * are saved on exit.
     */
    private String title;
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.title_ll_left:
                // Saving before finish keeps the current selection for the next read in
                // initFragments or onResume.
                if (!TextUtils.isEmpty(title) && TextUtils.equals(title, "错题重练")) {
                    Util.saveQuestionIds(this, chooseIds);
                }
                finish();
                break;
        }
    }

    /**
     * The title has to equal one of the two case labels in initFragments, or no fragment is added
     * to the container.
     */
    public static void show(Activity activity, String title) {
        Intent intent = new Intent(activity, AssignHomeworkActivity.class);
        intent.putExtra("TITLE", title);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        title = getIntent().getStringExtra("TITLE");
        initTitle(title);
        initTitleBarLeftIcon();
        setTitleBgWhite();
        initFragments();
    }

    private void initFragments() {
        tchWrongSourceFragment = new TchWrongSourceFragment();
        tchSourceFragment = new TchSourceFragment();
        // Any other title matches no case, so the container stays empty.
        switch (title) {
            case "错题重练":
                mFragment = tchWrongSourceFragment;
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // After the activity is recreated, the FragmentManager may already hold a restored
                // fragment here; reusing it avoids stacking a second copy on top.
                if (fragmentManager.findFragmentById(contentId) instanceof TchWrongSourceFragment) {
                    mFragment = fragmentManager.findFragmentById(contentId);
                } else {
                    fragmentTransaction.add(contentId, mFragment);
                }
                fragmentTransaction.commit();
                // Repoints the typed field at the instance really shown, which may be the restored
                // one rather than the one created above.
                tchWrongSourceFragment = (TchWrongSourceFragment) mFragment;
                chooseIds = Util.getQuestionIds(this);
                caculateCount();
                break;
            case "我的题库":
                mFragment = tchSourceFragment;
                FragmentManager fragmentManager2 = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
                if (fragmentManager2.findFragmentById(contentId) instanceof TchSourceFragment) {
                    mFragment = fragmentManager2.findFragmentById(contentId);
                } else {
                    fragmentTransaction2.add(contentId, mFragment);
                }
                fragmentTransaction2.commit();
                tchSourceFragment = (TchSourceFragment) mFragment;
                // The count panel is only needed when picking wrong questions, so it is hidden in
                // a separate transaction.
                AssignContentDiaglogFragment assignContentDiaglogFragment = (AssignContentDiaglogFragment) getSupportFragmentManager().findFragmentById(R.id.assignContentDialogFragment);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.hide(assignContentDiaglogFragment);
                ft.commit();
                break;
        }
    }

    /**
     * Writes the ids back first and then shows their count, so three ids give showCount(3).
     */
    public void caculateCount() {
        Util.saveQuestionIds(this, chooseIds);
        AssignContentDiaglogFragment assignContentDiaglogFragment = (AssignContentDiaglogFragment) getSupportFragmentManager().findFragmentById(R.id.assignContentDialogFragment);
        assignContentDiaglogFragment.showCount(chooseIds.size());
    }

    @Override
    public void onResume() {
        // Rereads the ids on each return to the foreground, so the count matches what
        // Util.getQuestionIds returns at that moment.
        if (!TextUtils.isEmpty(title) && TextUtils.equals(title, "错题重练")) {
            chooseIds = Util.getQuestionIds(this);
            caculateCount();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed only starts finishing, so the save below still runs.
        super.onBackPressed();
        if (!TextUtils.isEmpty(title) && TextUtils.equals(title, "错题重练")) {
            Util.saveQuestionIds(this, chooseIds);
        }
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_assign_homework;
    }


}
