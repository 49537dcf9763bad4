/*
 * Lets a teacher review and mark one student's answer, sending each mark through
 * SubjectMarkPresenter. onCreateView requests the question, getQuestionDetail takes the last
 * answer, and loadAnswerInfo fills the header, image pager, text comment, voice list and score.
 * loadAnswerInfo then requests the praise, share and typical status, which come back through their
 * callbacks. markAnswer carries four kinds of mark: text, annotated images, voice clips and a
 * score, and contentType is set before each call so markSuccess knows which kind succeeded. Images
 * and voice clips are uploaded on a worker thread first, then sent from the UI thread. Scores are
 * percentages, or half-point seek-bar steps when isSeparable is set.
 */
package cn.melnetra.android.teacher.reconstruct.wrong.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.audio.AudioRecorderView;
import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.AudioBean;
import cn.melnetra.android.common.bean.EnumQuestionType;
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
import cn.melnetra.android.teacher.reconstruct.reason.ui.WrongReasonActivity;
import cn.melnetra.android.teacher.reconstruct.wrong.ui.TchReviewQuestionListActivity;
import cn.melnetra.android.teacher.ui.BaseBottomDialog;
import cn.melnetra.android.teacher.ui.BottomDialog;
import cn.melnetra.android.teacher.view.ISubjectMarkView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements the presenter's view callbacks, the bottom dialog's hook that fills the
 * typical-answer picker, and the recorder's finish callback that starts a voice upload.
 */
public class ReviewFragment extends BaseFragment implements ISubjectMarkView, BottomDialog.ViewListener, AudioRecorderView.AudioFinshRecoderListener {

    @Bind(R.id.dotsLayout)
    LinearLayout dotsLayout;
    @Bind(R.id.mEditText_content)
    ClearEditText mEditText_content;
    @Bind(R.id.linear_recycle)
    LinearLayout linear_recycle;
    @Bind(R.id.tv_voice_num)
    TextView tvVoiceNum;
    @Bind(R.id.relative_explain)
    RelativeLayout relative_explain;
    @Bind(R.id.linear_notation)
    LinearLayout linear_notation;
    @Bind(R.id.img_text_show)
    ImageView img_text_show;
    @Bind(R.id.img_explain)
    ImageView img_explain;
    @Bind(R.id.halfButton)
    TextView halfButton;
    @Bind(R.id.linear_content)
    LinearLayout linear_content;
    @Bind(R.id.verticalviewpager)
    VerticalViewPager mViewPager;
    @Bind(R.id.checkbox_praise)
    CheckBox praise;
    @Bind(R.id.checkbox_share)
    CheckBox share;
    @Bind(R.id.btn_roata)
    Button roata;
    /**
     * This TextView is the badge with the number of chosen error reasons; getChoosedReason and
     * onActivityResult hide it when the count is zero.
     */
    @Bind(R.id.tv_raota)
    TextView btn_roata;
    @Bind(R.id.btn_comment)
    RelativeLayout comment;
    @Bind(R.id.btn_lablel)
    RelativeLayout reason;
    @Bind(R.id.tv_question_page)
    TextView questionPage;
    @Bind(R.id.tv_question_number)
    TextView questionNumber;
    @Bind(R.id.tv_book_name)
    TextView bookName;
    @Bind(R.id.tv_question_type)
    TextView questionType;
    @Bind(R.id.question_content)
    TaskWebRichView questionContent;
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
    @Bind(R.id.recordView)
    AudioRecorderView recordView;
    @Bind(R.id.textLayout)
    LinearLayout textLayout;
    @Bind(R.id.edit_text)
    EditText editText;
    @Bind(R.id.recordButton)
    ImageButton recordButton;
    @Bind(R.id.btn_typical)
    Button typical;
    @Bind(R.id.content_layout)
    LinearLayout contentLayout;
    @Bind(R.id.img_half_btn)
    ImageView img_half_btn;
    /**
     * linearNormed holds the half-point seek bar, which selectHalf opens only when scores are
     * separable.
     */
    @Bind(R.id.ll_normed)
    RelativeLayout linearNormed;
    @Bind(R.id.tv_finish)
    TextView mTvFinish;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    @Bind(R.id.tv_max)
    TextView tvMax;
    @Bind(R.id.indicator_seek_bar)
    IndicatorSeekBar seekBar;

    private String studentName;

    private ImageAdapter adapter;

    private SubjectMarkPresenter presenter;
    //点赞或者分享之后回调的结果类
    private LikeResultBean likeResultBean;
    private ShareResultBean shareResultBean;
    //弹出的showollert的对话框
    private AlertDialog alertDialog;
    //题目的id，任务id，答案id，学生id，教师id，组id
    private String questionId, taskId, answerId, studentId, teacherId, userId, groupId;
    private AudioListAdapter mAdapter;
    private List<AudioBean> audioList = new ArrayList<>();
    /**
     * content holds the last text comment sent, so markSuccess can copy it into answerInfo. score
     * holds the last chosen score and is sent with every markAnswer call; it stays null until a
     * score handler sets it.
     */
    private String content, score, contentType;

    /**
     * region is read from the REGION argument, which newInstance sets to 0. updatePage uses it to
     * choose between the list activity and the sliding-mark activity.
     */
    private int region;

    private Dialog dialog;

    /**
     * isRight is -1 while no typical status is known, 0 for an answer filed as a wrong example and
     * 1 for one filed as a good one. checkWhichShow maps these values to the picker's two icons.
     */
    private int isRight = -1;
    private BaseBottomDialog bottomDialog;

    /**
     * images is parsed in loadAnswerInfo and handed to the pager adapter; onActivityResult and
     * updateImages edit its entries, matching them by id.
     */
    private List<Image> images;

    public AnswerInfo answerInfo;

    ReviewFragment instance;

    /**
     * The cast throws ClassCastException under any other host activity; updatePage calls it only
     * on the region 0 path.
     */
    public TchReviewQuestionListActivity getBelongActivity() {
        return (TchReviewQuestionListActivity) getActivity();
    }

    private QuestionBean question;

