/*
 * Binds the ListView with id listview into a StingSortFragment's mListView through the ButterKnife
 * Finder, which names the field in its error text if the view is missing. unbind sets the field
 * back to null.
 */
package cn.melnetra.android.teacher.reconstruct.task.fragment;

import android.view.View;
import android.widget.ListView;

import cn.melnetra.android.teacher.R;

public class StingSortFragment$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.task.fragment.StingSortFragment>
        implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'mListView'"), R.id.listview, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {

        target.mListView = null;
    }
}
