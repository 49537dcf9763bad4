/*
 * Binds the settings screen's push switch, version label and update row from the source into the
 * activity's fields by resource id, and clears those fields again on unbind.
 */
package cn.melnetra.android.teacher.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class AppSettingActivity$$ViewBinder<T extends AppSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // any of these three views breaks binding.
    view = finder.findRequiredView(source, R.id.pushSettingSwitch, "field 'pushSettingSwitch'");
    target.pushSettingSwitch = finder.castView(view, R.id.pushSettingSwitch, "field 'pushSettingSwitch'");
    view = finder.findRequiredView(source, R.id.versionTextView, "field 'versionTextView'");
    target.versionTextView = finder.castView(view, R.id.versionTextView, "field 'versionTextView'");
    view = finder.findRequiredView(source, R.id.updateLayout, "field 'updateLayout'");
    target.updateLayout = finder.castView(view, R.id.updateLayout, "field 'updateLayout'");
  }

  /**
   * Nulls each bound field so the activity no longer holds its views after unbind.
   */
  @Override public void unbind(T target) {
    target.pushSettingSwitch = null;
    target.versionTextView = null;
    target.updateLayout = null;
  }
}
