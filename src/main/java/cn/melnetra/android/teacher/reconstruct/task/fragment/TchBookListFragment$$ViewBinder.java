/*
 * Binds the RecyclerView with id recyclerView into a TchBookListFragment's mRecyclerView through
 * the ButterKnife Finder, which names the field in its error text if the view is missing. unbind
 * sets the field back to null.
 */
package cn.melnetra.android.teacher.reconstruct.task.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.teacher.R;

public class TchBookListFragment$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.task.fragment.TchBookListFragment>
        implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {

        target.mRecyclerView = null;
    }
}
