/*
 * Binds WrongTopicFragment's view fields through ButterKnife. bind looks up four required views by
 * id, casts each one and stores it on the target. It then makes a click on rl_favorite call
 * showClazzList. unbind only nulls the four fields.
 */
package cn.melnetra.android.teacher.reconstruct.login.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

import com.google.android.material.tabs.TabLayout;

public class WrongTopicFragment$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.login.ui.fragment.WrongTopicFragment> implements ButterKnife.ViewBinder<T> {
    public WrongTopicFragment$$ViewBinder() {
    }

    /**
     * target is final so the anonymous listener can capture it. findRequiredView fails when an id
     * is absent, so these ids must stay in the fragment's layout.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mViewPager = (ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");
        target.tabLayout = (TabLayout)finder.castView((View)finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'"), R.id.sliding_tabs, "field 'tabLayout'");
        target.pageTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle'"), R.id.tv_page_title, "field 'pageTitle'");
        target.imgLage = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_lage, "field 'imgLage'"), R.id.img_lage, "field 'imgLage'");
        View view = (View)finder.findRequiredView(source, R.id.rl_favorite, "method 'showClazzList'");
        // The debouncing listener ignores repeat taps until it re-enables itself, so a fast double
        // tap reaches showClazzList once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.showClazzList();
            }
        });
    }

    public void unbind(T target) {
        target.mViewPager = null;
        target.tabLayout = null;
        target.pageTitle = null;
        target.imgLage = null;
    }
}
