/*
 * Lays out a DialogFragment as a full-width sheet at the bottom of the screen. The layout is
 * inflated in onCreateView and handed to the subclass's bindView. The window's dim, width, height,
 * gravity and animation are then set in onStart. Subclasses may override getHeight, getDimAmount,
 * getCancelOutside and getFragmentTag.
 */
package cn.melnetra.android.teacher.ui;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.melnetra.android.teacher.R;

/**
 * A sheet that rises from the bottom of the screen, as wide as the screen, over a dimmed
 * background. Subclasses give its layout and wire its views in bindView.
 */
public abstract class BaseBottomDialog extends DialogFragment {
    private static final String TAG = "base_bottom_dialog";
    private static final float DEFAULT_DIM = 0.2f;

    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if called before the dialog is built, and onCreate runs
        // before that.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists here, so whether a touch outside dismisses it is set before
        // the content is inflated.
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
        View v = inflater.inflate(getLayoutRes(), container, false);
        bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is set up in onStart, when the dialog and its window exist, and again each
        // time the dialog starts.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A positive height is used as pixels, for example 600 gives a 600 px sheet. The default
        // -1 falls back to WRAP_CONTENT.
        params.height = getHeight() > 0 ? getHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.AnimBottom);
    }

    /** The sheet's height in px; 0 or less wraps its content. */
    public int getHeight() {
        return -1;
    }

    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    public boolean getCancelOutside() {
        return true;
    }

    /**
     * Every instance shares this tag unless a subclass overrides it.
     */
    public String getFragmentTag() {
        return TAG;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getFragmentTag());
    }
}
