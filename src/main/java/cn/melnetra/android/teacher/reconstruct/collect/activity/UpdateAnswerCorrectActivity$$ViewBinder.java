/*
 * Attaches the answer-correction screen's grid and save button to their fields by resource id,
 * casting each to the field's type. unbind clears both so the views can be released.
 */
package cn.melnetra.android.teacher.reconstruct.collect.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class UpdateAnswerCorrectActivity$$ViewBinder<T extends UpdateAnswerCorrectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view,R.id.recyclerView,"field 'recyclerView'");
        view = finder.findRequiredView(source,R.id.layout_save,"field 'layoutSave'");
        target.layoutSave=finder.castView(view,R.id.layout_save,"field 'layoutSave'");
    }

    @Override
    public void unbind(T target) {
        // After unbind these two fields must not be read.
        target.recyclerView=null;
        target.layoutSave=null;
    }
}
