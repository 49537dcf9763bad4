/*
 * Binds the three views the activity's layout must contain to its annotated fields, and clears
 * them again. bind looks up each id in the source view tree, fails if a view is absent, and casts
 * it to the field's type. unbind nulls the same three fields so the activity no longer holds those
 * views.
 */
package cn.melnetra.android.teacher.newcode;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class ObjectSlidingMarkActivity$$ViewBinder<T extends cn.melnetra.android.teacher.newcode.ObjectSlidingMarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string names the target field, so an error for a missing view says which
    // binding failed.
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle'");
    target.pageTitle = finder.castView(view, R.id.tv_page_title, "field 'pageTitle'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
  }

  @Override
  public void unbind(T target) {
    target.pageTitle = null;
    target.tabLayout = null;
    target.mViewpager = null;
  }
}
