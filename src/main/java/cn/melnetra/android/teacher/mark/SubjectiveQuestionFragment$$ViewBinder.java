/*
 * Connects the fragment's fields and click handlers to views in its layout. bind looks up each
 * view by resource id and stores the cast view in the matching field. For clickable views it also
 * installs a listener that forwards the click to a fragment method. unbind clears the same fields
 * afterwards. The two checkboxes get click handlers only, because the fragment finds those views
 * itself and their fields are not touched here.
 */
package cn.melnetra.android.teacher.mark;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.audio.AudioRecorderButton;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.mark.verticalimage.VerticalViewPager;

// Generated code from Butter Knife. Do not modify!
public class SubjectiveQuestionFragment$$ViewBinder<T extends cn.melnetra.android.teacher.mark.SubjectiveQuestionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids makes bind fail
   * rather than leave a field null. The quoted description names the field and method in that
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView returns a plain View, and castView converts it to the field's declared
    // type, ImageButton here. A view of another class under this id fails at this cast.
    view = finder.findRequiredView(source, R.id.zeroButton, "field 'zeroButton' and method 'onSelectZero'");
    target.zeroButton = finder.castView(view, R.id.zeroButton, "field 'zeroButton'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has finished
    // dispatching. This keeps a double tap from running onSelectZero, and its tally changes,
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSelectZero();
        }
      });
    view = finder.findRequiredView(source, R.id.halfButton, "field 'halfButton' and method 'onSelectHalf'");
    target.halfButton = finder.castView(view, R.id.halfButton, "field 'halfButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSelectHalf();
        }
      });
    view = finder.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onSelectRight'");
    target.rightButton = finder.castView(view, R.id.rightButton, "field 'rightButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSelectRight();
        }
      });
    view = finder.findRequiredView(source, R.id.recordButton, "field 'recordButton' and method 'clickRecord'");
    target.recordButton = finder.castView(view, R.id.recordButton, "field 'recordButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickRecord();
        }
      });
    view = finder.findRequiredView(source, R.id.goMarkButton, "field 'goMarkButton' and method 'goMark'");
    target.goMarkButton = finder.castView(view, R.id.goMarkButton, "field 'goMarkButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.goMark();
        }
      });
    // text_send only gets a field here; the fragment sets its click listener each time the text
    // layout is opened.
    view = finder.findRequiredView(source, R.id.text_send, "field 'sendTextt'");
    target.sendTextt = finder.castView(view, R.id.text_send, "field 'sendTextt'");
    view = finder.findRequiredView(source, R.id.ib_speak, "field 'ibSpeak' and method 'startSpeak'");
    target.ibSpeak = finder.castView(view, R.id.ib_speak, "field 'ibSpeak'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.startSpeak();
        }
      });
    // Views without a listener are ones the fragment only reads, fills or shows and hides, such as
    // the edit box, the pager and the layouts.
    view = finder.findRequiredView(source, R.id.edit_text, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.edit_text, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.verticalviewpager, "field 'verticalViewPager'");
    target.verticalViewPager = finder.castView(view, R.id.verticalviewpager, "field 'verticalViewPager'");
    view = finder.findRequiredView(source, R.id.dotsLayout, "field 'dotsLayout'");
    target.dotsLayout = finder.castView(view, R.id.dotsLayout, "field 'dotsLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.speakButton, "field 'speakButton'");
    target.speakButton = finder.castView(view, R.id.speakButton, "field 'speakButton'");
    view = finder.findRequiredView(source, R.id.recordLayout, "field 'recordLayout'");
    target.recordLayout = finder.castView(view, R.id.recordLayout, "field 'recordLayout'");
    view = finder.findRequiredView(source, R.id.scoreLayout, "field 'scoreLayout'");
    target.scoreLayout = finder.castView(view, R.id.scoreLayout, "field 'scoreLayout'");
    view = finder.findRequiredView(source, R.id.textLayout, "field 'textLayout'");
    target.textLayout = finder.castView(view, R.id.textLayout, "field 'textLayout'");
    view = finder.findRequiredView(source, R.id.btn_roata, "field 'roataButton' and method 'roata'");
    target.roataButton = finder.castView(view, R.id.btn_roata, "field 'roataButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.roata();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'commentButton' and method 'showComment'");
    target.commentButton = finder.castView(view, R.id.btn_comment, "field 'commentButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showComment();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'textComment'");
    target.textComment = finder.castView(view, R.id.tv_comment, "field 'textComment'");
    view = finder.findRequiredView(source, R.id.btn_lablel, "field 'labelButton' and method 'chooseLabel'");
    target.labelButton = finder.castView(view, R.id.btn_lablel, "field 'labelButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.chooseLabel();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_text, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.ll_text, "field 'linearLayout'");
    // checkbox_praise gets a handler but no field. The fragment reads its state through
    // checkBoxPraised, found in onCreateView, and the click has already toggled that state by the
    // time setPraised runs.
    view = finder.findRequiredView(source, R.id.checkbox_praise, "method 'setPraised'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setPraised();
        }
      });
    // The share checkbox is wired the same way: only the click is bound, and share reads
    // checkBoxShare itself.
    view = finder.findRequiredView(source, R.id.checkbox_share, "method 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.share();
        }
      });
  }

  /**
   * Only nulls the fields. The listeners stay on the views and keep a reference to the target, and
   * the two checkbox fields are left alone. Code that may run after this must check these views
   * for null, as resetLayout and resetTextLayout do.
   */
  @Override public void unbind(T target) {
    target.zeroButton = null;
    target.halfButton = null;
    target.rightButton = null;
    target.recordButton = null;
    target.goMarkButton = null;
    target.sendTextt = null;
    target.ibSpeak = null;
    target.mEditText = null;
    target.verticalViewPager = null;
    target.dotsLayout = null;
    target.mRecyclerView = null;
    target.speakButton = null;
    target.recordLayout = null;
    target.scoreLayout = null;
    target.textLayout = null;
    target.roataButton = null;
    target.commentButton = null;
    target.textComment = null;
    target.labelButton = null;
    target.linearLayout = null;
  }
}
