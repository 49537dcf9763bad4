/*
 * Binds three views of ObjectSlidingMarkActivity through the ButterKnife Finder. bind looks up
 * each required view by its resource id in the source, casts it and stores it on the target's
 * package-private fields. unbind clears the same three fields so the target keeps no view
 * references. bind must run before the activity uses tabLayout, mViewpager or tv_question.
 */
package cn.melnetra.android.teacher.reconstruct.mark.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

import com.google.android.material.tabs.TabLayout;

// Activity/Fragment绑定
public class ObjectSlidingMarkActivity$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.mark.ui.ObjectSlidingMarkActivity>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // 获取 tabLayout 绑定
        target.tabLayout = (TabLayout) finder.castView(
                // 让 Finder 去找 View， 返回一个 View
                (View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"),
                R.id.tab_layout,// view id
                "field 'tabLayout'");// view 描述

        target.mViewpager = (ViewPager) finder.castView(
                (View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'"),
                R.id.viewpager,
                "field 'mViewpager'");

        // tv_question is filled from the view with id tv_title_right, so the field name and the
        // resource id differ.
        target.tv_question = (TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.tv_title_right, "field 'tv_question'"),
                        R.id.tv_title_right,
                        "field 'tv_question'");
    }

    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.mViewpager = null;
        target.tv_question = null;
    }
}
