/*
 * Connects the views of SubjctiveMarkFragment's layout to its fields and click methods, using
 * ButterKnife. bind looks up each view by id in source, casts it, and stores it in the matching
 * field on target. For clickable views it also attaches a DebouncingOnClickListener that calls a
 * fragment method. unbind clears those fields again. bind must run before the fragment touches any
 * bound field, and after unbind every bound field is null.
 */
package cn.melnetra.android.teacher.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

/**
 * The description string passed with each id names the field or method involved, so the error
 * findRequiredView reports for a missing id says which binding failed.
 */
public class SubjctiveMarkFragment$$ViewBinder<T extends cn.melnetra.android.teacher.fragment.SubjctiveMarkFragment> implements ButterKnife.ViewBinder<T> { @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is cast and assigned straight away.
    View view;
    view = finder.findRequiredView(source, R.id.dotsLayout, "field 'dotsLayout'");
    target.dotsLayout = finder.castView(view, R.id.dotsLayout, "field 'dotsLayout'");
    view = finder.findRequiredView(source, R.id.verticalviewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.verticalviewpager, "field 'mViewPager'");
    // This view is both stored in a field and given a click handler, so the same looked-up
    // instance gets the cast and then the listener.
    view = finder.findRequiredView(source, R.id.checkbox_praise, "field 'praise' and method 'setPraised'");
    target.praise = finder.castView(view, R.id.checkbox_praise, "field 'praise'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(android.view.View p0) { target.setPraised(); }});
    view = finder.findRequiredView(source, R.id.checkbox_share, "field 'share' and method 'share'");
    target.share = finder.castView(view, R.id.checkbox_share, "field 'share'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(android.view.View p0) { target.share(); }});
    view = finder.findRequiredView(source, R.id.btn_roata, "field 'roata' and method 'roata'");
    target.roata = finder.castView(view, R.id.btn_roata, "field 'roata'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(android.view.View p0) { target.roata(); }});
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'comment' and method 'showComment'");
    target.comment = finder.castView(view, R.id.btn_comment, "field 'comment'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(android.view.View p0) { target.showComment(); }});
    view = finder.findRequiredView(source, R.id.btn_lablel, "field 'reason' and method 'goChooseReason'");
    target.reason = finder.castView(view, R.id.btn_lablel, "field 'reason'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(android.view.View p0) { target.goChooseReason(); }});
    // These views are only stored and get no listener; the fragment shows, hides or fills them
    // itself.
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
    view = finder.findRequiredView(source, R.id.speakButton, "field 'speakButton'");
    target.speakButton = finder.castView(view, R.id.speakButton, "field 'speakButton'");
    view = finder.findRequiredView(source, R.id.textLayout, "field 'textLayout'");
    target.textLayout = finder.castView(view, R.id.textLayout, "field 'textLayout'");
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
    // The record button is the one image button here; its handler toggles the recording panel.
    view = finder.findRequiredView(source, R.id.recordButton, "field 'recordButton' and method 'clickRecord'");
    target.recordButton = finder.castView(view, R.id.recordButton, "field 'recordButton'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(android.view.View p0) { target.clickRecord(); }});
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    // The typical button's handler opens the bottom dialog, whose bindView callback then sets up
    // the right and wrong choices.
    view = finder.findRequiredView(source, R.id.btn_typical, "field 'typical' and method 'showDialog'");
    target.typical = finder.castView(view, R.id.btn_typical, "field 'typical'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(android.view.View p0) { target.showDialog(); }});
    // The next five views get only a click listener and no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.commentButton, "method 'clickComment'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(android.view.View p0) { target.clickComment(); }});
    view = finder.findRequiredView(source, R.id.zeroButton, "method 'selectZero'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(android.view.View p0) { target.selectZero(); }});
    view = finder.findRequiredView(source, R.id.halfButton, "method 'selectHalf'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(android.view.View p0) { target.selectHalf(); }});
    view = finder.findRequiredView(source, R.id.rightButton, "method 'selectRight'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(android.view.View p0) { target.selectRight(); }});
    view = finder.findRequiredView(source, R.id.text_send, "method 'sendComment'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(android.view.View p0) { target.sendComment(); }});
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the fragment keeps no view
   * references once its view is gone. The listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.dotsLayout = null;
    target.mViewPager = null;
    target.praise = null;
    target.share = null;
    target.roata = null;
    target.comment = null;
    target.reason = null;
    target.commentLayout = null;
    target.textComment = null;
    target.bottomLayout = null;
    target.recordLayout = null;
    target.audioRecyclerView = null;
    target.speakButton = null;
    target.textLayout = null;
    target.editText = null;
    target.recordButton = null;
    target.number = null;
    target.typical = null;
  }
}
