/*
 * Shows one student's answer to a subjective question so a teacher can mark it. onCreateView reads
 * the task, question and student ids from the arguments and asks the presenter for the answer. The
 * presenter replies through loadAnswerInfo, which fills the vertical image pager and the audio
 * list, then requests the praise, share and typical states. Every marking action goes through
 * presenter.markAnswer: score buttons, text comments, recorded audio and annotated images. The
 * contentType field records which kind was sent last, so markSuccess knows how to update the
 * screen. Image and audio uploads run on worker threads and hand their results back on the UI
 * thread.
 */
package cn.melnetra.android.teacher.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.AudioBean;
import cn.melnetra.android.common.bean.LikeResultBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.ShareResultBean;
import cn.melnetra.android.common.bean.SubmitImage;
import cn.melnetra.android.common.bean.TypicalResult;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.QiniuUploadResult;
import cn.melnetra.android.common.model.entity.answer.Audio;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.model.rest.UploadService;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.BaseBottomDialog;
import cn.melnetra.android.teacher.BottomDialog;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.AudioListAdapter;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.listener.AudioItemClickListener;
import cn.melnetra.android.teacher.listener.OnImageClickListener;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.mark.MarkPictureActivity;
import cn.melnetra.android.teacher.mark.verticalimage.ImageAdapter;
import cn.melnetra.android.teacher.mark.verticalimage.VerticalViewPager;
import cn.melnetra.android.teacher.newcode.ObjectSlidingMarkActivity;
import cn.melnetra.android.teacher.newcode.TchTaskMarkActivity;
import cn.melnetra.android.teacher.newcode.WrongReasonTreeActivity;
import cn.melnetra.android.teacher.presenter.SubjectMarkPresenter;
import cn.melnetra.android.teacher.view.ISubjectMarkView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.mime.TypedFile;

/**
 * ISubjectMarkView receives the presenter's callbacks, and BottomDialog.ViewListener lets this
 * fragment fill the typical-answer dialog through bindView.
 */
public class SubjctiveMarkFragment extends BaseFragment implements ISubjectMarkView, BottomDialog.ViewListener {

    @Bind(R.id.verticalviewpager)
    VerticalViewPager mViewPager;

