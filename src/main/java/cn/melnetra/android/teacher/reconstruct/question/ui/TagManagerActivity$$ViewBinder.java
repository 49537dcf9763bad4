/*
 * Binds the views of TagManagerActivity's layout to its fields and click handlers, and clears
 * those fields on unbind. bind looks up each required view by id and casts it into the matching
 * field. The rename view, the delete view and the title-bar right view each get a debouncing click
 * listener, which calls renameTag, deleteTag or newTag on the target.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TagManagerActivity$$ViewBinder<T extends TagManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes binding fail if the id is missing from the layout. The string names
    // the field for that failure message.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_rename_tag, "field 'tvRename' and method 'renameTag'");
    target.tvRename = finder.castView(view, R.id.tv_rename_tag, "field 'tvRename'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.renameTag();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_delete_tag, "field 'tvDelete' and method 'deleteTag'");
    target.tvDelete = finder.castView(view, R.id.tv_delete_tag, "field 'tvDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.deleteTag();
        }
      });
    // The title-bar right view is only looked up to attach the newTag click handler; no field
    // holds it.
    view = finder.findRequiredView(source, R.id.tv_title_right, "method 'newTag'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.newTag();
        }
      });
  }

  /**
   * Only the three fields are nulled. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.tvRename = null;
    target.tvDelete = null;
  }
}
