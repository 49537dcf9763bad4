/*
 * Finds the activity's views by id, assigns each to its matching field, and wires three click
 * actions; unbind clears those fields again. For each view, bind asks the Finder for it in the
 * given source, casts it to the field's declared type, and stores it in the target. Three of the
 * views (tv_player, img_video, img_delete_video) also get a click listener that calls a method on
 * the target. The activity's fields must hold views before any of its code touches them, and after
 * unbind every one of them reads null.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

/**
 * T is bound to TchCommonAudioActivity so the binder can write that class's fields directly, which
 * is why those fields in the activity are not private.
 */
public class   TchCommonAudioActivity$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.task.ui.TchCommonAudioActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener below attaches to whatever view was
    // found just before it, so a lookup and its listener must stay next to each other.
    View view;
    // findRequiredView fails when the layout lacks the id, and the quoted text names the field in
    // that failure.
    view = finder.findRequiredView(source, R.id.rich_text, "field 'richText'");
    // castView turns the plain View into the field's type; a layout widget that does not match the
    // field's type fails here.
    target.richText = finder.castView(view, R.id.rich_text, "field 'richText'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerView, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.button_speak, "field 'speakButton'");
    target.speakButton = finder.castView(view, R.id.button_speak, "field 'speakButton'");
    view = finder.findRequiredView(source, R.id.richtext, "field 'parsing_richtext'");
    target.parsing_richtext = finder.castView(view, R.id.richtext, "field 'parsing_richtext'");
    view = finder.findRequiredView(source, R.id.score, "field 'parsing_score'");
    target.parsing_score = finder.castView(view, R.id.score, "field 'parsing_score'");
    view = finder.findRequiredView(source, R.id.OpenLayout, "field 'parsingOpenLayout'");
    target.parsingOpenLayout = finder.castView(view, R.id.OpenLayout, "field 'parsingOpenLayout'");
    view = finder.findRequiredView(source, R.id.explain_richtext, "field 'explain'");
    target.explain = finder.castView(view, R.id.explain_richtext, "field 'explain'");
    view = finder.findRequiredView(source, R.id.explain_score, "field 'explain_score'");
    target.explain_score = finder.castView(view, R.id.explain_score, "field 'explain_score'");
    view = finder.findRequiredView(source, R.id.score_text, "field 'score_text'");
    target.score_text = finder.castView(view, R.id.score_text, "field 'score_text'");
    view = finder.findRequiredView(source, R.id.page, "field 'page'");
    target.page = finder.castView(view, R.id.page, "field 'page'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.book_name, "field 'book_name'");
    target.book_name = finder.castView(view, R.id.book_name, "field 'book_name'");
    // This one view feeds both a field and a click method, so the failure text names both.
    view = finder.findRequiredView(source, R.id.tv_player, "field 'tvPlayer' and method 'taskPlayer'");
    target.tvPlayer = finder.castView(view, R.id.tv_player, "field 'tvPlayer'");
    // The debouncing listener drops a quick repeat tap, so a double tap does not open the
    // record-or-pick choice twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.taskPlayer();
        }
      });
    view = finder.findRequiredView(source, R.id.audioVideoLayout, "field 'audioVideoLayout'");
    target.audioVideoLayout = finder.castView(view, R.id.audioVideoLayout, "field 'audioVideoLayout'");
    view = finder.findRequiredView(source, R.id.audioOpenLayout, "field 'audioOpenLayout'");
    target.audioOpenLayout = finder.castView(view, R.id.audioOpenLayout, "field 'audioOpenLayout'");
    view = finder.findRequiredView(source, R.id.ll_content_state, "field 'llContentState'");
    target.llContentState = finder.castView(view, R.id.ll_content_state, "field 'llContentState'");
    view = finder.findRequiredView(source, R.id.tv_disconnect, "field 'tvDisconnect'");
    target.tvDisconnect = finder.castView(view, R.id.tv_disconnect, "field 'tvDisconnect'");
    // Tapping the video cover goes to videoDetail, which does nothing while no video is shown.
    view = finder.findRequiredView(source, R.id.img_video, "field 'imgVideo' and method 'videoDetail'");
    target.imgVideo = finder.castView(view, R.id.img_video, "field 'imgVideo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.videoDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'");
    target.tv_size = finder.castView(view, R.id.tv_size, "field 'tv_size'");
    // Tapping the delete icon goes to deleteVideo, which asks for confirmation before anything is
    // removed.
    view = finder.findRequiredView(source, R.id.img_delete_video, "field 'imgDeleteVideo' and method 'deleteVideo'");
    target.imgDeleteVideo = finder.castView(view, R.id.img_delete_video, "field 'imgDeleteVideo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.deleteVideo();
        }
      });
    view = finder.findRequiredView(source, R.id.seek, "field 'seek'");
    target.seek = finder.castView(view, R.id.seek, "field 'seek'");
    view = finder.findRequiredView(source, R.id.tv_upload, "field 'tvUpload'");
    target.tvUpload = finder.castView(view, R.id.tv_upload, "field 'tvUpload'");
    view = finder.findRequiredView(source, R.id.rl_progress, "field 'rlProgress'");
    target.rlProgress = finder.castView(view, R.id.rl_progress, "field 'rlProgress'");
    view = finder.findRequiredView(source, R.id.ll_bind_class, "field 'llBingClass'");
    target.llBingClass = finder.castView(view, R.id.ll_bind_class, "field 'llBingClass'");
    view = finder.findRequiredView(source, R.id.tv_student_list, "field 'tvStudentList'");
    target.tvStudentList = finder.castView(view, R.id.tv_student_list, "field 'tvStudentList'");
    view = finder.findRequiredView(source, R.id.img_bing_class, "field 'imgBingClass'");
    target.imgBingClass = finder.castView(view, R.id.img_bing_class, "field 'imgBingClass'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity keeps no views past
   * this call.
   */
  @Override
  public void unbind(T target) {
    target.richText = null;
    target.mRecyclerview = null;
    target.speakButton = null;
    target.parsing_richtext = null;
    target.parsing_score = null;
    target.parsingOpenLayout = null;
    target.explain = null;
    target.explain_score = null;
    target.score_text = null;
    target.page = null;
    target.number = null;
    target.type = null;
    target.book_name = null;
    target.tvPlayer = null;
    target.audioVideoLayout = null;
    target.audioOpenLayout = null;
    target.llContentState = null;
    target.tvDisconnect = null;
    target.imgVideo = null;
    target.tv_size = null;
    target.imgDeleteVideo = null;
    target.seek = null;
    target.tvUpload = null;
    target.rlProgress = null;
    target.llBingClass = null;
    target.tvStudentList = null;
    target.imgBingClass = null;
  }
}
