/*
 * Shows one student's answer to a subjective question and lets the teacher mark it. The marked
 * images page vertically with a dot indicator, and three buttons score the answer 0, 50 or 100.
 * Recorded audio, typed or dictated text, praise, sharing and custom tags can also be attached.
 * Everything works on localMark, the first sub-item's Mark, whose lists are shared by the image
 * adapter, the audio adapter and the MarkHelper calls. Network work is queued as background jobs,
 * and results return as EventBus events on the main thread; every registered instance receives
 * them, so each handler filters by answerId, studentid or a pending flag. Arguments must come from
 * newInstance, and the host must be a SubjectQuestionActivity.
 */
package cn.melnetra.android.teacher.mark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.audio.AudioRecorderButton;
import cn.melnetra.android.common.model.entity.answer.Audio;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.entity.answer.Mark;
import cn.melnetra.android.common.model.entity.mark.StudentAnswerAndMark;
import cn.melnetra.android.common.model.entity.wrong.CustomTag;
import cn.melnetra.android.common.model.rest.TextComment;
import cn.melnetra.android.common.ui.DisplayUtil;
import cn.melnetra.android.common.ui.adapter.AudioHorizontalAdapter;
import cn.melnetra.android.common.ui.adapter.CommitAudioEvent;
import cn.melnetra.android.common.util.ImageTools;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.common.view.FragmentLifecycle;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.iflytek.JsonParser;
import cn.melnetra.android.teacher.mark.async.CommitMarkCommentEvent;
import cn.melnetra.android.teacher.mark.async.CommitMarkCommentJob;
import cn.melnetra.android.teacher.mark.async.GetShareAndPaisedJob;
import cn.melnetra.android.teacher.mark.async.GetTextFromAudioJob;
import cn.melnetra.android.teacher.mark.async.OnGetShareAndPraiseEvent;
import cn.melnetra.android.teacher.mark.async.OnGetTextEvent;
import cn.melnetra.android.teacher.mark.async.OnUpdatePraiseTagEvent;
import cn.melnetra.android.teacher.mark.async.SharedExcellentHomeworkEvent;
import cn.melnetra.android.teacher.mark.async.SharedExcellentHomeworkJob;
import cn.melnetra.android.teacher.mark.async.UpdataPraiseTagJob;
import cn.melnetra.android.teacher.mark.biz.MarkHelper;
import cn.melnetra.android.teacher.mark.biz.MarkScoreJob;
import cn.melnetra.android.teacher.mark.verticalimage.VerticalViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import de.greenrobot.event.EventBus;

import icepick.State;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FragmentLifecycle so the host can report when this page leaves the screen;
 * onPauseFragment then collapses the recorder.
 */
public class SubjectiveQuestionFragment extends BaseFragment implements FragmentLifecycle {

    /**
     * The layout holding every view that the binder and onCreateView look up.
     */
    @Override
    public int setFragmentLayout() {
        return R.layout.fg_subjective_question_content;
    }

    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    public static String STUDENT_ANSWER_AND_MARK = "answerAndMark";
    public static String POSTION = "position";
    /**
     * Request codes that onActivityResult uses to tell the marking screen's result apart from the
     * tag picker's.
     */
    public static final int MARK_QUESTION = 1;
    public static final int Add_CUSTOMTAG = 2;
    @State
    int answerId;//学生回答主观题id
    @State
    int index;
    @State
    StudentAnswerAndMark mark;
    @State
    int position;
    /**
     * Compared with the student id carried by share, praise and cancel-praise events to pick out
     * this page's results.
     */
    private int studentid;

    private static final String QUESTION_ID = "questionId";
    private static final String TASK_ID = "task_id";
    private int taskId;

    /**
     * Packs everything onViewCreated needs into the arguments bundle, which Android keeps and
     * hands back when the fragment is recreated. answerAndMark must have at least one sub-item.
     */
    public static SubjectiveQuestionFragment newInstance(StudentAnswerAndMark answerAndMark, int position, int questionId, int taskId) {
        Bundle b = new Bundle();
        b.putSerializable(STUDENT_ANSWER_AND_MARK, answerAndMark);
        b.putInt(POSTION, position);
        b.putInt(QUESTION_ID, questionId);
        b.putInt(TASK_ID, taskId);
        SubjectiveQuestionFragment subjectiveQuestionFragment = new SubjectiveQuestionFragment();
        subjectiveQuestionFragment.setArguments(b);
        return subjectiveQuestionFragment;
    }

