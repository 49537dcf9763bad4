/*
 * Hosts a ViewPager for marking a task's answers in one of two modes, chosen by the OBJECTIVE
 * intent extra. In objective mode, each question from the intent gets an ObjectiveMarkFragment tab
 * numbered from 1. In subjective mode, it fetches the students for the current question from the
 * teacher service, builds one SubjctiveMarkFragment per student plus a trailing
 * MarkSummaryFragment, and keeps per-score counts. The public methods let other code record a
 * score, read the counts, move between pages and step to the next question; most of them read
 * students or subjectiveList, which only the subjective path fills.
 */
package cn.melnetra.android.teacher.newcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.SimpleStudentBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.post.teacher.GetStudentListPostBody;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.ObjectQuestionAdapter;
import cn.melnetra.android.teacher.adapter.SubjectQuestionAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.fragment.MarkSummaryFragment;
import cn.melnetra.android.teacher.fragment.ObjectiveMarkFragment;
import cn.melnetra.android.teacher.fragment.SubjctiveMarkFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TchTaskMarkActivity extends BaseActivity {

    @Bind(R.id.tv_page_title)
    TextView pageTitle;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Tab labels, used in objective mode only: "1", "2" and so on, one per question.
     */
    private String[] titles;
    /**
     * Pages for the pager; loadFragments appends to it, so loadNextQuetion clears it before each
     * refetch.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ObjectQuestionAdapter adapter;
    private SubjectQuestionAdapter subjectAdapter;
    private TaskInfoBean taskInfo;
    private QuestionBean questionBean;
    private List<QuestionBean> objective;
    private List<SimpleStudentBean> students;
    private List<QuestionBean> subjectiveList;
    /**
     * Question whose answers are marked in subjective mode; loadNextQuetion moves it along
     * subjectiveList.
     */
    private String questionId;
    private int status = 1;

    /**
     * Counts of the loaded students by mark state, recomputed by divideStatus and reported by
     * loadStatus.
     */
    private int errorCount;
    private int halfCount;
    private int rightCount;
    private int unMarkCount;
    /**
     * Index of questionId within subjectiveList; it stays 0 if the passed question is not found in
     * the list.
     */
    private int currentQuestion;
    private int markingPosition;
    /**
     * Kept so onDestroy can stop a pending request; each getStudentList call overwrites it.
     */
    private Subscription studentListSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        // The extra defaults to false, so without it the subjective path runs.
        boolean isObjective = getIntent().getBooleanExtra("OBJECTIVE",false);
        taskInfo = (TaskInfoBean) getIntent().getSerializableExtra("TASK");
        pageTitle.setText(taskInfo.getName());
        if(isObjective) {
            // The list must hold at least one question, because objective.get(0) below throws on
            // an empty list.
            objective = getIntent().getParcelableArrayListExtra("QUESTION");
            titles = new String[objective.size()];
            for (int i = 0; i < objective.size(); i++) {
                ObjectiveMarkFragment fragment = ObjectiveMarkFragment.newInstance(taskInfo.getId(),objective.get(i));
                fragments.add(fragment);
                // Labels start at 1; for example, three questions give tabs 1, 2 and 3.
                titles[i] = "" + (i + 1);
            }
            adapter = new ObjectQuestionAdapter(getSupportFragmentManager(), this, taskInfo.getId(), objective, titles);
            mViewpager.setAdapter(adapter);
            tabLayout.setupWithViewPager(mViewpager);
            questionBean = objective.get(0);
            // Keeps questionBean in step with the visible page, so goShowQuestion opens the
            // question being viewed.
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
            // This runs after setupWithViewPager, which rebuilds the tabs from the adapter, so
            // custom views set any earlier would be discarded.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(adapter.getTabView(i));
            }
        } else {
            subjectiveList = getIntent().getParcelableArrayListExtra("QUESTION_LIST");
            questionBean = (QuestionBean) getIntent().getSerializableExtra("QUESTION");
            questionId = questionBean.getId();
            // Linear search by id; with duplicate ids, the last match wins.
            for(int i = 0; i < subjectiveList.size(); i++) {
                if(questionBean.getId().equals(subjectiveList.get(i).getId())) {
                    currentQuestion = i;
                }
            }
            // The pages are built later, in loadFragments, once the student list arrives.
            getStudentList(this,taskInfo.getId(),status,questionId);
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a late onNext from reaching loadFragments after the activity is
        // destroyed.
        if (studentListSubscription != null) {
            studentListSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_task_mark;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @OnClick(R.id.tv_question) void goShowQuestion() {
        Intent intent = new Intent(this,TchShowQuestionActivity.class);
        intent.putExtra("QUESTION", (Serializable) questionBean);
        startActivity(intent);
    }

    /**
     * Builds the request body, flattens it to a form map with Util.parseBody and asks the teacher
     * service for the students of one question. Results are observed on the main thread because
     * loadFragments touches views; an error only shows its message as a toast and leaves the pager
     * as it was.
     */
    private void getStudentList(final Context context,final String taskId,int status,String questionId) {
        GetStudentListPostBody postBody = new GetStudentListPostBody(context,taskId,status,questionId);
        Map<String, String> map = Util.parseBody(postBody);

        Observable<List<SimpleStudentBean>> observable = NewApi.getBaseRestAdapter().create(TeacherService.class).getStudentList(map);
        studentListSubscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<SimpleStudentBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Util.toastString(context,e.getMessage());
            }

            @Override
            public void onNext(List<SimpleStudentBean> studentBeans) {
                loadFragments(studentBeans, taskId);
            }
        });
    }

    /**
     * With an empty list, no pages are added and the adapter and tabs are left as they were,
     * although the counts are still reset by divideStatus.
     */
    private void loadFragments(List<SimpleStudentBean> students,String taskId) {
        this.students = students;
        divideStatus(students);
        if (students.size() != 0) {
            for (int i = 0; i < students.size(); i++) {
                SubjctiveMarkFragment fragment = SubjctiveMarkFragment.newInstance(questionId,taskId,students.get(i).getId(),students.get(i).getRealName());
                fragments.add(fragment);
            }
            // The summary page sits after the last student, so pager index i equals students index
            // i on the student pages only.
            fragments.add(new MarkSummaryFragment());
            // The count includes the summary page; for example, 3 students give 4 pages and fixed
            // tabs, while 4 students give 5 pages and scrolling tabs.
            if(fragments.size() < 5) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            subjectAdapter = new SubjectQuestionAdapter(getSupportFragmentManager(),this,fragments,students);
            mViewpager.setAdapter(subjectAdapter);
            tabLayout.setupWithViewPager(mViewpager);
            // setupWithViewPager made one tab per page, so this loop covers every tab.
            for (int i = 0; i < fragments.size(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(subjectAdapter.getTabView(i));
            }
        }
    }

    /**
     * Resets all four counts, then checks each student: marked == 0 counts as unmarked, and
     * otherwise the score 0, 50 or 100 picks the bucket. For example, marked scores 0, 50 and 80
     * add one each to error and half, and 80 is counted nowhere.
     */
    private void divideStatus(List<SimpleStudentBean> list) {
        rightCount = 0;
        halfCount = 0;
        errorCount = 0;
        unMarkCount = 0;
        for(int i = 0; i < list.size(); i++) {
            if(list.get(i).getAnswerInfo().getMarked() == 0) {
                unMarkCount++;
                continue;
            }
            int score = list.get(i).getAnswerInfo().getScore();
            switch (score) {
                case 0:
                    errorCount++;
                    break;
                case 50:
                    halfCount++;
                    break;
                case 100:
                    rightCount++;
                    break;
                default:
            }
        }
    }

    // Keyed by score; -1 holds the unmarked count
    public Map<Integer, Integer> loadStatus() {
        // Built fresh on every call, so it reflects the latest divideStatus pass, including the
        // one updatePage makes.
        Map<Integer, Integer> countMap = new HashMap<>();
        countMap.put(-1, unMarkCount);
        countMap.put(0, errorCount);
        countMap.put(50, halfCount);
        countMap.put(100, rightCount);
        return countMap;
    }

    /**
     * With three questions, index 2 becomes 3 and nothing is fetched, so the current pages stay;
     * isFinishMark reports when the last question is reached.
     */
    public void loadNextQuetion() {
        currentQuestion += 1;
        Util.loge("devlog","currentposition = " + currentQuestion);
        if(currentQuestion < subjectiveList.size()) {
            // Cleared before the request so that loadFragments starts the new question's pages
            // from empty.
            fragments.clear();
            questionId = subjectiveList.get(currentQuestion).getId();
            getStudentList(this, taskInfo.getId(), status, questionId);
        }
    }

    public boolean isFinishMark() {
        // True only while the index is on the last entry; once loadNextQuetion steps past the end,
        // this returns false again.
        if(currentQuestion == (subjectiveList.size() - 1)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the first student with marked == 0; when all are marked it returns 0, the same as
     * when the first student is unmarked.
     */
    public int jumpToUnMark() {
        int position = 0;
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).getAnswerInfo().getMarked() == 0) {
                position = i;
                break;
            }
        }
        return position;
    }

    public void setCurrentItem(int position) {
        mViewpager.setCurrentItem(position);
    }

    /**
     * score must parse as an integer, or Integer.valueOf throws NumberFormatException. The current
     * pager item is used as a student index, so it has to be a student page and not the summary.
     * The tab's custom view is cleared and fetched again so that it is redrawn from the updated
     * answer info, and then the counts are tallied again.
     */
    public void updatePage(String score) {
        Integer intScore = Integer.valueOf(score);
        int currentItem = mViewpager.getCurrentItem();
        students.get(currentItem).getAnswerInfo().setMarked(1);
        students.get(currentItem).getAnswerInfo().setScore(intScore);
        TabLayout.Tab tab = tabLayout.getTabAt(currentItem);
        tab.setCustomView(null);
        tab.setCustomView(subjectAdapter.getTabView(currentItem));
        divideStatus(students);
    }

    public void nextpage() {
        // ViewPager clamps the index to its page count, so on the last page this stays put.
        mViewpager.setCurrentItem(mViewpager.getCurrentItem()+1);
    }
}
