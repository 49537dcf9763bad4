/*
 * Shows one question of a task together with its explanation audio clips and its explanation
 * video, and lets the teacher play or delete audio, delete the video, set which classes can see it
 * and list the students who watched it. The question and task id arrive in the arguments bundle
 * and are read in onActivityCreated. Loading happens there for the page at index 0, or later when
 * setUserVisibleHint reports the page visible. getCommonVideo feeds getVideo, which uses the
 * server's video or falls back to a local LitePal record still waiting for upload. Three local
 * broadcast receivers update the shared id, path, progress and progressCompress fields that drive
 * the progress bar.
 */
package cn.melnetra.android.teacher.reconstruct.task.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.AudioBean;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.ExplainBean;
import cn.melnetra.android.common.bean.GetVideoGroupListBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionVideoStudentListBean;
import cn.melnetra.android.common.db.UnifiedMicroClassBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.GetCommonAudioPostBody;
import cn.melnetra.android.common.post.teacher.GetVideoGroupListPostBody;
import cn.melnetra.android.common.post.teacher.GetVideoPostBody;
import cn.melnetra.android.common.post.teacher.QuestionVideoStudentLisrPostBody;
import cn.melnetra.android.common.post.teacher.RemoveVideoPostBody;
import cn.melnetra.android.common.post.teacher.SetVideoVisibilityPostBody;
import cn.melnetra.android.common.ui.DateUtils;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.GlideRoundTransform;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.AnswerScoreView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.AudioListAdapter;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.listener.AudioItemClickListener;
import cn.melnetra.android.teacher.reconstruct.task.ui.TestUnifiedVoiceExplanationActivity;
import cn.melnetra.android.teacher.reconstruct.video.util.NiceImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TestUnifiedVoiceExplanationFragment extends BaseFragment {

    /**
     * Set only in onActivityCreated. Every network call and database query uses its id, so none of
     * them may run before that.
     */
    private QuestionBean questionBean;

    /**
     * These fields are package-private so that the generated view binder can assign them. They
     * stay null until binding has run.
     */
    RecyclerView mRecyclerview;
    LinearLayout audioVideoLayout;
    TextView tv_size;
    NiceImageView imgVideo;
    TextView number;
    TextView type;
    AnswerScoreView score_text;
    TaskWebRichView richText;
    SeekBar seek;
    TextView tvUpload;
    LinearLayout rlProgress;
    LinearLayout llBingClass;
    TextView tvStudentList;
    ImageView imgBingClass;
    private Dialog dialog;
    private AudioListAdapter mAdapter;

    /**
     * mNetWorkChange, mCompressedTag and mRegisterTag record whether the upload-progress,
     * compression and video receivers are currently registered.
     */
    private boolean mNetWorkChange;
    private boolean mCompressedTag = false;
    private boolean mRegisterTag;

    /**
     * Holds the audio clips of the current question. It is replaced by the parsed server list and
     * shrunk by audioDelete. It can become null if Gson parses a null document, which is why
     * getAudioList rebuilds it.
     */
    private List<AudioBean> list = new ArrayList<>();
    private String taskId;
    /**
     * Page position from the "POINT" argument. It stays -1 until onActivityCreated runs.
     */
    private int index = -1;
    /**
     * Upload fraction from the latest UPLOAD_PROGRESS broadcast. setProgress multiplies it by 1000
     * to set the seek bar.
     */
    private double progress;
    /**
     * File size in KB, taken from the broadcast path. It keeps its last value when the path is
     * empty or the file is missing.
     */
    private double allSize = 0;
    /**
     * Compression percentage. setProgressCompress multiplies it by 10 to set the seek bar.
     */
    private int progressCompress;
    /**
     * Video id named in the latest upload or compression broadcast. Progress is shown only while
     * it equals the current video's vId.
     */
    private String id;
    private String path;
    /**
     * The video currently shown. It comes from the server or from the local database, and null
     * means no video row is displayed.
     */
    private UnifiedMicroClassBean unifiedMicroClassBean;
    private myReceiver mReceiver;
    private UploadProgressReceiver uploadProgressReceiver;
    private CompressedProgressReceiver compressedProgressReceiver;

    private AudioItemClickListener listener = new AudioItemClickListener() {

        @Override
        public void audioPlay(AudioBean audioBean, int position, final AudioListAdapter.AudioListViewHolder holder) {
            // Replaces the duration text and record icon with a looping animation while the clip
            // plays.
            holder.animationImage.setImageResource(R.drawable.play_voice_blue_anim);
            final AnimationDrawable animationDrawable = (AnimationDrawable) holder.animationImage.getDrawable();
            holder.secondsText.setVisibility(View.GONE);
            holder.recordImage.setVisibility(View.GONE);
            holder.animationImage.setVisibility(View.VISIBLE);
            animationDrawable.setOneShot(false);
            animationDrawable.start();

            // The completion callback stops the animation and restores the hidden views, so the
            // item looks the same as before playback.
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

        @Override
        public void audioDelete(AudioBean audioBean, int position) {
            // The clip is removed locally first. The remaining list is then serialized to JSON and
            // sent to the host activity, which stores the whole new list rather than the single
            // deletion.
            list.remove(position);
            String content = new Gson().toJson(list);
            getUnitfiedActivity().updateAudio(taskId, "0", questionBean.getId(), content, 2, 0);
        }
    };

    @Override
    public int setFragmentLayout() {
        return R.layout.frg_test_unitfied_video;
    }


    /**
     * The bundle keys used here must match the ones read back in onActivityCreated.
     */
    public static TestUnifiedVoiceExplanationFragment newInstance(QuestionBean questionBean, String taskId, int position1) {
        TestUnifiedVoiceExplanationFragment fragment = new TestUnifiedVoiceExplanationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("QUESTION", questionBean);
        bundle.putString("TASK_ID", taskId);
        bundle.putInt("POINT", position1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible is set only in onActivityCreated. Visibility callbacks that arrive before the
        // views and questionBean exist therefore load nothing, which is why page 0 loads from
        // onActivityCreated instead.
        if (getUserVisibleHint() && isVisibleToUser && isVisible) {
            getCommonAudio();
            getCommonVideo();
        }
    }

    protected boolean isVisible = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments are required here. A fragment created without newInstance has no bundle
        // and fails at this point.
        questionBean = (QuestionBean) getArguments().getSerializable("QUESTION");
        taskId = (String) getArguments().get("TASK_ID");
        isVisible = true;
        index = getArguments().getInt("POINT");
        number.setText(questionBean.getTrunk().getNumber() + questionBean.getNumber());
        type.setText(EnumQuestionType.getType(questionBean.getType()).getName());
        // Question type 17 is shown through the score view, and every other type through the rich
        // text view. Only one of the two is visible.
        if (questionBean.getType() == 17) {
            richText.setVisibility(View.GONE);
            score_text.setVisibility(View.VISIBLE);
            score_text.setTopic(questionBean.getTrunk().getContent() + questionBean.getContent().getBody(), false);
        } else {
            richText.setVisibility(View.VISIBLE);
            score_text.setVisibility(View.GONE);
            richText.setTaskDetail(questionBean.getOriginType(), questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
        }

        // The first page loads its data at once, because its visibility hint may have arrived
        // before isVisible was true.
        if (index == 0) {
            getCommonAudio();
            getCommonVideo();
        }

        // All three receivers are registered here once per fragment instance and unregistered in
        // onDestroy, guarded by their tag flags.
        if (!mRegisterTag) registerSucessReceiver();
        if (!mNetWorkChange) registerProgressReceiver();
        if (!mCompressedTag) registerCompressedReceiver();
    }

    /**
     * Each register method creates a new receiver, registers it with the activity's
     * LocalBroadcastManager for a single action, and then sets its flag.
     */
    private void registerProgressReceiver() {
        IntentFilter intent = new IntentFilter();//注册上传状态广播
        uploadProgressReceiver = new UploadProgressReceiver();
        intent.addAction("UPLOAD_PROGRESS");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(uploadProgressReceiver, intent);
        mNetWorkChange = true;
    }

    private void registerCompressedReceiver() {
        compressedProgressReceiver = new CompressedProgressReceiver();
        IntentFilter intent = new IntentFilter();//注册压缩视频状态广播
        intent.addAction("COMPRESSED_AILVIDEO");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(compressedProgressReceiver, intent);
        mCompressedTag = true;
    }

    private void registerSucessReceiver() {
        IntentFilter intent = new IntentFilter();//注册成功广播
        mReceiver = new myReceiver();
        intent.addAction("GET_QUES_ALLVIDEO");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intent);
        mRegisterTag = true;
    }


    void showVideoStuList() {
        getVideoStudentList(taskId, questionBean.getId());
    }

    void setImgBingClass() {
        getVideoGroupList(taskId, questionBean.getId());
    }

    /**
     * Does nothing when no video is loaded, so a tap on an empty cover is ignored.
     */
    void videoDetail() {
        if (unifiedMicroClassBean != null)
            getUnitfiedActivity().sendVideoPlayerDetail(unifiedMicroClassBean, questionBean);
    }

    /**
     * With no video loaded, it shows a toast and opens no dialog.
     */
    void deleteVideo() {
        if (unifiedMicroClassBean == null) {
            ToastUtil.showToast("无法删除请重新进入");
            return;
        }

        // The listener dismisses the dialog on either button. Only the button with id tv_left goes
        // on to delete.
        dialog = DialogUtils.generalDialog(getActivity(), true, "删除后无法恢复,确定删除", "确定", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null) dialog.dismiss();
                        if (view.getId() == R.id.tv_left) {
                            // A type 1 video is deleted on the server only when the activity's map
                            // holds a non-empty server id for this question. Otherwise only its
                            // local record is marked deleted. Any other type always goes to the
                            // server.
                            if (unifiedMicroClassBean.getType() == 1) {
                                if (getUnitfiedActivity().getVideoIdHashMap() != null && getUnitfiedActivity().getVideoIdHashMap().containsKey(questionBean.getId())
                                        && !TextUtils.isEmpty(getUnitfiedActivity().getVideoIdHashMap().get(questionBean.getId()))) {
                                    removeVideo();
                                } else
                                    removeFileVideo();
                            } else
                                removeVideo();
                        }
                    }
                });
    }

    /**
     * The request runs off the main thread and the result is observed on the main thread, then
     * handed to the list overload, which shows the student dialog.
     */
    private void getVideoStudentList(String taskId, String qId) {
        Map<String, String> param = Util.parseBody(new QuestionVideoStudentLisrPostBody(getActivity(), taskId, qId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN"))
                .create(TeacherService.class)
                .getVideoStudentList(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<QuestionVideoStudentListBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<QuestionVideoStudentListBean> questionVideoStudentListBeans) {
                        getVideoStudentList(questionVideoStudentListBeans);
                    }
                });
    }

    /**
     * Fetches the classes the video can be shown to. The overload with a list argument then
     * validates the result and opens the selection dialog.
     */
    private void getVideoGroupList(String taskId, String qId) {
        Map<String, String> param = Util.parseBody(new GetVideoGroupListPostBody(getActivity(), taskId, qId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN"))
                .create(TeacherService.class)
                .getVideoGroupList(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GetVideoGroupListBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<GetVideoGroupListBean> getVideoGroupListBeans) {
                        getVideoGroupList(getVideoGroupListBeans);
                    }
                });
    }

    /**
     * On success it reloads the video with getCommonVideo, so the row reflects the new settings.
     */
    public void setVideoVisibility(String videoId, final String[] classId) {
        Map<String, String> param = Util.parseBody(new SetVideoVisibilityPostBody(getActivity(), videoId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN"))
                .create(TeacherService.class)
                .setVideoVisibility(param, classId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        ToastUtil.showToast("设置成功");
                        getCommonVideo();
                    }
                });
    }

    /**
     * A null list shows a failure toast and an empty list shows a no-classes toast. Otherwise the
     * dialog opens, and its callback applies the chosen class ids to the videoId of the list's
     * first element.
     */
    public void getVideoGroupList(final List<GetVideoGroupListBean> list) {
        if (list == null) {
            ToastUtil.showToast("数据获取失败");
            return;
        }
        if (list.size() == 0)
            ToastUtil.showToast("暂时没有班级");
        else
            dialog = DialogUtils.videoBindClass(getActivity(), list, new CommentInterface.getVideoClassListener() {
                @Override
                public void getVideoClassList(String[] classId) {
                    if (dialog != null) dialog.dismiss();
                    setVideoVisibility(list.get(0).getVideoId(), classId);
                }
            });
    }

    public void getVideoStudentList(List<QuestionVideoStudentListBean> questionVideoStudentListBeans) {
        dialog = DialogUtils.showStudentList(getActivity(), questionVideoStudentListBeans);
    }

    /**
     * The second body argument is passed as null. State is cleared and the video reloaded only
     * when the server answers true. A false answer leaves everything as it was, with no message.
     */
    private void removeVideo() {
        Map<String, String> param = Util.parseBody(new RemoveVideoPostBody(getActivity(), questionBean.getId(), null));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN"))
                .create(TeacherService.class)
                .removeQuestionVideo(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if(aBoolean){
                            ToastUtil.showToast("删除成功");
                            cleanVideo();
                            getCommonVideo();
                        }
                    }
                });
    }

    /**
     * Deletion is a soft delete: the row is saved with status 1. getFileVideo filters on status
     * "0", so the record is no longer found. Nothing changes when save returns false.
     */
    private void removeFileVideo() {
        if (unifiedMicroClassBean == null) {
            ToastUtil.showToast("删除失败! 请重新操作");
            return;
        }
        UnifiedMicroClassBean micro = LitePal.find(UnifiedMicroClassBean.class, unifiedMicroClassBean.getId().longValue());
        micro.setStatus(1);
        boolean flag = micro.save();
        if (flag) {
            ToastUtil.showToast("删除成功!");
            audioVideoLayout.setVisibility(View.GONE);
            cleanVideo();
        }
    }

    /**
     * A server bean with a question id is treated as an uploaded video: the class binding row and
     * the watched count are shown. Otherwise a pending local record for this question and task is
     * looked up, and if one exists the upload progress row is shown.
     */
    private void getVideo(UnifiedMicroClassBean unifiedMicroClassBean) {
        if (unifiedMicroClassBean == null || TextUtils.isEmpty(unifiedMicroClassBean.getQuestionId())) {
            // A video deleted since (on the player's page) is no longer shown.
            this.unifiedMicroClassBean = null;
            getFileVideo();
            if (this.unifiedMicroClassBean != null)
                setVisibilityProgress(true);
        } else {
            this.unifiedMicroClassBean = unifiedMicroClassBean;
            setVisibilityProgress(false);
            tvStudentList.setText(unifiedMicroClassBean.getWatchedCount() + "");
        }

        if (this.unifiedMicroClassBean == null)
            audioVideoLayout.setVisibility(View.GONE);
        else {
            tv_size.setText(DateUtils.getVideoTime(this.unifiedMicroClassBean.getLength()) + "");
            // Sets the duration label's background to 150 of 255 alpha, so the cover shows through
            // it.
            tv_size.getBackground().setAlpha(150);
            audioVideoLayout.setVisibility(View.VISIBLE);
            // The cover is center-cropped and then given rounded corners of 6, with a placeholder
            // shown while it loads.
            Glide.with(this)
                    .load(this.unifiedMicroClassBean.getCoverImageUrl())
                    .transform(new CenterCrop(), new GlideRoundTransform(getActivity(), 6))
                    .placeholder(R.drawable.placeholder_img)
                    .into(imgVideo);
        }
    }

    private void getFileVideo() {
        // Only status "0" rows count. If there are several, the first one returned is used. An
        // empty result leaves the field as it was, and getVideo has already set it to null.
        List<UnifiedMicroClassBean> list = LitePal.where("questionId = ? and taskId = ? and status = ?", questionBean.getId(), taskId, "0").find(UnifiedMicroClassBean.class);
        if (list != null && list.size() > 0) {
            unifiedMicroClassBean = list.get(0);
        }
    }

    /**
     * 获取讲解音频
     */
    public void getCommonAudio() {
        // Fetches the question's explanation audio. The clips sit as a JSON array inside the
        // content string of the first ExplainBean.
        Map<String, String> param = Util.parseBody(new GetCommonAudioPostBody(getActivity(), taskId, questionBean.getId()));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN"))
                .create(TeacherService.class)
                .getCommonAudio(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<ExplainBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<ExplainBean> baseListBean) {
                        List<ExplainBean> content = baseListBean.getContent();
                        // The layout manager and adapter are rebuilt on every response, so
                        // repeated loads replace the grid instead of appending to it.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
                        mRecyclerview.setLayoutManager(gridLayoutManager);
                        // When the server returns no entries, the previous list is kept and shown
                        // again.
                        if (content.size() != 0) {
                            String json = content.get(0).getContent();
                            Gson gson = new Gson();
                            list = gson.fromJson(json, new TypeToken<List<AudioBean>>() {
                            }.getType());
                        }
                        mAdapter = new AudioListAdapter(getActivity(), list, listener);
                        mRecyclerview.setAdapter(mAdapter);


                    }

                });
    }

    /**
     * 获取讲解视频
     */
    public void getCommonVideo() {
        Map<String, String> param = Util.parseBody(new GetVideoPostBody(getActivity(), questionBean.getId(), taskId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN"))
                .create(TeacherService.class)
                .getQuestionVideo(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UnifiedMicroClassBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(UnifiedMicroClassBean questionVideoBean) {
                        getVideo(questionVideoBean);
                    }
                });
    }


    /**
     * Never returns null, and the returned list is the same instance the fragment edits.
     */
    public List<AudioBean> getAudioList() {
        if (list == null)
            list = new ArrayList<>();
        return list;
    }

    public UnifiedMicroClassBean getVideoBean() {
        return unifiedMicroClassBean;
    }

    /**
     * The cast requires the host to be TestUnifiedVoiceExplanationActivity. Under any other
     * activity it throws ClassCastException.
     */
    private TestUnifiedVoiceExplanationActivity getUnitfiedActivity() {
        return (TestUnifiedVoiceExplanationActivity) getActivity();
    }

    /**
     * true shows the progress row and hides class binding, false does the reverse. Either way, the
     * progress text is then recomputed.
     */
    private void setVisibilityProgress(boolean visible) {
        rlProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
        llBingClass.setVisibility(visible ? View.GONE : View.VISIBLE);
        setProgress();
    }

    protected void setProgressCompress(boolean isCompressedSuccess) {
        if (unifiedMicroClassBean == null) return;
        // When compression succeeds, the bar resets to 0 and the upload view takes over. While it
        // runs, for example at 45%, the bar is set to 450 and the text shows 45%. Broadcasts for
        // another video reset the bar to 0.
        if (TextUtils.equals(id, unifiedMicroClassBean.getvId())) {  //如果id相同则开始压缩
            if (isCompressedSuccess) {
                seek.setProgress(0);
                setProgress();
            } else {
                seek.setProgress(progressCompress * 10);
                tvUpload.setText("压缩中..." + progressCompress + "%");
            }
        } else {
            seek.setProgress(0);
        }

    }

    /**
     * Shows live upload figures only while the broadcast id matches the current video. Otherwise
     * it shows zero out of the size of the video's local file.
     */
    private void setProgress() {
        if (unifiedMicroClassBean == null) return;
        if (TextUtils.equals(id, unifiedMicroClassBean.getvId())) {  //如果id相同则显示上传进度
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file != null && file.exists() && file.isFile()) {
                    // Integer division: a 3,500,000-byte file gives 3417 KB.
                    allSize = (file.length() / 1024);
                }
            }
            // Both values are converted to MB and rounded up to 2 decimals. With progress 0.5 and
            // allSize 51200, uploadedMb is 25.0 and totalMb is 50.0.
            BigDecimal uploadedMb = new BigDecimal((progress * allSize) / 1024).setScale(2, RoundingMode.UP);
            BigDecimal totalMb = new BigDecimal(allSize / 1024).setScale(2, RoundingMode.UP);
            int scaledProgress = (int) (progress * 1000);
            // The bar only moves forward. If it already shows 600, a broadcast at 0.4 (scaled to
            // 400) changes neither the bar nor the text.
            if (scaledProgress > seek.getProgress()) {
                seek.setProgress(scaledProgress);
                tvUpload.setText(uploadedMb.doubleValue() + "M" + " / " + totalMb.doubleValue() + "M");
            }

        } else {
            if (!TextUtils.isEmpty(unifiedMicroClassBean.getPath())) {
                File file = new File(unifiedMicroClassBean.getPath());
                if (file != null && file.exists() && file.isFile()) {
                    // Both divisions are integer divisions: 3,500,000 bytes gives 3417 KB, which
                    // is shown as 3M.
                    int size = Integer.valueOf(file.length() / 1024 + "");
                    tvUpload.setText(0 + "M" + " / "
                            + (size / 1024) + "M");
                }
            }
            seek.setProgress(0);
        }

    }

    private class myReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when OldId matches the current video's vId. It then switches to the
            // uploaded layout, with class binding visible and the progress row hidden.
            if (intent.getAction().equals("GET_QUES_ALLVIDEO")) {
                String id = intent.getStringExtra("OldId");
                if (unifiedMicroClassBean != null && TextUtils.equals(id, unifiedMicroClassBean.getvId())) {
                    setVisibilityProgress(false);
                }
            }

        }
    }

    private class UploadProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("UPLOAD_PROGRESS")) {
                // Stores the fraction, id and path before calling setProgress, which reads all
                // three. A missing fraction counts as 0.
                progress = intent.getDoubleExtra("ProgressUpload", 0);//获取上传进度
                id = intent.getStringExtra("ProgressID");//获取上传视频id
                path = intent.getStringExtra("Path");
                setProgress();
            }
        }
    }

    private class CompressedProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("COMPRESSED_AILVIDEO")) {
                progressCompress = intent.getIntExtra("ProgressCompressed", 0);
                // Shares the id field with the upload receiver, so whichever broadcast arrived
                // last decides which video the progress belongs to.
                id = intent.getStringExtra("ProgressID");//获取上传视频id
                boolean isCompressedSuccess = intent.getBooleanExtra("isCompressedSuccess", false);
                setProgressCompress(isCompressedSuccess);

            }

        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        // Unregistering uses the same activity's LocalBroadcastManager that the receivers were
        // registered with.
        if (mReceiver != null && mRegisterTag) {//销毁注册成功广播
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
            mRegisterTag = false;
        }

        if (uploadProgressReceiver != null && mNetWorkChange) {//销毁上传广播
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(uploadProgressReceiver);
            mNetWorkChange = true;
        }

        if (compressedProgressReceiver != null && mCompressedTag) {//销毁压缩广播
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(compressedProgressReceiver);
            mCompressedTag = true;
        }

        super.onDestroy();
    }

    /**
     * Resets the upload tracking and the shown video, then removes this question's entry from the
     * activity's video id map, so a later deletion decision no longer finds a server id for it.
     */
    private void cleanVideo() {
        id = null;
        path = null;
        unifiedMicroClassBean = null;
        progress = 0;
        seek.setProgress(0);
        tvUpload.setText("");
        if (getUnitfiedActivity().getVideoIdHashMap() != null && getUnitfiedActivity().getVideoIdHashMap().size() > 0 && getUnitfiedActivity().getVideoIdHashMap().containsKey(questionBean.getId()))
            getUnitfiedActivity().getVideoIdHashMap().remove(questionBean.getId());
    }

}
