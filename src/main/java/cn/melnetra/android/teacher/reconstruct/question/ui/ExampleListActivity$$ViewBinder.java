/*
 * Wires the example list screen's views and click handlers into an ExampleListActivity. bind looks
 * up each view by id through the ButterKnife finder, stores it in the activity's package-visible
 * field, and attaches debounced listeners that call delete, manager and back. unbind clears the
 * stored view fields.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class ExampleListActivity$$ViewBinder<T extends ExampleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from the inflated layout, so each of these
    // views must exist; castView then casts it to the field's declared type.
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    View view;
    // The same view fills btnDelete and also gets the delete listener, so it is looked up once and
    // reused.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'delete'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double tap
    // calls delete only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.tvDelete = finder.castView(finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'"), R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.tv_manager, "field 'tvManager' and method 'manager'");
    target.tvManager = finder.castView(view, R.id.tv_manager, "field 'tvManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manager();
      }
    });
    // The finish layout is bound only for its click, so no field keeps it and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.layout_finish, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override 
  public void unbind(T target) {
    // Only the view fields are cleared; the click listeners stay attached to the views themselves.
    target.mRecyclerView = null;
    target.btnDelete = null;
    target.tvDelete = null;
    target.tvManager = null;
  }
}
