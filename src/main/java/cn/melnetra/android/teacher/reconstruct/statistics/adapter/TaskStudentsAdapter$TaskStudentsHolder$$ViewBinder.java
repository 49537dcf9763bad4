/*
 * Fills the name and badge views of a TaskStudentsHolder by required id lookup with a cast, and
 * unbind nulls both fields so the row no longer holds them.
 */
package cn.melnetra.android.teacher.reconstruct.statistics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class TaskStudentsAdapter$TaskStudentsHolder$$ViewBinder<T extends TaskStudentsAdapter.TaskStudentsHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted text names the field in the error raised when the view is missing.
        View localView = (View) finder.findRequiredView(source, R.id.tv_list, "field \'tv_list\'");
        target.tv_list = (TextView) finder.castView(localView, R.id.tv_list, "field \'tv_list\'");
        localView = (View) finder.findRequiredView(source, R.id.tv_name, "field \'tv_name\'");
        target.tv_name = (TextView) finder.castView(localView, R.id.tv_name, "field \'tv_name\'");
    }

    @Override
    public void unbind(T target) {
        target.tv_list = null;
        target.tv_name = null;
    }
}
