/*
 * Binds TchMainActivity's views. bind finds the title text, the expandable task list and the
 * swipe-refresh container by id, stores them in the activity's fields, and wires the person-info
 * view's click to gotoInfoPage. unbind clears those three fields again.
 */
package cn.melnetra.android.teacher.newcode;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchMainActivity$$ViewBinder<T extends TchMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle'");
        target.pageTitle = finder.castView(view, R.id.tv_page_title, "field 'pageTitle'");
        view = (View) finder.findRequiredView(source, R.id.homework_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.homework_list, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
        // This view is looked up only to attach the click listener and is not stored, so unbind
        // has nothing of it to clear.
        view = (View) finder.findRequiredView(source, R.id.tv_person_info, "method 'gotoInfoPage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoInfoPage();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.pageTitle = null;
        target.mListView = null;
        target.swipeRefreshLayout = null;
    }
}
