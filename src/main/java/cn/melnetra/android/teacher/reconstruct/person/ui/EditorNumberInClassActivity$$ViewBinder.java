/*
 * Binds the recyclerView field of an EditorNumberInClassActivity to the required view
 * R.id.recyclerView, failing through the finder if that view is missing, and sets the field back
 * to null in unbind.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class EditorNumberInClassActivity$$ViewBinder<T extends EditorNumberInClassActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
	}

	@Override
	public void unbind(T target) {
		target.recyclerView = null;
	}
}
