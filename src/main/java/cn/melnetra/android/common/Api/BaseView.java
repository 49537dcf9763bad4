/*
 * Shows an error string by passing it with the context to Util.toastString.
 */
package cn.melnetra.android.common.Api;

import android.content.Context;

import cn.melnetra.android.common.util.Util;

public class BaseView {
    public void showError(Context context,String error){
        Util.toastString(context,error);
    }
}
