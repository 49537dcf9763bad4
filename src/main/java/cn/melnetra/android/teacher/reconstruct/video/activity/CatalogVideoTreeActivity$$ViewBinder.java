/*
 * Binds CatalogVideoTreeActivity's three view fields and wires the rl_favorite view to showPop.
 * Each lookup goes through the finder, which requires the view to exist, and typed views are cast
 * to the field's type. unbind clears only the fields; the click listener stays on the view.
 */
package cn.melnetra.android.teacher.reconstruct.video.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class CatalogVideoTreeActivity$$ViewBinder<T extends CatalogVideoTreeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.view = ((View) finder.findRequiredView(source, R.id.view, "field 'view'"));
        target.className = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_class_name, "field 'className'"), R.id.tv_class_name, "field 'className'"));
        target.mListView = ((ListView) finder.castView((View) finder.findRequiredView(source, R.id.catalog_listView, "field 'mListView'"), R.id.catalog_listView, "field 'mListView'"));

        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_favorite, "method 'showPop'");
        // ButterKnife's DebouncingOnClickListener ignores repeated clicks in quick succession, so
        // a burst of taps calls showPop once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.showPop();
            }
        });
    }

    @Override
    public void unbind(T target) {

        target.view = null;
        target.className = null;
        target.mListView = null;
    }
}
