/*
 * Shows one student's answer to a review question and lets the teacher grade and annotate it.
 * newInstance stores the task and question ids in the arguments. onActivityCreated reads them
 * back, sets up the voice recorder and asks MarkReviewPresenter for the review data; the view
 * callbacks loadQuestion, showReason, showKPoint and update render what the presenter delivers.
 * Every annotation ends in presenter.markAnswer: text, a re-marked image or a voice clip (both
 * uploaded to Qiniu first), or a score. The contentType field remembers which kind was sent so
 * update can react. Click handlers and upload callbacks read questionBean, so loadQuestion must
 * have run before any of them.
 */
package cn.melnetra.android.teacher.reconstruct.wrong.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.audio.AudioRecorderButton;
import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.AudioBean;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.SubmitImage;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.QiniuUploadResult;
import cn.melnetra.android.common.model.entity.answer.Audio;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.model.rest.UploadService;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.post.teacher.GetChoosedPointPostBody;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherUtil;
import cn.melnetra.android.teacher.adapter.AudioListAdapter;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.listener.AudioItemClickListener;
import cn.melnetra.android.teacher.listener.OnImageClickListener;
import cn.melnetra.android.teacher.mark.MarkPictureActivity;
import cn.melnetra.android.teacher.mark.verticalimage.ImageAdapter;
import cn.melnetra.android.teacher.mark.verticalimage.TagsLayout;
import cn.melnetra.android.teacher.mark.verticalimage.VerticalViewPager;
import cn.melnetra.android.teacher.presenter.MarkReviewPresenter;
import cn.melnetra.android.teacher.reconstruct.knowledge.ui.KnowledgeMarkedActivity;
import cn.melnetra.android.teacher.reconstruct.reason.ui.WrongReasonActivity;
import cn.melnetra.android.teacher.reconstruct.wrong.ui.TchReviewQuestionListActivity;
import cn.melnetra.android.teacher.view.IMarkReviewView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.mime.TypedFile;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ReviewQuestionFragment extends BaseFragment implements IMarkReviewView{

    // 请求码：批注题目图片
    private static final int REQUEST_MARK_QUESTION = 1;
    /**
     * These request codes identify the reason and knowledge point pickers. onActivityResult
     * dispatches on them, so they must stay distinct from REQUEST_MARK_QUESTION.
     */
    private static final int REQUEST_CHOOSE_REASON = 2;
    private static final int REQUEST_CHOOSE_POINT = 3;

    /**
     * The generated binder assigns these fields directly. That is why they are package-private and
     * must keep the names the binder uses.
     */
    TextView page;
    ImageView scoreImage;
    TextView type;
    TaskWebRichView content;//题目内容
    TagsLayout reasonContainer;//错题原因
    TagsLayout pointContainer;//知识点
    //图片批注
    VerticalViewPager mViewpager;
    RecyclerView audioRecyclerView;
    LinearLayout recordLayout;
    AudioRecorderButton speakButton;
    EditText editText;
    LinearLayout textLayout;
    TextView tvNote;              // 题目笔记
    //数据
    private ImageAdapter adapter;
    /**
     * These are the images shown in the pager. initData loads either the saved marked images or
     * the original answer images, and both image upload and scoring serialize this whole list.
     */
    private List<Image> images;
    private String taskId;
    private String userId;
    private String questionId;
    private int source = 20;
    /**
     * Pager position of the image last opened for marking. It is restored after onActivityResult
     * resets the pager adapter.
     */
    private int currentIndex;
    private QuestionBean questionBean;
    private String comment;
    private MarkReviewPresenter presenter;

    /**
     * Tapping an image in the pager records its position and opens the marking screen for it.
     */
    private OnImageClickListener imageListener = new OnImageClickListener() {
        @Override
        public void ImageClicked(Image image, int position) {

            currentIndex = position;
            jumpToMark(image);

        }
    };

    /**
     * Starts the annotation screen with the image itself and its URL. The edited image comes back
     * in onActivityResult under REQUEST_MARK_QUESTION.
     */
    private void jumpToMark(Image image) {
        Intent intent = new Intent(getActivity(), MarkPictureActivity.class);
        intent.putExtra("image", (Serializable) image);
        intent.putExtra("answer_url", image.getUrl());
        intent.putExtra("name", "2131231796的作答");
        startActivityForResult(intent, REQUEST_MARK_QUESTION);
    }

    /**
     * The cast requires the host to be a TchReviewQuestionListActivity; any other host throws
     * ClassCastException here.
     */
    public TchReviewQuestionListActivity getBelongActivity() {
        return (TchReviewQuestionListActivity) getActivity();
    }

    /**
     * The ids travel in the argument bundle, which survives fragment recreation. onActivityCreated
     * reads them back from there.
     */
    public static ReviewQuestionFragment newInstance(String taskId, String questionId) {
        Bundle args = new Bundle();
        args.putString("TASK_ID", taskId);
        args.putString("QUESTION_ID", questionId);
        ReviewQuestionFragment fragment = new ReviewQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reasons and knowledge points the teacher has selected. They are passed to the picker screens
     * as the preselection, and each picker result replaces them wholesale.
     */
    private List<WrongReasonTree> reasonList = new ArrayList<>();
    /**
     * Kind of the last markAnswer request, read by update: "0" means text, "1" images, "2" audio
     * and "score" grading.
     */
    private String contentType = "0";
    /**
     * The last chosen score, "0", "50" or "100". It stays null until a score button is pressed and
     * is passed unchanged with every other annotation.
     */
    private String score;
    /**
     * Every recorded clip so far. The full list is re-sent on each new recording, and
     * AudioListAdapter is built on this same list.
     */
    private List<AudioBean> audioList = new ArrayList<>();
    private List<KnowledgeTreeBean> pointList = new ArrayList<>();
    private AudioListAdapter mAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        taskId = getArguments().getString("TASK_ID");
        questionId = getArguments().getString("QUESTION_ID");
        // userId comes from the host activity, not from the arguments.
        userId = getBelongActivity().userId;

        speakButton.init(getActivity());
        // The audio list shows four clips per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        audioRecyclerView.setLayoutManager(gridLayoutManager);
        audioRecyclerView.setLayoutManager(gridLayoutManager);
        speakButton.setAudioFinshRecoderListener(new AudioRecorderButton.AudioFinshRecoderListener() {
            @Override
            public void onFinish(final float seconds, final String filePath) {
                final Audio recorder = new Audio((int) seconds, filePath, System.currentTimeMillis());
                //去七牛取token
                final String key = UploadHelper.getTaskAudioKey(taskId);
                final Map<String, String> map = Util.parseBody(new QiNiuPostBody(getActivity()));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final QiNiuToken token;
                        final QiniuUploadResult finalResult;
                        // A failure in the token request or the upload is only logged. The clip is
                        // then dropped: nothing is added to audioList and no markAnswer is sent.
                        try {
                            token = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(),
                                    "T_TOKEN")).create(TeacherService.class).getUploadToken(map);
                            final TypedFile typedFile = new TypedFile("audio/amr", new File(filePath));
                            finalResult = Api.getUploadAdapter().create(UploadService.class).uploadImageByQiniu(key, token.getToken(), typedFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // If the fragment was detached during the upload there is no activity to
                        // post to, so the result is discarded.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // The public URL is the domain, a slash and the key; for example,
                                // domain "d" and key "k" give "d/k".
                                String url = token.getDomain() + "/" + finalResult.getKey();
                                recorder.setUrl(url);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // The date stays empty if formatting fails, so the clip is still
                                // saved.
                                String date = "";
                                try
                                {
                                    date = simpleDateFormat.format(System.currentTimeMillis());
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                AudioBean bean = new AudioBean(recorder.getSeconds(), recorder.getUrl(), date);
                                // The new clip is appended and the whole list is serialized, so
                                // each request carries every clip, not just the latest. Because
                                // contentType becomes "2", update refreshes the list afterwards.
                                audioList.add(bean);
                                String content=new Gson().toJson(audioList);
                                contentType = "2";
                                // Marking always targets the first answer in the answer list.
                                String answerId = questionBean.getAnswerInfoList().get(0).getId();
                                presenter.markAnswer(answerId,content,contentType,score);
                            }
                        });

                    }
                }).start();

            }
        });

        presenter=new MarkReviewPresenter(getActivity(),this);
        // Loading starts only after the presenter exists and the recorder is ready, because a
        // recording can reach presenter.markAnswer.
        presenter.getReviewInfo(taskId,questionId,userId);

    }

    /**
     * Requests the knowledge points already chosen for the first answer, stores them in pointList
     * and renders them in pointContainer; errors appear as a toast. questionBean must already be
     * loaded.
     */
    private void getChoosedPoint(final Context context,int source) {
        String answerId = questionBean.getAnswerInfoList().get(0).getId();
        Map<String, String> map = Util.parseBody(new GetChoosedPointPostBody(context, taskId, questionId,answerId,source));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN"))
                .create(TeacherService.class)
                .getChoosedPointV2(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<KnowledgeTreeBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(final List<KnowledgeTreeBean> result){

                        pointList = result;
                        TeacherUtil.loadPointV2(result, context, pointContainer);


                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch checks RESULT_OK, so cancelling the marking screen or a picker leaves the
        // current state untouched.
        if (requestCode == REQUEST_MARK_QUESTION && resultCode == getActivity().RESULT_OK) {
            Image markImage = (Image) data.getSerializableExtra(
                    "image_back");

            // The marked file becomes the local path of the image at the pager's current position.
            // Resetting the adapter forces the pager to redraw with that file, and currentIndex
            // returns the pager to the image that was opened.
            Image image = images.get(mViewpager.getCurrentItem());
            image.setLocalPath(markImage.getLocalPath());
            mViewpager.setAdapter(adapter);
            mViewpager.setCurrentItem(currentIndex);
            // Upload and saving start only after the local display has been updated.
            addMarkImage(getActivity(), markImage);
        }
        if (requestCode == REQUEST_CHOOSE_REASON && resultCode == getActivity().RESULT_OK) {
            // The picker returns its selection as a map. Only the values are kept, in the map's
            // iteration order, and they replace the previous selection entirely.
            Map<String,WrongReasonTree> map = (Map<String,WrongReasonTree>)data.getSerializableExtra(Constants.Map);
            reasonList.clear();
            for (Map.Entry<String, WrongReasonTree> entry : map.entrySet()) {
                WrongReasonTree listMap = entry.getValue();
                reasonList.add(listMap);
            }
            TeacherUtil.loadReasonV2(reasonList,getActivity(), reasonContainer);
        }
        if (requestCode == REQUEST_CHOOSE_POINT && resultCode == getActivity().RESULT_OK) {
            // Knowledge points are replaced the same way as reasons.
            Map<String,KnowledgeTreeBean> map = (Map<String,KnowledgeTreeBean>)data.getSerializableExtra(Constants.Map);
            pointList.clear();
            for (Map.Entry<String, KnowledgeTreeBean> entry : map.entrySet()) {
                KnowledgeTreeBean listMap = entry.getValue();
                pointList.add(listMap);
            }
            TeacherUtil.loadPointV2(pointList, getActivity(), pointContainer);
        }


    }

    // 添加批注图片
    private void addMarkImage(Context context, Image image) {
        // Without write-storage permission the teacher only sees a toast and nothing is uploaded;
        // the updated local display stays as it is.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "请打开sd卡权限", Toast.LENGTH_SHORT).show();
            return;
        }
        updateImages(context, image);
    }

    /**
     * 使用七牛上传
     *
     * @param context
     * @param image
     */
    private void updateImages(final Context context, final Image image) {
        final Map<String, String> map = Util.parseBody(new QiNiuPostBody(context));
        // The index is captured before the thread starts. The URL then lands on the image that was
        // marked, even if the pager is swiped during the upload.
        final int markedIndex = mViewpager.getCurrentItem();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final QiNiuToken token;
                final QiniuUploadResult finalResult;
                try {
                    token = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(),
                            "T_TOKEN")).create(TeacherService.class).getUploadToken(map);
                    String key = UploadHelper.getTaskImageKey(taskId);
                    TypedFile typedFile = new TypedFile("image/png", new File(image.getLocalPath()));
                    finalResult = Api.getUploadAdapter().create(UploadService.class).uploadImageByQiniu(key, token.getToken(), typedFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Both the returned image and the list entry get the new URL. Only the
                        // list is serialized below, so the list entry is what gets saved.
                        String url=token.getDomain() + "/" + finalResult.getKey();
                        image.setUrl(url);
                        images.get(markedIndex).setUrl(url);
                        // Every image is sent, marked or not, with its size, recording time and
                        // URL. contentType "1" makes update do nothing afterwards.
                        List<SubmitImage> submitImages =new ArrayList<>();
                        for (int i = 0; i <images.size() ; i++){
                            Image item = images.get(i);
                            SubmitImage submitImage = new SubmitImage(item.getHeight(),item.getWidth(),item.getRecodeTime(),item.getUrl());
                            submitImages.add(submitImage);
                        }
                        String content = new Gson().toJson(submitImages);
                        contentType="1";
                        String answerId = questionBean.getAnswerInfoList().get(0).getId();
                        presenter.markAnswer(answerId,content,contentType,score);


                    }
                });

            }
        }).start();

    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_review_question;
    }

    @Override
    public void loadQuestion(QuestionBean question) {
        // Keeps the question for later handlers, which all read its answer list, then fills the
        // views.
        this.questionBean = question;
        initData(question);
    }

    @Override
    public void update() {

        // Reacts to a finished markAnswer by contentType: "0" shows a toast, "1" does nothing and
        // "2" refreshes the audio list. "score" falls into the default branch, which shows the
        // matching result image.
        switch (contentType) {
            case "0":
                Util.toastString(getActivity(),"批注成功");
                break;
            case "1":
                break;
            case "2":
                // The adapter is created here on the first recording when initData found no saved
                // audio.
                if (mAdapter == null) {
                    mAdapter = new AudioListAdapter(getActivity(), audioList, audioListener);
                    audioRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                // Score "0" shows the wrong image, "50" the half-right image and "100" the right
                // image. Any other value leaves the image unchanged.
                if (score.equals("0")) {
                    scoreImage.setBackgroundDrawable(getResources().getDrawable(cn.melnetra.android.teacher.R.drawable.btn_mark_result_wrong));
                } else if (score.equals("50")) {
                    scoreImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_mark_result_halfright));
                } else if (score.equals("100")) {
                    scoreImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_mark_result_right));
                }
                break;
        }
    }

    @Override
    public void showReason(List<WrongReasonBean> tree) {
        TeacherUtil.loadReason(tree,getActivity(), reasonContainer);
    }

    @Override
    public void showKPoint(List<KnowleageBean> tree) {
        TeacherUtil.loadPoint(tree,getActivity(), pointContainer);
    }

    /**
     * Playing a clip hides its seconds label and icon behind a looping animation. When playback
     * completes, the animation stops and the label and icon return.
     */
    private AudioItemClickListener audioListener = new AudioItemClickListener() {
        @Override
        public void audioPlay(final AudioBean bean,final int position, final AudioListAdapter.AudioListViewHolder viewHolder) {

            viewHolder.animationImage.setImageResource(R.drawable.play_voice_blue_anim);
            final AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.animationImage.getDrawable();
            viewHolder.secondsText.setVisibility(View.GONE);
            viewHolder.recordImage.setVisibility(View.GONE);
            viewHolder.animationImage.setVisibility(View.VISIBLE);
            animationDrawable.setOneShot(false);
            animationDrawable.start();
            MediaManager.playSound(bean.getUrl(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {


                    animationDrawable.stop();
                    viewHolder.animationImage.setVisibility(View.GONE);
                    viewHolder.secondsText.setVisibility(View.VISIBLE);
                    viewHolder.recordImage.setVisibility(View.VISIBLE);

                }
            });

        }

        @Override
        public void audioDelete(AudioBean bean,int position) {
    }
    };

    private void initData(QuestionBean question) {

        // The page shows as "P" plus the page number; for example, page 3 gives "P3".
        page.setText("P" + question.getPage());
        int type = question.getType();
        EnumQuestionType enumQuestionType = EnumQuestionType.getType(type);
        this.type.setText(enumQuestionType.getName());
        // The displayed content is the trunk's content followed by the question body.
        content.setTaskDetail(question.getOriginType(),(question.getTrunk().getContent()+question.getContent().getBody()));
        Gson gson = new Gson();
        AnswerInfo answerInfo = question.getAnswerInfoList().get(0);
        String answerContent = answerInfo.getImageContent();//答案
        String markImages = answerInfo.getMarkImages();
        // An answer not yet marked stores "[]" as its marked images, so the original answer images
        // are shown. Otherwise the marked set is shown, and further marking builds on it.
        if(markImages.equals("[]")) {//尚未批注时为"[]"，显示原答案图片
            images = gson.fromJson(answerContent, new TypeToken<List<Image>>(){}.getType());
        } else {
            images = gson.fromJson(markImages, new TypeToken<List<Image>>(){}.getType());
        }

        String note = question.getAnswerInfoList().get(0).getComment();
        // An empty or null note shows a placeholder text instead.
        if (TextUtils.isEmpty(note)) {
            tvNote.setText("无");
        } else {
            tvNote.setText(note);
        }

        adapter = new ImageAdapter(images, getActivity(), imageListener);
        mViewpager.setAdapter(adapter);
        mViewpager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pager_image_height));
        //处理已有的语音、文字批注内容
        String markAudio = question.getAnswerInfoList().get(0).getMarkAudio();
        // Saved audio replaces audioList and gets a new adapter. When none is saved, the existing
        // empty list and a null adapter remain, and update creates the adapter on the first
        // recording.
        if (!TextUtils.isEmpty(markAudio)) {
            audioList = gson.fromJson(markAudio, new TypeToken<List<AudioBean>>(){}.getType());
            mAdapter = new AudioListAdapter(getActivity(), audioList, audioListener);
            audioRecyclerView.setAdapter(mAdapter);
        }
        String markText = question.getAnswerInfoList().get(0).getMarkText();
        editText.setText(markText);

    }


    //跳转选择错误原因
    void goChooseReason() {
        // Opens the reason picker with the current selection and the id of the last answer in the
        // list. The result returns under REQUEST_CHOOSE_REASON.
        Intent intent=new Intent(getActivity(), WrongReasonActivity.class);
        intent.putExtra("TASK_ID",taskId);
        intent.putExtra("QUESTION_ID",questionId);
        intent.putExtra("STUDENT_ID",userId);
        intent.putExtra("REGION",2);
        intent.putParcelableArrayListExtra("REASON", (ArrayList) reasonList);
        List<AnswerInfo> list = questionBean.getAnswerInfoList();
        String currentAnswerId = list.get(list.size() - 1).getId();
        intent.putExtra("ANSWER_ID", currentAnswerId);
        startActivityForResult(intent, REQUEST_CHOOSE_REASON);
    }

    //跳转选择错误知识点
    void goCHoosePoint() {
        // Opens the knowledge point picker the same way, with the last answer's id and the current
        // selection. The result returns under REQUEST_CHOOSE_POINT.
        Intent intent=new Intent(getActivity(),KnowledgeMarkedActivity.class);
        intent.putExtra("TASK_ID",taskId);
        intent.putExtra("QUESTION_ID",questionId);
        intent.putExtra("STUDENT_ID",userId);
        intent.putExtra("REGION",2);
        List<AnswerInfo> list = questionBean.getAnswerInfoList();
        String currentAnswerId = list.get(list.size() - 1).getId();
        intent.putExtra("ANSWER_ID", currentAnswerId);
        intent.putParcelableArrayListExtra("KNOWLEDGE_MARKED", (ArrayList) pointList);
        startActivityForResult(intent, REQUEST_CHOOSE_POINT);
    }

    void showRecordLayout() {
        // The recording and text panels are mutually exclusive: opening one hides the other, and
        // pressing the same button again hides its own panel.
        if(textLayout.getVisibility() == View.VISIBLE) {
            textLayout.setVisibility(View.GONE);
        }
        if(recordLayout.getVisibility() == View.GONE) {
            recordLayout.setVisibility(View.VISIBLE);
        } else {
            recordLayout.setVisibility(View.GONE);
        }
    }

    void showCommentLayout() {
        if(recordLayout.getVisibility() == View.VISIBLE) {
            recordLayout.setVisibility(View.GONE);
        }
        if(textLayout.getVisibility() == View.GONE) {
            textLayout.setVisibility(View.VISIBLE);
        } else {
            textLayout.setVisibility(View.GONE);
        }
    }

    void selectZero() {
        // Sets score "0" and sends all current images as content, passing null as the content
        // type. The field value "score" makes update show the wrong-answer image.
        contentType = "score";
        score = "0";
        List<SubmitImage> submitImages =new ArrayList<>();
        for (int i = 0; i <images.size() ; i++){
            Image image = images.get(i);
            SubmitImage submitImage = new SubmitImage(image.getHeight(),image.getWidth(),image.getRecodeTime(),image.getUrl());
            submitImages.add(submitImage);
        }
        String content = new Gson().toJson(submitImages);
        String answerId = questionBean.getAnswerInfoList().get(0).getId();
        presenter.markAnswer(answerId,content,null,score);
    }

    void selectHalf() {
        // Same as selectZero with score "50", which update shows as half right.
        contentType = "score";
        score = "50";
        List<SubmitImage> submitImages =new ArrayList<>();
        for (int i = 0; i <images.size() ; i++){
            Image image = images.get(i);
            SubmitImage submitImage = new SubmitImage(image.getHeight(),image.getWidth(),image.getRecodeTime(),image.getUrl());
            submitImages.add(submitImage);
        }
        String content = new Gson().toJson(submitImages);
        String answerId = questionBean.getAnswerInfoList().get(0).getId();
        presenter.markAnswer(answerId,content,null,score);
    }

    void selectRight() {
        // Same as selectZero with score "100", which update shows as right.
        contentType = "score";
        score = "100";
        List<SubmitImage> submitImages =new ArrayList<>();
        for (int i = 0; i <images.size() ; i++){
            Image image = images.get(i);
            SubmitImage submitImage = new SubmitImage(image.getHeight(),image.getWidth(),image.getRecodeTime(),image.getUrl());
            submitImages.add(submitImage);
        }
        String content = new Gson().toJson(submitImages);
        String answerId = questionBean.getAnswerInfoList().get(0).getId();
        presenter.markAnswer(answerId,content,null,score);
    }

    void sendComment() {
        // Sends the typed text together with the current score. contentType "0" makes update show
        // a success toast.
        comment = editText.getText().toString();
        contentType = "0";
        String answerId = questionBean.getAnswerInfoList().get(0).getId();
        presenter.markAnswer(answerId,comment,contentType,score);
    }


}
