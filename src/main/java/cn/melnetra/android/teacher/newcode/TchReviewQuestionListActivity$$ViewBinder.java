/*
 * Binds the tab strip, the view pager and the title text of the review screen by id, each required
 * at bind time. unbind releases all three fields so the activity no longer holds the views.
 */
package cn.melnetra.android.teacher.newcode;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class TchReviewQuestionListActivity$$ViewBinder<T extends TchReviewQuestionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.sliding_tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle'");
    target.pageTitle = finder.castView(view, R.id.tv_page_title, "field 'pageTitle'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.mViewPager = null;
    target.pageTitle = null;
  }
}
