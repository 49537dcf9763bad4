/*
 * Binds the required listview_question view into TchQuestionListActivity's mListView field and
 * nulls the field on unbind. Binding fails if that id is missing from the layout.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class TchQuestionListActivity$$ViewBinder<T extends TchQuestionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_question, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview_question, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
