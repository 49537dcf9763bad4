/*
 * Binds the single GridView field of TchHasRevisedQuestionFragment to the gridview id through
 * ButterKnife, failing if the layout lacks that id, and sets the field to null on unbind.
 */
package cn.melnetra.android.teacher.fragment;

import android.view.View;

public class TchHasRevisedQuestionFragment$$ViewBinder<T extends cn.melnetra.android.teacher.fragment.TchHasRevisedQuestionFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, cn.melnetra.android.teacher.R.id.gridview, "field 'mGridView'");
        target.mGridView = finder.castView(view, cn.melnetra.android.teacher.R.id.gridview, "field 'mGridView'");
    }

    @Override public void unbind(T target) {
        target.mGridView = null;
    }
}
