/*
 * Binds the task-marking screen's title, pager and tab layout into the activity and makes the
 * tv_question view call goShowQuestion when clicked. Every id must be present in the layout, or
 * the lookup fails.
 */
package cn.melnetra.android.teacher.newcode;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchTaskMarkActivity$$ViewBinder<T extends cn.melnetra.android.teacher.newcode.TchTaskMarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle'");
    target.pageTitle = finder.castView(view, R.id.tv_page_title, "field 'pageTitle'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.tv_question, "method 'goShowQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goShowQuestion();
      }
    });
  }

  /**
   * Only three fields are cleared: tv_question is bound to a method, not a field, so only its
   * listener keeps a reference to the target.
   */
  @Override public void unbind(T target) {
    target.pageTitle = null;
    target.mViewpager = null;
    target.tabLayout = null;
  }
}
