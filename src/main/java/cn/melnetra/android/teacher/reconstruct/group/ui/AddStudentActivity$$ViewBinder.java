/*
 * Binds the four views that AddStudentActivity uses from its layout ids into that activity's
 * fields, and clears them again. bind looks up each id under source and casts the view to its
 * field type. unbind nulls the same four fields so the activity stops holding those views.
 */
package cn.melnetra.android.teacher.reconstruct.group.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.teacher.R;

public class AddStudentActivity$$ViewBinder<T extends AddStudentActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the quoted text names the
    // field in that error. The cast after it then checks the view type.
    view = finder.findRequiredView(source, R.id.mEdit_student, "field 'mEdit_student'");
    target.mEdit_student = (ClearEditText) finder.castView(view, R.id.mEdit_student, "field 'mEdit_student'");
    view = finder.findRequiredView(source, R.id.tv_stuList, "field 'tv_stuList'");
    target.tv_stuList = (TextView) finder.castView(view, R.id.tv_stuList, "field 'tv_stuList'");
    view = finder.findRequiredView(source, R.id.listv, "field 'listv'");
    target.listv = (ListView) finder.castView(view, R.id.listv, "field 'listv'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right'");
    target.tv_title_right = (TextView) finder.castView(view, R.id.tv_title_right, "field 'tv_title_right'");
  }

  @Override
  public void unbind(T target) {
    target.mEdit_student = null;
    target.tv_stuList = null;
    target.listv = null;
    target.tv_title_right = null;
  }
}
