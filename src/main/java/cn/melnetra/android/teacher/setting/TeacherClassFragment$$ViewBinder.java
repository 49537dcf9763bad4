/*
 * Connects the fragment's three view fields to views in its inflated layout by id and clears them
 * again on unbind. Each view is fetched as required and then cast to the field's type. The quoted
 * text names the field, so any lookup or cast error the finder reports points back to it.
 */
package cn.melnetra.android.teacher.setting;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class TeacherClassFragment$$ViewBinder<T extends cn.melnetra.android.teacher.setting.TeacherClassFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'listView'");
        target.listView = finder.<ExpandableListView>castView(view, R.id.list, "field 'listView'");
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.<SwipeRefreshLayout>castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.emptyTextView, "field 'emptyTextView'");
        target.emptyTextView = finder.<TextView>castView(view, R.id.emptyTextView, "field 'emptyTextView'");
    }

    /**
     * Nulls the same three fields that bind set, so the fragment keeps no references to views
     * after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.listView = null;
        target.swipeRefreshLayout = null;
        target.emptyTextView = null;
    }
}
