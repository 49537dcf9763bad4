/*
 * Looks up each view of the show-question screen by resource id, stores it in the activity's
 * matching field, and routes clicks on the two buttons to addFavorite and changeFavorite; unbind
 * clears the same fields again. bind has to run before the activity touches any of these fields,
 * because they stay null until then.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.teacher.R;

import me.drakeet.library.UIButton;

public class TchShowQuestionActivity$$ViewBinder<T extends cn.melnetra.android.teacher.newcode.TchShowQuestionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, so every id listed here must exist in
   * the layout; castView then hands the view to the field's declared type, such as RichText for
   * contentTexView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle'");
    target.pageTitle = finder.castView(view, R.id.tv_page_title, "field 'pageTitle'");
    view = finder.findRequiredView(source, R.id.chapterTexView, "field 'chapterView'");
    target.chapterView = finder.castView(view, R.id.chapterTexView, "field 'chapterView'");
    view = finder.findRequiredView(source, R.id.contentTexView, "field 'content'");
    target.content = finder.castView(view, R.id.contentTexView, "field 'content'");
    view = finder.findRequiredView(source, R.id.explainTextView, "field 'expalin'");
    target.expalin = finder.castView(view, R.id.explainTextView, "field 'expalin'");
    view = finder.findRequiredView(source, R.id.tagInfo, "field 'tag'");
    target.tag = finder.castView(view, R.id.tagInfo, "field 'tag'");
    view = finder.findRequiredView(source, R.id.addTagBtn, "field 'addTagButton' and method 'addFavorite'");
    target.addTagButton = finder.castView(view, R.id.addTagBtn, "field 'addTagButton'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens the
    // presenter's group list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addFavorite();
      }
    });
    view = finder.findRequiredView(source, R.id.setTagBtn, "field 'setTagButton' and method 'changeFavorite'");
    target.setTagButton = finder.castView(view, R.id.setTagBtn, "field 'setTagButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeFavorite();
      }
    });
  }

  /**
   * Nulls exactly the seven fields that bind set, releasing the views; the click listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.pageTitle = null;
    target.chapterView = null;
    target.content = null;
    target.expalin = null;
    target.tag = null;
    target.addTagButton = null;
    target.setTagButton = null;
  }
}
