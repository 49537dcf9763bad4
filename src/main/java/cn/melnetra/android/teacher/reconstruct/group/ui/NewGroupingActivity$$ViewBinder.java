/*
 * Connects the activity's five view fields to views looked up in the source by resource id, and
 * clears them again. Butter Knife calls bind once the layout is inflated; findRequiredView throws
 * when an id has no view, and the quoted field label names the field in that error. unbind sets
 * the same fields to null so the activity stops holding its views.
 */
package cn.melnetra.android.teacher.reconstruct.group.ui;

import android.view.View;

public class NewGroupingActivity$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.group.ui.NewGroupingActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Each field follows the same two steps: find the view, then cast it to the field's
        // declared type. The id and label are passed to both steps so either one can report which
        // field failed.
        target.mEditGroup = (cn.melnetra.android.common.view.ClearEditText) finder.castView(
                (View) finder.findRequiredView(
                        source, cn.melnetra.android.teacher.R.id.mEdit_group, "field 'mEditGroup'"),
                cn.melnetra.android.teacher.R.id.mEdit_group, "field 'mEditGroup'");
        target.tv_group_sum = (android.widget.TextView) finder.castView(
                (View) finder.findRequiredView(
                        source, cn.melnetra.android.teacher.R.id.tv_group_sum, "field 'tv_group_sum'"),
                cn.melnetra.android.teacher.R.id.tv_group_sum, "field 'tv_group_sum'");
        target.listv = (android.widget.ListView) finder.castView(
                (View) finder.findRequiredView(
                        source, cn.melnetra.android.teacher.R.id.listv, "field 'listv'"),
                cn.melnetra.android.teacher.R.id.listv, "field 'listv'");
        target.tv_title_right = (android.widget.TextView) finder.castView(
                (View) finder.findRequiredView(
                        source, cn.melnetra.android.teacher.R.id.tv_title_right, "field 'tv_title_right'"),
                cn.melnetra.android.teacher.R.id.tv_title_right, "field 'tv_title_right'");
        target.tvGroup = (android.widget.TextView) finder.castView(
                (View) finder.findRequiredView(
                        source, cn.melnetra.android.teacher.R.id.tv_group, "field 'tvGroup'"),
                cn.melnetra.android.teacher.R.id.tv_group, "field 'tvGroup'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields that bind set.
        target.mEditGroup = null;
        target.tv_group_sum = null;
        target.listv = null;
        target.tv_title_right = null;
        target.tvGroup = null;
    }
}
