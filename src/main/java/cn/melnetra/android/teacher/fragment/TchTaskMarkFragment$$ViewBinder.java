/*
 * Binds the two collapsible question containers and their arrow images to the fragment. Clicks on
 * the objective and subjective title rows go through debouncing listeners to the fragment's toggle
 * methods. unbind clears the four stored views.
 */
package cn.melnetra.android.teacher.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchTaskMarkFragment$$ViewBinder<T extends TchTaskMarkFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.object_container, "field 'objectContainer'");
    target.objectContainer = (RelativeLayout) finder.castView(view, R.id.object_container, "field 'objectContainer'");
    view = finder.findRequiredView(source, R.id.subject_container, "field 'subjectContainer'");
    target.subjectContainer = (RelativeLayout) finder.castView(view, R.id.subject_container, "field 'subjectContainer'");
    view = finder.findRequiredView(source, R.id.iv_object, "field 'imageObjective'");
    target.imageObjective = (ImageView) finder.castView(view, R.id.iv_object, "field 'imageObjective'");
    view = finder.findRequiredView(source, R.id.iv_subject, "field 'imageSubjective'");
    target.imageSubjective = (ImageView) finder.castView(view, R.id.iv_subject, "field 'imageSubjective'");
    // The title rows are looked up only to attach click listeners and are not kept in fields. For
    // that reason unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_object_title, "method 'loadObjectiveQuesiton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadObjectiveQuesiton();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_subject_title, "method 'loadSubjetiveQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadSubjetiveQuestion();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.objectContainer = null;
    target.subjectContainer = null;
    target.imageObjective = null;
    target.imageSubjective = null;
  }
}
