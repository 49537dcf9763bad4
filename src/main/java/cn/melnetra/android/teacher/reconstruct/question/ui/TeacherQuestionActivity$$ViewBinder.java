/*
 * Wires the activity's views with ButterKnife. bind looks up each required view by id in the
 * source, casts it into the target's field, and adds a DebouncingOnClickListener to three of the
 * views. Each listener calls the matching target method. unbind nulls the same four fields, so the
 * activity must not touch them after unbinding.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.ui.ExtendedListView;
import cn.melnetra.android.teacher.R;

public class TeacherQuestionActivity$$ViewBinder<T extends TeacherQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // message, so after bind the four fields are set.
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'delete' and method 'delete'");
    target.delete = finder.castView(view, R.id.btn_delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvManager'");
    target.tvManager = finder.castView(view, R.id.tv_title_right, "field 'tvManager'");
    view = finder.findRequiredView(source, R.id.btn_add_question, "field 'btnAdd' and method 'addQuestion'");
    target.btnAdd = finder.castView(view, R.id.btn_add_question, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addQuestion();
      }
    });
    // This view only gets a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_ll_right, "method 'manager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.manager();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.delete = null;
    target.tvManager = null;
    target.btnAdd = null;
  }
}
