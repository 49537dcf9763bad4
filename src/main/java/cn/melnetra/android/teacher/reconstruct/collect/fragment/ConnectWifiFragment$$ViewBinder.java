/*
 * Binds the Wi-Fi fragment's recycler view, and the view with id img_push to mImgWifiScan, by
 * required lookup and cast. A missing id fails with the quoted field name, and unbind clears both
 * fields so they no longer hold views.
 */
package cn.melnetra.android.teacher.reconstruct.collect.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class ConnectWifiFragment$$ViewBinder<T extends ConnectWifiFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecycleview'");
    target.mRecycleview = finder.castView(view, R.id.recyclerview, "field 'mRecycleview'");
    view = finder.findRequiredView(source, R.id.img_push, "field 'mImgWifiScan'");
    target.mImgWifiScan = finder.castView(view, R.id.img_push, "field 'mImgWifiScan'");
  }

  @Override public void unbind(T target) {
    target.mRecycleview = null;
    target.mImgWifiScan = null;
  }
}
