/*
 * Binds six views of the photo fragment by id. Each is looked up as required, so a missing id
 * fails at bind time with the quoted field name, and all but view_bar are cast to the field's
 * declared type. Unbind nulls the same six fields.
 */
package cn.melnetra.android.teacher.reconstruct.collect.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class FunTaskPhotoFragment$$ViewBinder<T extends FunTaskPhotoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_content_state, "field 'llConnectState'");
    target.llConnectState = finder.castView(view, R.id.ll_content_state, "field 'llConnectState'");
    view = finder.findRequiredView(source, R.id.img_take_picture, "field 'mImgTakePicture'");
    target.mImgTakePicture = finder.castView(view, R.id.img_take_picture, "field 'mImgTakePicture'");
    view = finder.findRequiredView(source, R.id.tv_sum_pictures, "field 'mTextSumPictures'");
    target.mTextSumPictures = finder.castView(view, R.id.tv_sum_pictures, "field 'mTextSumPictures'");
    view = finder.findRequiredView(source, R.id.tv_update_connect_state, "field 'mTextUpdateConnectState'");
    target.mTextUpdateConnectState = finder.castView(view, R.id.tv_update_connect_state, "field 'mTextUpdateConnectState'");
    view = finder.findRequiredView(source, R.id.tv_disconnect, "field 'mTextDisconnect'");
    target.mTextDisconnect = finder.castView(view, R.id.tv_disconnect, "field 'mTextDisconnect'");
    // view_bar is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_bar, "field 'view_bar'");
    target.view_bar = view;
  }

  /**
   * After unbind, the null check in updateViewsByConnectState stops that method from touching two
   * of these fields.
   */
  @Override public void unbind(T target) {
    target.llConnectState = null;
    target.mImgTakePicture = null;
    target.mTextSumPictures = null;
    target.mTextUpdateConnectState = null;
    target.mTextDisconnect = null;
    target.view_bar = null;
  }
}
