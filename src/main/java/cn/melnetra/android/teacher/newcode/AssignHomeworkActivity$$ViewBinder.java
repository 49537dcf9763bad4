/*
 * Binds AssignHomeworkActivity's tab strip and pager through ButterKnife, finding each required
 * view by id and casting it onto the target's fields.
 */
package cn.melnetra.android.teacher.newcode;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class AssignHomeworkActivity$$ViewBinder<T extends AssignHomeworkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.sliding_tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  /**
   * Clears both fields set in bind.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.mViewPager = null;
  }
}
