/*
 * Binds NewCatalogTreeActivity's views by resource id into its package-visible fields. It also
 * attaches debounced click handlers: the title-left layout calls back(), and the favorite area
 * calls showPop(). unbind clears the fields again.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class NewCatalogTreeActivity$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.person.ui.NewCatalogTreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'mListView'"), R.id.listview, "field 'mListView'");
    // One lookup serves both the mLayoutLeft field and the back() click handler, so the result is
    // kept in the local view.
    view = finder.findRequiredView(source, R.id.layout_title_left, "field 'mLayoutLeft' and method 'back'");
    target.mLayoutLeft = finder.castView(view, R.id.layout_title_left, "field 'mLayoutLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imgLage = finder.castView(finder.findRequiredView(source, R.id.img_lage, "field 'imgLage'"), R.id.img_lage, "field 'imgLage'");
    target.tvPageTitle = finder.castView(finder.findRequiredView(source, R.id.tv_page_title, "field 'tvPageTitle'"), R.id.tv_page_title, "field 'tvPageTitle'");
    // rl_favorite is looked up only to attach its handler; no field receives it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_favorite, "method 'showPop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPop();
      }
    });
  }

  /**
   * Only the fields are cleared; listeners already attached to the views are left in place.
   */
  @Override
  public void unbind(T target) {
    target.view = null;
    target.mListView = null;
    target.mLayoutLeft = null;
    target.imgLage = null;
    target.tvPageTitle = null;
  }
}
