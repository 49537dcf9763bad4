/*
 * Shows one question's details for a task and a student. Page, number, type, stem, answer and
 * explanation come from the QuestionBean passed in the intent, and the teacher note comes from the
 * first answer record. For the last answer record it fetches the chosen wrong reasons and
 * knowledge points directly from the token-authenticated TeacherService and draws them as tags,
 * while the presenter is asked for points and for common audio. loadAudioList parses the first
 * explanation's JSON content into audio items for a four-column grid, and tapping an item plays
 * its URL with an animated icon. onActivityResult replaces the reason or point tags with a map
 * returned by a chooser screen.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.AudioBean;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.ExplainBean;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.post.teacher.GetChooseReasonPostBody;
import cn.melnetra.android.common.post.teacher.GetChoosedPointPostBody;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.SharedPrefsUtils;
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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class QuestionDetailActivity extends BaseActivity implements IQuestionDetailView {


    /**
     * onActivityResult uses these codes to tell a reasons result (1) from a knowledge point result
     * (2).
     */
    private static final int REQUEST_CHOOSE_REASON = 1;
    private static final int REQUEST_CHOOSE_POINT = 2;
    TaskWebRichView richContent;
    TaskWebRichView richAnswer;
    TaskWebRichView richExplain;
    TextView textView;
    TextView textViewNum;
    TextView tv_page_type;

    LinearLayout customtagLayout;
    RecyclerView recyclerView;

    GridView gridView;
    TagsLayout customTagContainer;
    TagsLayout catalogContainer;
    TextView tvCustomTag;
    TextView tvKp;
    TextView tvNote;
    private String taskId;
    private QuestionDetailPresenter presenter;
    private String questionId;
    /**
     * Replaced by server results in getChoosedReason, or cleared and refilled from a chooser
     * result; after onNext, a later clear acts on the list the service returned.
     */
    private List<WrongReasonTree> reasonList = new ArrayList<>();
    private List<KnowledgeTreeBean> pointList = new ArrayList<>();
        private QuestionBean questionBean;
    private String userId;


    @Override
    public void onClickEvent(View v) {
        // Only the left title area is handled, and it closes the screen; other ids are ignored.
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
              default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("题目详情");
        setTitleBgWhite();
        // Reads the TASK_ID, QUESTION_ID, QUESTION and STUDENT_ID extras; questionBean is
        // dereferenced right below, so the QUESTION extra must be present.
        taskId = getIntent().getStringExtra("TASK_ID");

        questionId = getIntent().getStringExtra("QUESTION_ID");
        questionBean = (QuestionBean) getIntent().getSerializableExtra("QUESTION");
        userId = getIntent().getStringExtra("STUDENT_ID");

        // The page is shown with a P prefix, so page 12 displays as "P12".
        textView.setText("P" + questionBean.getPage());
        textViewNum.setText(questionBean.getNumber());

        tv_page_type.setText(EnumQuestionType.getType(questionBean.getType()).getName());
        // The displayed stem is the shared trunk content followed by this question's own body,
        // rendered as one piece.
        String content = questionBean.getTrunk().getContent() + questionBean.getContent().getBody();
        richContent.setTaskDetail(questionBean.getOriginType(), content);
        String answer = questionBean.getContent().getAnswer();
        // TextUtils.isEmpty is true for both null and "", and in either case the "略" placeholder
        // is shown; the explanation below is handled the same way.
        if (TextUtils.isEmpty(answer))
            richAnswer.setTaskDetail(questionBean.getOriginType(), "略");
        else
            richAnswer.setTaskDetail(questionBean.getOriginType(), answer);

        String explanation = questionBean.getContent().getExplanation();
        if (TextUtils.isEmpty(explanation))
            richExplain.setTaskDetail(questionBean.getOriginType(), "略");
        else
            richExplain.setTaskDetail(questionBean.getOriginType(), explanation);

        // The note uses the first answer record's comment, while the reason and point lookups
        // below use the last record; with a single record both refer to the same one.
        if (questionBean.getAnswerInfoList() != null && questionBean.getAnswerInfoList().size() > 0){
            String comment = ((AnswerInfo) questionBean.getAnswerInfoList().get(0)).getComment();
            if (!TextUtils.isEmpty(comment)){
                tvNote.setText(comment);
            }
        }
        presenter = new QuestionDetailPresenter(this, this);
      if(questionBean.getAnswerInfoList() != null && questionBean.getAnswerInfoList().size() > 0){
          // The last record sits at index size() - 1, so three answer records give index 2.
          getChoosedReason(this, ((AnswerInfo) questionBean.getAnswerInfoList().get(questionBean.getAnswerInfoList().size() - 1)).getId());
          // The mark level 20 matches the value passed to presenter.getChoosePoint below.
          getChoosedPoint(this, 20, ((AnswerInfo) questionBean.getAnswerInfoList().get(questionBean.getAnswerInfoList().size() - 1)).getId());
      }
        // This request uses questionId from the intent, while getCommonAudio below uses the bean's
        // own id.
        presenter.getChoosePoint(taskId, questionId,20);

        presenter.getCommonAudio(taskId, questionBean.getId());

    }

    private void getChoosedPoint(final Context context, int markLevel, String answerId) {
        // Util.parseBody flattens the post body object into the string map that the service call
        // takes.
        Map<String, String> map = Util.parseBody(new GetChoosedPointPostBody(context, taskId, questionId, markLevel, userId, answerId));
        // Authenticates with the token stored under "T_TOKEN"; results are observed on the main
        // thread because onNext changes views.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN"))
                .create(TeacherService.class)
                .getChoosedPointV2(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<KnowledgeTreeBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure shows the exception message as a toast and leaves the tags
                        // unchanged.
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<KnowledgeTreeBean> knowledgeTreeBeans) {
                            // The returned list replaces pointList rather than being merged into
                            // it, then redraws the catalog tags.
                            pointList = knowledgeTreeBeans;
                            TeacherUtil.loadPointV2(knowledgeTreeBeans, context, catalogContainer);
                    }
                });
    }


    private void getChoosedReason(final Context context, String answerId) {
        Map<String, String> map = Util.parseBody(new GetChooseReasonPostBody(context, taskId, questionId, answerId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN"))
                .create(TeacherService.class)
                .getChooseReasoV2(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<WrongReasonTree>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<WrongReasonTree> wrongReasonTrees) {
                            // The returned list replaces reasonList outright, then redraws the
                            // reason tags.
                            reasonList = wrongReasonTrees;

                            TeacherUtil.loadReasonV2(reasonList, context, customTagContainer);
                    }
                });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_question_sliding;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void showKPoint(List<KnowleageBean> data) {

    }

    @Override
    public void showReason(List<WrongReasonBean> data) {

    }

    void chooseReason() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches require RESULT_OK, so a cancelled chooser leaves the tags as they were.
        // The values of the returned map become the new list in the map's iteration order, and the
        // keys are dropped.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CHOOSE_REASON){
            Map<String,WrongReasonTree> map = (Map<String, WrongReasonTree>) data.getSerializableExtra(Constants.Map);
            // The list is cleared and refilled in place, so it keeps its identity instead of being
            // swapped for a new one.
            reasonList.clear();
            for (Map.Entry<String,WrongReasonTree> entry : map.entrySet()){
                WrongReasonTree reasonBean = entry.getValue();
                reasonList.add(reasonBean);
            }
            TeacherUtil.loadReasonV2(reasonList, this, customTagContainer);
        }else  if (resultCode == RESULT_OK && requestCode == REQUEST_CHOOSE_POINT){
            Map<String,KnowledgeTreeBean> map = (Map<String, KnowledgeTreeBean>) data.getSerializableExtra(Constants.Map);
            pointList.clear();
            for (Map.Entry<String,KnowledgeTreeBean> entry : map.entrySet()){
                KnowledgeTreeBean pointBean = entry.getValue();
                pointList.add(pointBean);
            }
            TeacherUtil.loadPointV2(pointList, this, catalogContainer);
        }
    }

    @Override
    public void loadAudioList(List<ExplainBean> list) {
        // The four-column layout manager is set before the empty check, so an empty result leaves
        // the grid configured but with no adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        if(list.size()==0)
          return;
        // Only the first explanation is used. Its content is a JSON array of AudioBean, and the
        // TypeToken keeps the generic List type so Gson can build the elements.
        String content = list.get(0).getContent();
        Gson gson = new Gson();
        audioList = gson.fromJson(content, new TypeToken<List<AudioBean>>() {
        }.getType());
        // Taps on grid items reach the listener field declared below.
        mAdapter = new AudioListAdapter(this, audioList, listener, 1);
        recyclerView.setAdapter(mAdapter);
    }

    private AudioListAdapter mAdapter;
    private List<AudioBean> audioList;
    /**
     * Handles taps from the adapter: audioPlay swaps the item's seconds text and record icon for
     * an animation while MediaManager plays the URL, and restores them when playback completes.
     */
    private AudioItemClickListener listener = new AudioItemClickListener() {
        @Override
        public void audioPlay(AudioBean audio, int position, final AudioListAdapter.AudioListViewHolder holder) {
            holder.animationImage.setImageResource(R.drawable.play_voice_blue_anim);
            final AnimationDrawable animationDrawable = (AnimationDrawable) holder.animationImage.getDrawable();
            holder.secondsText.setVisibility(View.GONE);
            holder.recordImage.setVisibility(View.GONE);
            holder.animationImage.setVisibility(View.VISIBLE);
            // Not one-shot, so the frames loop until stop is called in the completion callback.
            animationDrawable.setOneShot(false);
            animationDrawable.start();
            MediaManager.playSound(audio.getUrl(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Runs when playback finishes: it stops the loop and shows the seconds text
                    // and record icon again in place of the animation.
                    animationDrawable.stop();
                    holder.animationImage.setVisibility(View.GONE);
                    holder.secondsText.setVisibility(View.VISIBLE);
                    holder.recordImage.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void audioDelete(final AudioBean audio, int position) {

        }
    };
}
