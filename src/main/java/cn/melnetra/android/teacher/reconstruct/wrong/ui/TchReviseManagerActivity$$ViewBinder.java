/*
 * Binds TchReviseManagerActivity's pager, tab strip and page title to the layout's views, and
 * makes a tap on the title call showClazzList to open the class picker; unbind drops the three
 * view references.
 */
package cn.melnetra.android.teacher.reconstruct.wrong.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

import com.google.android.material.tabs.TabLayout;

public class TchReviseManagerActivity$$ViewBinder<T extends TchReviseManagerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager,
                "field 'mViewPager'");
        target.tabLayout = finder.castView((View) finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'"), R.id.sliding_tabs,
                "field 'tabLayout'");
        // One lookup serves both the pageTitle field and its click handler, so this id must exist
        // in the layout for either to work.
        View view = (View) finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle' and method 'showClazzList'");
        target.pageTitle = finder.castView(view, R.id.tv_page_title, "field 'pageTitle'");
        // DebouncingOnClickListener ignores further taps until the current click has been handled,
        // so a quick double tap opens one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showClazzList();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mViewPager = null;
        target.tabLayout = null;
        target.pageTitle = null;
    }
}
