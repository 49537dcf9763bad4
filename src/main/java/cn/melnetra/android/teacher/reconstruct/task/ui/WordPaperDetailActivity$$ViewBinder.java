/*
 * Binds the three views of WordPaperDetailActivity that the activity reads directly. bind looks up
 * each id in source through the finder, which requires the view to exist, and casts typed views to
 * the field's type. unbind nulls the same fields so the activity keeps no view references after
 * teardown.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class WordPaperDetailActivity$$ViewBinder<T extends WordPaperDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        target.recyclerView = ((RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'"));
        // no_data is kept as a plain View, so it skips the cast step.
        target.no_data = ((View) finder.findRequiredView(source, R.id.no_data, "field 'no_data'"));
        target.tv_empty = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'"), R.id.tv_empty, "field 'tv_empty'"));

    }

    @Override
    public void unbind(T target) {

        target.recyclerView = null;
        target.no_data = null;
        target.tv_empty = null;

    }
}
