/*
 * Connects a WrongChooseListActivity to its inflated layout. bind looks up each view it needs by
 * resource id through the ButterKnife Finder, casts it to the field's type and stores it on the
 * target. It also hooks the start and end date rows to the target's chooseStartTime and
 * chooseEndTime handlers. unbind clears the same fields. The activity's onCreate reads several of
 * these fields at once, so they must be bound before it runs.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class WrongChooseListActivity$$ViewBinder<T extends WrongChooseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given field description when the id is missing from the
    // layout, and castView fails with it when the view has another type, so a layout mismatch
    // surfaces here rather than as a null later.
    target.xRecyclerView = (XRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.xRecyclerView, "field 'xRecyclerView'"), R.id.xRecyclerView, "field 'xRecyclerView'");
    View view;
    // The same view is both stored in startLayout and given the click handler, so one lookup
    // serves both; the debouncing listener drops a repeat tap that arrives before the first one is
    // handled.
    view = (View) finder.findRequiredView(source, R.id.ll_start_time, "field 'startLayout' and method 'chooseStartTime'");
    target.startLayout = (LinearLayout) finder.castView(view, R.id.ll_start_time, "field 'startLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseStartTime();
      }
    });
    // Same pattern as the start row: the end-date row is stored as endLayout and its taps open the
    // end-date picker.
    view = (View) finder.findRequiredView(source, R.id.ll_end_time, "field 'endLayout' and method 'chooseEndTime'");
    target.endLayout = (LinearLayout) finder.castView(view, R.id.ll_end_time, "field 'endLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseEndTime();
      }
    });
    target.startTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time, "field 'startTime'"), R.id.tv_start_time, "field 'startTime'");
    target.endTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'endTime'"), R.id.tv_end_time, "field 'endTime'");
    target.drawerLayout = (DrawerLayout) finder.castView((View) finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'"), R.id.drawer_layout, "field 'drawerLayout'");
    target.rightDrwaer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rightDrwaer, "field 'rightDrwaer'"), R.id.rightDrwaer, "field 'rightDrwaer'");
    target.gridview = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gridview, "field 'gridview'"), R.id.gridview, "field 'gridview'");
    target.xtRestorDefault = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.xtRestorDefault, "field 'xtRestorDefault'"), R.id.xtRestorDefault, "field 'xtRestorDefault'");
    target.xtDefault = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.xtDefault, "field 'xtDefault'"), R.id.xtDefault, "field 'xtDefault'");
  }

  /**
   * Only the fields are set to null; the click listeners attached in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.xRecyclerView = null;
    target.startLayout = null;
    target.endLayout = null;
    target.startTime = null;
    target.endTime = null;
    target.drawerLayout = null;
    target.rightDrwaer = null;
    target.gridview = null;
    target.xtRestorDefault = null;
    target.xtDefault = null;
  }
}
