/*
 * Binds the audio explanation screen's seven views into the activity's fields and casts each one
 * to its declared type. A tap on `audioOpenLayout` calls `loadCommonAudio`, and `unbind` nulls the
 * same seven fields.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchCommonAudioActivity$$ViewBinder<T extends cn.melnetra.android.teacher.newcode.TchCommonAudioActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails with the quoted field name when the id is absent. `castView` then
    // converts the view to the field's type, such as `TextView` or `RichText`.
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle'");
    target.pageTitle = finder.castView(view, R.id.tv_page_title, "field 'pageTitle'");
    view = finder.findRequiredView(source, R.id.tv_numver, "field 'textNum'");
    target.textNum = finder.castView(view, R.id.tv_numver, "field 'textNum'");
    view = finder.findRequiredView(source, R.id.tv_question_type, "field 'textType'");
    target.textType = finder.castView(view, R.id.tv_question_type, "field 'textType'");
    view = finder.findRequiredView(source, R.id.rich_text, "field 'richText'");
    target.richText = finder.castView(view, R.id.rich_text, "field 'richText'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerView, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.button_speak, "field 'speakButton'");
    target.speakButton = finder.castView(view, R.id.button_speak, "field 'speakButton'");
    view = finder.findRequiredView(source, R.id.explain_richtext, "field 'explain'");
    target.explain = finder.castView(view, R.id.explain_richtext, "field 'explain'");
    // The open layout is not stored in a field; it only gets a debounced listener that toggles the
    // list's visibility.
    view = finder.findRequiredView(source, R.id.audioOpenLayout, "method 'loadCommonAudio'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.loadCommonAudio();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the activity's references to its views. The click listener
    // set in `bind` remains on its view.
    target.pageTitle = null;
    target.textNum = null;
    target.textType = null;
    target.richText = null;
    target.mRecyclerview = null;
    target.speakButton = null;
    target.explain = null;
  }
}
