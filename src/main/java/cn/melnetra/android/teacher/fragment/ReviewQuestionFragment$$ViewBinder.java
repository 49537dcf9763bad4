/*
 * Binds the fragment's views and click handlers for ReviewQuestionFragment. bind looks up each
 * required view in source by its id, casts it to the field's type and stores it on the target,
 * then attaches debounced click listeners that call the target's handler methods. unbind clears
 * only the view fields; the click listeners stay on the views. bind must run after the layout
 * exists, and the fields must not be used after unbind.
 */
package cn.melnetra.android.teacher.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

/**
 * Generic over T so the same binder serves ReviewQuestionFragment or any subclass, since it writes
 * the target's package-private fields and calls its package-private methods directly.
 */
public class ReviewQuestionFragment$$ViewBinder<T extends cn.melnetra.android.teacher.fragment.ReviewQuestionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is an Object so the Finder can resolve ids either from a root View or from an Activity;
   * every lookup goes through it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored on the target or given a
    // listener before the next lookup overwrites it.
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted
    // description names the field in that error, so a layout without tv_page stops binding here.
    view = finder.findRequiredView(source, R.id.tv_page, "field 'page'");
    // castView converts the found View to the field's declared type, here TextView; a widget of
    // another type fails with the same field description.
    target.page = finder.castView(view, R.id.tv_page, "field 'page'");
    view = finder.findRequiredView(source, R.id.iv_score, "field 'scoreImage'");
    target.scoreImage = finder.castView(view, R.id.iv_score, "field 'scoreImage'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'type'");
    target.type = finder.castView(view, R.id.tv_type, "field 'type'");
    view = finder.findRequiredView(source, R.id.rt_content, "field 'content'");
    target.content = finder.castView(view, R.id.rt_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.custom_layout, "field 'reasonContainer'");
    target.reasonContainer = finder.castView(view, R.id.custom_layout, "field 'reasonContainer'");
    view = finder.findRequiredView(source, R.id.catalog_layout, "field 'pointContainer'");
    target.pointContainer = finder.castView(view, R.id.catalog_layout, "field 'pointContainer'");
    view = finder.findRequiredView(source, R.id.verticalviewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.verticalviewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.recordLayout, "field 'recordLayout'");
    target.recordLayout = finder.castView(view, R.id.recordLayout, "field 'recordLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'audioRecyclerView'");
    target.audioRecyclerView = finder.castView(view, R.id.recyclerView, "field 'audioRecyclerView'");
    view = finder.findRequiredView(source, R.id.speakButton, "field 'speakButton'");
    target.speakButton = finder.castView(view, R.id.speakButton, "field 'speakButton'");
    view = finder.findRequiredView(source, R.id.textLayout, "field 'textLayout'");
    target.textLayout = finder.castView(view, R.id.textLayout, "field 'textLayout'");
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
    view = finder.findRequiredView(source, R.id.tv_question_note, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tv_question_note, "field 'tvNote'");
    // This id is bound only for its click, so the description names the method and no field keeps
    // the view.
    view = finder.findRequiredView(source, R.id.rl_switch_reasons, "method 'goChooseReason'");
    // DebouncingOnClickListener swallows a second tap that arrives before the first one's handling
    // frame has passed, so rapid double taps call goChooseReason only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goChooseReason();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_switch_points, "method 'goCHoosePoint'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goCHoosePoint();
        }
      });
    // The recordButton and goMarkButton handlers toggle the recording and text panels, so a double
    // tap that slipped through the debounce would reopen the panel it had just closed.
    view = finder.findRequiredView(source, R.id.recordButton, "method 'showRecordLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showRecordLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.goMarkButton, "method 'showCommentLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showCommentLayout();
        }
      });
    // The zero, half and right buttons each send a score request, so debouncing also keeps one tap
    // from sending that request twice.
    view = finder.findRequiredView(source, R.id.zeroButton, "method 'selectZero'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectZero();
        }
      });
    view = finder.findRequiredView(source, R.id.halfButton, "method 'selectHalf'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectHalf();
        }
      });
    view = finder.findRequiredView(source, R.id.rightButton, "method 'selectRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectRight();
        }
      });
    view = finder.findRequiredView(source, R.id.text_send, "method 'sendComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sendComment();
        }
      });
  }

  /**
   * Only the thirteen view fields are nulled; the listeners set in bind still hold the target
   * until their views are gone.
   */
  @Override public void unbind(T target) {
    target.page = null;
    target.scoreImage = null;
    target.type = null;
    target.content = null;
    target.reasonContainer = null;
    target.pointContainer = null;
    target.mViewpager = null;
    target.recordLayout = null;
    target.audioRecyclerView = null;
    target.speakButton = null;
    target.textLayout = null;
    target.editText = null;
    target.tvNote = null;
  }
}
