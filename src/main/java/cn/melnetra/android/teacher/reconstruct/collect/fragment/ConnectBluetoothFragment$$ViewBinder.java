/*
 * Binds the Bluetooth fragment's recycler view and push image to its fields. Each one is looked up
 * by id as a required view and cast to the field's type, so a missing id fails with the quoted
 * field name; unbind clears both fields.
 */
package cn.melnetra.android.teacher.reconstruct.collect.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class ConnectBluetoothFragment$$ViewBinder<T extends ConnectBluetoothFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecycleview'");
    target.mRecycleview = finder.castView(view, R.id.recyclerview, "field 'mRecycleview'");
    view = finder.findRequiredView(source, R.id.img_push, "field 'mImgToothPush'");
    target.mImgToothPush = finder.castView(view, R.id.img_push, "field 'mImgToothPush'");
  }

  @Override public void unbind(T target) {
    target.mRecycleview = null;
    target.mImgToothPush = null;
  }
}
