/*
 * Binds the fragment's five view fields to the views with matching ids in the given source, and
 * clears them again on unbind.
 */
package cn.melnetra.android.teacher.reconstruct.oral.frgment;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class oralAutomaticOutFragment$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.oral.frgment.oralAutomaticOutFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent and puts the field description in its message;
    // castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.linear_select_grade, "field 'linearSelectGrade'");
    target.linearSelectGrade = finder.castView(view, R.id.linear_select_grade, "field 'linearSelectGrade'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tv_all_task, "field 'tvAllTask'");
    target.tvAllTask = finder.castView(view, R.id.tv_all_task, "field 'tvAllTask'");
    view = finder.findRequiredView(source, R.id.tv_oral_sum, "field 'tvOralSum'");
    target.tvOralSum = finder.castView(view, R.id.tv_oral_sum, "field 'tvOralSum'");
    view = finder.findRequiredView(source, R.id.tv_grade_name, "field 'tvGradeName'");
    target.tvGradeName = finder.castView(view, R.id.tv_grade_name, "field 'tvGradeName'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the views, so it does not hold them
    // after unbind.
    target.linearSelectGrade = null;
    target.listview = null;
    target.tvAllTask = null;
    target.tvOralSum = null;
    target.tvGradeName = null;
  }
}
