/*
 * Copies the report fragment's task list and prompt text view from the inflated layout into its
 * fields, and clears both fields again on unbind.
 */
package cn.melnetra.android.teacher.reconstruct.login.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AcademicReportFragment$$ViewBinder<T extends AcademicReportFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is missing, so the layout
    // must contain both rv_task_list and tv_prompt.
    view = finder.findRequiredView(source, R.id.rv_task_list, "field 'rv_task_list'");
    target.rv_task_list = finder.<XRecyclerView>castView(view, R.id.rv_task_list, "field 'rv_task_list'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tvPrompt'");
    target.tvPrompt = finder.<TextView>castView(view, R.id.tv_prompt, "field 'tvPrompt'");
  }

  /**
   * Only the two field references are nulled; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.rv_task_list = null;
    target.tvPrompt = null;
  }
}
