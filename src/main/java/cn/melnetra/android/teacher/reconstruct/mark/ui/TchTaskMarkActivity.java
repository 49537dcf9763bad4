/*
 * Hosts the marking screen for one task. It pages either through objective questions, or through
 * one page per student of a subjective question followed by a summary page. onCreate reads the
 * TASK, QUESTION and QUESTION_LIST extras. The objective path builds its adapter at once, while
 * the subjective path requests the student list and builds pages when the response arrives on the
 * main thread. The hosted pages read and change the shared student list and status counters
 * through public methods such as loadStatus, updatePage and loadNextQuetion.
 */
package cn.melnetra.android.teacher.reconstruct.mark.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.TaskListByQuestionBean;
import cn.melnetra.android.common.post.teacher.GetStudentListPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.ObjectQuestionAdapter;
import cn.melnetra.android.teacher.adapter.SubjectQuestionAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.fragment.MarkSummaryFragment;
import cn.melnetra.android.teacher.fragment.ObjectiveMarkFragment2;
import cn.melnetra.android.teacher.reconstruct.mark.fragment.SubjctiveMarkFragment;
import cn.melnetra.android.teacher.reconstruct.question.ui.TchQuestionDetailActivity;

import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TchTaskMarkActivity extends BaseActivity {

    ViewPager mViewpager;
    TabLayout tabLayout;
    LinearLayout commitLayout;

    private String questionId;
    /**
     * Sent as the status value in the student-list request body, and not reassigned in this class.
     */
    private int status = 1;
    /**
     * Set from the first student's hasScore flag in loadFragments, then passed to each student
     * page and to the adapter.
     */
    private boolean isSeparable = false;

    private QuestionBean questionBean;
    /**
     * Students of the current subjective question in page order, so a student page index is also
     * an index into this list.
     */
    private List<TaskListByQuestionBean> students;
    private List<TaskListByQuestionBean> taskListByQuestionBeans;
    private TaskInfoBean taskInfo;

    /**
     * Rebuilt by divideStatus from students, and reported by loadStatus.
     */
    private int unMarkCount;
    private int errorCount;
    private int halfCount;
    private int rightCount;

    private List<Fragment> fragments = new ArrayList<>();
    private SubjectQuestionAdapter subjectAdapter;

    private List<QuestionBean> subjectiveList;
    /**
     * Index into subjectiveList of the question being marked, advanced by loadNextQuetion.
     */
    private int currentQuestion;
    private int markingPosition;
    private Subscription studentListSubscription;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_task_mark;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    private List<QuestionBean> objective;
    private String[] titles;
    private ObjectQuestionAdapter adapter;
    private int current;
    private Dialog dialog;

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.title_ll_right:
                Intent intent = new Intent(this, TchQuestionDetailActivity.class);
                intent.putExtra("QUESTION", (Serializable) questionBean);
                intent.putExtra("TASK_ID", taskInfo.getId());
                startActivity(intent);
                break;
            case R.id.commit_layout:
                // Only the objective path registers this click, and each tap advances one
                // question.
                if (mViewpager != null && objective != null && objective.size() > 0) {
                    // On the last question the closing dialog opens, and the following advance
                    // asks for a page past the end, which ViewPager clamps, so the page stays put.
                    if (objective.size() - 1 == mViewpager.getCurrentItem()) {
                        dialog = DialogUtils.taskMarkLastQuestDialog(this);
                    }
                    mViewpager.setCurrentItem(mViewpager.getCurrentItem() + 1);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup, such as a missing TASK or QUESTION_LIST extra, is logged
        // and the screen is closed.
        try {
            Intent intent = getIntent();
            boolean isObjective = intent.getBooleanExtra("OBJECTIVE", false);
            taskInfo = (TaskInfoBean) getIntent().getSerializableExtra("TASK");
            initTitle("答案分布");
            setTitleBgWhite();
            initTitleBarRightTextH5("<font color=\"#FF51CCBA\">题目详情</font>");
            getPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO);
            // OBJECTIVE picks the mode: objective shows the commit bar and hides the tabs,
            // subjective does the reverse.
            if (isObjective) {
                commitLayout.setOnClickListener(this);
                commitLayout.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
                objective = getIntent().getParcelableArrayListExtra("QUESTION_LIST");
                titles = new String[objective.size()];
                for (int i = 0; i < objective.size(); i++) {
                    // 创建一个Fragment
                    ObjectiveMarkFragment2 fragment = ObjectiveMarkFragment2.newInstance(taskInfo.getId(), objective.get(i));
                    fragments.add(fragment);
                    titles[i] = "" + (i + 1);
                }
                adapter = new ObjectQuestionAdapter(getSupportFragmentManager(), this, taskInfo.getId(), objective, titles);
                mViewpager.setAdapter(adapter);
                questionBean = (QuestionBean) getIntent().getSerializableExtra("QUESTION");
                mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        questionBean = objective.get(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // Finds the page whose id matches the starting question. With duplicate ids the
                // last match wins, and with no match the pager stays at page 0.
                for (int i = 0; i < objective.size(); i++) {
                    if (objective.get(i).getId().equals(questionBean.getId())) {
                        current = i;
                    }
                }
                mViewpager.setCurrentItem(current);

            } else {
                commitLayout.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                subjectiveList = getIntent().getParcelableArrayListExtra("QUESTION_LIST");
                questionBean = (QuestionBean) getIntent().getSerializableExtra("QUESTION");
                questionId = questionBean.getId();
                // The same search sets the starting index that loadNextQuetion and isFinishMark
                // count from.
                for (int i = 0; i < subjectiveList.size(); i++) {
                    if (questionBean.getId().equals(subjectiveList.get(i).getId())) {
                        currentQuestion = i;
                    }
                }
                getStudentList1(this, taskInfo.getId(), questionId);
            }
        } catch (Exception e) {
            Util.loge("error", "e = " + e.getMessage());
            finish();
        }
    }

    /**
     * 获取学生考题列表
     */
    private void getStudentList1(final Context context, final String taskId, final String questionId) {
        // Sends the task, question and status with the token stored under T_TOKEN. onNext keeps
        // the list and builds the pages on the main thread, while an error only shows its message
        // as a toast.
        GetStudentListPostBody body = new GetStudentListPostBody(context, taskId, status, questionId);
        Map<String, String> lists = Util.parseBody(body);
        studentListSubscription = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class).taskListByQuestion(lists)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<TaskListByQuestionBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Util.toastString(context, e.getMessage());
            }

            @Override
            public void onNext(List<TaskListByQuestionBean> taskListByQuestionBeans) {
                TchTaskMarkActivity.this.taskListByQuestionBeans = taskListByQuestionBeans;
                loadFragments(taskListByQuestionBeans, taskId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending student-list request so its callback cannot build pages after the
        // activity is gone.
        if (studentListSubscription != null) {
            studentListSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    //根据获取学生考试详情填充片段界面
    private void loadFragments(List<TaskListByQuestionBean> students, String taskId) {
        // An empty list counts as not separable; otherwise the first student's hasScore decides
        // for all students.
        isSeparable = students.size() != 0 && students.get(0).getHasScore() != 0;
        this.students = students;
        divideStatus(students);
        // With no students nothing is built, and the pager keeps any adapter it already had.
        if (students.size() != 0) {
            for (int i = 0; i < students.size(); i++) {
                SubjctiveMarkFragment subjctiveMarkFragment = SubjctiveMarkFragment.newInstance(questionId, taskId, students.get(i).getStudentId(), students.get(i).getStudentName(), isSeparable);
                fragments.add(subjctiveMarkFragment);
            }
            // The summary page always comes last, so the pager holds students.size() + 1 pages.
            fragments.add(new MarkSummaryFragment());
            //如果小于5个的话，把tablayout模式改为MODE_FIXED
            if (fragments.size() < 5) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
            subjectAdapter = new SubjectQuestionAdapter(getSupportFragmentManager(), this, fragments, students, isSeparable);
            mViewpager.setAdapter(subjectAdapter);
            // setupWithViewPager makes one tab per page, which the custom-view loop relies on. The
            // tab mode counts the summary page too: 3 students give 4 pages and fixed tabs, and 4
            // students give 5 pages and scrollable tabs.
            tabLayout.setupWithViewPager(mViewpager);
            // 5个及以上时改成MODE_SCROLLABLE模式，标签可以支持滑动
            tabLayout.setTabMode(fragments.size() < 5 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
            // 去除自带的下划线， 下方有自定义的下划线,伪装成tab切换效果
            tabLayout.setSelectedTabIndicatorHeight(0);
            //自定义tablayout 是为了实现当前tab下方一段划线的效果
            for (int i = 0; i < fragments.size(); i++) {
                // The adapter's view holds the nameTextView and tab_indicator that the selection
                // listener restyles.
                tabLayout.getTabAt(i).setCustomView(subjectAdapter.getTabView(i));
            }
            // 自定义的下方划线
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Each selection restyles every tab, so the chosen tab gets the highlight and
                    // all the others are reset.
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        //遍历 修改切换之后的字体颜色以及划线状态
                        View view = tabLayout.getTabAt(i).getCustomView();
                        if (view == null) {
                            // A tab without a custom view ends the pass, and tabs after it keep
                            // their previous style.
                            return;
                        }
                        View tab_indicator = view.findViewById(R.id.tab_indicator);
                        TextView textView = (TextView) view.findViewById(R.id.nameTextView);
                        //如果 选中 的和 点击 的相同，就说明当前点的
                        if (i == tab.getPosition()) {
                            //设置点击之后文字颜色（#FFFDA738）
                            textView.setTextColor(Color.parseColor("#FFFDA738"));
                            //显示Tab底部条
                            tab_indicator.setBackgroundColor(Color.parseColor("#FFFDA738"));
                            tab_indicator.setVisibility(View.VISIBLE);
                        } else {
                            //未点击的文字颜色（#999999）
                            textView.setTextColor(Color.parseColor("#FF999999"));
                            //隐藏Tab底部条
                            tab_indicator.setVisibility(View.INVISIBLE);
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
    }


    private void divideStatus(List<TaskListByQuestionBean> students) {
        unMarkCount = 0;
        errorCount = 0;
        halfCount = 0;
        rightCount = 0;
        for (int i = 0; i < students.size(); i++) {
            // markStatus 0 means unmarked. Otherwise a score of 100 is right, 0 is wrong and any
            // other score is half right, so marked scores 100, 0 and 60 plus one unmarked student
            // give one of each.
            if (students.get(i).getMarkStatus() == 0) {
                unMarkCount++;
            } else {
                switch (students.get(i).getScore()) {
                    case 100:
                        rightCount++;
                        break;
                    case 0:
                        errorCount++;
                        break;
                    default:
                        halfCount++;
                        break;
                }
            }
        }
    }

    // -1 未批, 0 错, 1 全部, 50 半对, 100 对
    public Map<Integer, Integer> loadStatus() {
        Map<Integer, Integer> data = new HashMap<>();
        data.put(-1, unMarkCount);
        data.put(0, errorCount);
        // Needs a response to have arrived, since the total is the size of that response list,
        // which is the same list as students.
        data.put(1, taskListByQuestionBeans.size());
        data.put(50, halfCount);
        data.put(100, rightCount);
        return data;
    }

    public void loadNextQuetion() {
        // Past the last question only the index changes and no request is sent.
        currentQuestion++;
        if (currentQuestion < subjectiveList.size()) {
            // Cleared first because the response handler appends the next question's pages to this
            // list.
            fragments.clear();
            questionId = subjectiveList.get(currentQuestion).getId();
            getStudentList1(this, taskInfo.getId(), questionId);
        }
    }

    //是否是最后一题
    public boolean isFinishMark() {
        // With four subjective questions this is true only at index 3.
        return currentQuestion == subjectiveList.size() - 1 ? true : false;
    }

    // 跳转到下一个未批，没有返回 0
    public int jumpToUnMark() {
        int i = 0;
        // Page index equals student index, so the result can go straight to setCurrentItem; a 0
        // result can also mean every student is marked.
        for (i = 0; i < students.size(); i++) {
            if (students.get(i).getMarkStatus() == 0) {
                return i;
            }
        }
        return 0;
    }

    public void setCurrentItem(int index) {
        mViewpager.setCurrentItem(index);
    }

    public void showStudents(String title, List<String> students) {
        // Posted to the UI thread so callers may invoke it from a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog = DialogUtils.taskMarkLastStudentsDialog(TchTaskMarkActivity.this, title, students);
            }
        });
    }

    public void updatePage(String score) {
        // score must be an integer string, or NumberFormatException is thrown; for example "50"
        // records a half-right mark.
        Integer s = Integer.valueOf(score);
        int curPos = mViewpager.getCurrentItem();
        // Expects the current page to be a student page, since its index is used directly in
        // students.
        students.get(curPos).setMarkStatus(1);
        students.get(curPos).setScore(s);
        TabLayout.Tab tab = tabLayout.getTabAt(curPos);
        // The custom view is cleared and rebuilt so the tab shows the new mark, and then the
        // counters are recounted.
        tab.setCustomView(null);
        tab.setCustomView(subjectAdapter.getTabView(curPos));
        divideStatus(students);
    }

    public void nextpage() {
        // At the last page ViewPager clamps the request, so nothing moves.
        mViewpager.setCurrentItem(mViewpager.getCurrentItem() + 1);
    }
}
