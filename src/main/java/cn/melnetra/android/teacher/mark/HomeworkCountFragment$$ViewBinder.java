/*
 * Copies the four views that HomeworkCountFragment uses out of a view source into its fields by
 * resource id, and clears them again. bind must run before the fragment touches any of these
 * fields, and after unbind they are null again.
 */
package cn.melnetra.android.teacher.mark;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

import me.drakeet.library.UIButton;

public class HomeworkCountFragment$$ViewBinder<T extends HomeworkCountFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up as a required view and then cast to its field type. If the id is
   * absent or the view has another type, the error names the quoted field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ExpandableListView) finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.summaryTextView, "field 'summaryTextView'");
    target.summaryTextView = (TextView) finder.castView(view, R.id.summaryTextView, "field 'summaryTextView'");
    view = finder.findRequiredView(source, R.id.notifyButton, "field 'notifyButton'");
    target.notifyButton = (UIButton) finder.castView(view, R.id.notifyButton, "field 'notifyButton'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.summaryTextView = null;
    target.notifyButton = null;
  }
}
