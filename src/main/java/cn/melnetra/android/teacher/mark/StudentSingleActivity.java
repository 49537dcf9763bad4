/*
 * Shows one student's answers to a homework as swipeable pages, one page per objective
 * sub-question or one per subjective question. onCreate reads the student name, INDEX, ISSUBJECT
 * and the serialized homework, builds parallel per-page lists (mTabs, totalSubQuestion, indexList,
 * questionIds) and asks the homework to load objective statistics. Nothing is displayed until an
 * OnGetHomeworkObjectiveStatEvent for this task arrives: it works out the student's chosen
 * options, builds the pager and tabs, and selects the page for INDEX. The page lists must
 * therefore be filled before that event arrives, because the option lookup and the pager adapter
 * index into them by page.
 */
package cn.melnetra.android.teacher.mark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.melnetra.android.common.model.entity.SubQuestion;
import cn.melnetra.android.common.model.entity.mark.ObjectiveQuestionOptionStatus;
import cn.melnetra.android.common.model.entity.mark.ObjectiveQuestionStatus;
import cn.melnetra.android.common.model.entity.mark.StudentAnswerAndMark;
import cn.melnetra.android.common.model.entity.question.QuestionPath;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.common.ShowQuestionActivity;
import cn.melnetra.android.teacher.mark.async.OnGetHomeworkObjectiveStatEvent;
import cn.melnetra.android.teacher.mark.async.OnGetSingleAnswerEvent;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class StudentSingleActivity extends BaseActivity {
    private TabLayout mSlidingTabs;
    private boolean isSubject;
    private ViewPager mViewpager;
    private SubjectSingleFgAdapter subjectSingleFgAdapter;
    /**
     * Per-question option statistics taken from the status event; getStudentChooseOption searches
     * it for this student.
     */
    private List<ObjectiveQuestionStatus> objectiveQuestionStatus;
    /**
     * One entry per page, holding the student's chosen option letters, or null where the student
     * chose none.
     */
    private List<String> optionString;
    /**
     * Set only in calculate, which runs in the status event handler; the menu handler reads this
     * and subjectiveQuestions.
     */
    private List<QuestionPath> objectiveQuestions;
    private List<QuestionPath> subjectiveQuestions;
    private List<StudentAnswerAndMark> result;
    private String studentChooseOption;
    private int studentShortId;
    public static final String ISSUBJECT = "ISSUBJECT";
    public static final String INDEX = "INDEX";
    public static final String STUDENT_NAME = "STUDENT_NAME";
    public static final String STUDENT_ID = "STUDENT_ID";
    public static final String BUNDLE_TEACHER_HOME_WORK = "STUDENT_HOMEWORK";
    public int taskId;
    public int questionId;
    public int subIndex;
    public int currentPosition;//用于计算fragment显示当前标题定位
    public String studentName;
    public List<SubQuestion> totalSubQuestion;
    /**
     * Entry j of questionIds, totalSubQuestion, indexList and mTabs all describe page j.
     */
    private List<Integer> questionIds = new ArrayList<>();
    private List<String> mTabs;
    public int questionIndex;
    public TeacherHomework teacherHomework;
    /**
     * Maps a page to its question's index in the objective or subjective list; in objective mode
     * several pages can map to the same question.
     */
    private List<Integer> indexList;//用于主观题定位
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_student_single;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.questionIndex = intent.getIntExtra(INDEX, 0);
        this.isSubject = intent.getBooleanExtra(ISSUBJECT, false);
        this.studentName = intent.getStringExtra(STUDENT_NAME);
        // If the homework extra is missing, the next calls on teacherHomework throw.
        teacherHomework = (TeacherHomework) getIntent().getSerializableExtra(BUNDLE_TEACHER_HOME_WORK);
        totalSubQuestion = new ArrayList<>();
        indexList = new ArrayList<>();
        if (isSubject) {
            loadSubjectQuestionTabs(teacherHomework.getSubjectiveQuestions());
            teacherHomework.loadObjectiveStatus();
        } else {
            loadObjectQuestionTabs(teacherHomework.getObjectiveQuestions());
        }
        // The page is built later, when this load's result arrives as
        // OnGetHomeworkObjectiveStatEvent, not in onCreate.
        teacherHomework.loadObjectiveStatus();

        mSlidingTabs = (TabLayout) findViewById(R.id.sliding_tabs);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_show_question, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed = true;
        switch (item.getItemId()) {
            case R.id.show_question:
                // mViewpager stays null until the status event has built the view; a tap before
                // then does nothing but is still reported as consumed.
                if (mViewpager == null) {
                    break;
                }
                if (isSubject) {
                    Intent intent = new Intent(this, ShowQuestionActivity.class);
                    // In subjective mode there is one page per question, so the page index is also
                    // the subjective question index.
                    int subQuestionIndex = mViewpager.getCurrentItem();
                    intent.putExtra("SOURCE", subjectiveQuestions.get(subQuestionIndex).getSource());
                    intent.putExtra("RELATED_ID", subjectiveQuestions.get(subQuestionIndex).getRelatedId());
                    intent.putExtra("QUESTION_ID", questionIds.get(mViewpager.getCurrentItem()));
                    intent.putExtra("QUESTION_INDEX", totalSubQuestion.get(mViewpager.getCurrentItem()).getIndex());
                    startActivity(intent);
                    overridePendingTransition(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim);
                } else {
                    Intent intent = new Intent(this, ShowQuestionActivity.class);
                    // In objective mode several pages can belong to one question, so indexList
                    // maps the page back to its question.
                    int objectQuestionIndex = indexList.get(mViewpager.getCurrentItem());
                    intent.putExtra("SOURCE", objectiveQuestions.get(objectQuestionIndex).getSource());
                    intent.putExtra("RELATED_ID", objectiveQuestions.get(objectQuestionIndex).getRelatedId());
                    intent.putExtra("QUESTION_ID", questionIds.get(mViewpager.getCurrentItem()));
                    intent.putExtra("QUESTION_INDEX", totalSubQuestion.get(mViewpager.getCurrentItem()).getIndex());
                    startActivity(intent);
                    overridePendingTransition(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim);
                }
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return isConsumed;
    }

    public void onEventMainThread(OnGetHomeworkObjectiveStatEvent event) {
        Logger.d("TaskId:" + event.getTaskId());
        // An event for another task changes nothing: this task's own event builds the view.
        if (event.getTaskId() == teacherHomework.taskId) {
            // A fresh list is needed because getStudentChooseOption appends one null per page; a
            // repeated event would otherwise grow it past the page count.
            optionString = new ArrayList<>();
            objectiveQuestionStatus = event.getResult();//客观题的做题情况
            optionString = getStudentChooseOption(studentName);//根据姓名得到该生的选项
        } else {
            return;
        }
        // Must run after optionString is filled, because objective pages read optionString by
        // position when created.
        initView();
        // currentPosition is reset to 0 and calculate moves it to the tab for questionIndex. In
        // subjective mode, INDEX 2 opens the third tab; in objective mode, the first tab of that question.
        currentPosition = 0;
        calculate(questionIndex, isSubject);
        mViewpager.setCurrentItem(currentPosition);
    }

    /**
     * Gives one entry per page, in page order: walks objectiveQuestionStatus and puts an option's
     * text on the page of its question and sub-question whenever this student's real name is
     * listed under it. A page whose question the student skipped keeps null. The break only
     * leaves the student loop, so a student listed under several options gets them joined, e.g.
     * "AC". Matching is by display name, and studentShortId ends up as the id of the last match.
     */
    private List getStudentChooseOption(String studentName) {
        // Padding every page with null first lets the set call below write to any page index.
        for (int i = 0; i < totalSubQuestion.size(); i++) {
            optionString.add(null);
        }
        for (int i = 0; i < objectiveQuestionStatus.size(); i++) {
            List<ObjectiveQuestionOptionStatus> options = objectiveQuestionStatus.get(i).getOptions();
            // Stays -1 when no page matches this status entry's question id and sub-question
            // index; the student's options are then not stored.
            int page = -1;
            for (int j = 0; j < totalSubQuestion.size(); j++) {
                if (questionIds.get(j) == objectiveQuestionStatus.get(i).getQuestionId() && totalSubQuestion.get(j).getIndex() == objectiveQuestionStatus.get(i).getIndex()) {
                    page = j;
                }
            }
            for (ObjectiveQuestionOptionStatus s : options) {
                List<ObjectiveQuestionOptionStatus.StudentsEntity> students = s.getStudents();
                for (ObjectiveQuestionOptionStatus.StudentsEntity studentsEntity : students) {
                    String realName = studentsEntity.getRealName();
                    int studentId = studentsEntity.getStudentId();
                    if (studentName.equals(realName)) {     //name comparison
                        if (page >= 0) {
                            optionString.set(page, optionString.get(page) == null ? s.getOption() : optionString.get(page) + s.getOption());
                        }
                        studentShortId = studentId;//学生的短id
                        break;
                    }
                }
            }
        }

        return optionString;
    }

    /**
     * 通过传下来的questionindex获取到当前的fragment定位
     */
    private void calculate(int questionIndex, boolean isSubject) {
        if (isSubject) {
            subjectiveQuestions = teacherHomework.getSubjectiveQuestions();
            for (int i = 0; i < questionIndex; i++) {
                currentPosition += 1;
                Util.loge("debug", "" + currentPosition);
            }
        } else {
            objectiveQuestions = teacherHomework.getObjectiveQuestions();
            for (int i = 0; i < indexList.size() && indexList.get(i) < questionIndex; i++) {
                currentPosition += 1;
                Util.loge("debug", currentPosition + "");
            }
        }
    }

    /**
     * For each objective question, takes the runtime sub-questions at the positions listed in
     * getSubIndexes and keeps only those whose type is one of the three codes checked, adding one
     * page per kept sub-question. A sub-index outside the sub-question list throws.
     */
    private void loadObjectQuestionTabs(List<QuestionPath> objectiveQuestions) {
        mTabs = new ArrayList<>();
        for (int i = 0; i < objectiveQuestions.size(); i++) {
            int questionId = objectiveQuestions.get(i).getQuestionInfo().getId();
            List<Integer> subIndexes = objectiveQuestions.get(i).getQuestionInfo().getSubIndexes();
            for (Integer integer : subIndexes) {
                List<SubQuestion> subQuestions = objectiveQuestions.get(i).getRunTImeQuestion().getSubQuestions();
                SubQuestion subQuestion = subQuestions.get(integer);
                Util.loge("debug", "type = " + subQuestion.getType());
                if (subQuestion.getType().equals("IT001") || subQuestion.getType().equals("IT002") || subQuestion.getType().equals("IT003")) {
                    subQuestion.setPosition(i);
                    totalSubQuestion.add(subQuestion);
                    indexList.add(i);

                    questionIds.add(questionId);
                    // Tabs are labelled by running page count, so three kept sub-questions from
                    // question 0 followed by one from question 1 give tabs 1, 2, 3, 4.
                    mTabs.add("" + questionIds.size());
                    Util.loge("debug", "print = " + questionIds.size());
                }
            }
            Util.loge("debug", "------- = " + i);
        }
    }

    /**
     * Whatever the sub-question count, each subjective question adds exactly one page labelled
     * i+1, showing its first sub-question. A question with no sub-questions throws on get(0).
     */
    private void loadSubjectQuestionTabs(List<QuestionPath> subjectQuestionList) {
        mTabs = new ArrayList<>();
        String stirngTabs;
        for (int i = 0; i < subjectQuestionList.size(); i++) {
            List<SubQuestion> subQuestions = subjectQuestionList.get(i).getRunTImeQuestion().getSubQuestions();
            if (subQuestions.size() > 1) {//因为这里的题目是从0开始的，所以我们在显示的时候需要将其加上1
                stirngTabs = "" + (i + 1);
                mTabs.add(stirngTabs);
                indexList.add(i);
                questionIds.add(subjectQuestionList.get(i).getQuestionInfo().getId());
                totalSubQuestion.add(subQuestions.get(0));
            } else {
                stirngTabs = "" + (i + 1);
                mTabs.add(stirngTabs);
                indexList.add(i);
                questionIds.add(subjectQuestionList.get(i).getQuestionInfo().getId());
                totalSubQuestion.add(subQuestions.get(0));
            }
            Util.loge("debug", "subQuestions === " + subQuestions.size());
        }
    }

    private void initView() {
        mSlidingTabs = (TabLayout) findViewById(R.id.sliding_tabs);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is recreated each time the status event arrives, replacing any earlier one.
        subjectSingleFgAdapter = new SubjectSingleFgAdapter(getSupportFragmentManager(), isSubject, this);
        mViewpager.setAdapter(subjectSingleFgAdapter);
        // setupWithViewPager creates the tabs from getPageTitle; the loop below then swaps each
        // tab's content for the custom label view.
        mSlidingTabs.setupWithViewPager(mViewpager);
        // 供tab_student_single使用
        for (int i = 0; i < mSlidingTabs.getTabCount(); i++) {
            TabLayout.Tab tab = mSlidingTabs.getTabAt(i);
            tab.setCustomView(null);
            tab.setCustomView(subjectSingleFgAdapter.getTabView(i));
        }
        mSlidingTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * Stores the received answers and logs each student's name and id; the shown code does nothing
     * else with them.
     */
    public void onEventMainThread(OnGetSingleAnswerEvent event) {
        result = event.getResult();
        for (StudentAnswerAndMark s : result) {
            int short_student_id = s.getStudentId();
            Log.e("TAG", s.getStudentName() + " = " + short_student_id);
        }
    }

    /**
     * Page count and titles come from mTabs; each page is created from the entries of the parallel
     * lists at its position.
     */
    public class SubjectSingleFgAdapter extends FragmentStatePagerAdapter {
        private boolean isSubject;
        private Context context;

        public View getTabView(int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.tab_student_single, null);
            TextView tipLabelTextView = (TextView) view.findViewById(R.id.tab_textView);
            tipLabelTextView.setText(mTabs.get(position));
            return view;
        }

        public SubjectSingleFgAdapter(FragmentManager fm, boolean isSubject, Context context) {
            super(fm);
            this.isSubject = isSubject;
            this.context = context;

        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            if (isSubject) {
                // These assignments write the activity's public fields, so after the pager creates
                // neighbouring pages they describe the last page created rather than the one on
                // screen.
                taskId = teacherHomework.getHomeworkInfo().getId();
                questionId = teacherHomework.getSubjectiveQuestions().get(indexList.get(position)).getQuestionInfo().getId();
                subIndex = totalSubQuestion.get(position).getIndex();
                // studentShortId is set only when this student's name appears in the objective
                // statistics; otherwise it keeps its default 0.
                fragment = new SubjectSingleStudentFragment().newInstance(taskId, questionId, subIndex, studentShortId);
            } else {
                // The option string is null when the student chose nothing for this sub-question.
                fragment = new ObjectSingleStudentFragment().newInstance(totalSubQuestion.get(position), optionString.get(position));
            }
            return fragment;
        }

        @Override
        public int getCount() {
            Util.loge("debug", "position = " + mTabs.size());
            return mTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position);
        }
    }

    //返回当前的 Item
    public int getPosition() {
        // mViewpager is null until the status event has arrived, so calling this or
        // setNextPosition earlier throws.
        return mViewpager.getCurrentItem();
    }

    //跳转到指定的题目
    public void setNextPosition(int nextPosition) {
        mViewpager.setCurrentItem(nextPosition);
    }
}
