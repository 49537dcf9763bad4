/*
 * Copies an AboutActivity's views out of a view hierarchy into its package-private fields, and
 * clears them again. bind finds each required view by id and casts it to the field's type, and
 * unbind sets all three fields back to null.
 */
package cn.melnetra.android.teacher.setting;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the field in the error the lookup raises when the view is
    // absent.
    view = finder.findRequiredView(source, R.id.appName, "field 'appName'");
    target.appName = finder.castView(view, R.id.appName, "field 'appName'");
    view = finder.findRequiredView(source, R.id.versionName, "field 'versionName'");
    target.versionName = finder.castView(view, R.id.versionName, "field 'versionName'");
    view = finder.findRequiredView(source, R.id.iconImage, "field 'iconImage'");
    target.iconImage = finder.castView(view, R.id.iconImage, "field 'iconImage'");
  }

  @Override public void unbind(T target) {
    target.appName = null;
    target.versionName = null;
    target.iconImage = null;
  }
}
