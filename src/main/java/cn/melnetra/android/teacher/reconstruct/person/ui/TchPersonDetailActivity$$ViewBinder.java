/*
 * Binds the person detail screen's seven view fields to their layout ids and routes taps on the
 * header layout to onChangeHeader. Each view is looked up with findRequiredView, which fails with
 * the quoted field or method description if the id is missing, and then cast to the field's type.
 * unbind clears the same seven fields but leaves the click listener in place.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchPersonDetailActivity$$ViewBinder<T extends TchPersonDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // avater_teacher is the avatar image that the activity loads circle-cropped; the description
    // string only names the field in lookup errors.
    view = finder.findRequiredView(source, R.id.avater_teacher, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.avater_teacher, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'personName'");
    target.personName = finder.castView(view, R.id.nameTextView, "field 'personName'");
    view = finder.findRequiredView(source, R.id.schoolText, "field 'personSchool'");
    target.personSchool = finder.castView(view, R.id.schoolText, "field 'personSchool'");
    view = finder.findRequiredView(source, R.id.subjectTextView, "field 'personSubject'");
    target.personSubject = finder.castView(view, R.id.subjectTextView, "field 'personSubject'");
    view = finder.findRequiredView(source, R.id.relative_wechat, "field 'relativeWechat'");
    target.relativeWechat = finder.castView(view, R.id.relative_wechat, "field 'relativeWechat'");
    view = finder.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat'");
    target.tvWechat = finder.castView(view, R.id.tv_wechat, "field 'tvWechat'");
    view = finder.findRequiredView(source, R.id.numberTextView, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.numberTextView, "field 'tvNumber'");
    // The tap target is the surrounding header layout, not the image itself, so the whole header
    // row opens the photo picker.
    view = finder.findRequiredView(source, R.id.headerImageViewLayout, "method 'onChangeHeader'");
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onChangeHeader();
      }
    });
  }

  /**
   * Nulls only the fields that bind assigned; the header layout keeps its listener.
   */
  @Override public void unbind(T target) {
    target.headImage = null;
    target.personName = null;
    target.personSchool = null;
    target.personSubject = null;
    target.relativeWechat = null;
    target.tvWechat = null;
    target.tvNumber = null;
  }
}
