/*
 * Connects TchPersonDetailActivity to its layout. bind finds the avatar ImageView and the three
 * profile TextViews by id, casts them and assigns them to the target's fields. It also makes the
 * header container call onChangeHeader through a debounced click listener. unbind nulls the four
 * view fields, while the header listener stays attached to its view.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchPersonDetailActivity$$ViewBinder<T extends TchPersonDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avater_teacher, "field 'headImage'");
    target.headImage = finder.<ImageView>castView(view, R.id.avater_teacher, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'personName'");
    target.personName = finder.<TextView>castView(view, R.id.nameTextView, "field 'personName'");
    view = finder.findRequiredView(source, R.id.schoolText, "field 'personSchool'");
    target.personSchool = finder.<TextView>castView(view, R.id.schoolText, "field 'personSchool'");
    view = finder.findRequiredView(source, R.id.subjectTextView, "field 'personSubject'");
    target.personSubject = finder.<TextView>castView(view, R.id.subjectTextView, "field 'personSubject'");
    // The header container is looked up only to receive the listener and is not kept as a field.
    view = finder.findRequiredView(source, R.id.headerImageViewLayout, "method 'onChangeHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChangeHeader();
      }
    });
  }

  @Override public void unbind(T target) {
    target.headImage = null;
    target.personName = null;
    target.personSchool = null;
    target.personSubject = null;
  }
}
