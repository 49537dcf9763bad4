/*
 * Binds the activity's view fields from its layout by resource id, and clears them again on
 * unbind.
 */
package cn.melnetra.android.teacher.reconstruct.task.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

import com.google.android.material.tabs.TabLayout;

public class TchBookListGradeActivity$$ViewBinder<T extends TchBookListGradeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the quoted field name is used in the error message if the id is
    // absent; no_data is stored as a plain View without a cast.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.sliding_tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.no_data = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
  }

  @Override
  public void unbind(T target) {
    // Drops all four view references so the target no longer holds the view hierarchy after
    // unbinding.
    target.mViewPager = null;
    target.tabLayout = null;
    target.no_data = null;
    target.tv_empty = null;
  }
}
