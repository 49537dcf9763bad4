/*
 * A BaseBottomDialog whose layout, dim, outside-cancel and view wiring are set by chained setters
 * instead of a subclass. The base class reads these back through the overridden getters when it
 * inflates and shows the sheet. show() uses the FragmentManager given to create.
 */
package cn.melnetra.android.teacher.ui;

import android.app.FragmentManager;
import android.view.View;

/**
 * The bottom sheet built by its caller: BottomDialog.create(fm).setLayoutRes(..).setViewListener(..)
 * .setDimAmount(..).show(). The ViewListener wires the inflated layout's views.
 */
public class BottomDialog extends BaseBottomDialog {
    private FragmentManager fragmentManager;
    /**
     * Must be set before show(), since the base class inflates whatever id getLayoutRes returns.
     */
    private int layoutRes;
    /**
     * Both fields start from the base class's defaults, a dim of 0.2 and outside-cancel on, so
     * unset options behave like BaseBottomDialog.
     */
    private float dimAmount = super.getDimAmount();
    private boolean cancelOutside = super.getCancelOutside();
    private ViewListener viewListener;

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.fragmentManager = manager;
        return dialog;
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        this.viewListener = listener;
        return this;
    }

    public BottomDialog setDimAmount(float dim) {
        this.dimAmount = dim;
        return this;
    }

    public BottomDialog setCancelOutside(boolean cancel) {
        this.cancelOutside = cancel;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public void bindView(View v) {
        // Without a listener the inflated views are left unwired.
        if (viewListener != null) {
            viewListener.bindView(v);
        }
    }

    @Override
    public float getDimAmount() {
        return dimAmount;
    }

    @Override
    public boolean getCancelOutside() {
        return cancelOutside;
    }

    /**
     * Shows under the base class's tag with the manager kept by create.
     */
    public BaseBottomDialog show() {
        show(fragmentManager);
        return this;
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
