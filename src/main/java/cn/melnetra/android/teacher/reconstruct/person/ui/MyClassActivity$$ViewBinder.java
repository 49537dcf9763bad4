/*
 * Binds the class screen's two views, the expandable list and the plain list, to fields of the
 * activity by layout id. findRequiredView throws if either id is missing. unbind nulls both
 * fields, releasing the views.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.view.CustomExpandleListView;
import cn.melnetra.android.teacher.R;

public class MyClassActivity$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.person.ui.MyClassActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.expandle_listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.expandle_listview, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.listV, "field 'listView'");
        target.listView = finder.castView(view, R.id.listV, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
        target.listView = null;
    }
}
