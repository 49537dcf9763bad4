/*
 * Binds the three views of one task-question row into a TaskQuestionsHolder and clears them again.
 * bind looks up each required view by id and casts it into the holder field; the tv_list id fills
 * the field named textView.
 */
package cn.melnetra.android.teacher.reconstruct.statistics.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class TaskQuestionsAdapter$TaskQuestionsHolder$$ViewBinder<T extends TaskQuestionsAdapter.TaskQuestionsHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each quoted description names the field in the error ButterKnife raises if the view is
        // missing or has the wrong type.
        View localView = (View) finder.findRequiredView(source, R.id.tv_list, "field \'textView\'");
        target.textView = (TextView) finder.castView(localView, R.id.tv_list, "field \'textView\'");
        localView = (View) finder.findRequiredView(source, R.id.tv_questions, "field \'tv_questions\'");
        target.tv_questions = (TextView) finder.castView(localView, R.id.tv_questions, "field \'tv_questions\'");
        localView = (View) finder.findRequiredView(source, R.id.img_list, "field \'img_list\'");
        target.img_list = (ImageView) finder.castView(localView, R.id.img_list, "field \'img_list\'");
    }

    @Override
    public void unbind(T target) {
        target.textView = null;
        target.tv_questions = null;
        target.img_list = null;
    }
}
