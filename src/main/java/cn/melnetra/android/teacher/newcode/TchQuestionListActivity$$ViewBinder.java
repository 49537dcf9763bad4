/*
 * Binds the question list screen's title text and list view by id. Both ids are required, so
 * either one missing fails the bind, and unbind nulls both fields.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class TchQuestionListActivity$$ViewBinder<T extends TchQuestionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle'");
    target.pageTitle = finder.castView(view, R.id.tv_page_title, "field 'pageTitle'");
    view = finder.findRequiredView(source, R.id.listview_question, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview_question, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.pageTitle = null;
    target.mListView = null;
  }
}
