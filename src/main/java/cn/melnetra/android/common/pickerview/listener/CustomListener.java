package cn.melnetra.android.common.pickerview.listener;

import android.view.View;

/**
 * PickerView监听器
 */

public interface CustomListener {
    /**
     * 自定义View的接口开放出来
     */
    public void customLayout(View v);
}