    /**
     * currentIndex is the pager position to return to after annotation. It is set by an image tap
     * or the annotate button and restored in onActivityResult.
     */
    private int currentIndex;

    // 圆点
    private TextView[] dots;

    private int position;

    /**
     * Read from the IS_FINISH argument. It switches score display between points, where the stored
     * value is divided by 100 and suffixed with 分, and percentages.
     */
    private boolean isSeparable = false;//分数是否可以拆分

    private List<WrongReasonTree> reasonList = new ArrayList<>();
    /**
     * Identifies the annotation screen's result; the reason chooser uses the literal request code
     * 100 instead.
     */
    private static final int REQUEST_MARK_QUESTION = 1;

    /**
     * Used as a set of local annotated-image paths, each keyed and valued by the same path. Those
     * files are deleted when the next annotated image returns and in onDestroy.
     */
    private Map<String, String> deleteImg = new HashMap<>();

    public ReviewFragment() {

    }

    /**
     * Voice list callbacks. Playing a clip swaps its row to an animation until playback completes,
     * and deleting a clip removes it and resends the remaining list.
     */
    private AudioItemClickListener listener = new AudioItemClickListener() {
        @Override
        public void audioPlay(AudioBean audioBean, int pos, final AudioListAdapter.AudioListViewHolder holder) {
            holder.animationImage.setImageResource(R.drawable.play_voice_blue_anim);
            final AnimationDrawable animation = (AnimationDrawable) holder.animationImage.getDrawable();
            holder.secondsText.setVisibility(View.GONE);
            holder.recordImage.setVisibility(View.GONE);
            holder.animationImage.setVisibility(View.VISIBLE);
            animation.setOneShot(false);
            animation.start();
            // The animation loops because setOneShot is false, so only this completion callback
            // stops it and restores the row's normal icons.
            MediaManager.playSound(audioBean.getUrl(), new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer player) {
                    animation.stop();
                    holder.animationImage.setVisibility(View.GONE);
                    holder.secondsText.setVisibility(View.VISIBLE);
                    holder.recordImage.setVisibility(View.VISIBLE);
                }
            });
        }
        @Override
        public void audioDelete(AudioBean audioBean, int pos) {
            // Removes by adapter position, so pos must index audioList. The remaining list, which
            // is "[]" once the last clip goes, is sent as the new voice mark with contentType 2.
            audioList.remove(pos);
            mAdapter.notifyDataSetChanged();
            String audio = new Gson().toJson(audioList);
            contentType = "2";
            presenter.markAnswer(answerInfo.getId(), audio, contentType, score);
        }
    };

    //点击了单个的图片
    private OnImageClickListener imageListener = new OnImageClickListener() {
        // A tap while any of the four panels (seek bar, percentages, voice or text) is open only
        // closes them. A tap with all four closed opens annotation on the pager's current image,
        // not necessarily on the tapped position.
        @Override
        public void ImageClicked(Image image, int position) {
            // 记录当前图片的位置
            currentIndex = position;
            if (linearNormed.getVisibility() == View.VISIBLE || linear_notation.getVisibility() == View.VISIBLE || linear_recycle.getVisibility() == View.VISIBLE || linear_content.getVisibility() == View.VISIBLE) {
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
                    // Hiding the keyboard needs a window token; peekDecorView returns null when
                    // the window has no decor yet, and then the step is skipped.
                    View view = getActivity().getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        //强制隐藏键盘
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            } else {
                // An empty or missing image list shows a toast instead of indexing into it.
                if (null != adapter.getImage() && adapter.getImage().size() > 0) {
                    jumpToMark(adapter.getImage().get(mViewPager.getCurrentItem()));
                }else {
                    ToastUtil.showToast("图片不存在！");
                }

            }

        }
    };
    /**
     * Creation time in milliseconds, used as the prefix for image ids in loadAnswerInfo. For
     * example, prefix "123" and index 2 give "1232"; the prefix is shared and the index differs,
     * so ids are distinct within the list.
     */
    private String mTime = System.currentTimeMillis() + "";

    //隐藏弹出的框框
    @Override
    public void hideDialog() {
        // Presenter callback that closes the share dialog, if showShareDialog has created one.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * 跳转去批注页面
     */
    private void jumpToMark(Image image) {
        // The result comes back to onActivityResult under REQUEST_MARK_QUESTION. The "end" extra
        // is the per-index value from map, which loadAnswerInfo sets to 0 for every image.
        Intent intent = new Intent(getActivity(), MarkPictureActivity.class);
        intent.putExtra("image", (Serializable) image);
        intent.putExtra("answer_url", image.getUrl());
        intent.putExtra("name", studentName + "的作答");
        intent.putExtra("end", map.get(currentIndex));
        startActivityForResult(intent, REQUEST_MARK_QUESTION);
    }

    /**
     * isSeparable is stored under the key IS_FINISH, and REGION is fixed at 0, which later routes
     * scoring results to the list activity.
     */
    public static ReviewFragment newInstance(String questionId, String taskId, String studentId, String studentName, boolean isSeparable) {
        ReviewFragment fragment = new ReviewFragment();

        Bundle bundle = new Bundle();
        bundle.putString("TASK_ID", taskId);
        bundle.putString("STUDENT_ID", studentId);
        bundle.putString("QUESTION_ID", questionId);
        bundle.putString("STUDENT", studentName);
        bundle.putInt("REGION", 0);
        bundle.putBoolean("IS_FINISH", isSeparable);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the arguments and requests the question before returning the layout. The answer is
     * filled in later by the getQuestionDetail callback, which writes to bound views, so they must
     * be bound by the time the response arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new SubjectMarkPresenter(getActivity(),this);
        taskId = getArguments().getString("TASK_ID");
        studentId = getArguments().getString("STUDENT_ID");
        studentName = getArguments().getString("STUDENT");
        //老师id
        userId = TeacherUserBiz.getCurrentTch(getActivity()).getId();
        questionId = getArguments().getString("QUESTION_ID");
        isSeparable = getArguments().getBoolean("IS_FINISH");
        presenter.getQuestionDetail(questionId, taskId, studentId);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //获取已选择的错因
    private void getChoosedReason(String answerId) {
        // Loads the error reasons already chosen for this answer and shows their count on the
        // badge; three reasons, for example, show "3". The result replaces reasonList, which
        // goChooseReason later passes to the chooser, and a request error is shown as a toast.
        Map<String, String> params = Util.parseBody(new GetChooseReasonPostBody(getActivity(), taskId, questionId, answerId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN"))
                .create(TeacherService.class)
                .getChooseReasoV2(params)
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
                    public void onNext(List<WrongReasonTree> wrongReasonTrees) {
                        // The server list replaces the field outright, and an empty list hides the
                        // badge.
                        reasonList = wrongReasonTrees;
                        if (reasonList.size() > 0) {
                            btn_roata.setVisibility(View.VISIBLE);
                            btn_roata.setText(reasonList.size() + "");

                        } else {
                            btn_roata.setVisibility(View.GONE);

                        }
                    }
                });
    }

    /**
     * Handles two results: the annotated image from MarkPictureActivity and the chosen reasons
     * from WrongReasonActivity under code 100. Any other request code, or a result other than OK,
     * changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MARK_QUESTION) {
            if (Activity.RESULT_OK == resultCode) {
                // The returned image is matched to the list by the id assigned in loadAnswerInfo.
                // Only its local path is copied here; its url is set after the upload.
                Image image = (Image) data.getSerializableExtra("image_back");
                for (int i = 0; i < images.size(); i++) {
                    if (image != null) {
                        if (TextUtils.equals(image.getId(), images.get(i).getId())) {
                            images.get(i).setLocalPath(image.getLocalPath());
                        }
                    }
                }
                // Setting the adapter again makes the pager rebuild its pages so the annotated
                // file shows; currentIndex is then restored because rebuilding does not keep the
                // page.
                mViewPager.setAdapter(adapter);
                mViewPager.setCurrentItem(currentIndex);
                // Files recorded from the previous annotation are deleted before the new path is
                // recorded, so deleteImg holds at most the latest annotated file.
                if (deleteImg != null && !deleteImg.isEmpty()) {
                    Collection<String> collection = deleteImg.values();
                    Iterator iterator = collection.iterator();
                    while (iterator.hasNext()) {
                        String path = (String) iterator.next();
                        ImageTools.DeleteImage(getActivity(), path);
                    }
                    deleteImg.clear();
                }
                deleteImg.put(image.getLocalPath(), image.getLocalPath());
                addMarkImage(getActivity(), image);
            }

        } else if (requestCode == 100) {
            if (Activity.RESULT_OK == resultCode) {
                // The chooser returns a map of chosen reasons. Its values replace reasonList in
                // the map's iteration order, and the badge shows their count or hides when there
                // are none.
                Map<String, WrongReasonTree> map = (Map<String, WrongReasonTree>) data.getSerializableExtra(Constants.Map);
                reasonList.clear();
                Set<Map.Entry<String, WrongReasonTree>> set = map.entrySet();
                Iterator<Map.Entry<String, WrongReasonTree>> it = set.iterator();
                while (it.hasNext()) {
                    Map.Entry<String, WrongReasonTree> entry = it.next();
                    WrongReasonTree entryValue = entry.getValue();
                    reasonList.add(entryValue);
                }
                if (reasonList.size() > 0) {

                    btn_roata.setVisibility(View.VISIBLE);
                    btn_roata.setText(reasonList.size() + "");
                } else {

                    btn_roata.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * 添加批注后的图片修改
     */
    private void addMarkImage(Context context, final Image image) {
        // The upload reads the annotated file from local storage. Without write-storage permission
        // this method only shows a toast, and the annotation is not sent.
        int permission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "请打开sd卡权限", Toast.LENGTH_SHORT).show();
        } else {
            updateImages(context, image);
        }
    }

    /**
     * Fetches an upload token and uploads on a new thread, because both calls return their results
     * directly. Any exception ends the thread with only a stack trace, which leaves the mark
     * unsent and shows the teacher nothing.
     */
    private void updateImages(Context context, final Image image) {
        final Map<String, String> params = Util.parseBody(new QiNiuPostBody(context));
        new Thread(new Runnable() {
            @Override
            public void run() {
                QiNiuToken token;
                final QiniuUploadResult result;
                try {
                    token = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN")).create(TeacherService.class).getUploadToken(params);
                    // The PNG is stored under a key built from the task id, using the token
                    // fetched just before.
                    result = Api.getUploadAdapter().create(UploadService.class).uploadImageByQiniu(UploadHelper.getTaskImageKey(taskId), token.getToken(), new TypedFile("image/png", new File(image.getLocalPath())));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                final QiNiuToken tokenInfo = token;
                // The fragment may be detached by the time the upload ends; with no activity to
                // post to, the result is dropped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The stored url is the token's domain, a slash and the returned key;
                        // domain "d" and key "k" give "d/k".
                        String imageUrl = tokenInfo.getDomain() + "/" + result.getKey();
                        image.setUrl(imageUrl);
                        //存储批注过的图片
                        for (int i = 0; i < images.size(); i++) {
                            if (image != null) {
                                if (TextUtils.equals(image.getId(), images.get(i).getId())) {
                                    images.get(i).setUrl(imageUrl);
                                }
                            }
                        }

                        // Every image, annotated or not, is sent as a SubmitImage, so the mark
                        // always holds the full list. markSuccess does nothing further for
                        // contentType 1.
                        List<SubmitImage> submitImages = new ArrayList<SubmitImage>();
                        for (int i = 0; i < images.size(); i++) {
                            Image image = images.get(i);
                            SubmitImage submitImage = new SubmitImage(image.getHeight(), image.getWidth(), image.getRecodeTime(), image.getUrl());
                            submitImages.add(submitImage);
                        }
                        String markImages = new Gson().toJson(submitImages);
                        contentType = "1";
                        presenter.markAnswer(answerInfo.getId(), markImages, contentType, score);
                    }
                });
            }
        }).start();
    }

    /**
     * If the page was already marked visible before attaching, the recorder is set up one second
     * later; otherwise any playing clip is stopped. initAudio does nothing when there is no
     * activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (isVisible) {
            Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    initAudio();
                }
            });
        } else {
            MediaManager.stop();
        }
    }

    private boolean isVisible = false;

    /**
     * Stores the visibility for onAttach. When the page is shown after its views are bound,
     * recordView is non-null and the recorder is set up at once.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && recordView != null) {
            initAudio();
        }
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_review_mark;
    }

    /**
     * Voice clips show four per row. The keyboard listener and the text watcher need bound views,
     * so they are attached here rather than in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        audioRecyclerView.setLayoutManager(layoutManager);
        instance = this;
        setListenerFotEditText();

        mEditText_content.addTextChangedListener(mTextWatcher);


    }

    /**
     * Warns after each edit once the text is longer than 200 characters, starting with the 201st,
     * but does not cut the text; temp holds the latest text from onTextChanged.
     */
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
    /**
     * 加载作答的信息
     *
     * @param answerInfo
     */
    public void loadAnswerInfo(AnswerInfo answerInfo) {
        // Requires question to be set first, as getQuestionDetail does before calling this. It
        // also starts the chosen-reason request for this answer.
        dismissProgressDialog();

        this.answerInfo = answerInfo;
        getChoosedReason(this.answerInfo.getId());
        region = getArguments().getInt("REGION");
        // An empty question number hides its label instead of showing a blank one.
        if (TextUtils.isEmpty(question.getNumber())) {
            questionNumber.setVisibility(View.GONE);
        } else {
            questionNumber.setVisibility(View.VISIBLE);
            questionNumber.setText(question.getNumber());
        }
        questionPage.setText("P" + question.getPage());
        bookName.setText(question.getBookName());
        EnumQuestionType questionTypeEnum = EnumQuestionType.getType(question.getType());
        questionType.setText(questionTypeEnum.getName());
        //题目内容
        questionContent.setTaskDetail(question.getOriginType(), question.getContent().getBody());
        contentLayout.setVisibility(View.VISIBLE);
        //分数展示的问题
        if (this.answerInfo.getMarked() == 1) {
            // Only a marked answer shows a score. When separable, onlineRealScore is in hundredths
            // of a point, so 250 becomes 2.5 before formatting; otherwise the raw value is shown
            // as a percentage by updateScore.
            String scoreValue;
            if (isSeparable) {
                scoreValue = Util.doubleTrans((double) this.answerInfo.getOnlineRealScore() / 100).toString();
            } else {
                scoreValue = this.answerInfo.getOnlineRealScore() + "";
            }
            updateScore(scoreValue);
        }

        String content = this.answerInfo.getImageContent();
        Gson gson = new Gson();

        String markimage = this.answerInfo.getMarkImages();
        // Previously annotated images take priority; an empty string or "[]" falls back to the
        // original answer images.
        if (!TextUtils.isEmpty(markimage) && !markimage.equals("[]")) {
            images = gson.fromJson(markimage, new TypeToken<List<Image>>() {
            }.getType());
        } else {
            images = gson.fromJson(content, new TypeToken<List<Image>>() {
            }.getType());
        }
        if (images.size() == 1) {
            dotsLayout.setVisibility(View.VISIBLE);
            initDots();
        } else {
            dotsLayout.setVisibility(View.VISIBLE);
            initDots();
        }
        // Ids are reassigned locally so that annotation and upload results can be matched back to
        // the list.
        for (int i = 0; i < images.size(); i++) {
            images.get(i).setId(mTime + i);
        }
        mEditText_content.setText(this.answerInfo.getMarkText());
        if (TextUtils.isEmpty(this.answerInfo.getMarkText())) {
            comment.setVisibility(View.GONE);
        } else {
            comment.setVisibility(View.VISIBLE);
        }
        // Each image index starts at 0 in map, which jumpToMark passes on as the "end" extra.
        for (int i = 0; i < images.size(); i++) {
            map.put(i, 0);
        }


        // The adapter is given imageListener, so image taps come back to ImageClicked.
        adapter = new ImageAdapter(images, getActivity(), imageListener);
        mViewPager.setAdapter(adapter);
        mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pager_image_height));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageSelected(int page) {
                // Each page change rebuilds the dots so that the current page's dot is the
                // disabled one.
                initDots();
            }

            @Override
            public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        groupId = this.answerInfo.getGroupId();
        String audio = this.answerInfo.getMarkAudio();
        // With no stored voice mark, audioList stays empty and no adapter is set yet; markSuccess
        // creates the adapter after the first clip is sent.
        if (!TextUtils.isEmpty(audio)) {
            audioList = gson.fromJson(audio, new TypeToken<List<AudioBean>>() {
            }.getType());
            mAdapter = new AudioListAdapter(getActivity(), audioList, listener);
            audioRecyclerView.setAdapter(mAdapter);
        }
        if (audioList != null && audioList.size() > 0) {
            tvVoiceNum.setText("" + audioList.size());
            recordView.setVoiceSize(audioList.size());
            relative_explain.setVisibility(View.VISIBLE);
        } else {
            relative_explain.setVisibility(View.GONE);
        }
        // A sliding-mark host is told that the answer has loaded, with false as the third
        // argument; updatePage passes true after scoring.
        if (getActivity() instanceof ObjectSlidingMarkActivity) {
            ((ObjectSlidingMarkActivity) getActivity()).checkMarkFinish(questionId, answerInfo, false, position);
        }
        // These three requests answer through updateShare, updatePraise and checkTypical.
        presenter.getIsShare(studentId, taskId, questionId, this.answerInfo.getId());
        // 判断是否已经点过赞
        presenter.getIsPraise(studentId, taskId, questionId, this.answerInfo.getId());
        // teacherId comes from the UID preference and is used for typical requests, while userId,
        // from the current teacher, is used for praise and share.
        teacherId = SharedPrefsUtils.getStringPreference(getActivity(), "UID");
        presenter.getIsTypical(teacherId, this.answerInfo.getId());
    }

    /**
     * Called both for the status check in loadAnswerInfo and after addPraise. is_prise is set only
     * by a tap, so the success toast shows once for that case and the flag is then cleared.
     * likeResultBean is kept for a later cancel.
     */
    @Override
    public void updatePraise(boolean isCheck, LikeResultBean likeResultBean) {
        if (isCheck) {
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

    boolean is_prise = false;

    private List<Integer> angele = new ArrayList<>();

    private Map<Integer, Integer> map = new HashMap<>();

    @Override
    public void updateLike(boolean isCancel) {
        if (!isCancel) {
            ToastUtil.showToast("取消点赞失败");
        } else {
            //点赞取消成功
            ToastUtil.showToast("取消点赞成功");
        }
    }

    /**
     * Only a positive result changes the checkbox; a negative one leaves it as it is.
     */
    @Override
    public void updateShare(boolean isCheck, ShareResultBean shareResultBean) {
        if (isCheck) {
            this.shareResultBean = shareResultBean;
            share.setChecked(true);
        }
    }

    /**
     * Turns the chosen score into the value passed on. When separable, "100" from selectRight uses
     * the question's total, and a seek-bar score such as "2.5" becomes 2.5 * 100 = 250.0 through
     * Util.doubleTrans. Otherwise a percentage such as "75" passes unchanged. Region 0 updates the
     * list activity's tab and moves to its next page; any other region updates the local answer
     * and the sliding-mark host.
     */
    private void updatePage() {
        String value;
        if (isSeparable) {
            if ("score".equals(contentType) && "100".equals(score)) {
                value = String.valueOf(question.getTaskQuestionScore());
            } else {
                value = Util.doubleTrans(Double.valueOf(score) * 100);
            }
        } else {
            value = score;
        }
        if (region == 0) {
            getBelongActivity().updateTab(value, question.getId());
            getBelongActivity().nextpage();
        } else {
            //打完分后更改answer表
            answerInfo.setMarked(1);
            answerInfo.setScore(Integer.valueOf(value));
            updateScore(value);
            ((ObjectSlidingMarkActivity) getActivity()).checkMarkFinish(questionId, answerInfo, true, position);
        }
    }

    /**
     * contentType was set just before the markAnswer call whose success this reports, so it names
     * the kind of mark that succeeded.
     */
    @Override
    public void markSuccess() {
        switch (contentType) {
            case "0":
                Util.toastString(getActivity(), "文字上传成功");
                // A text success stores the sent text on answerInfo and shows the comment button.
                answerInfo.setMarkText(content);
                mEditText_content.setText(content);
                comment.setVisibility(View.VISIBLE);
                break;
            case "1":

                break;
            case "2":
                // A voice success closes the other panels and refreshes the count and list; an
                // empty list hides the voice entry completely.
                linearNormed.setVisibility(View.GONE);
                linear_content.setVisibility(View.GONE);
                linear_notation.setVisibility(View.GONE);
                if (audioList.size() == 0) {
                    linear_recycle.setVisibility(View.GONE);
                    relative_explain.setVisibility(View.GONE);
                } else {
                    relative_explain.setVisibility(View.VISIBLE);
                    tvVoiceNum.setText("" + audioList.size());
                    recordView.setVoiceSize(audioList.size());
                }
                if (mAdapter == null) {
                    mAdapter = new AudioListAdapter(getActivity(), audioList, listener);
                    audioRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case "score":
            // Any other value, including "score", is treated as a scoring success.
            default:
                Util.toastString(getActivity(), "打分成功");
                updatePage();
                break;
        }
    }

    /**
     * "0" or "100" shows the half-right icon with a blank label, or with the value plus 分 when
     * separable. Other values show, for example, "2.5分" when separable or "50%" otherwise. The
     * icon is visible only for non-separable scores.
     */
    private void updateScore(String value) {
        img_half_btn.setVisibility(isSeparable ? View.GONE : View.VISIBLE);
        if (TextUtils.equals("0", value) || TextUtils.equals("100", value)) {
            img_half_btn.setImageResource(R.drawable.review_mark_result_halfright);
            halfButton.setText(isSeparable ? value + "分" : "");
            return;
        }
        halfButton.setText(isSeparable ? value + "分" : value + "%");
    }

    @Override
    public void showError(String message) {
        dismissProgressDialog();
        ToastUtil.showToast(message);
    }


    /**
     * Stops playback so that a clip does not keep playing once the views are gone.
     */
    @Override
    public void onDestroyView() {
        MediaManager.stop();
        super.onDestroyView();
    }

    /**
     * An existing typical entry gives the button its marked background and records whether the
     * answer was filed as wrong (0) or right (any other value). Without an entry, isRight keeps
     * its current value.
     */
    @Override
    public void checkTypical(TypicalResult result) {
        if (result.getIsExist() == 1) {
            typical.setBackgroundDrawable(getResources().getDrawable(R.drawable.review_correct_typical_btn));
            if (result.getIsRight() == 0) {
                isRight = 0;
            } else {
                isRight = 1;
            }
        } else {
            typical.setBackgroundDrawable(getResources().getDrawable(R.drawable.review_sharetypical_before));
        }
    }

    /**
     * Marks the button as filed and closes the picker opened by showTypicalDialog.
     */
    @Override
    public void addResult() {
        typical.setBackgroundDrawable(getResources().getDrawable(R.drawable.review_correct_typical_btn));
        bottomDialog.dismiss();
    }

    /**
     * Takes the last answer in the list as the current one; a null question or an empty answer
     * list leaves the page unfilled.
     */
    @Override
    public void getQuestionDetail(QuestionBean question) {
        this.question = question;
        //取最后一条作答
        if (this.question != null && this.question.getAnswerInfoList() != null && this.question.getAnswerInfoList().size() > 0) {
            loadAnswerInfo(this.question.getAnswerInfoList().get(this.question.getAnswerInfoList().size() - 1));
        }
    }

    /**
     * Only a successful split-score mark moves on through updatePage; a failure shows nothing
     * here.
     */
    @Override
    public void markSeparable(boolean isCheck) {
        if (isCheck) {
            ToastUtil.showToast("打分成功");
            updatePage();
        }
    }


    public AnswerInfo getAnswer() {
        return answerInfo;
    }

    /**
     * BottomDialog inflates the picker layout and hands it to bindView through the listener set
     * here.
     */
    public void showTypicalDialog(Context context) {
        bottomDialog = BottomDialog.create(getActivity().getFragmentManager())
                .setLayoutRes(R.layout.bottom_mark_layout)
                .setViewListener(this)
                .setDimAmount(0.4f)
                .show();
    }

    /**
     * 初时化view
     */
    @Override
    public void bindView(View v) {
        // Shows the current choice first. Each row then sets isRight, refreshes the icons at once
        // and sends addTypical, and addResult closes the dialog once the server replies.
        RelativeLayout rl_good = (RelativeLayout) v.findViewById(R.id.rl_good_layout);
        RelativeLayout rl_wrong = (RelativeLayout) v.findViewById(R.id.rl_wrong_layout);
        final ImageView ivRight = (ImageView) v.findViewById(R.id.iv_right_answer);
        final ImageView ivWrong = (ImageView) v.findViewById(R.id.iv_wrong_answer);
        checkWhichShow(ivRight, ivWrong);
        rl_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRight = 1;
                checkWhichShow(ivRight, ivWrong);
                presenter.addTypical(teacherId, answerInfo.getId(), isRight);
            }
        });
        rl_wrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRight = 0;
                checkWhichShow(ivRight, ivWrong);
                presenter.addTypical(teacherId, answerInfo.getId(), isRight);
            }
        });


    }

    /**
     * 这个函数主要是初始化点
     */

    private void initDots() {
        // update dots
        dotsLayout.removeAllViews();
        // Creates one 9 dp dot per image with an 8 dp top margin. Each dot is enabled except the
        // one for the pager's current page. This needs images, so it runs only after
        // loadAnswerInfo.
        dots = new TextView[images.size()];
        for (int i = 0; i < images.size(); i++) {
            TextView text = new TextView(getActivity().getApplicationContext());
            text.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_dot));
            int width = DisplayUtil.dip2px(getActivity().getApplicationContext(), 8.0f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.height = DisplayUtil.dip2px(getActivity().getApplicationContext(), 9);
            params.width = DisplayUtil.dip2px(getActivity().getApplicationContext(), 9);
            params.setMargins(0, width, 0, 0);
            dots[i] = text;
            dots[i].setEnabled(true);
            dotsLayout.addView(text, params);
        }

        // With no images the array is empty, so indexing it is skipped.
        if (images.size() > 0)
            dots[mViewPager.getCurrentItem()].setEnabled(false);
    }

    /**
     * 检查当前显示的是正确还是错误
     *
     * @param ivRight
     * @param ivWrong
     */
    private void checkWhichShow(ImageView ivRight, ImageView ivWrong) {
        if (isRight == 0) {
            ivRight.setVisibility(View.GONE);
            ivWrong.setVisibility(View.VISIBLE);
        } else if (isRight == 1) {
            ivRight.setVisibility(View.VISIBLE);
            ivWrong.setVisibility(View.GONE);
        } else {
            // A value of -1, meaning no status yet, hides both icons.
            ivRight.setVisibility(View.GONE);
            ivWrong.setVisibility(View.GONE);
        }
    }

    public QuestionBean getQuestion() {
        return question;
    }

    /**
     * Deletes any local annotated file still recorded, since no later annotation will remove it.
     */
    @Override
    public void onDestroy() {
        if (deleteImg != null && !deleteImg.isEmpty()) {

            Collection<String> collection = deleteImg.values();
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                String path = (String) iterator.next();
                ImageTools.DeleteImage(getActivity(), path);
            }
            deleteImg.clear();
        }
        super.onDestroy();
    }

    /**
     * Opens only the text panel, with the highlighted icon states, and closes the other three
     * panels.
     */
    @OnClick({R.id.commentButton})
    void clickComment() {
        img_text_show.setImageResource(R.drawable.review_text_show);
        img_explain.setImageResource(R.drawable.review_explain_blue);
        linear_content.setVisibility(View.VISIBLE);
        linear_recycle.setVisibility(View.GONE);
        linear_notation.setVisibility(View.GONE);
        linearNormed.setVisibility(View.GONE);
        final InputMethodManager inputManager = (InputMethodManager) mEditText_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mEditText_content.setFocusable(true);
        mEditText_content.setFocusableInTouchMode(true);
        mEditText_content.requestFocus();
        mEditText_content.setInputType(InputType.TYPE_CLASS_TEXT);
        // The keyboard is shown 100 ms after focus is requested, on the Timer's thread; the timer
        // cancels itself after that single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                inputManager.showSoftInput(mEditText_content, 0);
                timer.cancel();
            }
        }, 100);
        // The send action posts non-empty text as a text mark and closes the panel, and empty text
        // only shows a toast. Returning true consumes the send action, while other actions are
        // left to the system.
        mEditText_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!TextUtils.isEmpty(mEditText_content.getText().toString())) {
                        content = mEditText_content.getText().toString();
                        contentType = "0";
                        presenter.markAnswer(answerInfo.getId(), content, contentType, score);
                        View view = getActivity().getWindow().peekDecorView();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            //强制隐藏键盘
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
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
        mViewPager.postInvalidate();

    }

    @OnClick(R.id.recordButton)
    void clickRecord() {
        recordView.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.GONE);
        mViewPager.postInvalidate();
    }

    private void initAudio() {
        if (getActivity() != null) {
            try {
                recordView.init(getActivity());
                recordView.setAudioFinshRecoderListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles the voice panel. If it is open it closes; otherwise it opens and the text,
     * percentage and seek-bar panels close.
     */
    @OnClick(R.id.relative_explain)
    void clickExplain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            if (linear_recycle.getVisibility() == View.VISIBLE) {
                img_explain.setImageResource(R.drawable.review_explain_blue);
                linear_recycle.setVisibility(View.GONE);
                return;
            }
            img_explain.setImageResource(R.drawable.review_explain_blue);
            img_text_show.setImageResource(R.drawable.review_text_show);
        } else {
            if (linear_recycle.getVisibility() == View.VISIBLE) {
                img_explain.setImageResource(R.drawable.review_explain_blue);
                linear_recycle.setVisibility(View.GONE);
                return;
            }
            img_explain.setImageResource(R.drawable.review_explain_blue);
            img_text_show.setImageResource(R.drawable.review_text_show);
        }
        linear_recycle.setVisibility(View.VISIBLE);
        linear_content.setVisibility(View.GONE);
        linear_notation.setVisibility(View.GONE);
        linearNormed.setVisibility(View.GONE);

    }

    /**
     * Toggles the text panel the same way clickExplain toggles the voice panel. Its send listener
     * replaces the one set by clickComment and dismisses dialog, when set, instead of closing the
     * panel.
     */
    @OnClick(R.id.btn_comment)
    void showComment() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            if (linear_content.getVisibility() == View.VISIBLE) {
                img_text_show.setImageResource(R.drawable.review_text_show);
                linear_content.setVisibility(View.GONE);
                return;
            }
            img_text_show.setImageResource(R.drawable.review_text_show);
            img_explain.setImageResource(R.drawable.review_explain_blue);
        } else {
            if (linear_content.getVisibility() == View.VISIBLE) {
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

        // The current score is sent along with the text, as in every markAnswer call.
        mEditText_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!TextUtils.isEmpty(mEditText_content.getText().toString())) {
                        content = mEditText_content.getText().toString();
                        contentType = "0";
                        presenter.markAnswer(answerInfo.getId(), content, contentType, score);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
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

    /**
     * While the keyboard is open the text panel drops its bottom margin and the score row is
     * hidden. When it closes the margin goes back to 160 px and the row shows again. getView must
     * be non-null whenever these callbacks fire.
     */
    void setListenerFotEditText() {
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(mEditText_content);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linear_content.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                linear_content.setLayoutParams(params);
                getView().findViewById(R.id.scoreLayout).setVisibility(View.GONE);
            }

            @Override
            public void onSoftKeyboardClosed() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linear_content.getLayoutParams();
                params.setMargins(0, 0, 0, 160);
                linear_content.setLayoutParams(params);
                getView().findViewById(R.id.scoreLayout).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sends a score of 0 with no content. contentType is set to "score" only on the field, which
     * sends markSuccess's reply to updatePage.
     */
    @OnClick(R.id.zeroButton)
    void selectZero() {
        halfButton.setText(isSeparable ? "0分" : "");
        img_half_btn.setVisibility(isSeparable ? View.GONE : View.VISIBLE);
        img_half_btn.setImageResource(R.drawable.review_mark_result_halfright);
        linearNormed.setVisibility(View.GONE);
        linear_notation.setVisibility(View.GONE);
        contentType = "score";
        score = "0";
        presenter.markAnswer(answerInfo.getId(), null, null, score);
    }

    /**
     * Separable scoring opens the seek bar preset to the current score; otherwise the 25/50/75
     * percentage panel opens.
     */
    @OnClick(R.id.linear_half)
    void selectHalf() {
        if (isSeparable) {
            setSeparableSeekBar(question.getTaskQuestionScore(), answerInfo.getOnlineRealScore());
        } else {
            linear_notation.setVisibility(View.VISIBLE);
            linear_recycle.setVisibility(View.GONE);
            linear_content.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_finish)
    void clickFinish() {
        linearNormed.setVisibility(View.GONE);
    }

    /**
     * Each seek-bar step is half a point, so progress 5 gives 2.5. The reply comes to
     * markSeparable rather than markSuccess.
     */
    @OnClick(R.id.tv_ok)
    void clickOk() {
        score = Util.doubleTrans(seekBar.getProgress() / 2.0);
        halfButton.setText(score + "分");
        img_half_btn.setVisibility(View.GONE);
        //发送拆分评分的请求
        presenter.markSeparableAnswer(this.answerInfo.getId(), score);
    }

    /**
     * 设置拆分的分数的展示
     */
    private void setSeparableSeekBar(int taskScore, int onlineRealScore) {
        linear_notation.setVisibility(View.GONE);
        linear_recycle.setVisibility(View.GONE);
        linear_content.setVisibility(View.GONE);
        linearNormed.setVisibility(View.VISIBLE);
        // Scores are in hundredths of a point, so dividing by 50 counts half points. A total of
        // 500 gives a max of 10, shown as "5.0分", and a current 250 gives progress 5.
        int maxValue = taskScore / 50;
        int progressValue = onlineRealScore / 50;
        tvMax.setText(maxValue / 2.0 + "分");
        seekBar.setSupportHalfScore(true);
        seekBar.setSeparableType(true);
        seekBar.setMax(maxValue);
        seekBar.setProgress(progressValue);
    }

    /**
     * Sends full marks as "100"; when separable, the label shows the question total divided by 100
     * in points. This handler skips the request when no answer is loaded.
     */
    @OnClick(R.id.rightButton)
    void selectRight() {
        halfButton.setText(isSeparable ? Util.doubleTrans((double) question.getTaskQuestionScore() / 100) + "分" : "");
        img_half_btn.setVisibility(isSeparable ? View.GONE : View.VISIBLE);
        img_half_btn.setImageResource(R.drawable.review_mark_result_halfright);
        linearNormed.setVisibility(View.GONE);
        linear_notation.setVisibility(View.GONE);
        contentType = "score";
        score = "100";
        if (answerInfo != null) {
            presenter.markAnswer(answerInfo.getId(), null, null, score);
        }
    }

    /**
     * Sends a 25 percent score with no content; the reply goes to markSuccess's score branch and
     * then to updatePage.
     */
    @OnClick(R.id.linear_notation_25)
    void notation25() {
        img_half_btn.setVisibility(View.GONE);
        linearNormed.setVisibility(View.GONE);
        linear_notation.setVisibility(View.GONE);
        halfButton.setText("25%");
        contentType = "score";
        score = "25";
        presenter.markAnswer(answerInfo.getId(), null, null, score);
    }

    @OnClick(R.id.linear_notation_50)
    void notation50() {
        linear_notation.setVisibility(View.GONE);
        img_half_btn.setVisibility(View.GONE);
        linearNormed.setVisibility(View.GONE);
        halfButton.setText("50%");
        linear_notation.setVisibility(View.GONE);
        contentType = "score";
        score = "50";
        presenter.markAnswer(answerInfo.getId(), null, null, score);
    }

    @OnClick(R.id.linear_notation_75)
    void notation75() {
        img_half_btn.setVisibility(View.GONE);
        linearNormed.setVisibility(View.GONE);
        halfButton.setText("75%");
        linear_notation.setVisibility(View.GONE);
        contentType = "score";
        score = "75";
        presenter.markAnswer(answerInfo.getId(), null, null, score);
    }

    /**
     * Takes the text from edit_text as it is, even when empty, and sends it as a text mark with
     * the current score.
     */
    @OnClick(R.id.text_send)
    void sendComment() {
        content = editText.getText().toString();
        contentType = "0";
        presenter.markAnswer(answerInfo.getId(), content, contentType, score);
    }

    /**
     * The checkbox has already toggled. Unchecked means cancel, using the id kept from the last
     * praise result; checked means add a praise and flag the tap for updatePraise's toast.
     */
    @OnClick(R.id.checkbox_praise)
    void setPraised() {
        if (!praise.isChecked()) {
            presenter.cancelPraise(likeResultBean.getId());
        } else {
            is_prise = true;
            presenter.addPraise(taskId, studentId, userId, questionId, answerInfo.getId(), groupId, 0);
        }
    }

    /**
     * Opens annotation for the page the pager shows, first storing it as currentIndex so that page
     * is restored afterwards.
     */
    @OnClick(R.id.btn_roata)
    void roata() {
        if (null != adapter.getImage() && adapter.getImage().size() > 0) {
            currentIndex=mViewPager.getCurrentItem();
            jumpToMark(adapter.getImage().get(mViewPager.getCurrentItem()));
        }else {
            ToastUtil.showToast("图片不存在！");
        }

    }

    /**
     * An unchecked box after the click means it was checked before, that is, already shared;
     * otherwise the confirmation dialog opens.
     */
    @OnClick(R.id.checkbox_share)
    void share() {
        if (!share.isChecked()) {
            ToastUtil.showToast("已经分享过了。。");
        } else {
            showShareDialog();
        }

    }

    @OnClick(R.id.btn_typical)
    void showDialog() {
        showTypicalDialog(getActivity());
    }

    /**
     * Passes the current reasons so the chooser can show them; the result returns to
     * onActivityResult under code 100.
     */
    @OnClick(R.id.btn_lablel)
    void goChooseReason() {

        Intent intent = new Intent(getActivity(), WrongReasonActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("STUDENT_ID", studentId);
        intent.putExtra("REGION",2);

        intent.putParcelableArrayListExtra("REASON", (ArrayList<WrongReasonTree>) reasonList);

        answerId = answerInfo.getId();
        intent.putExtra("ANSWER_ID", answerId);
        startActivityForResult(intent, 100);

    }

    /**
     * Confirm sends the share request and leaves the dialog open until hideDialog closes it. The
     * size is applied after show, when the window exists, as 300 by 200 dp.
     */
    private void showShareDialog() {
        RelativeLayout dialog_layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_dialog, null);
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.show();
        alertDialog.getWindow().setContentView(dialog_layout);
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        Button btn_confirm = (Button) dialog_layout.findViewById(R.id.btn_dialog_confirm);
        Button btn_cancle = (Button) dialog_layout.findViewById(R.id.btn_dialog_cancle);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.share(studentId, userId, questionId, taskId, answerInfo.getId(), groupId, 1);
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();  //获取dialog窗口的属性
        int width = dip2px(getActivity(), 300);  //把300dp转成px，设置宽度
        int height = dip2px(getActivity(), 200);//把200dp转成px，设置高度
        params.width = width;
        params.height = height;
        alertDialog.getWindow().setAttributes(params);  //设置dialog窗口的大小
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 9 dp is 13.5 and becomes 14.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The recorder calls this with a clip's length and file path. The clip is uploaded as
     * audio/amr on a worker thread, and a failure ends that thread with only a stack trace.
     */
    @Override
    public void onFinish(final float second, final String path) {
        final Audio recorder = new Audio((int) second, path, System.currentTimeMillis());
        final String key = UploadHelper.getTaskAudioKey(taskId);
        final Map<String, String> params = Util.parseBody(new QiNiuPostBody(getActivity()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                QiNiuToken token;
                final QiniuUploadResult result;
                try {
                    token = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN")).create(TeacherService.class).getUploadToken(params);
                    result = Api.getUploadAdapter().create(UploadService.class).uploadImageByQiniu(key, token.getToken(), new TypedFile("audio/amr", new File(path)));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                final QiNiuToken tokenInfo = token;
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The four-clip cap is checked only after the upload, so a fifth clip is
                        // uploaded but neither added nor sent.
                        if (audioList.size() >= 4) {
                            ToastUtil.showToast("语音批改最多4条");
                            return;
                        }
                        String url = tokenInfo.getDomain() + "/" + result.getKey();
                        recorder.setUrl(url);
                        // The clip's creation time is formatted with a 24-hour pattern and stored
                        // in its AudioBean; a formatting error leaves it as an empty string.
                        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String timeString = "";
                        try {
                            timeString = simpledateformat.format(System.currentTimeMillis());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AudioBean audio = new AudioBean(recorder.getSeconds(), recorder.getUrl(), timeString);
                        audioList.add(audio);
                        // The whole list, including the new clip, replaces the stored voice mark,
                        // and markSuccess refreshes the list view.
                        String audioJson = new Gson().toJson(audioList);
                        contentType = "2";
                        presenter.markAnswer(answerInfo.getId(), audioJson, contentType, score);

                    }
                });
            }
        }).start();
    }
}
