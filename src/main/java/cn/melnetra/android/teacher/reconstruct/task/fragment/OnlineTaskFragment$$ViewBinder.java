/*
 * Fills the three view fields of an OnlineTaskFragment from its inflated layout through the
 * ButterKnife Finder, and clears them again. bind looks up each id with findRequiredView and casts
 * the view to the field's type. Both calls carry the field name for their error text. unbind nulls
 * the same three fields so the fragment no longer holds those views.
 */
package cn.melnetra.android.teacher.reconstruct.task.fragment;

import android.view.View;

import cn.melnetra.android.teacher.R;

public class OnlineTaskFragment$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.task.fragment.OnlineTaskFragment>
        implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        target.shapeIndicatorView = (cn.melnetra.android.common.view.ShapeIndicatorView) finder.castView((View) finder.findRequiredView(source, R.id.custom_indicator, "field 'shapeIndicatorView'"), R.id.custom_indicator, "field 'shapeIndicatorView'");
        target.tabLayout = (com.google.android.material.tabs.TabLayout) finder.castView((View) finder.findRequiredView(source, cn.melnetra.android.teacher.R.id.tab_layout, "field 'tabLayout'"), cn.melnetra.android.teacher.R.id.tab_layout, "field 'tabLayout'");
        target.mViewpager = (androidx.viewpager.widget.ViewPager) finder.castView((View) finder.findRequiredView(source, cn.melnetra.android.teacher.R.id.viewpager, "field 'mViewpager'"), cn.melnetra.android.teacher.R.id.viewpager, "field 'mViewpager'");
    }

    @Override
    public void unbind(T target) {

        // Keep this list in step with bind. Any field bound above but not cleared here would still
        // point at its view after unbind.
        target.shapeIndicatorView = null;
        target.tabLayout = null;
        target.mViewpager = null;
    }
}
