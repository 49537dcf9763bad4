/*
 * Connects the ten view fields of CustomQuestionsActivity to their views in the layout. bind looks
 * up each id in source through the Finder, casts the view to the field's type and stores it on the
 * target. unbind sets the same fields back to null, so the target no longer holds its views after
 * unbinding.
 */
package cn.melnetra.android.teacher.reconstruct.record.ui;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class CustomQuestionsActivity$$ViewBinder<T extends CustomQuestionsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The string argument names the field for the error the Finder raises when the id is
        // missing or the view has the wrong type. Each line repeats the id so that the cast can
        // report it as well.
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.btnAdd = finder.castView(finder.findRequiredView(source, R.id.btn_add_question, "field 'btnAdd'"), R.id.btn_add_question, "field 'btnAdd'");
        target.linear_label = finder.castView(finder.findRequiredView(source, R.id.linear_label, "field 'linear_label'"), R.id.linear_label, "field 'linear_label'");
        target.tv_delete_selected = finder.castView(finder.findRequiredView(source, R.id.tv_delete_selected, "field 'tv_delete_selected'"), R.id.tv_delete_selected, "field 'tv_delete_selected'");
        target.ll_delete = finder.castView(finder.findRequiredView(source, R.id.ll_delete, "field 'll_delete'"), R.id.ll_delete, "field 'll_delete'");
        target.tv_bookmark = finder.castView(finder.findRequiredView(source, R.id.tv_bookmark, "field 'tv_bookmark'"), R.id.tv_bookmark, "field 'tv_bookmark'");
        target.title_ll_right = finder.castView(finder.findRequiredView(source, R.id.title_ll_right, "field 'title_ll_right'"), R.id.title_ll_right, "field 'title_ll_right'");
        target.ll_favorite = finder.castView(finder.findRequiredView(source, R.id.ll_favorite, "field 'll_favorite'"), R.id.ll_favorite, "field 'll_favorite'");
        target.iv_add = finder.castView(finder.findRequiredView(source, R.id.iv_add, "field 'iv_add'"), R.id.iv_add, "field 'iv_add'");
        target.iv_delete = finder.castView(finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'"), R.id.iv_delete, "field 'iv_delete'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind sets, in the same order, so a field added to bind
        // needs a matching line here.
        target.recyclerView = null;
        target.btnAdd = null;
        target.linear_label = null;
        target.tv_delete_selected = null;
        target.ll_delete = null;
        target.tv_bookmark = null;
        target.title_ll_right = null;
        target.ll_favorite = null;
        target.iv_add = null;
        target.iv_delete = null;
    }
}
