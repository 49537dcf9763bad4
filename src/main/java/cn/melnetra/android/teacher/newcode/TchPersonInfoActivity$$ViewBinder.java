/*
 * Connects the personal-centre activity to its layout. bind looks up five views by id and casts
 * each into the matching activity field, then attaches click listeners to seven other views that
 * call the activity's navigation methods. Every lookup is required, so a layout lacking any of
 * these ids fails during bind with an error naming the field or method. unbind clears only the
 * five view fields; the click listeners stay on their views.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TchPersonInfoActivity$$ViewBinder<T extends TchPersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder resolves each id against source. target is final so the anonymous listeners below can
   * call back into it after bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error message when the id is absent. castView
    // then casts the found view to the field's type, so headImage must be a CircleImageView in the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle'");
    target.pageTitle = finder.castView(view, R.id.tv_page_title, "field 'pageTitle'");
    view = finder.findRequiredView(source, R.id.headerImageView, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.headerImageView, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'personName'");
    target.personName = finder.castView(view, R.id.nameTextView, "field 'personName'");
    view = finder.findRequiredView(source, R.id.schollTextView, "field 'schollTextView'");
    target.schollTextView = finder.castView(view, R.id.schollTextView, "field 'schollTextView'");
    view = finder.findRequiredView(source, R.id.subjectTextView, "field 'subjectTextView'");
    target.subjectTextView = finder.castView(view, R.id.subjectTextView, "field 'subjectTextView'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one. A quick double tap on the row therefore opens the settings screen once rather
    // than twice.
    view = finder.findRequiredView(source, R.id.tv_setting, "method 'gotoSetting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoSetting();
        }
      });
    // The listener is set on the whole header_layout view, not on the avatar image alone.
    view = finder.findRequiredView(source, R.id.header_layout, "method 'showPersonInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showPersonInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.classInfoLayout, "method 'gotoMyClasses'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoMyClasses();
        }
      });
    view = finder.findRequiredView(source, R.id.wrongManagerLayout, "method 'gotoWrongManager'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoWrongManager();
        }
      });
    view = finder.findRequiredView(source, R.id.questionLayout, "method 'gotoQuestionRepertory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoQuestionRepertory();
        }
      });
    view = finder.findRequiredView(source, R.id.examplLayout, "method 'gotoExample'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoExample();
        }
      });
    view = finder.findRequiredView(source, R.id.help_layout, "method 'goHelpPage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goHelpPage();
        }
      });
  }

  /**
   * Nulling the fields releases the views from the activity. The listeners set in bind still
   * reference target through their closures and are not removed here.
   */
  @Override public void unbind(T target) {
    target.pageTitle = null;
    target.headImage = null;
    target.personName = null;
    target.schollTextView = null;
    target.subjectTextView = null;
  }
}
