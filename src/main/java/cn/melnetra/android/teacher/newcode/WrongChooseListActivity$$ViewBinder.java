/*
 * Binds WrongChooseListActivity's annotated fields and click handlers to views in the source. bind
 * looks up each required view by id and casts it into the matching field. For four clickable views
 * it also adds a debouncing listener that calls the activity method. unbind later sets the six
 * fields back to null.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class WrongChooseListActivity$$ViewBinder<T extends WrongChooseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and the message names the field. Binding
    // stops at the first layout id it cannot find.
    view = finder.findRequiredView(source, R.id.xRecyclerView, "field 'xRecyclerView'");
    target.xRecyclerView = finder.castView(view, R.id.xRecyclerView, "field 'xRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_start_time, "field 'startLayout' and method 'chooseStartTime'");
    target.startLayout = finder.castView(view, R.id.ll_start_time, "field 'startLayout'");
    // DebouncingOnClickListener drops clicks that come right after one it has just handled, so a
    // quick double tap calls chooseStartTime once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStartTime();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_end_time, "field 'endLayout' and method 'chooseEndTime'");
    target.endLayout = finder.castView(view, R.id.ll_end_time, "field 'endLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseEndTime();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.tv_start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.tv_end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.btn_choose_count, "field 'button' and method 'confirm'");
    target.button = finder.castView(view, R.id.btn_choose_count, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    // tv_filter has no matching field, so this view is looked up only to attach the filter
    // listener, and unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.tv_filter, "method 'filter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The click listeners stay on the views and still hold target
    // through their closures.
    target.xRecyclerView = null;
    target.startLayout = null;
    target.endLayout = null;
    target.startTime = null;
    target.endTime = null;
    target.button = null;
  }
}
