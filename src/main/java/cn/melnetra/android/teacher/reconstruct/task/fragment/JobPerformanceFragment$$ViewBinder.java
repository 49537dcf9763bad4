/*
 * Binds the web view and progress bar of a JobPerformanceFragment by required id lookup and cast
 * into its fields. unbind returns both fields to null so the fragment no longer references the
 * views after they are destroyed.
 */
package cn.melnetra.android.teacher.reconstruct.task.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import cn.melnetra.android.common.view.MyWebView;
import cn.melnetra.android.teacher.R;

public class JobPerformanceFragment$$ViewBinder<T extends JobPerformanceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View localView = (View) finder.findRequiredView(source, R.id.webview, "field \'webview\'");
        target.webview = (MyWebView) finder.castView(localView, R.id.webview, "field \'webview\'");
        localView = (View) finder.findRequiredView(source, R.id.progress_bar, "field \'progress_bar\'");
        target.progress_bar = (ProgressBar) finder.castView(localView, R.id.progress_bar, "field \'progress_bar\'");
    }

    @Override
    public void unbind(T target) {
        target.webview = null;
        target.progress_bar = null;
    }
}
