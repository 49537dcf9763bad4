/*
 * Attaches PersonInfoActivity's views through ButterKnife. bind casts four required views into the
 * avatar, name, school and subject fields, and makes a tap on the header image area call
 * onChangeHeader. unbind clears those four fields and leaves the click listener in place.
 */
package cn.melnetra.android.teacher.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class PersonInfoActivity$$ViewBinder<T extends cn.melnetra.android.teacher.main.PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name, so the layout must
    // contain all five ids used here.
    view = finder.findRequiredView(source, R.id.avater_teacher, "field 'teacherAvatar'");
    target.teacherAvatar = finder.castView(view, R.id.avater_teacher, "field 'teacherAvatar'");
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.schoolText, "field 'schoolTextView'");
    target.schoolTextView = finder.castView(view, R.id.schoolText, "field 'schoolTextView'");
    view = finder.findRequiredView(source, R.id.subjectTextView, "field 'subjectTextview'");
    target.subjectTextview = finder.castView(view, R.id.subjectTextView, "field 'subjectTextview'");
    view = finder.findRequiredView(source, R.id.headerImageViewLayout, "method 'onChangeHeader'");
    // A debounced listener keeps a quick double tap from calling onChangeHeader twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onChangeHeader();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the views while the click listener stays attached.
    target.teacherAvatar = null;
    target.nameTextView = null;
    target.schoolTextView = null;
    target.subjectTextview = null;
  }
}
