/*
 * Binds the review-question fragment's fields and click handlers to views in its inflated layout.
 * bind looks up each view by resource id in the source and casts it into the matching field of the
 * target. It then wires eight clickable views to handler methods on the target. unbind clears the
 * thirteen view fields. bind must run after the layout exists and before the fragment touches any
 * of these fields, because the fragment reads them from onActivityCreated onward.
 */
package cn.melnetra.android.teacher.reconstruct.wrong.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class ReviewQuestionFragment$$ViewBinder<T extends ReviewQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_page, "field 'page'");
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
    // The lookups from here on keep only the local view. These ids are not stored on the target;
    // each only gets a click listener that forwards to a fragment method with no arguments.
    view = finder.findRequiredView(source, R.id.rl_switch_reasons, "method 'goChooseReason'");
    // DebouncingOnClickListener drops a click that arrives in quick succession after another. A
    // fast double tap on a scoring or send button therefore calls the handler once, so markAnswer
    // is not sent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goChooseReason();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_switch_points, "method 'goCHoosePoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goCHoosePoint();
      }
    });
    view = finder.findRequiredView(source, R.id.recordButton, "method 'showRecordLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showRecordLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.goMarkButton, "method 'showCommentLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCommentLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.zeroButton, "method 'selectZero'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectZero();
      }
    });
    view = finder.findRequiredView(source, R.id.halfButton, "method 'selectHalf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectHalf();
      }
    });
    view = finder.findRequiredView(source, R.id.rightButton, "method 'selectRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectRight();
      }
    });
    view = finder.findRequiredView(source, R.id.text_send, "method 'sendComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendComment();
      }
    });
  }

  @Override
  public void unbind(T target) {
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
