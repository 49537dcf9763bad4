/*
 * Binds the pager, the tab layout and the right title text of HomeworkOralActivity's layout to its
 * package-visible fields. Each view is looked up by id and cast to the field's type, and unbind
 * clears all three fields.
 */
package cn.melnetra.android.teacher.reconstruct.oral.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

import com.google.android.material.tabs.TabLayout;

public class HomeworkOralActivity$$ViewBinder<T extends HomeworkOralActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    // The tab layout's id in the layout is tagLayout, and the field it fills is tabLayout.
    view = finder.findRequiredView(source, R.id.tagLayout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tagLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right'");
    target.tv_title_right = (TextView) finder.castView(view, R.id.tv_title_right, "field 'tv_title_right'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.tabLayout = null;
    target.tv_title_right = null;
  }
}
