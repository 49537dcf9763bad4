/*
 * Shows one marking page per question of a task for a single student, as tabs over a swipeable
 * pager. On creation it reads the title, student and task from the launching intent and fetches
 * the question ids off the main thread. When the ids arrive, it builds one fragment per id and
 * links the tabs to the pager. checkMarkFinish then records marked questions and redraws that
 * question's tab with the student's name, avatar and result icon. After a commit it also advances
 * to the next page, and once every question is marked it offers to close the screen.
 */
package cn.melnetra.android.teacher.newcode;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.SimpleStudentBean;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.SubjectQuestionAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.fragment.SubjctiveMarkFragment;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ObjectSlidingMarkActivity extends BaseActivity{
    @Bind(R.id.tv_page_title)
    TextView pageTitle;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * Stays null until the question ids arrive, as does subjectAdapter.
     */
    private List<Fragment> fragmentList;

    private SubjectQuestionAdapter subjectAdapter;
    /**
     * Server-supplied ids in page order; checkMarkFinish compares their count with the number of
     * marked ids.
     */
    private List<String> questionIds;
    private String taskId;
    private String title;
    private String userId;
    private SimpleStudentBean student;
    private Subscription questionIdsSubscription;
    /**
     * Sent unchanged as the last argument of the question-id request.
     */
    private int isObject = 0;
    /**
     * Holds each marked question id once, so its size counts distinct marked questions.
     */
    public List<String> marked = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_object_sliding_mark;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar title is blanked because the title text is shown in pageTitle instead.
        getSupportActionBar().setTitle("");

        title = getIntent().getStringExtra("TITLE");
        userId = getIntent().getStringExtra("STUDENT_ID");
        student = (SimpleStudentBean) getIntent().getSerializableExtra("STUDENT");
        pageTitle.setText(title);
        taskId = getIntent().getStringExtra("TASK_ID");

        // The request parameters come from a common post body built for this activity, flattened
        // into a map.
        BasePostBody bodyObject = new BasePostBody(this);
        Map<String, String> map = Util.parseBody(bodyObject);
        Observable<List<String>> observable = NewApi.getBaseRestAdapter()
                .create(TeacherService.class).getQuestionIds(map, taskId, isObject);
        // The call runs on an io thread and delivers results on the main thread, where views may
        // be changed. The subscription is kept so onDestroy can cancel it.
        questionIdsSubscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the error message is shown and no pages are built.
                        Util.toastString(ObjectSlidingMarkActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(List<String> strings) {
                        // Stored before loading so checkMarkFinish can compare the marked count
                        // with the total.
                        questionIds = strings;
                        loadSubjectiveQuestions(strings);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a late response from building fragments for a destroyed activity.
        if (questionIdsSubscription != null) {
            questionIdsSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void loadSubjectiveQuestions(List<String> questionIds) {
        // An empty list only shows a toast saying the assignment has no subjective questions, and
        // the pager gets no adapter.
        if (questionIds.size() == 0) {
            Util.toastString(this, "该作业没有主观题...");
        } else {
            fragmentList = new ArrayList<>();
            for (int i = 0; i < questionIds.size(); i++) {
                SubjctiveMarkFragment subjctiveMarkFragment =
                        SubjctiveMarkFragment.newInstance(questionIds.get(i), taskId, userId, title, i);
                fragmentList.add(subjctiveMarkFragment);
            }
            subjectAdapter = new SubjectQuestionAdapter(getSupportFragmentManager(),
                    this, fragmentList, null);
            // The limit equals the page count (for example 5 for 5 questions), so the pager keeps
            // every fragment alive instead of destroying pages while swiping.
            mViewpager.setOffscreenPageLimit(fragmentList.size());
            mViewpager.setAdapter(subjectAdapter);

            // Tab i now selects page i; later, individual tabs are given custom views by that
            // position.
            tabLayout.setupWithViewPager(mViewpager);
        }
    }

    public void checkMarkFinish(String id, AnswerInfo answerInfo, boolean committed, final int pos) {
        // Duplicate ids and unmarked answers are not recorded, so the count can grow only to the
        // number of distinct marked questions.
        if (!marked.contains(id)) {
            if (answerInfo.getMarked() == 1) {
                marked.add(id);
            }
        }
        // For example, with 4 questions, committing the fourth distinct marked question opens the
        // dialog. A later commit opens it again, because the count stays at 4.
        if (marked.size() == questionIds.size() && committed) {
            // The text says this is the last question and asks whether to end marking. Cancel only
            // closes the dialog; End finishes the activity.
            final TextView textview = new TextView(this);
            textview.setText("当前是最后一题，是否结束本次批改？");
            textview.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
            textview.setPadding(20, 20, 0, 0);
            new AlertDialog.Builder(this)
                    .setTitle("没有更多题目")
                    .setView(textview)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("结束", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create().show();

        }
        // Both branches replace tab pos's custom view; only a commit also advances the page.
        if (committed) {
            nextpage(answerInfo);
            TabLayout.Tab tab = tabLayout.getTabAt(pos);
            tab.setCustomView(null);
            tab.setCustomView(getTabView(answerInfo));
        } else {
            TabLayout.Tab tab = tabLayout.getTabAt(pos);
            tab.setCustomView(null);
            tab.setCustomView(getTabView(answerInfo));
        }


    }

    public void nextpage(AnswerInfo answerInfo) {
        // Stays on the last page: with 3 pages and current item 2, 2 + 1 is not below 3.
        if (mViewpager.getCurrentItem() + 1 < subjectAdapter.getCount()) {
            mViewpager.setCurrentItem(mViewpager.getCurrentItem() + 1);
        }
    }

    public View getTabView(AnswerInfo answerInfo) {
        // A fresh tab view is inflated on every call, with the student's name and avatar. The
        // result icon is set only for a marked answer.
        View v = LayoutInflater.from(this).inflate(R.layout.tab_subject_student, null);
        TextView tv = (TextView) v.findViewById(R.id.nameTextView);
        ImageView markImageView = (ImageView) v.findViewById(R.id.markImageView);
        CircleImageView headerImageView = (CircleImageView) v.findViewById(R.id.headerImageView);
        if (answerInfo.getMarked() == 1) {
            int score = answerInfo.getScore();

            // A score of 0 shows wrong, exactly 100 shows right, and any other value, such as 60,
            // shows half-right.
            if (score == 0) {
                markImageView.setImageDrawable(getResources().getDrawable(R.drawable.mark_result_wrong));
            } else if (score == 100) {
                markImageView.setImageDrawable(getResources().getDrawable(R.drawable.mark_result_right));
            } else {
                markImageView.setImageDrawable(getResources().getDrawable(R.drawable.mark_result_halfright));
            }
        }
        tv.setText(student.getRealName());
        String headerImageUrl = ImageUtil.getAvatarUrl(student.getHeadImage());
        // The avatar loads asynchronously, resized to 50 by 50 and center-cropped.
        Glide.with(this)
                .load(headerImageUrl)
                .override(50, 50)
                .centerCrop()
                .into(headerImageView);
        return v;
    }

}
