/*
 * Connects the assignment-confirmation screen's views to its activity. bind looks up seven
 * required views in source by resource id and casts each into the matching field of target. It
 * also gives five of them a click listener that calls a handler on target. unbind sets the same
 * seven fields back to null, so target holds no views after it.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;

import butterknife.ButterKnife;

public class TchConfirmAssignActivity$$ViewBinder<T extends cn.melnetra.android.teacher.newcode.TchConfirmAssignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found in source, and the quoted text names what
    // was being bound in that failure.
    view = finder.findRequiredView(source, 2131427360, "field 'title'");
    target.title = finder.castView(view, 2131427360, "field 'title'");
    view = finder.findRequiredView(source, 2131427529, "field 'mListView'");
    target.mListView = finder.castView(view, 2131427529, "field 'mListView'");
    // One lookup serves both the field and its click handler, so the description names both.
    view = finder.findRequiredView(source, 2131427535, "field 'begin' and method 'selectTimeBegin'");
    target.begin = finder.castView(view, 2131427535, "field 'begin'");
    // The debouncing listener ignores a tap that follows another too closely, so a quick double
    // tap runs selectTimeBegin once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.selectTimeBegin();
        }
      });
    view = finder.findRequiredView(source, 2131427538, "field 'end' and method 'selectTime'");
    target.end = finder.castView(view, 2131427538, "field 'end'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.selectTime();
        }
      });
    view = finder.findRequiredView(source, 2131427539, "field 'textOnline' and method 'chooseOnline'");
    target.textOnline = finder.castView(view, 2131427539, "field 'textOnline'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.chooseOnline();
        }
      });
    view = finder.findRequiredView(source, 2131427540, "field 'textOffline' and method 'chooseOffline'");
    target.textOffline = finder.castView(view, 2131427540, "field 'textOffline'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.chooseOffline();
        }
      });
    view = finder.findRequiredView(source, 2131427541, "field 'assignTask' and method 'assignTask'");
    target.assignTask = finder.castView(view, 2131427541, "field 'assignTask'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.assignTask();
        }
      });
  }

  /**
   * Clears only the fields; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.mListView = null;
    target.begin = null;
    target.end = null;
    target.textOnline = null;
    target.textOffline = null;
    target.assignTask = null;
  }
}
