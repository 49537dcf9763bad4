/*
 * Connects the question-detail screen's views and click handlers to its activity. bind looks up
 * each view by resource id in the source, casts it into the matching activity field, and attaches
 * debounced click listeners that call six of the activity's methods. unbind sets the same 21
 * fields back to null. The activity can use a field only after bind has run, and should not use it
 * after unbind.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.view.AnswerScoreView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.mark.verticalimage.TagsLayout;

import me.drakeet.library.UIButton;

// Generated code from Butter Knife. Do not modify!
public class TchQuestionDetailActivity$$ViewBinder<T extends TchQuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is not found in source, so a layout missing any of these ids
   * fails here and not later. The quoted text names the field and the method, and it appears only
   * in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call attaches to the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.question_content, "field 'contentRich'");
    target.contentRich = finder.castView(view, R.id.question_content, "field 'contentRich'");
    view = finder.findRequiredView(source, R.id.explainTextView, "field 'explainRich'");
    target.explainRich = finder.castView(view, R.id.explainTextView, "field 'explainRich'");
    view = finder.findRequiredView(source, R.id.setTagBtn, "field 'changGroupBtn' and method 'changeGroup'");
    target.changGroupBtn = finder.castView(view, R.id.setTagBtn, "field 'changGroupBtn'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap calls changeGroup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // target is final so the anonymous listener can capture it. The call reaches a
        // package-private activity method, which works because this binder is in the same package.
        target.changeGroup();
      }
    });
    view = finder.findRequiredView(source, R.id.addTagBtn, "field 'addGroupBtn' and method 'addGroup'");
    target.addGroupBtn = finder.castView(view, R.id.addTagBtn, "field 'addGroupBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addGroup();
      }
    });
    view = finder.findRequiredView(source, R.id.tagInfo, "field 'tagInfo'");
    target.tagInfo = finder.castView(view, R.id.tagInfo, "field 'tagInfo'");
    // iv_typical is both stored as ivTypical and wired to goToEdit, so the icon the activity
    // updates is the same view that opens the editor.
    view = finder.findRequiredView(source, R.id.iv_typical, "field 'ivTypical' and method 'goToEdit'");
    target.ivTypical = finder.castView(view, R.id.iv_typical, "field 'ivTypical'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goToEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'follow'");
    target.ivFollow = finder.castView(view, R.id.iv_follow, "field 'ivFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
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
      @Override public void doClick(
        View p0
      ) {
        target.gotoMarked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_question_page, "field 'tvQuestionPage'");
    target.tvQuestionPage = finder.castView(view, R.id.tv_question_page, "field 'tvQuestionPage'");
    view = finder.findRequiredView(source, R.id.tv_question_number, "field 'tvQuestionNumber'");
    target.tvQuestionNumber = finder.castView(view, R.id.tv_question_number, "field 'tvQuestionNumber'");
    view = finder.findRequiredView(source, R.id.tv_book_name, "field 'tv_book_name'");
    target.tv_book_name = finder.castView(view, R.id.tv_book_name, "field 'tv_book_name'");
    view = finder.findRequiredView(source, R.id.tv_question_type, "field 'tvQuestionType'");
    target.tvQuestionType = finder.castView(view, R.id.tv_question_type, "field 'tvQuestionType'");
    view = finder.findRequiredView(source, R.id.explainContent, "field 'explainContent'");
    target.explainContent = finder.castView(view, R.id.explainContent, "field 'explainContent'");
    view = finder.findRequiredView(source, R.id.answer_score, "field 'answer_score'");
    target.answer_score = finder.castView(view, R.id.answer_score, "field 'answer_score'");
    view = finder.findRequiredView(source, R.id.tv_answerscore, "field 'tv_answerscore'");
    target.tv_answerscore = finder.castView(view, R.id.tv_answerscore, "field 'tv_answerscore'");
    view = finder.findRequiredView(source, R.id.explain_answerscore, "field 'explain_answerscore'");
    target.explain_answerscore = finder.castView(view, R.id.explain_answerscore, "field 'explain_answerscore'");
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.linearTop, "field 'linearTop'");
    target.linearTop = finder.castView(view, R.id.linearTop, "field 'linearTop'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
    // iv_show_tip is only given a click handler and is never stored in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_show_tip, "method 'gotoTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.gotoTips();
      }
    });
  }

  /**
   * Only the field references are cleared. The listeners set in bind stay on the views, and each
   * of them still holds target.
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
    target.tv_book_name = null;
    target.tvQuestionType = null;
    target.explainContent = null;
    target.answer_score = null;
    target.tv_answerscore = null;
    target.explain_answerscore = null;
    target.bottomLayout = null;
    target.linearTop = null;
    target.title_left = null;
  }
}
