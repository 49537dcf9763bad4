/*
 * Connects the fragment's layout views to its fields and click handlers, using ButterKnife's
 * generated-binder pattern. The bind method looks up each view in the source through the Finder,
 * casts it to the field's type and stores it on the target fragment. Four views also get click
 * listeners that call fragment methods such as videoDetail or deleteVideo. The unbind method nulls
 * the bound fields again, so bind must run before the fragment touches any of these views.
 */
package cn.melnetra.android.teacher.reconstruct.task.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

/**
 * T can be the fragment or any subclass of it, because bind only writes fields and calls methods
 * declared on the fragment.
 */
public class TestUnifiedVoiceExplanationFragment$$ViewBinder<T extends TestUnifiedVoiceExplanationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is needed only until it is cast,
        // or until a click listener is attached to it.
        View view;
        // findRequiredView throws, quoting the description string, when the id is absent from the
        // layout. Every id here must therefore exist in the fragment's layout, or binding fails at
        // the first missing one.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerview'");
        target.mRecyclerview = finder.castView(view, R.id.recyclerView, "field 'mRecyclerview'");
        view = finder.findRequiredView(source, R.id.audioVideoLayout, "field 'audioVideoLayout'");
        target.audioVideoLayout = finder.castView(view, R.id.audioVideoLayout, "field 'audioVideoLayout'");
        view = finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'");
        target.tv_size = finder.castView(view, R.id.tv_size, "field 'tv_size'");
        // Views that carry both a field and a click method are looked up once. The listener is
        // then set on the same view that was cast into the field.
        view = finder.findRequiredView(source, R.id.img_video, "field 'imgVideo' and method 'videoDetail'");
        target.imgVideo = finder.castView(view, R.id.img_video, "field 'imgVideo'");
        // DebouncingOnClickListener drops taps that arrive while an earlier click is still being
        // handled, so a quick double tap does not call videoDetail twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.videoDetail();
            }
        });
        view = finder.findRequiredView(source, R.id.number, "field 'number'");
        target.number = finder.castView(view, R.id.number, "field 'number'");
        view = finder.findRequiredView(source, R.id.type, "field 'type'");
        target.type = finder.castView(view, R.id.type, "field 'type'");
        view = finder.findRequiredView(source, R.id.score_text, "field 'score_text'");
        target.score_text = finder.castView(view, R.id.score_text, "field 'score_text'");
        view = finder.findRequiredView(source, R.id.rich_text, "field 'richText'");
        target.richText = finder.castView(view, R.id.rich_text, "field 'richText'");
        view = finder.findRequiredView(source, R.id.seek, "field 'seek'");
        target.seek = finder.castView(view, R.id.seek, "field 'seek'");
        view = finder.findRequiredView(source, R.id.tv_upload, "field 'tvUpload'");
        target.tvUpload = finder.castView(view, R.id.tv_upload, "field 'tvUpload'");
        view = finder.findRequiredView(source, R.id.rl_progress, "field 'rlProgress'");
        target.rlProgress = finder.castView(view, R.id.rl_progress, "field 'rlProgress'");
        view = finder.findRequiredView(source, R.id.ll_bind_class, "field 'llBingClass'");
        target.llBingClass = finder.castView(view, R.id.ll_bind_class, "field 'llBingClass'");
        view = finder.findRequiredView(source, R.id.tv_student_list, "field 'tvStudentList' and method 'showVideoStuList'");
        target.tvStudentList = finder.castView(view, R.id.tv_student_list, "field 'tvStudentList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showVideoStuList();
            }
        });
        view = finder.findRequiredView(source, R.id.img_bing_class, "field 'imgBingClass' and method 'setImgBingClass'");
        target.imgBingClass = finder.castView(view, R.id.img_bing_class, "field 'imgBingClass'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setImgBingClass();
            }
        });
        // The delete icon has no field, only a click handler, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.img_delete_video, "method 'deleteVideo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteVideo();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. The listeners stay attached to the views and still hold the
        // target until those views are released.
        target.mRecyclerview = null;
        target.audioVideoLayout = null;
        target.tv_size = null;
        target.imgVideo = null;
        target.number = null;
        target.type = null;
        target.score_text = null;
        target.richText = null;
        target.seek = null;
        target.tvUpload = null;
        target.rlProgress = null;
        target.llBingClass = null;
        target.tvStudentList = null;
        target.imgBingClass = null;
    }
}
