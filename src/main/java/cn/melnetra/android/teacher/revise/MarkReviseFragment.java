/*
 * Shows the first task of a revision detail as a vertical pager of answer images, with one dot per
 * page, and lets the teacher score it as 0, 50 or 100. newInstance packs the detail and question
 * into arguments, and onViewCreated unpacks them and picks the first task and its first
 * sub-answer. It then builds the pager and dots. A score button hides the other markers, queues a
 * background scoring job and shows loading. onEventMainThread hides loading once an event for the
 * same revise id comes back. currentIndex is shared by the pager listener, the dots and Icepick
 * state.
 */
package cn.melnetra.android.teacher.revise;

import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.entity.SubQuestion;
import cn.melnetra.android.common.model.entity.answer.AnswerReviseSubQuestion;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.entity.revise.ReviseDetail;
import cn.melnetra.android.common.model.entity.revise.ReviseQuestion;
import cn.melnetra.android.common.model.entity.revise.ReviseTask;
import cn.melnetra.android.common.module.revise.MarkReviseScroeJob;
import cn.melnetra.android.common.module.revise.OnMarkReviseEvent;
import cn.melnetra.android.common.ui.DisplayUtil;
import cn.melnetra.android.common.ui.adapter.AudioHorizontalAdapter;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.common.view.FragmentLifecycle;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.EventBaseFragment;
import cn.melnetra.android.teacher.mark.SubjectQuestionActivity;
import cn.melnetra.android.teacher.mark.TeacherHomework;
import cn.melnetra.android.teacher.mark.verticalimage.VerticalViewPager;

import com.bumptech.glide.Glide;

import icepick.State;

import java.util.List;

public class MarkReviseFragment extends EventBaseFragment implements FragmentLifecycle {

    /**
     * These argument keys are written by newInstance and read back in onViewCreated.
     */
    public static final String BUNDLE_REVISE_DETAIL = "BUNDLE_REVISE_DETAIL";
    public static final String BUNDLE_REVISE_QUESTION = "BUNDLE_REVISE_QUESTION";

    @OnClick(R.id.zeroButton)
    void onSelectZero() {
        selectButton(0, zeroButtonSelected);
    }

    @OnClick(R.id.halfButton)
    void onSelectHalf() {
        selectButton(50, halfButtonSelected);
    }

    @OnClick(R.id.rightButton)
    void onSelectRight() {
        selectButton(100, rightButtonSelected);
    }

    /**
     * All three markers are hidden before one is shown, so at most one score marker is ever
     * visible. answerMark must already be set by onViewCreated, because its revise id and student
     * id go into the job. Loading stays up until onEventMainThread sees a matching revise id.
     */
    void selectButton(int score, View showView) {
        zeroButtonSelected.setVisibility(View.GONE);
        halfButtonSelected.setVisibility(View.GONE);
        rightButtonSelected.setVisibility(View.GONE);
        showView.setVisibility(View.VISIBLE);
        TeacherApplication.getJobManager().addJobInBackground(new MarkReviseScroeJob(answerMark.getRevise().getId(), score, answerMark.getRevise().getStudentId()));
        showLoading();
    }


    public static final int MARK_QUESTION = 0x01;

    @Bind(R.id.rightButtonSelected)
    View rightButtonSelected;
    @Bind(R.id.halfButtonSelected)
    View halfButtonSelected;
    @Bind(R.id.zeroButtonSelected)
    View zeroButtonSelected;

    @Bind(R.id.zeroButton)
    ImageButton zeroButton;

    @Bind(R.id.halfButton)
    ImageButton halfButton;

    @Bind(R.id.rightButton)
    ImageButton rightButton;


    @Bind(R.id.verticalviewpager)
    VerticalViewPager verticalViewPager;

    AudioHorizontalAdapter mAdapter;

    @Bind(R.id.dotsLayout)
    LinearLayout dotsLayout;

    @Bind(R.id.scoreLayout)
    LinearLayout scoreLayout;

