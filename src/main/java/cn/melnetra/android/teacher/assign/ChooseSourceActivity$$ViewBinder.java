/*
 * Looks up the tab strip and view pager of ChooseSourceActivity by id and assigns them to its
 * fields. A required view that is missing makes the finder fail with the quoted field name. unbind
 * clears both references.
 */
package cn.melnetra.android.teacher.assign;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class ChooseSourceActivity$$ViewBinder<T extends ChooseSourceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.sliding_tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'pager'");
    target.pager = finder.castView(view, R.id.viewpager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.pager = null;
  }
}
