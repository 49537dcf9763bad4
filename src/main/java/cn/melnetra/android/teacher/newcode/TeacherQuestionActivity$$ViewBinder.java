/*
 * Binds TeacherQuestionActivity's views with ButterKnife: bind stores the list view in mListView
 * and routes taps on the add-question view to addQuestion, and unbind clears the list field.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.ui.ExtendedListView;
import cn.melnetra.android.teacher.R;

public class TeacherQuestionActivity$$ViewBinder<T extends TeacherQuestionActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
View view;
    // findRequiredView throws an exception naming the field when the id is missing from the
    // layout, so both views must be present.
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_add_quesiton, "method 'addQuestion'");
    // Taps arriving before the previous tap is handled are dropped, so a double tap starts the add
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addQuestion();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
