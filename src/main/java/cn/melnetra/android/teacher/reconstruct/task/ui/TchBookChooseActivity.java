/*
 * Activity subclass that gives zero for both its layout resource and its root view id, and ignores
 * click events.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.view.View;

import cn.melnetra.android.teacher.common.BaseActivity;

public class TchBookChooseActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    protected int getRootViewId() {
        return 0;
    }

    @Override
    public void onClickEvent(View view) {

    }
}
