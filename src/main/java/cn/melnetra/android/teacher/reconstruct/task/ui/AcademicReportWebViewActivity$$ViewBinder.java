/*
 * Binds the activity's pager and tab strip by id and clears both on unbind. The tab strip field is
 * filled from R.id.tagLayout. init uses both fields, so they must be bound before it runs.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

import com.google.android.material.tabs.TabLayout;

public class AcademicReportWebViewActivity$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.task.ui.AcademicReportWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tagLayout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tagLayout, "field 'tabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.tabLayout = null;
  }
}
