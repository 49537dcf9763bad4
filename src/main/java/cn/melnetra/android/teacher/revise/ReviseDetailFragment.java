/*
 * Shows one revision record to a teacher: the question with its type label, the reference answer
 * and explanation, the student's marked answer and an optional revised answer. newInstance stores
 * the ReviseDetail in the fragment arguments. onCreateView reads it back, picks the first
 * sub-question and the first sub-answer, and fills the two rich-text views. onViewCreated then
 * fills the revise, task-name and answer sections from those fields. Objective question types show
 * text and other types show horizontal image lists that open a picture activity on tap; audio
 * comments play on tap.
 */
package cn.melnetra.android.teacher.revise;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.audio.RecyclerItemClickListener;
import cn.melnetra.android.common.model.Enumeration;
import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.entity.SubQuestion;
import cn.melnetra.android.common.model.entity.answer.AnswerReviseSubQuestion;
import cn.melnetra.android.common.model.entity.answer.Audio;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.entity.revise.ReviseDetail;
import cn.melnetra.android.common.model.entity.revise.ReviseTask;
import cn.melnetra.android.common.ui.adapter.AudioHorizontalAdapter;
import cn.melnetra.android.common.ui.adapter.ImageHorizontalAdapter;
import cn.melnetra.android.common.ui.recycleview.HotFixRecyclerView;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.assign.add.ShowPicActivity;
import cn.melnetra.android.teacher.common.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.library.UIButton;

public class ReviseDetailFragment extends BaseFragment {
    /**
     * Argument key that newInstance writes and onCreateView reads; both sides must use this same
     * key.
     */
    public static final String BUNDLE_REVISE_DETAIL = "BUNDLE_REVISE_DETAIL";

    @Bind(R.id.chapterTexView)
    TextView chapterTexView;
    @Bind(R.id.contentTexView)
    TaskWebRichView contentTexView;
    @Bind(R.id.explainTextView)
    TaskWebRichView explainTextView;
    @Bind(R.id.taskName)
    TextView taskName;
    @Bind(R.id.taskMarkScore)
    ImageView taskMarkScore;
    @Bind(R.id.reviseImageRecyclerView)
    HotFixRecyclerView reviseImageRecyclerView;
    @Bind(R.id.reviseTextView)
    TextView reviseTextView;
    @Bind(R.id.reviseLayout)
    LinearLayout reviseLayout;
    @Bind(R.id.imageRecyclerView)
    HotFixRecyclerView imageRecyclerView;
    @Bind(R.id.answerTextView)
    TextView answerTextView;
    @Bind(R.id.audioRecyclerView)
    HotFixRecyclerView audioRecyclerView;
    @Bind(R.id.commentTextView)
    TextView commentTextView;
    @Bind(R.id.markLayout)
    LinearLayout markLayout;
    @Bind(R.id.reviseMarkScore)
    ImageView reviseMarkScore;
    @Bind(R.id.reviseButton)
    me.drakeet.library.UIButton reviseButton;
    /**
     * These fields are set in onCreateView and read by the view-filling methods, so those methods
     * rely on onCreateView having run first. task stays null when the detail has no tasks.
     */
    private ReviseDetail detail;
    Question question;
    SubQuestion subQuestion;
    ReviseTask task;
    AnswerReviseSubQuestion answerMark;

    /**
     * Layout resource id handed to the base class; every id bound by the fields above must exist
     * in it.
     */
    @Override
    public int setFragmentLayout() {
        return R.layout.fg_revise_detail;
    }

