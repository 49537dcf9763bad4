/*
 * Binds the favorite-list activity's view fields and click handlers from a layout source through
 * ButterKnife's Finder, and clears those fields again on unbind. bind looks up each required id,
 * casts it into the target's field, and wraps each click handler in a DebouncingOnClickListener so
 * that taps forward to the activity's manager, cancelFavorite or showPop method.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class FavoriteQuestionListActivity$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.question.ui.FavoriteQuestionListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source; the quoted text names the
        // field or method in that failure message.
        view = finder.findRequiredView(source, R.id.x_recyclerView, "field 'xRecyclerView'");
        target.xRecyclerView = finder.castView(view, R.id.x_recyclerView, "field 'xRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle'");
        target.pageTitle = finder.castView(view, R.id.tv_page_title, "field 'pageTitle'");
        view = finder.findRequiredView(source, R.id.view, "field 'view'");
        // The view field is declared as a plain View, so the found view is stored without a cast.
        target.view = view;
        view = finder.findRequiredView(source, R.id.tv_manager, "field 'tvManager' and method 'manager'");
        target.tvManager = finder.castView(view, R.id.tv_manager, "field 'tvManager'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.manager();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'cancelFavorite'");
        target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelFavorite();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_delete, "field 'layout_delete'");
        target.layout_delete = finder.castView(view, R.id.layout_delete, "field 'layout_delete'");
        view = finder.findRequiredView(source, R.id.layout_finish, "field 'layout_finish'");
        target.layout_finish = finder.castView(view, R.id.layout_finish, "field 'layout_finish'");
        // rl_favorite gets only a click handler and no field, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.rl_favorite, "method 'showPop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPop();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // unbind nulls the seven bound fields only; the click listeners stay attached to their
        // views.
        target.xRecyclerView = null;
        target.pageTitle = null;
        target.view = null;
        target.tvManager = null;
        target.tvDelete = null;
        target.layout_delete = null;
        target.layout_finish = null;
    }
}
