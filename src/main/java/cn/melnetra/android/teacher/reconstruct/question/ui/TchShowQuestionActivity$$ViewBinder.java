/*
 * Connects the views of the question detail layout to the fields of a TchShowQuestionActivity and
 * wires its two tag buttons to the activity's methods. bind must run before the activity reads any
 * of these fields, and unbind clears the same fields so the activity stops holding the views.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchShowQuestionActivity$$ViewBinder<T extends TchShowQuestionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source and then cast to the type of the matching target field.
   * The quoted text names the field, and the method where there is one, so that a missing view can
   * be reported by name.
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
    // This view is both stored and given a click listener, so its message names both the field and
    // the method.
    view = finder.findRequiredView(source, R.id.addTagBtn, "field 'addTagButton' and method 'addFavorite'");
    target.addTagButton = finder.castView(view, R.id.addTagBtn, "field 'addTagButton'");
    // The listener goes on the view just stored, so a tap on addTagBtn calls addFavorite. The
    // debouncing base class drops rapid repeat taps so that they do not trigger it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.addFavorite();
      }
    });
    view = finder.findRequiredView(source, R.id.setTagBtn, "field 'setTagButton' and method 'changeFavorite'");
    target.setTagButton = finder.castView(view, R.id.setTagBtn, "field 'setTagButton'");
    // In the same way, a tap on setTagBtn calls changeFavorite.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.changeFavorite();
      }
    });
    view = finder.findRequiredView(source, R.id.explain_text, "field 'explain_text'");
    target.explain_text = finder.castView(view, R.id.explain_text, "field 'explain_text'");
    view = finder.findRequiredView(source, R.id.expain_answer, "field 'expain_answer'");
    target.expain_answer = finder.castView(view, R.id.expain_answer, "field 'expain_answer'");
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.page, "field 'page'");
    target.page = finder.castView(view, R.id.page, "field 'page'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.book_name, "field 'book_name'");
    target.book_name = finder.castView(view, R.id.book_name, "field 'book_name'");
  }

  /**
   * Nulls exactly the fields set in bind. Any field added to bind must also be cleared here, or
   * the activity keeps a reference to that view.
   */
  @Override public void unbind(T target) {
    target.pageTitle = null;
    target.chapterView = null;
    target.content = null;
    target.expalin = null;
    target.tag = null;
    target.addTagButton = null;
    target.setTagButton = null;
    target.explain_text = null;
    target.expain_answer = null;
    target.bottomLayout = null;
    target.page = null;
    target.number = null;
    target.type = null;
    target.book_name = null;
  }
}
