/*
 * Connects each view in the mark fragment's layout to the matching fragment field, and attaches
 * click handlers that call the fragment's methods; unbind later drops those view references. For
 * each id, bind calls findRequiredView, which throws when the id is missing from the layout.
 * castView then converts the view to the field's declared type, and the quoted description names
 * the field and method so a failure points at them. Every handler is a DebouncingOnClickListener,
 * which suppresses further clicks on any such view until the main thread's next pass. bind must
 * run before the fragment reads any of these fields.
 */
package cn.melnetra.android.teacher.reconstruct.mark.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

/**
 * T is bounded by the fragment type so the binder can write the fragment's package-private view
 * fields directly and call its package-private click methods; this only works while both classes
 * share one package.
 */
public class SubjctiveMarkFragment$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.mark.fragment.SubjctiveMarkFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that finder searches, and the local view variable is reused for every
   * lookup. Each setOnClickListener therefore applies to the view found just above it, so a lookup
   * and its listener must stay next to each other.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields are bound in one fixed order, and unbind clears them in that same order, which makes
    // it easy to check the two lists against each other.
    view = finder.findRequiredView(source, R.id.dotsLayout, "field 'dotsLayout'");
    target.dotsLayout = finder.castView(view, R.id.dotsLayout, "field 'dotsLayout'");
    view = finder.findRequiredView(source, R.id.mEditText_content, "field 'mEditText_content'");
    target.mEditText_content = finder.castView(view, R.id.mEditText_content, "field 'mEditText_content'");
    view = finder.findRequiredView(source, R.id.linear_recycle, "field 'linear_recycle'");
    target.linear_recycle = finder.castView(view, R.id.linear_recycle, "field 'linear_recycle'");
    view = finder.findRequiredView(source, R.id.tv_voice_num, "field 'tvVoiceNum'");
    target.tvVoiceNum = finder.castView(view, R.id.tv_voice_num, "field 'tvVoiceNum'");
    // This view gets a field and a click handler. The field takes the cast result, while the
    // listener goes on the uncast variable, which holds the same view.
    view = finder.findRequiredView(source, R.id.relative_explain, "field 'relative_explain' and method 'clickExplain'");
    target.relative_explain = finder.castView(view, R.id.relative_explain, "field 'relative_explain'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clickExplain();
        }
      });
    view = finder.findRequiredView(source, R.id.linear_notation, "field 'linear_notation'");
    target.linear_notation = finder.castView(view, R.id.linear_notation, "field 'linear_notation'");
    view = finder.findRequiredView(source, R.id.img_text_show, "field 'img_text_show'");
    target.img_text_show = finder.castView(view, R.id.img_text_show, "field 'img_text_show'");
    view = finder.findRequiredView(source, R.id.img_explain, "field 'img_explain'");
    target.img_explain = finder.castView(view, R.id.img_explain, "field 'img_explain'");
    view = finder.findRequiredView(source, R.id.halfButton, "field 'halfButton'");
    target.halfButton = finder.castView(view, R.id.halfButton, "field 'halfButton'");
    view = finder.findRequiredView(source, R.id.img_half_btn, "field 'img_half_btn'");
    target.img_half_btn = finder.castView(view, R.id.img_half_btn, "field 'img_half_btn'");
    view = finder.findRequiredView(source, R.id.linear_content, "field 'linear_content'");
    target.linear_content = finder.castView(view, R.id.linear_content, "field 'linear_content'");
    // The layout id verticalviewpager lands in the field mViewPager. Several fields below also
    // differ in name from their ids, so search by id when tracing a view.
    view = finder.findRequiredView(source, R.id.verticalviewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.verticalviewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.checkbox_praise, "field 'praise' and method 'setPraised'");
    target.praise = finder.castView(view, R.id.checkbox_praise, "field 'praise'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.setPraised();
        }
      });
    view = finder.findRequiredView(source, R.id.checkbox_share, "field 'share' and method 'share'");
    target.share = finder.castView(view, R.id.checkbox_share, "field 'share'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.share();
        }
      });
    // The id btn_roata binds to the field roata, and its clicks call roata(). The field btn_roata
    // comes from tv_raota just below, so a change to either id means checking both bindings.
    view = finder.findRequiredView(source, R.id.btn_roata, "field 'roata' and method 'roata'");
    target.roata = finder.castView(view, R.id.btn_roata, "field 'roata'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.roata();
        }
      });
    // This is a text view and has no listener, so tapping it does nothing here. The fragment only
    // changes its visibility and its count text.
    view = finder.findRequiredView(source, R.id.tv_raota, "field 'btn_roata'");
    target.btn_roata = finder.castView(view, R.id.tv_raota, "field 'btn_roata'");
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'comment' and method 'showComment'");
    target.comment = finder.castView(view, R.id.btn_comment, "field 'comment'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.showComment();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_lablel, "field 'reason' and method 'goChooseReason'");
    target.reason = finder.castView(view, R.id.btn_lablel, "field 'reason'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.goChooseReason();
        }
      });
    // ll_text fills commentLayout and tv_comment fills textComment. They sit next to the comment
    // button but are separate views.
    view = finder.findRequiredView(source, R.id.ll_text, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.ll_text, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'textComment'");
    target.textComment = finder.castView(view, R.id.tv_comment, "field 'textComment'");
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.recordLayout, "field 'recordLayout'");
    target.recordLayout = finder.castView(view, R.id.recordLayout, "field 'recordLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'audioRecyclerView'");
    target.audioRecyclerView = finder.castView(view, R.id.recyclerView, "field 'audioRecyclerView'");
    view = finder.findRequiredView(source, R.id.recordView, "field 'recordView'");
    target.recordView = finder.castView(view, R.id.recordView, "field 'recordView'");
    view = finder.findRequiredView(source, R.id.textLayout, "field 'textLayout'");
    target.textLayout = finder.castView(view, R.id.textLayout, "field 'textLayout'");
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
    // The record button both fills a field and triggers clickRecord. The fragment hides it through
    // this field once recording starts.
    view = finder.findRequiredView(source, R.id.recordButton, "field 'recordButton' and method 'clickRecord'");
    target.recordButton = finder.castView(view, R.id.recordButton, "field 'recordButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clickRecord();
        }
      });
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.btn_typical, "field 'typical' and method 'showDialog'");
    target.typical = finder.castView(view, R.id.btn_typical, "field 'typical'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.showDialog();
        }
      });
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    // The id content fills richText, the view the fragment uses to render the question stem and
    // body.
    view = finder.findRequiredView(source, R.id.content, "field 'richText'");
    target.richText = finder.castView(view, R.id.content, "field 'richText'");
    view = finder.findRequiredView(source, R.id.iv_score, "field 'scoreView'");
    target.scoreView = finder.castView(view, R.id.iv_score, "field 'scoreView'");
    // linear_half is both a field and a click target. Its handler selectHalf opens either the
    // percent choices or the half-point seek bar.
    view = finder.findRequiredView(source, R.id.linear_half, "field 'linear_half' and method 'selectHalf'");
    target.linear_half = finder.castView(view, R.id.linear_half, "field 'linear_half'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.selectHalf();
        }
      });
    view = finder.findRequiredView(source, R.id.linear_right, "field 'linear_right'");
    target.linear_right = finder.castView(view, R.id.linear_right, "field 'linear_right'");
    view = finder.findRequiredView(source, R.id.linear_zero, "field 'linear_zero'");
    target.linear_zero = finder.castView(view, R.id.linear_zero, "field 'linear_zero'");
    view = finder.findRequiredView(source, R.id.ll_normed, "field 'linearNormed'");
    target.linearNormed = finder.castView(view, R.id.ll_normed, "field 'linearNormed'");
    // The finish and OK views each fill a field and also have a handler, clickFinish and clickOk.
    // These close or submit the seek-bar score panel.
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'clickFinish'");
    target.mTvFinish = finder.castView(view, R.id.tv_finish, "field 'mTvFinish'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clickFinish();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'clickOk'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clickOk();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_max, "field 'tvMax'");
    target.tvMax = finder.castView(view, R.id.tv_max, "field 'tvMax'");
    view = finder.findRequiredView(source, R.id.indicator_seek_bar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.indicator_seek_bar, "field 'seekBar'");
    // From here on, the views only get click handlers and no field. unbind therefore has nothing
    // to clear for them, and their listeners stay attached to the views.
    view = finder.findRequiredView(source, R.id.commentButton, "method 'clickComment'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clickComment();
        }
      });
    // Zero and right submit a score of 0 or 100 straight away. The three notation views below
    // submit 25, 50 or 75.
    view = finder.findRequiredView(source, R.id.zeroButton, "method 'selectZero'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.selectZero();
        }
      });
    view = finder.findRequiredView(source, R.id.rightButton, "method 'selectRight'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.selectRight();
        }
      });
    view = finder.findRequiredView(source, R.id.linear_notation_25, "method 'notation25'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.notation25();
        }
      });
    view = finder.findRequiredView(source, R.id.linear_notation_50, "method 'notation50'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.notation50();
        }
      });
    view = finder.findRequiredView(source, R.id.linear_notation_75, "method 'notation75'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.notation75();
        }
      });
    // text_send submits the text of the editText field as a comment. It is not linked to
    // mEditText_content, which has its own send action in the fragment.
    view = finder.findRequiredView(source, R.id.text_send, "method 'sendComment'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.sendComment();
        }
      });
  }

  /**
   * Sets every field that bind assigned back to null, in the same order, so the fragment stops
   * holding the views. Listeners stay on the views themselves. Fragment code that runs after this
   * sees null fields; the keyboard callbacks check linear_content for that reason.
   */
  @Override public void unbind(T target) {
    target.dotsLayout = null;
    target.mEditText_content = null;
    target.linear_recycle = null;
    target.tvVoiceNum = null;
    target.relative_explain = null;
    target.linear_notation = null;
    target.img_text_show = null;
    target.img_explain = null;
    target.halfButton = null;
    target.img_half_btn = null;
    target.linear_content = null;
    target.mViewPager = null;
    target.praise = null;
    target.share = null;
    target.roata = null;
    target.btn_roata = null;
    target.comment = null;
    target.reason = null;
    target.commentLayout = null;
    target.textComment = null;
    target.bottomLayout = null;
    target.recordLayout = null;
    target.audioRecyclerView = null;
    target.recordView = null;
    target.textLayout = null;
    target.editText = null;
    target.recordButton = null;
    target.number = null;
    target.typical = null;
    target.contentLayout = null;
    target.richText = null;
    target.scoreView = null;
    target.linear_half = null;
    target.linear_right = null;
    target.linear_zero = null;
    target.linearNormed = null;
    target.mTvFinish = null;
    target.tvOk = null;
    target.tvMax = null;
    target.seekBar = null;
  }
}
