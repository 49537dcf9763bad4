/*
 * Binds the revise-marking layout to MarkReviseFragment with ButterKnife. It finds each view by
 * id, casts it to the field's type, and wires the three score buttons to their handlers; unbind
 * later drops every view reference.
 */
package cn.melnetra.android.teacher.revise;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class MarkReviseFragment$$ViewBinder<T extends MarkReviseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // every view bound here must exist in fg_mark_revise_question. The three "Selected" markers
    // stay plain Views, so they need no cast.
    view = finder.findRequiredView(source, R.id.rightButtonSelected, "field 'rightButtonSelected'");
    target.rightButtonSelected = view;
    view = finder.findRequiredView(source, R.id.halfButtonSelected, "field 'halfButtonSelected'");
    target.halfButtonSelected = view;
    view = finder.findRequiredView(source, R.id.zeroButtonSelected, "field 'zeroButtonSelected'");
    target.zeroButtonSelected = view;
    // Each score button is bound twice over, once as an ImageButton field and once as a click
    // target. The description names both uses for the error message.
    view = finder.findRequiredView(source, R.id.zeroButton, "field 'zeroButton' and method 'onSelectZero'");
    target.zeroButton = finder.castView(view, R.id.zeroButton, "field 'zeroButton'");
    // DebouncingOnClickListener drops a repeated click that arrives before it re-enables itself on
    // the main thread. A quick double tap therefore queues only one score job through
    // onSelectZero.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectZero();
      }
    });
    view = finder.findRequiredView(source, R.id.halfButton, "field 'halfButton' and method 'onSelectHalf'");
    target.halfButton = finder.castView(view, R.id.halfButton, "field 'halfButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectHalf();
      }
    });
    view = finder.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onSelectRight'");
    target.rightButton = finder.castView(view, R.id.rightButton, "field 'rightButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectRight();
      }
    });
    // The layout id verticalviewpager maps to the differently cased field verticalViewPager. The
    // string only feeds the error text.
    view = finder.findRequiredView(source, R.id.verticalviewpager, "field 'verticalViewPager'");
    target.verticalViewPager = finder.castView(view, R.id.verticalviewpager, "field 'verticalViewPager'");
    view = finder.findRequiredView(source, R.id.dotsLayout, "field 'dotsLayout'");
    target.dotsLayout = finder.castView(view, R.id.dotsLayout, "field 'dotsLayout'");
    view = finder.findRequiredView(source, R.id.scoreLayout, "field 'scoreLayout'");
    target.scoreLayout = finder.castView(view, R.id.scoreLayout, "field 'scoreLayout'");
  }

  /**
   * Clearing every field stops the fragment from holding views after they are torn down. The
   * listeners still set on the views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.rightButtonSelected = null;
    target.halfButtonSelected = null;
    target.zeroButtonSelected = null;
    target.zeroButton = null;
    target.halfButton = null;
    target.rightButton = null;
    target.verticalViewPager = null;
    target.dotsLayout = null;
    target.scoreLayout = null;
  }
}
