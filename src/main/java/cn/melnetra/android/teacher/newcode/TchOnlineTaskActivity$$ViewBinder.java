/*
 * Connects the online-task screen's layout to TchOnlineTaskActivity. bind looks up five views by
 * resource id, casts each one to its field's type and stores it on the target. It then attaches
 * debounced click listeners to three popup items, and each listener calls one of the activity's
 * question-filter methods. unbind clears only the five view fields, so the three listeners stay on
 * their views. The activity reads these fields in onCreate right after super.onCreate, so bind
 * must have run by then.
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

public class TchOnlineTaskActivity$$ViewBinder<T extends TchOnlineTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string passed with each id lets a missing view be reported against the field
    // it was meant for. castView uses the same string when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle'");
    target.pageTitle = finder.<TextView>castView(view, R.id.tv_page_title, "field 'pageTitle'");
    view = finder.findRequiredView(source, R.id.custom_indicator, "field 'shapeIndicatorView'");
    target.shapeIndicatorView = finder.<ShapeIndicatorView>castView(view, R.id.custom_indicator, "field 'shapeIndicatorView'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.<TabLayout>castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.<ViewPager>castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.ll_pop_window, "field 'popLayout'");
    target.popLayout = finder.<RelativeLayout>castView(view, R.id.ll_pop_window, "field 'popLayout'");
    // The three popup items are only looked up to receive listeners and are not kept as fields.
    view = finder.findRequiredView(source, R.id.tv_task_question, "method 'getTaskQuestion'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap calls getTaskQuestion once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getTaskQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wrong_question, "method 'getWrongQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getWrongQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vote_question, "method 'getVoteQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
