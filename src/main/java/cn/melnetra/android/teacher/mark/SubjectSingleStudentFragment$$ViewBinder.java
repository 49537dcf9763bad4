/*
 * Connects SubjectSingleStudentFragment's fields and click handlers to views in a layout source.
 * Each view is looked up by id and cast into its field. Clickable views also get a debouncing
 * listener that calls the matching fragment method. bind has to run once the view tree exists.
 * unbind nulls every field bind assigned, so the fragment stops holding view references, but the
 * click listeners stay on the views. The two checkboxes only get listeners here and no field, so
 * the fragment finds them itself.
 */
package cn.melnetra.android.teacher.mark;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class SubjectSingleStudentFragment$$ViewBinder<T extends SubjectSingleStudentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws if the id is missing from source; the description
    // string names the field and method for that error. The same view then receives both the field
    // assignment and the click listener.
    view = finder.findRequiredView(source, R.id.zeroButton, "field 'zeroButton' and method 'onSelectZero'");
    target.zeroButton = finder.castView(view, R.id.zeroButton, "field 'zeroButton'");
    // A DebouncingOnClickListener drops clicks that arrive right after one it has just handled.
    // One quick tap on a score button therefore submits one score and moves forward one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelectZero();
      }
    });
    view = finder.findRequiredView(source, R.id.halfButton, "field 'halfButton' and method 'onSelectHalf'");
    target.halfButton = finder.castView(view, R.id.halfButton, "field 'halfButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelectHalf();
      }
    });
    view = finder.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onSelectRight'");
    target.rightButton = finder.castView(view, R.id.rightButton, "field 'rightButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelectRight();
      }
    });
    view = finder.findRequiredView(source, R.id.recordButton, "field 'recordButton' and method 'clickRecord'");
    target.recordButton = finder.castView(view, R.id.recordButton, "field 'recordButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.goMarkButton, "field 'goMarkButton' and method 'goMark'");
    target.goMarkButton = finder.castView(view, R.id.goMarkButton, "field 'goMarkButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goMark();
      }
    });
    // The views from here up to btn_roata are only stored in fields and get no listener.
    view = finder.findRequiredView(source, R.id.ll_text, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.ll_text, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.text_send, "field 'sendTextt'");
    target.sendTextt = finder.castView(view, R.id.text_send, "field 'sendTextt'");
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
    // btn_roata and btn_comment are both stored in a field and given a click handler, like the
    // score buttons above.
    view = finder.findRequiredView(source, R.id.btn_roata, "field 'roataButton' and method 'roata'");
    target.roataButton = finder.castView(view, R.id.btn_roata, "field 'roataButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.roata();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'commentButton' and method 'showComment'");
    target.commentButton = finder.castView(view, R.id.btn_comment, "field 'commentButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showComment();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'textComment'");
    target.textComment = finder.castView(view, R.id.tv_comment, "field 'textComment'");
    view = finder.findRequiredView(source, R.id.textLayout, "field 'textLayout'");
    target.textLayout = finder.castView(view, R.id.textLayout, "field 'textLayout'");
    // checkbox_praise and checkbox_share get only a click handler and no field. The fragment reads
    // their checked state through references it gets with findViewById in onCreateView.
    view = finder.findRequiredView(source, R.id.checkbox_praise, "method 'setPraised'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setPraised();
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_share, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share();
      }
    });
  }

  /**
   * Clears exactly the eighteen fields that bind assigned. The checkboxes have no field in this
   * binder, so they are left alone.
   */
  @Override public void unbind(T target) {
    target.zeroButton = null;
    target.halfButton = null;
    target.rightButton = null;
    target.recordButton = null;
    target.goMarkButton = null;
    target.linearLayout = null;
    target.sendTextt = null;
    target.mEditText = null;
    target.verticalViewPager = null;
    target.dotsLayout = null;
    target.mRecyclerView = null;
    target.speakButton = null;
    target.recordLayout = null;
    target.scoreLayout = null;
    target.roataButton = null;
    target.commentButton = null;
    target.textComment = null;
    target.textLayout = null;
  }
}
