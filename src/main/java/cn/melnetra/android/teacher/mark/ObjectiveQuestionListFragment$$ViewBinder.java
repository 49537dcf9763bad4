/*
 * Connects ObjectiveQuestionListFragment's eight @Bind fields to its layout. bind finds each
 * required view by id, casts it to the field's type and assigns it; unbind sets them all back to
 * null. The quoted text names the field in the error ButterKnife throws when a view is absent or
 * has the wrong type.
 */
package cn.melnetra.android.teacher.mark;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class ObjectiveQuestionListFragment$$ViewBinder<T extends ObjectiveQuestionListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field object_container is bound to the view with id container, while every other field
    // uses an id that matches its own name.
    view = finder.findRequiredView(source, R.id.container, "field 'object_container'");
    target.object_container = (RelativeLayout) finder.castView(view, R.id.container, "field 'object_container'");
    view = finder.findRequiredView(source, R.id.subject_container, "field 'subject_container'");
    target.subject_container = (RelativeLayout) finder.castView(view, R.id.subject_container, "field 'subject_container'");
    view = finder.findRequiredView(source, R.id.ll_object_title, "field 'objectTitle'");
    target.objectTitle = (LinearLayout) finder.castView(view, R.id.ll_object_title, "field 'objectTitle'");
    view = finder.findRequiredView(source, R.id.ll_subject_title, "field 'subjectTitle'");
    target.subjectTitle = (LinearLayout) finder.castView(view, R.id.ll_subject_title, "field 'subjectTitle'");
    view = finder.findRequiredView(source, R.id.iv_subject, "field 'imageSubject'");
    target.imageSubject = (ImageView) finder.castView(view, R.id.iv_subject, "field 'imageSubject'");
    view = finder.findRequiredView(source, R.id.iv_object, "field 'imageObject'");
    target.imageObject = (ImageView) finder.castView(view, R.id.iv_object, "field 'imageObject'");
    view = finder.findRequiredView(source, R.id.tv_subject_count, "field 'textSubject'");
    target.textSubject = (TextView) finder.castView(view, R.id.tv_subject_count, "field 'textSubject'");
    view = finder.findRequiredView(source, R.id.tv_object_count, "field 'textObject'");
    target.textObject = (TextView) finder.castView(view, R.id.tv_object_count, "field 'textObject'");
  }

  /**
   * Clearing the fields releases the views; any use of them after unbind and before the next bind
   * hits null.
   */
  @Override public void unbind(T target) {
    target.object_container = null;
    target.subject_container = null;
    target.objectTitle = null;
    target.subjectTitle = null;
    target.imageSubject = null;
    target.imageObject = null;
    target.textSubject = null;
    target.textObject = null;
  }
}
