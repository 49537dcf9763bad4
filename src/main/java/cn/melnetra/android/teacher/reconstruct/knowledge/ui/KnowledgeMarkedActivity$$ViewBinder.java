/*
 * Butter Knife binder for KnowledgeMarkedActivity. bind assigns the list, the empty-state view and
 * its text to the activity's fields and routes clicks on the submit view to submit(); unbind
 * clears those three fields.
 */
package cn.melnetra.android.teacher.reconstruct.knowledge.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class KnowledgeMarkedActivity$$ViewBinder<T extends KnowledgeMarkedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id used
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.no_data = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap calls submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.submit();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listener set in bind stays on the submit view.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.no_data = null;
    target.tv_empty = null;
  }
}
