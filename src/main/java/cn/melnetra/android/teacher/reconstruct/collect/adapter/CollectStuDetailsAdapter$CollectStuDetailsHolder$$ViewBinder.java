/*
 * Binds the four views of a student-details row holder by resource id and clears them again on
 * unbind. ButterKnife finds this class by the holder's class name, and findRequiredView fails when
 * the row layout lacks one of these ids.
 */
package cn.melnetra.android.teacher.reconstruct.collect.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class CollectStuDetailsAdapter$CollectStuDetailsHolder$$ViewBinder<T extends CollectStuDetailsAdapter.CollectStuDetailsHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in the source and then cast to the type of the matching holder field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_list, "field 'tv_list'");
    target.tv_list = finder.castView(view, R.id.tv_list, "field 'tv_list'");
    view = finder.findRequiredView(source, R.id.tv_questions, "field 'tv_questions'");
    target.tv_questions = finder.castView(view, R.id.tv_questions, "field 'tv_questions'");
    view = finder.findRequiredView(source, R.id.img_list, "field 'img_list'");
    target.img_list = finder.castView(view, R.id.img_list, "field 'img_list'");
    view = finder.findRequiredView(source, R.id.score_list, "field 'score_list'");
    target.score_list = finder.castView(view, R.id.score_list, "field 'score_list'");
  }

  /**
   * Dropping the references lets the row views be collected while the holder object is still
   * reachable.
   */
  @Override public void unbind(T target) {
    target.tv_list = null;
    target.tv_questions = null;
    target.img_list = null;
    target.score_list = null;
  }
}
