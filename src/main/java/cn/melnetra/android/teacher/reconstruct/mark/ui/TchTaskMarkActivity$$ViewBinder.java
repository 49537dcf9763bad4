/*
 * Copies three views from the activity's layout into the TchTaskMarkActivity fields that onCreate
 * reads, and clears those fields again on unbind.
 */
package cn.melnetra.android.teacher.reconstruct.mark.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

import com.google.android.material.tabs.TabLayout;

public class TchTaskMarkActivity$$ViewBinder<T extends TchTaskMarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required, and the quoted field name is the description ButterKnife
    // puts in its error if the id is absent or the cast fails.
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = (View) finder.findRequiredView(source, R.id.commit_layout, "field 'commitLayout'");
    target.commitLayout = (LinearLayout) finder.castView(view, R.id.commit_layout, "field 'commitLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mViewpager = null;
    target.tabLayout = null;
    target.commitLayout = null;
  }
}