    /**
     * There is one indicator per image, at the same index as its pager page. A disabled dot marks
     * the current page.
     */
    private ImageView[] dots;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_mark_revise_question;
    }

    /**
     * Both objects must be Serializable to go into the argument Bundle.
     */
    public static MarkReviseFragment newInstance(ReviseQuestion reviseQuestion, ReviseDetail detail) {
        Bundle args = new Bundle();

        args.putSerializable(BUNDLE_REVISE_DETAIL, detail);
        args.putSerializable(BUNDLE_REVISE_QUESTION, reviseQuestion);
        MarkReviseFragment fragment = new MarkReviseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @State
    ReviseDetail detail;

    @State
    Question question;

    @State
    SubQuestion subQuestion;

    @State
    ReviseTask task;

    @State
    AnswerReviseSubQuestion answerMark;

    @State
    ReviseQuestion reviseQuestion;

    /**
     * This only works when the host is a SubjectQuestionActivity; any other host throws
     * ClassCastException on the cast.
     */
    public TeacherHomework getTeacherHomework() {
        SubjectQuestionActivity activity = (SubjectQuestionActivity) getActivity();
        return activity.teacherHomework;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Mark images replace the original revise images whenever there is at least one. For example,
     * 3 revise images and 2 mark images give the 2 mark images, while an empty mark list gives the
     * 3 revise images.
     */
    private List<Image> getImages() {
        List<Image> reviseImages = answerMark.getRevise().getImages();
        List<Image> markImages = answerMark.getRevise().getMarkImages();
        if (markImages != null && markImages.size() > 0) {
            reviseImages = markImages;
        }
        return reviseImages;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {

        // The arguments must have come from newInstance, or these casts yield null and the next
        // line fails.
        detail = (ReviseDetail) getArguments().getSerializable(BUNDLE_REVISE_DETAIL);
        reviseQuestion = (ReviseQuestion) getArguments().getSerializable(BUNDLE_REVISE_QUESTION);
        question = detail.getQuestion();
        // Only the first sub-question is used, and an empty list throws here.
        subQuestion = question.getSubQuestions().get(0);
        if (detail.getTasks() != null && detail.getTasks().size() > 0) {
            task = detail.getTasks().get(0);
        }

        // Without a task there is nothing to mark, so the host activity is closed and the method
        // returns before any view is touched.
        if (task == null) {
            getActivity().finish();
            return;
        }

        // The task's first sub-answer must be an AnswerReviseSubQuestion; any other type throws
        // ClassCastException.
        answerMark = task.getAnswer().getSubAnswers().get(0);

        // The list chosen here fixes the page count. setCurDot calls getImages again to get the
        // same size.
        List<Image> imageList = getImages();

        ImageAdapter imageAdapter = new ImageAdapter(imageList, getActivity());
        verticalViewPager.setAdapter(imageAdapter);
        verticalViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pager_image_height));
        // The dots must exist before the listener is attached and before setCurrentItem, because
        // both end up touching dots.
        initDots(imageList.size());
        verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int index) {
                setCurDot(index);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });
        // This reopens the saved page, which Icepick may have restored; otherwise the index is 0.
        verticalViewPager.setCurrentItem(currentIndex);
    }

    /**
     * removeAllViews keeps a repeat call from stacking a second row of dots. currentIndex must be
     * below size, or the final disable indexes past the array. With size 0, no dot is disabled.
     */
    private void initDots(int size) {

        dotsLayout.removeAllViews();
        dots = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageResource(R.drawable.dot);

            // 8dp is converted to pixels for the current screen density. It is used as top padding
            // on every dot after the first, so the first dot sits flush.
            int dotSpacing = DisplayUtil.dip2px(getActivity().getApplicationContext(), 8);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            if (i != 0) {
                imageView.setPadding(0, dotSpacing, 0, 0);
            }

            dotsLayout.addView(imageView, layoutParams);
            dots[i] = imageView;
            dots[i].setEnabled(true);
            // The tag holds the dot's own page index.
            dots[i].setTag(i);
        }
        if (dots.length > 0) {
            dots[currentIndex].setEnabled(false);
        }
    }

    /**
     * This is the page whose dot is currently disabled, kept across recreation so the pager and
     * dots reopen on it.
     */
    @State
    int currentIndex = 0;

    /**
     * A negative position, or one equal to the current index, changes nothing. Otherwise the
     * position wraps by image count, for example 3 images and position 4 give index 1. The new dot
     * is then disabled, the old one re-enabled, and the index stored.
     */
    private void setCurDot(int positon) {

        if (positon < 0 || currentIndex == positon) {
            return;
        }

        int index = positon % getImages().size();
        dots[index].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex = index;
    }




    /**
     * Each page is a single ImageView, and that view is also the key returned to the pager, which
     * is why isViewFromObject compares identity.
     */
    class ImageAdapter extends PagerAdapter {
        List<Image> imageList;
        private Context mContext;

        public ImageAdapter(List<Image> imageList, Context context) {
            this.imageList = imageList;
            mContext = context;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == (View) arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Image displayImage = imageList.get(position);
            String url = displayImage.getUrl();
            String localPath = displayImage.getLocalPath();

            ImageView iv = new ImageView(mContext);
            iv.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (!TextUtils.isEmpty(localPath)) {
                url = "file://" + localPath;
            } else {
                url = ImageUtil.getTaskImageUrl(url);
            }
            // A load error is only printed, and the empty ImageView is still added so the page
            // count stays correct.
            try {
                Glide.with(MarkReviseFragment.this)
                        .load(url)
                        .into(iv);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ((VerticalViewPager) container).addView(iv, 0);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page view itself, so removing it from the container discards the
            // page.
            container.removeView((View) object);
        }
    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {

    }

    /**
     * Every scoring result is delivered here, so only the one for this fragment's revise id shows
     * the fixed-text toast and hides loading.
     */
    public void onEventMainThread(OnMarkReviseEvent event) {
        if (answerMark.getRevise().getId() == event.getReviseId()) {
            Toast.makeText(getActivity(), "批改订正完成", Toast.LENGTH_SHORT).show();
            hideLoading();
        }
    }

}
