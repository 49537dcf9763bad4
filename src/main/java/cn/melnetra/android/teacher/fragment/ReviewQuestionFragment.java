/*
 * Drives the teacher's review screen for one student answer: it shows the question, the answer
 * images, any saved audio and text comments, and the chosen wrong reasons and knowledge points.
 * After the fragment is attached to its activity it asks MarkReviewPresenter for the question,
 * which returns through loadQuestion; that fills the UI and starts two Rx requests for the saved
 * reasons and points. Marked images and recorded audio are first uploaded to Qiniu on a background
 * thread, then sent through presenter.markAnswer on the UI thread. Every mark call sets the shared
 * contentType first, and update later reads it to choose which part of the UI to refresh.
 */
package cn.melnetra.android.teacher.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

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
import cn.melnetra.android.common.post.teacher.GetChooseReasonPostBody;
import cn.melnetra.android.common.post.teacher.GetChoosedPointPostBody;
import cn.melnetra.android.common.ui.widget.RichText;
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
import cn.melnetra.android.teacher.newcode.KnowledgeMarkedActivity;
import cn.melnetra.android.teacher.newcode.TchReviewQuestionListActivity;
import cn.melnetra.android.teacher.newcode.WrongReasonTreeActivity;
import cn.melnetra.android.teacher.presenter.MarkReviewPresenter;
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

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ReviewQuestionFragment extends BaseFragment implements IMarkReviewView {

    @Bind(R.id.tv_page)
    TextView page;
    @Bind(R.id.iv_score)
    ImageView scoreImage;
    @Bind(R.id.tv_type)
    TextView type;
    @Bind(R.id.rt_content)
    RichText content;
    @Bind(R.id.custom_layout)
    TagsLayout reasonContainer;
    @Bind(R.id.catalog_layout)
    TagsLayout pointContainer;
    @Bind(R.id.verticalviewpager)
    VerticalViewPager mViewpager;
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
    @Bind(R.id.tv_question_note)
    TextView tvNote;
    /**
     * Page of the image last tapped in the pager; jumpToMark's result handler uses it to move the
     * pager back to that page.
     */
    private int currentIndex;
    private MarkReviewPresenter presenter;
    private ImageAdapter adapter;
    /**
     * Request codes that onActivityResult uses to tell apart the results of image marking, reason
     * choosing and point choosing.
     */
    private static final int REQUEST_MARK_QUESTION = 1;
    private static final int REQUEST_CHOOSE_REASON = 2;
    private static final int REQUEST_CHOOSE_POINT = 3;
    /**
     * Holds "0", "50" or "100" once a score button is tapped and stays null until then; every
     * markAnswer call sends the current value.
     */
    private String score;
    private String taskId;
    private String userId;
    private String questionId;
    private String comment;
    /**
     * Answer images parsed from JSON in initData; index i matches page i of mViewpager, and
     * updateImages replaces one entry's URL after an upload.
     */
    private List<Image> images;
    private QuestionBean questionBean;
    /**
     * Fixed value passed as the source argument when fetching chosen knowledge points.
     */
    private int source = 20;
    private AudioListAdapter mAdapter;


    /**
     * ImageAdapter calls this when a page is tapped; the position is kept so the same page can be
     * shown again after MarkPictureActivity returns.
     */
    private OnImageClickListener imageListener = new OnImageClickListener() {

        @Override
        public void ImageClicked(Image image, int position) {
            currentIndex = position;
            jumpToMark(image);
        }
    };

    /**
     * The whole Image goes in the intent, since Image is Serializable, and the result comes back
     * as "image_back" under REQUEST_MARK_QUESTION.
     */
    private void jumpToMark(Image displayImage) {
        Intent intent = new Intent(getActivity(), MarkPictureActivity.class);
        intent.putExtra("image", (Serializable) displayImage);
        intent.putExtra("answer_url", displayImage.getUrl());
        intent.putExtra("name", "2131428176的作答");
        startActivityForResult(intent, REQUEST_MARK_QUESTION);
    }


    @Override
    public int setFragmentLayout() {
        return R.layout.fg_review_question;
    }


    /**
     * The host must be a TchReviewQuestionListActivity or this cast fails; onActivityCreated reads
     * its userId field through it.
     */
    public TchReviewQuestionListActivity getBelongActivity() {
        return (TchReviewQuestionListActivity) getActivity();
    }

    /**
     * Task and question ids go into the arguments bundle so they survive fragment re-creation;
     * onActivityCreated reads them back under the same keys.
     */
    public static ReviewQuestionFragment newInstance(String taskId, String questionId) {
        Bundle bundle = new Bundle();
        bundle.putString("TASK_ID", taskId);
        bundle.putString("QUESTION_ID", questionId);
        ReviewQuestionFragment fragment = new ReviewQuestionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds nothing to the base class; the layout comes from setFragmentLayout through
     * BaseFragment.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Work that needs a Context starts here and not in onCreateView, because getActivity and the
     * host activity's userId must already be available.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments is non-null only when the fragment was built by newInstance; constructed
        // any other way, this throws.
        taskId = getArguments().getString("TASK_ID");
        questionId = getArguments().getString("QUESTION_ID");
        userId = getBelongActivity().userId;
        speakButton.init(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Recorded audio clips are listed side by side in one horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        audioRecyclerView.setLayoutManager(linearLayoutManager);
        // Runs once for each finished recording; the file at path is uploaded and then added to
        // the marked-audio list for this answer.
        speakButton.setAudioFinshRecoderListener(new AudioRecorderButton.AudioFinshRecoderListener() {
            @Override
            public void onFinish(float seconds, final String path) {
                // The duration is truncated to whole seconds, so a 3.8 second recording is stored
                // as 3.
                final Audio recorder = new Audio((int) seconds, path, System.currentTimeMillis());
                // The upload key is built from the task id, so all audio for this task shares one
                // key scheme.
                final String key = UploadHelper.getTaskAudioKey(taskId);
                final QiNiuPostBody body = new QiNiuPostBody(getActivity());
                final Map<String, String> map = Util.parseBody(body);
                // getUploadToken and uploadImageByQiniu are called as direct blocking calls, so
                // they run on a plain thread to keep network work off the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final QiNiuToken token;
                        final QiniuUploadResult result;
                        try {
                            token = NewApi
                                    .getBaseRestAdapter()
                                    .create(TeacherService.class)
                                    .getUploadToken(map);

                            result = Api
                                    .getUploadAdapter()
                                    .create(UploadService.class)
                                    .uploadImageByQiniu(key, token.getToken(),
                                            new TypedFile("audio/amr", new File(path)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        // getActivity is null once the fragment has been detached during the
                        // upload, and in that case the result is discarded.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The playable URL is the token's domain joined to the returned
                                // key with a slash, so domain "d" and key "k" give "d/k".
                                String remotePath = token.getDomain() + "/" + result.getKey();
                                recorder.setUrl(remotePath);
                                String timeRecode = "";
                                //将时间戳转换成时间
                                SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    timeRecode = sdr.format(Long.valueOf(System.currentTimeMillis()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                AudioBean audioBean = new AudioBean(recorder.getSeconds(), recorder.getUrl(), timeRecode);
                                // The new clip is appended to every clip already loaded from
                                // markAudio, and the whole list is sent again as JSON, so the
                                // server receives the full set each time.
                                audioList.add(audioBean);
                                Gson gson = new Gson();
                                String audio = gson.toJson(audioList);
                                // contentType "2" tells update to refresh or create the audio list
                                // adapter when the mark call completes.
                                contentType = "2";
                                // Marks always target the first entry of the answer list;
                                // questionBean must already have been set by loadQuestion.
                                String id = questionBean.getAnswerInfoList().get(0).getId();
                                presenter.markAnswer(id, audio, contentType, score);
                            }
                        });
                    }
                }).start();

            }
        });

        // The presenter is created after the recorder listener is set, but that listener only uses
        // it after an upload, which happens well after this method returns.
        presenter = new MarkReviewPresenter(getActivity(), this);
        presenter.getReviewInfo(taskId, questionId, userId);
    }

    /**
     * Fetches the knowledge points already chosen for the first answer and shows them as tags;
     * pointList is replaced so that goCHoosePoint can pass it on as the current selection.
     */
    private void getChoosedPoint(final Context context, int source) {
        String answerId = questionBean.getAnswerInfoList().get(0).getId();
        GetChoosedPointPostBody body = new GetChoosedPointPostBody(context, taskId, questionId, answerId, source);
        Map<String, String> map = Util.parseBody(body);
        Observable<List<KnowledgeTreeBean>> observable= NewApi.getBaseRestAdapter().create(TeacherService.class).getChoosedPointV2(map);
        // Results are delivered on the main thread because onNext writes to views and to
        // pointList, which the click handlers also read.
        observable.
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<List<KnowledgeTreeBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch only shows the error message as a toast, and pointList
                        // keeps its earlier contents.
                        Util.toastString(context, e.getMessage());

                    }

                    @Override
                    public void onNext(List<KnowledgeTreeBean> list) {
                        pointList = list;
                        TeacherUtil.loadPointV2(list, context, pointContainer);

                    }
                });
    }

    /**
     * The reasons currently shown; goChooseReason passes it to the picker and onActivityResult
     * clears and refills it with the picker's result.
     */
    private List<WrongReasonTree>reasonList=new ArrayList<>();

    /**
     * Unlike getChoosedPoint, this request uses only task and question ids, with no answer id or
     * source.
     */
    private void getChoosedReason(final Context context) {
        GetChooseReasonPostBody body = new GetChooseReasonPostBody(context, taskId, questionId);
        Map<String, String> map = Util.parseBody(body);
        Observable<List<WrongReasonTree>> observable= NewApi.getBaseRestAdapter().create(TeacherService.class).getChooseReasoV2(map);
        observable.
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<List<WrongReasonTree>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<WrongReasonTree> list) {
                        // The list is replaced here and not cleared, so a later result from the
                        // picker changes the list returned by this response.
                        reasonList = list;
                        TeacherUtil.loadReasonV2(reasonList, context, reasonContainer);

                    }
                });

    }

    /**
     * Each block runs only for its own request code and RESULT_OK; a cancelled picker leaves the
     * screen unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MARK_QUESTION
                && resultCode == Activity.RESULT_OK) {
            Image image = (Image) data.getSerializableExtra("image_back");
            // The returned local path is written into the image at the pager's current position,
            // so that page shows the marked file.
            images.get(mViewpager.getCurrentItem()).setLocalPath(image.getLocalPath());
            // The adapter is set again so the pages are rebuilt with the new local path, and then
            // the pager moves back to the page that was tapped.
            mViewpager.setAdapter(adapter);
            mViewpager.setCurrentItem(currentIndex);
            // After the display is updated, the marked image is uploaded and the server copy of
            // the answer images is replaced.
            addMarkImage(getActivity(), image);
        }

        if (requestCode == REQUEST_CHOOSE_REASON
                && resultCode == Activity.RESULT_OK) {
            // The picker sends its selection back as a Serializable map; only the values are kept,
            // in the map's iteration order.
            Map<String, WrongReasonTree> map = (Map<String, WrongReasonTree>) data.getSerializableExtra(Constants.Map);
            // Clearing before adding makes the result replace the old selection instead of adding
            // to it, so a deselected reason disappears.
            reasonList.clear();
            for (Map.Entry<String,WrongReasonTree> entry : map.entrySet()) {
                WrongReasonTree reasonBean = entry.getValue();
                reasonList.add(reasonBean);
            }
            TeacherUtil.loadReasonV2(reasonList, getActivity(), reasonContainer);

        }

        if (requestCode == REQUEST_CHOOSE_POINT
                && resultCode == Activity.RESULT_OK) {
            // Same replace-all handling as for reasons, applied to the knowledge point selection.
            Map<String, KnowledgeTreeBean> map = (Map<String, KnowledgeTreeBean>) data.getSerializableExtra(Constants.Map);
            pointList.clear();
            for (Map.Entry<String, KnowledgeTreeBean> entry : map.entrySet()) {
                KnowledgeTreeBean pointBean = entry.getValue();
                pointList.add(pointBean);
            }
            TeacherUtil.loadPointV2(pointList, getActivity(), pointContainer);
        }
    }


    /**
     * The marked file is read from local storage, so the upload needs write-storage permission;
     * without it a toast is shown and nothing is uploaded.
     */
    private void addMarkImage(Context context, final Image image) {

        int flag = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // PERMISSION_GRANTED is 0, so any other result counts as not granted; no permission
        // request is made here.
        if (flag != 0) {
            Toast.makeText(context, "请打开sd卡权限", Toast.LENGTH_SHORT).show();
        } else {
            updateImages(context, image);
        }
    }

    /**
     * Uploads the marked image, then sends the full image list with that one entry's URL replaced,
     * as contentType "1".
     */
    private void updateImages(Context context, final Image image) {
        final QiNiuPostBody body = new QiNiuPostBody(context);
        final Map<String, String> map = Util.parseBody(body);
        // The page index is read before the thread starts, so swiping during the upload does not
        // change which image is replaced.
        final int markedIndex = mViewpager.getCurrentItem();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final QiNiuToken tokenInfo;
                final QiniuUploadResult result;
                try {
                    tokenInfo = NewApi
                            .getBaseRestAdapter()
                            .create(TeacherService.class)
                            .getUploadToken(map);
                    result = Api
                            .getUploadAdapter()
                            .create(UploadService.class)
                            .uploadImageByQiniu(UploadHelper.getTaskImageKey(taskId), tokenInfo.getToken(),
                                    new TypedFile("image/png", new File(image.getLocalPath())));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // As with audio, a detached fragment drops the finished upload.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String remotePath = tokenInfo.getDomain() + "/" + result.getKey();
                        image.setUrl(remotePath);
                        // The stored entry also gets the new URL, so a later upload for another
                        // page still sends this one's updated URL.
                        images.get(markedIndex).setUrl(remotePath);
                        List<SubmitImage> answerImages = new ArrayList<>();
                        for (int i = 0; i < images.size(); i++) {
                            // The marked page uses the returned Image and every other page uses
                            // its stored entry; with three images and markedIndex 1, entries 0 and
                            // 2 come from images and entry 1 from image.
                            Image item = i == markedIndex ? image : images.get(i);
                            SubmitImage submitImage = new SubmitImage(item.getHeight(),
                                    item.getWidth(),
                                    item.getRecodeTime(),
                                    item.getUrl());
                            answerImages.add(submitImage);
                        }
                        Gson gson = new Gson();
                        String content = gson.toJson(answerImages);
                        // contentType "1" makes update do nothing for this call.
                        contentType = "1";
                        String id = questionBean.getAnswerInfoList().get(0).getId();
                        presenter.markAnswer(id, content, contentType, score);
                    }
                });
            }
        }).start();
    }

    /**
     * Presenter callback with the loaded question; it must arrive before any click handler runs,
     * because they all read questionBean.
     */
    @Override
    public void loadQuestion(QuestionBean questionBean) {
        this.questionBean = questionBean;
        initData(questionBean);
        // 加载列表
        getChoosedReason(getActivity());
        getChoosedPoint(getActivity(), source);
    }

    /**
     * Shared with update: each mark call sets it just before markAnswer; "0" is text, "1" is
     * images, "2" is audio and "score" is a score.
     */
    private String contentType = "0";
    /**
     * Starts empty and is replaced by the saved audio list in initData when markAudio is present,
     * then grows with each uploaded recording.
     */
    private List<AudioBean> audioList = new ArrayList<>();

    /**
     * Chooses the UI refresh by the contentType that the most recent mark call set.
     */
    @Override
    public void update() {
        switch (contentType) {
            case "0":
                Util.toastString(getActivity(), "批注成功");
                break;
            case "1":
                break;
            case "2":
                // The adapter may not exist yet if the answer had no saved audio, so the first
                // recording creates it and later ones just notify it.
                if (mAdapter == null) {
                    mAdapter = new AudioListAdapter(getActivity(), audioList, audioListener);
                    audioRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                // Reached only with contentType "score", which the score buttons set after setting
                // score; "0" shows wrong, "50" half right and "100" right.
                if (score.equals("0")) {
                    scoreImage.setBackgroundDrawable(getResources().getDrawable(R
                            .drawable.btn_mark_result_wrong));
                } else if (score.equals("50")) {
                    scoreImage.setBackgroundDrawable(getResources().getDrawable(R
                            .drawable.btn_mark_result_halfright));
                } else if (score.equals("100")) {
                    scoreImage.setBackgroundDrawable(getResources().getDrawable(R
                            .drawable.btn_mark_result_right));
                }
                break;
        }

    }

    @Override
    public void showReason(List<WrongReasonBean> list) {
        TeacherUtil.loadReason(list, getActivity(), reasonContainer);
    }

    @Override
    public void showKPoint(List<KnowleageBean> list) {
        TeacherUtil.loadPoint(list, getActivity(), pointContainer);
    }

    /**
     * Fills the question header, image pager, saved note, saved audio and saved text comment from
     * the first answer entry.
     */
    private void initData(QuestionBean questionBean) {
        // The page is shown with a "P" prefix, so page 3 reads "P3".
        page.setText("P" + questionBean.getPage());
        EnumQuestionType enumQuestionType = EnumQuestionType.getType(questionBean.getType());
        type.setText(enumQuestionType.getName());
        content.setRichText(questionBean.getTrunk().getContent()
                + questionBean.getContent().getBody());

        Gson gson = new Gson();
        // Both fields hold JSON arrays of Image.
        String imageContent = questionBean.getAnswerInfoList().get(0).getImageContent();
        String markImages = questionBean.getAnswerInfoList().get(0).getMarkImages();
        // A markImages value of exactly "[]" means no marked copies were saved, so the student's
        // original images are shown; any other value is taken to be the marked set.
        if (markImages.equals("[]")) {
            images = gson.fromJson(imageContent, new TypeToken<List<Image>>() {
            }.getType());
        } else {
            images = gson.fromJson(markImages, new TypeToken<List<Image>>() {
            }.getType());
        }

        // An empty or null comment is shown as a fixed placeholder.
        String note = questionBean.getAnswerInfoList().get(0).getComment();
        if(TextUtils.isEmpty(note)){
            tvNote.setText("无");
        }else{
            tvNote.setText(note);
        }


        adapter = new ImageAdapter(images, getActivity(), imageListener);
        mViewpager.setAdapter(adapter);
        // The page margin is taken from a dimension resource.
        mViewpager.setPageMargin(getResources()
                .getDimensionPixelSize(R.dimen.pager_image_height));


        String markAudio = questionBean.getAnswerInfoList().get(0).getMarkAudio();
        // Saved audio replaces audioList and creates the adapter here; otherwise the adapter is
        // created by update after the first recording.
        if (!TextUtils.isEmpty(markAudio)) {
            audioList = gson.fromJson(markAudio, new TypeToken<List<AudioBean>>() {
            }.getType());
            mAdapter = new AudioListAdapter(getActivity(), audioList, audioListener);
            audioRecyclerView.setAdapter(mAdapter);

        }

        // The saved text mark is put back into the editor, so sending again submits the edited
        // text.
        String text = questionBean.getAnswerInfoList().get(0).getMarkText();
        editText.setText(text);

    }

    /**
     * Plays a clip from its URL while showing a looping animation, and restores the seconds label
     * and icon when playback completes.
     */
    private AudioItemClickListener audioListener = new AudioItemClickListener() {
        @Override
        public void audioPlay(AudioBean audioBean, int postition, final AudioListAdapter.AudioListViewHolder holder) {
            holder.animationImage.setImageResource(R.drawable.play_voice_blue_anim);
            final AnimationDrawable animationDrawable = (AnimationDrawable) holder.animationImage.getDrawable();
            holder.secondsText.setVisibility(View.GONE);
            holder.recordImage.setVisibility(View.GONE);
            holder.animationImage.setVisibility(View.VISIBLE);
            // Not one-shot, so the animation keeps cycling until onCompletion stops it.
            animationDrawable.setOneShot(false);
            animationDrawable.start();
            MediaManager.playSound(audioBean.getUrl(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    animationDrawable.stop();
                    holder.animationImage.setVisibility(View.GONE);
                    holder.secondsText.setVisibility(View.VISIBLE);
                    holder.recordImage.setVisibility(View.VISIBLE);
                }
            });
        }

        // Delete requests from the list are ignored.
        @Override
        public void audioDelete(AudioBean audioBean, int postition) {

        }
    };
    /**
     * Knowledge points currently shown; replaced by getChoosedPoint and cleared and refilled by
     * onActivityResult.
     */
    private List<KnowledgeTreeBean> pointList = new ArrayList<>();


    /**
     * Opens the reason picker with the current selection; the result comes back to
     * onActivityResult under REQUEST_CHOOSE_REASON.
     */
    @OnClick(R.id.rl_switch_reasons)
    void goChooseReason() {
        //新版本的错因选择页面
        Intent intent = new Intent(getActivity(), WrongReasonTreeActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("STUDENT_ID", userId);
        intent.putExtra("REGION", 2);
        intent.putParcelableArrayListExtra("REASON", (ArrayList<WrongReasonTree>) reasonList);
        List<AnswerInfo> answerInfoList = questionBean.getAnswerInfoList();
        // These pickers use the last answer entry's id, while the mark calls use the first; with
        // one answer entry they are the same.
        String answerId = answerInfoList.get(answerInfoList.size() - 1).getId();
        intent.putExtra("ANSWER_ID", answerId);
        startActivityForResult(intent, REQUEST_CHOOSE_REASON);
    }

    /**
     * Opens the knowledge point picker with the current pointList; the result comes back under
     * REQUEST_CHOOSE_POINT.
     */
    @OnClick(R.id.rl_switch_points)
    void goCHoosePoint() {
        Intent intent = new Intent(getActivity(), KnowledgeMarkedActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("STUDENT_ID", userId);
        intent.putExtra("REGION", 2);
        List<AnswerInfo> answerInfoList = questionBean.getAnswerInfoList();
        String answerId = answerInfoList.get(answerInfoList.size() - 1).getId();
        intent.putExtra("ANSWER_ID", answerId);
        intent.putParcelableArrayListExtra("KNOWLEDGE_MARKED", (ArrayList<KnowledgeTreeBean>) pointList);
        startActivityForResult(intent, REQUEST_CHOOSE_POINT);
    }


    /**
     * Toggles the recording panel and always hides the text panel first, so at most one of the two
     * is visible.
     */
    @OnClick(R.id.recordButton)
    void showRecordLayout() {
        if (textLayout.getVisibility() == View.VISIBLE) {
            textLayout.setVisibility(View.GONE);
        }
        if (recordLayout.getVisibility() == View.GONE) {
            recordLayout.setVisibility(View.VISIBLE);
        } else {
            recordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of showRecordLayout: toggles the text panel and hides the recording panel.
     */
    @OnClick(R.id.goMarkButton)
    void showCommentLayout() {
        if (recordLayout.getVisibility() == View.VISIBLE) {
            recordLayout.setVisibility(View.GONE);
        }
        if (textLayout.getVisibility() == View.GONE) {
            textLayout.setVisibility(View.VISIBLE);
        } else {
            textLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A score mark sends null content and null type, and sets contentType to "score" so that
     * update shows the score icon.
     */
    @OnClick(R.id.zeroButton)
    void selectZero() {
        contentType = "score";
        score = "0";
        String id = questionBean.getAnswerInfoList().get(0).getId();
        presenter.markAnswer(id, null, null, score);

    }

    @OnClick(R.id.halfButton)
    void selectHalf() {
        contentType = "score";
        score = "50";
        String id = questionBean.getAnswerInfoList().get(0).getId();
        presenter.markAnswer(id, null, null, score);

    }

    @OnClick(R.id.rightButton)
    void selectRight() {
        contentType = "score";
        score = "100";
        String id = questionBean.getAnswerInfoList().get(0).getId();
        presenter.markAnswer(id, null, null, score);


    }

    /**
     * Sends the editor text as contentType "0", together with the current score, which is null if
     * no score button has been tapped.
     */
    @OnClick(R.id.text_send)
    void sendComment() {
        comment = editText.getText().toString();
        contentType = "0";
        String id = questionBean.getAnswerInfoList().get(0).getId();
        presenter.markAnswer(id, comment, contentType, score);
    }

}
