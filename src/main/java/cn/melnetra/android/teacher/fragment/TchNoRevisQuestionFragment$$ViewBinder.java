/*
 * Fills the grid fragment's mGridView from the view with id gridview, failing with the quoted
 * description if it is missing or of the wrong type; unbind clears the field.
 */
package cn.melnetra.android.teacher.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class TchNoRevisQuestionFragment$$ViewBinder<T extends TchNoRevisQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridview, "field 'mGridView'");
  }

  @Override public void unbind(T target) {
    target.mGridView = null;
  }
}
