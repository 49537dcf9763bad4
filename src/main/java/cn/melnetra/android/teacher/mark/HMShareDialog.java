/*
 * Plain Dialog with no behavior beyond the platform constructor.
 */
package cn.melnetra.android.teacher.mark;

import android.app.Dialog;
import android.content.Context;

public class HMShareDialog extends Dialog {

    public HMShareDialog(Context context) {
        super(context);
    }
}
