/*
 * Binds the activity's view fields and click handlers to views found by id in the given source.
 * bind looks up each required view, casts it to the field's type and stores it on the target. It
 * then attaches click listeners that call the target's edit, addRightImage, addWrongNow and save
 * methods. unbind clears only the view fields; it does not remove the click listeners, so the
 * activity must not read these fields after unbind. Each description string names the field or
 * method, so a lookup or cast error can say which member failed.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.teacher.R;

public class EditExampleActivity$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.question.ui.EditExampleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each value is only needed until it has been
    // cast or given a listener.
    View view;
    // This text view is stored as the field edit, but the click that calls edit() is attached to
    // the title_ll_right container further down, not to this view.
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'edit'");
    target.edit = (TextView) finder.castView(view, R.id.tv_title_right, "field 'edit'");
    view = finder.findRequiredView(source, R.id.right_recyclerView, "field 'rightRecyclerView'");
    target.rightRecyclerView = (RecyclerView) finder.castView(view, R.id.right_recyclerView, "field 'rightRecyclerView'");
    view = finder.findRequiredView(source, R.id.wrong_recyclerView, "field 'wrongRecyclerView'");
    target.wrongRecyclerView = (RecyclerView) finder.castView(view, R.id.wrong_recyclerView, "field 'wrongRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = (LinearLayout) finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.ll_wrong_layout, "field 'wrongLayout'");
    target.wrongLayout = (LinearLayout) finder.castView(view, R.id.ll_wrong_layout, "field 'wrongLayout'");
    view = finder.findRequiredView(source, R.id.ll_right_layout, "field 'rightLayout'");
    target.rightLayout = (LinearLayout) finder.castView(view, R.id.ll_right_layout, "field 'rightLayout'");
    view = finder.findRequiredView(source, R.id.contentTexView, "field 'contentRich'");
    target.contentRich = (TaskWebRichView) finder.castView(view, R.id.contentTexView, "field 'contentRich'");
    // The description string and the field both keep the spelling rihgtEmptyLayout, so renaming
    // the field means changing both.
    view = finder.findRequiredView(source, R.id.ll_right_empty, "field 'rihgtEmptyLayout'");
    target.rihgtEmptyLayout = (LinearLayout) finder.castView(view, R.id.ll_right_empty, "field 'rihgtEmptyLayout'");
    view = finder.findRequiredView(source, R.id.ll_wrong_empty, "field 'wrongEmptyLayout'");
    target.wrongEmptyLayout = (LinearLayout) finder.castView(view, R.id.ll_wrong_empty, "field 'wrongEmptyLayout'");
    view = finder.findRequiredView(source, R.id.tv_question_page, "field 'tv_question_page'");
    target.tv_question_page = (TextView) finder.castView(view, R.id.tv_question_page, "field 'tv_question_page'");
    view = finder.findRequiredView(source, R.id.tv_question_number, "field 'tv_question_number'");
    target.tv_question_number = (TextView) finder.castView(view, R.id.tv_question_number, "field 'tv_question_number'");
    view = finder.findRequiredView(source, R.id.tv_question_type, "field 'tv_question_type'");
    target.tv_question_type = (TextView) finder.castView(view, R.id.tv_question_type, "field 'tv_question_type'");
    view = finder.findRequiredView(source, R.id.tv_book_name, "field 'tv_book_name'");
    target.tv_book_name = (TextView) finder.castView(view, R.id.tv_book_name, "field 'tv_book_name'");
    // From here on, lookups attach behaviour instead of filling fields. These views are not
    // stored, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.title_ll_right, "method 'edit'");
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap calls edit() only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.edit();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_right_now, "method 'addRightImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.addRightImage();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_wrong_now, "method 'addWrongNow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.addWrongNow();
        }
      });
    // The send view triggers save(). The btn_save layout bound above is a different view, which
    // the activity only shows and hides.
    view = finder.findRequiredView(source, R.id.btn_send, "method 'save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.save();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Views are cleared in the same order they were bound; keep this list in step with bind when
    // fields are added.
    target.edit = null;
    target.rightRecyclerView = null;
    target.wrongRecyclerView = null;
    target.btnSave = null;
    target.wrongLayout = null;
    target.rightLayout = null;
    target.contentRich = null;
    target.rihgtEmptyLayout = null;
    target.wrongEmptyLayout = null;
    target.tv_question_page = null;
    target.tv_question_number = null;
    target.tv_question_type = null;
    target.tv_book_name = null;
  }
}
