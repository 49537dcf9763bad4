/*
 * Connects ImageFragment's iv field to the view with id iv when bound, and clears that field again
 * on unbind.
 */
package cn.melnetra.android.teacher.mark.verticalimage;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class ImageFragment$$ViewBinder<T extends ImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // With ButterKnife, a required view that cannot be found makes binding fail, and this
    // description names the field in that error.
    view = (View) finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = (ImageView) finder.castView(view, R.id.iv, "field 'iv'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference stops the fragment from holding the view after it is unbound.
    target.iv = null;
  }
}
