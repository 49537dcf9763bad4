/*
 * Shows one student's answers to a task as swipeable pages, one SubjctiveMarkFragment per
 * question, under a scrollable tab strip whose custom tab views show each question's number and
 * mark state. onCreate reads the title, student id, student and task id from the Intent and
 * requests the question list. The result drives loadSubjectiveQuestions, which builds the
 * fragments, the adapter and the tabs. Fragments then call the public methods: updatePage records
 * a score, redraws that tab and moves on, and checkMarkFinish counts marked question ids to show a
 * closing dialog. taskIdBeanList, isSeparable and the ViewPager's current item are the state these
 * methods share.
 */
package cn.melnetra.android.teacher.reconstruct.mark.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.SimpleStudentBean;
import cn.melnetra.android.common.bean.TaskListByStudentBean;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.SubjectQuestionAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.reconstruct.mark.fragment.SubjctiveMarkFragment;
import cn.melnetra.android.teacher.reconstruct.question.ui.TchQuestionDetailActivity;

import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 任务批改
 */

public class ObjectSlidingMarkActivity extends BaseActivity {
    TabLayout tabLayout;
    ViewPager mViewpager;
    TextView tv_question;
    /**
     * Holds each question id at most once, because checkMarkFinish checks contains before adding;
     * its size is compared with the length of taskIdBeanList.
     */
    public List<String> marked = new ArrayList<>();//存储已经批改的题目id
    /**
     * Maps a question id to its page position, filled in loadSubjectiveQuestions; if an id
     * repeats, the last position wins.
     */
    public Map<String, Integer> mapQutsionIds = new HashMap<>();
    public String strId;
    public int index = 0;
    private SimpleStudentBean student;
    //对应学生的
    private List<TaskListByStudentBean> taskIdBeanList;
    private String taskId;
    private Dialog dialog;
    private List<Fragment> fragmentList;
    private SubjectQuestionAdapter subjectAdapter;
    private String title;
    private String userId;
    /**
     * Set from the first item's hasScore; when true, tabs show numeric scores (stored value
     * divided by 100), otherwise a status icon.
     */
    private boolean isSeparable = false;
    private LinkedHashMap<String, String> fullScoreMap = new LinkedHashMap<>();
    /**
     * Kept so onDestroy can unsubscribe from the pending request.
     */
    private Subscription taskListSubscription;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_object_sliding_mark;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.title_ll_right://跳转题详情
                // fragmentList stays null until the request has delivered questions, so a tap
                // before that does nothing.
                if (fragmentList == null) {
                    break;
                }
                Intent intent = new Intent(this, TchQuestionDetailActivity.class);
                int index = mViewpager.getCurrentItem();
                // The question comes from the fragment on the current page; the cast holds because
                // loadSubjectiveQuestions only adds SubjctiveMarkFragment pages.
                intent.putExtra("QUESTION", (Serializable) ((SubjctiveMarkFragment) fragmentList.get(index)).getQuestion());
                intent.putExtra("TASK_ID", taskId);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("TITLE");
        userId = getIntent().getStringExtra("STUDENT_ID");
        student = (SimpleStudentBean) getIntent().getSerializableExtra("STUDENT");
        initTitle(title);
        initTitleBarLeftIcon();
        initTitleBarRightTextH5("<font color=\"#FF51CCBA\">题目详情</font>");
        setTitleBgWhite();
        taskId = getIntent().getStringExtra("TASK_ID");
        getPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        // The request body comes from BasePostBody and the token from the T_TOKEN preference; the
        // call runs on the io scheduler and delivers on the main thread, so onNext may touch
        // views.
        Map<String, String> map = Util.parseBody(new BasePostBody(this));
        taskListSubscription = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this,
                "T_TOKEN"))
                .create(TeacherService.class)
                .taskListByStudent(map, taskId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TaskListByStudentBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(ObjectSlidingMarkActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(List<TaskListByStudentBean> taskIdBeans) {
                        // A null list still flows on: loadSubjectiveQuestions treats it like an
                        // empty one, hides the detail button and shows a second toast.
                        if (taskIdBeans == null) {
                            ToastUtil.showToast("该学生没有任何作业");
                        }
                        taskIdBeanList = taskIdBeans;
                        loadSubjectiveQuestions(taskIdBeanList);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops onNext from reaching views after the activity is destroyed.
        if (taskListSubscription != null) {
            taskListSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public int getCurrentItem() {
        return mViewpager.getCurrentItem();
    }

    /**
     * Posts the page change to the UI thread, so callers on any thread may use it.
     */
    public void sendCurrentItem(final int curItem) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mViewpager.setCurrentItem(curItem);
            }
        });
    }

    //得到某个学生的主观题
    private void loadSubjectiveQuestions(List<TaskListByStudentBean> list) {
        if (list == null || list.size() == 0) {
            tv_question.setVisibility(View.GONE);
            Util.toastString(this, "该作业没有主观题...");
            return;
        }
        // The first item's hasScore decides the display mode for every page and tab.
        if (list.get(0).getHasScore() == 0) {
            isSeparable = false;
        } else {
            isSeparable = true;
        }
        tv_question.setVisibility(View.VISIBLE);
        fragmentList = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
            mapQutsionIds.put(list.get(j).getQuestionId(), j);
        }
        for (int i = 0; i < list.size(); i++) {
            SubjctiveMarkFragment f = SubjctiveMarkFragment.newInstance(list.get(i).getQuestionId(), taskId, userId, title, i, isSeparable
            );
            fragmentList.add(f);
        }
        subjectAdapter = new SubjectQuestionAdapter(getSupportFragmentManager(), this, fragmentList, null, isSeparable);
        // An offscreen limit equal to the page count keeps every fragment alive, so swiping away
        // does not drop a page's marking state.
        mViewpager.setOffscreenPageLimit(fragmentList.size());
        mViewpager.setAdapter(subjectAdapter);
        tabLayout.setupWithViewPager(mViewpager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorHeight(0);
        // setupWithViewPager creates the tabs from the adapter, so custom tab views can only be
        // attached after it.
        for (int j = 0; j < fragmentList.size(); j++) {
            tabLayout.getTabAt(j).setCustomView(updateTab(j, list.get(j).getQuestionId()));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Restyles every tab: the selected one gets orange text and a visible indicator,
                // the others grey text and a hidden indicator; a tab without a custom view ends
                // the loop for the rest.
                for (int j = 0; j < tabLayout.getTabCount(); j++) {//遍历tab并改为默认
                    View tabView = tabLayout.getTabAt(j).getCustomView();
                    if (tabView == null) {
                        return;
                    }
                    View tabIndicator = tabView.findViewById(R.id.tab_indicator);
                    TextView tv_index = tabView.findViewById(R.id.tv_question_index);
                    if (j == tab.getPosition()) {
                        tv_index.setTextColor(Color.parseColor("#FFFDA738"));
                        tabIndicator.setBackgroundColor(Color.parseColor("#FFFDA738"));
                        tabIndicator.setVisibility(View.VISIBLE);
                    } else {
                        tv_index.setTextColor(Color.parseColor("#FF999999"));
                        tabIndicator.setVisibility(View.INVISIBLE);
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

    public void checkMarkFinish(String qid, AnswerInfo answerInfo, boolean lastQUestion, int markDex) {
        // An id is added only once and only when answerInfo reports marked == 1, so repeated calls
        // for one question do not raise the count.
        if (!marked.contains(qid) && answerInfo.getMarked() == 1) {
            marked.add(qid);
        }
        // With 5 questions, the dialog appears only when all 5 ids are in marked and the caller
        // flags the last question.
        if (marked.size() == taskIdBeanList.size() && lastQUestion) {//特殊判断最后一题批改完成
            dialog = DialogUtils.taskMarkLastQuestDialog(ObjectSlidingMarkActivity.this);
        }
    }


    public void nextpage() {
        // Compares the current index with the page count before advancing one page.
        if (mViewpager.getCurrentItem() == fragmentList.size()) {//最后页不可以再向后翻
            return;
        }
        mViewpager.setCurrentItem(mViewpager.getCurrentItem() + 1);
    }

    public void updatePage(String qid, String score) {
        // Updates the bean at the current page rather than looking it up by qid; score must be
        // integer text, since Integer.valueOf throws on text such as "2.5".
        int index = mViewpager.getCurrentItem();
        taskIdBeanList.get(index).setMarkStatus(1);
        taskIdBeanList.get(index).setScore(Integer.valueOf(score));
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        // Clears the old custom view before attaching a freshly built one that reflects the new
        // score.
        tab.setCustomView(null);
        tab.setCustomView(updateTab(index, qid));
        nextpage();
    }


    /**
     * Empty text leaves the view unchanged; longer than two characters uses 7sp, for example
     * "12.5", while "8" uses 11sp.
     */
    private void changeTextSize(TextView tv, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (str.length() > 2) {
            tv.setTextSize(7f);
        } else {
            tv.setTextSize(11f);
        }
        tv.setText(str);
    }

    /**
     * Lets only the first build of tab 0 get the highlight, so later rebuilds of that tab through
     * updatePage do not re-highlight it.
     */
    boolean firstShow = true;

    /**
     * Inflates a tab_score_view and fills it from taskIdBeanList at index, so the list must
     * already be set.
     */
    public View updateTab(int index, String qid) {
        View main = LayoutInflater.from(this).inflate(R.layout.tab_score_view, null);
        TextView tv_question_index = main.findViewById(R.id.tv_question_index);
        ImageView iv_status = main.findViewById(R.id.iv_score);
        TextView tv_mark = main.findViewById(R.id.tv_mark);
        View tab_indicator = main.findViewById(R.id.tab_indicator);
        tv_question_index.setText((index + 1) + "");
        TaskListByStudentBean bean = taskIdBeanList.get(index);
        tv_mark.setVisibility(isSeparable ? View.VISIBLE : View.GONE);
        iv_status.setVisibility(isSeparable ? View.GONE : View.VISIBLE);
        // In separable mode the stored score is divided by 100 (250 gives 2.5) and formatted by
        // Util.doubleTrans; otherwise the raw integer is used as text, so 100 becomes "100".
        String score = isSeparable ? Util.doubleTrans((double) bean.getScore() / 100) : bean.getScore() + "";
        // Unmarked questions, or an empty score, hide both the mark text and the icon.
        if (bean.getMarkStatus() == 1 && !TextUtils.isEmpty(score)) {
            if (!TextUtils.isEmpty(score)) {
                // "0" shows the wrong icon and the text 0; "100" shows the right icon and, if
                // fullScore is positive, the full score divided by 100; any other value shows the
                // half-right icon with the score text.
                switch (score) {
                    case "0":
                        tv_mark.setText("0");
                        iv_status.setImageDrawable(getResources().getDrawable(R.drawable.mark_result_wrong));
                        break;
                    case "100":
                        if (bean.getFullScore() > 0) {
                            changeTextSize(tv_mark, Util.doubleTrans((double) bean.getFullScore() / 100));
                        }
                        iv_status.setImageDrawable(getResources().getDrawable(R.drawable.mark_result_right));
                        break;
                    default:
                        changeTextSize(tv_mark, score);
                        iv_status.setImageDrawable(getResources().getDrawable(R.drawable.mark_result_halfright));
                        break;
                }
            }
        } else {
            tv_mark.setVisibility(View.GONE);
            iv_status.setVisibility(View.GONE);
        }
        // Gives tab 0 the selected styling at first display, because no tab-selected event has
        // fired yet.
        if (index == 0 && firstShow) {
            tab_indicator.setBackgroundColor(Color.parseColor("#FFFDA738"));
            tv_question_index.setTextColor(Color.parseColor("#FFFDA738"));
            firstShow = false;
        }
        return main;
    }
}
