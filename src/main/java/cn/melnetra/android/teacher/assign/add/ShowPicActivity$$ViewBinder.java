/*
 * Binds ShowPicActivity's gallery pager, back button, count label and delete button by view id. It
 * wires the two buttons to the activity's clickBack and clickDelete through debouncing listeners
 * that ignore rapid repeat clicks. bind must run before the activity uses these fields, and unbind
 * sets all four back to null.
 */
package cn.melnetra.android.teacher.assign.add;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class ShowPicActivity$$ViewBinder<T extends ShowPicActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not found in the layout; the description string
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.viewer, "field 'viewer'");
        target.viewer = finder.castView(view, R.id.viewer, "field 'viewer'");
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'clickBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickBack();
            }
        });
        view = finder.findRequiredView(source, R.id.titleCount, "field 'titleCount'");
        target.titleCount = finder.castView(view, R.id.titleCount, "field 'titleCount'");
        view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'clickDelete'");
        target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickDelete();
            }
        });
    }

    @Override public void unbind(T target) {
        // Clearing the references stops the activity from holding the views after unbinding.
        target.viewer = null;
        target.btnBack = null;
        target.titleCount = null;
        target.btnDelete = null;
    }
}
