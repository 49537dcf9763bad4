/*
 * Shows the academic report of one task as three tabbed fragments in a ViewPager: score analysis,
 * answer details and error distribution. Each fragment is created with the task id, the stored UID
 * and the review flag. Each tab gets an inflated custom view whose indicator bar is coloured for
 * the selected tab, replacing the built-in indicator. In review mode, the title bar's right icon
 * opens an export dialog; the chosen options are sent to the export endpoint, and the returned URL
 * is opened in a browser. The export subscription is kept so that onDestroy can cancel it.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.ExportStatisticsBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.teacher.LoadExportStatisicsPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.FragmentPagesAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.reconstruct.task.fragment.AnswerDetailsFragment;
import cn.melnetra.android.teacher.reconstruct.task.fragment.ErrorDistributionFragment;
import cn.melnetra.android.teacher.reconstruct.task.fragment.JobPerformanceFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AcademicReportWebViewActivity extends BaseActivity {
    /**
     * Ordered like mDatas, so title i matches the i-th fragment; changeTabView reads it by index.
     */
    public static final String[] tabTitle = {"成绩分析", "答题详情", "错误分布"};
    ViewPager viewPager;
    TabLayout tabLayout;
    private FragmentPagesAdapter adapter;
    private List<Fragment> mDatas = new ArrayList<>();
    private String taskId;
    /**
     * Review mode, read from the ISREVSISE extra; it decides whether the export icon appears and
     * is passed to each fragment.
     */
    private boolean isCollect = false;
    /**
     * Lets changeTabView colour the first tab's indicator only on its first run.
     */
    boolean firstShow = true;

    private String uid;


    private Dialog loadUrl;

    private Subscription exportSubscription;

    /**
     * Omits the ISREVSISE extra, so onCreate falls back to false and the export icon is hidden.
     */
    public static void show(Activity activity, String taskId) {
        Intent intent = new Intent(activity, AcademicReportWebViewActivity.class);
        intent.putExtra("TASK_ID", taskId);
        activity.startActivity(intent);
    }

    public static void show(Activity activity, String taskId, boolean isReview) {
        Intent intent = new Intent(activity, AcademicReportWebViewActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("ISREVSISE", isReview);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskId = getIntent().getStringExtra("TASK_ID");
        isCollect = getIntent().getBooleanExtra("ISREVSISE", false);
        initTitle("学业报告");

        if (isCollect) {
            initTitleBarRightIcon(R.drawable.load_excle);
        } else {
            initTitleBarRightImgGone();
        }
        setTitleBgWhite();
        init();
    }


    private void init() {
        uid = SharedPrefsUtils.getStringPreference(this, "UID");

        mDatas.add(JobPerformanceFragment.newInstance(this.taskId, uid, isCollect));
        mDatas.add(AnswerDetailsFragment.newInstance(this.taskId, uid, isCollect));
        mDatas.add(ErrorDistributionFragment.newInstance(this.taskId, uid, isCollect));


        // A limit equal to the page count (3) keeps all three fragments alive once created,
        // instead of rebuilding them on swipe.
        viewPager.setOffscreenPageLimit(mDatas.size());

        adapter = new FragmentPagesAdapter(getSupportFragmentManager(), mDatas, tabTitle);

        viewPager.setAdapter(adapter);

        // setupWithViewPager creates the tabs from the adapter's titles; changeTabView must run
        // after it because it calls getTabAt for each position.
        tabLayout.setupWithViewPager(viewPager);
        changeTabView();

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // A height of zero hides the built-in indicator, so only the custom tab_item_indicator
        // views show the selection.
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Shows the coloured indicator on the selected tab and makes the others INVISIBLE,
                // which keeps their space in the layout. If a tab lacks a custom view, the loop
                // returns early and the later tabs keep their old state.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                    View customView = tabAt.getCustomView();
                    if (customView == null){
                        return;
                    }
                    View viewById = customView.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        viewById.setBackgroundColor(Color.parseColor("#51CCBA"));
                        viewById.setVisibility(View.VISIBLE);
                    } else {
                        viewById.setVisibility(View.INVISIBLE);

                    }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    public void changeTabView() {
        for (int i = 0; i < mDatas.size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.lab_webview, null);
            TextView tv = (TextView) inflate.findViewById(R.id.tv_tab_name);
            View view = inflate.findViewById(R.id.tab_item_indicator);
            tv.setText(tabTitle[i]);
            // Only the first tab's indicator is coloured here; the others keep the look their
            // layout gives them until a tab is selected.
            if (i == 0 && firstShow) {
                view.setBackgroundColor(Color.parseColor("#51CCBA"));
                firstShow = false;
            }
            tabLayout.getTabAt(i).setCustomView(null);
            tabLayout.getTabAt(i).setCustomView(inflate);
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.title_ll_right:
                // The dialog is kept in loadUrl so that the response handler can dismiss it.
                loadUrl = DialogUtils.loadExportStatistics(this, new CommentInterface.IExportStatistics() {
                    @Override
                    public void selector(boolean isExportGrade, boolean isExportClass) {
                        getExportUrl(isExportGrade, isExportClass);
                    }
                });
                break;

        }
    }


    private void getExportUrl(boolean isExportGrade, boolean isExportClass) {
        LoadExportStatisicsPostBody loadExportStatisicsPostBody = new LoadExportStatisicsPostBody(this, taskId, isExportGrade, isExportClass);

        Map<String, String> stringStringMap = Util.parseBody(loadExportStatisicsPostBody);
        String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");

        // Results are delivered on the main thread because onNext dismisses a dialog, shows toasts
        // and starts a browser.
        exportSubscription = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).exportStatisics(stringStringMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExportStatisticsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());

                    }

                    @Override
                    public void onNext(ExportStatisticsBean respBean) {
                        // The dialog is closed before the URL check, so an empty or missing URL
                        // still closes it and then shows the retry toast.
                        loadUrl.dismiss();
                        if (respBean != null && !TextUtils.isEmpty(respBean.getUrl())) {
                            Util.openWbrowser(AcademicReportWebViewActivity.this, respBean.getUrl());
                        } else {
                            ToastUtil.showToast("数据异常 请重新操作");

                        }
                    }
                });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.act_webv_academic_report;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * Unsubscribing stops a pending export reply from reaching the callbacks after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        if (exportSubscription != null && !exportSubscription.isUnsubscribed()) {
            exportSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
