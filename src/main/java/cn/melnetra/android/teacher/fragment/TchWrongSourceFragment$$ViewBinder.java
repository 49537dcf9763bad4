/*
 * Connects TchWrongSourceFragment to its inflated layout. bind looks up twelve views by id, stores
 * them in the fragment's package-visible fields, and attaches click listeners that forward to
 * seven fragment methods; unbind sets those twelve fields back to null. Every lookup goes through
 * findRequiredView, so a layout lacking one of these ids makes binding fail instead of leaving a
 * null field. The listeners are DebouncingOnClickListener instances, which drop a click that
 * arrives too soon after another.
 */
package cn.melnetra.android.teacher.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchWrongSourceFragment$$ViewBinder<T extends TchWrongSourceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted text passed with each id only names the target member, for the error message raised
   * when a view is missing or cannot be cast to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridview, "field 'mGridView'");
    // One view feeds both the btnWeek field and the listener that calls selectWeek. The local view
    // is reused for every id, so each listener has to be attached before the next lookup
    // overwrites it.
    view = finder.findRequiredView(source, R.id.tv_this_week, "field 'btnWeek' and method 'selectWeek'");
    target.btnWeek = finder.castView(view, R.id.tv_this_week, "field 'btnWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectWeek();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_this_month, "field 'btnMonth' and method 'selectMonth'");
    target.btnMonth = finder.castView(view, R.id.tv_this_month, "field 'btnMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectMonth();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_last_days, "field 'btnDays' and method 'selectDays'");
    target.btnDays = finder.castView(view, R.id.tv_last_days, "field 'btnDays'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectDays();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_this_week, "field 'rlWeek'");
    target.rlWeek = finder.castView(view, R.id.rl_this_week, "field 'rlWeek'");
    view = finder.findRequiredView(source, R.id.rl_this_month, "field 'rlMonth'");
    target.rlMonth = finder.castView(view, R.id.rl_this_month, "field 'rlMonth'");
    view = finder.findRequiredView(source, R.id.rl_this_days, "field 'rlDays'");
    target.rlDays = finder.castView(view, R.id.rl_this_days, "field 'rlDays'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.tv_start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.tv_end_time, "field 'endTime'");
    // allCheck is both a LinearLayout field and a no-argument method on the fragment; Java keeps
    // the two apart, and the listener calls the method.
    view = finder.findRequiredView(source, R.id.ll_all_check, "field 'allCheck' and method 'allCheck'");
    target.allCheck = finder.castView(view, R.id.ll_all_check, "field 'allCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.allCheck();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_all_check, "field 'allCheckImage'");
    target.allCheckImage = finder.castView(view, R.id.iv_all_check, "field 'allCheckImage'");
    view = finder.findRequiredView(source, R.id.tvCommit, "field 'nextStep' and method 'goNextStep'");
    target.nextStep = finder.castView(view, R.id.tvCommit, "field 'nextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goNextStep();
      }
    });
    // The two time-row containers are looked up only to attach listeners. No field keeps them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_start_time, "method 'chooseStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseStartTime();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_end_time, "method 'chooseEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseEndTime();
      }
    });
  }

  /**
   * Clears the same twelve fields that bind set; the click listeners are not removed from their
   * views.
   */
  @Override public void unbind(T target) {
    target.mGridView = null;
    target.btnWeek = null;
    target.btnMonth = null;
    target.btnDays = null;
    target.rlWeek = null;
    target.rlMonth = null;
    target.rlDays = null;
    target.startTime = null;
    target.endTime = null;
    target.allCheck = null;
    target.allCheckImage = null;
    target.nextStep = null;
  }
}
