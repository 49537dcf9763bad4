/*
 * Manages one static full-screen ImageView overlay added straight to the WindowManager, with
 * mHasShown tracking whether it is added. createFloatWindow replaces any earlier overlay with a
 * new view. hide removes and show re-adds that same view. removeFloatWindowManager removes the
 * view only if it is still attached. The window manager and layout params are cached in static
 * fields and reused across calls.
 */
package cn.melnetra.android.teacher.reconstruct.collect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

public class WindowManagerView {
    private static ImageView mFloatLayout;
    private static WindowManager.LayoutParams wmParams;
    private static WindowManager mWindowManager;
    private static boolean mHasShown;

    /**
     * Each call removes the overlay shown before, then builds and adds a new ImageView.
     */
    public static void createFloatWindow(Context context) {
        // The params and window manager are fetched before the removal step, so
        // removeFloatWindowManager can reach the previous view through the cached manager.
        wmParams = getWindowManagerParams();
        mWindowManager = getWindowManager(context);
        removeFloatWindowManager();
        mFloatLayout = new ImageView(context);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            WindowManagerView.wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else{
            // Before Android O the older system overlay type is used.
            WindowManagerView.wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        }


        wmParams.format = PixelFormat.RGBA_8888;

        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        wmParams.gravity = Gravity.START | Gravity.TOP;
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        int ssw = dm.widthPixels;
        int ssh = dm.heightPixels;
        // x and y are set to the screen size in pixels; on a 1080x2340 display that gives x=1080
        // and y=2340, while width and height still match the parent.
        wmParams.x = ssw;
        wmParams.y = ssh;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mFloatLayout.setBackgroundColor(Color.parseColor("#8B492D"));
        // An alpha of 70 out of 255 is about 27% opacity, lighter than the 100 used in
        // WindowManagerRead.
        mFloatLayout.getBackground().setAlpha(70);

        mWindowManager.addView(mFloatLayout, wmParams);
        mHasShown = true;
    }

    private static WindowManager getWindowManager(Context context) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    private static WindowManager.LayoutParams getWindowManagerParams() {
        if (wmParams == null) {
            wmParams = new WindowManager.LayoutParams();
        }
        return wmParams;
    }

    public static void removeFloatWindowManager() {
        // This defaults to attached, so below KitKat, or with no view, the attachment test passes
        // and mHasShown alone decides.
        boolean fFloatLayoutAttached = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mFloatLayout != null) {
            fFloatLayoutAttached = mFloatLayout.isAttachedToWindow();
        }

        // Nothing is removed unless shown and attached.
        if (!mHasShown || !fFloatLayoutAttached) {
            return;
        }

        if (mWindowManager == null) {
            return;
        }

        if (mFloatLayout != null) {
            mWindowManager.removeView(mFloatLayout);
            mHasShown = false;
        }

    }

    /**
     * removeViewImmediate takes the view out synchronously; mHasShown is cleared even when nothing
     * was removed.
     */
    public static void hide() {
        if (mHasShown
                && mWindowManager != null && mFloatLayout != null && wmParams != null) {

            mWindowManager.removeViewImmediate(mFloatLayout);
        }
        mHasShown = false;
    }

    public static void show() {
        // This re-adds the view from the last createFloatWindow with the cached params; mHasShown
        // becomes true even when the guard fails, for example before any create.
        if (!mHasShown && mWindowManager != null && mFloatLayout != null && wmParams != null) {
            mWindowManager.addView(mFloatLayout, wmParams);
        }
        mHasShown=true;
    }
}
