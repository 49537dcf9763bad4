/*
 * Binds the fragment's layout to its fields and click handlers, in the form ButterKnife generates
 * for @Bind and @OnClick. bind looks up each required view by id under source, casts it into the
 * matching field of target, and gives four buttons debouncing listeners that call the fragment's
 * show methods for reason, chapter, section and point. unbind nulls only the five view fields; the
 * buttons are never stored, so nothing of theirs is cleared.
 */
package cn.melnetra.android.teacher.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchQuestionDistributionFragment$$ViewBinder<T extends TchQuestionDistributionFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing under source; the quoted text names the
        // member in that error, and castView uses it the same way when the view has the wrong
        // type.
        view = finder.findRequiredView(source, R.id.list_by_reason, "field 'listViewByReason'");
        target.listViewByReason = finder.castView(view, R.id.list_by_reason, "field 'listViewByReason'");
        view = finder.findRequiredView(source, R.id.list_by_chapter, "field 'listViewByChapter'");
        target.listViewByChapter = finder.castView(view, R.id.list_by_chapter, "field 'listViewByChapter'");
        view = finder.findRequiredView(source, R.id.list_by_section, "field 'listViewBySection'");
        target.listViewBySection = finder.castView(view, R.id.list_by_section, "field 'listViewBySection'");
        view = finder.findRequiredView(source, R.id.list_by_point, "field 'listViewByPoint'");
        target.listViewByPoint = finder.castView(view, R.id.list_by_point, "field 'listViewByPoint'");
        view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
        // Buttons are fetched only to attach a listener, so the local view is reused and no field
        // of target holds them.
        view = finder.findRequiredView(source, R.id.btn_by_reason, "method 'showReasonLayout'");
        // DebouncingOnClickListener lets one click through and drops others that arrive before it
        // resets, so a quick double tap runs the handler once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.showReasonLayout();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_by_chapter, "method 'showChapterLayout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.showChapterLayout();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_by_section, "method 'showSectionLayout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.showSectionLayout();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_by_point, "method 'showPointLayout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.showPointLayout();
                    }
                });
    }

    /**
     * Clears the view fields so target no longer holds the bound views; any use of them afterwards
     * sees null until bind runs again.
     */
    @Override public void unbind(T target) {
        target.listViewByReason = null;
        target.listViewByChapter = null;
        target.listViewBySection = null;
        target.listViewByPoint = null;
        target.radioGroup = null;
    }
}
