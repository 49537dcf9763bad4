/*
 * Binds the scene-list row's name and reason text, student image, image container and background
 * layout to the holder's five fields, and unbind nulls them again. Each view is looked up by
 * resource id and then cast to the field's declared type, so a layout whose view at that id has
 * another type fails at bind time.
 */
package cn.melnetra.android.teacher.reconstruct.collect.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class SceneListAdapter$SceneListHolder$$ViewBinder<T extends SceneListAdapter.SceneListHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id here is required; a missing one stops binding with an error naming the quoted
    // field.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = (TextView) finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.img_student, "field 'imgStudent'");
    target.imgStudent = (ImageView) finder.castView(view, R.id.img_student, "field 'imgStudent'");
    view = finder.findRequiredView(source, R.id.rl_images, "field 'rl_images'");
    target.rl_images = (RelativeLayout) finder.castView(view, R.id.rl_images, "field 'rl_images'");
    view = finder.findRequiredView(source, R.id.layout_bg, "field 'layout_bg'");
    target.layout_bg = (LinearLayout) finder.castView(view, R.id.layout_bg, "field 'layout_bg'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvReason = null;
    target.imgStudent = null;
    target.rl_images = null;
    target.layout_bg = null;
  }
}
