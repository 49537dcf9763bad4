/*
 * Connects QuestionRepertoryActivity to its inflated layout. bind looks up the list view and four
 * clickable areas by id, stores the list in the activity's field and routes each area's click to
 * one activity method. findRequiredView fails at bind time if an id is absent, so the layout must
 * contain every one of these views.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class QuestionRepertoryActivity$$ViewBinder<T extends cn.melnetra.android.teacher.newcode.QuestionRepertoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tagLayout, "method 'gotoTagQuestion'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap opens a screen or dialog only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoTagQuestion();
        }
      });
    view = finder.findRequiredView(source, R.id.addLayout, "method 'gotoTeacherQuestion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoTeacherQuestion();
        }
      });
    view = finder.findRequiredView(source, R.id.add_by_catalog, "method 'goCatalog'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goCatalog();
        }
      });
    view = finder.findRequiredView(source, R.id.createLayout, "method 'showCreateDialog'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showCreateDialog();
        }
      });
  }

  /**
   * Only the list field is cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
