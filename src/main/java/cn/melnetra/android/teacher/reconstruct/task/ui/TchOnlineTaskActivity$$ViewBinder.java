/*
 * Binds the online-task screen's views and click handlers onto a TchOnlineTaskActivity through
 * ButterKnife. bind finds each required view in the source by resource id, casts it and stores it
 * in the activity's package-visible fields. It then attaches click listeners that forward taps on
 * three views to getTaskQuestion, getWrongQuestion and getVoteQuestion on the activity. unbind
 * clears the six view fields but leaves the listeners on the views.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

import com.google.android.material.tabs.TabLayout;

public class TchOnlineTaskActivity$$ViewBinder<T extends TchOnlineTaskActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent from the
        // layout, and castView fails the same way if the view is not of the field's type. Every id
        // here must therefore exist in the inflated layout.
        target.tabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
        target.mViewpager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'"), R.id.viewpager, "field 'mViewpager'");
        target.popLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_pop_window, "field 'popLayout'"), R.id.ll_pop_window, "field 'popLayout'");
        target.tv_task_question = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.task_question, "field 'tv_task_question'"), R.id.task_question, "field 'tv_task_question'");
        target.tv_wrong_question = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.wrong_question, "field 'tv_wrong_question'"), R.id.wrong_question, "field 'tv_wrong_question'");
        target.tv_vote_question = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.vote_question, "field 'tv_vote_question'"), R.id.vote_question, "field 'tv_vote_question'");
        // The click targets are looked up by their own ids, separately from the text fields
        // assigned above. The quoted description names the method to report if the view is
        // missing.
        View view1 = (View) finder.findRequiredView(source, R.id.tv_task_question, "method 'getTaskQuestion'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap invokes the
        // activity method once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getTaskQuestion();
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.tv_wrong_question, "method 'getWrongQuestion'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getWrongQuestion();
            }
        });
        View view3 = (View) finder.findRequiredView(source, R.id.tv_vote_question, "method 'getVoteQuestion'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getVoteQuestion();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After this the activity must not touch these views; a later bind fills the fields again.
        target.tabLayout = null;
        target.mViewpager = null;
        target.popLayout = null;
        target.tv_task_question = null;
        target.tv_wrong_question = null;
        target.tv_vote_question = null;
    }
}
