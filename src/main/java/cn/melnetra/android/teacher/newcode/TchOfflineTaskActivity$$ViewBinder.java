/*
 * Wires the offline-task screen's layout into its activity. bind stores the title, indicator, tab
 * strip, pager and pop-up panel in the activity's fields. It also attaches click handlers to the
 * three pop-up choices, each calling its matching activity method. Every lookup is required, so a
 * layout missing any of these ids fails to bind, with the quoted description naming the field or
 * method. unbind nulls only the five view fields, and the click listeners stay on their views.
 */
package cn.melnetra.android.teacher.newcode;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.view.ShapeIndicatorView;
import cn.melnetra.android.teacher.R;

public class TchOfflineTaskActivity$$ViewBinder<T extends TchOfflineTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle'");
    target.pageTitle = finder.castView(view, R.id.tv_page_title, "field 'pageTitle'");
    view = finder.findRequiredView(source, R.id.custom_indicator, "field 'shapeIndicatorView'");
    target.shapeIndicatorView = finder.castView(view, R.id.custom_indicator, "field 'shapeIndicatorView'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.ll_pop_window, "field 'popLayout'");
    target.popLayout = finder.castView(view, R.id.ll_pop_window, "field 'popLayout'");
    // The choice views are looked up only to attach their listeners and are not kept in fields.
    view = finder.findRequiredView(source, R.id.tv_task_question, "method 'getTaskQuestion'");
    // Debouncing drops a click that arrives while an earlier click is still being handled, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.getTaskQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wrong_question, "method 'getWrongQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.getWrongQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vote_question, "method 'getVoteQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.getVoteQuestion();
      }
    });
  }

  @Override public void unbind(T target) {
    target.pageTitle = null;
    target.shapeIndicatorView = null;
    target.tabLayout = null;
    target.mViewpager = null;
    target.popLayout = null;
  }
}
