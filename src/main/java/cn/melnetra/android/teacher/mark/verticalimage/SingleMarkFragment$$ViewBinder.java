/*
 * Binds SingleMarkFragment's two view fields through ButterKnife: bind looks up each required view
 * by id, casts it and stores it on the target, and unbind clears both fields again.
 */
package cn.melnetra.android.teacher.mark.verticalimage;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class SingleMarkFragment$$ViewBinder<T extends SingleMarkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_homeworkContent, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_homeworkContent, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.sourceName, "field 'sourceName'");
    target.sourceName = finder.castView(view, R.id.sourceName, "field 'sourceName'");
  }

  /**
   * Clears the same two fields that bind set, so the fragment stops holding its old views.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.sourceName = null;
  }
}
