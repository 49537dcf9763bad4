/*
 * Binds the question detail screen's views to the activity's fields and click methods, and clears
 * those fields again on unbind. bind looks up each id through the Finder, casts the view to the
 * field's declared type, and for clickable ids attaches a listener that calls the matching
 * activity method. The description strings only label the field or method in the error raised when
 * a required view is absent or has the wrong type. unbind nulls each field that bind assigned.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.mark.verticalimage.TagsLayout;

import me.drakeet.library.UIButton;

/**
 * T may be the activity or a subclass, so one binder serves both; every field it touches must not
 * be private.
 */
public class TchQuestionDetailActivity$$ViewBinder<T extends TchQuestionDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the object the views are searched in. Each required lookup fails at once rather than
   * leaving a null field behind for later code to trip on.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentTexView, "field 'contentRich'");
    target.contentRich = finder.castView(view, R.id.contentTexView, "field 'contentRich'");
    view = finder.findRequiredView(source, R.id.explainTextView, "field 'explainRich'");
    target.explainRich = finder.castView(view, R.id.explainTextView, "field 'explainRich'");
    // This id is both stored in a field and given a click handler, so its description names both
    // in case the lookup fails.
    view = finder.findRequiredView(source, R.id.setTagBtn, "field 'changGroupBtn' and method 'changeGroup'");
    target.changGroupBtn = finder.castView(view, R.id.setTagBtn, "field 'changGroupBtn'");
    // The debouncing listener drops taps that arrive while an earlier click is still being
    // handled, so a quick double tap runs changeGroup once rather than stacking two menus.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeGroup();
      }
    });
    view = finder.findRequiredView(source, R.id.addTagBtn, "field 'addGroupBtn' and method 'addGroup'");
    target.addGroupBtn = finder.castView(view, R.id.addTagBtn, "field 'addGroupBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addGroup();
      }
    });
    view = finder.findRequiredView(source, R.id.tagInfo, "field 'tagInfo'");
    target.tagInfo = finder.castView(view, R.id.tagInfo, "field 'tagInfo'");
    view = finder.findRequiredView(source, R.id.iv_typical, "field 'ivTypical' and method 'goToEdit'");
    target.ivTypical = finder.castView(view, R.id.iv_typical, "field 'ivTypical'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'follow'");
    target.ivFollow = finder.castView(view, R.id.iv_follow, "field 'ivFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.follow();
      }
    });
    view = finder.findRequiredView(source, R.id.tag_knowledge, "field 'knowledgeTagsLayout'");
    target.knowledgeTagsLayout = finder.castView(view, R.id.tag_knowledge, "field 'knowledgeTagsLayout'");
    view = finder.findRequiredView(source, R.id.ll_knowledge_layout, "field 'knowledgeLayout'");
    target.knowledgeLayout = finder.castView(view, R.id.ll_knowledge_layout, "field 'knowledgeLayout'");
    view = finder.findRequiredView(source, R.id.iv_go_marked, "field 'gotoMarked' and method 'gotoMarked'");
    target.gotoMarked = finder.castView(view, R.id.iv_go_marked, "field 'gotoMarked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoMarked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_question_page, "field 'tvQuestionPage'");
    target.tvQuestionPage = finder.castView(view, R.id.tv_question_page, "field 'tvQuestionPage'");
    view = finder.findRequiredView(source, R.id.tv_question_number, "field 'tvQuestionNumber'");
    target.tvQuestionNumber = finder.castView(view, R.id.tv_question_number, "field 'tvQuestionNumber'");
    view = finder.findRequiredView(source, R.id.tv_question_type, "field 'tvQuestionType'");
    target.tvQuestionType = finder.castView(view, R.id.tv_question_type, "field 'tvQuestionType'");
    view = finder.findRequiredView(source, R.id.explainContent, "field 'explainContent'");
    target.explainContent = finder.castView(view, R.id.explainContent, "field 'explainContent'");
    // The tips icon gets a click handler but no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.iv_show_tip, "method 'gotoTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoTips();
      }
    });
  }

  /**
   * Nulls all 14 fields assigned in bind, so the target stops holding its views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.contentRich = null;
    target.explainRich = null;
    target.changGroupBtn = null;
    target.addGroupBtn = null;
    target.tagInfo = null;
    target.ivTypical = null;
    target.ivFollow = null;
    target.knowledgeTagsLayout = null;
    target.knowledgeLayout = null;
    target.gotoMarked = null;
    target.tvQuestionPage = null;
    target.tvQuestionNumber = null;
    target.tvQuestionType = null;
    target.explainContent = null;
  }
}
