/*
 * Callbacks a screen implements to show and hide a loading state and to report errors, either from
 * a string resource or from a Retrofit failure.
 */
package cn.melnetra.android.common.view;

import retrofit.RetrofitError;

/**
 * 加载中、加载完与出错的提示
 */
public interface OnLoadView {
    void showLoading();

    void hideLoading();

    /** @param resId 提示文字（字符串资源） */
    void showError(int resId);

    void handleError(RetrofitError e);
}
