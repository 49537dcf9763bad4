/*
 * Shows one student's answer to a subjective question and lets the teacher mark it. Marking covers
 * scores (right, zero, 25/50/75 percent, or a half-point seek bar when isSeparable), annotated
 * images, text and voice comments, praise, share, typical flags and wrong reasons. onCreateView
 * reads the arguments and asks SubjectMarkPresenter for the question; getQuestionDetail passes the
 * last answer to loadAnswerInfo, which fills every panel. Each submission goes through
 * presenter.markAnswer, and the shared contentType field, set just before the call, tells
 * markSuccess which views to refresh. Image and audio uploads run on plain threads and post back
 * to the UI thread before submitting. region sends score updates to TchTaskMarkActivity (0) or
 * ObjectSlidingMarkActivity (1).
 */
package cn.melnetra.android.teacher.reconstruct.mark.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.audio.AudioRecorderView;
import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.AudioBean;
import cn.melnetra.android.common.bean.LikeResultBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.ShareResultBean;
import cn.melnetra.android.common.bean.SubmitImage;
import cn.melnetra.android.common.bean.TypicalResult;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.QiniuUploadResult;
import cn.melnetra.android.common.model.entity.answer.Audio;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.model.rest.UploadService;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.post.teacher.GetChooseReasonPostBody;
import cn.melnetra.android.common.ui.DisplayUtil;
import cn.melnetra.android.common.ui.IndicatorSeekBar;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.ImageTools;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.AudioListAdapter;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.common.ui.SoftKeyboardStateHelper;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.listener.AudioItemClickListener;
import cn.melnetra.android.teacher.listener.OnImageClickListener;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.mark.MarkPictureActivity;
import cn.melnetra.android.teacher.mark.verticalimage.ImageAdapter;
import cn.melnetra.android.teacher.mark.verticalimage.VerticalViewPager;
import cn.melnetra.android.teacher.presenter.SubjectMarkPresenter;
import cn.melnetra.android.teacher.reconstruct.mark.ui.ObjectSlidingMarkActivity;
import cn.melnetra.android.teacher.reconstruct.mark.ui.TchTaskMarkActivity;
import cn.melnetra.android.teacher.reconstruct.reason.ui.WrongReasonActivity;
import cn.melnetra.android.teacher.ui.BaseBottomDialog;
import cn.melnetra.android.teacher.ui.BottomDialog;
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
import java.util.concurrent.TimeUnit;

import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 批改详情fragment
 */

