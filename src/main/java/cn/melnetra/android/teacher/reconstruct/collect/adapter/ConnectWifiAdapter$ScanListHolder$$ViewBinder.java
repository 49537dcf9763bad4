/*
 * Binds the icon, name and status views of a WiFi scan row holder by resource id, and nulls them
 * on unbind. findRequiredView fails when the row layout lacks one of these ids.
 */
package cn.melnetra.android.teacher.reconstruct.collect.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class ConnectWifiAdapter$ScanListHolder$$ViewBinder<T extends ConnectWifiAdapter.ScanListHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Field names in the messages identify which holder field could not be bound.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_acquisition_suite, "field 'mImgAcquisitionSuite'");
    target.mImgAcquisitionSuite = finder.castView(view, R.id.image_acquisition_suite, "field 'mImgAcquisitionSuite'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.tv_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTextStatus'");
    target.mTextStatus = finder.castView(view, R.id.tv_status, "field 'mTextStatus'");
  }

  /**
   * Clears each bound view so the holder stops keeping the row's views alive.
   */
  @Override public void unbind(T target) {
    target.mImgAcquisitionSuite = null;
    target.mTextName = null;
    target.mTextStatus = null;
  }
}
