/*
 * Shows one question's page, number, body, answer and explanation, then fills the rest of the
 * screen from data fetched in the background. onCreate reads TYPE from the intent. Type 0 renders
 * an ErrorQuestionItem passed in the intent, wires the tag and knowledge-point pickers and queues
 * a GetDetailByIndexJob. Types VOTE and WRONG hide the tag sections and queue a
 * GetOffLineQuestionDetailJob. The matching onEventMainThread handler then fills images and tags,
 * or vote text, wrong names, audio clips and the question itself. Picker results return through
 * onActivityResult and redraw the tag containers, and the shared isPlaying flag coordinates
 * playback across the clip list.
 */
package cn.melnetra.android.teacher.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.common.model.domain.ErrorQuestionItem;
import cn.melnetra.android.common.model.domain.OffLineQuestionDetail;
import cn.melnetra.android.common.model.entity.wrong.CatalogBean;
import cn.melnetra.android.common.model.entity.wrong.CustomTag;
import cn.melnetra.android.common.model.entity.wrong.MarkAudio;
import cn.melnetra.android.common.model.entity.wrong.ReviseImage;
import cn.melnetra.android.common.model.entity.wrong.SubjectWrongDetail;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.main.nets.GetDetailByIndexEvent;
import cn.melnetra.android.teacher.main.nets.GetDetailByIndexJob;
import cn.melnetra.android.teacher.main.nets.GetOffLineDetailEvent;
import cn.melnetra.android.teacher.main.nets.GetOffLineQuestionDetailJob;
import cn.melnetra.android.teacher.mark.ChooseCustomTagActivity;
import cn.melnetra.android.teacher.mark.verticalimage.TagsLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailActivity extends BaseActivity {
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

    @Bind(R.id.tv_custom_tag)
    TextView tvCustomTag;

    @Bind(R.id.tv_knowledge_point)
    TextView tvKp;

    /**
     * Created only when an offline detail carries at least one audio clip.
     */
    private MarkAudioAdapter mAdapter;
    /**
     * One flag for the whole activity, shared by every audio item. Taps toggle it, and the end of
     * playback resets it to false.
     */
    private boolean isPlaying = false;

    /**
     * Strings on every path; type 0 builds them from the item's id and idx by string
     * concatenation, the other types read them from extras.
     */
    private String questionId;
    private String questionIdx;
    private String taskId;
    /**
     * Values of the TYPE extra. 0, the default when the extra is absent, selects the
     * error-question path.
     */
    public static final int VOTE = 2;
    public static final int WRONG = 3;
    public static final String TYPE = "TYPE";
    /**
     * Replaced by the detail event and by picker results, and passed to the picker activities as
     * the current selection.
     */
    private List<CatalogBean> catalogList;

    private List<CustomTag> customTagList;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_question_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing TYPE extra reads as 0. Values other than 0, 2 and 3 match no case, so nothing
        // is filled or fetched.
        final int intExtra = getIntent().getIntExtra(TYPE, 0);
        switch (intExtra) {
            case 0:
                // Type 0 needs SUBITEM to be an ErrorQuestionItem with at least one sub-item; only
                // the first sub-item is displayed.
                final ErrorQuestionItem subitem = (ErrorQuestionItem) getIntent().getSerializableExtra("SUBITEM");
                textView.setText("P" + subitem.getPage());
                textViewNum.setText(subitem.getNumber());
                richContent.setRichText(subitem.getSubItems().get(0).getBody());
                richAnswer.setRichText(subitem.getSubItems().get(0).getAnswer());
                String explanation = subitem.getSubItems().get(0).getExplanation();
                // An empty or null explanation shows 略 instead. The answer check below applies the
                // same rule and overwrites the answer set a few lines above.
                if (TextUtils.isEmpty(explanation)) {
                    richExplain.setRichText("略");
                } else {
                    richExplain.setRichText(explanation);
                }
                if (TextUtils.isEmpty(subitem.getSubItems().get(0).getAnswer())) {
                    richAnswer.setRichText("略");
                } else {
                    richAnswer.setRichText(subitem.getSubItems().get(0).getAnswer());
                }
                // Type 0 has no audio clips to show, so the section is hidden outright.
                audioLayout.setVisibility(View.GONE);
                questionId = subitem.getId() + "";
                questionIdx = subitem.getIdx() + "";
                taskId = getIntent().getStringExtra("TASKID");
                // Captured as final so both click listeners below can forward it to the pickers.
                final String studentId = getIntent().getStringExtra("STUDENTID");

                // Opens the custom tag picker with the current tag list, and its result returns
                // under request code 1. The cast requires customTagList to be an ArrayList of
                // Parcelable tags; before the detail event arrives the list passed is null.
                tvCustomTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QuestionDetailActivity.this, ChooseCustomTagActivity.class);
                        intent.putExtra("STU_ID", studentId);
                        intent.putExtra("QUESTION_ID", questionId);
                        intent.putExtra("QUESTION_INDEX", questionIdx);
                        intent.putExtra("TASK_ID", taskId);
                        intent.putExtra("FLAG", 3);
                        intent.putParcelableArrayListExtra("CUSTOM", (ArrayList<? extends Parcelable>) customTagList);
                        startActivityForResult(intent, 1);
                    }
                });

                // Opens the catalog picker with request code 3, which onActivityResult matches;
                // FLAG differs from the custom tag picker's value.
                tvKp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QuestionDetailActivity.this, ChooseCatalogActivity.class);
                        intent.putParcelableArrayListExtra("LIST", (ArrayList<? extends Parcelable>) catalogList);
                        intent.putExtra("QUESTION_ID", questionId);
                        intent.putExtra("STU_ID", studentId);
                        intent.putExtra("QUESTION_INDEX", questionIdx);
                        intent.putExtra("TASK_ID", taskId);
                        intent.putExtra("FLAG", 2);
                        startActivityForResult(intent, 3);
                    }
                });


                // Queued on the application's job manager, so onCreate does not wait for it;
                // images and tags are filled later by the GetDetailByIndexEvent handler.
                TeacherApplication.getJobManager().addJobInBackground(new GetDetailByIndexJob(taskId, studentId, questionId, questionIdx));
                break;
            // VOTE and WRONG take identical steps. Their ids come from extras with different key
            // names than the type 0 picker extras, and the tag and catalog sections are hidden
            // because this path never fills them.
            case VOTE:
                questionId = getIntent().getStringExtra("QUESTION_ID");
                questionIdx = getIntent().getStringExtra("QUESTION_IDX");
                taskId = getIntent().getStringExtra("TASK_ID");

                catalogLayout.setVisibility(View.GONE);
                customtagLayout.setVisibility(View.GONE);
                catalogContainer.setVisibility(View.GONE);
                customTagContainer.setVisibility(View.GONE);

                TeacherApplication.getJobManager().addJobInBackground(new GetOffLineQuestionDetailJob(taskId, questionId, questionIdx));
                break;
            case WRONG:
                questionId = getIntent().getStringExtra("QUESTION_ID");
                questionIdx = getIntent().getStringExtra("QUESTION_IDX");
                taskId = getIntent().getStringExtra("TASK_ID");

                catalogLayout.setVisibility(View.GONE);
                customtagLayout.setVisibility(View.GONE);
                catalogContainer.setVisibility(View.GONE);
                customTagContainer.setVisibility(View.GONE);

                TeacherApplication.getJobManager().addJobInBackground(new GetOffLineQuestionDetailJob(taskId, questionId, questionIdx));
                break;
        }


    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * Both picker results carry their list under the CUSTOM key. Cancelled results or other
     * request codes leave the current lists and containers untouched. The returned list replaces
     * the stored one, so the next picker launch starts from it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            customTagList = data.getParcelableArrayListExtra("CUSTOM");
            loadData(customTagList, this, customTagContainer);

        }else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            catalogList = data.getParcelableArrayListExtra("CUSTOM");
            loadCataLogData(catalogList, this, catalogContainer);

        }
    }

    List<ReviseImage> images;

    /**
     * Stores the fetched tags and catalog and fills the image grid. images keeps its previous
     * value when the detail has no answer result, and a null images list leaves imageLayout's
     * visibility as the layout set it.
     */
    public void onEventMainThread(GetDetailByIndexEvent event) {
        SubjectWrongDetail detail = event.getDetail();
        if (null != detail.getAnswerResult()) {
            images = detail.getAnswerResult().getImages();
        }
        customTagList = detail.getCustomTagList();
        catalogList = detail.getCatalogList();
        if (images != null && images.size() == 0) {
            imageLayout.setVisibility(View.GONE);
        }else if (images != null && 0 != images.size()){
            imageLayout.setVisibility(View.VISIBLE);
            gridView.setAdapter(new ImageAdapter(images));
        }
        // Each grid tap opens the tapped image's URL in LookingPictureActivity; position indexes
        // the same images list the adapter shows.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(QuestionDetailActivity.this, LookingPictureActivity.class);
                intent.putExtra("URL", images.get(position).getUrl());
                startActivity(intent);
            }
        });
        // The tag sections are shown only when CLICK_TYPE is 8; any other value, including the
        // default 0, hides them. With 8, chips are drawn only when the list is non-empty,
        // otherwise the section shows with no chips. Example: CLICK_TYPE 8 with two custom tags
        // shows two chips, while CLICK_TYPE 5 hides the section whatever the tags.
        int click_type = getIntent().getIntExtra("CLICK_TYPE", 0);
        Util.loge("alice", "click_type = " + click_type);
        if (customTagList.size() != 0 && click_type == 8) {
            if (click_type != 8) {
                customtagLayout.setVisibility(View.GONE);
            }else {
                customtagLayout.setVisibility(View.VISIBLE);
                loadData(customTagList, this, customTagContainer);
            }

        }else{
            if (click_type != 8) {
                customtagLayout.setVisibility(View.GONE);
            }else {
                customtagLayout.setVisibility(View.VISIBLE);
            }
        }
        // Same rule as the custom tags, applied to the catalog section and its container.
        if (catalogList.size() != 0 && click_type == 8) {
            if (click_type != 8) {
                catalogLayout.setVisibility(View.GONE);
            }else {
                catalogLayout.setVisibility(View.VISIBLE);
                loadCataLogData(catalogList, this, catalogContainer);
            }
        }else{
            if (click_type != 8) {
                catalogLayout.setVisibility(View.GONE);
            }else {
                catalogLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Redraws the container from scratch: a null list leaves existing chips unchanged, and an
     * empty list clears them. Each CatalogBean becomes one item_label view showing its title,
     * added with wrap-content margin params.
     */
    public void loadCataLogData(List<CatalogBean> catalogTagBeanList, Context context, TagsLayout container) {
        if (catalogTagBeanList != null) {
            container.removeAllViews();
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            for (int i =0; i < catalogTagBeanList.size();i ++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_label, null);
                RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(R.id.item_lable);
                TextView textView = (TextView)view.findViewById(R.id.tv_item_lable);
                ImageView imageview = (ImageView)view.findViewById(R.id.iv_delete);
                textView.setText(catalogTagBeanList.get(i).getTitle());
                container.addView(view, lp);

                ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
                // measure(0,0) passes MeasureSpec 0, which is UNSPECIFIED with size 0, so each
                // view reports its natural content size. Example: a label 120 px wide with a 24 px
                // icon gives a left margin of 96 px, so the icon ends at 120.
                relativeLayout.measure(0,0);
                int measuredHeight = relativeLayout.getMeasuredHeight();
                int measuredWidth = relativeLayout.getMeasuredWidth();
                imageview.measure(0,0);
                int imageviewHeight = imageview.getMeasuredHeight();
                int measuredWidth1 = imageview.getMeasuredWidth();
                // shift the delete icon to the right edge of the label
                RelativeLayout.LayoutParams layoutParams1 =
                        (RelativeLayout.LayoutParams)imageview.getLayoutParams();
                layoutParams1.setMargins(measuredWidth-measuredWidth1, 0, 0, 0);
                imageview.setLayoutParams(layoutParams1);

            }
        }
    }
    /**
     * Same drawing as loadCataLogData, but for CustomTag items labelled by getName. Both share the
     * item_label layout and the icon placement, so a change to one usually belongs in the other.
     */
    public void loadData(List<CustomTag> allLabel, Context context, TagsLayout container) {
        if (allLabel != null) {
            container.removeAllViews();
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            for (int i =0; i < allLabel.size();i ++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_label, null);
                RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(R.id.item_lable);
                TextView textView = (TextView)view.findViewById(R.id.tv_item_lable);
                ImageView imageview = (ImageView)view.findViewById(R.id.iv_delete);
                textView.setText(allLabel.get(i).getName());
                container.addView(view, lp);

                ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
                // Unconstrained measurement as in loadCataLogData; the icon's left margin is the
                // label width minus the icon width.
                relativeLayout.measure(0,0);
                int measuredHeight = relativeLayout.getMeasuredHeight();
                int measuredWidth = relativeLayout.getMeasuredWidth();
                imageview.measure(0,0);
                int imageviewHeight = imageview.getMeasuredHeight();
                int measuredWidth1 = imageview.getMeasuredWidth();
                // shift the delete icon to the right edge of the label
                RelativeLayout.LayoutParams layoutParams1 =
                        (RelativeLayout.LayoutParams)imageview.getLayoutParams();
                layoutParams1.setMargins(measuredWidth-measuredWidth1, 0, 0, 0);
                imageview.setLayoutParams(layoutParams1);

            }
        }
    }

    /**
     * Fills the vote, wrong-name and audio sections and the question text from an offline detail.
     * The lists it iterates must be non-null, and empty lists give empty text.
     */
    public void onEventMainThread(GetOffLineDetailEvent event) {
        List<MarkAudio> audio = event.getOffLineQuestionDetail().getAudio();
        event.getOffLineQuestionDetail().getVoteNames();
        List<String> wrongNames = event.getOffLineQuestionDetail().getWrongNames();
        ErrorQuestionItem questionInfo = event.getOffLineQuestionDetail().getQuestionInfo();
        List<OffLineQuestionDetail.VoteBean> voteDetailList = event.getOffLineQuestionDetail().getVoteDetailList();
        StringBuilder voteNamesb = new StringBuilder();
        StringBuilder wrongNamesb = new StringBuilder();
        // Each vote becomes name, " : ", content, then <br/>. Two votes give "A : x<br/>B :
        // y<br/>", and the setRichText call below renders the breaks.
        for (int i = 0; i < voteDetailList.size(); i ++) {
            voteNamesb.append(voteDetailList.get(i).getName()).append(" : ").append(voteDetailList.get(i).getContent());
            voteNamesb.append("<br/>");
        }
        voteName.setText(voteNamesb.toString());
        // Wrong names are joined with single spaces, leaving one trailing space.
        for (int i = 0; i < wrongNames.size(); i ++) {
            wrongNamesb.append(wrongNames.get(i)).append(" ");
        }
        voteName.setRichText(voteNamesb.toString());
        wrongName.setText(wrongNamesb.toString());

        // With no clips the section is hidden; otherwise the clips are laid out four per row.
        if (audio.size() == 0) {
            audioLayout.setVisibility(View.GONE);
        }else{
            LinearLayoutManager layoutManager = new GridLayoutManager(this, 4);
            recyclerView.setLayoutManager(layoutManager);
            mAdapter = new MarkAudioAdapter(audio);
            recyclerView.setAdapter(mAdapter);
        }
        // The question text follows the type 0 rules from onCreate: first sub-item only, and 略 for
        // an empty explanation or answer.
        textView.setText("P" + questionInfo.getPage());
        textViewNum.setText(questionInfo.getNumber());
        richContent.setRichText(questionInfo.getSubItems().get(0).getBody());
        richAnswer.setRichText(questionInfo.getSubItems().get(0).getAnswer());
        String explanation = questionInfo.getSubItems().get(0).getExplanation();
        if (TextUtils.isEmpty(explanation)) {
            richExplain.setRichText("略");
        }else{
            richExplain.setRichText(explanation);
        }
        if (TextUtils.isEmpty(questionInfo.getSubItems().get(0).getAnswer())) {
            richAnswer.setRichText("略");
        }else{
            richAnswer.setRichText(questionInfo.getSubItems().get(0).getAnswer());
        }
    }

    /**
     * Read-only list of recorded clips: each item shows its length and a play icon, and the delete
     * icon is always hidden.
     */
    private class MarkAudioAdapter extends RecyclerView.Adapter {

        private List<MarkAudio> markAudioList;

        public MarkAudioAdapter(List<MarkAudio> list) {
            markAudioList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item's root does not take layout params from the
            // RecyclerView.
            View view = View.inflate(QuestionDetailActivity.this, R.layout.item_horizontal_recoder, null);
            MarkAudioViewHolder holder = new MarkAudioViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final MarkAudioViewHolder viewHolder = ((MarkAudioViewHolder) holder);
            // The holder keeps the clip, so its click listener, set once in the constructor, plays
            // whichever clip is bound at tap time.
            viewHolder.audio = markAudioList.get(position);
            viewHolder.recordTime.setText(markAudioList.get(position).getSeconds());
            viewHolder.deleteImage.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return markAudioList.size();
        }

    }

    /**
     * Backs the answer image grid; each item id is simply its position.
     */
    private class ImageAdapter extends BaseAdapter {

        private List<ReviseImage> images;

        public ImageAdapter(List<ReviseImage> image) {
            this.images = image;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused and only missing ones inflated; Glide then replaces
            // whatever image a recycled view held with the one for this position.
            if (convertView == null) {
                convertView = View.inflate(QuestionDetailActivity.this, R.layout.image_item, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_origin_answer);
            // fitCenter scales the whole image into the view, and DiskCacheStrategy.ALL caches
            // both the source and the transformed image on disk.
            Glide.with(QuestionDetailActivity.this)
                    .load(images.get(position).getUrl()).fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
            return convertView;

        }
    }


    /**
     * Each holder swaps between its length text and play icon and a looping animation while its
     * clip plays.
     */
    private class MarkAudioViewHolder extends RecyclerView.ViewHolder {
        public MarkAudio audio = null;
        private TextView recordTime;
        private ImageView recordIcon;
        private ImageView animationView;
        private ImageView deleteImage;

        public MarkAudioViewHolder(View itemView) {
            super(itemView);
            recordTime = (TextView) itemView.findViewById(R.id.record_time);
            recordIcon = (ImageView) itemView.findViewById(R.id.record_icon);
            animationView = (ImageView) itemView.findViewById(R.id.animationView);
            deleteImage = (ImageView) itemView.findViewById(R.id.record_del);
            // With isPlaying false a tap starts this holder's clip; with it true the tap pauses
            // through MediaManager. Because the flag is activity-wide, tapping another item while
            // a clip plays pauses instead of starting a new clip.
            recordIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPlaying) {
                        pauseSound();
                    } else {
                        playSound(audio.getUrl());
                    }
                    isPlaying = !isPlaying;
                }
            });
        }

        public void pauseSound() {
            MediaManager.pause();
        }

        /**
         * Hides the length and play icon and starts the animation before playback; the completion
         * listener restores both and clears isPlaying.
         */
        void playSound(String localPath) {
            animationView.setImageResource(R.drawable.play_voice_blue_anim);
            final AnimationDrawable animationDrawable =
                    (AnimationDrawable) animationView.getDrawable();
            recordTime.setVisibility(View.GONE);
            recordIcon.setVisibility(View.GONE);
            animationView.setVisibility(View.VISIBLE);
            // setOneShot(false) loops the animation until onCompletion stops it.
            animationDrawable.setOneShot(false);
            animationDrawable.start();
            MediaManager.playSound(localPath, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    animationDrawable.stop();
                    animationView.setVisibility(View.GONE);
                    recordTime.setVisibility(View.VISIBLE);
                    recordIcon.setVisibility(View.VISIBLE);
                    isPlaying = false;
                }
            });


        }

    }

}
