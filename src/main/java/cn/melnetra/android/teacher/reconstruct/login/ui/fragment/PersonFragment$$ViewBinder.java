/*
 * Binds the person fragment's eight view fields from the inflated layout and wires eleven click
 * targets to its package-private methods. Each target uses a DebouncingOnClickListener, so rapid
 * repeated taps do not start the same action several times. The add_player row and title_ll_right
 * act both as fields and as click targets. header_layout and the other rows are only wired for
 * clicks. unbind clears the fields but leaves the listeners on the views.
 */
package cn.melnetra.android.teacher.reconstruct.login.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonFragment$$ViewBinder<T extends PersonFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every findRequiredView call fails with an error naming the field or method in its
    // description string if the id is missing from the layout, so every id listed here must be
    // present.
    view = finder.findRequiredView(source, R.id.headerImageView, "field 'headImage'");
    target.headImage = finder.<CircleImageView>castView(view, R.id.headerImageView, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'personName'");
    target.personName = finder.<TextView>castView(view, R.id.nameTextView, "field 'personName'");
    view = finder.findRequiredView(source, R.id.schollTextView, "field 'schollTextView'");
    target.schollTextView = finder.<TextView>castView(view, R.id.schollTextView, "field 'schollTextView'");
    view = finder.findRequiredView(source, R.id.subjectTextView, "field 'subjectTextView'");
    target.subjectTextView = finder.<TextView>castView(view, R.id.subjectTextView, "field 'subjectTextView'");
    view = finder.findRequiredView(source, R.id.xtVersion, "field 'xtVersion'");
    target.xtVersion = finder.<TextView>castView(view, R.id.xtVersion, "field 'xtVersion'");
    // The add_player row becomes the isShow field. The fragment shows or hides it after a server
    // check, and tapping it forwards to getRepretoryPlayer.
    view = finder.findRequiredView(source, R.id.add_player, "field 'isShow' and method 'getRepretoryPlayer'");
    target.isShow = finder.<RelativeLayout>castView(view, R.id.add_player, "field 'isShow'");
    // target is final, so the anonymous listener can call back into the fragment.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.getRepretoryPlayer();
        }
      });
    // The right title button is kept as a field and opens the settings screen.
    view = finder.findRequiredView(source, R.id.title_ll_right, "field 'title_ll_right' and method 'gotoSetting'");
    target.title_ll_right = finder.<LinearLayout>castView(view, R.id.title_ll_right, "field 'title_ll_right'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.gotoSetting();
        }
      });
    // v1 is stored as a plain View, so no cast is needed; the fragment toggles it together with
    // isShow.
    view = finder.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v1 = view;
    // header_layout is never stored in a field; only its click, which opens the personal details
    // screen, is wired.
    view = finder.findRequiredView(source, R.id.header_layout, "method 'showPersonInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.showPersonInfo();
        }
      });
    // The remaining rows follow the same pattern: look up the view, then forward a debounced click
    // to one fragment method.
    view = finder.findRequiredView(source, R.id.classInfoLayout, "method 'gotoMyClasses'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.gotoMyClasses();
        }
      });
    view = finder.findRequiredView(source, R.id.wrongManagerLayout, "method 'gotoWrongManager'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.gotoWrongManager();
        }
      });
    view = finder.findRequiredView(source, R.id.questionLayout, "method 'gotoQuestionRepertory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.gotoQuestionRepertory();
        }
      });
    view = finder.findRequiredView(source, R.id.question_add_layout, "method 'gotoSelfQuestion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.gotoSelfQuestion();
        }
      });
    view = finder.findRequiredView(source, R.id.examplLayout, "method 'gotoExample'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.gotoExample();
        }
      });
    view = finder.findRequiredView(source, R.id.help_layout, "method 'goHelpPage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.goHelpPage();
        }
      });
    view = finder.findRequiredView(source, R.id.favoriteLayout, "method 'goFavorite'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.goFavorite();
        }
      });
    // The phone text view forwards to goPhone, which hands the fragment's activity to
    // Util.callPhone.
    view = finder.findRequiredView(source, R.id.tv_Phone, "method 'goPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.goPhone();
        }
      });
  }

  /**
   * Nulls only the eight fields. The click listeners and the views that have no field are left
   * untouched.
   */
  @Override public void unbind(T target) {
    target.headImage = null;
    target.personName = null;
    target.schollTextView = null;
    target.subjectTextView = null;
    target.xtVersion = null;
    target.isShow = null;
    target.title_ll_right = null;
    target.v1 = null;
  }
}