public class SubjctiveMarkFragment extends BaseFragment implements ISubjectMarkView,
        BottomDialog.ViewListener, AudioRecorderView.AudioFinshRecoderListener {
    /**
     * Request code for MarkPictureActivity. The wrong-reason screen uses the literal 100, and
     * onActivityResult tells the two results apart by these codes.
     */
    private static final int REQUEST_MARK_QUESTION = 1;
    private List<Image> images;
    private ImageAdapter adapter;
    public AnswerInfo answerInfo;
    /**
     * Pager position of the image being annotated. A tap or roata sets it, and onActivityResult
     * uses it to restore the pager page after annotation.
     */
    private int currentIndex;
    private String groupId;
    private String taskId;
    private String questionId;
    private String studentId;
    private String studentName;
    /**
     * Submission kind: "0" is text, "1" images, "2" audio and "score" a score. markSuccess reads
     * it only when the presenter reports success, so it must be set before each markAnswer call.
     */
    private String contentType;
    /**
     * The last chosen score, kept as a string: a percent value, or a point value after clickOk.
     * Text, image and audio submissions resend it, so they carry the current score. It stays null
     * until a score is picked in this fragment.
     */
    private String score;
    private String answerId;
    private QuestionBean question;
    private LikeResultBean likeResultBean;
    private ShareResultBean shareResultBean;
    private AlertDialog alertDialog;

    private String content;
    /**
     * userId comes from the current teacher and goes to praise and share. teacherId is read from
     * the "UID" preference and goes to the typical-answer calls.
     */
    private String userId;//老师id
    private String teacherId;

    SubjctiveMarkFragment instance;
    private BaseBottomDialog mDialog;
    /**
     * Read from the IS_FINISH argument. When true, scores are points with halves and the server
     * values are in hundredths of a point; otherwise scores are percentages.
     */
    private boolean isSeparable = false;

    /**
     * View fields filled by the ViewBinder. They are null before binding and again after unbind.
     */
    LinearLayout dotsLayout;
    ClearEditText mEditText_content;
    LinearLayout linear_recycle;
    TextView tvVoiceNum;
    RelativeLayout relative_explain;
    LinearLayout linear_notation;
    ImageView img_text_show;
    ImageView img_explain;
    TextView halfButton;
    ImageView img_half_btn;
    LinearLayout linear_content;
    VerticalViewPager mViewPager;
    CheckBox praise;
    CheckBox share;
    Button roata;
    RelativeLayout comment;
    RelativeLayout reason;
    LinearLayout commentLayout;
    TextView textComment;
    LinearLayout bottomLayout;
    LinearLayout recordLayout;
    RecyclerView audioRecyclerView;
    AudioRecorderView recordView;
    LinearLayout textLayout;
    TextView btn_roata;
    EditText editText;
    ImageButton recordButton;
    TextView number;
    Button typical;
    LinearLayout contentLayout;
    TaskWebRichView richText;
    ImageView scoreView;
    LinearLayout linear_half;
    LinearLayout linear_right;
    LinearLayout linear_zero;
    RelativeLayout linearNormed;
    TextView mTvFinish;
    TextView tvOk;
    TextView tvMax;
    IndicatorSeekBar seekBar;


    private TextView[] dots;
    /**
     * newInstance without a position writes 0 and the other factory writes 1. This value is read
     * only when loadAnswerInfo runs.
     */
    private int region;//0代表任务；1代表对象
    /**
     * The voice comments. loadAnswerInfo replaces this list with parsed JSON, onFinish appends to
     * it and audioDelete removes from it. Every change resends the whole list as JSON.
     */
    private List<AudioBean> audioList = new ArrayList<AudioBean>();
    private AudioListAdapter mAdapter;
    private SubjectMarkPresenter presenter;
    /**
     * -1 means not yet known, 0 typical and wrong, 1 typical and right. checkTypical and the
     * bottom dialog set it, and checkWhichShow reads it.
     */
    private int isRight = -1;
    private List<WrongReasonTree> reasonList = new ArrayList<>();
    private Dialog dialog;
    /**
     * Local files of annotated images waiting to be deleted. Key and value are the same path, so
     * saving one path twice leaves a single entry.
     */
    private Map<String, String> deleteImg = new HashMap<>();

    /**
     * The cast throws ClassCastException under any other host, so call this only when region is 0.
     */
    public TchTaskMarkActivity getBelongActivity() {
        return (TchTaskMarkActivity) getActivity();
    }

    /**
     * The same cast rule applies here: call this only when region is 1.
     */
    public ObjectSlidingMarkActivity getObjectActivity() {
        return (ObjectSlidingMarkActivity) getActivity();
    }


    /**
     * Handles play and delete for the voice-comment grid. Play swaps the row's time and record
     * icons for an animation until playback completes.
     */
    private AudioItemClickListener listener = new AudioItemClickListener() {
        @Override
        public void audioPlay(AudioBean audio, int position, final AudioListAdapter.AudioListViewHolder holder) {
            // The drawable is set before the cast, so play_voice_blue_anim must be an
            // animation-list resource for the cast to hold.
            holder.animationImage.setImageResource(R.drawable.play_voice_blue_anim);
            final AnimationDrawable animationDrawable = (AnimationDrawable) holder.animationImage.getDrawable();
            //播放的时候，把时间弄看不见，播放回去再设置成可见
            holder.secondsText.setVisibility(View.GONE);
            holder.recordImage.setVisibility(View.GONE);
            holder.animationImage.setVisibility(View.VISIBLE);
            // Not one-shot, so the animation loops until the completion listener stops it.
            animationDrawable.setOneShot(false);
            animationDrawable.start();
            MediaManager.playSound(audio.getUrl(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    animationDrawable.stop();
                    holder.animationImage.setVisibility(View.GONE);
                    holder.secondsText.setVisibility(View.VISIBLE);
                    holder.recordImage.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void audioDelete(AudioBean audio, int position) {
            // Removes the item by adapter position, then submits the rest as the audio content.
            // Deleting the last recording sends "[]", and with contentType "2" markSuccess then
            // hides the voice area.
            audioList.remove(position);
            mAdapter.notifyDataSetChanged();
            //上传
            Gson gson = new Gson();
            String content = gson.toJson(audioList);
            contentType = "2";
            presenter.markAnswer(answerInfo.getId(), content, contentType, score);
        }
    };

    /**
     * A tap on an image first closes whichever panel is open: score, percent choices, voice or
     * text. Only a tap with every panel closed opens the annotation screen.
     */
    private OnImageClickListener imageListener = new OnImageClickListener() {

        @Override
        public void ImageClicked(Image image, int position) {
            currentIndex = position;
            if (linearNormed.getVisibility() == View.VISIBLE || linear_notation.getVisibility() == View.VISIBLE
                    || linear_recycle.getVisibility() == View.VISIBLE || linear_content.getVisibility() == View.VISIBLE) {
                if (linear_notation.getVisibility() == View.VISIBLE) {
                    linear_notation.setVisibility(View.GONE);
                }
                if (linearNormed.getVisibility() == View.VISIBLE) {
                    linearNormed.setVisibility(View.GONE);
                }

                if (linear_recycle.getVisibility() == View.VISIBLE) {
                    linear_recycle.setVisibility(View.GONE);
                    img_explain.setImageResource(R.drawable.review_explain_blue);
                }
                if (linear_content.getVisibility() == View.VISIBLE) {
                    linear_content.setVisibility(View.GONE);
                    img_text_show.setImageResource(R.drawable.review_text_show);
                    // Closing the text panel also hides the keyboard. peekDecorView can return
                    // null before the window has a decor, hence the null check.
                    View view = getActivity().getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getActivity().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }

            } else {
                // The image sent for annotation is the pager's current item. currentIndex was set
                // from the tapped position above.
                if (adapter.getImage() != null && adapter.getImage().size() > 0) {
                    jumpToMark((Image) adapter.getImage().get(mViewPager.getCurrentItem()));
                } else {
                    ToastUtil.showToast("图片不存在！");
                }
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_MARK_QUESTION && resultCode == Activity.RESULT_OK) {
            //添加批注图片
            Image image = (Image) data.getSerializableExtra("image_back");
            for (int i = 0; i < images.size(); i++) {
                if ((image != null) && (TextUtils.equals(image.getId(), images.get(i).getId()))) {
                    images.get(i).setLocalPath(image.getLocalPath());
                }
            }
            // Setting the adapter again redraws the pages with the new local path; the saved index
            // then restores the page.
            mViewPager.setAdapter(adapter);
            mViewPager.setCurrentItem(currentIndex);
            //批注完成以后删除已经作为批注底改的图片（这里可能会有由于网络原因导致的修改图片保存过多所以要判断这个map的数据）
            if (deleteImg != null && !deleteImg.isEmpty()) {
                for (String s : deleteImg.values()) {
                    ImageTools.DeleteImage(getActivity(), s);
                }
                deleteImg.clear();
            }
            deleteImg.put(image.getLocalPath(), image.getLocalPath());
            addMarkImage(getActivity(), image);
            return;
        }
        // Request 100 comes from goChooseReason. The returned map's values replace reasonList, and
        // the badge shows the count: three chosen reasons show "3", and none hides it.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            //已经选择的原因列表
            Map<String, WrongReasonTree> reason = (Map<String, WrongReasonTree>) data.getSerializableExtra(Constants.Map);
            reasonList.clear();
            for (Map.Entry<String, WrongReasonTree> entry : reason.entrySet()) {
                WrongReasonTree wrongReason = entry.getValue();
                reasonList.add(wrongReason);
            }
            if (reasonList.size() > 0) {
                btn_roata.setVisibility(View.VISIBLE);
                btn_roata.setText(reasonList.size() + "");
            } else {
                btn_roata.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps each image index to the "end" extra passed to MarkPictureActivity. loadAnswerInfo puts
     * 0 for every index, and nothing else in this class writes to it.
     */
    private Map<Integer, Integer> map = new HashMap<>();

    /**
     * Builds the annotation request: the image itself, its URL, a title from the student name, and
     * the "end" value for the current index.
     */
    private void jumpToMark(Image image) {
        Intent i = new Intent(getActivity(), MarkPictureActivity.class);
        i.putExtra("image", (Serializable) image);
        i.putExtra("answer_url", image.getUrl()); //图片路径
        i.putExtra("name", studentName + "的作答");
        i.putExtra("end", map.get(currentIndex));
        startActivityForResult(i, REQUEST_MARK_QUESTION);
    }


    /**
     * Only checks the storage permission and never asks for it. Without it a toast appears and
     * nothing is uploaded, though the file is already listed in deleteImg.
     */
    private void addMarkImage(Context context, Image image) {
        int permission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            Toast toast = Toast.makeText(context, "请打开sd卡权限", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            updateImages(context, image);
        }
    }

    /**
     * The token and upload calls return results directly, so they run on a worker thread and only
     * the result handling is posted to the UI thread. A failure is printed and toasted: nothing is
     * submitted and the list keeps its old URL.
     */
    private void updateImages(final Context context, final Image image) {
        // The request body is built here, on the calling thread, from the passed context before
        // the worker starts.
        final Map map = Util.parseBody(new QiNiuPostBody(context));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //1、获取七牛token
                    final QiNiuToken tokenInfo = NewApi.getCommonAdapterWithToken(
                            SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN"))
                            .create(TeacherService.class)
                            .getUploadToken(map);
                    //2、上传
                    final QiniuUploadResult result = Api.getUploadAdapter().create(UploadService.class)
                            .uploadImageByQiniu(UploadHelper.getTaskImageKey(taskId), tokenInfo.getToken(),
                                    new TypedFile("image/png", new File(image.getLocalPath())));

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The public URL is the token's domain, a slash and the returned key:
                            // domain D and key K give "D/K".
                            String qiniuUrl = tokenInfo.getDomain() + "/" + result.getKey();
                            image.setUrl(qiniuUrl);

                            //用于显示本地图片
                            for (int i = 0; i < images.size(); i++) {
                                if ((image != null) && (TextUtils.equals(image.getId(), images.get(i).getId()))) {
                                    images.get(i).setUrl(qiniuUrl);
                                }
                            }

                            // Every image is submitted, not just the annotated one, so the server
                            // receives the full list with each image's current URL.
                            List<SubmitImage> submitImages = new ArrayList<SubmitImage>();
                            for (int j = 0; j < images.size(); j++) {
                                Image image2 = images.get(j);
                                SubmitImage submitImage = new SubmitImage(image2.getHeight(), image2.getWidth(),
                                        image2.getRecodeTime(), image2.getUrl());
                                submitImages.add(submitImage);
                            }
                            Gson gson = new Gson();
                            String content = gson.toJson(submitImages);
                            // In markSuccess, type "1" has no view update, because the pager
                            // already shows the local annotated file.
                            contentType = "1";
                            presenter.markAnswer(answerInfo.getId(), content, contentType, score);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("上传失败");
                }
            }
        }).start();
    }

    /**
     * Stores the shared keys with REGION 0 and no CHILD_POSITION, so scores in this fragment go
     * through TchTaskMarkActivity.
     */
    public static SubjctiveMarkFragment newInstance(String questionId, String taskId, String student, String studentName, boolean isSeparable) {
        SubjctiveMarkFragment fragment = new SubjctiveMarkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TASK_ID", taskId);
        bundle.putString("STUDENT_ID", student);
        bundle.putString("QUESTION_ID", questionId);
        bundle.putString("STUDENT", studentName);
        bundle.putInt("REGION", 0);
        bundle.putBoolean("IS_FINISH", isSeparable);
        fragment.setArguments(bundle);
        return fragment;
    }

    /* 也是根据位置*/
    public static SubjctiveMarkFragment newInstance(String questionId, String taskId, String student, String studentName, int position, boolean isSeparable) {
        // Adds CHILD_POSITION and REGION 1. loadAnswerInfo reads the position and passes it to
        // ObjectSlidingMarkActivity.checkMarkFinish.
        SubjctiveMarkFragment fragment = new SubjctiveMarkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TASK_ID", taskId);
        bundle.putString("STUDENT_ID", student);
        bundle.putString("QUESTION_ID", questionId);
        bundle.putString("STUDENT", studentName);
        bundle.putInt("CHILD_POSITION", position);
        bundle.putInt("REGION", 1);
        bundle.putBoolean("IS_FINISH", isSeparable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setFragmentLayout() {
        // The layout whose ids the ViewBinder looks up.
        return R.layout.fg_subjective_mark;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments are read and the question request starts before the view is returned. The
        // reply arrives through getQuestionDetail.
        presenter = new SubjectMarkPresenter(getActivity(), this);
        taskId = getArguments().getString("TASK_ID");
        studentId = getArguments().getString("STUDENT_ID");
        studentName = getArguments().getString("STUDENT");
        userId = TeacherUserBiz.getCurrentTch(getActivity()).getId();
        questionId = getArguments().getString("QUESTION_ID");
        isSeparable = getArguments().getBoolean("IS_FINISH");
        presenter.getQuestionDetail(questionId, taskId, studentId);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Loads the reasons already chosen for this answer. Results are observed on the main thread,
     * so onNext can update the badge; an error only shows its message.
     */
    private void getChoosedReason(String answerId) {
        Map<String, String> map = Util.parseBody(new GetChooseReasonPostBody(getActivity(), taskId, questionId, answerId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN"))
                .create(TeacherService.class)
                .getChooseReasoV2(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<WrongReasonTree>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<WrongReasonTree> wrongReasons) {
                        // The server list replaces reasonList entirely, and goChooseReason passes
                        // this same object on.
                        reasonList = wrongReasons;
                        if (reasonList.size() > 0) {
                            btn_roata.setVisibility(View.VISIBLE);
                            btn_roata.setText(reasonList.size() + "");
                        } else {
                            btn_roata.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    /**
     * Hiding the fragment stops any voice playback. Showing it initializes the recorder after a
     * 500 ms timer and registers this fragment as its finish listener.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            MediaManager.stop();
        } else {
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // The fragment may detach during the delay, and getActivity then
                            // returns null, so the recorder is not initialized.
                            if (getActivity() != null) {
                                recordView.init(getActivity());
                                recordView.setAudioFinshRecoderListener(SubjctiveMarkFragment.this);
                            }
                        }
                    });
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Four columns, so the four recordings that onFinish allows fit in one row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        audioRecyclerView.setLayoutManager(manager);
        instance = this;
        setListenerFotEditText();
        mEditText_content.addTextChangedListener(mTextWatcher);
    }

    /**
     * Fixed at creation and used as the prefix of image ids. With prefix T, three images get the
     * ids T0, T1 and T2, which onActivityResult and updateImages match on.
     */
    private String mTime = System.currentTimeMillis() + "";


    /**
     * Fills every panel from one answer. It also starts the reason, praise, share and typical
     * queries, whose results come back later through getChoosedReason, updatePraise, updateShare
     * and checkTypical.
     */
    public void loadAnswerInfo(AnswerInfo answerInfo) {
        dismissProgressDialog();
        this.answerInfo = answerInfo;
        getChoosedReason(answerInfo.getId());
        region = getArguments().getInt("REGION");

        if (question != null) {
            number.setText(question.getNumber());
            richText.setTaskDetail(question.getOriginType(), question.getTrunk().getContent() + question.getContent().getBody());
        }
        if (answerInfo.getMarked() == 1) {
            // In separable mode the stored score is in hundredths of a point: 350 becomes 3.5
            // before Util.doubleTrans formats it. Otherwise the raw value is a percent.
            updateScore((isSeparable ? Util.doubleTrans(answerInfo.getOnlineRealScore() / 100.0d).toString() : answerInfo.getOnlineRealScore() + ""));
        }
        String markImgStr = answerInfo.getImageContent();
        Gson gson = new Gson();
        String markUrl = answerInfo.getMarkImages();
        // The annotated image list is used when present and not "[]"; otherwise the original
        // answer images are. Missing JSON parses to null, which the next check turns into an empty
        // list.
        if (TextUtils.isEmpty(markUrl) || markUrl.equals("[]")) {
            images = gson.fromJson(markImgStr, new TypeToken<List<Image>>() {
            }.getType());
        } else {
            images = gson.fromJson(markUrl, new TypeToken<List<Image>>() {
            }.getType());
        }
        if (images == null) {
            images = new ArrayList<Image>();
        }

        if (images.size() == 1) {
            dotsLayout.setVisibility(View.VISIBLE);
            initDots();
        } else {
            dotsLayout.setVisibility(View.VISIBLE);
            initDots();
        }
        //处理图片id
        for (int i = 0; i < images.size(); i++) {
            images.get(i).setId(mTime + i);
        }
        //处理批注内容
        String markText = answerInfo.getMarkText();
        mEditText_content.setText(markText);
        // The comment toggle appears only when the answer already has text.
        if (TextUtils.isEmpty(markText)) {
            comment.setVisibility(View.GONE);
        } else {
            comment.setVisibility(View.VISIBLE);
        }


        for (int i = 0; i < images.size(); i++) {
            map.put(i, 0);
        }
        adapter = new ImageAdapter(images, getActivity(), imageListener);
        mViewPager.setAdapter(adapter);
        mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pager_image_height));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                initDots();
            }
        });

        //添加Adapter
        groupId = answerInfo.getGroupId();
        String markAudio = answerInfo.getMarkAudio();
        // The adapter is created only when audio JSON exists; otherwise mAdapter stays null until
        // markSuccess builds it after the first recording.
        if (!TextUtils.isEmpty(markAudio)) {
            audioList = gson.fromJson(markAudio, new TypeToken<List<AudioBean>>() {
            }.getType());
            mAdapter = new AudioListAdapter(getActivity(), audioList, listener);
            audioRecyclerView.setAdapter(mAdapter);
        }

        if (audioList != null && audioList.size() > 0) {
            tvVoiceNum.setText(audioList.size() + "");
            recordView.setVoiceSize(audioList.size());
            relative_explain.setVisibility(View.VISIBLE);
        } else {
            relative_explain.setVisibility(View.GONE);
        }

        //判断是否完成批改
        if (getActivity() instanceof ObjectSlidingMarkActivity) {
            position = getArguments().getInt("CHILD_POSITION");
            ((ObjectSlidingMarkActivity) getActivity()).checkMarkFinish(questionId, this.answerInfo, false, position);
        }

        //处理点赞和分享状态
        presenter.getIsShare(studentId, taskId, questionId, answerInfo.getId());
        presenter.getIsPraise(studentId, taskId, questionId, this.answerInfo.getId());

        //判断当前答案是否是典型
        teacherId = SharedPrefsUtils.getStringPreference(getActivity(), "UID");
        presenter.getIsTypical(teacherId, answerInfo.getId());

        // Each loaded fragment increments activity.index. Among unmarked answers, strId keeps the
        // question whose mapQutsionIds value is smallest. Example: map a:0, b:1, c:2 with b and c
        // unmarked; if c loads first strId becomes c, then b replaces it since 2 > 1. Once index
        // equals the map size, the chosen position is sent, or the map size when no answer is
        // unmarked.
        if (getActivity() instanceof ObjectSlidingMarkActivity) {
            final ObjectSlidingMarkActivity activity = (ObjectSlidingMarkActivity) getActivity();
            activity.index++;
            number.setText(question.getNumber());
            if (answerInfo != null && answerInfo.getMarked() == 0) {
                if (TextUtils.isEmpty(activity.strId)) {
                    activity.strId = answerInfo.getQuestionId();
                } else {
                    if (activity.mapQutsionIds.get(activity.strId) > activity.mapQutsionIds.get(answerInfo.getQuestionId())) {
                        activity.strId = answerInfo.getQuestionId();
                    }
                }
            }
            if (activity.index == activity.mapQutsionIds.size()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(activity.strId)) {
                            if (activity.mapQutsionIds.containsKey(activity.strId))
                                activity.sendCurrentItem(activity.mapQutsionIds.get(activity.strId));
                        } else {
                            activity.sendCurrentItem(activity.mapQutsionIds.size());
                        }
                    }
                }).start();

            }
        }
    }

    @Override
    public void updatePraise(boolean status, LikeResultBean likeResultBean) {
        // is_prise is set only by setPraised, so the success toast follows a user tap and not the
        // initial praise query. The result is kept because cancelPraise needs its id.
        if (status) {
            if (is_prise) {
                is_prise = false;
                ToastUtil.showToast("点赞成功");
            }
            praise.setChecked(true);
            this.likeResultBean = likeResultBean;
        } else {
            praise.setChecked(false);
        }
    }

    @Override
    public void updateLike(boolean success) {
        if (!success) {
            ToastUtil.showToast("取消点赞失败");
        } else {
            ToastUtil.showToast("取消点赞成功");
        }
    }

    @Override
    public void updateShare(boolean status, ShareResultBean shareResultBean) {
        // Only a true status changes the checkbox; a false reply leaves it as it is.
        if (status) {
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

    @Override
    public void markSuccess() {
        // The branch follows the contentType set before the submission that just succeeded.
        switch (contentType) {
            case "0":
                Util.toastString(getActivity(), "文字上传成功");
                // Only after success is the sent text copied into answerInfo and the editor, and
                // the comment toggle shown.
                answerInfo.setMarkText(content);
                mEditText_content.setText(content);
                comment.setVisibility(View.VISIBLE);
                break;
            case "1":
                //图片做手写批注
                break;
            case "2":
                linear_content.setVisibility(View.GONE);
                linearNormed.setVisibility(View.GONE);
                linear_notation.setVisibility(View.GONE);
                // An empty list after a delete hides the voice area and its badge; otherwise the
                // badge and the recorder's count are updated.
                if (audioList.size() == 0) {
                    linear_recycle.setVisibility(View.GONE);
                    relative_explain.setVisibility(View.GONE);
                } else {
                    relative_explain.setVisibility(View.VISIBLE);
                    tvVoiceNum.setText(audioList.size() + "");
                    recordView.setVoiceSize(audioList.size());
                }
                if (mAdapter == null) {
                    mAdapter = new AudioListAdapter(getActivity(), audioList, listener);
                    audioRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            // "score" lands here, from selectZero, selectRight and the 25/50/75 choices.
            default:
                ToastUtil.showToast("打分成功");
                updatePage();
                break;

        }
    }

    /**
     * Separable scores go back to hundredths: "3.5" times 100 is 350 before formatting. Region 0
     * updates the task page and moves to the next one. Region 1 parses the string as an int, marks
     * the answer and reports the finished state.
     */
    private void updatePage() {
        String strScore;
        if (isSeparable) {
            strScore = Util.doubleTrans(Double.valueOf(score) * 100.0d);
        } else {
            strScore = score;
        }

        if (region == 0) {
            getBelongActivity().updatePage(strScore);
            getBelongActivity().nextpage();
        } else {
            answerInfo.setMarked(1);
            answerInfo.setScore(Integer.valueOf(strScore));
            getObjectActivity().updatePage(answerInfo.getQuestionId(), strScore);
            ((ObjectSlidingMarkActivity) getActivity()).checkMarkFinish(questionId, this.answerInfo, true, position);
        }
    }

    /**
     * "0" and "100" show the half-right icon, with points as text in separable mode or blank text
     * otherwise. Any other value is shown as points or percent, and 25, 50 or 75 hide the icon:
     * "50" in percent mode shows "50%" with no icon.
     */
    private void updateScore(String score) {
        if (isSeparable) {
            img_half_btn.setVisibility(View.GONE);
        } else {
            img_half_btn.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals("0", score) || TextUtils.equals("100", score)) {
            img_half_btn.setImageResource(R.drawable.review_mark_result_halfright);
            halfButton.setText(isSeparable ? score + "分" : "");
        } else {
            if (!TextUtils.isEmpty(score)) {
                if (score.contains("25") || score.contains("50") || score.contains("75")) {
                    img_half_btn.setVisibility(View.GONE);
                }
            }
            halfButton.setText(isSeparable ? score + "分" : score + "%");
        }
    }

    @Override
    public void showError(String msg) {
        dismissProgressDialog();
        Util.toastString(getActivity(), msg);
    }

    @Override
    public void checkTypical(TypicalResult typicalResult) {
        // An existing typical flag highlights the button and sets isRight from the result, so the
        // bottom dialog opens with the stored choice marked.
        if (typicalResult.getIsExist() == 1) {
            typical.setBackgroundDrawable(getResources().getDrawable(R.drawable.review_correct_typical_btn));
            if (typicalResult.getIsRight() == 0) {
                isRight = 0;
            } else {
                isRight = 1;
            }
        } else {
            typical.setBackgroundDrawable(getResources().getDrawable(R.drawable.review_sharetypical_before));
        }

    }

    @Override
    public void addResult() {
        typical.setBackgroundDrawable(getResources().getDrawable(R.drawable.review_correct_typical_btn));
        mDialog.dismiss();
    }

    /**
     * Only the last answer in the list is shown. A null or empty list loads nothing.
     */
    @Override
    public void getQuestionDetail(QuestionBean question) {
        this.question = question;
        if (this.question != null && this.question.getAnswerInfoList() != null) {
            if (this.question.getAnswerInfoList().size() > 0) {
                loadAnswerInfo(this.question.getAnswerInfoList().get(this.question.getAnswerInfoList().size() - 1));
            }
        }
    }

    @Override
    public void markSeparable(boolean status) {
        if (status) {
            ToastUtil.showToast("打分成功");
            linearNormed.setVisibility(View.GONE);
            updatePage();
        }
    }


    /**
     * Swaps the record button for the recorder view. The recorder itself was set up in
     * setUserVisibleHint.
     */
    void clickRecord() {
        recordView.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.GONE);
        mViewPager.postInvalidate();
    }

    //点击解析按钮
    void clickExplain() {
        // The icon's drawable works as the toggle state: matching constant states means the icon
        // shows review_explain_blue. API 20 and later load the drawable through ContextCompat,
        // older ones through Resources.
        if (Build.VERSION.SDK_INT >= 20) {

            // If the icon does not match, it is reset and the voice panel closes instead of
            // opening.
            if (!img_explain.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(getActivity(), R.drawable.review_explain_blue).getConstantState())) {
                img_explain.setImageResource(R.drawable.review_explain_blue);
                linear_recycle.setVisibility(View.GONE);
                return;
            }
            img_explain.setImageResource(R.drawable.review_explain_blue);
            img_text_show.setImageResource(R.drawable.review_text_show);

        } else {
            if (!img_explain.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.review_explain_blue).getConstantState())) {
                img_explain.setImageResource(R.drawable.review_explain_blue);
                linear_recycle.setVisibility(View.GONE);
                return;
            }
            img_explain.setImageResource(R.drawable.review_explain_blue);
            img_text_show.setImageResource(R.drawable.review_text_show);
        }
        // The four panels are exclusive: opening the voice panel closes the text, percent and
        // seek-bar panels.
        linear_recycle.setVisibility(View.VISIBLE);
        linear_content.setVisibility(View.GONE);
        linear_notation.setVisibility(View.GONE);
        linearNormed.setVisibility(View.GONE);
    }

    //修改批注的入口
    void clickComment() {
        //默认的样式
        img_text_show.setImageResource(R.drawable.review_text_show);
        img_explain.setImageResource(R.drawable.review_explain_blue);
        linear_content.setVisibility(View.VISIBLE);
        linear_recycle.setVisibility(View.GONE);
        linear_notation.setVisibility(View.GONE);
        linearNormed.setVisibility(View.GONE);


        // Opens the text panel for editing. It forces focus and plain text input, then replaces
        // the editor's action listener, so each call rebinds the send handling.
        final InputMethodManager imm = (InputMethodManager) (mEditText_content.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
        mEditText_content.setFocusable(true);
        mEditText_content.setFocusableInTouchMode(true);
        mEditText_content.requestFocus();
        mEditText_content.setInputType(InputType.TYPE_CLASS_TEXT);

        //监听软key的回车操作的Listener
        mEditText_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled, and returning true keeps the keyboard from its
                // default. Non-empty text is submitted as type "0", and the panel and keyboard
                // close at once without waiting for success.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!TextUtils.isEmpty(mEditText_content.getText().toString())) {
                        content = mEditText_content.getText().toString();
                        contentType = "0";
                        presenter.markAnswer(answerInfo.getId(), content, contentType, score);
                        View view = getActivity().getWindow().peekDecorView();
                        if (view != null) {
                            InputMethodManager inputmanger = (InputMethodManager) getActivity().
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        linear_content.setVisibility(View.GONE);
                        img_text_show.setImageResource(R.drawable.review_text_show);
                    } else {
                        ToastUtil.showToast("内容不能为空！");
                    }
                    return true;
                }
                return false;
            }
        });
        // The keyboard is requested 100 ms later instead of at once, after the focus request
        // above.
        mEditText_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(mEditText_content, 0);
            }
        }, 100);
        mViewPager.postInvalidate();
    }

    //显示批注
    void showComment() {

        // Toggles the text panel by comparing its icon with review_text_show, as clickExplain does
        // for the voice panel.
        if (Build.VERSION.SDK_INT >= 20) {

            if (!img_text_show.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(getActivity(), R.drawable.review_text_show).getConstantState())) {
                img_text_show.setImageResource(R.drawable.review_text_show);
                linear_content.setVisibility(View.GONE);
                return;
            }
            img_text_show.setImageResource(R.drawable.review_text_show);
            img_explain.setImageResource(R.drawable.review_explain_blue);

        } else {
            if (!img_text_show.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.review_text_show).getConstantState())) {
                img_text_show.setImageResource(R.drawable.review_text_show);
                linear_content.setVisibility(View.GONE);
                return;
            }
            img_text_show.setImageResource(R.drawable.review_text_show);
            img_explain.setImageResource(R.drawable.review_explain_blue);
        }
        linear_recycle.setVisibility(View.GONE);
        linear_content.setVisibility(View.VISIBLE);
        linear_notation.setVisibility(View.GONE);
        linearNormed.setVisibility(View.GONE);
        // Replaces any listener set by clickComment, because an editor keeps only one. This
        // version leaves the panel open on send and dismisses dialog when one exists.
        mEditText_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!TextUtils.isEmpty(mEditText_content.getText().toString())) {
                        content = mEditText_content.getText().toString();
                        contentType = "0";
                        presenter.markAnswer(answerInfo.getId(), content, contentType, score);
                        if (dialog != null) dialog.dismiss();
                    } else {
                        ToastUtil.showToast("内容不能为空！");
                    }
                    return true;
                }
                return false;
            }
        });

        mViewPager.postInvalidate();
    }

    //底部手机输入法的监听
    void setListenerFotEditText() {
        // When the keyboard opens, the text panel's bottom margin drops to 0 and scoreLayout
        // hides. When it closes, the margin returns to 160 pixels, not dp, and the layout shows
        // again.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(mEditText_content);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardSize) {
                // linear_content is null after unbind, and the keyboard callback can still fire
                // then.
                if (linear_content == null) {
                    return;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linear_content.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                linear_content.setLayoutParams(layoutParams);
                View view = getView().findViewById(R.id.scoreLayout);
                view.setVisibility(View.GONE);

            }

            @Override
            public void onSoftKeyboardClosed() {
                if (linear_content == null) {
                    return;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linear_content.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, (int) (160));
                linear_content.setLayoutParams(layoutParams);

                View view = getView().findViewById(R.id.scoreLayout);
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 答案批改模块 part
     */
    void selectZero() {
        // Zero is sent with null content and type, so only the score changes. In percent mode the
        // text is blank and the half-right icon shows, as updateScore does for "0".
        halfButton.setText(isSeparable ? "0分" : "");
        img_half_btn.setVisibility(isSeparable ? View.GONE : View.VISIBLE);
        img_half_btn.setImageResource(R.drawable.review_mark_result_halfright);
        linear_notation.setVisibility(View.GONE);
        linearNormed.setVisibility(View.GONE);
        contentType = "score";
        score = "0";
        presenter.markAnswer(answerInfo.getId(), null, null, score);
    }

    void selectHalf() {
        // Separable questions open the seek bar, starting from the stored score; other questions
        // show the 25/50/75 choices.
        if (isSeparable) {
            setSeparableSeekBar(question.getTaskQuestionScore(), answerInfo.getOnlineRealScore());
        } else {
            linear_notation.setVisibility(View.VISIBLE);
            linear_recycle.setVisibility(View.GONE);
            linear_content.setVisibility(View.GONE);
        }
    }

    void clickFinish() {
        linearNormed.setVisibility(View.GONE);
    }

    void clickOk() {
        // Each seek-bar step is half a point: progress 7 gives 3.5, which is submitted through
        // markSeparableAnswer, not markAnswer.
        int realScore = seekBar.getProgress();
        score = Util.doubleTrans(realScore / 2.0d);
        halfButton.setText(score + "分");
        img_half_btn.setVisibility(View.GONE);
        presenter.markSeparableAnswer(answerInfo.getId(), score);
    }

    private void setSeparableSeekBar(int questionScore, int realScore) {
        linear_notation.setVisibility(View.GONE);
        linear_recycle.setVisibility(View.GONE);
        linear_content.setVisibility(View.GONE);
        linearNormed.setVisibility(View.VISIBLE);
        // Server scores are in hundredths, so dividing by 50 counts half points. A question worth
        // 500 gives max 10 and the label "5.0分", and a real score of 350 starts the bar at 7.
        // Integer division drops any remainder below 50.
        int max = questionScore / 50;
        int progress = realScore / 50;
        tvMax.setText(max / 2.0d + "分");
        seekBar.setSupportHalfScore(true);
        seekBar.setSeparableType(true);
        seekBar.setMax(max);
        seekBar.setProgress(progress);
    }

    void selectRight() {
        // Separable mode shows the question's full score in points, e.g. 500 as 5. The value sent
        // is still "100".
        halfButton.setText(isSeparable ? Util.doubleTrans(question.getTaskQuestionScore() / 100.0d) + "分" : "");
        img_half_btn.setVisibility(isSeparable ? View.GONE : View.VISIBLE);
        img_half_btn.setImageResource(R.drawable.review_mark_result_halfright);
        linear_notation.setVisibility(View.GONE);
        linearNormed.setVisibility(View.GONE);
        contentType = "score";
        score = "100";
        if (answerInfo != null) {
            presenter.markAnswer(answerInfo.getId(), null, null, score);
        }
    }

    /**
     * The three notation methods differ only in the value: each closes the panels, shows the
     * percent and submits it as a "score" mark.
     */
    void notation25() {
        img_half_btn.setVisibility(View.GONE);
        linear_notation.setVisibility(View.GONE);
        linearNormed.setVisibility(View.GONE);
        halfButton.setText("25%");
        contentType = "score";
        score = "25";
        presenter.markAnswer(answerInfo.getId(), null, null, score);
    }

    void notation50() {
        img_half_btn.setVisibility(View.GONE);
        halfButton.setText("50%");
        linear_notation.setVisibility(View.GONE);
        linearNormed.setVisibility(View.GONE);
        contentType = "score";
        score = "50";
        presenter.markAnswer(answerInfo.getId(), null, null, score);
    }

    void notation75() {
        img_half_btn.setVisibility(View.GONE);
        halfButton.setText("75%");
        linear_notation.setVisibility(View.GONE);
        linearNormed.setVisibility(View.GONE);
        contentType = "score";
        score = "75";
        presenter.markAnswer(answerInfo.getId(), null, null, score);
    }

    /**
     * Sends the editText field, not mEditText_content, with no empty check. markSuccess then
     * copies the text into the main editor.
     */
    void sendComment() {
        content = editText.getText().toString();
        contentType = "0";
        presenter.markAnswer(answerInfo.getId(), content, contentType, score);
    }

    boolean is_prise = false;

    /**
     * The click has already toggled the checkbox, so unchecked means cancel and checked means add.
     * Cancelling uses the id from the last successful praise result.
     */
    void setPraised() {
        if (!praise.isChecked()) {
            presenter.cancelPraise(likeResultBean.getId());
        } else {
            is_prise = true;
            presenter.addPraise(taskId, studentId, userId, questionId, answerInfo.getId(), groupId, 0);
        }
    }

    /**
     * Opens the annotation screen for the page now showing, and records that page so the result
     * restores it.
     */
    void roata() {
        if (adapter.getImage() != null && adapter.getImage().size() > 0) {
            currentIndex = mViewPager.getCurrentItem();
            jumpToMark((Image) adapter.getImage().get(mViewPager.getCurrentItem()));
        } else {
            ToastUtil.showToast("图片不存在！");
        }
    }

    void share() {
        // An unchecked box after the click means the answer was already shared, so the box is
        // checked again. Checking it opens the confirm dialog, and cancelling that dialog unchecks
        // it.
        if (!share.isChecked()) {
            //当分享后，不允许取消分享了
            share.setChecked(true);
            Util.toastString(getActivity(), "已经分享过。。");
        } else {
            showShareDialog();
        }
    }

    //点击添加结果的按钮
    void showDialog() {
        showTypicalDialog(getActivity());
    }

    /**
     * Passes the current reasons and the answer id. REGION is set to 2, and the result returns
     * under request code 100.
     */
    void goChooseReason() {
        Intent goIntent = new Intent(getActivity(), WrongReasonActivity.class);
        goIntent.putExtra("TASK_ID", taskId);
        goIntent.putExtra("QUESTION_ID", questionId);
        goIntent.putExtra("STUDENT_ID", studentId);
        goIntent.putExtra("REGION", 2);
        goIntent.putParcelableArrayListExtra("REASON", (ArrayList) reasonList);
        answerId = answerInfo.getId();
        goIntent.putExtra("ANSWER_ID", answerId);
        startActivityForResult(goIntent, 100);
    }

    private void showShareDialog() {
        RelativeLayout alertDialogLayout = (RelativeLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.layout_share_dialog, null);
        // The layout is set on the dialog window after show(). Confirm calls presenter.share,
        // which closes the dialog later through hideDialog, and cancel unchecks the box through
        // the cancel listener.
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                share.setChecked(false);
            }
        });
        alertDialog.show();
        alertDialog.getWindow().setContentView(alertDialogLayout);
        alertDialog.getWindow().setBackgroundDrawableResource(
                R.color.transparent);

        Button btnConfirm = (Button) alertDialogLayout.findViewById(R.id.btn_dialog_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.share(studentId, userId, questionId, taskId, answerInfo.getId(), groupId, 1);
            }
        });
        Button btnCancle = (Button) alertDialogLayout.findViewById(R.id.btn_dialog_cancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        //设置大小
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        // The window is sized to 300 by 200 dp, converted to pixels by dip2px.
        int width = dip2px(getActivity(), 300);
        int height = dip2px(getActivity(), 200);
        layoutParams.width = width;
        layoutParams.height = height;
        alertDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * The +0.5 rounds to the nearest pixel: 300 dp at density 2.0 gives 600.5, which truncates to
     * 600.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public AnswerInfo getAnswer() {
        return answerInfo;
    }

    /**
     * 底部dialog模块
     **/
    public void showTypicalDialog(Context context) {
        // Because this fragment is the view listener, BottomDialog calls bindView with the
        // inflated bottom_mark_layout. The dialog is kept so addResult can dismiss it.
        mDialog = BottomDialog.create(getActivity().getFragmentManager())
                .setLayoutRes(R.layout.bottom_mark_layout)    //布局
                .setViewListener(this)    //dialog的逻辑代码
                .setDimAmount(0.4f)    //灰色阴影
                .show();
    }

    /**
     * Either choice sets isRight, updates the check marks and calls addTypical with the new value.
     * addResult then highlights the button and closes the dialog.
     */
    @Override
    public void bindView(View view) {
        RelativeLayout good_layout = (RelativeLayout) view.findViewById(R.id.rl_good_layout);
        RelativeLayout wrong_layout = (RelativeLayout) view.findViewById(R.id.rl_wrong_layout);
        final ImageView iv_right_answer = (ImageView) view.findViewById(R.id.iv_right_answer);
        final ImageView iv_wrong_answer = (ImageView) view.findViewById(R.id.iv_wrong_answer);
        checkWhichShow(iv_right_answer, iv_wrong_answer);

        good_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRight = 1;
                checkWhichShow(iv_right_answer, iv_wrong_answer);
                presenter.addTypical(teacherId, answerInfo.getId(), isRight);
            }
        });

        wrong_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRight = 0;
                checkWhichShow(iv_right_answer, iv_wrong_answer);
                presenter.addTypical(teacherId, answerInfo.getId(), isRight);
            }
        });
    }

    /**
     * Rebuilds every dot on each call, one 9 dp dot with an 8 dp top margin per image. The dot of
     * the current page is disabled so its state differs from the others.
     */
    private void initDots() {
        dotsLayout.removeAllViews();
        dots = new TextView[images.size()];
        for (int i = 0; i < images.size(); i++) {
            TextView textView = new TextView(getActivity().getApplicationContext());
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_dot));
            dots[i] = textView;
            int top = DisplayUtil.dip2px(getActivity().getApplicationContext(), 8);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.height = DisplayUtil.dip2px(getActivity().getApplicationContext(), 9);
            params.width = DisplayUtil.dip2px(getActivity().getApplicationContext(), 9);
            //leftMargin   topMargin  rightMargin buttomMargin
            params.setMargins(0, top, 0, 0);
            dots[i].setEnabled(true);

            dotsLayout.addView(textView, params);
        }

        // With no images the array is empty, so the current-page dot is set only when at least one
        // exists.
        if (images.size() > 0) {
            dots[mViewPager.getCurrentItem()].setEnabled(false);
        }
    }

    private void checkWhichShow(ImageView iv_right_answer, ImageView iv_wrong_answer) {
        // -1 hides both marks, so a dialog opened before any typical state is known shows no
        // choice.
        if (isRight == 0) {
            iv_right_answer.setVisibility(View.GONE);
            iv_wrong_answer.setVisibility(View.VISIBLE);
        } else if (isRight == 1) {
            iv_right_answer.setVisibility(View.VISIBLE);
            iv_wrong_answer.setVisibility(View.GONE);
        } else {
            iv_right_answer.setVisibility(View.GONE);
            iv_wrong_answer.setVisibility(View.GONE);
        }
    }


    public QuestionBean getQuestion() {
        return question;
    }


    // 当前批改item的位置
    private int position;

    @Override
    public void onDestroy() {
        // Deletes the annotated file still listed when the fragment goes away, as onActivityResult
        // does before each new annotation.
        if (deleteImg != null && !deleteImg.isEmpty()) {

            for (String s : deleteImg.values()) {
                ImageTools.DeleteImage(getActivity(), s);
            }
            deleteImg.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onFinish(final float seconds, final String path) {
        // Called by the recorder with the length and file path. The token request and the upload
        // run on a worker thread, and failure toasts and stops there.
        final Audio recoder = new Audio((int) seconds, path, System.currentTimeMillis());
        final String key = UploadHelper.getTaskAudioKey(taskId);
        final Map map = Util.parseBody(new QiNiuPostBody(getActivity()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final QiNiuToken token;
                final QiniuUploadResult result;
                try {
                    //1、获取七牛token
                    token = NewApi.getCommonAdapterWithToken(
                            SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN"))
                            .create(TeacherService.class)
                            .getUploadToken(map);
                    //2、上传
                    result = Api.getUploadAdapter().create(UploadService.class)
                            .uploadImageByQiniu(key, token.getToken(),
                                    new TypedFile("audio/amr", new File(path)));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("上传失败");
                    return;
                }
                // The fragment may have detached during the upload, so no UI work is posted
                // without an activity.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The four-item limit is checked after the upload: with four recordings
                        // already listed, a fifth is uploaded but not added or submitted.
                        if (audioList.size() >= 4) {
                            ToastUtil.showToast("语音批改最多4条");
                            return;
                        }
                        String qiniuUrl = token.getDomain() + "/" + result.getKey();
                        recoder.setUrl(qiniuUrl);
                        // The label uses the phone's clock in the pattern year-month-day
                        // hour:minute:second.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String time = "";
                        try {
                            time = df.format(Long.valueOf(System.currentTimeMillis()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AudioBean audio = new AudioBean(recoder.getSeconds(), recoder.getUrl(), time);
                        audioList.add(audio);
                        //上传
                        Gson gson = new Gson();
                        // The whole list goes out as type "2", so markSuccess refreshes the badge
                        // and the grid.
                        String content = gson.toJson(audioList);
                        contentType = "2";
                        presenter.markAnswer(answerInfo.getId(), content, contentType, score);
                    }
                });
            }
        }).start();

    }

    @Override
    public void onDestroyView() {
        // Stops playback when the view is destroyed, so no sound outlives the page.
        MediaManager.stop();
        super.onDestroyView();
    }

    // editText输入字数的限制
    TextWatcher mTextWatcher = new TextWatcher() {

        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (temp.length() > 200) {
                ToastUtil.showToast("只能批注200字");
            }
        }
    };


}
