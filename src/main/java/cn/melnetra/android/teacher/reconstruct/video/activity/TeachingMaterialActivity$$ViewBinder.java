/*
 * Binds TeachingMaterialActivity's listView field to the R.id.listView view in the given source,
 * and clears it again on unbind.
 */
package cn.melnetra.android.teacher.reconstruct.video.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class TeachingMaterialActivity$$ViewBinder<T extends TeachingMaterialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView rather than an optional lookup, so a layout without R.id.listView fails
    // here instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