    @Bind(R.id.dotsLayout)
    LinearLayout dotsLayout;
    @Bind(R.id.checkbox_praise)
    CheckBox praise;
    @Bind(R.id.checkbox_share)
    CheckBox share;
    @Bind(R.id.btn_comment)
    Button comment;
    @Bind(R.id.btn_lablel)
    Button reason;
    @Bind(R.id.ll_text)
    LinearLayout commentLayout;
    @Bind(R.id.tv_comment)
    TextView textComment;
    @Bind(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @Bind(R.id.recordLayout)
    LinearLayout recordLayout;

    @Bind(R.id.recyclerView)
    RecyclerView audioRecyclerView;

    @Bind(R.id.speakButton)
    AudioRecorderButton speakButton;

    @Bind(R.id.textLayout)
    LinearLayout textLayout;
    @Bind(R.id.edit_text)
    EditText editText;
    @Bind(R.id.recordButton)
    ImageButton recordButton;
    @Bind(R.id.number)
    TextView number;
    @Bind(R.id.btn_roata)
    Button roata;

    /**
     * Holds the share dialog built by showShareDialog, which the presenter closes through
     * hideDialog.
     */
    private AlertDialog alertDialog;
    private SubjectMarkPresenter presenter;
    private String studentId;
    private String studentName;
    private String taskId;
    private String userId;
    /**
     * The last text comment sent; markSuccess copies it into answerInfo and the comment view.
     */
    private String content;
    /**
     * Set to "0" for text, "1" for images and "2" for audio; the score buttons set it to "score",
     * which markSuccess handles in its default branch.
     */
    private String contentType;
    /**
     * The score as a percentage string ("0", "50" or "100"). It stays null until a score button is
     * pressed and is sent along with every markAnswer call.
     */
    private String score;
    /**
     * Set only when the praise lookup or add reports a praise; setPraised uses its id to cancel
     * it.
     */
    private LikeResultBean likeResultBean;
    private ShareResultBean shareResultBean;
    private String questionId;
    private String groupId;
    public AnswerInfo answerInfo;
    private List<AudioBean> audioList = new ArrayList<>();

    private AudioListAdapter mAdapter;
    private String answerId;
    /**
     * The child index from the arguments, read only when the host is an ObjectSlidingMarkActivity.
     */
    private int position;

    @Bind(R.id.btn_typical)
    Button typical;
    private String teacherId;
    private BaseBottomDialog bottomDialog;
    /**
     * Typical-answer state: -1 means not known yet, 0 means marked as a wrong example, 1 means
     * marked as a right one.
     */
    private int isRight = -1;
    private ImageAdapter adapter;
    /**
     * The page whose image was last tapped; jumpToMark reads its rotation from it, and
     * onActivityResult returns the pager to it.
     */
    private int currentIndex;
    private QuestionBean question;
    private int type;

    /**
     * The cast only succeeds when the host is a TchTaskMarkActivity; markSuccess checks for that
     * before calling it.
     */
    public TchTaskMarkActivity getBelongActivity() {
        return (TchTaskMarkActivity) getActivity();
    }

    private static final int REQUEST_MARK_QUESTION = 1;

    /**
     * Runs on return from MarkPictureActivity. It puts the annotated file's local path on the
     * current page, sets the adapter again so the pages redraw, moves back to the tapped page,
     * then starts the upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_MARK_QUESTION) {
            if (resultCode == getActivity().RESULT_OK) {
                Image image = (Image) data.getSerializableExtra("image_back");
                images.get(mViewPager.getCurrentItem()).setLocalPath(image.getLocalPath());
                mViewPager.setAdapter(adapter);
                mViewPager.setCurrentItem(currentIndex);
                addMarkImage(getActivity(), image);
            }
        }
    }

    /**
     * Passes the image, its remote URL, a title built from the student's name, and the page's
     * rotation angle from map (as "end") to the annotation screen. The result comes back in
     * onActivityResult.
     */
    private void jumpToMark(Image displayImage){
        Intent intent = new Intent(getActivity(), MarkPictureActivity.class);
        intent.putExtra("image",(Serializable) displayImage);
        intent.putExtra("answer_url",displayImage.getUrl());
        intent.putExtra("name", studentName + "的作答");
        intent.putExtra("end",map.get(currentIndex));
        startActivityForResult(intent, REQUEST_MARK_QUESTION);
        
    }

    /**
     * Without storage permission a toast is shown and nothing is uploaded. The page keeps only its
     * local path.
     */
    private void addMarkImage(Context context, final Image image) {
        int need = ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        if (need != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "请打开sd卡权限",Toast.LENGTH_SHORT).show();
        } else {
            updateImages(context,image);
        }
    }

