/*
 * Wires the activity's layout into its view fields and click handlers. bind looks up each id in
 * the source and casts the view to the field's declared type before storing it on the target. It
 * also attaches listeners that call the activity's action methods. unbind clears the same fields
 * afterwards. bind must run after the layout exists, because every lookup is required and fails
 * when an id is missing, and before the activity reads any of these fields.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * The type parameter lets one binder serve InputQuestionActivity or any subclass of it. The
 * target's fields are package-visible, so they are assigned directly rather than through setters.
 */
public class InputQuestionActivity$$ViewBinder<T extends InputQuestionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent, and castView checks the view against the
        // field type. The quoted text only names the field in the error message, so renaming a
        // field means updating that text too.
        target.emptyLayout = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'"), R.id.empty_layout, "field 'emptyLayout'");
        target.mRecyclerView = (XRecyclerView) finder.castView((View)finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
        target.manager = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_title_right, "field 'manager'"), R.id.tv_title_right, "field 'manager'");
        View view;
        // This view is both a field and a click target, so it is looked up once into the reusable
        // local, then cast for the field and given a listener.
        view = (View)finder.findRequiredView(source, R.id.button, "field 'inPutButton' and method 'inputQuestion'");
        target.inPutButton = (ImageView) finder.castView(view, R.id.button, "field 'inPutButton'");
        // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so one
        // burst of taps starts inputQuestion once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View v) {
                        target.inputQuestion();
                    }
                });
        target.chooseButton = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.assignCartCountTextView, "field 'chooseButton'"), R.id.assignCartCountTextView, "field 'chooseButton'");
        // Tapping the bar that shows the selected count routes to goConfirm, which opens the
        // confirm screen.
        view = (View)finder.findRequiredView(source, R.id.assignContentDialogLayout, "field 'assignContentDialogLayout' and method 'goConfirm'");
        target.assignContentDialogLayout = (RelativeLayout) finder.castView(view, R.id.assignContentDialogLayout, "field 'assignContentDialogLayout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View v) {
                        target.goConfirm();
                    }
                });
        target.tvEmpty = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'");
        target.bottomLayout = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.ll_bottom_layout, "field 'bottomLayout'"), R.id.ll_bottom_layout, "field 'bottomLayout'");
        target.tvAdd = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_add_favorite, "field 'tvAdd'"), R.id.tv_add_favorite, "field 'tvAdd'");
        target.tvMove = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_move_question, "field 'tvMove'"), R.id.tv_move_question, "field 'tvMove'");
        target.tvDelete = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_delete_question, "field 'tvDelete'"), R.id.tv_delete_question, "field 'tvDelete'");
        target.ivAdd = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'"), R.id.iv_add, "field 'ivAdd'");
        target.ivMove = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.iv_move, "field 'ivMove'"), R.id.iv_move, "field 'ivMove'");
        target.ivDelete = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'"), R.id.iv_delete, "field 'ivDelete'");
        // The views from here to the end are bound only for clicks and have no field on the
        // target, so unbind has nothing to clear for them.
        view = (View)finder.findRequiredView(source, R.id.btn_delete, "method 'delete'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View v) {
                        target.delete();
                    }
                });
        view = (View)finder.findRequiredView(source, R.id.ll_favorite, "method 'favoriteQuestion'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View v) {
                        target.favoriteQuestion();
                    }
                });
        view = (View)finder.findRequiredView(source, R.id.ll_move, "method 'moveQuestionToChapter'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View v) {
                        target.moveQuestionToChapter();
                    }
                });
        view = (View)finder.findRequiredView(source, R.id.ll_delete, "method 'deleteChoosed'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View v) {
                        target.deleteChoosed();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped here; the listeners set in bind stay attached to
        // their views.
        target.emptyLayout = null;
        target.mRecyclerView = null;
        target.manager = null;
        target.inPutButton = null;
        target.chooseButton = null;
        target.assignContentDialogLayout = null;
        target.tvEmpty = null;
        target.bottomLayout = null;
        target.tvAdd = null;
        target.tvMove = null;
        target.tvDelete = null;
        target.ivAdd = null;
        target.ivMove = null;
        target.ivDelete = null;
    }
}
