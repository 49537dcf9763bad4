/*
 * Fills ObjectSingleStudentFragment's two rich text fields, the question content and the
 * explanation, from the view source by id. It fails with the quoted field name when an id is
 * missing or the view is not a RichText, and unbind sets both fields back to null.
 */
package cn.melnetra.android.teacher.mark;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.teacher.R;

public class ObjectSingleStudentFragment$$ViewBinder<T extends ObjectSingleStudentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentTexView, "field 'mContentTexView'");
    target.mContentTexView = (RichText) finder.castView(view, R.id.contentTexView, "field 'mContentTexView'");
    view = finder.findRequiredView(source, R.id.explainTextView, "field 'explainTextView'");
    target.explainTextView = (RichText) finder.castView(view, R.id.explainTextView, "field 'explainTextView'");
  }

  @Override public void unbind(T target) {
    target.mContentTexView = null;
    target.explainTextView = null;
  }
}
