/*
 * Wires a review fragment's views and click handlers from its inflated layout. bind walks a fixed
 * list of layout ids. For each id it finds the view under the given source and casts it into the
 * matching fragment field, and for clickable views it attaches a debounced listener that calls the
 * fragment's handler method. unbind later clears every field that bind filled, so the fragment
 * stops holding those views. The fields and handlers are package-private on the fragment, so the
 * binder has to sit in the same package to reach them.
 */
package cn.melnetra.android.teacher.reconstruct.wrong.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.audio.AudioRecorderView;
import cn.melnetra.android.common.ui.IndicatorSeekBar;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.mark.verticalimage.VerticalViewPager;

/**
 * The type parameter lets this binder fill any subclass of the fragment, since every write goes
 * through target's fields, which any subclass inherits.
 */
public class ReviewFragment$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.wrong.fragment.ReviewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent under source, and the quoted description appears
   * in the message. A layout that lacks any of these ids therefore fails during bind, not later
   * with a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and reassigned before each cast or listener, so each
    // listener attaches to the view found just above it.
    View view;
    view = finder.findRequiredView(source, R.id.dotsLayout, "field 'dotsLayout'");
    // castView converts the view to the field's declared type. A view whose class does not match
    // that type, such as a plain TextView bound to a Button field, fails here.
    target.dotsLayout = finder.castView(view, R.id.dotsLayout, "field 'dotsLayout'");
    view = finder.findRequiredView(source, R.id.mEditText_content, "field 'mEditText_content'");
    target.mEditText_content = finder.castView(view, R.id.mEditText_content, "field 'mEditText_content'");
    view = finder.findRequiredView(source, R.id.linear_recycle, "field 'linear_recycle'");
    target.linear_recycle = finder.castView(view, R.id.linear_recycle, "field 'linear_recycle'");
    view = finder.findRequiredView(source, R.id.tv_voice_num, "field 'tvVoiceNum'");
    target.tvVoiceNum = finder.castView(view, R.id.tv_voice_num, "field 'tvVoiceNum'");
    // The description names both the field and the handler because this view gets both; only the
    // description differs from a field-only lookup.
    view = finder.findRequiredView(source, R.id.relative_explain, "field 'relative_explain' and method 'clickExplain'");
    target.relative_explain = finder.castView(view, R.id.relative_explain, "field 'relative_explain'");
    // DebouncingOnClickListener ignores further clicks until it re-enables on the next main-thread
    // pass, so a quick double tap calls clickExplain once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is captured as final, so the listener keeps calling the same fragment instance
        // even after unbind has cleared its fields.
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
    view = finder.findRequiredView(source, R.id.linear_content, "field 'linear_content'");
    target.linear_content = finder.castView(view, R.id.linear_content, "field 'linear_content'");
    // The layout id verticalviewpager lands in the field mViewPager; ids and field names are
    // matched only by this code, not by spelling.
    view = finder.findRequiredView(source, R.id.verticalviewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.verticalviewpager, "field 'mViewPager'");
    // For the praise and share checkboxes, the CheckBox has already flipped its checked state when
    // this listener runs, so the handlers read the new state.
    view = finder.findRequiredView(source, R.id.checkbox_praise, "field 'praise' and method 'setPraised'");
    target.praise = finder.castView(view, R.id.checkbox_praise, "field 'praise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setPraised();
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_share, "field 'share' and method 'share'");
    target.share = finder.castView(view, R.id.checkbox_share, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.share();
      }
    });
    // Id btn_roata feeds field roata and its click handler, while id tv_raota below feeds field
    // btn_roata. The fragment shows the chosen-reason count in that second view.
    view = finder.findRequiredView(source, R.id.btn_roata, "field 'roata' and method 'roata'");
    target.roata = finder.castView(view, R.id.btn_roata, "field 'roata'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.roata();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_raota, "field 'btn_roata'");
    target.btn_roata = finder.castView(view, R.id.tv_raota, "field 'btn_roata'");
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'comment' and method 'showComment'");
    target.comment = finder.castView(view, R.id.btn_comment, "field 'comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showComment();
      }
    });
    // Id btn_lablel is stored under the field name reason and opens the reason chooser through
    // goChooseReason.
    view = finder.findRequiredView(source, R.id.btn_lablel, "field 'reason' and method 'goChooseReason'");
    target.reason = finder.castView(view, R.id.btn_lablel, "field 'reason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goChooseReason();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_question_page, "field 'questionPage'");
    target.questionPage = finder.castView(view, R.id.tv_question_page, "field 'questionPage'");
    view = finder.findRequiredView(source, R.id.tv_question_number, "field 'questionNumber'");
    target.questionNumber = finder.castView(view, R.id.tv_question_number, "field 'questionNumber'");
    view = finder.findRequiredView(source, R.id.tv_book_name, "field 'bookName'");
    target.bookName = finder.castView(view, R.id.tv_book_name, "field 'bookName'");
    view = finder.findRequiredView(source, R.id.tv_question_type, "field 'questionType'");
    target.questionType = finder.castView(view, R.id.tv_question_type, "field 'questionType'");
    view = finder.findRequiredView(source, R.id.question_content, "field 'questionContent'");
    target.questionContent = finder.castView(view, R.id.question_content, "field 'questionContent'");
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
    // The record button gets a field, so the fragment can hide it, as well as a click handler that
    // shows the recorder.
    view = finder.findRequiredView(source, R.id.recordButton, "field 'recordButton' and method 'clickRecord'");
    target.recordButton = finder.castView(view, R.id.recordButton, "field 'recordButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_typical, "field 'typical' and method 'showDialog'");
    target.typical = finder.castView(view, R.id.btn_typical, "field 'typical'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.img_half_btn, "field 'img_half_btn'");
    target.img_half_btn = finder.castView(view, R.id.img_half_btn, "field 'img_half_btn'");
    view = finder.findRequiredView(source, R.id.ll_normed, "field 'linearNormed'");
    target.linearNormed = finder.castView(view, R.id.ll_normed, "field 'linearNormed'");
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'clickFinish'");
    target.mTvFinish = finder.castView(view, R.id.tv_finish, "field 'mTvFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickFinish();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'clickOk'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickOk();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_max, "field 'tvMax'");
    target.tvMax = finder.castView(view, R.id.tv_max, "field 'tvMax'");
    // seekBar is the last view stored in a field; each lookup after it only attaches a click
    // handler.
    view = finder.findRequiredView(source, R.id.indicator_seek_bar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.indicator_seek_bar, "field 'seekBar'");
    // No field is written for this view, so unbind has nothing to clear for it, and its listener
    // stays on the view.
    view = finder.findRequiredView(source, R.id.commentButton, "method 'clickComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickComment();
      }
    });
    view = finder.findRequiredView(source, R.id.zeroButton, "method 'selectZero'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectZero();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_half, "method 'selectHalf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectHalf();
      }
    });
    view = finder.findRequiredView(source, R.id.rightButton, "method 'selectRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectRight();
      }
    });
    // The three percentage views each map to their own handler instead of passing a value, so a
    // new step would need a new id here and a new method in the fragment.
    view = finder.findRequiredView(source, R.id.linear_notation_25, "method 'notation25'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.notation25();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_notation_50, "method 'notation50'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.notation50();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_notation_75, "method 'notation75'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.notation75();
      }
    });
    // text_send has no field of its own; its handler reads the text from the separately bound
    // editText.
    view = finder.findRequiredView(source, R.id.text_send, "method 'sendComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendComment();
      }
    });
  }

  /**
   * Clears the same fields that bind set, in the same order. The click listeners set in bind are
   * left on the views.
   */
  @Override
  public void unbind(T target) {
    target.dotsLayout = null;
    target.mEditText_content = null;
    target.linear_recycle = null;
    target.tvVoiceNum = null;
    target.relative_explain = null;
    target.linear_notation = null;
    target.img_text_show = null;
    target.img_explain = null;
    target.halfButton = null;
    target.linear_content = null;
    target.mViewPager = null;
    target.praise = null;
    target.share = null;
    target.roata = null;
    target.btn_roata = null;
    target.comment = null;
    target.reason = null;
    target.questionPage = null;
    target.questionNumber = null;
    target.bookName = null;
    target.questionType = null;
    target.questionContent = null;
    target.commentLayout = null;
    target.textComment = null;
    target.bottomLayout = null;
    target.recordLayout = null;
    target.audioRecyclerView = null;
    target.recordView = null;
    target.textLayout = null;
    target.editText = null;
    target.recordButton = null;
    target.typical = null;
    target.contentLayout = null;
    target.img_half_btn = null;
    target.linearNormed = null;
    target.mTvFinish = null;
    target.tvOk = null;
    target.tvMax = null;
    // A field added to bind but left out here would keep that view reachable from the fragment
    // after unbind.
    target.seekBar = null;
  }
}
