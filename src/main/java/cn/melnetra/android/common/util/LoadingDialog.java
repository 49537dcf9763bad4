/*
 * Progress dialog built in code: a centred vertical column with a spinner above one white text
 * line, on a translucent black background with 16 dp padding. setTitle is redirected to that text
 * line, so the usual Dialog call changes the message.
 */
package cn.melnetra.android.common.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melnetra.android.common.R;

/**
 * 请稍候的加载对话框：转圈和一行提示文字（setTitle 设置）。
 */
public class LoadingDialog extends Dialog {

    private final TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts dp to pixels, e.g. density 3 gives 48 px of padding.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        tvMessage = new TextView(context);
        tvMessage.setTextColor(0xFFFFFFFF);
        tvMessage.setText("加载中");
        layout.addView(tvMessage);
        setContentView(layout);
    }

    @Override
    public void setTitle(CharSequence title) {
        // super is not called, so only the text under the spinner changes and the window title
        // stays as it was.
        tvMessage.setText(title);
    }
}