    /**
     * Passes the detail through arguments rather than a constructor, so a fragment recreated by
     * the framework gets the same data back; ReviseDetail travels as a Serializable.
     */
    public static ReviseDetailFragment newInstance(ReviseDetail reviseDetail) {
        ReviseDetailFragment fragment = new ReviseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_REVISE_DETAIL, reviseDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The fragment must be created through newInstance: without arguments this line or the
        // next one throws.
        detail = (ReviseDetail) getArguments().getSerializable(BUNDLE_REVISE_DETAIL);

        question = detail.getQuestion();
        // Only the first sub-question is shown; an empty list makes get(0) throw.
        subQuestion = question.getSubQuestions().get(0);

        // If there are no tasks, the answer comes from detail.getAnswerResult(); otherwise it
        // comes from the first task. In both cases the first sub-answer must be an
        // AnswerReviseSubQuestion, or the assignment throws.
        if (detail.getTasks() == null || detail.getTasks().size() <= 0) {
            task = null;
            answerMark = detail.getAnswerResult().getSubAnswers().get(0);
        } else {
            task = detail.getTasks().get(0);
            answerMark = task.getAnswer().getSubAnswers().get(0);
        }

        // With a single sub-question its body alone is the content and subContent stays empty, so
        // the numbered line below is skipped.
        String content = subQuestion.getBody();
        String subContent = "";
        // With more than one sub-question the question's stem comes first, then the numbered
        // sub-question line.
        if (question.getSubCount() > 1) {
            content = question.getBody();
            subContent = subQuestion.getBody();
        }

        StringBuilder detailContent = new StringBuilder();
        // Builds HTML: the type name looked up for the sub-question's type in brackets, a line
        // break, then the content. With two sub-questions the result is the label, the question
        // stem, then the number, two spaces and the sub-question body.
        detailContent.append("[").append(Enumeration.questionType.get(subQuestion.getType())).append("] ").append("<br/>");
        detailContent.append(content);
        if (!TextUtils.isEmpty(subContent))
            detailContent.append("<br/>").append(subQuestion.getNumber()).append("  ").append(subContent).append("<br/>");

        // Tapping an image opens its URL in the question-picture activity; the explanation view
        // below gets the same listener.
        contentTexView.setTaskDetail(detailContent.toString());
        contentTexView.setOnImageClickListener( new RichText.OnImageClickListener() {
            @Override
            public void imageClicked(List<String> list, int position) {
                String url = list.get(position);
                ActivityUtil.gotoShowQuestionPictureActivity(getActivity(), url);
            }
        });

        // Two labelled sections, the correct answer and then the explanation, each heading
        // followed by a line break; a null answer or explanation is appended as the text null.
        StringBuffer explainBuffer = new StringBuffer();
        explainBuffer.append("[正确答案]")
                .append("<br/>").append(subQuestion.getAnswer())
                .append("<br/>")
                .append("[解析]").append("<br/>").append(subQuestion.getExplanation());

        explainTextView.setTaskDetail(explainBuffer.toString());
        explainTextView.setOnImageClickListener(new RichText.OnImageClickListener() {
            @Override
            public void imageClicked(List<String> list, int position) {
                String url = list.get(position);
                ActivityUtil.gotoShowQuestionPictureActivity(getActivity(), url);
            }
        });

        // Binds the annotated fields to the views in rootView through the generated view binder.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The revise section is shown only when the answer carries a revised answer. Otherwise
        // reviseLayout keeps the visibility the layout gives it, and showRevise, which
        // dereferences getRevise(), is not called.
        if (answerMark.getRevise() != null) {
            reviseLayout.setVisibility(View.VISIBLE);
            showRevise();
        }

        setTaskName();
        showAnswerAndMark();
    }

