/*
 * Builds a full-screen dialog that is neither focusable nor touchable, with its image view tinted
 * a fixed colour at partial alpha, so it covers the screen while touches pass through. show and
 * dimess open and close that dialog.
 */
package cn.melnetra.android.teacher.reconstruct.collect;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.melnetra.android.teacher.R;

public class WindowManagerRead extends View {
	private Context mContext;
	Dialog dialog;
	ImageView iv_main;


	/**
	 * Only this constructor builds the dialog; the two AttributeSet constructors leave mContext
	 * and dialog null, so show and dimess return at once on those instances.
	 */
	public WindowManagerRead(Context context) {
		super(context);
		mContext = context;
		dialog = new Dialog(mContext, R.style.dialog_translucent);
		dialog.setContentView(R.layout.application_dailog);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;    //宽度
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// The overlay window type depends on API level: TYPE_APPLICATION_OVERLAY from Android O
		// on, TYPE_SYSTEM_ALERT before it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}
		dialog.getWindow().setAttributes(params);


		iv_main = (ImageView) dialog.findViewById(R.id.ll_main);

		// An alpha of 100 out of 255 gives the background about 39% opacity.
		int alpha = 100;
		iv_main.setBackgroundColor(Color.parseColor("#8B492D"));
		iv_main.getBackground().setAlpha(alpha);


	}


	public WindowManagerRead(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WindowManagerRead(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void show() {
		if (mContext == null || dialog == null) {
			return;
		}
		dialog.show();


	}

	public void dimess() {
		// Dismissing only while showing makes repeated calls do nothing.
		if (mContext == null || dialog == null || !dialog.isShowing()) {
			return;
		}
		dialog.dismiss();
	}
}
