/*
 * Binds the question screen's views and its two button clicks. bind looks up the chapter text, the
 * explanation and content rich-text views, the tag info text and two buttons by id, and stores
 * each on the activity. setTagBtn and addTagBtn are both stored as fields and given debouncing
 * listeners that call setTag and addTag. Any id missing from the layout makes findRequiredView
 * fail with the quoted description.
 */
package cn.melnetra.android.teacher.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.teacher.R;

import me.drakeet.library.UIButton;

public class ShowQuestionActivity$$ViewBinder<T extends ShowQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chapterTexView, "field 'chapterTexView'");
    target.chapterTexView = finder.castView(view, R.id.chapterTexView, "field 'chapterTexView'");
    view = finder.findRequiredView(source, R.id.explainTextView, "field 'explainTextView'");
    target.explainTextView = finder.castView(view, R.id.explainTextView, "field 'explainTextView'");
    view = finder.findRequiredView(source, R.id.contentTexView, "field 'contentTexView'");
    target.contentTexView = finder.castView(view, R.id.contentTexView, "field 'contentTexView'");
    // A single lookup serves both the field and the click listener, so the description names both
    // uses.
    view = finder.findRequiredView(source, R.id.setTagBtn, "field 'setTagBtn' and method 'setTag'");
    target.setTagBtn = finder.castView(view, R.id.setTagBtn, "field 'setTagBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTag();
      }
    });
    view = finder.findRequiredView(source, R.id.tagInfo, "field 'tagInfo'");
    target.tagInfo = finder.castView(view, R.id.tagInfo, "field 'tagInfo'");
    view = finder.findRequiredView(source, R.id.addTagBtn, "field 'addTagBtn' and method 'addTag'");
    target.addTagBtn = finder.castView(view, R.id.addTagBtn, "field 'addTagBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addTag();
      }
    });
  }

  /**
   * Only the six fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.chapterTexView = null;
    target.explainTextView = null;
    target.contentTexView = null;
    target.setTagBtn = null;
    target.tagInfo = null;
    target.addTagBtn = null;
  }
}
