/*
 * Binds CatalogTreeActivity's views through ButterKnife and wires the click on the class layout.
 * Four views are stored as fields, and the classLayout view only gets a debounced click listener
 * that calls showPop on the target.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class CatalogTreeActivity$$ViewBinder<T extends CatalogTreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This field is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'className'");
    target.className = finder.castView(view, R.id.tv_class_name, "field 'className'");
    view = finder.findRequiredView(source, R.id.catalog_listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.catalog_listView, "field 'mListView'");
    // classLayout is not kept as a field, so unbind has nothing to clear for it;
    // DebouncingOnClickListener drops rapid repeat taps before calling showPop.
    view = finder.findRequiredView(source, R.id.classLayout, "method 'showPop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showPop();
        }
      });
  }

  /**
   * Clears the four fields set in bind; the click listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.view = null;
    target.layout = null;
    target.className = null;
    target.mListView = null;
  }
}