    /**
     * Objective types show the revised text parsed as HTML and hide the image list. Other types
     * show images and prefer the marked-up images when there is at least one, e.g. two raw images
     * and one marked image shows only the marked one. The score icon is shown only in the image
     * branch, and only once the revision is marked.
     */
    private void showRevise() {
        if (Enumeration.isQuestionTypeObjectTive(subQuestion.getType())) {
            reviseImageRecyclerView.setVisibility(View.GONE);
            reviseTextView.setText(Html.fromHtml(answerMark.getRevise().getText()));
            reviseTextView.setVisibility(View.VISIBLE);
        } else {
            reviseTextView.setVisibility(View.GONE);
            List<Image> images = answerMark.getRevise().getImages();
            List<Image> markImages = answerMark.getRevise().getMarkImages();
            if( markImages != null && markImages.size() > 0)
                images = markImages;
            // A final copy is needed because images is reassigned above and an anonymous class can
            // capture only effectively final locals.
            final List<Image> shownImages = images;
            if (images != null && images.size() > 0) {
                ImageHorizontalAdapter adapter = new ImageHorizontalAdapter(getActivity().getApplicationContext(), images);
                reviseImageRecyclerView.setAdapter(adapter);
                // A tap opens ShowPicActivity with a copy of the shown list as picList and the
                // tapped index as position.
                reviseImageRecyclerView.addOnItemTouchListener(
                        new RecyclerItemClickListener(getActivity(), reviseImageRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public boolean onItemClick(View view, int position) {

                                Intent i = new Intent(getActivity(), ShowPicActivity.class);
                                ArrayList<Image> ogs = new ArrayList<Image>();
                                ogs.addAll(shownImages);
                                i.putParcelableArrayListExtra("picList", ogs);
                                i.putExtra("position", position);
                                startActivity(i);
                                return true;
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                                // do nothing
                            }
                        }));
                reviseImageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                reviseImageRecyclerView.setVisibility(View.VISIBLE);
                if (answerMark.getRevise().isMarked()) {
                    // Three icons: a score of exactly 0 is wrong, exactly 100 is right, and
                    // anything else, e.g. 60, is half right.
                    int score = answerMark.getRevise().getScore();
                    if (score == 0) {
                        reviseMarkScore.setImageDrawable(getResources().getDrawable(R.drawable.mark_result_wrong));
                    } else if (score == 100) {
                        reviseMarkScore.setImageDrawable(getResources().getDrawable(R.drawable.mark_result_right));
                    } else {
                        reviseMarkScore.setImageDrawable(getResources().getDrawable(R.drawable.mark_result_halfright));
                    }
                    reviseMarkScore.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    private void setTaskName() {
        // A null task means the answer came from the detail's answer result, so a fixed label for
        // the previous attempt takes the place of a task title.
        if (task != null) {
            String name = task.getTitle();
            taskName.setText(name);
        } else {
            taskName.setText("上次作答");
        }

        // Same three-way mapping as the revise score, e.g. 45 shows half right. Unlike the revise
        // icon, this one is set whether or not the answer is marked.
        int score = answerMark.getScore();
        if (score == 0) {
            taskMarkScore.setImageDrawable(getResources().getDrawable(R.drawable.mark_result_wrong));
        } else if (score == 100) {
            taskMarkScore.setImageDrawable(getResources().getDrawable(R.drawable.mark_result_right));
        } else {
            taskMarkScore.setImageDrawable(getResources().getDrawable(R.drawable.mark_result_halfright));
        }
    }

    // Answer and Mark of student
    private void showAnswerAndMark() {
        // Objective types show the student's answer text as HTML. Other types show only the marked
        // images from getMark(), and nothing at all when that list is null or empty.
        if (Enumeration.isQuestionTypeObjectTive(subQuestion.getType())) {
            imageRecyclerView.setVisibility(View.GONE);
            answerTextView.setText(Html.fromHtml(answerMark.getAnswer().getText()));
            answerTextView.setVisibility(View.VISIBLE);
        } else {
            answerTextView.setVisibility(View.GONE);

            List<Image> images = answerMark.getMark().getImages();
            if (images != null && images.size() > 0) {
                // Final alias so the click listener can capture the list.
                final List<Image> markImages = images;
                ImageHorizontalAdapter adapter = new ImageHorizontalAdapter(getActivity().getApplicationContext(), images);
                imageRecyclerView.setAdapter(adapter);
                imageRecyclerView.addOnItemTouchListener(
                        new RecyclerItemClickListener(getActivity(), imageRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public boolean onItemClick(View view, int position) {
                                Intent i = new Intent(getActivity(), ShowPicActivity.class);
                                ArrayList<Image> ogs = new ArrayList<>();
                                ogs.addAll(markImages);
                                i.putParcelableArrayListExtra("picList", ogs);
                                i.putExtra("position", position);
                                startActivity(i);
                                return true;
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                                // do nothing
                            }
                        }));
                imageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                imageRecyclerView.setVisibility(View.VISIBLE);
            }
        }

        // Audio comments and the written comment are read from getMark() for every question type,
        // so getMark() must be non-null here even for objective questions.
        final List<Audio> audios = answerMark.getMark().getAudios();
        if (audios != null && audios.size() > 0) {
            AudioHorizontalAdapter adapter = new AudioHorizontalAdapter(getActivity().getApplicationContext(), audios);
            audioRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            audioRecyclerView.setAdapter(adapter);
            audioRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), audioRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public boolean onItemClick(View view, int position) {
                    // Swaps the item's duration text and icon for the playing animation while
                    // MediaManager plays the clip, and restores them in the completion callback.
                    Audio audio = audios.get(position);

                    final TextView seconds = (TextView) view.findViewById(R.id.record_time);
                    final ImageView icon = (ImageView) view.findViewById(R.id.record_icon);
                    final ImageView anim = (ImageView) view.findViewById(R.id.animationView);
                    anim.setImageResource(R.drawable.play_voice_blue_anim);
                    // The cast holds only if play_voice_blue_anim is an animation-list drawable.
                    final AnimationDrawable animationDrawable = (AnimationDrawable) anim.getDrawable();
                    seconds.setVisibility(View.GONE);
                    icon.setVisibility(View.GONE);
                    anim.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                    MediaManager.playSound(audio.getUrl(),
                            new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    animationDrawable.stop();
                                    anim.setVisibility(View.GONE);
                                    seconds.setVisibility(View.VISIBLE);
                                    icon.setVisibility(View.VISIBLE);
                                }
                            });

                    return true;
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    // do nothing
                }
            }));
            audioRecyclerView.setVisibility(View.VISIBLE);
            markLayout.setVisibility(View.VISIBLE);
        }

        // A non-empty comment also shows markLayout, so the layout appears when there is audio, a
        // comment, or both.
        if( !TextUtils.isEmpty(answerMark.getMark().getComment()) ) {
            markLayout.setVisibility(View.VISIBLE);
            commentTextView.setText(answerMark.getMark().getComment());
            commentTextView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Adds nothing to the base class's teardown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
