/*
 * Attaches the activity's list view: bind looks up the required R.id.listview view in source and
 * casts it into mlistView, and unbind sets the field back to null.
 */
package cn.melnetra.android.teacher.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class KnowledgeTreeViewActivity$$ViewBinder<T extends KnowledgeTreeViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'mlistView'");
        target.mlistView = (ListView) finder.castView(view, R.id.listview, "field 'mlistView'");
    }

    @Override
    public void unbind(T target) {
        target.mlistView = null;
    }
}
