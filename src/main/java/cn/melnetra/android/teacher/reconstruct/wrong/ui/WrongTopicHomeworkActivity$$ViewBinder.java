/*
 * Binds the activity's view fields to its layout and clears them again. bind looks up each
 * required view by resource id, casts it to the field's type and assigns it. unbind sets the same
 * five fields back to null. onCreate reads relat_select and tv_select directly, so binding has to
 * be done before then.
 */
package cn.melnetra.android.teacher.reconstruct.wrong.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class WrongTopicHomeworkActivity$$ViewBinder<T extends WrongTopicHomeworkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is missing from the layout,
    // and the quoted field name appears in that failure message.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (XRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    // no_data is held as a plain View, so it needs no cast.
    target.no_data = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tv_select'");
    target.tv_select = (TextView) finder.castView(view, R.id.tv_select, "field 'tv_select'");
    view = finder.findRequiredView(source, R.id.relat_select, "field 'relat_select'");
    target.relat_select = (RelativeLayout) finder.castView(view, R.id.relat_select, "field 'relat_select'");
  }

  /**
   * Nulling the fields drops this object's references to views from a layout that is being
   * discarded.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.no_data = null;
    target.tv_empty = null;
    target.tv_select = null;
    target.relat_select = null;
  }
}
