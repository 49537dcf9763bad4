/*
 * Binds the personal center screen's six view fields to their layout ids and routes taps on ten
 * rows or buttons to same-named methods of TchPersonInfoActivity. Each view is looked up with
 * findRequiredView, which fails with the quoted description if the layout lacks the id. For fields
 * the view is then cast to the field's type, and for methods a debouncing click listener is
 * attached that calls the target method. unbind clears only the six fields and leaves every click
 * listener attached.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchPersonInfoActivity$$ViewBinder<T extends TchPersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_page_title holds the screen title, set in onCreate instead of the action bar title.
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle'");
    target.pageTitle = finder.castView(view, R.id.tv_page_title, "field 'pageTitle'");
    // headerImageView is the round avatar; header_layout below is the row around it that opens the
    // detail screen.
    view = finder.findRequiredView(source, R.id.headerImageView, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.headerImageView, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'personName'");
    target.personName = finder.castView(view, R.id.nameTextView, "field 'personName'");
    view = finder.findRequiredView(source, R.id.schollTextView, "field 'schollTextView'");
    target.schollTextView = finder.castView(view, R.id.schollTextView, "field 'schollTextView'");
    view = finder.findRequiredView(source, R.id.subjectTextView, "field 'subjectTextView'");
    target.subjectTextView = finder.castView(view, R.id.subjectTextView, "field 'subjectTextView'");
    view = finder.findRequiredView(source, R.id.xtVersion, "field 'xtVersion'");
    target.xtVersion = finder.castView(view, R.id.xtVersion, "field 'xtVersion'");
    // Method bindings only attach listeners; the looked-up view is reused in the local variable
    // and not stored on the target.
    view = finder.findRequiredView(source, R.id.tv_setting, "method 'gotoSetting'");
    // Each debouncing listener ignores further clicks until the current one is handled, so a
    // double tap starts a screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.gotoSetting();
      }
    });
    // The header row opens TchPersonDetailActivity through showPersonInfo.
    view = finder.findRequiredView(source, R.id.header_layout, "method 'showPersonInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showPersonInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.classInfoLayout, "method 'gotoMyClasses'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.gotoMyClasses();
      }
    });
    // The listener is attached and calls gotoWrongManager like the other rows.
    view = finder.findRequiredView(source, R.id.wrongManagerLayout, "method 'gotoWrongManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.gotoWrongManager();
      }
    });
    view = finder.findRequiredView(source, R.id.questionLayout, "method 'gotoQuestionRepertory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.gotoQuestionRepertory();
      }
    });
    view = finder.findRequiredView(source, R.id.question_add_layout, "method 'gotoSelfQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.gotoSelfQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.examplLayout, "method 'gotoExample'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.gotoExample();
      }
    });
    view = finder.findRequiredView(source, R.id.help_layout, "method 'goHelpPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goHelpPage();
      }
    });
    view = finder.findRequiredView(source, R.id.favoriteLayout, "method 'goFavorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goFavorite();
      }
    });
    // tv_Phone starts a phone call through goPhone.
    view = finder.findRequiredView(source, R.id.tv_Phone, "method 'goPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goPhone();
      }
    });
  }

  /**
   * Only the six bound fields are cleared; the ten click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.pageTitle = null;
    target.headImage = null;
    target.personName = null;
    target.schollTextView = null;
    target.subjectTextView = null;
    target.xtVersion = null;
  }
}
