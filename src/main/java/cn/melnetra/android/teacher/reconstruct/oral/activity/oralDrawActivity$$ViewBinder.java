/*
 * Binds the question list view and the confirm text of oralDrawActivity's layout to its
 * package-visible fields by id, casting each one to the field's type. unbind sets both fields back
 * to null.
 */
package cn.melnetra.android.teacher.reconstruct.oral.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class oralDrawActivity$$ViewBinder<T extends oralDrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tv_all_task, "field 'tv_all_task'");
    target.tv_all_task = (TextView) finder.castView(view, R.id.tv_all_task, "field 'tv_all_task'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.tv_all_task = null;
  }
}
