/*
 * Binds the report screen's views and its submit click. bind stores the description field and the
 * tag view on the activity. It wires the submit button to onSubmit through a debouncing listener,
 * which drops rapid repeat clicks. unbind clears the two fields.
 */
package cn.melnetra.android.teacher.common;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

import me.kaede.tagview.TagView;

public class ReportQuestionErrorActivity$$ViewBinder<T extends ReportQuestionErrorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.tagview, "field 'tagview'");
    target.tagview = finder.castView(view, R.id.tagview, "field 'tagview'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "method 'onSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.description = null;
    target.tagview = null;
  }
}
