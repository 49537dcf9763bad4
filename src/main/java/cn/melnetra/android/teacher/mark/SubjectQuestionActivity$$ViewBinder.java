/*
 * Connects the activity's tab strip, pager and empty-message text to the views with the matching
 * ids in the given source, and sets those three fields back to null on unbind. findRequiredView
 * fails when an id has no view, naming the field in its message. castView then converts each found
 * view to its field's type.
 */
package cn.melnetra.android.teacher.mark;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class SubjectQuestionActivity$$ViewBinder<T extends SubjectQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.sliding_tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.emptyTextView, "field 'emptyTextView'");
    target.emptyTextView = finder.castView(view, R.id.emptyTextView, "field 'emptyTextView'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.emptyTextView = null;
  }
}
