/*
 * Binds the six views CollectStuDetailsActivity reads by id: the answer-sheet image, the
 * image-count badge, the score, the correct and wrong counts, and the per-question grid. Each view
 * is cast to the type of its field, and unbind sets all six fields back to null.
 */
package cn.melnetra.android.teacher.reconstruct.collect.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class CollectStuDetailsActivity$$ViewBinder<T extends CollectStuDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids fails at bind time, with the
    // quoted field name as the description.
    view = (View) finder.findRequiredView(source, R.id.img_results, "field 'img_results'");
    target.img_results = (ImageView) finder.castView(view, R.id.img_results, "field 'img_results'");
    view = (View) finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
    target.tv_sum = (TextView) finder.castView(view, R.id.tv_sum, "field 'tv_sum'");
    view = (View) finder.findRequiredView(source, R.id.tv_first, "field 'tv_first'");
    target.tv_first = (TextView) finder.castView(view, R.id.tv_first, "field 'tv_first'");
    view = (View) finder.findRequiredView(source, R.id.tv_correct, "field 'tv_correct'");
    target.tv_correct = (TextView) finder.castView(view, R.id.tv_correct, "field 'tv_correct'");
    view = (View) finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = (TextView) finder.castView(view, R.id.tv_error, "field 'tv_error'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Clearing the fields keeps the activity from holding onto views once the binder is released.
   */
  @Override
  public void unbind(T target) {
    target.img_results = null;
    target.tv_sum = null;
    target.tv_first = null;
    target.tv_correct = null;
    target.tv_error = null;
    target.recyclerView = null;
  }
}
