/*
 * Connects the two chapter buttons, the chapter title text and the tree container of
 * BookQuestionListFragment to views by id, and clears the four fields on unbind.
 */
package cn.melnetra.android.teacher.assign.book;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class BookQuestionListFragment$$ViewBinder<T extends BookQuestionListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if its id is absent from source, so the layout must contain all four ids;
   * the quoted field names appear only in error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lastChapterButton, "field 'lastChapterButton'");
    target.lastChapterButton = finder.castView(view, R.id.lastChapterButton, "field 'lastChapterButton'");
    view = finder.findRequiredView(source, R.id.nextChapterButton, "field 'nextChapterButton'");
    target.nextChapterButton = finder.castView(view, R.id.nextChapterButton, "field 'nextChapterButton'");
    view = finder.findRequiredView(source, R.id.bookContentNameTextViw, "field 'bookContentNameTextViw'");
    target.bookContentNameTextViw = finder.castView(view, R.id.bookContentNameTextViw, "field 'bookContentNameTextViw'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Cleared so the fragment holds no views once they are unbound.
   */
  @Override public void unbind(T target) {
    target.lastChapterButton = null;
    target.nextChapterButton = null;
    target.bookContentNameTextViw = null;
    target.container = null;
  }
}
