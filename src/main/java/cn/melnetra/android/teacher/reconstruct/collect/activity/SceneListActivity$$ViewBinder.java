/*
 * Binds the activity's student list and photo button to the views in the inflated layout, and
 * unbind sets both fields back to null. Bind must run before the activity touches either field.
 */
package cn.melnetra.android.teacher.reconstruct.collect.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class SceneListActivity$$ViewBinder<T extends SceneListActivity> implements ButterKnife.ViewBinder<T> {
    public SceneListActivity$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is not in the source, and the quoted field
        // description is the text that failure reports.
        target.mRecyclerView = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
        target.img_task_photo = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_task_photo, "field 'img_task_photo'"), R.id.img_task_photo, "field 'img_task_photo'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.img_task_photo = null;
    }
}
