/*
 * Looks up the three views that CollectSetAnswerActivity needs by resource id and stores them in
 * its package-visible fields, then clears those fields again on unbind.
 */
package cn.melnetra.android.teacher.reconstruct.collect.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class CollectSetAnswerActivity$$ViewBinder<T extends CollectSetAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description used in the error when a required view is absent or
    // cannot be cast; no_recycle needs no cast because its field is a plain View.
    view = (View) finder.findRequiredView(source, R.id.listv, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listv, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.no_recycle, "field 'no_recycle'");
    target.no_recycle = view;
    view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the activity's references to the views.
    target.listView = null;
    target.no_recycle = null;
    target.tv_empty = null;
  }
}
