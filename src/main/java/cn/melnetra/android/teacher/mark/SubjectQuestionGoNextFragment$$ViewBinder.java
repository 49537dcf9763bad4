/*
 * Connects the go-next fragment to its layout: bind looks up four required views by id, casts each
 * into its field, and gives the two buttons debounced click listeners that call goNext and goPick;
 * unbind nulls the same four fields so no views stay referenced after the layout is released.
 */
package cn.melnetra.android.teacher.mark;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

import me.drakeet.library.UIButton;

public class SubjectQuestionGoNextFragment$$ViewBinder<T extends cn.melnetra.android.teacher.mark.SubjectQuestionGoNextFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw; the text names the field and method for that
    // error.
    view = finder.findRequiredView(source, R.id.goNextButton, "field 'goNextButton' and method 'goNext'");
    target.goNextButton = finder.castView(view, R.id.goNextButton, "field 'goNextButton'");
    // Debouncing ignores a tap that closely follows another, so one press cannot run goNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.goNext();
      }
    });
    view = finder.findRequiredView(source, R.id.goPickButton, "field 'goPickButton' and method 'goPick'");
    target.goPickButton = finder.castView(view, R.id.goPickButton, "field 'goPickButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.goPick();
      }
    });
    view = finder.findRequiredView(source, R.id.infoTextView, "field 'infoTextView'");
    target.infoTextView = finder.castView(view, R.id.infoTextView, "field 'infoTextView'");
    view = finder.findRequiredView(source, R.id.my_arc_progress, "field 'mPieChart'");
    target.mPieChart = finder.castView(view, R.id.my_arc_progress, "field 'mPieChart'");
  }

  @Override public void unbind(T target) {
    target.goNextButton = null;
    target.goPickButton = null;
    target.infoTextView = null;
    target.mPieChart = null;
  }
}
