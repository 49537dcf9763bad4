/*
 * Connects the activity's layout to its fields and click handlers. It looks up the tab strip,
 * pager and pop-up layout by id and assigns them, then attaches click listeners to three pop-up
 * entries that call getTaskQuestion, getWrongQuestion and getVoteQuestion. unbind clears the three
 * view fields but leaves the click listeners on the views.
 */
package cn.melnetra.android.teacher.mark;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class HomeworkContentActivity$$ViewBinder<T extends cn.melnetra.android.teacher.mark.HomeworkContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // each of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.sliding_tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ll_pop_window, "field 'popLayout'");
    target.popLayout = finder.castView(view, R.id.ll_pop_window, "field 'popLayout'");
    view = finder.findRequiredView(source, R.id.tv_task_question, "method 'getTaskQuestion'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not send two choices
    // to the pop-up listener.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.getTaskQuestion();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_wrong_question, "method 'getWrongQuestion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.getWrongQuestion();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_vote_question, "method 'getVoteQuestion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.getVoteQuestion();
        }
      });
  }

  /**
   * After this the three view fields are null, so any later call that touches them, such as
   * changeStatus, would fail.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.popLayout = null;
  }
}
