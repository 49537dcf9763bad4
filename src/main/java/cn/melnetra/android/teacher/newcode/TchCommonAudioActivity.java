/*
 * Shows one question with its explanation and lets a teacher record, play and delete shared audio
 * explanations for it within a task. `onCreate` fills the header from the QUESTION extra, asks the
 * presenter for stored audio and sets up the recorder. Each finished recording is uploaded on a
 * background thread, appended to `list`, and the whole list is sent as JSON through `updateAudio`.
 * `loadAudioList` parses the stored JSON into `list` and builds the grid adapter on that same
 * list. Deleting an item also re-sends the full remaining list.
 */
package cn.melnetra.android.teacher.newcode;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.audio.AudioRecorderButton;
import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.AudioBean;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.ExplainBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.QiniuUploadResult;
import cn.melnetra.android.common.model.entity.answer.Audio;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.model.rest.UploadService;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.AudioListAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.listener.AudioItemClickListener;
import cn.melnetra.android.teacher.presenter.CommonAudioPresenter;
import cn.melnetra.android.teacher.view.ICommonAudioView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.mime.TypedFile;

public class TchCommonAudioActivity extends BaseActivity implements ICommonAudioView {

    @Bind(R.id.tv_page_title)
    TextView pageTitle;
    @Bind(R.id.tv_numver)
    TextView textNum;
    @Bind(R.id.tv_question_type)
    TextView textType;
    @Bind(R.id.rich_text)
    RichText richText;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerview;
    @Bind(R.id.button_speak)
    AudioRecorderButton speakButton;
    @Bind(R.id.explain_richtext)
    RichText explain;
    private AudioListAdapter mAdapter;
    /**
     * Holds the audio entries shown in the grid; the whole list is re-sent to the presenter after
     * each change.
     */
    private List<AudioBean> list = new ArrayList<AudioBean>();
    private CommonAudioPresenter presenter;
    private QuestionBean questionBean;
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        pageTitle.setText("语音讲解");
        questionBean = (QuestionBean) getIntent().getSerializableExtra("QUESTION");
        taskId = getIntent().getStringExtra("TASK_ID");
        // Shows the trunk number directly followed by the question number, with no separator.
        textNum.setText(questionBean.getTrunk().getNumber() + questionBean.getNumber());
        textType.setText(EnumQuestionType.getType(questionBean.getType()).getName());
        // The trunk content and the question body are rendered together as a single rich text.
        richText.setRichText(questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
        String explanation = questionBean.getContent().getExplanation();
        // When there is no explanation, the placeholder "略" is shown instead.
        if (TextUtils.isEmpty(explanation)) {
            explain.setRichText("略");
        } else {
            explain.setRichText(questionBean.getContent().getExplanation());
        }
        presenter = new CommonAudioPresenter(this, this);
        presenter.getCommonAudio(taskId, questionBean.getId());
        speakButton.init(this);
        speakButton.setAudioFinshRecoderListener(new AudioRecorderButton.AudioFinshRecoderListener() {
            @Override
            public void onFinish(float seconds, final String path) {
                // The duration is truncated to whole seconds, so 3.7 becomes 3.
                final Audio audio = new Audio((int) seconds, path, System.currentTimeMillis());
                final String key = UploadHelper.getTaskAudioKey(taskId);
                final QiNiuPostBody body = new QiNiuPostBody(TchCommonAudioActivity.this);
                final Map<String, String> map = Util.parseBody(body);
                // The token request and the upload are blocking Retrofit calls that return their
                // results directly, so they run off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final QiNiuToken token;
                        final QiniuUploadResult result;
                        try {
                            // The token is fetched first because the upload call needs
                            // `token.getToken()`. The file is then sent as audio/amr under the key
                            // built from the task id.
                            token = NewApi.getBaseRestAdapter().create(TeacherService.class).getUploadToken(map);
                            result = Api.getUploadAdapter().create(UploadService.class)
                                    .uploadImageByQiniu(key, token.getToken(), new TypedFile("audio/amr", new File(path)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // List changes and the presenter call are made back on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The playable URL is the token's domain, a slash and the upload
                                // key; for example, domain "d" and key "k" give "d/k".
                                String remotePath = token.getDomain() + "/" + result.getKey();
                                audio.setUrl(remotePath);
                                String format = "";
                                // The stored timestamp is the time the upload finished, formatted
                                // as yyyy-MM-dd HH:mm:ss; the recording's own timestamp is not
                                // used.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    format = sdf.format(System.currentTimeMillis());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                AudioBean audioBean = new AudioBean(audio.getSeconds(), audio.getUrl(), format);
                                list.add(audioBean);
                                Gson gson = new Gson();
                                // The whole list is serialized and sent, not just the new entry,
                                // so the server copy is replaced by the current local list.
                                String json = gson.toJson(list);
                                presenter.updateAudio(taskId, "0", questionBean.getId(),
                                        json, 2, 0);
                            }
                        });

                    }
                }).start();


            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_add_audio;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void loadAudioList(List<ExplainBean> explainBeanList) {
        // `GridLayoutManager` extends `LinearLayoutManager`, which lays items out in four columns.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerview.setLayoutManager(layoutManager);
        // Only the first `ExplainBean` is read, and its content is parsed as a JSON array of
        // `AudioBean`. With an empty result, `list` keeps its earlier contents.
        if (explainBeanList.size() != 0) {
            ExplainBean explainBean = explainBeanList.get(0);
            String audios = explainBean.getContent();
            Gson gson = new Gson();
            list = gson.fromJson(audios, new TypeToken<List<AudioBean>>() {
            }.getType());
        }

        // The adapter is given this same list object, so later adds and removes appear after a
        // notify.
        mAdapter = new AudioListAdapter(this, list, listener);
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public void updateList() {
        // Redraws the grid from the shared list after an add or delete has been sent.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {
        Util.toastString(this, error);
    }

    @OnClick(R.id.audioOpenLayout)
    void loadCommonAudio() {
        // Each tap shows or hides the audio grid.
        if (mRecyclerview.getVisibility() == View.VISIBLE) {
            mRecyclerview.setVisibility(View.GONE);
        } else {
            mRecyclerview.setVisibility(View.VISIBLE);
        }
    }

    private AudioItemClickListener listener = new AudioItemClickListener() {
        @Override
        public void audioPlay(final AudioBean audioBean, int position, final AudioListAdapter.AudioListViewHolder viewHolder) {
            // The seconds text and record icon are swapped for a looping animation, and they are
            // restored once playback completes.
            viewHolder.animationImage.setImageResource(R.drawable.play_voice_blue_anim);
            final AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.animationImage.getDrawable();
            viewHolder.secondsText.setVisibility(View.GONE);
            viewHolder.recordImage.setVisibility(View.GONE);
            viewHolder.animationImage.setVisibility(View.VISIBLE);
            // The animation is not one-shot, so it loops until the completion callback stops it.
            animationDrawable.setOneShot(false);
            animationDrawable.start();
            MediaManager.playSound(audioBean.getUrl(), new MediaPlayer.OnCompletionListener() {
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
        public void audioDelete(AudioBean audioBean, int position) {
            // The item is removed locally by adapter position, and the remaining list is sent. The
            // grid changes only when `updateList` or another refresh runs.
            list.remove(position);
            Gson gson = new Gson();
            String json = gson.toJson(list);
            presenter.updateAudio(taskId, "0", questionBean.getId(),
                    json, 2, 0);
        }

    };

}
