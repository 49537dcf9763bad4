/*
 * Binds the listV field of a ClassGroupActivity to the required view R.id.listV, failing through
 * the finder if that view is missing, and sets the field back to null in unbind.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class ClassGroupActivity$$ViewBinder<T extends ClassGroupActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.listV, "field 'listV'");
		target.listV = finder.castView(view, R.id.listV, "field 'listV'");
	}

	@Override
	public void unbind(T target) {
		target.listV = null;
	}
}
