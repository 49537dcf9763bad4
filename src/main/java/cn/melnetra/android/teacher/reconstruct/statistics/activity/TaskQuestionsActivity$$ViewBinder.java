/*
 * Binds the question statistics screen's views into the activity's package-private fields by
 * resource id, and clears them again on unbind. Every lookup is required, so bind fails when the
 * inflated layout lacks any of these ids. unbind nulls each field that bind set, so the activity
 * keeps no view references after teardown.
 */
package cn.melnetra.android.teacher.reconstruct.statistics.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

// Generated code from Butter Knife. Do not modify!
public class TaskQuestionsActivity$$ViewBinder<T extends TaskQuestionsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView and then cast to the field's declared type. The
   * quoted field name is passed along for the error that is raised when a view is missing or has
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_task, "field 'tv_task'");
    target.tv_task = finder.castView(view, R.id.tv_task, "field 'tv_task'");
    view = finder.findRequiredView(source, R.id.img_task, "field 'img_task'");
    target.img_task = finder.castView(view, R.id.img_task, "field 'img_task'");
    view = finder.findRequiredView(source, R.id.title_ll_right, "field 'title_ll_right'");
    target.title_ll_right = finder.castView(view, R.id.title_ll_right, "field 'title_ll_right'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'");
    target.tv_prompt = finder.castView(view, R.id.tv_prompt, "field 'tv_prompt'");
    view = finder.findRequiredView(source, R.id.layout_prompt, "field 'layout_prompt'");
    target.layout_prompt = finder.castView(view, R.id.layout_prompt, "field 'layout_prompt'");
    // v1 and no_data are declared as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v1 = view;
    view = finder.findRequiredView(source, R.id.tv_Error, "field 'tv_Error'");
    target.tv_Error = finder.castView(view, R.id.tv_Error, "field 'tv_Error'");
    view = finder.findRequiredView(source, R.id.tv_Yes, "field 'tv_Yes'");
    target.tv_Yes = finder.castView(view, R.id.tv_Yes, "field 'tv_Yes'");
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tv_collect'");
    target.tv_collect = finder.castView(view, R.id.tv_collect, "field 'tv_collect'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.no_data = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.linear_task, "field 'linearTask'");
    target.linearTask = finder.castView(view, R.id.linear_task, "field 'linearTask'");
  }

  /**
   * Resets exactly the thirteen fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tv_task = null;
    target.img_task = null;
    target.title_ll_right = null;
    target.tv_prompt = null;
    target.layout_prompt = null;
    target.v1 = null;
    target.tv_Error = null;
    target.tv_Yes = null;
    target.tv_collect = null;
    target.no_data = null;
    target.tv_empty = null;
    target.linearTask = null;
  }
}
