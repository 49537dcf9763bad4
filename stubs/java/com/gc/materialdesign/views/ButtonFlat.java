// Stand-in for MaterialDesignLibrary's com.gc.materialdesign.views.ButtonFlat (not served by any
// registry): a Button, inflated from layouts.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonFlat extends Button {

    public ButtonFlat(Context context) {
        super(context);
    }

    public ButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonFlat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
