/*
 * Wires ObjectiveQuestionFragment's four @Bind fields to views in its layout. bind finds each
 * required view by id, casts it to the field's type and assigns it. unbind clears the same fields.
 * The quoted field names only label the error ButterKnife raises when a view is missing or has the
 * wrong type.
 */
package cn.melnetra.android.teacher.mark;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.teacher.R;

public class ObjectiveQuestionFragment$$ViewBinder<T extends ObjectiveQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chapterTexView, "field 'chapterTexView'");
    target.chapterTexView = (TextView) finder.castView(view, R.id.chapterTexView, "field 'chapterTexView'");
    view = finder.findRequiredView(source, R.id.contentTexView, "field 'contentTexView'");
    target.contentTexView = (RichText) finder.castView(view, R.id.contentTexView, "field 'contentTexView'");
    view = finder.findRequiredView(source, R.id.explainTextView, "field 'explainTextView'");
    target.explainTextView = (RichText) finder.castView(view, R.id.explainTextView, "field 'explainTextView'");
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = (LinearLayout) finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
  }

  /**
   * Nulls every bound field so the fragment holds no views once its view is gone; bind must run
   * again before the fields are used.
   */
  @Override public void unbind(T target) {
    target.chapterTexView = null;
    target.contentTexView = null;
    target.explainTextView = null;
    target.bottomLayout = null;
  }
}
