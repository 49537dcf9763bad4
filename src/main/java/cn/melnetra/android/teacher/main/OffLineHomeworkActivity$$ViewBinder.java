/*
 * Binds each view field of OffLineHomeworkActivity to the view with the matching resource id in
 * source, and clears the same fields again on unbind. bind looks up every id as required, then
 * casts the result to the field's declared type. The four plain View fields are stored without a
 * cast. unbind nulls the same twenty-five fields that bind sets, so the two methods must list the
 * same set: a field given @Bind in the activity needs a line in both.
 */
package cn.melnetra.android.teacher.main;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

/**
 * T may be the activity or any subclass of it. The fields are assigned directly, so they must stay
 * non-private and visible from this package.
 */
public class OffLineHomeworkActivity$$ViewBinder<T extends cn.melnetra.android.teacher.main.OffLineHomeworkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through finder with the same source. findRequiredView raises an error when
   * an id is absent, so a layout that lacks any of these ids fails during bind instead of leaving
   * a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error message given when the view is missing or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.sliding_tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_task_name, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.tv_task_name, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.container, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.container, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.layout_first, "field 'firstLayout'");
    target.firstLayout = finder.castView(view, R.id.layout_first, "field 'firstLayout'");
    view = finder.findRequiredView(source, R.id.layout_second, "field 'secondLayout'");
    target.secondLayout = finder.castView(view, R.id.layout_second, "field 'secondLayout'");
    view = finder.findRequiredView(source, R.id.layout_third, "field 'thirdLayout'");
    target.thirdLayout = finder.castView(view, R.id.layout_third, "field 'thirdLayout'");
    view = finder.findRequiredView(source, R.id.layout_fourth, "field 'fourthLayout'");
    target.fourthLayout = finder.castView(view, R.id.layout_fourth, "field 'fourthLayout'");
    // firstView to fourthView are declared as View, so the found view is assigned without
    // castView.
    view = finder.findRequiredView(source, R.id.view_first, "field 'firstView'");
    target.firstView = view;
    view = finder.findRequiredView(source, R.id.view_second, "field 'secondView'");
    target.secondView = view;
    view = finder.findRequiredView(source, R.id.view_third, "field 'thirdView'");
    target.thirdView = view;
    view = finder.findRequiredView(source, R.id.view_fourth, "field 'fourthView'");
    target.fourthView = view;
    view = finder.findRequiredView(source, R.id.textview_first, "field 'firstTextView'");
    target.firstTextView = finder.castView(view, R.id.textview_first, "field 'firstTextView'");
    view = finder.findRequiredView(source, R.id.textview_second, "field 'secondTextView'");
    target.secondTextView = finder.castView(view, R.id.textview_second, "field 'secondTextView'");
    // The name in quotes and the assigned field use the activity's exact spelling, thridTextView.
    // The assignment compiles only while the names match.
    view = finder.findRequiredView(source, R.id.textview_third, "field 'thridTextView'");
    target.thridTextView = finder.castView(view, R.id.textview_third, "field 'thridTextView'");
    view = finder.findRequiredView(source, R.id.textview_fourth, "field 'fourthTextView'");
    target.fourthTextView = finder.castView(view, R.id.textview_fourth, "field 'fourthTextView'");
    // Like thridTextView, tavLayout is written as the activity declares it.
    view = finder.findRequiredView(source, R.id.ll_tab, "field 'tavLayout'");
    target.tavLayout = finder.castView(view, R.id.ll_tab, "field 'tavLayout'");
    view = finder.findRequiredView(source, R.id.ll_pop_window, "field 'popLayout'");
    target.popLayout = finder.castView(view, R.id.ll_pop_window, "field 'popLayout'");
    view = finder.findRequiredView(source, R.id.ll_question_no_order, "field 'layoutNoOrder'");
    target.layoutNoOrder = finder.castView(view, R.id.ll_question_no_order, "field 'layoutNoOrder'");
    view = finder.findRequiredView(source, R.id.ll_question_order, "field 'layoutOrder'");
    target.layoutOrder = finder.castView(view, R.id.ll_question_order, "field 'layoutOrder'");
    view = finder.findRequiredView(source, R.id.tv_question_order, "field 'textViewOrder'");
    target.textViewOrder = finder.castView(view, R.id.tv_question_order, "field 'textViewOrder'");
    view = finder.findRequiredView(source, R.id.tv_question_noOrder, "field 'textViewNoOrder'");
    target.textViewNoOrder = finder.castView(view, R.id.tv_question_noOrder, "field 'textViewNoOrder'");
    view = finder.findRequiredView(source, R.id.iv_question_order, "field 'imageViewOrder'");
    target.imageViewOrder = finder.castView(view, R.id.iv_question_order, "field 'imageViewOrder'");
    view = finder.findRequiredView(source, R.id.iv_question_noOrder, "field 'imageViewNoOrder'");
    target.imageViewNoOrder = finder.castView(view, R.id.iv_question_noOrder, "field 'imageViewNoOrder'");
    view = finder.findRequiredView(source, R.id.iv_arrow_homework, "field 'imageViewArrow'");
    target.imageViewArrow = finder.castView(view, R.id.iv_arrow_homework, "field 'imageViewArrow'");
  }

  /**
   * Sets every field from bind back to null, in the same order, so the activity keeps no
   * references to these views. Any later call through one of these fields throws
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.textViewName = null;
    target.frameLayout = null;
    target.firstLayout = null;
    target.secondLayout = null;
    target.thirdLayout = null;
    target.fourthLayout = null;
    target.firstView = null;
    target.secondView = null;
    target.thirdView = null;
    target.fourthView = null;
    target.firstTextView = null;
    target.secondTextView = null;
    target.thridTextView = null;
    target.fourthTextView = null;
    target.tavLayout = null;
    target.popLayout = null;
    target.layoutNoOrder = null;
    target.layoutOrder = null;
    target.textViewOrder = null;
    target.textViewNoOrder = null;
    target.imageViewOrder = null;
    target.imageViewNoOrder = null;
    target.imageViewArrow = null;
  }
}
