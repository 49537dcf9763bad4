// Stand-in for AndroidUIView's me.drakeet.library.UIButton (not served by any registry): a Button,
// inflated from layouts.
package me.drakeet.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class UIButton extends Button {

    public UIButton(Context context) {
        super(context);
    }

    public UIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
