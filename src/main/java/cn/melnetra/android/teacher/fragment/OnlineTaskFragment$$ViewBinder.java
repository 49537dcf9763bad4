/*
 * Copies the indicator, tab layout and pager views from the inflated layout into the fragment's
 * fields, and clears them on unbind. Each lookup goes by resource id and casts to the field's
 * type. A missing view fails with the quoted field description, so the layout must contain all
 * three ids.
 */
package cn.melnetra.android.teacher.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.common.view.ShapeIndicatorView;
import cn.melnetra.android.teacher.R;

// Generated code from Butter Knife. Do not modify!
public class OnlineTaskFragment$$ViewBinder<T extends OnlineTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_indicator, "field 'shapeIndicatorView'");
    target.shapeIndicatorView = finder.castView(view, R.id.custom_indicator, "field 'shapeIndicatorView'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
  }

  /**
   * After this, the three fields are null until the next bind.
   */
  @Override public void unbind(T target) {
    target.shapeIndicatorView = null;
    target.tabLayout = null;
    target.mViewpager = null;
  }
}
