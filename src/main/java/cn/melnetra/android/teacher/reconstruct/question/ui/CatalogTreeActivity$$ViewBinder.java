/*
 * Binds the catalog screen's views and click handlers onto a CatalogTreeActivity. bind looks up
 * each required view by id from the source and stores it in the target's package-visible fields,
 * then wires the back area to the activity's back method and the favorite area to its showPop
 * method through debouncing listeners. unbind clears the stored view fields; the click listeners
 * stay on their views.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class CatalogTreeActivity$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.question.ui.CatalogTreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'className'");
    target.className = finder.castView(view, R.id.tv_class_name, "field 'className'");
    view = finder.findRequiredView(source, R.id.img_lage, "field 'img_lage'");
    target.img_lage = finder.castView(view, R.id.img_lage, "field 'img_lage'");
    view = finder.findRequiredView(source, R.id.catalog_listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.catalog_listView, "field 'mListView'");
    // The two click targets are looked up but not stored, so unbind has nothing of theirs to
    // clear.
    view = finder.findRequiredView(source, R.id.layout_title_left, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_favorite, "method 'showPop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.showPop();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.view = null;
    target.className = null;
    target.img_lage = null;
    target.mListView = null;
  }
}
