/*
 * Shows one question: its page and number, its stem and body, the answer and explanation as rich
 * text, the note from the first answer record, the chosen error reasons and knowledge points as
 * tag rows, and a grid of explanation audio clips. onCreate reads the task, question and student
 * ids and the QuestionBean from the Intent and fills the static views. It then starts two direct
 * Retrofit requests and two presenter requests. reasonList and pointList hold the current choices:
 * server replies replace them, the tag-row click handlers pass them to chooser activities, and
 * onActivityResult rebuilds them from the returned map and redraws the tags.
 */
package cn.melnetra.android.teacher.newcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.AudioBean;
import cn.melnetra.android.common.bean.ExplainBean;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.post.teacher.GetChooseReasonPostBody;
import cn.melnetra.android.common.post.teacher.GetChoosedPointPostBody;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherUtil;
import cn.melnetra.android.teacher.adapter.AudioListAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.listener.AudioItemClickListener;
import cn.melnetra.android.teacher.mark.verticalimage.TagsLayout;
import cn.melnetra.android.teacher.presenter.QuestionDetailPresenter;
import cn.melnetra.android.teacher.view.IQuestionDetailView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class QuestionDetailActivity extends BaseActivity implements IQuestionDetailView {
    /**
     * Clips parsed from the first ExplainBean's JSON in loadAudioList; null until that method runs
     * with a non-empty list.
     */
    private List<AudioBean> audioList;
    private AudioListAdapter mAdapter;
    /**
     * onActivityResult uses these codes to tell the reason chooser's result from the
     * knowledge-point chooser's, so the two must stay distinct.
     */
    private static final int REQUEST_CHOOSE_REASON = 1;
    private static final int REQUEST_CHOOSE_POINT = 2;
    private String taskId;
    private String questionId;
    private String userId;
    private QuestionDetailPresenter presenter;
    /**
     * Read from the QUESTION extra in onCreate; every later use assumes it is non-null.
     */
    private QuestionBean questionBean;

    @Bind(R.id.rich_text_content)
    RichText richContent;
    @Bind(R.id.rich_text_answer)
    RichText richAnswer;
    @Bind(R.id.rich_text_explain)
    RichText richExplain;
    @Bind(R.id.tv_page_num)
    TextView textView;
    @Bind(R.id.tv_page_num_2)
    TextView textViewNum;
    @Bind(R.id.tv_vote_name)
    RichText voteName;
    @Bind(R.id.tv_wrong_name)
    RichText wrongName;
    @Bind(R.id.ll_wrong_layout)
    LinearLayout wrongLayout;
    @Bind(R.id.ll_vote_layout)
    LinearLayout voteLayout;
    @Bind(R.id.ll_audio_layout)
    LinearLayout audioLayout;
    @Bind(R.id.ll_catalogtag_layout)
    LinearLayout catalogLayout;
    @Bind(R.id.ll_customtag_layout)
    LinearLayout customtagLayout;
    @Bind(R.id.ll_note_layout)
    LinearLayout noteLayout;
    @Bind(R.id.ll_image_layout)
    LinearLayout imageLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.iamge_gridview)
    GridView gridView;
    @Bind(R.id.tl_custom_tag)
    TagsLayout customTagContainer;
    @Bind(R.id.tl_catalog_tag)
    TagsLayout catalogContainer;

    /**
     * Both lists start as empty ArrayLists, so the chooser handlers can pass them even before the
     * server answers. onNext replaces the list object, and onActivityResult clears and refills
     * whichever list is current at that moment.
     */
    private List<WrongReasonTree> reasonList = new ArrayList<WrongReasonTree>();
    private List<KnowledgeTreeBean> pointList = new ArrayList<KnowledgeTreeBean>();

    @Bind(R.id.tv_custom_tag)
    TextView tvCustomTag;
    @Bind(R.id.tv_knowledge_point)
    TextView tvKp;
    @Bind(R.id.tv_note)
    TextView tvNote;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound view fields are used straight after this call, so they must already be bound
        // when super.onCreate returns.
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        taskId = getIntent().getStringExtra("TASK_ID");
        questionId = getIntent().getStringExtra("QUESTION_ID");
        questionBean = ((QuestionBean) getIntent().getSerializableExtra("QUESTION"));
        userId = getIntent().getStringExtra("STUDENT_ID");
        // The page gets a P prefix, so page 12 shows as "P12".
        textView.setText("P" + questionBean.getPage());
        textViewNum.setText(questionBean.getNumber());
        // The stem and body are joined with no separator and rendered as one rich text.
        String contentStr = questionBean.getTrunk().getContent() + questionBean.getContent().getBody();
        richContent.setRichText(contentStr);
        String answerStr = questionBean.getContent().getAnswer();
        // An empty or null answer shows the fixed text 略 instead of a blank area; the explanation
        // below follows the same rule.
        if (TextUtils.isEmpty(answerStr)) {
            richAnswer.setRichText("略");
        } else {
            richAnswer.setRichText(answerStr);
        }
        String explainStr = questionBean.getContent().getExplanation();
        if (TextUtils.isEmpty(explainStr)) {
            richExplain.setRichText("略");
        } else {
            richExplain.setRichText(explainStr);
        }
        // The note comes only from the first answer record. With no records the note row keeps its
        // layout visibility. A record whose comment is empty hides the row.
        if (questionBean.getAnswerInfoList().size() > 0) {
            String note = questionBean.getAnswerInfoList().get(0).getComment();
            if (TextUtils.isEmpty(note)) {
                noteLayout.setVisibility(View.GONE);
            } else {
                tvNote.setText(note);
            }
        }
        // The activity is both the context and the view for the presenter.
        presenter = new QuestionDetailPresenter(this, this);
        // These four requests run independently and their replies can arrive in any order.
        // presenter.getChoosePoint gets the same task, question and source 20 as getChoosedPoint.
        // getCommonAudio uses the question bean's own id rather than the QUESTION_ID extra.
        getChoosedReason(this);
        getChoosedPoint(this, 20);
        presenter.getChoosePoint(taskId, questionId, 20);
        presenter.getCommonAudio(taskId, questionBean.getId());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_question_sliding;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    //获取已选择的知识点
    private void getChoosedPoint(final Context context, int source) {

        // Util.parseBody turns the post body into the form fields for
        // TeacherService.getChoosedPointV2.
        GetChoosedPointPostBody body = new GetChoosedPointPostBody(context, taskId, questionId, source);
        Map<String, String> map = Util.parseBody(body);
        Observable<List<KnowledgeTreeBean>> observable = NewApi.getBaseRestAdapter().create(TeacherService.class).getChoosedPointV2(map);
        // observeOn moves the callbacks to the main thread, which onNext needs because it redraws
        // catalogContainer.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<KnowledgeTreeBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failure only shows its message as a toast; pointList and the tag row keep what
                // they held.
                Util.toastString(context, e.getMessage());
            }

            @Override
            public void onNext(List<KnowledgeTreeBean> treeBeans) {
                // The server list replaces pointList itself, so later edits in onActivityResult
                // work on this list object.
                pointList = treeBeans;
                TeacherUtil.loadPointV2(treeBeans, context, catalogContainer);
            }
        });
    }

    /**
     * Same flow as getChoosedPoint, but for error reasons, which are drawn into customTagContainer
     * and stored in reasonList.
     */
    private void getChoosedReason(final Context context) {
        GetChooseReasonPostBody body = new GetChooseReasonPostBody(context, taskId, questionId);
        Map<String, String> map = Util.parseBody(body);
        Observable<List<WrongReasonTree>> observable = NewApi.getBaseRestAdapter().create(TeacherService.class).getChooseReasoV2(map);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<WrongReasonTree>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the message is shown as a toast and reasonList is left unchanged.
                Util.toastString(context, e.getMessage());
            }

            @Override
            public void onNext(List<WrongReasonTree> wrongReasonTrees) {
                reasonList = wrongReasonTrees;
                TeacherUtil.loadReasonV2(reasonList, context, customTagContainer);
            }
        });
    }

    @Override
    public void showReason(List<WrongReasonBean> wrongReasonBeans) {

    }

    @Override
    public void showKPoint(List<KnowleageBean> knowleageBeans) {

    }

    @Override
    public void loadAudioList(List<ExplainBean> explainBeans) {
        // GridLayoutManager extends LinearLayoutManager, so the clips are laid out four per row.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        // Only the first ExplainBean is used, and its content is a JSON array of AudioBean. With
        // an empty list no adapter is set and the grid stays empty.
        if (explainBeans.size() != 0) {
            ExplainBean explainBean = explainBeans.get(0);
            String audios = explainBean.getContent();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type List<AudioBean>, so Gson
            // builds AudioBean elements instead of plain maps.
            audioList = gson.fromJson(audios, new TypeToken<List<AudioBean>>() {
            }.getType());
            mAdapter = new AudioListAdapter(this, audioList, listener, 1);
            recyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * This field is set when the activity is constructed, before onCreate, so it is ready when
     * loadAudioList hands it to the adapter.
     */
    private AudioItemClickListener listener = new AudioItemClickListener() {
        @Override
        public void audioPlay(AudioBean audioBean, int postion, final AudioListAdapter.AudioListViewHolder viewHolder) {
            // The cast below needs this resource to be an AnimationDrawable. While it plays, the
            // row hides its duration text and record icon.
            viewHolder.animationImage.setImageResource(R.drawable.play_voice_blue_anim);
            final AnimationDrawable ad = (AnimationDrawable) viewHolder.animationImage.getDrawable();
            viewHolder.secondsText.setVisibility(View.GONE);
            viewHolder.recordImage.setVisibility(View.GONE);
            viewHolder.animationImage.setVisibility(View.VISIBLE);
            // Looping keeps the animation running for the whole clip; only the completion callback
            // stops it.
            ad.setOneShot(false);
            ad.start();
            MediaManager.playSound(audioBean.getUrl(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Stopping the animation and restoring the two hidden views puts the row back
                    // in its idle look.
                    ad.stop();
                    viewHolder.animationImage.setVisibility(View.GONE);
                    viewHolder.secondsText.setVisibility(View.VISIBLE);
                    viewHolder.recordImage.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void audioDelete(AudioBean audioBean, int postion) {

        }
    };

    @OnClick(R.id.ll_customtag_layout)
    void chooseReason() {
        // REASON carries the current reasons so the chooser can start from them. The cast needs
        // reasonList to be an ArrayList at this point.
        Intent intent = new Intent(this, WrongReasonTreeActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("STUDENT_ID", userId);
        intent.putExtra("REGION", 1);
        intent.putParcelableArrayListExtra("REASON", (ArrayList<WrongReasonTree>)reasonList);
        List<AnswerInfo> infos = questionBean.getAnswerInfoList();
        // The last answer info supplies ANSWER_ID, while the note comes from the first. An empty
        // answer info list gives a null ANSWER_ID.
        String answerId = infos.isEmpty() ? null : infos.get(infos.size() - 1).getId();
        intent.putExtra("ANSWER_ID", answerId);
        startActivityForResult(intent, REQUEST_CHOOSE_REASON);
    }

    @OnClick(R.id.ll_catalogtag_layout)
    void choosePoint() {
        // KNOWLEDGE_MARKED carries the current points in the same way, and the cast likewise needs
        // pointList to be an ArrayList.
        Intent intent = new Intent(this, KnowledgeMarkedActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("STUDENT_ID", userId);
        intent.putExtra("REGION", 1);
        List<AnswerInfo> infos = questionBean.getAnswerInfoList();
        // As in chooseReason, ANSWER_ID is the id of the last answer record, or null when there
        // are none.
        String answerId = infos.isEmpty() ? null : infos.get(infos.size() - 1).getId();
        intent.putExtra("ANSWER_ID", answerId);
        intent.putParcelableArrayListExtra("KNOWLEDGE_MARKED", (ArrayList<KnowledgeTreeBean>)pointList);
        startActivityForResult(intent, REQUEST_CHOOSE_POINT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a back press, leaves both lists and both tag
        // rows as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHOOSE_REASON) {
            // A RESULT_OK reply must carry a map under Constants.Map. Only its values are kept, in
            // the map's iteration order, and its keys are dropped.
            Map<String,WrongReasonTree> map = (Map<String, WrongReasonTree>) data.getSerializableExtra(Constants.Map);
            // Clearing in place needs reasonList to be modifiable. The rebuilt list then replaces
            // the tags shown in customTagContainer.
            reasonList.clear();
            for (Map.Entry<String, WrongReasonTree> entry : map.entrySet()) {
                WrongReasonTree bean = entry.getValue();
                reasonList.add(bean);
            }
            TeacherUtil.loadReasonV2(reasonList, this, customTagContainer);
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHOOSE_POINT) {

            // The same rebuild for knowledge points; pointList is refilled and redrawn into
            // catalogContainer.
            Map<String,KnowledgeTreeBean> map = (Map<String, KnowledgeTreeBean>) data.getSerializableExtra(Constants.Map);
            pointList.clear();
            for (Map.Entry<String, KnowledgeTreeBean> entry : map.entrySet()) {
                KnowledgeTreeBean bean = entry.getValue();
                pointList.add(bean);
            }
            TeacherUtil.loadPointV2(pointList, this, catalogContainer);
        }
    }


}
