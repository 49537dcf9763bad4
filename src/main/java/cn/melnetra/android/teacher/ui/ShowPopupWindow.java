/*
 * Builds and shows a full-width popup inflated from popupwindow_dialog, placed relative to the
 * bottom edge of a given view. A new PopupWindow is created on every show, replacing the one given
 * to the constructor, and dimssPopupw closes it and drops the reference.
 */
package cn.melnetra.android.teacher.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.melnetra.android.teacher.R;

public class ShowPopupWindow {

    private Activity context;
    private PopupWindow popupWindow;
    public ShowPopupWindow(Activity context ,PopupWindow popupWindow){
        this.context = context;
        this.popupWindow = popupWindow;
    }

    public void showPopuw(View view){
        view.getTop(); //获取控件顶部坐标
        // The y offset sits 50 pixels above the view's bottom edge; a bottom of 400 places the
        // popup at y 350.
        int bottom = view.getBottom()-50;
        // The screen width is used twice: as the popup's width and as its x offset when it is
        // shown.
        int width = context.getWindowManager().getDefaultDisplay().getWidth();

        LinearLayout note = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.popupwindow_dialog, null);
        popupWindow = new PopupWindow(context);
        // A background drawable is set so that outside touches and focus can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(context.getWindowManager().getDefaultDisplay().getWidth());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(note);

        //在指定位置上显示一个popupwindow（指定id,startx,starty))
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, width, bottom);  //设置layout在父View 的位置
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }

        });
    }
    public void dimssPopupw(){
        // Dismisses the current popup and clears the field, so showPopuw must run again before the
        // next call.
        popupWindow.dismiss();
        popupWindow = null;

    }
}
