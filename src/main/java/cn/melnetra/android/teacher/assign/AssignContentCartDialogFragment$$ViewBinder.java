/*
 * Binds the cart bar's count text, send text and clickable layout by id onto the fragment's
 * fields, and nulls all three on unbind. A missing view fails with a message naming the field.
 */
package cn.melnetra.android.teacher.assign;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class AssignContentCartDialogFragment$$ViewBinder<T extends AssignContentCartDialogFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.assignCartCountTextView, "field 'assignCartCountTextView'");
    // castView checks the found view against the field's type, so a layout that gives one of these
    // ids to another widget class fails here rather than at first use.
    target.assignCartCountTextView = finder.<TextView>castView(view, R.id.assignCartCountTextView, "field 'assignCartCountTextView'");
    view = finder.findRequiredView(source, R.id.textSend, "field 'textSend'");
    target.textSend = finder.<TextView>castView(view, R.id.textSend, "field 'textSend'");
    view = finder.findRequiredView(source, R.id.assignContentDialogLayout, "field 'assignContentDialogLayout'");
    target.assignContentDialogLayout = finder.<RelativeLayout>castView(view, R.id.assignContentDialogLayout, "field 'assignContentDialogLayout'");
  }

  @Override public void unbind(T target) {
    target.assignCartCountTextView = null;
    target.textSend = null;
    target.assignContentDialogLayout = null;
  }
}
