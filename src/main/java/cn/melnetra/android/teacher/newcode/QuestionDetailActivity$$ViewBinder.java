/*
 * Connects QuestionDetailActivity's annotated fields to the views of an inflated layout through
 * ButterKnife's ViewBinder contract. bind looks up each view by resource id in source, casts it to
 * the field's type and stores it on target. The two tag rows also get click listeners that forward
 * to target.choosePoint and target.chooseReason. unbind clears the same twenty-one fields, so bind
 * must run before any field is read, and unbind only once the target no longer needs its views.
 */
package cn.melnetra.android.teacher.newcode;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.mark.verticalimage.TagsLayout;

public class QuestionDetailActivity$$ViewBinder<T extends QuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails with an exception naming the quoted
   * description when source lacks the id, so a layout missing any of these ids cannot be bound.
   * castView returns the found View as the field's declared type, for example RichText for
   * richContent, so each id must refer to a view of that type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rich_text_content, "field 'richContent'");
    target.richContent = finder.castView(view, R.id.rich_text_content, "field 'richContent'");
    view = finder.findRequiredView(source, R.id.rich_text_answer, "field 'richAnswer'");
    target.richAnswer = finder.castView(view, R.id.rich_text_answer, "field 'richAnswer'");
    view = finder.findRequiredView(source, R.id.rich_text_explain, "field 'richExplain'");
    target.richExplain = finder.castView(view, R.id.rich_text_explain, "field 'richExplain'");
    view = finder.findRequiredView(source, R.id.tv_page_num, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv_page_num, "field 'textView'");
    view = finder.findRequiredView(source, R.id.tv_page_num_2, "field 'textViewNum'");
    target.textViewNum = finder.castView(view, R.id.tv_page_num_2, "field 'textViewNum'");
    view = finder.findRequiredView(source, R.id.tv_vote_name, "field 'voteName'");
    target.voteName = finder.castView(view, R.id.tv_vote_name, "field 'voteName'");
    view = finder.findRequiredView(source, R.id.tv_wrong_name, "field 'wrongName'");
    target.wrongName = finder.castView(view, R.id.tv_wrong_name, "field 'wrongName'");
    view = finder.findRequiredView(source, R.id.ll_wrong_layout, "field 'wrongLayout'");
    target.wrongLayout = finder.castView(view, R.id.ll_wrong_layout, "field 'wrongLayout'");
    view = finder.findRequiredView(source, R.id.ll_vote_layout, "field 'voteLayout'");
    target.voteLayout = finder.castView(view, R.id.ll_vote_layout, "field 'voteLayout'");
    view = finder.findRequiredView(source, R.id.ll_audio_layout, "field 'audioLayout'");
    target.audioLayout = finder.castView(view, R.id.ll_audio_layout, "field 'audioLayout'");
    // One lookup serves two bindings here, so the description names both the field and the click
    // method.
    view = finder.findRequiredView(source, R.id.ll_catalogtag_layout, "field 'catalogLayout' and method 'choosePoint'");
    target.catalogLayout = finder.castView(view, R.id.ll_catalogtag_layout, "field 'catalogLayout'");
    // The listener must be set on view before the next lookup reassigns that variable, or the
    // click would land on the wrong view. DebouncingOnClickListener filters out rapid repeat
    // clicks, so a quick double tap starts the chooser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // target is final so the anonymous listener can capture it; the clicked view p0 is not used.
      @Override public void doClick(View p0) {
        target.choosePoint();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_customtag_layout, "field 'customtagLayout' and method 'chooseReason'");
    target.customtagLayout = finder.castView(view, R.id.ll_customtag_layout, "field 'customtagLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseReason();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_note_layout, "field 'noteLayout'");
    target.noteLayout = finder.castView(view, R.id.ll_note_layout, "field 'noteLayout'");
    view = finder.findRequiredView(source, R.id.ll_image_layout, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.ll_image_layout, "field 'imageLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iamge_gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.iamge_gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.tl_custom_tag, "field 'customTagContainer'");
    target.customTagContainer = finder.castView(view, R.id.tl_custom_tag, "field 'customTagContainer'");
    view = finder.findRequiredView(source, R.id.tl_catalog_tag, "field 'catalogContainer'");
    target.catalogContainer = finder.castView(view, R.id.tl_catalog_tag, "field 'catalogContainer'");
    view = finder.findRequiredView(source, R.id.tv_custom_tag, "field 'tvCustomTag'");
    target.tvCustomTag = finder.castView(view, R.id.tv_custom_tag, "field 'tvCustomTag'");
    view = finder.findRequiredView(source, R.id.tv_knowledge_point, "field 'tvKp'");
    target.tvKp = finder.castView(view, R.id.tv_knowledge_point, "field 'tvKp'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
  }

  /**
   * Drops the activity's references to its views. The click listeners set in bind stay on the
   * views themselves. Nothing is checked first, so a second call just stores null again.
   */
  @Override public void unbind(T target) {
    target.richContent = null;
    target.richAnswer = null;
    target.richExplain = null;
    target.textView = null;
    target.textViewNum = null;
    target.voteName = null;
    target.wrongName = null;
    target.wrongLayout = null;
    target.voteLayout = null;
    target.audioLayout = null;
    target.catalogLayout = null;
    target.customtagLayout = null;
    target.noteLayout = null;
    target.imageLayout = null;
    target.recyclerView = null;
    target.gridView = null;
    target.customTagContainer = null;
    target.catalogContainer = null;
    target.tvCustomTag = null;
    target.tvKp = null;
    target.tvNote = null;
  }
}
