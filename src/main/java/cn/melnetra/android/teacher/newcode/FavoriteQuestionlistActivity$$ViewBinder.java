/*
 * Assigns the favorites screen's recycler view and page title from the layout into the activity's
 * fields by id, with no click wiring; unbind sets both fields back to null.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class FavoriteQuestionlistActivity$$ViewBinder<T extends FavoriteQuestionlistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing either id makes bind fail with the quoted field
    // name.
    view = finder.findRequiredView(source, R.id.xRecyclerView, "field 'xRecyclerView'");
    target.xRecyclerView = finder.castView(view, R.id.xRecyclerView, "field 'xRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle'");
    target.pageTitle = finder.castView(view, R.id.tv_page_title, "field 'pageTitle'");
  }

  @Override public void unbind(T target) {
    target.xRecyclerView = null;
    target.pageTitle = null;
  }
}
