/*
 * Shows one student's answer to one question and lets the teacher mark it with a score,
 * recordings, a text comment, a praise and a share. When the page becomes visible,
 * setUserVisibleHint reads the ids from the arguments and queues GetSingleAnswerJob. Results and
 * acknowledgements come back as EventBus events, and each handler filters them by questionId,
 * answerId, studentId or visibility, because every page's fragment receives every event. The
 * loaded StudentAnswerAndMark fills the image pager, the page dots and the audio list, and it also
 * starts the praise and share lookup. Most actions read mark, answerId, localMark or images, so
 * they depend on that load having happened. Tapping an image opens MarkPictureActivity, and
 * onActivityResult stores the returned image and rebuilds the pager.
 */
package cn.melnetra.android.teacher.mark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import cn.melnetra.android.common.model.entity.answer.AnswerMarkSubQuestion;
import cn.melnetra.android.common.model.entity.answer.Audio;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.entity.answer.Mark;
import cn.melnetra.android.common.model.entity.mark.StudentAnswerAndMark;
import cn.melnetra.android.common.model.rest.TextComment;
import cn.melnetra.android.common.ui.DisplayUtil;
import cn.melnetra.android.common.ui.adapter.AudioHorizontalAdapter;
import cn.melnetra.android.common.ui.adapter.CommitAudioEvent;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.mark.async.CommitMarkCommentEvent;
import cn.melnetra.android.teacher.mark.async.CommitMarkCommentJob;
import cn.melnetra.android.teacher.mark.async.GetShareAndPaisedJob;
import cn.melnetra.android.teacher.mark.async.GetSingleAnswerJob;
import cn.melnetra.android.teacher.mark.async.GetTextFromAudioJob;
import cn.melnetra.android.teacher.mark.async.OnGetShareAndPraiseEvent;
import cn.melnetra.android.teacher.mark.async.OnGetSingleAnswerEvent;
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

import de.greenrobot.event.EventBus;

import icepick.State;

import java.io.Serializable;
import java.util.List;

public class SubjectSingleStudentFragment extends BaseFragment {

    /**
     * Request code for MarkPictureActivity. onActivityResult only acts on results carrying this
     * code.
     */
    public static final int MARK_QUESTION = 1;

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

    @Bind(R.id.ll_text)
    LinearLayout linearLayout;

    @Bind(R.id.text_send)
    Button sendTextt;

    @Bind(R.id.edit_text)
    EditText mEditText;

    @Bind(R.id.verticalviewpager)
    VerticalViewPager verticalViewPager;

    @Bind(R.id.dotsLayout)
    LinearLayout dotsLayout;

    /**
     * One indicator per image, rebuilt by initDots. Enabled dots mean "not current", and the
     * single disabled dot marks the page on screen.
     */
    private ImageView[] dots;

