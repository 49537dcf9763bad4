/*
 * Connects TchTaskMarkFragment to its layout. bind looks up each required view by id and casts it
 * into the matching fragment field. It also wires the subjective and objective title rows to the
 * fragment's toggle methods through debounced click listeners. unbind clears the same fields. The
 * toggle methods read the bound fields, and bind fills those fields before it attaches the
 * listeners.
 */
package cn.melnetra.android.teacher.reconstruct.task.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchTaskMarkFragment$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.task.fragment.TchTaskMarkFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.object_container, "field 'objectContainer'");
    target.objectContainer = (RelativeLayout) finder.castView(view, R.id.object_container, "field 'objectContainer'");
    view = finder.findRequiredView(source, R.id.subject_container, "field 'subjectContainer'");
    target.subjectContainer = (RelativeLayout) finder.castView(view, R.id.subject_container, "field 'subjectContainer'");
    view = finder.findRequiredView(source, R.id.iv_object, "field 'imageObjective'");
    target.imageObjective = (ImageView) finder.castView(view, R.id.iv_object, "field 'imageObjective'");
    view = finder.findRequiredView(source, R.id.iv_subject, "field 'imageSubjective'");
    target.imageSubjective = (ImageView) finder.castView(view, R.id.iv_subject, "field 'imageSubjective'");
    // The description names both the field and the click method, so a missing or mistyped view
    // reports both in its failure message.
    view = finder.findRequiredView(source, R.id.ll_subject_title, "field 'll_subject_title' and method 'loadSubjetiveQuestion'");
    target.ll_subject_title = (LinearLayout) finder.castView(view, R.id.ll_subject_title, "field 'll_subject_title'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a quick double tap toggles the section once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loadSubjetiveQuestion();
        }
      });
    view = finder.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v1 = view;
    view = finder.findRequiredView(source, R.id.v2, "field 'v2'");
    target.v2 = view;
    // The objective title row gets only a click listener and no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_object_title, "method 'loadObjectiveQuesiton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loadObjectiveQuesiton();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views and still capture
   * the target.
   */
  @Override
  public void unbind(T target) {
    target.objectContainer = null;
    target.subjectContainer = null;
    target.imageObjective = null;
    target.imageSubjective = null;
    target.ll_subject_title = null;
    target.v1 = null;
    target.v2 = null;
  }
}
