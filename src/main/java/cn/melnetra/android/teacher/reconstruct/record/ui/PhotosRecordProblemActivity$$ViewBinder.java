/*
 * Binds the four view fields of PhotosRecordProblemActivity to views in its layout using
 * ButterKnife, and clears them again on unbind. Each field uses findRequiredView followed by
 * castView, so an id missing from the layout makes binding fail instead of leaving a field null.
 */
package cn.melnetra.android.teacher.reconstruct.record.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.ui.RichEditScratchableView;
import cn.melnetra.android.teacher.mark.verticalimage.TagsLayout;
import cn.melnetra.android.teacher.ui.ItemTopicView;

public class PhotosRecordProblemActivity$$ViewBinder<T extends PhotosRecordProblemActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is only used to build the error message when the view is absent
    // or has the wrong type.
    view = finder.findRequiredView(source, R.id.scratchable_RichEdit, "field 'richEditScratchableView'");
    target.richEditScratchableView = finder.castView(view, R.id.scratchable_RichEdit, "field 'richEditScratchableView'");
    view = finder.findRequiredView(source, R.id.rl_add_reason, "field 'rl_add_reason'");
    target.rl_add_reason = finder.castView(view, R.id.rl_add_reason, "field 'rl_add_reason'");
    view = finder.findRequiredView(source, R.id.tagLayout, "field 'tagLayout'");
    target.tagLayout = finder.castView(view, R.id.tagLayout, "field 'tagLayout'");
    view = finder.findRequiredView(source, R.id.item_topic, "field 'item_topic'");
    target.item_topic = finder.castView(view, R.id.item_topic, "field 'item_topic'");
  }

  /**
   * Nulling each field removes the activity's references to its views once binding is torn down.
   */
  @Override
  public void unbind(T target) {
    target.richEditScratchableView = null;
    target.rl_add_reason = null;
    target.tagLayout = null;
    target.item_topic = null;
  }
}
