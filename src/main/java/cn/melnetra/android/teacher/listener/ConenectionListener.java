/*
 * Generic result callbacks: success carries the typed result with the request's BasePostBody, and
 * failure carries a message with or without a Context.
 */
package cn.melnetra.android.teacher.listener;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public interface ConenectionListener<T> {

    public void onSuccess(T t, BasePostBody body);
    public void onFail(Context context, String errorMessage);
    public void onFail(String errorMessage);

}
