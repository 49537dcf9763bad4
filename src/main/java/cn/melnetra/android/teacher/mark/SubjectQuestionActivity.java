/*
 * Shows every student's answer to one sub-question of a homework, one pager page per student plus
 * a final summary page, and records the teacher's marks. onCreate picks the question from the
 * homework in the Intent and queues a background job. The matching result event fills marks and
 * refreshes the score tallies. On the first such event it also builds the tabs and pager and jumps
 * to the first unmarked answer. markProgress changes one answer, refreshes the title and that tab,
 * and posts OnMarkChangedEvent. The marks list, which every count, tab and page method reads,
 * stays null until a matching event arrives.
 */
package cn.melnetra.android.teacher.mark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.model.entity.SubQuestion;
import cn.melnetra.android.common.model.entity.mark.StudentAnswerAndMark;
import cn.melnetra.android.common.model.entity.question.QuestionPath;
import cn.melnetra.android.common.model.enumeration.HomeworkStatus;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.common.view.FragmentLifecycle;
import cn.melnetra.android.common.view.SmartFragmentStatePagerAdapter;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.common.ShowQuestionActivity;
import cn.melnetra.android.teacher.mark.async.GetQuestionAnswerAndMarkJob;
import cn.melnetra.android.teacher.mark.async.OnGetQuestionAnswerAndMarkEvent;

import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import icepick.State;

import java.util.List;

public class SubjectQuestionActivity extends BaseActivity {

    /**
     * Intent extra key for the question serial; when it is absent the serial is 0.
     */
    public static String BUNDLE_SERIAL = "SERIAL";
    @Bind(R.id.emptyTextView)
    TextView emptyTextView;
    // 作业
    @State
    public TeacherHomework teacherHomework;
    //当前题号
    public int serial;
    // 学生答案们
    public List<StudentAnswerAndMark> marks;
    //题对象
    @State
    QuestionPath question;
    //小问对象
    @State
    SubQuestion subQuestion;
    //问题Id
    @State
    int questionId;
    //该问在小问中的index
    @State
    int questionIndex;

    @Bind(R.id.sliding_tabs)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;


    /**
     * Created only by initView when answers exist, so it stays null on the empty path and after
     * onDestroy.
     */
    SubjectQuestionFgAdapter adapter;
    //批改统计的count
    public int count4,count3,count2,count1;
    //批改统计的fragment
    public SubjectQuestionGoNextFragment subjectQuestionGoNextFragment;
    //为1时表示还没有收到过答案，只在第一次收到时初始化界面
    private int resultNumber = 1;




    @Override
    protected int getLayoutResource() {
        return R.layout.ac_subject_question;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSwipeBackEnable(false);

        serial = getIntent().getIntExtra(BUNDLE_SERIAL, 0);
        // The homework extra must be present, and the chosen serial must resolve to a question
        // with question info and a sub-question, because the next lines dereference them.
        teacherHomework = (TeacherHomework) getIntent().getSerializableExtra("BUNDLE_TEACHER_HOME_WORK");
        question = teacherHomework.getSerialQuestion(serial, false);
        subQuestion = teacherHomework.getSerialSubQuestion(serial, false);
        // questionId and questionIndex, together with the homework's taskId, are the values the
        // job is queued with and the values a result event must carry to be accepted.
        questionId = question.getQuestionInfo().getId();

        //问题对应在小题中的index
        questionIndex = subQuestion.getIndex();
        // The fetch is queued before the loading state is shown; the matching result event hides
        // it again.
        initData();
        showLoading();
    }


    public void initData() {
        // Runs through the application's job manager off the calling thread; onEventMainThread
        // accepts only results carrying these same three values.
        TeacherApplication.getJobManager().addJobInBackground(new GetQuestionAnswerAndMarkJob(teacherHomework.taskId, questionId, questionIndex));
    }

    //改卷的计算方式
    int countMarked() {
        // Counts answers whose status equals MARKED and shows both counts in the title. For
        // example, 3 of 5 gives "已改:3/ 已提交:5". It returns the marked count.
        int finishCount=0;
        for (StudentAnswerAndMark mark : marks) {
            if (mark.getStatus().equals(HomeworkStatus.MARKED.getValue())) {
                finishCount++;
            }
        }
        getSupportActionBar().setTitle("已改:" + finishCount + "/ 已提交:" + marks.size());
        return finishCount;
    }

    //未批改的份数
    int caculateUnmarkCount() {
        // The complement of countMarked: any status other than the MARKED value counts, so with 3
        // of 5 marked it returns 2.
        int unMarkCount=0;
        for (StudentAnswerAndMark mark : marks) {
            if (!mark.getStatus().equals(HomeworkStatus.MARKED.getValue())) {
                unMarkCount++;
            }
        }
        return unMarkCount;
    }

