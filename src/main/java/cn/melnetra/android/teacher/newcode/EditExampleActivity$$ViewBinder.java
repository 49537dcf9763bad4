/*
 * Wires the views of an EditExampleActivity to its fields and click handlers, and clears those
 * fields again. bind looks up twelve views by id in source, casts ten of them into the target's
 * fields and attaches four click listeners that call edit, save, addRightImage and addWrongNow on
 * the target. unbind sets the same ten fields back to null, so after it runs those fields read
 * null until bind is called again.
 */
package cn.melnetra.android.teacher.newcode;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.teacher.R;

public class EditExampleActivity$$ViewBinder<T extends EditExampleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description if the layout lacks the id, so every id
    // used here has to exist in the activity's layout.
    View editView = (View) finder.findRequiredView(source, R.id.tv_editor, "field 'edit' and method 'edit'");
    target.edit = (TextView) finder.castView(editView, R.id.tv_editor, "field 'edit'");
    // The debouncing listener ignores clicks that come in a quick burst, so a double tap runs edit
    // once rather than toggling the mode twice.
    editView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    View rightRecyclerView = (View) finder.findRequiredView(source, R.id.right_recyclerView, "field 'rightRecyclerView'");
    target.rightRecyclerView = (RecyclerView) finder.castView(rightRecyclerView, R.id.right_recyclerView, "field 'rightRecyclerView'");
    View wrongRecyclerView = (View) finder.findRequiredView(source, R.id.wrong_recyclerView, "field 'wrongRecyclerView'");
    target.wrongRecyclerView = (RecyclerView) finder.castView(wrongRecyclerView, R.id.wrong_recyclerView, "field 'wrongRecyclerView'");
    // btnSave is both stored and given the save handler, the same pairing as tv_editor above.
    View saveView = (View) finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'save'");
    target.btnSave = (Button) finder.castView(saveView, R.id.btn_save, "field 'btnSave'");
    saveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    View wrongLayout = (View) finder.findRequiredView(source, R.id.ll_wrong_layout, "field 'wrongLayout'");
    target.wrongLayout = (LinearLayout) finder.castView(wrongLayout, R.id.ll_wrong_layout, "field 'wrongLayout'");
    View rightLayout = (View) finder.findRequiredView(source, R.id.ll_right_layout, "field 'rightLayout'");
    target.rightLayout = (LinearLayout) finder.castView(rightLayout, R.id.ll_right_layout, "field 'rightLayout'");
    View contentRich = (View) finder.findRequiredView(source, R.id.contentTexView, "field 'contentRich'");
    target.contentRich = (RichText) finder.castView(contentRich, R.id.contentTexView, "field 'contentRich'");
    View explainRich = (View) finder.findRequiredView(source, R.id.explainTextView, "field 'explainRich'");
    target.explainRich = (RichText) finder.castView(explainRich, R.id.explainTextView, "field 'explainRich'");
    View rightEmptyLayout = (View) finder.findRequiredView(source, R.id.ll_right_empty, "field 'rihgtEmptyLayout'");
    target.rihgtEmptyLayout = (LinearLayout) finder.castView(rightEmptyLayout, R.id.ll_right_empty, "field 'rihgtEmptyLayout'");
    View wrongEmptyLayout = (View) finder.findRequiredView(source, R.id.ll_wrong_empty, "field 'wrongEmptyLayout'");
    target.wrongEmptyLayout = (LinearLayout) finder.castView(wrongEmptyLayout, R.id.ll_wrong_empty, "field 'wrongEmptyLayout'");
    // These two ids only carry click handlers; no field keeps them, which is why unbind has
    // nothing to clear for them.
    View addRightView = (View) finder.findRequiredView(source, R.id.tv_add_right_now, "method 'addRightImage'");
    addRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addRightImage();
      }
    });
    View addWrongView = (View) finder.findRequiredView(source, R.id.tv_add_wrong_now, "method 'addWrongNow'");
    addWrongView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWrongNow();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views, and each of them still
   * holds the target.
   */
  @Override
  public void unbind(T target) {
    target.edit = null;
    target.rightRecyclerView = null;
    target.wrongRecyclerView = null;
    target.btnSave = null;
    target.wrongLayout = null;
    target.rightLayout = null;
    target.contentRich = null;
    target.explainRich = null;
    target.rihgtEmptyLayout = null;
    target.wrongEmptyLayout = null;
  }
}
