/*
 * Binds the view with id R.id.gridview into the fragment's mGridView field and clears the field on
 * unbind. findRequiredView throws if the layout has no such view, and castView throws if that view
 * is not a GridView.
 */
package cn.melnetra.android.teacher.reconstruct.wrong.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class TchNoRevisQuestionFragment$$ViewBinder<T extends TchNoRevisQuestionFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
        target.mGridView = (GridView) finder.castView(view, R.id.gridview, "field 'mGridView'");
    }

    @Override
    public void unbind(T target) {
        target.mGridView = null;
    }
}
