/*
 * Connects SearchKnowledgeActivity's view fields to the views of its layout. bind looks up each of
 * six ids in source through the finder, casts the view to the field's type and stores it on the
 * target. unbind sets the same six fields back to null. The activity's code may only use these
 * fields between bind and unbind.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.ui.MaxHeightRecyclerView;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.teacher.R;

public class SearchKnowledgeActivity$$ViewBinder<T extends SearchKnowledgeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so an id missing from the layout stops binding with an error naming
    // the field instead of leaving it null.
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView_knowledge, "field 'recyclerView_knowledge'");
    target.recyclerView_knowledge = finder.castView(view, R.id.recyclerView_knowledge, "field 'recyclerView_knowledge'");
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = (View) finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view = (View) finder.findRequiredView(source, R.id.mEditTextSearch, "field 'editTextSearch'");
    target.editTextSearch = finder.castView(view, R.id.mEditTextSearch, "field 'editTextSearch'");
    view = (View) finder.findRequiredView(source, R.id.ll_finish, "field 'll_finish'");
    target.ll_finish = finder.castView(view, R.id.ll_finish, "field 'll_finish'");
  }

  @Override
  public void unbind(T target) {
    // After this the fields are null again, so no code may touch them once the target is unbound.
    target.recyclerView = null;
    target.recyclerView_knowledge = null;
    target.tvCancel = null;
    target.tvOk = null;
    target.editTextSearch = null;
    target.ll_finish = null;
  }
}
