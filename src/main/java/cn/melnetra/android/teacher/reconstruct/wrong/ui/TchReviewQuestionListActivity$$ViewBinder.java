/*
 * Wires TchReviewQuestionListActivity's tab strip and pager to the views in its inflated layout,
 * and clears both references again on unbind.
 */
package cn.melnetra.android.teacher.reconstruct.wrong.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

import com.google.android.material.tabs.TabLayout;

public class TchReviewQuestionListActivity$$ViewBinder<T extends TchReviewQuestionListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name if the layout lacks the id, so
        // R.id.sliding_tabs and R.id.viewpager must exist in the activity layout.
        target.tabLayout = finder.castView((View) finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'"), R.id.sliding_tabs,
                "field 'tabLayout'");
        target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager,
                "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.mViewPager = null;
    }
}
