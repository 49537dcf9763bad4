/*
 * Finds each view the fragment needs in the given source by resource id, casts it into the
 * matching fragment field, and routes clicks on the set-task view to sendTask. unbind clears the
 * same fields, so the fragment stops holding the views.
 */
package cn.melnetra.android.teacher.reconstruct.login.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class HomePageTaskFragment$$ViewBinder<T extends HomePageTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when an id is missing, so every id used
    // here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_setTask, "field 'tvSetTask' and method 'sendTask'");
    target.tvSetTask = finder.castView(view, R.id.tv_setTask, "field 'tvSetTask'");
    // A DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // dispatched, so a quick double tap opens the assign dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sendTask();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_task, "field 'rv_task'");
    target.rv_task = finder.castView(view, R.id.rv_task, "field 'rv_task'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.ll_empty, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the seven fields that bind sets; the click listener stays attached to the
    // view itself.
    target.swipeRefreshLayout = null;
    target.tvSetTask = null;
    target.rv_task = null;
    target.banner = null;
    target.tvEmpty = null;
    target.emptyLayout = null;
    target.scrollView = null;
  }
}
