/*
 * Wires ShowPicActivity's views: bind looks up viewer, btnBack and titleCount in source by id,
 * fails if any is missing, casts each view, and stores it on the target. It also routes clicks on
 * btn_back to target.clickBack. unbind clears the three fields.
 */
package cn.melnetra.android.teacher.common;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class ShowPicActivity$$ViewBinder<T extends ShowPicActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewer, "field 'viewer'");
        target.viewer = finder.castView(view, R.id.viewer, "field 'viewer'");
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'clickBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // Debouncing drops a repeat tap that arrives within the same frame, so a quick double tap
        // calls clickBack once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    target.clickBack();
                }
            });
        view = finder.findRequiredView(source, R.id.titleCount, "field 'titleCount'");
        target.titleCount = finder.castView(view, R.id.titleCount, "field 'titleCount'");
    }

    @Override
    public void unbind(T target) {
        target.viewer = null;
        target.btnBack = null;
        target.titleCount = null;
    }
}
