/*
 * Binds the fragment's container field to the view with id R.id.container and clears it on unbind.
 * findRequiredView fails with a message naming the field if the view is absent.
 */
package cn.melnetra.android.teacher.assign;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class AssignCartFragment$$ViewBinder<T extends AssignCartFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.<RelativeLayout>castView(view, R.id.container, "field 'container'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference lets the old view hierarchy be collected while the fragment instance
    // lives on.
    target.container = null;
  }
}
