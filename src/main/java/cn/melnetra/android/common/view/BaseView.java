/*
 * Callbacks a screen implements for loading state, Retrofit failures and numbered errors.
 */
package cn.melnetra.android.common.view;

import retrofit.RetrofitError;

public interface BaseView {

    void showLoading();

    void hideLoading();

    void handleError(RetrofitError e);

    void showError(int errorNo);
}
