/*
 * Binds the three views of a scan-list row to the holder's fields, and unbind clears them again.
 * bind looks up each view by its id in the source, casts it to the field's type and stores it.
 * unbind nulls the same three fields.
 */
package cn.melnetra.android.teacher.reconstruct.collect.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class ScanListAdapter$ScanListHolder$$ViewBinder<T extends ScanListAdapter.ScanListHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id, and the quoted field name appears in
    // that error.
    view = finder.findRequiredView(source, R.id.image_acquisition_suite, "field 'mImgAcquisitionSuite'");
    target.mImgAcquisitionSuite = (ImageView) finder.castView(view, R.id.image_acquisition_suite, "field 'mImgAcquisitionSuite'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTextName'");
    target.mTextName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTextStatus'");
    target.mTextStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'mTextStatus'");
  }

  @Override
  public void unbind(T target) {
    target.mImgAcquisitionSuite = null;
    target.mTextName = null;
    target.mTextStatus = null;
  }
}
