/*
 * Binds the required view with id container to the fragment's container field, casting it to the
 * field type, and nulls that field again on unbind.
 */
package cn.melnetra.android.teacher.mark;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class SubjectiveQuestionListFragment$$ViewBinder<T extends cn.melnetra.android.teacher.mark.SubjectiveQuestionListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.container = null;
  }
}