    //已提交的份数
    int getSubmittedCount() {
        // Every entry in marks counts as submitted, whatever its status.
        return marks.size();
    }

    //跳转到那一页，就是最近一份没有批改的卷子
    void jump2Unmark(){
        // Stays 0 when every answer is marked, so the first student's page is shown in that case.
        int begin=0;
        for(int i=0;i<marks.size();i++){
            StudentAnswerAndMark mark=marks.get(i);
            if(!mark.getStatus().equals(HomeworkStatus.MARKED.getValue())){
                begin=i;
                break;
            }
        }
        final int jump=begin;
        // new Handler() posts to the current thread's Looper; the jump runs 100 ms later, after
        // initView has set up the pager and tabs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(jump);
                tabLayout.getTabAt(jump).select();

                TabLayout.Tab tab=tabLayout.getTabAt(jump);
                // The selected tab's custom view is replaced by a freshly inflated one built from
                // the current mark.
                tab.setCustomView(null);
                tab.setCustomView(adapter.getTabView(jump));
            }
        }, 100);
    }

    public int getPosition(){
        return viewPager.getCurrentItem();
    }

    public void setNextPosition(int nextPosition){
        // Index marks.size() is the summary page; lower indexes are students in list order.
        viewPager.setCurrentItem(nextPosition);
    }

    //批改统计的计算方式
    public void getAnswerStatus(){
           count1 = 0;
           count2 = 0;
           count3 = 0;
           count4 = 0;
        // Any status other than the literal "UNMARK" is tallied by total score: 100 into count1,
        // 50 into count2 and 0 into count3.
        for(StudentAnswerAndMark mark : marks){
            if (!mark.getStatus().equals("UNMARK")) {
                switch (mark.getTotalScore()) {
                    case 0:
                        count3++; //wrong
                        break;
                    case 50:
                        count2++; //half right
                        break;
                    case 100:
                        count1++; //right
                        break;
                }
            }
        }
        // count4 takes everything else, including other scores. Example: 6 answers, two at 100,
        // one at 50, one at 0 and two UNMARK give 2, 1, 1 and 2.
        count4 = marks.size() - count1 - count2 - count3;   //unmark
        Log.e("SubjectQuestion", "count1 = " + count1 + "count2 = " + count2 + "count3 = " + count3 + "count4 = " + count4);
    }
    /** 批改一题 */
    public void markProgress(int position, int score) {
        // position must be a student page index below marks.size(). The score is stored only in
        // the first sub-item, so that sub-item must exist.
        StudentAnswerAndMark mark = marks.get(position);
        mark.setStatus(HomeworkStatus.MARKED.getValue());
        mark.getSubItems().get(0).setScore(score);

        // marks is changed first, so the title count and the rebuilt tab both read the new status
        // and score.
        countMarked();
        EventBus.getDefault().post(new OnMarkChangedEvent());

        TabLayout.Tab tab=tabLayout.getTabAt(position);
        tab.setCustomView(null);
        tab.setCustomView(adapter.getTabView(position));
    }

    /**
     * 获取答案
     * @param event
     */
    public void onEventMainThread(OnGetQuestionAnswerAndMarkEvent event) {
        // Events whose task, question or sub-question index differ from this screen's values are
        // ignored entirely.
        if (event.getTaskId() == teacherHomework.taskId &&
                event.getQuestionId() == questionId && event.getIndex() == questionIndex) {
            marks = event.getResult();
            getAnswerStatus();
            hideLoading();
            // resultNumber starts at 1 and increases on every matching event. So the pager is built
            // on the first matching event. Later matches only refresh marks and the counts.
            if(resultNumber==1) {
                initView();
            }
            resultNumber++;
        }
    }


    void initView() {
        // A null or empty list shows only the empty message. The adapter stays null and
        // jump2Unmark is never reached on this path.
        if (marks != null && marks.size() > 0) {
            adapter = new SubjectQuestionFgAdapter(getSupportFragmentManager(), this);
            // Below 5 answers the pager has at most 5 tabs, counting the summary; for example, 4
            // answers give 5. The tabs are then laid out fixed rather than scrolling.
            if(marks.size()<5){
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
            viewPager.setAdapter(adapter);
            // setupWithViewPager creates one tab per page from getPageTitle. The loop then swaps
            // each for the custom name-and-avatar view, including the summary tab at index
            // marks.size().
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab=tabLayout.getTabAt(i);
                tab.setCustomView(null);
                tab.setCustomView(adapter.getTabView(i));
            }

            countMarked();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Index of the last selected page; it starts at 0, the pager's first item.
                int currentPosition = 0;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int newPosition) {
                    // instantiateItem returns the fragment the adapter already holds for that
                    // position. Every page fragment must implement FragmentLifecycle, or this cast
                    // fails.
                    FragmentLifecycle fragmentToShow = (FragmentLifecycle) adapter.instantiateItem(viewPager, newPosition);
                    fragmentToShow.onResumeFragment();

                    // A page past the offscreen limit is already destroyed; asking for it would
                    // add a new one.
                    if (Math.abs(newPosition - currentPosition) <= viewPager.getOffscreenPageLimit()) {
                        FragmentLifecycle fragmentToHide = (FragmentLifecycle) adapter.instantiateItem(viewPager, currentPosition);
                        fragmentToHide.onPauseFragment();
                    }

                    currentPosition = newPosition;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Called after the listener is added. When the target page is not 0, the jump fires
            // onPageSelected, which resumes that page's fragment.
            jump2Unmark();
        } else {
            viewPager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText("还没有人提交作业");
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_show_question, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.show_question:
                Intent intent = new Intent(this, ShowQuestionActivity.class);
                // The question's source and related id, plus this screen's question id and
                // sub-question index, identify the question for ShowQuestionActivity.
                intent.putExtra("SOURCE", question.getSource());
                intent.putExtra("RELATED_ID", question.getRelatedId());
                intent.putExtra("QUESTION_ID", questionId);
                intent.putExtra("QUESTION_INDEX", questionIndex);
                startActivity(intent);
                overridePendingTransition(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the homework to reload its mark progress as this screen is torn down, then drops
        // the adapter.
        teacherHomework.reLoadMarkProgress();
        adapter = null;
    }

    /**每个学生一页，最后一页是批改统计*/
    public class SubjectQuestionFgAdapter extends SmartFragmentStatePagerAdapter {
        private Context context;

        public SubjectQuestionFgAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            // One page per answer plus the summary page: 3 answers give 4 pages, with the summary
            // at index 3.
            return marks.size()+1;
        }
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            if(position==marks.size()){
                // Each time the summary page is created, the activity's field is replaced, so it
                // refers to the latest instance. Its "id" argument is its own position.
                subjectQuestionGoNextFragment=new SubjectQuestionGoNextFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("id",position);
                subjectQuestionGoNextFragment.setArguments(bundle);
                fragment=subjectQuestionGoNextFragment;
            }else{
                StudentAnswerAndMark mark=marks.get(position);
                // A null answer, or one with no sub-items, gets an EmptyAnswerFragment instead of
                // the marking page.
                if ( mark == null || mark.getSubItems() == null || mark.getSubItems().size() <= 0) {
                    fragment= new EmptyAnswerFragment();
                } else {
                    fragment = SubjectiveQuestionFragment.newInstance(mark, position, questionId, teacherHomework.taskId);
                }
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles are the ones setupWithViewPager first gives the tabs before the custom
            // views replace them.
            return position==marks.size() ? "批改汇总": marks.get(position).getStudentName();
        }
        //获取每一个展示内容的view
        public View getTabView(int index) {
            View v = LayoutInflater.from(context).inflate(R.layout.tab_subject_student, null);
            TextView tv = (TextView) v.findViewById(R.id.nameTextView);
            ImageView markResult = (ImageView) v.findViewById(R.id.markImageView);
            CircleImageView img = (CircleImageView) v.findViewById(R.id.headerImageView);

            // Index marks.size() is the summary tab, with a fixed label and background and no
            // avatar load.
            if(index==marks.size()){
                tv.setText("批改进度");
                img.setBackgroundResource(R.drawable.summary);
            }else{
                StudentAnswerAndMark mark=marks.get(index);

                tv.setText(mark.getStudentName());
                // Only marked answers get a result icon: score 0 is wrong, 100 is right, and
                // anything else, such as 50, is half right. Unmarked answers get no icon here.
                if(mark.getStatus().equals(HomeworkStatus.MARKED.getValue())){
                    int score=mark.getSubItems().get(0).getScore();
                    if(score==0){
                        markResult.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_result_wrong));
                    }else if(score==100){
                        markResult.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_result_right));
                    }else{
                        markResult.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_result_halfright));
                    }
                }
                // The avatar is loaded at 50 by 50 and center-cropped into the round image view.
                String avatar = ImageUtil.getAvatarUrl(mark.getStudentAvatar());
                Glide.with(context)
                        .load(avatar)
                        .override(50, 50)
                        .centerCrop()
                        .into(img);
            }
            return v;
        }
    }

}