    /**
     * Reads the homework from the host. getActivity() must be a SubjectQuestionActivity, or the
     * cast throws.
     */
    public TeacherHomework getTeacherHomework() {
        SubjectQuestionActivity subjectQuestionActivity = (SubjectQuestionActivity) getActivity();
        return subjectQuestionActivity.teacherHomework;
    }

    /**
     * The first sub-item's Mark. Its image and audio lists are the ones the adapters display and
     * MarkHelper commits.
     */
    @State
    Mark localMark;
    /**
     * Index of the selected image page. The dot at this index is drawn disabled, and jumpToMark
     * uses it to pick the matching answer image.
     */
    @State
    int currentIndex = 0;

    /**
     * Filled in by the generated binder and cleared again on unbind; each annotated id must exist
     * in the layout.
     */
    @Bind(R.id.zeroButton)
    ImageButton zeroButton;
    @Bind(R.id.halfButton)
    ImageButton halfButton;
    @Bind(R.id.rightButton)
    ImageButton rightButton;
    @Bind(R.id.recordButton)
    ImageButton recordButton;
    @Bind(R.id.goMarkButton)
    ImageButton goMarkButton;
    @Bind(R.id.text_send)
    Button sendTextt;
    @Bind(R.id.ib_speak)
    ImageView ibSpeak;
    @Bind(R.id.edit_text)
    EditText mEditText;
    @Bind(R.id.verticalviewpager)
    VerticalViewPager verticalViewPager;
    @Bind(R.id.dotsLayout)
    LinearLayout dotsLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.speakButton)
    AudioRecorderButton speakButton;
    @Bind(R.id.recordLayout)
    LinearLayout recordLayout;
    @Bind(R.id.scoreLayout)
    RelativeLayout scoreLayout;
    @Bind(R.id.textLayout)
    LinearLayout textLayout;
    @Bind(R.id.btn_roata)
    Button roataButton;
    @Bind(R.id.btn_comment)
    Button commentButton;
    @Bind(R.id.tv_comment)
    TextView textComment;
    @Bind(R.id.btn_lablel)
    Button labelButton;
    @Bind(R.id.ll_text)
    LinearLayout linearLayout;

    /**
     * Looked up in onCreateView rather than by the binder, which only installs their click
     * handlers.
     */
    CheckBox checkBoxPraised;
    CheckBox checkBoxShare;

    /**
     * Handed to every audio adapter; when called, it commits localMark's current audio list for
     * this answer and sub-item.
     */
    CommitAudioEvent commitAudioEvent;

    /**
     * Rebuilt after each finished recording so the list includes the new clip.
     */
    AudioHorizontalAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass returns the inflated view, and both checkboxes are found inside it before
        // it is returned.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        checkBoxPraised = (CheckBox) v.findViewById(R.id.checkbox_praise);
        checkBoxShare = (CheckBox) v.findViewById(R.id.checkbox_share);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Arguments are read first because every later step uses mark, the ids and the sub-item
        // index. The get(0) calls below assume at least one sub-item.
        mark = (StudentAnswerAndMark) getArguments().getSerializable(STUDENT_ANSWER_AND_MARK);
        position = getArguments().getInt(POSTION);
        questionId = getArguments().getInt(QUESTION_ID);
        taskId = getArguments().getInt(TASK_ID);
        answerId = mark.getAnswerId();
        index = mark.getSubItems().get(0).getIndex();
        studentid = mark.getStudentId();

        localMark = mark.getSubItems().get(0).getMark();
        // A missing image list is replaced with an empty one so the adapter, initDots and
        // setCurDot can all call size() on it.
        if (localMark.getImages() == null) {
            localMark.setImages(new ArrayList<Image>());
        }
        // The adapter wraps localMark's own image list, so the pages follow that list.
        adapter = new ImageAdapter(localMark.getImages(), getActivity());
        verticalViewPager.setAdapter(adapter);
        verticalViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pager_image_height));
        // initDots runs before the page listener is attached, because setCurDot indexes into the
        // dots array.
        initDots();
        verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // If currentIndex is not zero, this may fire onPageSelected with currentIndex itself,
        // which setCurDot ignores because it matches the stored index.
        verticalViewPager.setCurrentItem(currentIndex);

        // Commits the full current audio list for this answer. It uses the host's task id rather
        // than the taskId argument.
        commitAudioEvent = new CommitAudioEvent() {
            @Override
            public void CommitAudio() {
                MarkHelper.commitAudio(getTeacherHomework().taskId, answerId, index, localMark.getAudios());
            }
        };

        // Registration lasts for the view's lifetime and is undone in onDestroyView. The
        // onEventMainThread methods below receive events from this point on.
        EventBus.getDefault().register(this);
        // initAngle sizes the angle lists from adapter.getCount(), so it needs the adapter set
        // above.
        initAngle();

        // Audio clips scroll horizontally in their own list, fed by localMark's audios.
        mAdapter = new AudioHorizontalAdapter(getActivity().getApplicationContext(), localMark.getAudios());
        mAdapter.commitAudioEvent = commitAudioEvent;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Preferences read by startSpeak to choose between the dictation dialog and silent
        // listening.
        mSharedPreferences = getActivity().getSharedPreferences("melnetra", Context.MODE_PRIVATE);
        initSpeechRecognizer();

        //查询点赞分享标识
        TeacherApplication.getJobManager().addJobInBackground(new GetShareAndPaisedJob(studentid, taskId, questionId, answerId));

    }

    /**
     * Creates one dot per image in dotsLayout, padding every dot after the first by 8dp on top. It
     * then marks the dot at currentIndex as selected by disabling it. Example: 3 images with
     * currentIndex 1 give enabled, disabled, enabled. With no images the array is empty, and the
     * guard skips the selection.
     */
    private void initDots() {
        // Clears dots from any earlier call so their count matches the image list.
        dotsLayout.removeAllViews();
        int size = localMark.getImages().size();
        dots = new ImageView[size];
        for (int i = 0; i < size; i++) {

            ImageView dot = new ImageView(getActivity());
            dot.setImageResource(R.drawable.dot);
            int leftmargin = DisplayUtil.dip2px(getActivity().getApplicationContext(), 8);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            if (i != 0) {
                dot.setPadding(0, leftmargin, 0, 0);
            }
            dotsLayout.addView(dot, params);
            dots[i] = dot;

            dots[i].setEnabled(true);
            dots[i].setTag(Integer.valueOf(i));
        }
        if (dots.length > 0){
            dots[currentIndex].setEnabled(false);
        }
    }

    /**
     * 设置当前选中的position
     * @param position
     */
    private void setCurDot(int position) {
        // Negative positions and reselecting the current page leave the dots unchanged.
        if (position < 0 || currentIndex == position) {
            return;
        }
        // Wraps the page number into the image count: position 4 with 3 images selects dot 1,
        // while positions below the count map to themselves.
        int i = position % localMark.getImages().size();
        // Moves the disabled state from the old dot to the new one before remembering the new
        // index.
        dots[i].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex = i;
    }

    /**
     * Called when the host moves away from this page; collapses the recorder and detaches its
     * finish listener.
     */
    @Override
    public void onPauseFragment() {
        resetLayout();
    }

    @Override
    public void onResumeFragment() {

    }

    /**
     * Opens MarkPictureActivity for the tapped image. It passes the student's original answer
     * image at currentIndex as answer_url, a title built from the student's name, and the visible
     * page's accumulated rotation as start and end angles. The result comes back under
     * MARK_QUESTION.
     */
    private void jumpToMark(Image image) {
        image.getLocalPath();
        String answerUrl = mark.getSubItems().get(0).getAnswer().getImages().get(currentIndex).getUrl();
        Intent intent = new Intent(getActivity(), MarkPictureActivity.class);
        intent.putExtra("image", (Serializable) image);
        intent.putExtra("answer_url", answerUrl);
        intent.putExtra("name", mark.getStudentName() + "的作答");
        intent.putExtra("start", startAngles.get(verticalViewPager.getCurrentItem()));
        intent.putExtra("end", endAndles.get(verticalViewPager.getCurrentItem()));

        startActivityForResult(intent, MARK_QUESTION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Only reached with RESULT_OK; request codes without a case go straight to super.
            switch (requestCode) {
                case MARK_QUESTION:
                    Image image = (Image) data.getSerializableExtra("image_back");
                    // Stamps the returned image with the current time as its local serial before
                    // it is added and committed.
                    image.setLocalSerial(System.currentTimeMillis());
                    MarkHelper.addMarkImage(answerId, index, localMark, image);
                    MarkHelper.commitImage(getTeacherHomework().taskId, answerId, index);
                    // A fresh adapter makes the pager rebuild every page so the added image
                    // appears, and the pager then returns to the page that was selected.
                    adapter = new ImageAdapter(localMark.getImages(), getActivity());
                    verticalViewPager.setAdapter(adapter);
                    verticalViewPager.setCurrentItem(currentIndex);
                    break;
                case Add_CUSTOMTAG:
                    // Keeps the tags chosen in the picker; chooseLabel passes this list back on
                    // the next visit.
                    custom = data.getParcelableArrayListExtra("CUSTOM");
                    break;
            }

            // Only reached for RESULT_OK results, so the superclass never sees cancelled ones.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Moves this answer between the host's tallies, then scores it 0. count4 holds unmarked
     * answers, count3 zero scores, count2 half scores (50) and count1 full scores (100). Example:
     * an answer previously scored 100 gives count1-- and count3++. An answer already at 0 matches
     * no branch, so the tallies stay as they are.
     */
    @OnClick(R.id.zeroButton)
    void onSelectZero() {
        SubjectQuestionActivity subjectQuestionActivity = (SubjectQuestionActivity) getActivity();

        if (mark.getStatus().equals("UNMARK")) {
            subjectQuestionActivity.count4--;
            subjectQuestionActivity.count3++;
        } else {
            int score = mark.getSubItems().get(0).getScore();
            if (score == 50) {
                subjectQuestionActivity.count2--;
                subjectQuestionActivity.count3++;
            } else if (score == 100) {
                subjectQuestionActivity.count1--;
                subjectQuestionActivity.count3++;
            }

        }

        // Scores before advancing, so the job is queued for this answer while the host moves on to
        // the next page.
        selectButton(0);
        jumpToNext();
    }

    /**
     * Recursively deletes every file under f; a directory is only emptied, never removed itself. A
     * path that does not exist is ignored.
     */
    public void delete(File f) {
        if (f.exists()) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                File[] files = f.listFiles();
                for (int i = 0; i < files.length; i++) {
                    delete(files[i]);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageTools.getPhotopath();
    }

    /**
     * Unregisters before the superclass tears down the view, matching the registration in
     * onViewCreated, so events stop reaching handlers that touch these views.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Same tally move as onSelectZero, but toward count2. An unmarked answer leaves count4, a 0
     * leaves count3 and a 100 leaves count1. An answer already at 50 changes nothing.
     */
    @OnClick(R.id.halfButton)
    void onSelectHalf() {
        SubjectQuestionActivity subjectQuestionActivity = (SubjectQuestionActivity) getActivity();

        if (mark.getStatus().equals("UNMARK")) {
            subjectQuestionActivity.count4--;
            subjectQuestionActivity.count2++;
        } else {
            int score = mark.getSubItems().get(0).getScore();
            if (score == 0) {
                subjectQuestionActivity.count3--;
                subjectQuestionActivity.count2++;
            } else if (score == 100) {
                subjectQuestionActivity.count1--;
                subjectQuestionActivity.count2++;
            }
        }
        selectButton(50);
        jumpToNext();
    }

    /**
     * Same tally move, toward count1. Example: a previous score of 50 gives count2-- and count1++.
     */
    @OnClick(R.id.rightButton)
    void onSelectRight() {
        SubjectQuestionActivity subjectQuestionActivity = (SubjectQuestionActivity) getActivity();
        if (mark.getStatus().equals("UNMARK")) {
            subjectQuestionActivity.count4--;
            subjectQuestionActivity.count1++;
        } else {
            int score = mark.getSubItems().get(0).getScore();
            if (score == 0) {
                subjectQuestionActivity.count3--;
                subjectQuestionActivity.count1++;
            } else if (score == 50) {
                subjectQuestionActivity.count2--;
                subjectQuestionActivity.count1++;
            }
        }

        selectButton(100);
        jumpToNext();
    }

    /**
     * Advances from the host's own position, not this fragment's position field, so it moves to
     * whatever page follows the one the host currently shows.
     */
    private void jumpToNext() {
        SubjectQuestionActivity subjectQuestionActivity = (SubjectQuestionActivity) getActivity();
        int position = subjectQuestionActivity.getPosition();
        subjectQuestionActivity.setNextPosition(position + 1);
    }

    /**
     * Reports the score to the host for this fragment's position, then queues a background
     * MarkScoreJob with the answer id and the first sub-item's index. The score is 0, 50 or 100,
     * depending on which of the three buttons was tapped.
     */
    @SuppressWarnings("ResourceAsColor")
    void selectButton(int score) {
        ((SubjectQuestionActivity) getActivity()).markProgress(position, score);
        TeacherApplication.getJobManager().addJobInBackground(
                new MarkScoreJob(mark.getAnswerId(), mark.getSubItems().get(0).getIndex(), score));
    }

    //显示录音布局
    @OnClick(R.id.recordButton)
    void clickRecord() {
        // GONE opens the recorder; VISIBLE or INVISIBLE collapses it.
        if (recordLayout.getVisibility() == View.GONE) {
            initLayout();
        } else {
            resetLayout();
        }
    }

    //显示文字布局
    @OnClick(R.id.goMarkButton)
    void goMark() {
        // GONE opens the text box; any other visibility hides it.
        if (textLayout.getVisibility() == View.GONE) {
            initTextLayout();
        } else {
            resetTextLayout();
        }
    }

    /**
     * Tags returned by ChooseCustomTagActivity, sent back to it on the next visit.
     */
    private ArrayList<CustomTag> custom = new ArrayList<>();
    /**
     * Set when this fragment sends a comment. Every registered page receives
     * CommitMarkCommentEvent, and only the one with this flag set reacts to it and clears it.
     */
    private boolean commentSent;
    /**
     * Same role for praise and share: SharedExcellentHomeworkEvent is handled only by the page
     * that queued the job.
     */
    private boolean praiseOrShareSent;

    //旋转图片
    @OnClick(R.id.btn_roata)
    void roata() {
        // Rotates whichever page view the adapter last reported through setPrimaryItem.
        ImageView primaryItem = (ImageView) adapter.getPrimaryItem();
        roataImage(primaryItem);
    }

    /**
     * Per-page rotation in degrees, one entry per image, filled by initAngle; each rotation lowers
     * both values by 90. Example: the first tap animates from 0 to -90 and stores -90 and -180,
     * and the next tap animates from -90 to -180.
     */
    private List<Integer> startAngles = new ArrayList<>();
    private List<Integer> endAndles = new ArrayList<>();

    /**
     * Appends a start of 0 and an end of -90 for each page currently in the adapter.
     */
    public void initAngle() {
        for (int i = 0; i < adapter.getCount(); i++) {
            startAngles.add(0);
            endAndles.add(-90);
        }
    }

    /**
     * Animates from the stored start angle to the stored end angle around the view's centre over
     * 200 ms. It then shifts both angles 90 degrees further for the next tap, so repeated taps
     * keep turning the image anticlockwise by quarter turns.
     */
    public void roataImage(View iv) {
        Integer angleStart = startAngles.get(verticalViewPager.getCurrentItem());
        Integer angleEnd = endAndles.get(verticalViewPager.getCurrentItem());

        RotateAnimation rotateAnimation = new RotateAnimation
                (angleStart, angleEnd, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);  //很重要 动画的变化保持在新的位置
        iv.startAnimation(rotateAnimation);

        angleStart -= 90;
        startAngles.set(verticalViewPager.getCurrentItem(), angleStart);
        angleEnd -= 90;
        endAndles.set(verticalViewPager.getCurrentItem(), angleEnd);
    }

    //显示评论
    @OnClick(R.id.btn_comment)
    void showComment() {
        // If the comment is visible, this hides it. If it is gone, this queues
        // GetTextFromAudioJob, and the comment area is shown only once OnGetTextEvent arrives with
        // a non-empty comment.
        if (linearLayout.getVisibility() == View.VISIBLE) {
            linearLayout.setVisibility(View.GONE);
        } else if (linearLayout.getVisibility() == View.GONE) {
            TeacherApplication.getJobManager().addJobInBackground(new GetTextFromAudioJob(answerId));
        }
        // Asks the pager to redraw after the layout change.
        verticalViewPager.postInvalidate();
    }

    //跳转标签
    @OnClick(R.id.btn_lablel)
    void chooseLabel() {
        // Opens the tag picker with the student, question, sub-item index and current tags; the
        // chosen list returns under Add_CUSTOMTAG.
        Intent intent = new Intent(getActivity(), ChooseCustomTagActivity.class);
        intent.putExtra("STUDENT_ID", studentid);
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("QUESTION_INDEX", index);
        intent.putParcelableArrayListExtra("CUSTOM", custom);
        startActivityForResult(intent, Add_CUSTOMTAG);
    }

    /**
     * Ignores events for other answers. An empty comment shows a toast saying the homework has not
     * been annotated yet and keeps the area hidden; otherwise the text is shown.
     */
    public void onEventMainThread(OnGetTextEvent event) {
        if (answerId == event.getAnswerId()) {
            TextComment text = event.getTextComment();
            String comment = text.getComment().getComment();
            if (comment.length() <= 0) {
                Toast.makeText(getActivity(), "还没有对此次作业做过批注...", Toast.LENGTH_SHORT).show();
                linearLayout.setVisibility(View.GONE);
            } else {
                textComment.setText(comment);
                linearLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the send button's listener each time the layout opens. A tap sends the edit box
     * text as it is, even when empty, and raises commentSent so the reply is recognised.
     */
    private void initTextLayout() {
        sendTextt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = mEditText.getText().toString();
                commentSent = true;
                TeacherApplication.getJobManager().addJobInBackground(new CommitMarkCommentJob(answerId, index, s));
            }
        });
        textLayout.setVisibility(View.VISIBLE);
        verticalViewPager.postInvalidate();
    }

    /**
     * mEditText is null once the binder has cleared the views, so late events are dropped. The
     * returned text fills the comment area only when that area was hidden; a visible area keeps
     * its old text.
     */
    public void onEventMainThread(CommitMarkCommentEvent event) {
        if (mEditText != null && commentSent) {
            commentSent = false;
            mEditText.setText("");
            String text = event.getText();

            if (linearLayout.getVisibility() == View.GONE) {
                linearLayout.setVisibility(View.VISIBLE);
                textComment.setText(text);
            }
            Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The null check lets this run after the views have been cleared.
     */
    private void resetTextLayout() {
        if (textLayout != null) {
            textLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the recorder, swaps the button to its hide icon and wires the recorder's finish
     * callback. A finished clip becomes an Audio with its length truncated to whole seconds (2.7 s
     * gives 2) and is appended to localMark's audios. The whole list is then committed, and a new
     * adapter replaces the old one so the list redraws.
     */
    void initLayout() {
        recordLayout.setVisibility(View.VISIBLE);
        recordButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_hide_record));
        verticalViewPager.postInvalidate();

        speakButton.init(getActivity());
        speakButton.setAudioFinshRecoderListener(new AudioRecorderButton.AudioFinshRecoderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                Audio audio = new Audio((int) seconds, filePath, System.currentTimeMillis());
                localMark.getAudios().add(audio);
                MarkHelper.commitAudio(getTeacherHomework().taskId, answerId, index,
                        localMark.getAudios());
                Log.e("TAG", "answerId = " + answerId);
                mAdapter = new AudioHorizontalAdapter(getActivity().getApplicationContext(), localMark.getAudios());
                mAdapter.commitAudioEvent = commitAudioEvent;
                mRecyclerView.setAdapter(mAdapter);
            }
        });
    }

    /**
     * Undoes initLayout: detaches the finish listener, hides the recorder and restores the record
     * icon, checking each view for null first.
     */
    void resetLayout() {
        if (speakButton != null) {
            speakButton.setAudioFinshRecoderListener(null);
        }
        if (recordLayout != null) {
            recordLayout.setVisibility(View.GONE);
        }
        if (recordButton != null) {
            recordButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_go_record));
        }
    }


    /**
     * The click has already toggled the checkbox when this runs, so checked means praise was just
     * added: it queues tag 1 and raises praiseOrShareSent. Unchecked queues the praise removal,
     * whose event is matched by studentid instead of a flag.
     */
    @OnClick(R.id.checkbox_praise)
    void setPraised() {
        if (checkBoxPraised.isChecked()) {
            praiseOrShareSent = true;
            TeacherApplication.getJobManager().addJobInBackground(new SharedExcellentHomeworkJob(studentid, taskId, questionId, answerId, 1));
        } else {
            TeacherApplication.getJobManager().addJobInBackground(new UpdataPraiseTagJob(studentid, taskId, questionId, answerId));
        }
    }

    /**
     * Reads the state after the click has toggled it. Unchecked shows the already-shared toast,
     * and checked opens a confirm dialog. Confirm queues a share with tag 2 if the box is still
     * checked; cancel only closes the dialog.
     */
    @OnClick(R.id.checkbox_share)
    void share() {
        if (!checkBoxShare.isChecked()) {
            Toast.makeText(getActivity(), "已经分享过。。", Toast.LENGTH_SHORT).show();
            Log.e("123", "1");
        } else {
            Log.e("123", "2");
            final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_dialog, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            // The content view is set after show(), because AlertDialog builds its own content
            // while it is first shown and would replace a view set earlier.
            alertDialog.show();
            alertDialog.getWindow().setContentView(layout);
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

            Button btnConfirm = (Button) layout.findViewById(R.id.btn_dialog_confirm);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBoxShare.isChecked()) {
                        Log.e("123", "3 = " + checkBoxShare.isChecked());
                        praiseOrShareSent = true;
                        TeacherApplication.getJobManager().addJobInBackground(new SharedExcellentHomeworkJob(studentid, taskId, questionId, answerId, 2));
                        alertDialog.dismiss();
                    } else {
                        alertDialog.dismiss();
                    }
                }
            });
            Button btnCancle = (Button) layout.findViewById(R.id.btn_dialog_cancle);
            btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            // Sizes the dialog window to 300 by 200 dp once it is showing.
            WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
            int pxWidth = dip2px(getActivity(), 300);
            int pxheight = dip2px(getActivity(), 200);
            params.width = pxWidth;
            params.height = pxheight;
            alertDialog.getWindow().setAttributes(params);
        }
    }

    //将dp转换成px
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: with density 1.5, 3 dp gives 4.5 + 0.5 = 5 px, and with
        // density 2, 300 dp gives 600 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Acts only if this page raised praiseOrShareSent, then clears it. Tag 1 shows the praise
     * success toast and tag 2 the share success toast; other tags show nothing.
     */
    public void onEventMainThread(SharedExcellentHomeworkEvent event) {
        if (!praiseOrShareSent) {
            return;
        }
        praiseOrShareSent = false;
        int tagId = event.getTagId();
        if (tagId == 1) {
            Toast.makeText(getActivity(), "点赞成功", Toast.LENGTH_SHORT).show();
        } else if (tagId == 2) {
            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Matched by studentid, not by a flag; the toast confirms the praise was removed.
     */
    public void onEventMainThread(OnUpdatePraiseTagEvent event) {
        if (event.getStudentId() == studentid) {
            Toast.makeText(getActivity(), "取消点赞成功。。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks a box when its count is above zero; a zero count leaves the box as it is, so this
     * never unchecks either box.
     */
    public void onEventMainThread(OnGetShareAndPraiseEvent event) {
        if (event.getStudentId() == studentid) {
            int agree = event.getStat().getStat().getAgree();//点赞
            int share = event.getStat().getStat().getShare();//分享
            if (agree > 0) {
                checkBoxPraised.setChecked(true);
                checkBoxPraised.postInvalidate();
            }
            if (share > 0) {
                checkBoxShare.setChecked(true);
                checkBoxShare.postInvalidate();
            }
        }
    }


    /************************

     * 语音识别部分                         *

     ************************/

    private SharedPreferences mSharedPreferences;
    // 语音听写对象
    private SpeechRecognizer mIat;
    // 语音听写UI
    private RecognizerDialog mIatDialog;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * Set from the arguments in onViewCreated and passed to the praise, share and tag jobs.
     */
    private int questionId;

    /**
     * iat_show, which defaults to true, chooses the recognizer dialog. When false, recognition
     * runs silently through listener, and a return code other than 0 means the start failed and is
     * shown to the user.
     */
    @OnClick(R.id.ib_speak)
    void startSpeak() {
        // 是否显示听写对话框
        boolean isShowDialog = mSharedPreferences.getBoolean("iat_show", true);
        if (isShowDialog) {
            // 显示听写对话框
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();
            Toast.makeText(getActivity(), "请开始说话…", Toast.LENGTH_SHORT).show();
        } else {
            // 不显示听写对话框
            int ret = mIat.startListening(listener);
            Log.e("TAG", "开始听写" + ret);
            if (ret != 0) {
                Toast.makeText(getActivity(), "听写失败,错误码：" + ret, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "请开始说话...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Receives the dialog's init result; any code other than 0 is shown as an error.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.e("TAG", "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                Toast.makeText(getActivity(), "初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Creates the recognizer without an init listener and configures it for cloud dictation in
     * Mandarin Chinese. The dialog is created separately with mInitListener.
     */
    private void initSpeechRecognizer() {
        mIat = SpeechRecognizer.createRecognizer(getActivity(), null);
        mIat.setParameter("engine_type", "cloud"); // 设置引擎，云端还是本地
        mIat.setParameter("domain", "iat"); // 设置语言应用领域
        mIat.setParameter("language", "zh_cn"); // 设置语言,普通话
        mIat.setParameter("accent", "mandarin ");
        mIatDialog = new RecognizerDialog(getActivity(), mInitListener);
    }

    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // Every partial result, last or not, goes to printResult, which joins the pieces.
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            // Shows the error's description as a toast.
            Toast.makeText(getActivity(), error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * 听写监听器。
     */
    private RecognizerListener listener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            Log.e("TAG", "onVolumeChanged");

        }

        @Override
        public void onBeginOfSpeech() {

            Log.e("TAG", "onBeginOfSpeech");
        }

        @Override
        public void onEndOfSpeech() {
            Log.e("TAG", "onEndOfSpeech");
        }

        // Results from silent listening take the same path as the dialog's results.
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            Log.e("TAG:", recognizerResult.getResultString());
            printResult(recognizerResult);
        }

        // Errors on this path are only logged, unlike the dialog path.
        @Override
        public void onError(SpeechError speechError) {
            Log.e("TAG", "onError = " + speechError.getErrorCode());

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            Log.e("TAG", "onEvent");

        }
    };

    /**
     * Extracts text from the result JSON and stores it in an insertion-ordered map, keyed by the
     * result's sn field. It then writes all stored pieces, joined in order, into the edit box with
     * the cursor at the end. A repeated sn replaces its piece in place. Example: 'good ' under sn
     * 1 and 'work' under sn 2 give 'good work'. The map is never cleared, so a later dictation
     * adds to the earlier text.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results
                .getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A parse failure leaves sn null, which the map accepts as a key.
        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        mEditText.setText(resultBuffer.toString());
        mEditText.setSelection(mEditText.length());
    }


    /**
     * One dot per image, rebuilt by initDots.
     */
    private ImageView[] dots;
    /**
     * Replaced in onActivityResult after a new marked image arrives; roata reads the current page
     * view from it.
     */
    private ImageAdapter adapter;
    /**
     * Pager adapter that makes one full-size ImageView per Image, loads it with Glide and opens
     * the marking screen on tap. It also remembers the page the pager reports as primary.
     */
    class ImageAdapter extends PagerAdapter {
        List<Image> imageList;
        private View imageView;
        private Context mContext;

        public ImageAdapter(List<Image> imageList, Context context) {
            // Holds the list passed in, not a copy.
            this.imageList = imageList;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, as instantiateItem returns it.
            return view == (View) object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            final Image displayImage = imageList.get(position);
            String url = displayImage.getUrl();
            String localPath = displayImage.getLocalPath();

            ImageView iv = new ImageView(mContext);
            iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            if (!TextUtils.isEmpty(localPath)) {
                url = "file://" + localPath;
            } else {
                url = ImageUtil.getTaskImageUrl(url);
            }
            // Glide caches both the source and the resized image on disk and scales the image to
            // fit inside the view, showing a loading or error drawable in the meantime.
            Glide.with(SubjectiveQuestionFragment.this).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .placeholder(R.drawable.ic_image_loading)
                    .error(R.drawable.ic_image_load_error)
                    .into(iv);
            // The listener captures this page's Image, so a tap opens the marking screen for
            // exactly that image.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpToMark(displayImage);
                }
            });

            ((VerticalViewPager) container).addView(iv, 0);
            // Returned as the page's own key; isViewFromObject compares against it.
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added.
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this with the current page's object, which is the ImageView itself.
            imageView = (View) object;
        }

        /**
         * Null until the pager has reported a primary page.
         */
        public View getPrimaryItem() {
            return imageView;
        }
    }
}
