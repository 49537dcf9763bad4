/*
 * Looks up the notify button and the expandable list in the fragment's view and assigns them to
 * the fragment's fields. Clicks on the button reach notifySubmit through a debouncing listener.
 * unbind clears both fields so the fragment stops holding the views.
 */
package cn.melnetra.android.teacher.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

import me.drakeet.library.UIButton;

public class TchSubmitStatusFragment$$ViewBinder<T extends TchSubmitStatusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing from the layout, so the
    // button and the list must both exist in it.
    view = finder.findRequiredView(source, R.id.notifyButton, "field 'button' and method 'notifySubmit'");
    target.button = (UIButton) finder.castView(view, R.id.notifyButton, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notifySubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.expandle_listview, "field 'mListView'");
    target.mListView = (ExpandableListView) finder.castView(view, R.id.expandle_listview, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.button = null;
    target.mListView = null;
  }
}
