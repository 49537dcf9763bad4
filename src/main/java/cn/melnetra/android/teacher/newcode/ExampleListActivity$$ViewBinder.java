/*
 * Binds the list screen's views from its layout into the activity's fields and routes their
 * clicks. bind looks up each required view by id, casts it to the field's type and assigns it. It
 * also attaches debouncing click listeners to the delete button and the manager text, which call
 * delete() and manager(). unbind sets the same three fields back to null.
 */
package cn.melnetra.android.teacher.newcode;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class ExampleListActivity$$ViewBinder<T extends ExampleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the message
    // names the field, and the method where there is one, that needed the view.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'delete'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_manager, "field 'tvManager' and method 'manager'");
    target.tvManager = finder.castView(view, R.id.tv_manager, "field 'tvManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.manager();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.btnDelete = null;
    target.tvManager = null;
  }
}
