/*
 * Wires the settings screen's views to fields of the activity and routes their clicks to its
 * methods. bind looks up each view by id in source, casts it into the matching field of target,
 * and gives six views a debounced click listener that calls a method on target. unbind clears the
 * seven view fields, so it belongs after a bind on the same target.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchSettingActivity$$ViewBinder<T extends TchSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, and castView fails
    // if the view does not match the field's type.
    view = finder.findRequiredView(source, R.id.pushSettingSwitch, "field 'aSwitch'");
    target.aSwitch = finder.castView(view, R.id.pushSettingSwitch, "field 'aSwitch'");
    view = finder.findRequiredView(source, R.id.uploadSettingSwitch, "field 'upSwitch'");
    target.upSwitch = finder.castView(view, R.id.uploadSettingSwitch, "field 'upSwitch'");
    view = finder.findRequiredView(source, R.id.open_shield_eye, "field 'openShieldEye'");
    target.openShieldEye = finder.castView(view, R.id.open_shield_eye, "field 'openShieldEye'");
    view = finder.findRequiredView(source, R.id.layout_4G, "field 'layout_4G'");
    target.layout_4G = finder.castView(view, R.id.layout_4G, "field 'layout_4G'");
    view = finder.findRequiredView(source, R.id.tv_cache_size, "field 'cacheSize'");
    target.cacheSize = finder.castView(view, R.id.tv_cache_size, "field 'cacheSize'");
    // This view is both stored in a field and given a click handler, which is why its description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.realUpdateAPP, "field 'realUpdateAPP' and method 'update'");
    target.realUpdateAPP = finder.castView(view, R.id.realUpdateAPP, "field 'realUpdateAPP'");
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap calls update() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.update();
      }
    });
    view = finder.findRequiredView(source, R.id.logout, "field 'logout' and method 'logout'");
    target.logout = finder.castView(view, R.id.logout, "field 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    // These layouts are bound only for clicks and get no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.modify_password_layout, "method 'modifyPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.advise_back_layout, "method 'feedBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedBack();
      }
    });
    view = finder.findRequiredView(source, R.id.clear_cache_layout, "method 'clearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearCache();
      }
    });
    view = finder.findRequiredView(source, R.id.about_zhiji_layout, "method 'aboutZhiji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aboutZhiji();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the click listeners set in bind stay on the views.
    target.aSwitch = null;
    target.upSwitch = null;
    target.openShieldEye = null;
    target.layout_4G = null;
    target.cacheSize = null;
    target.realUpdateAPP = null;
    target.logout = null;
  }
}