    /**
     * The token request body is built on the calling thread. The page index is also captured
     * before the thread starts, so scrolling during the upload does not change which entry
     * receives the URL.
     */
    private void updateImages(Context context,final Image image){
        QiNiuPostBody body = new QiNiuPostBody(context);
        final Map<String, String> map = Util.parseBody(body);
        final int page = mViewPager.getCurrentItem();
        // Both the token request and the upload are blocking calls, so they run off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final QiNiuToken tokenInfo;
                final QiniuUploadResult result;
                try {
                    tokenInfo =
                            NewApi.getBaseRestAdapter().create(TeacherService.class).getUploadToken(map);
                    result =
                            Api.getUploadAdapter().create(UploadService.class).uploadImageByQiniu(
                                    UploadHelper.getTaskImageKey(taskId), tokenInfo.getToken(),
                                    new TypedFile("image/png", new File(image.getLocalPath())));
                } catch (Exception e) {
                    // Any failure in the token request or the upload ends the thread after a
                    // toast, and markAnswer is not called.
                    e.printStackTrace();
                    ToastUtil.showToast("上传失败");
                    return;
                }
                // The fragment may have been detached while uploading; with no activity the result
                // is dropped.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Touching images, the views and the presenter happens on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The remote URL is domain + "/" + key; for example, domain "d" and key
                        // "k" give "d/k". The page is the one that was showing when the
                        // upload started.
                        String remotePath = tokenInfo.getDomain() + "/" + result.getKey();
                        image.setUrl(remotePath);
                        images.get(page).setUrl(remotePath);
                        // Every page is rebuilt into a SubmitImage, so the JSON holds the full
                        // image list with the new URL in place.
                        List<SubmitImage> answerImages = new ArrayList<>();
                        for (int i = 0; i < images.size(); i++) {
                            Image pic = images.get(i);
                            SubmitImage submitImage = new SubmitImage(pic.getHeight(),pic.getWidth(),pic.getRecodeTime(),pic.getUrl());
                            answerImages.add(submitImage);
                        }
                        Gson gson = new Gson();
                        String imagesJson = gson.toJson(answerImages);
                        // With contentType "1", markSuccess takes no further action for this
                        // upload.
                        contentType = "1";
                        presenter.markAnswer(answerInfo.getId(), imagesJson, contentType, score);
                    }
                });
            }
        }).start();
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_subjective_mark;
    }

    /**
     * This form stores no CHILD_POSITION, so a later getInt for it returns Bundle's default of 0.
     */
    public static SubjctiveMarkFragment newInstance(String questionId, String taskId, String userId, String realName) {
        SubjctiveMarkFragment fragment = new SubjctiveMarkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TASK_ID", taskId);
        bundle.putString("STUDENT_ID", userId);
        bundle.putString("QUESTION_ID", questionId);
        bundle.putString("STUDENT", realName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as above plus the child position that ObjectSlidingMarkActivity uses to number and
     * track answers.
     */
    public static SubjctiveMarkFragment newInstance(String questionId, String taskId, String userId,
                                                    String realName, int position) {
        SubjctiveMarkFragment fragment = new SubjctiveMarkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TASK_ID", taskId);
        bundle.putString("STUDENT_ID", userId);
        bundle.putString("QUESTION_ID", questionId);
        bundle.putString("STUDENT", realName);
        bundle.putInt("CHILD_POSITION", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The answer request starts before super.onCreateView builds the view. loadAnswerInfo writes
     * to bound views, so it relies on the reply arriving after binding.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        presenter = new SubjectMarkPresenter(getActivity(), this);
        taskId = getArguments().getString("TASK_ID");
        studentId = getArguments().getString("STUDENT_ID");
        studentName = getArguments().getString("STUDENT");
        // userId is the current teacher from TeacherUserBiz and is used for praise and share.
        // teacherId, read later from preferences, is used for the typical calls.
        userId = TeacherUserBiz.getCurrentTch(getActivity()).getId();
        questionId = getArguments().getString("QUESTION_ID");
        presenter.getStudentAnswer(taskId, questionId, studentId);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * The answer's pages; null until loadAnswerInfo runs, and never null after it.
     */
    private List<Image> images;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The audio comments scroll horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        audioRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Prefers the teacher's marked images over the student's originals. For example, an empty
     * markImages makes it parse imageContent instead. If Gson returns null, an empty list is used.
     */
    @Override
    public void loadAnswerInfo(AnswerInfo answerInfo) {
        this.answerInfo = answerInfo;
        String imageContent = answerInfo.getImageContent();
        Gson gson = new Gson();

        String markImages = answerInfo.getMarkImages();
        if (TextUtils.isEmpty(markImages)) {
            images = gson.fromJson(imageContent, new TypeToken<List<Image>>() {
            }.getType());
        }else{
            images = gson.fromJson(markImages, new TypeToken<List<Image>>() {
            }.getType());
        }
        if (images == null) {
            images = new ArrayList<Image>();
        }
        textComment.setText(answerInfo.getMarkText());
        // Seeds a rotation of 0 degrees for every page; for 3 images map becomes {0:0, 1:0, 2:0}.
        for (int i = 0; i < images.size(); i++) {
            map.put(i,0);
        }
        adapter = new ImageAdapter(images, getActivity(),imageListener);
        mViewPager.setAdapter(adapter);
        mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pager_image_height));

        groupId = answerInfo.getGroupId();
        // The audio adapter is created here only when audio comments already exist; otherwise
        // markSuccess creates it after the first audio upload.
        String markAudio = answerInfo.getMarkAudio();
        if (!TextUtils.isEmpty(markAudio)) {
            audioList = gson.fromJson(markAudio, new TypeToken<List<AudioBean>>() {
            }.getType());
            mAdapter = new AudioListAdapter(getActivity(), audioList, listener);
            audioRecyclerView.setAdapter(mAdapter);
        }

        // In the sliding activity the number is shown counting from 1, so position 2 displays "3".
        // The current mark state is reported with false.
        if (getActivity() instanceof ObjectSlidingMarkActivity) {
            position = getArguments().getInt("CHILD_POSITION");
            number.setText("" + (position + 1));
            ObjectSlidingMarkActivity activity = (ObjectSlidingMarkActivity) getActivity();
            activity.checkMarkFinish(questionId, this.answerInfo, false, position);
        }

        // Each of these replies arrives later, in updateShare, updatePraise and checkTypical
        // respectively.
        presenter.getIsShare(studentId, taskId, questionId, answerInfo.getId());
        presenter.getIsPraise(studentId, taskId, questionId, this.answerInfo.getId());
        teacherId = SharedPrefsUtils.getStringPreference(getActivity(), "UID");
        presenter.getIsTypical(teacherId, answerInfo.getId());
    }

    /**
     * Sets the praise checkbox to the reported state, keeping the result only when a praise
     * exists.
     */
    @Override
    public void updatePraise(boolean b, LikeResultBean likeResultBean) {
        if (b) {
            praise.setChecked(true);
            this.likeResultBean = likeResultBean;
        } else {
            praise.setChecked(false);
        }
    }

    /**
     * Only a positive reply changes anything; otherwise the checkbox keeps its current state.
     */
    @Override
    public void updateShare(boolean b, ShareResultBean shareResultBean) {
        if (b) {
            this.shareResultBean = shareResultBean;
            share.setChecked(true);
        }
    }

    @Override
    public void hideDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Reacts to whichever markAnswer call last succeeded, chosen by contentType. "0" stores the
     * text locally, "1" does nothing, and "2" creates or refreshes the audio adapter. Anything
     * else, which the score buttons produce with "score", counts as a score.
     */
    @Override
    public void markSuccess() {
        switch (contentType) {
            case "0":
                Util.toastString(getActivity(), "文字上传成功");
                answerInfo.setMarkText(content);
                textComment.setText(content);
                break;
            case "1"://评图片
                break;
            case "2":
                if(mAdapter == null){
                    mAdapter = new AudioListAdapter(getActivity(), audioList, listener);
                    audioRecyclerView.setAdapter(mAdapter);
                }else{
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                Util.toastString(getActivity(), "打分成功");
                // In a TchTaskMarkActivity the score is passed up and the next page is shown.
                // Otherwise the answer is updated locally and the sliding activity is told, with
                // true, that it was marked.
                if (getActivity() instanceof TchTaskMarkActivity) {
                    getBelongActivity().updatePage(score);
                    getBelongActivity().nextpage();
                } else {
                    //更新该答案的打分情况
                    answerInfo.setMarked(1);
                    // score holds "0", "50" or "100" here, so "50" becomes 50.
                    answerInfo.setScore(Integer.valueOf(score));
                    ObjectSlidingMarkActivity activity = (ObjectSlidingMarkActivity) getActivity();
                    activity.checkMarkFinish(questionId, answerInfo, true, position);
                }
        }
    }


    @Override
    public void showError(String error) {
        Util.toastString(getActivity(), error);
    }


    /**
     * An existing typical mark shows the "after" drawable and sets isRight to 0 for an isRight of
     * 0, and to 1 for any other value. When none exists, isRight is left as it was.
     */
    @Override
    public void checkTypical(TypicalResult typicalResult) {
        if (typicalResult.getIsExist() == 1) {
            typical.setBackgroundDrawable(getResources().getDrawable(R.drawable.sharetypical_after));
            if (typicalResult.getIsRight() == 0) {
                isRight = 0;
            } else {
                isRight = 1;
            }
        } else {
            typical.setBackgroundDrawable(getResources().getDrawable(R.drawable.sharetypical_before));
        }
    }

    /**
     * Called after addTypical succeeds; shows the marked drawable and closes the bottom dialog.
     */
    @Override
    public void addResult() {
        typical.setBackgroundDrawable(getResources().getDrawable(R.drawable.sharetypical_after));
        bottomDialog.dismiss();
    }

    /**
     * Handles playing and deleting the audio comments listed in audioRecyclerView.
     */
    private AudioItemClickListener listener = new AudioItemClickListener() {
        @Override
        public void audioPlay(AudioBean audioBean, int position, final AudioListAdapter.AudioListViewHolder viewHolder) {
            // While a clip plays, its seconds text and icon are swapped for a looping animation;
            // the completion callback swaps them back.
            viewHolder.animationImage.setImageResource(R.drawable.play_voice_blue_anim);
            final AnimationDrawable animationDrawable =
                    (AnimationDrawable) viewHolder.animationImage.getDrawable();
            viewHolder.secondsText.setVisibility(View.GONE);
            viewHolder.recordImage.setVisibility(View.GONE);
            viewHolder.animationImage.setVisibility(View.VISIBLE);
            animationDrawable.setOneShot(false);
            animationDrawable.start();
            MediaManager.playSound(audioBean.getUrl(),
                    new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            animationDrawable.stop();
                            viewHolder.animationImage.setVisibility(View.GONE);
                            viewHolder.secondsText.setVisibility(View.VISIBLE);
                            viewHolder.recordImage.setVisibility(View.VISIBLE);
                        }
                    });
        }

        // Removes the clip by its list position and sends the whole remaining list as JSON, so the
        // server gets the full audio list rather than a single removal.
        @Override
        public void audioDelete(AudioBean audioBean, int position) {
            audioList.remove(position);
            mAdapter.notifyDataSetChanged();
            Gson gson = new Gson();
            String audioJson = gson.toJson(audioList);
            contentType = "2";
            presenter.markAnswer(answerInfo.getId(), audioJson, contentType, score);
        }
    };


    /**
     * Records which page was tapped before opening the annotation screen, because onActivityResult
     * and jumpToMark both read currentIndex.
     */
    private OnImageClickListener imageListener = new OnImageClickListener() {
        @Override
        public void ImageClicked(Image image, int position) {
            currentIndex = position;
            jumpToMark(image);
        }
    };

    private List<Integer> angele = new ArrayList<>();
    /**
     * Page index to rotation in degrees, seeded in loadAnswerInfo and changed by roata.
     */
    private Map<Integer,Integer> map = new HashMap<>();

    /**
     * Hides the text panel and toggles the recording panel. Each opening calls initAudio again,
     * which replaces the finish listener.
     */
    @OnClick(R.id.recordButton)
    void clickRecord() {
        if (textLayout.getVisibility() == View.VISIBLE) {
            textLayout.setVisibility(View.GONE);
        }
        if (recordLayout.getVisibility() == View.GONE) {
            initAudio();
            recordLayout.setVisibility(View.VISIBLE);
            recordButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_hide_record));
            mViewPager.postInvalidate();
        } else {
            recordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When a recording finishes, it is uploaded, appended to audioList, and the whole list is sent
     * as the audio comment.
     */
    private void initAudio() {
        speakButton.init(getActivity());
        speakButton.setAudioFinshRecoderListener(new AudioRecorderButton.AudioFinshRecoderListener() {
            @Override
            public void onFinish(float seconds, final String path) {
                // Seconds are cut to a whole number, so a 3.7-second recording is stored as 3.
                final Audio recorder = new Audio((int) seconds, path, System.currentTimeMillis());
                final String key = UploadHelper.getTaskAudioKey(taskId);
                QiNiuPostBody body = new QiNiuPostBody(getActivity());
                final Map<String, String> map = Util.parseBody(body);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final QiNiuToken token;
                        final QiniuUploadResult result;
                        try {
                            token = NewApi.getBaseRestAdapter().create(TeacherService.class).getUploadToken(map);
                            // The audio file is sent with type "audio/amr" under a task audio key
                            // made before the thread started.
                            result = Api.getUploadAdapter().create(UploadService.class).uploadImageByQiniu(key, token.getToken(), new TypedFile("audio/amr", new File(path)));
                        } catch (Exception e) {
                            // On failure only a toast is shown; the recording is not added to
                            // audioList.
                            e.printStackTrace();
                            ToastUtil.showToast("上传失败");
                            return;
                        }
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String remotePath = token.getDomain() + "/" + result.getKey();
                                recorder.setUrl(remotePath);
                                // The time is shown as "yyyy-MM-dd HH:mm:ss"; if formatting fails
                                // it stays empty.
                                String format = "";
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    format = sdf.format(Long.valueOf(System.currentTimeMillis()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                AudioBean audioBean = new AudioBean(recorder.getSeconds(), recorder.getUrl(), format);
                                // The new clip is appended and the full list is serialized;
                                // markSuccess then refreshes or creates the adapter.
                                audioList.add(audioBean);
                                Gson gson = new Gson();
                                String audioJson = gson.toJson(audioList);
                                contentType = "2";
                                presenter.markAnswer(answerInfo.getId(), audioJson, contentType, score);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Hides the recording panel and toggles the text panel, filling the editor with the saved
     * comment when it opens.
     */
    @OnClick(R.id.commentButton)
    void clickComment() {
        if (recordLayout.getVisibility() == View.VISIBLE) {
            recordLayout.setVisibility(View.GONE);
        }
        if (textLayout.getVisibility() == View.GONE) {
            textLayout.setVisibility(View.VISIBLE);
            editText.setText(answerInfo.getMarkText());
        } else {
            textLayout.setVisibility(View.GONE);
        }
        mViewPager.postInvalidate();
    }

    /**
     * Toggles the saved-comment panel only when saved text exists.
     */
    @OnClick(R.id.btn_comment)
    void showComment() {
        String markText = answerInfo.getMarkText();
        if (!TextUtils.isEmpty(markText)) {
            if (commentLayout.getVisibility() == View.VISIBLE) {
                commentLayout.setVisibility(View.GONE);
            } else {
                commentLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * The score buttons send null content and type, so only the score changes on the server.
     * contentType "score" makes markSuccess take its default branch.
     */
    @OnClick(R.id.zeroButton)
    void selectZero() {
        contentType = "score";
        score = "0";
        presenter.markAnswer(answerInfo.getId(), null, null, score);
    }

    @OnClick(R.id.halfButton)
    void selectHalf() {
        contentType = "score";
        score = "50";
        presenter.markAnswer(answerInfo.getId(), null, null, score);
    }

    @OnClick(R.id.rightButton)
    void selectRight() {
        contentType = "score";
        score = "100";
        presenter.markAnswer(answerInfo.getId(), null, null, score);
    }


    /**
     * Sends the editor's text together with the current score, which may still be null.
     */
    @OnClick(R.id.text_send)
    void sendComment() {
        content = editText.getText().toString();
        contentType = "0";
        presenter.markAnswer(answerInfo.getId(), content, contentType, score);
    }


    /**
     * A CheckBox toggles before its click handler runs, so an unchecked box here means the teacher
     * is removing the praise.
     */
    @OnClick(R.id.checkbox_praise)
    void setPraised() {
        if (!praise.isChecked()) {
            presenter.cancelPraise(likeResultBean.getId());
        } else {
            presenter.addPraise(taskId, studentId, userId, questionId, answerInfo.getId(),
                    groupId, 0);
        }
    }

    @OnClick(R.id.btn_roata)
    void roata() {
        // Rotate the current page's image a further 90 degrees counter-clockwise
        int currentItem = mViewPager.getCurrentItem();
        // Rotation is stored as an absolute angle: starting from 0, taps give -90, then -180, and
        // the view animates to that angle.
        Integer last = map.get(currentItem);
        Integer next = last - 90;
        map.put(currentItem, next);
        // Only the page the adapter reports as primary is rotated, so the angle is read and
        // written for the current item.
        ImageView primaryItem = (ImageView) adapter.getPrimaryItem();
        primaryItem.animate().rotation(next);
    }

    /**
     * The box has already toggled. Becoming unchecked means the answer was shared before, so it is
     * re-checked with a toast; otherwise the share dialog opens.
     */
    @OnClick(R.id.checkbox_share)
    void share() {
        if (!share.isChecked()) {
            share.setChecked(true);
            Util.toastString(getActivity(), "已经分享过。。");
        } else {
            showShareDialog();
        }
    }

    @OnClick(R.id.btn_typical)
    void showDialog() {
        showTypicalDialog(getActivity());
    }

    /**
     * Opens the wrong-reason screen for this answer, passing REGION 0 and storing the answer id.
     */
    @OnClick(R.id.btn_lablel)
    void goChooseReason() {
        Intent intent = new Intent(getActivity(), WrongReasonTreeActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("STUDENT_ID", studentId);
        intent.putExtra("REGION", 0);
        answerId = answerInfo.getId();
        intent.putExtra("ANSWER_ID", answerId);
        startActivity(intent);
    }


    /**
     * Cancelling the dialog unchecks the share box. Confirming sends the share request, and the
     * presenter then closes the dialog through hideDialog. The content view and size are applied
     * to the window after show().
     */
    private void showShareDialog() {
        RelativeLayout dialogLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_dialog, null);
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                share.setChecked(false);
            }
        });
        alertDialog.show();
        alertDialog.getWindow().setContentView(dialogLayout);
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        Button btnConfirm = (Button) dialogLayout.findViewById(R.id.btn_dialog_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.share(studentId, userId, questionId, taskId, answerInfo.getId(), groupId, 1);
            }
        });
        Button btnCancle = (Button) dialogLayout.findViewById(R.id.btn_dialog_cancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        // The dialog is 300 by 200 dp, converted to pixels for this screen.
        int pxWidth = dip2px(getActivity(), 300);
        int pxheight = dip2px(getActivity(), 200);
        params.width = pxWidth;
        params.height = pxheight;
        alertDialog.getWindow().setAttributes(params);
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel; at density 2.0, 300 dp gives 600.5,
     * which becomes 600.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public AnswerInfo getAnswer() {
        return answerInfo;
    }

    /**
     * Passing this as the view listener means bindView is called with the dialog's view to set up
     * the two choices.
     */
    public void showTypicalDialog(Context context) {
        bottomDialog = BottomDialog.create(getActivity().getFragmentManager())
                .setLayoutRes(R.layout.bottom_mark_layout)
                .setViewListener(this)
                .setDimAmount(0.4f)
                .show();
    }

    /**
     * Shows the current choice first. Tapping either row sets isRight, updates the marks and sends
     * addTypical; addResult closes the dialog when that succeeds.
     */
    @Override
    public void bindView(View v) {
        RelativeLayout rightLayout = (RelativeLayout) v.findViewById(R.id.rl_good_layout);
        final RelativeLayout wrongLayout = (RelativeLayout) v.findViewById(R.id.rl_wrong_layout);

        final ImageView ivRight = (ImageView) v.findViewById(R.id.iv_right_answer);
        final ImageView ivWrong = (ImageView) v.findViewById(R.id.iv_wrong_answer);
        checkWhichShow(ivRight, ivWrong);
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRight = 1;
                checkWhichShow(ivRight, ivWrong);
                presenter.addTypical(teacherId, answerInfo.getId(), isRight);
            }
        });
        wrongLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRight = 0;
                checkWhichShow(ivRight, ivWrong);
                presenter.addTypical(teacherId, answerInfo.getId(), isRight);
            }
        });
    }

    /**
     * Shows the right mark for 1, the wrong mark for 0, and neither for -1 or any other value.
     */
    private void checkWhichShow(ImageView ivRight, ImageView ivWrong) {
        if (isRight == 0) {
            ivRight.setVisibility(View.GONE);
            ivWrong.setVisibility(View.VISIBLE);
        } else if (isRight == 1) {
            ivRight.setVisibility(View.VISIBLE);
            ivWrong.setVisibility(View.GONE);
        } else {
            ivRight.setVisibility(View.GONE);
            ivWrong.setVisibility(View.GONE);
        }
    }
}
