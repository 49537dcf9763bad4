/*
 * Connects a QuestionDetailActivity to its layout. bind looks up fourteen views by id through the
 * ButterKnife finder and stores each in the activity's package-visible field. Only the custom tag
 * layout also gets a click handler, which calls chooseReason. unbind sets all fourteen fields back
 * to null.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.mark.verticalimage.TagsLayout;

public class QuestionDetailActivity$$ViewBinder<T extends QuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // These are required lookups: an id missing from the inflated layout makes binding fail
    // instead of leaving the field null. castView then casts the view to the field's declared
    // type, here TaskWebRichView.
    target.richContent = finder.castView(finder.findRequiredView(source, R.id.rich_text_content, "field 'richContent'"), R.id.rich_text_content, "field 'richContent'");
    target.richAnswer = finder.castView(finder.findRequiredView(source, R.id.rich_text_answer, "field 'richAnswer'"), R.id.rich_text_answer, "field 'richAnswer'");
    target.richExplain = finder.castView(finder.findRequiredView(source, R.id.rich_text_explain, "field 'richExplain'"), R.id.rich_text_explain, "field 'richExplain'");
    target.textView = finder.castView(finder.findRequiredView(source, R.id.tv_page_num, "field 'textView'"), R.id.tv_page_num, "field 'textView'");
    target.textViewNum = finder.castView(finder.findRequiredView(source, R.id.tv_page_num_2, "field 'textViewNum'"), R.id.tv_page_num_2, "field 'textViewNum'");
    target.tv_page_type = finder.castView(finder.findRequiredView(source, R.id.tv_page_type, "field 'tv_page_type'"), R.id.tv_page_type, "field 'tv_page_type'");
    View view;
    // customtagLayout is the only view here with a handler; the debounced listener ignores rapid
    // repeat taps and calls chooseReason on the activity.
    view = finder.findRequiredView(source, R.id.ll_customtag_layout, "field 'customtagLayout' and method 'chooseReason'");
    target.customtagLayout = finder.castView(view, R.id.ll_customtag_layout, "field 'customtagLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseReason();
      }
    });
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.iamge_gridview, "field 'gridView'"), R.id.iamge_gridview, "field 'gridView'");
    // Both TagsLayout containers are filled later by the activity, this one with reason tags and
    // catalogContainer with knowledge point tags.
    target.customTagContainer = finder.castView(finder.findRequiredView(source, R.id.tl_custom_tag, "field 'customTagContainer'"), R.id.tl_custom_tag, "field 'customTagContainer'");
    target.catalogContainer = finder.castView(finder.findRequiredView(source, R.id.tl_catalog_tag, "field 'catalogContainer'"), R.id.tl_catalog_tag, "field 'catalogContainer'");
    target.tvCustomTag = finder.castView(finder.findRequiredView(source, R.id.tv_custom_tag, "field 'tvCustomTag'"), R.id.tv_custom_tag, "field 'tvCustomTag'");
    target.tvKp = finder.castView(finder.findRequiredView(source, R.id.tv_knowledge_point, "field 'tvKp'"), R.id.tv_knowledge_point, "field 'tvKp'");
    target.tvNote = finder.castView(finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'"), R.id.tv_note, "field 'tvNote'");
  }

  @Override 
  public void unbind(T target) {
    // Clears every field set in bind, so the activity keeps no view references after unbinding;
    // the listener stays on the customtagLayout view.
    target.richContent = null;
    target.richAnswer = null;
    target.richExplain = null;
    target.textView = null;
    target.textViewNum = null;
    target.tv_page_type = null;
    target.customtagLayout = null;
    target.recyclerView = null;
    target.gridView = null;
    target.customTagContainer = null;
    target.catalogContainer = null;
    target.tvCustomTag = null;
    target.tvKp = null;
    target.tvNote = null;
  }
}
