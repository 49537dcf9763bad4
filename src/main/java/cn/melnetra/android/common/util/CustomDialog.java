/*
 * Builds Dialogs whose window size, gravity and animation are set right after the content layout.
 * Sizes passed in are in dp and multiplied by screen density. Negative values pick a screen-based
 * width or a wrap-content height. The shorter constructors delegate to the six- or seven-argument
 * ones, while the two-argument one makes a full-width dialog anchored at the bottom with
 * CustomDialogTheme. Every constructor uses the AnimBottom window animation.
 */
package cn.melnetra.android.common.util;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.melnetra.android.common.R;

/**
 * 自定义对话框
 */
public class CustomDialog extends Dialog {

    /**
     * Here a negative width selects the screen-based width.
     */
    private final static int default_width = WindowManager.LayoutParams.MATCH_PARENT;
    /**
     * WRAP_CONTENT is negative, so passing it as height takes the wrap-content branch.
     */
    private final static int default_height = WindowManager.LayoutParams.WRAP_CONTENT;

    /**
     * default_width is MATCH_PARENT, which is negative, so this dialog gets the screen width minus
     * 20 dp.
     */
    public CustomDialog(Context context, int layout, int style) {
        this(context, layout, default_width, default_height, style, false);
    }
    /**
     * alignTop selects top gravity. fullWidth is always false, so the width is inset.
     */
    public CustomDialog(Context context, int layout, int style, boolean alignTop) {
        this(context, layout, default_width, default_height, style, false, alignTop);
    }
    /**
     * width is in dp, so 300 at density 2.0 gives a 600 px window; the height wraps content.
     */
    public CustomDialog(Context context, int layout, int width, int style) {
        this(context, layout, width, default_height, style, false);
    }
    public CustomDialog(Context context, int layout, int width, int height, int style, boolean fullWidth) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float density = getDensity(context);
        // With a negative width, fullWidth true gives the full screen width. Otherwise the width is
        // the screen width minus 20 dp, e.g. 1080 px at density 3.0 gives 1020 px.
        if (width < 0) {
            if(fullWidth)
                params.width = getScreenPixels(context)[0];
            else
                params.width = (int) (getScreenPixels(context)[0] - 20 * density);
        } else {
            params.width = (int) (width * density);
        }
        if (height < 0) {
            params.height = default_height;
        } else {
            // A non-negative height is dp scaled by density, so 0 gives a zero-height window.
            params.height = (int) (height * density);
        }
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.AnimBottom);
    }
    public CustomDialog(Context context, int layout, int width, int height, int style, boolean fullWidth, boolean alignTop) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float density = getDensity(context);
        if (width < 0) {
            if(fullWidth)
                params.width = getScreenPixels(context)[0];
            else
                params.width = (int) (getScreenPixels(context)[0] - 20 * density);
        } else {
            params.width = (int) (width * density);
        }
        if (height < 0) {
            params.height = default_height;
        } else {
            params.height = (int) (height * density);
        }
        // alignTop pins the dialog to the top instead of the center.
        if (alignTop) {
            params.gravity = Gravity.TOP;
        }else {
            params.gravity = Gravity.CENTER;
        }
        window.setAttributes(params);
        window.setWindowAnimations(R.style.AnimBottom);
    }


    /**
     * Takes the full screen width in pixels with no inset and pins the dialog to the bottom edge.
     */
    public CustomDialog(Context context, int layout){
        super(context, R.style.CustomDialogTheme);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getScreenPixels(context)[0];
        params.height = default_height;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.AnimBottom);
    }

    /** 获取屏幕宽高 */
    private int[] getScreenPixels(Context context) {
        // Reads the default display's size through WindowManager, not the size of the dialog's own
        // window.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return new int[] {
                metrics.widthPixels, metrics.heightPixels};
    }

    /** 获取屏幕像素密度 */
    private float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