    private TextView mTextView;

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.speakButton)
    AudioRecorderButton speakButton;

    @Bind(R.id.recordLayout)
    LinearLayout recordLayout;

    /**
     * These checkboxes are not bound by the binder. They are assigned in onCreateView, so they
     * stay null until that runs.
     */
    CheckBox checkBoxPraised;

    CheckBox checkBoxShare;

    @Bind(R.id.scoreLayout)
    RelativeLayout scoreLayout;

    @Bind(R.id.btn_roata)
    Button roataButton;

    CommitAudioEvent commitAudioEvent;

    AudioHorizontalAdapter mAdapter;

    /**
     * The first result of the last matching OnGetSingleAnswerEvent. It is null until that event
     * arrives, and selectButton ignores taps while it is null.
     */
    StudentAnswerAndMark mark;

    /**
     * Holds only studentId. It is filled in setUserVisibleHint because GetSingleAnswerJob takes an
     * array of ids.
     */
    private int[] studentIds;
    private int taskId;
    private int questionId;
    private int studentId;
    private int index;
    private int currentItem;
    private int position;

    /**
     * Taken from the loaded mark. It filters the text and comment events and is sent with every
     * praise, share, comment and image job.
     */
    private int answerId;

    private List<Image> images;

    /**
     * The first sub-item's Mark. onActivityResult passes it to MarkHelper.addMarkImage along with
     * the image returned from the marking screen.
     */
    private Mark localMark; //本地
    private ImageAdapter imageAdapter;

    @Bind(R.id.btn_comment)
    Button commentButton;
    @Bind(R.id.tv_comment)
    TextView textComment;
    @Bind(R.id.textLayout)
    LinearLayout textLayout;


    /**
     * Index of the highlighted page dot. Icepick saves and restores it, and each answer load
     * resets it to the first page.
     */
    @State
    int currentIndex = 0;

    @Override
    public int setFragmentLayout() {
        return R.layout.frament_subject_single_student;
    }

    /**
     * Stores the four ids under the keys setUserVisibleHint reads back. The result is a new
     * fragment; the receiver is not changed.
     */
    public SubjectSingleStudentFragment newInstance(int taskId, int questionId, int index, int studentId) {
        Bundle args = new Bundle();
        args.putInt("TASK_ID", taskId);
        args.putInt("QUESTION_ID", questionId);
        args.putInt("INDEX", index);
        args.putInt("STUDENT_ID", studentId);
        SubjectSingleStudentFragment fragment = new SubjectSingleStudentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so the check keeps a recreated
        // view from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        checkBoxPraised = (CheckBox) view.findViewById(R.id.checkbox_praise);
        checkBoxShare = (CheckBox) view.findViewById(R.id.checkbox_share);
        return view;
    }

    @OnClick(R.id.btn_roata)
    void roata() {
        // Rotates the adapter's current page image view, 90 degrees further each call.
        imageAdapter.roataImage(90);
    }

    //提交表扬和取消表扬
    @OnClick(R.id.checkbox_praise)
    void setPraised() {

        // CompoundButton toggles before the click handler runs. Checked therefore means the
        // teacher just praised, which sends tag 1 through SharedExcellentHomeworkJob; unchecking
        // queues UpdataPraiseTagJob.
        if (checkBoxPraised.isChecked()) {
            TeacherApplication.getJobManager().addJobInBackground(new SharedExcellentHomeworkJob(studentId, taskId, questionId, answerId, 1));//Tag=1表示点赞
        } else {
            TeacherApplication.getJobManager().addJobInBackground(new UpdataPraiseTagJob(studentId, taskId, questionId, answerId));
        }
    }

    //提交分享
    @OnClick(R.id.checkbox_share)
    void share() {
        // Because the click has already toggled the box, unchecked here means it was checked
        // before. In that case only a toast is shown and no job is queued.
        if (!checkBoxShare.isChecked()) {
            Toast.makeText(getActivity(), "已经分享过。。", Toast.LENGTH_SHORT).show();
        } else {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            RelativeLayout dialogView = (RelativeLayout) inflater.inflate(R.layout.layout_share_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.show();
            // The custom layout and the window settings are applied after show(), and they replace
            // the dialog's default content and background.
            dialog.getWindow().setContentView(dialogView);

            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            Button btnConfirm = (Button) dialogView.findViewById(R.id.btn_dialog_confirm);

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm queues the share with tag 2 only if the box is still checked. The
                    // dialog closes in both cases.
                    if (checkBoxShare.isChecked()) {
                        Log.e("123", "3 = " + checkBoxShare.isChecked());
                        TeacherApplication.getJobManager().addJobInBackground(new SharedExcellentHomeworkJob(studentId, taskId, questionId, answerId, 2)); //2表示分享
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            Button btnCancle = (Button) dialogView.findViewById(R.id.btn_dialog_cancle);
            btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel undoes the toggle made by the click, so the box again shows that
                    // nothing was shared.
                    checkBoxShare.setChecked(false);
                    dialog.dismiss();
                }
            });

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Fixed pixel sizes, not dp, so how big the dialog looks depends on screen density.
            params.width = 1000;
            params.height = 700;
            dialog.getWindow().setAttributes(params);
        }
    }

    @OnClick(R.id.btn_comment)
    void showComment() {
        // Visible hides the comment panel. Gone only requests the text, and OnGetTextEvent then
        // decides whether to show it. A panel that is INVISIBLE is left as it is.
        if (linearLayout.getVisibility() == View.VISIBLE) {
            linearLayout.setVisibility(View.GONE);
        } else if (linearLayout.getVisibility() == View.GONE) {
            TeacherApplication.getJobManager().addJobInBackground(new GetTextFromAudioJob(answerId));
        }
    }


    public void onEventMainThread(OnGetTextEvent event) {
        // Every page's fragment is registered, so events for other answers must be skipped here.
        if (answerId == event.getAnswerId()) {
            TextComment text = event.getTextComment();
            String textcomment = text.getComment().getComment();

            // An empty comment keeps the panel hidden and returns before any text is set.
            if (textcomment.length() <= 0) {
                Toast.makeText(getActivity(), "还没有对此次作业做过批注...", Toast.LENGTH_SHORT).show();
                linearLayout.setVisibility(View.GONE);
                return;
            } else {
                linearLayout.setVisibility(View.VISIBLE);
            }
            textComment.setText(textcomment);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs every time this page becomes visible, not just once, so each return to the page
        // reloads the answer. Missing argument keys read as 0 through Bundle.getInt.
        if (isVisibleToUser) {

            taskId = getArguments().getInt("TASK_ID");
            questionId = getArguments().getInt("QUESTION_ID");
            index = getArguments().getInt("INDEX");
            studentId = getArguments().getInt("STUDENT_ID");
            studentIds = new int[]{studentId};

            loadStudentHomework();
        }
    }

    //分享和点赞成功
    public void onEventMainThread(SharedExcellentHomeworkEvent event) {

        // This event is filtered by visibility instead of ids, so only the page on screen shows
        // the toast.
        if (!getUserVisibleHint()) {
            return;
        }
        int tagId = event.getTagId();

        if (tagId == 1) {
            Toast.makeText(getActivity(), "点赞成功", Toast.LENGTH_SHORT).show();
        } else if (tagId == 2) {
            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
        }
    }

    //取消点赞
    public void onEventMainThread(OnUpdatePraiseTagEvent event) {
        if (event.getStudentId() == studentId) {
            Toast.makeText(getActivity(), "取消点赞", Toast.LENGTH_SHORT).show();
        }
    }

    //检查是否已经分享和点赞
    public void onEventMainThread(OnGetShareAndPraiseEvent event) {
        Log.e("TAG", "OnGetShareAndPraiseEvent = OnGetShareAndPraiseEvent");
        // This only turns the boxes on. Counts of zero leave an earlier checked state as it was.
        if (event.getStudentId() == studentId) {
            int agree = event.getStat().getStat().getAgree();
            int share = event.getStat().getStat().getShare();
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

    //load answer and mark on the fragment
    public void loadStudentHomework() {
        TeacherApplication.getJobManager().addJobInBackground(new GetSingleAnswerJob(taskId, questionId, index, studentIds));
    }

    public void onEventMainThread(OnGetSingleAnswerEvent event) {
        // Matched by questionId only. The list must not be empty: the first result and its first
        // sub-item are used throughout.
        if (questionId == event.getQuestionID()) {
            event.getResult().get(0).getStudentName();

            List<StudentAnswerAndMark> studentAnswerAndMarkList = event.getResult();
            mark = studentAnswerAndMarkList.get(0);
            //现在作业需要显示的图片
            //在页面加载前初始作业和作答
            localMark = mark.getSubItems().get(0).getMark(); //取出本地数据
            answerId = mark.getAnswerId();

            images = mark.getSubItems().get(0).getMark().getImages();

            // A new adapter for each load, so the pager rebuilds its pages from the new images
            // list.
            imageAdapter = new ImageAdapter(images, getActivity());
            verticalViewPager.setAdapter(imageAdapter);
            verticalViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pager_image_height));

            // Reset before initDots so that, for the new image list, the first dot is marked
            // current.
            currentIndex = 0;
            initDots(images);
            verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Reads the images field when a page is selected, so it uses the list from the
                    // latest load.
                    setCurDot(position, images);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            //设置语音list的点击监听器
            commitAudioEvent = new CommitAudioEvent() {
                @Override
                public void CommitAudio() {
                    MarkHelper.commitAudio(taskId, mark.getAnswerId(), index, mark.getSubItems().get(0).getMark().getAudios());
                }
            };

            mAdapter = new AudioHorizontalAdapter(getActivity().getApplicationContext(),  mark.getSubItems().get(0).getMark().getAudios());
            mAdapter.commitAudioEvent = commitAudioEvent;
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mAdapter);

            //检查分享和点赞
            TeacherApplication.getJobManager().addJobInBackground(new GetShareAndPaisedJob(studentId, taskId, questionId, answerId));
        }
    }


    private void initDots(List<Image> images) {
        // Example: three images give dots 0 to 2. Dots 1 and 2 get 8dp of top padding, and dot
        // currentIndex (0 after a load) is disabled to show it is current. With no images the
        // array is empty and no dot is marked.
        dotsLayout.removeAllViews();
        int count = images.size();

        dots = new ImageView[count];
        for (int i = 0; i < count; i++) {

            ImageView dot = new ImageView(getActivity());
            dot.setImageResource(R.drawable.dot);
            int size = DisplayUtil.dip2px(getActivity().getApplicationContext(), 8.0f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            if (i != 0) {
                dot.setPadding(0, size, 0, 0);
            }
            dotsLayout.addView(dot, lp);
            dots[i] = dot;
            dots[i].setEnabled(true);//初始化所有dots为状态1
            dots[i].setTag(i);
        }

        if (dots.length > 0) {
            // currentIndex must be smaller than the number of images here. OnGetSingleAnswerEvent
            // sets it to 0 before calling this method.
            dots[currentIndex].setEnabled(false); //当前的为状态2
        }

    }

    /**
     * 设置当前的引导页
     */
    private void setCurDot(int positon, List<Image> mList) {
        // Negative positions, and the position already marked, are ignored. The modulo keeps the
        // index inside the dot array; for example, with 4 images, position 5 gives index 1. The
        // new dot is disabled, the old one is enabled again, and then currentIndex moves.
        if (positon < 0 || currentIndex == positon) {
            return;
        }

        int index = positon % mList.size();

        dots[index].setEnabled(false); //选中
        dots[currentIndex].setEnabled(true);//未选中
        currentIndex = index;
    }


    @OnClick(R.id.zeroButton)
    void onSelectZero() {
        // The three score buttons submit 0, 50 and 100 and then advance. The page moves on even
        // when mark is null and no score is sent.
        selectButton(0);
        Log.e("TAG", "onSelectZero");
        jumpToNext();
    }

    @OnClick(R.id.halfButton)
    void onSelectHalf() {
        selectButton(50);
        Log.e("TAG", "onSelectHalf");
        jumpToNext();
    }

    @OnClick(R.id.rightButton)
    void onSelectRight() {
        selectButton(100);
        Log.e("TAG", "onSelectRight");
        jumpToNext();
    }

    //分数选择完毕以后自动向下滑
    private void jumpToNext() {
        // The cast needs the host to be StudentSingleActivity. The host is asked to move one
        // position past its current one.
        StudentSingleActivity subjectQuestionActivity = (StudentSingleActivity) getActivity();
        int i = subjectQuestionActivity.getPosition();
        subjectQuestionActivity.setNextPosition(i + 1);
    }


    @OnClick(R.id.recordButton)
    void clickRecord() {

        // The record button switches between the two states: gone opens the recorder panel, and
        // any other visibility closes it.
        if (recordLayout.getVisibility() == View.GONE) {
            initLayout();
        } else {
            resetLayout();
        }
    }

    @OnClick(R.id.goMarkButton)
    void goMark() {

        // The same switch for the text-comment panel: gone opens it, and any other visibility
        // hides it.
        if (textLayout.getVisibility() == View.GONE) {
            initTextLayout();
        } else {
            resetTextLayout();
        }
    }


    private void initTextLayout() {
        // Each time the panel opens, a new listener replaces the previous one. It sends whatever
        // the edit text holds, including an empty string.
        sendTextt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = mEditText.getText().toString();
                TeacherApplication.getJobManager().addJobInBackground(new CommitMarkCommentJob(answerId, index, comment));
            }
        });

        textLayout.setVisibility(View.VISIBLE);
        verticalViewPager.postInvalidate();
    }


    /**
     * Only the page of the answer the comment was sent for clears its input and toasts. Returned
     * text is shown only if the panel was hidden, and an open panel keeps its old text.
     */
    public void onEventMainThread(CommitMarkCommentEvent event) {
        // Only the page for the answer the comment was sent for clears its input and shows the
        // toast.
        if (event.getAnswerId() != answerId) {
            return;
        }
        mEditText.setText("");
        String text = event.getText();
        if (linearLayout.getVisibility() == View.GONE) {
            linearLayout.setVisibility(View.VISIBLE);
            textComment.setText(text);
        }
        Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_SHORT).show();
    }

    private void resetTextLayout() {
        if (textLayout != null) {
            textLayout.setVisibility(View.GONE);
        }
    }


    //显示录音控件
    void initLayout() {
        recordLayout.setVisibility(View.VISIBLE);
        // The icon changes to the hide state, and resetLayout changes it back.
        recordButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_hide_record));
        verticalViewPager.postInvalidate();

        speakButton.init(getActivity());
        // The finish listener is attached each time the panel opens and removed by resetLayout, so
        // a recording is only kept while the panel is showing.
        speakButton.setAudioFinshRecoderListener(new AudioRecorderButton.AudioFinshRecoderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                // Seconds are cut down to an int; for example, 3.7 s becomes 3.
                final Audio recorder = new Audio((int) seconds, filePath, System.currentTimeMillis());

                final Mark localMark = mark.getSubItems().get(0).getMark();
                // Adds the clip to the mark's own audio list, caches that list, commits the whole
                // list, and then builds a new adapter so the new clip appears.
                localMark.getAudios().add(recorder);

                //保存本地
                MarkHelper.saveCacheMarkAudio(mark.getAnswerId(), index, localMark.getAudios());
                //提交数据
                MarkHelper.commitAudio(taskId, mark.getAnswerId(), index, localMark.getAudios());

                mAdapter = new AudioHorizontalAdapter(getActivity().getApplicationContext(), localMark.getAudios());
                mAdapter.commitAudioEvent = commitAudioEvent;
                mRecyclerView.setAdapter(mAdapter);
            }
        });
    }

    void resetLayout() {
        // Each view is null-checked so this still works after unbind has cleared the fields.
        if(speakButton != null) {speakButton.setAudioFinshRecoderListener(null);}
        if(recordLayout != null) {recordLayout.setVisibility(View.GONE);}
        if(recordButton != null) {recordButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_go_record));}
    }

    //提交分数
    void selectButton(int score) {
        if (mark == null) {
            return;
        }
        // Sends the answer's id, the page index and the chosen score. Nothing changes on screen
        // until other code reacts.
        TeacherApplication.getJobManager().addJobInBackground(new MarkScoreJob(mark.getAnswerId(), index, score));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView. After this call no event handler here runs.
        EventBus.getDefault().unregister(this);
    }


    private void jumpToMark(Image image) {
        image.getLocalPath();
        // The answer URL comes from currentIndex, not from the tapped image. The tapped page and
        // the current dot are expected to match, and the answer must have an image at that index.
        String answerUrl = mark.getSubItems().get(0).getAnswer().getImages().get(currentIndex).getUrl();
        Intent intent = new Intent(getActivity(), MarkPictureActivity.class);
        // The cast needs Image to be Serializable, because it is passed as an extra.
        intent.putExtra("image", (Serializable) image);
        intent.putExtra("answer_url", answerUrl);
        intent.putExtra("name", mark.getStudentName() + "的作答");
        startActivityForResult(intent, MARK_QUESTION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any non-OK result, including a cancel, skips both the handling and the super call.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case MARK_QUESTION:
                    // Needs data to carry a Serializable image_back extra, otherwise the next line
                    // throws.
                    Image imageBack = (Image) data.getSerializableExtra("image_back");
                    // Stamps the returned image with the current time as its local serial before
                    // it is stored.
                    imageBack.setLocalSerial(System.currentTimeMillis());//默认给一个时间戳
                    MarkHelper.addMarkImage(answerId, index, localMark, imageBack);
                    MarkHelper.commitImage(taskId, answerId, index);

                    // Builds a new adapter over the same images list so the pages reload, then
                    // goes back to the page shown by currentIndex.
                    imageAdapter = new ImageAdapter(images, getActivity());
                    verticalViewPager.setAdapter(imageAdapter);

                    verticalViewPager.setCurrentItem(currentIndex);


                    break;

                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 页面数据
     ***/
    class ImageAdapter extends PagerAdapter {
        List<Image> imageList;
        private Context mContext;
        /**
         * Holds the current page's view. roataImage animates this view.
         */
        private ImageView iv;
        /**
         * Each rotation animates from startAngle to endAngle, and then both move by -90. For
         * example, the first call runs 0 to -90 and the second runs -90 to -180. The angle
         * argument is not read.
         */
        private int startAngle = 0;
        private int endAngle = -90;

        public ImageAdapter(List<Image> imageList, Context context) {
            this.imageList = imageList;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key, because instantiateItem returns the ImageView itself.
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            final Image displayImage = imageList.get(position);

            String url = displayImage.getUrl();
            String localPath = displayImage.getLocalPath();

            iv = new ImageView(mContext);
            iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            if (!TextUtils.isEmpty(localPath)) {
                url = "file://" + localPath;
            } else {
                url = ImageUtil.getTaskImageUrl(url);
            }

            // Tied to the fragment so that Glide follows its lifecycle. DiskCacheStrategy.ALL
            // caches both the source and the resized image.
            Glide.with(SubjectSingleStudentFragment.this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter().placeholder(R.drawable.ic_image_loading).error(R.drawable.ic_image_load_error).into(iv);

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured image is the one this page was built for, and the marking
                    // screen is opened with it.
                    jumpToMark(displayImage);
                }
            });

            ((VerticalViewPager) container).addView(iv, 0);

            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The last page created is not always the one on screen, so this points iv at the
            // primary page and rotation acts on the visible image.
            iv = (ImageView) object;
        }


        /**
         * 旋转图片
         */
        public void roataImage(int angle) {

            RotateAnimation rotateAnimation = new RotateAnimation(startAngle, endAngle,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(200);
            // FillAfter keeps the final angle after the 200 ms animation, so the next call starts
            // where this one stopped.
            rotateAnimation.setFillAfter(true);

            iv.startAnimation(rotateAnimation);

            startAngle -= 90;
            endAngle = endAngle - 90;

        }

    }


}
